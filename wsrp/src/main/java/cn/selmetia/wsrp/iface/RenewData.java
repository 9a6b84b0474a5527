/*
 * Mutable record of one SSL session's renewal state: the lifetime as raw bytes (decoded by
 * ByteUtil.bytesToInt as seconds where it is used), the SSL index, and the last renew time in
 * epoch milliseconds.
 */
package cn.selmetia.wsrp.iface;

public class RenewData
{
	private byte[] lifeTime;
	
	private int sslIndex;
	
	private long lastRenewTime;

	public RenewData(byte[] lifeTime, int sslIndex, long lastRenewTime)
	{
		super();
		this.lifeTime = lifeTime;
		this.sslIndex = sslIndex;
		this.lastRenewTime = lastRenewTime;
	}

	public byte[] getLifeTime()
	{
		return lifeTime;
	}

	public void setLifeTime(byte[] lifeTime)
	{
		this.lifeTime = lifeTime;
	}

	public int getSslIndex()
	{
		return sslIndex;
	}

	public void setSslIndex(int sslIndex)
	{
		this.sslIndex = sslIndex;
	}

	public long getLastRenewTime()
	{
		return lastRenewTime;
	}

	public void setLastRenewTime(long lastRenewTime)
	{
		this.lastRenewTime = lastRenewTime;
	}
}
