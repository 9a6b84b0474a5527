/*
 * Keeps static in-memory state shared across the app: solicit data keyed by message serial, each
 * session's serial, and a queue of received payloads. putSessionSerial and putSolicitData must
 * both have run before a session can fetch its solicit data.
 */
package cn.selmetia.wsrp.app;

import cn.selmetia.wsrp.utils.Queue;

import java.util.HashMap;
import java.util.Map;

import org.apache.mina.core.session.IoSession;

public class Cacher {
	private static Map<Long, SolicitData> solicits = new HashMap<Long, SolicitData>();
	
	/**
	 * One-shot lookup: removes the session's serial first and then the data stored under it, so a
	 * second call for the same session finds no serial.
	 */
	public static SolicitData getSolicitData(IoSession session){
		return solicits.remove(sessionSerials.remove(session));
	}
	
	public static void putSolicitData(Long serial, SolicitData sd){
		solicits.put(serial, sd);
	}
	
	/**
	 * Reads without removing, unlike the session-based lookup above.
	 */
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
	
	private static Map<IoSession, Long> sessionSerials = new HashMap<IoSession, Long>();
	public static void putSessionSerial(IoSession session, Long serial){
		sessionSerials.put(session, serial);
	}
}
