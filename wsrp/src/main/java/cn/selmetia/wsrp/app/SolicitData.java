/*
 * Carries the ids and payload of one solicit request, cached by serial in Cacher. The constructor
 * fixes appId, spId, nui and dcpValue; dna and the two accsvr addresses start null and are filled
 * later through their setters. Arrays are stored and returned by reference, not copied.
 */
package cn.selmetia.wsrp.app;

public class SolicitData {
	private byte[] nui;
	private byte[] dcpValue;
	private byte[] dna;
	private byte[] appId;
	private byte[] spId;
	private byte[] accsvrAddr;
	private byte[] accsvrAddr6;

	public SolicitData(byte[] appId, byte[] spId, byte[] nui, byte[] dcpValue) {
		this.appId = appId;
		this.spId = spId;
		this.nui = nui;
		this.dcpValue = dcpValue;
	}

	public byte[] getAppId() {
		return appId;
	}

	public byte[] getSpId() {
		return spId;
	}

	public byte[] getAccsvrAddr() {
		return accsvrAddr;
	}

	public byte[] getNui() {
		return nui;
	}

	public void setAccsvrAddr(byte[] accsvrAddr) {
		this.accsvrAddr = accsvrAddr;
	}

	public byte[] getAccsvrAddr6() {
		return accsvrAddr6;
	}

	public void setAccsvrAddr6(byte[] accsvrAddr6) {
		this.accsvrAddr6 = accsvrAddr6;
	}

	public byte[] getDcpValue() {
		return dcpValue;
	}

	public byte[] getDna() {
		return dna;
	}

	public void setDna(byte[] dna) {
		this.dna = dna;
	}
}
