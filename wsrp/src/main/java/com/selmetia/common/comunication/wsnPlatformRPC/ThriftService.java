/*
 * Encodes and decodes Thrift messages without per-method argument classes. A call's arguments are
 * written as fields 1..n of one struct, and the reply value as field 0. Client.call writes a CALL,
 * flushes, then blocks reading the answer. Processor.process reads a call, hands the field array
 * to the subclass's invoke, and writes back a REPLY or EXCEPTION carrying the same name and seqid.
 * Both sides share writeStruct and readStruct, which map Java values to wire types through typeOf.
 * Every struct value read back is decoded as device_info.
 */
package com.selmetia.common.comunication.wsnPlatformRPC;

import com.selmetia.common.comunication.wsnPlatformRPC.bean.device_info;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBase;
import org.apache.thrift.TEnum;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Thrift消息的收发(libthrift 0.9.3, 与Thrift编译器生成的代码在线路上一致):
 * 调用的参数是结构体的第1..n个字段, 返回值是应答结构体的第0个字段.
 * 值的类型: string, bool, i16, i32(含枚举), i64, list 以及结构体 device_info(这些IDL中唯一的结构体)
 */
public class ThriftService {
	/**
	 * Struct and field names are left empty; reading back here relies only on each field's type
	 * and id.
	 */
	private static final TStruct STRUCT = new TStruct("");

	/** 客户端: 发出一个CALL并读取REPLY, 对方的EXCEPTION作为TApplicationException抛出 */
	public static class Client {
		private TProtocol prot;
		/**
		 * Counts calls made on this client, so the first call sends seqid 1.
		 */
		private int seqid;

		protected Client(TProtocol prot) {
			this.prot = prot;
		}

		protected Object call(String name, Object... args) throws TException {
			prot.writeMessageBegin(new TMessage(name, TMessageType.CALL, ++seqid));
			writeStruct(prot, 1, args);
			prot.writeMessageEnd();
			// The flush pushes the request out of any buffering transport before the read below
			// waits for the answer.
			prot.getTransport().flush();
			TMessage msg = prot.readMessageBegin();
			if (msg.type == TMessageType.EXCEPTION) {
				TApplicationException x = TApplicationException.read(prot);
				prot.readMessageEnd();
				throw x;
			}
			// The reply value sits in field 0. If that field is absent, slot 0 stays null and the
			// call fails with MISSING_RESULT.
			Object result = readStruct(prot)[0];
			prot.readMessageEnd();
			if (result == null) {
				throw new TApplicationException(TApplicationException.MISSING_RESULT, name + " failed: unknown result");
			}
			return result;
		}
	}

	/** 服务端: 读取一个调用, 按方法名交给 invoke, 写回REPLY或EXCEPTION */
	public abstract static class Processor implements TProcessor {

		public boolean process(TProtocol in, TProtocol out) throws TException {
			TMessage msg = in.readMessageBegin();
			Object[] args = readStruct(in);
			in.readMessageEnd();
			try {
				Object result = invoke(msg.name, args);
				out.writeMessageBegin(new TMessage(msg.name, TMessageType.REPLY, msg.seqid));
				writeStruct(out, 0, result);
			} catch (TException e) {
				TApplicationException x = e instanceof TApplicationException ? (TApplicationException) e
						: new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing " + msg.name);
				out.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
				x.write(out);
			}
			out.writeMessageEnd();
			out.getTransport().flush();
			return true;
		}

		/** 执行名为name的方法, args[i] 为第i个参数 */
		protected abstract Object invoke(String name, Object[] args) throws TException;

		protected TException unknown(String name) {
			return new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + name + "'");
		}
	}

	private static void writeStruct(TProtocol p, int id, Object... values) throws TException {
		p.writeStructBegin(STRUCT);
		for (Object v : values) {
			// A null value writes no field, but id still advances, so later values keep their
			// positions: ("m", null, 5) sends only field 2.
			if (v != null) {
				p.writeFieldBegin(new TField("", typeOf(v), (short) id));
				write(p, v);
				p.writeFieldEnd();
			}
			id++;
		}
		p.writeFieldStop();
		p.writeStructEnd();
	}

	private static Object[] readStruct(TProtocol p) throws TException {
		// The array is indexed by field id, so call arguments start at index 1. Ids outside 0..7
		// are still read off the stream, which keeps parsing aligned, and are then dropped.
		Object[] fields = new Object[8];
		p.readStructBegin();
		for (TField f = p.readFieldBegin(); f.type != TType.STOP; f = p.readFieldBegin()) {
			Object v = read(p, f.type);
			if (f.id >= 0 && f.id < fields.length) {
				fields[f.id] = v;
			}
			p.readFieldEnd();
		}
		p.readStructEnd();
		return fields;
	}

	private static byte typeOf(Object v) {
		if (v instanceof String) return TType.STRING;
		if (v instanceof Boolean) return TType.BOOL;
		if (v instanceof Short) return TType.I16;
		// An enum is sent as i32 through getValue. Any type not matched here is treated as a
		// Thrift struct and cast to TBase when written.
		if (v instanceof Integer || v instanceof TEnum) return TType.I32;
		if (v instanceof Long) return TType.I64;
		if (v instanceof List) return TType.LIST;
		return TType.STRUCT;
	}

	private static void write(TProtocol p, Object v) throws TException {
		switch (typeOf(v)) {
		case TType.STRING: p.writeString((String) v); break;
		case TType.BOOL: p.writeBool((Boolean) v); break;
		case TType.I16: p.writeI16((Short) v); break;
		case TType.I32: p.writeI32(v instanceof TEnum ? ((TEnum) v).getValue() : (Integer) v); break;
		case TType.I64: p.writeI64((Long) v); break;
		case TType.LIST:
			List<?> list = (List<?>) v;
			// The list's declared element type comes from its first element, so all elements must
			// share that type. An empty list declares STRING, but no elements follow.
			p.writeListBegin(new TList(list.isEmpty() ? TType.STRING : typeOf(list.get(0)), list.size()));
			for (Object e : list) {
				write(p, e);
			}
			p.writeListEnd();
			break;
		default: ((TBase<?, ?>) v).write(p);
		}
	}

	private static Object read(TProtocol p, byte type) throws TException {
		switch (type) {
		case TType.STRING: return p.readString();
		case TType.BOOL: return p.readBool();
		case TType.I16: return p.readI16();
		// Enums arrive as plain Integer values; callers convert them, as CDMSService does with
		// Result.findByValue.
		case TType.I32: return p.readI32();
		case TType.I64: return p.readI64();
		case TType.LIST:
			TList t = p.readListBegin();
			List<Object> list = new ArrayList<Object>(t.size);
			for (int i = 0; i < t.size; i++) {
				list.add(read(p, t.elemType));
			}
			p.readListEnd();
			return list;
		case TType.STRUCT:
			device_info d = new device_info();
			d.read(p);
			return d;
		default:
			// Types not handled above, such as maps, sets, doubles and bytes, are skipped on the
			// stream and yield null.
			TProtocolUtil.skip(p, type);
			return null;
		}
	}
}
