package cn.selmetia.wsrp.app;

import cn.selmetia.wsrp.utils.Queue;

import java.util.HashMap;
import java.util.Map;

import org.apache.mina.core.session.IoSession;

public class Cacher {
	private static Map<Long, SolicitData> solicits = new HashMap<Long, SolicitData>();
	
	public static SolicitData getSolicitData(IoSession session){
		return solicits.remove(iss.remove(session));
	}
	
	public static void putSolicitData(Long serial, SolicitData sd){
		solicits.put(serial, sd);
	}
	
	public static SolicitData getSolicitData(long serial){
		return solicits.get(serial);
	}
	
	private static Queue<byte[]> receiveData = new Queue<byte[]>();
	public static byte[] getReceiveData(){
		return receiveData.take();
	}
	public static void putReceiveData(byte[] data){
		receiveData.put(data);
	}
	
	private static Map<IoSession, Long> iss = new HashMap<IoSession, Long>();
	public static void putIss(IoSession session, Long serial){
		iss.put(session, serial);
	}
}
