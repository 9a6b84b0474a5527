/*
 * Keeps one renewal record per SSL index and, on its own thread, checks all records about every
 * 500 ms. For each record whose half-lifetime has elapsed, it sends a renew message with a fresh
 * serial. MsgHandler adds, refreshes and removes records as responses arrive, and the scan holds
 * the map's lock, so those calls wait for it.
 */
package cn.selmetia.wsrp.iface;

import cn.selmetia.wsrp.msg.wsrp.WSRPHeader;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsgConstant;
import cn.selmetia.wsrp.msg.wsrp.content.WSRPRenew;
import cn.selmetia.wsrp.utils.ByteUtil;
import cn.selmetia.wsrp.utils.GeneralUtil;

import java.util.Hashtable;
import java.util.Map;

public class SendRenewThread extends Thread
{

	private static Map<Integer, RenewData> renewData = new Hashtable<Integer, RenewData>();

	public static void putRenewData(Integer sslIndex, RenewData rd)
	{
		synchronized (renewData)
		{
			renewData.put(sslIndex, rd);
		}
	}

	public static RenewData getRenewData(Integer sslIndex)
	{
		return renewData.get(sslIndex);
	}

	public static void removeRenewData(Integer sslIndex)
	{
		synchronized (renewData)
		{
			renewData.remove(sslIndex);
		}
	}

	@Override
	public void run()
	{
		Object obj = new Object();
		while (true)
		{
			
				synchronized (renewData)
				{
					for (RenewData rd : renewData.values())
					{
						long currentTime = System.currentTimeMillis();
						long lastRenewTime = rd.getLastRenewTime();
						// Example: if the lifetime bytes decode to 60, the limit is 60000 ms, and
						// a renew goes out once more than 30000 ms have passed since the last one.
						int past = (int) (currentTime - lastRenewTime);
						// renew once half of the lifetime (in seconds) has passed
						if (past* 2 > (1000 * (ByteUtil.bytesToInt(rd
								.getLifeTime()))))
						{
							WSRPRenew renew = new WSRPRenew();
							renew.setSslIndex(rd.getSslIndex());
							renew.setLifeTime(rd.getLifeTime());
							renew
									.setMsgHeader(new WSRPHeader(
											WSRPMsgConstant.MSG_TYPE_RENEW,
											GeneralUtil.getSerial()));
							renew.send();
							// Setting the time to this scan's start restarts the half-lifetime
							// wait.
							rd.setLastRenewTime(currentTime);
						}
					}
				}		
				try
				{
					synchronized (obj)
					{
						obj.wait(500);
					}
				}
				catch (InterruptedException e)
				{
				}
		
		}
	}
}
