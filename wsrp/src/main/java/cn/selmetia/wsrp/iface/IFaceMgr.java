/*
 * Keeps a registry of live MINA sessions keyed by integer id. A background thread, started when
 * the singleton is built at class load, sends a keepalive message over every registered session
 * once each period. Every map access synchronizes on the map itself, and so does the whole send
 * round, so add, remove and lookup calls wait while a round is in progress.
 */
package cn.selmetia.wsrp.iface;

import cn.selmetia.wsrp.commons.SystemConfig;
import cn.selmetia.wsrp.msg.wsrp.WSRPHeader;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsgConstant;
import cn.selmetia.wsrp.msg.wsrp.content.WSRPKeepalive;
import cn.selmetia.wsrp.utils.GeneralUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.mina.core.session.IoSession;

public class IFaceMgr
{
	private static IFaceMgr ifm = new IFaceMgr();
	private Map<Integer, IoSession> ifaces = new HashMap<Integer, IoSession>();

	private IFaceMgr()
	{
		sendKeepaliveThread();
	}

	public IoSession getSSLIoSessionById(Integer id)
	{
		synchronized (ifaces)
		{
			return ifaces.get(id);
		}
	}

	public static IFaceMgr getInstance()
	{
		return ifm;
	}

	public void removeIFace(Integer id)
	{
		synchronized (ifaces)
		{
			ifaces.remove(id);
		}
	}

	public void addIFace(Integer id, IoSession session)
	{
		synchronized (ifaces)
		{
			ifaces.put(id, session);
		}
	}
	
	private void sendKeepaliveThread()
	{
		Runnable r = new Runnable()
		{
			public void run()
			{
				Object obj = new Object();
				while(true)
				{
					synchronized (ifaces)
					{
						for(IoSession session : ifaces.values())
						{
							WSRPKeepalive keepAlive = new WSRPKeepalive(session);
							WSRPHeader header = new WSRPHeader(WSRPMsgConstant.MSG_TYPE_KEEPALIVE,GeneralUtil.getSerial());
							keepAlive.setMsgHeader(header);
							keepAlive.send();
						}
					}
					try
					{
						synchronized (obj)
						{
							// The period from SystemConfig is multiplied by 1000, so it is read in
							// seconds: a value of 30 waits 30000 ms. The lock object is local, so
							// the wait ends only on timeout or interrupt.
							obj.wait(SystemConfig.getKeepAliveRepeatPeriod()*1000);
						}
					}
					catch (InterruptedException e)
					{
					}
				}
				
			}
		};
		new Thread(r).start();
	}
}
