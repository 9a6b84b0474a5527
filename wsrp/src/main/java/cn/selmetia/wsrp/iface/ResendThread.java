/*
 * Holds messages awaiting an answer, keyed by serial, and on its own thread calls each one's
 * resender about every 500 ms until the entry is removed. MsgHandler removes entries when replies
 * or responses arrive. The loop holds the map's lock for the whole round, so puts and removes from
 * other threads wait for it.
 */
package cn.selmetia.wsrp.iface;

import cn.selmetia.wsrp.msg.wsrp.IResendable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.apache.log4j.Logger;

public class ResendThread extends Thread{
	
	private static Logger log = Logger.getLogger(ResendThread.class);
	
	private static Map<Long,IResendable> resendMsgs = new Hashtable<Long,IResendable>();
	
	public static void putResendMsg(Long serial,IResendable msg)
	{
		synchronized (resendMsgs)
		{
			resendMsgs.put(serial,msg);
		}
	}
	
	public static IResendable getResendMsg(Long serial)
	{
		// Hashtable methods are themselves synchronized, so this read needs no block of its own.
		return resendMsgs.get(serial);
	}
	
	public static IResendable removeResendMsg(Long serial)
	{
		synchronized (resendMsgs)
		{
			return resendMsgs.remove(serial);
		}
	}

	@Override
	public void run()
	{
		Object obj = new Object();
		while(true)
		{
			try
			{
				synchronized (resendMsgs)
				{
					// 重发到最大次数的消息在循环中被移除, 所以遍历副本
					for(IResendable rs : new ArrayList<IResendable>(resendMsgs.values()))
					{
						rs.getResender().reSend();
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
			catch(Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
	}

	
}
