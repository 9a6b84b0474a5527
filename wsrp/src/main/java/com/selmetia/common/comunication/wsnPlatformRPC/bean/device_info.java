/*
 * Holds a five-field record, a 64-bit nui plus the four strings gw_ip, accs_ip, expire_time and
 * stat, and moves it to and from any Thrift TProtocol. Field ids 1 to 5 tie each member to its
 * wire tag. The _Fields enum and metaDataMap expose those ids and types for generic access through
 * setFieldValue, getFieldValue and isSet. Presence of the primitive nui is tracked in a one-bit
 * BitSet, while each string counts as present exactly when it is non-null. Java serialization goes
 * through write and read over the compact protocol, so the Thrift encoding is also the stream
 * format.
 */
package com.selmetia.common.comunication.wsnPlatformRPC.bean;

import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Instances are mutable and unsynchronized. The public fields can be assigned directly, which
 * bypasses the nui presence bit.
 */
public class device_info implements TBase<device_info, device_info._Fields>, java.io.Serializable, Cloneable {
  /**
   * Struct name passed to writeStructBegin; read calls readStructBegin but never checks the name
   * it returns.
   */
  private static final TStruct STRUCT_DESC = new TStruct("device_info");

  /**
   * Each descriptor pairs a field name with its wire type and id. write emits these headers, and
   * read matches incoming ids against the same numbers 1 to 5.
   */
  private static final TField NUI_FIELD_DESC = new TField("nui", TType.I64, (short)1);
  private static final TField GW_IP_FIELD_DESC = new TField("gw_ip", TType.STRING, (short)2);
  private static final TField ACCS_IP_FIELD_DESC = new TField("accs_ip", TType.STRING, (short)3);
  private static final TField EXPIRE_TIME_FIELD_DESC = new TField("expire_time", TType.STRING, (short)4);
  private static final TField STAT_FIELD_DESC = new TField("stat", TType.STRING, (short)5);

  /**
   * nui is a primitive, so it cannot be null; whether it was assigned is kept in
   * __isset_bit_vector, not in its value.
   */
  public long nui;
  /**
   * The string fields use null to mean absent: write omits a null field, and isSet reports false
   * for it.
   */
  public String gw_ip;
  public String accs_ip;
  public String expire_time;
  public String stat;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    NUI((short)1, "nui"),
    GW_IP((short)2, "gw_ip"),
    ACCS_IP((short)3, "accs_ip"),
    EXPIRE_TIME((short)4, "expire_time"),
    STAT((short)5, "stat");

    /**
     * Filled once from every constant in the static block below and keyed by wire name, so
     * findByName is a plain map lookup that returns null for unknown names.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Ids outside 1 to 5 fall to default and return null. read does not use this; it skips
      // unknown ids with its own switch.
      switch(fieldId) {
        case 1: // NUI
          return NUI;
        case 2: // GW_IP
          return GW_IP;
        case 3: // ACCS_IP
          return ACCS_IP;
        case 4: // EXPIRE_TIME
          return EXPIRE_TIME;
        case 5: // STAT
          return STAT;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // For callers that treat an unknown id as an error; for example, id 9 throws
      // IllegalArgumentException with the message Field 9 doesn't exist!
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __NUI_ISSET_ID = 0;
  /**
   * Only bit 0 (__NUI_ISSET_ID) is used, because the strings track presence by nullness instead.
   */
  private BitSet __isset_bit_vector = new BitSet(1);

  /**
   * Read-only map from each field to its name, requirement and wire type. It is also registered
   * with FieldMetaData under this class, so Thrift code can look it up by class.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // All five fields use DEFAULT requirement, which agrees with validate accepting any mix of set
    // and unset fields.
    tmpMap.put(_Fields.NUI, new FieldMetaData("nui", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.GW_IP, new FieldMetaData("gw_ip", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ACCS_IP, new FieldMetaData("accs_ip", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.EXPIRE_TIME, new FieldMetaData("expire_time", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.STAT, new FieldMetaData("stat", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(device_info.class, metaDataMap);
  }

  public device_info() {
  }

  public device_info(
    long nui,
    String gw_ip,
    String accs_ip,
    String expire_time,
    String stat)
  {
    // Sets nui's presence bit explicitly, because assigning the field alone would leave isSetNui
    // false. Null string arguments simply leave those fields absent.
    this();
    this.nui = nui;
    setNuiIsSet(true);
    this.gw_ip = gw_ip;
    this.accs_ip = accs_ip;
    this.expire_time = expire_time;
    this.stat = stat;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public device_info(device_info other) {
    // Copies the presence bits first so isSetNui matches the source, then copies nui
    // unconditionally because a primitive has no null. Strings are immutable, so sharing the
    // reference gives an independent copy.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    this.nui = other.nui;
    // Only non-null strings are copied; a null source field leaves this one null, which is already
    // its initial value.
    if (other.isSetGw_ip()) {
      this.gw_ip = other.gw_ip;
    }
    if (other.isSetAccs_ip()) {
      this.accs_ip = other.accs_ip;
    }
    if (other.isSetExpire_time()) {
      this.expire_time = other.expire_time;
    }
    if (other.isSetStat()) {
      this.stat = other.stat;
    }
  }

  public device_info deepCopy() {
    return new device_info(this);
  }

  @Override
  public void clear() {
    // Returns every field to its absent state: the nui bit is cleared and its value zeroed, and
    // each string becomes null.
    setNuiIsSet(false);
    this.nui = 0;
    this.gw_ip = null;
    this.accs_ip = null;
    this.expire_time = null;
    this.stat = null;
  }

  public long getNui() {
    return this.nui;
  }

  /**
   * Returns this so calls can be chained, for example new device_info().setNui(7).setStat(s).
   */
  public device_info setNui(long nui) {
    this.nui = nui;
    setNuiIsSet(true);
    return this;
  }

  /**
   * Only clears the presence bit. The stored nui value stays, and write and equals still use it.
   */
  public void unsetNui() {
    __isset_bit_vector.clear(__NUI_ISSET_ID);
  }

  /** Returns true if field nui is set (has been assigned a value) and false otherwise */
  public boolean isSetNui() {
    return __isset_bit_vector.get(__NUI_ISSET_ID);
  }

  public void setNuiIsSet(boolean value) {
    __isset_bit_vector.set(__NUI_ISSET_ID, value);
  }

  public String getGw_ip() {
    return this.gw_ip;
  }

  public device_info setGw_ip(String gw_ip) {
    this.gw_ip = gw_ip;
    return this;
  }

  public void unsetGw_ip() {
    this.gw_ip = null;
  }

  /** Returns true if field gw_ip is set (has been assigned a value) and false otherwise */
  public boolean isSetGw_ip() {
    return this.gw_ip != null;
  }

  /**
   * Passing true does nothing, since a string is present only once a non-null value is assigned;
   * passing false nulls the field. The other three string fields follow the same pattern.
   */
  public void setGw_ipIsSet(boolean value) {
    if (!value) {
      this.gw_ip = null;
    }
  }

  public String getAccs_ip() {
    return this.accs_ip;
  }

  public device_info setAccs_ip(String accs_ip) {
    this.accs_ip = accs_ip;
    return this;
  }

  public void unsetAccs_ip() {
    this.accs_ip = null;
  }

  /** Returns true if field accs_ip is set (has been assigned a value) and false otherwise */
  public boolean isSetAccs_ip() {
    return this.accs_ip != null;
  }

  public void setAccs_ipIsSet(boolean value) {
    if (!value) {
      this.accs_ip = null;
    }
  }

  public String getExpire_time() {
    return this.expire_time;
  }

  public device_info setExpire_time(String expire_time) {
    this.expire_time = expire_time;
    return this;
  }

  public void unsetExpire_time() {
    this.expire_time = null;
  }

  /** Returns true if field expire_time is set (has been assigned a value) and false otherwise */
  public boolean isSetExpire_time() {
    return this.expire_time != null;
  }

  public void setExpire_timeIsSet(boolean value) {
    if (!value) {
      this.expire_time = null;
    }
  }

  public String getStat() {
    return this.stat;
  }

  public device_info setStat(String stat) {
    this.stat = stat;
    return this;
  }

  public void unsetStat() {
    this.stat = null;
  }

  /** Returns true if field stat is set (has been assigned a value) and false otherwise */
  public boolean isSetStat() {
    return this.stat != null;
  }

  public void setStatIsSet(boolean value) {
    if (!value) {
      this.stat = null;
    }
  }

  /**
   * A null value unsets the field. Otherwise value must be a Long for NUI and a String for the
   * others, or the cast throws ClassCastException. For NUI, the Long is unboxed and setNui sets
   * the presence bit.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case NUI:
      if (value == null) {
        unsetNui();
      } else {
        setNui((Long)value);
      }
      break;

    case GW_IP:
      if (value == null) {
        unsetGw_ip();
      } else {
        setGw_ip((String)value);
      }
      break;

    case ACCS_IP:
      if (value == null) {
        unsetAccs_ip();
      } else {
        setAccs_ip((String)value);
      }
      break;

    case EXPIRE_TIME:
      if (value == null) {
        unsetExpire_time();
      } else {
        setExpire_time((String)value);
      }
      break;

    case STAT:
      if (value == null) {
        unsetStat();
      } else {
        setStat((String)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case NUI:
      // nui is boxed and returned even when its bit is clear, so an unset nui reads back as its
      // stored value, for example 0 after clear.
      return Long.valueOf(getNui());

    case GW_IP:
      return getGw_ip();

    case ACCS_IP:
      return getAccs_ip();

    case EXPIRE_TIME:
      return getExpire_time();

    case STAT:
      return getStat();

    }
    // Reached only when no case matches. Every constant has a case, and a null field throws
    // NullPointerException at the switch before this point.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been asigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Null is rejected with IllegalArgumentException here, whereas getFieldValue with null throws
    // NullPointerException from its switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case NUI:
      return isSetNui();
    case GW_IP:
      return isSetGw_ip();
    case ACCS_IP:
      return isSetAccs_ip();
    case EXPIRE_TIME:
      return isSetExpire_time();
    case STAT:
      return isSetStat();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof device_info)
      return this.equals((device_info)that);
    return false;
  }

  /**
   * Compares field by field in id order and returns false at the first difference. A field present
   * on only one side makes the structs unequal; a field present on both sides must hold equal
   * values.
   */
  public boolean equals(device_info that) {
    if (that == null)
      return false;

    // Both flags are fixed true, so nui is always compared by value and its presence bit plays no
    // part; for example, an unset nui of 0 equals a set nui of 0.
    boolean this_present_nui = true;
    boolean that_present_nui = true;
    if (this_present_nui || that_present_nui) {
      if (!(this_present_nui && that_present_nui))
        return false;
      if (this.nui != that.nui)
        return false;
    }

    // A string is present when it is non-null, so two absent fields match, and the equals call
    // below never runs with a null receiver.
    boolean this_present_gw_ip = true && this.isSetGw_ip();
    boolean that_present_gw_ip = true && that.isSetGw_ip();
    if (this_present_gw_ip || that_present_gw_ip) {
      if (!(this_present_gw_ip && that_present_gw_ip))
        return false;
      if (!this.gw_ip.equals(that.gw_ip))
        return false;
    }

    boolean this_present_accs_ip = true && this.isSetAccs_ip();
    boolean that_present_accs_ip = true && that.isSetAccs_ip();
    if (this_present_accs_ip || that_present_accs_ip) {
      if (!(this_present_accs_ip && that_present_accs_ip))
        return false;
      if (!this.accs_ip.equals(that.accs_ip))
        return false;
    }

    boolean this_present_expire_time = true && this.isSetExpire_time();
    boolean that_present_expire_time = true && that.isSetExpire_time();
    if (this_present_expire_time || that_present_expire_time) {
      if (!(this_present_expire_time && that_present_expire_time))
        return false;
      if (!this.expire_time.equals(that.expire_time))
        return false;
    }

    boolean this_present_stat = true && this.isSetStat();
    boolean that_present_stat = true && that.isSetStat();
    if (this_present_stat || that_present_stat) {
      if (!(this_present_stat && that_present_stat))
        return false;
      if (!this.stat.equals(that.stat))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Every instance returns the same hash, so the result stays consistent with equals for any
    // pair of values.
    return 0;
  }

  @Override
  public int compareTo(device_info other) {
    // Orders by class name when the classes differ. Otherwise it compares fields in id order,
    // first by presence and then, when present, by value.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    device_info typedOther = (device_info)other;

    // Boolean ordering puts false before true, so an instance lacking a field sorts ahead of one
    // that has it. This comparison includes nui's presence bit.
    lastComparison = Boolean.valueOf(isSetNui()).compareTo(typedOther.isSetNui());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetNui()) {
      // Runs only when both sides have nui set, because unequal presence has already returned
      // above.
      lastComparison = TBaseHelper.compareTo(this.nui, typedOther.nui);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGw_ip()).compareTo(typedOther.isSetGw_ip());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGw_ip()) {
      // Uses String natural ordering, so for example abc sorts before abd.
      lastComparison = TBaseHelper.compareTo(this.gw_ip, typedOther.gw_ip);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAccs_ip()).compareTo(typedOther.isSetAccs_ip());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAccs_ip()) {
      lastComparison = TBaseHelper.compareTo(this.accs_ip, typedOther.accs_ip);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExpire_time()).compareTo(typedOther.isSetExpire_time());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExpire_time()) {
      lastComparison = TBaseHelper.compareTo(this.expire_time, typedOther.expire_time);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetStat()).compareTo(typedOther.isSetStat());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStat()) {
      lastComparison = TBaseHelper.compareTo(this.stat, typedOther.stat);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero only when every field matches in both presence and value.
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Reads field headers until STOP and dispatches on the id. A known id with an unexpected wire
   * type, or any unknown id, is skipped with TProtocolUtil.skip, so input carrying extra fields
   * still parses. Fields absent from the input keep whatever values this object held before read.
   */
  public void read(TProtocol iprot) throws TException {
    TField field;
    iprot.readStructBegin();
    while (true)
    {
      field = iprot.readFieldBegin();
      if (field.type == TType.STOP) { 
        break;
      }
      switch (field.id) {
        case 1: // NUI
          if (field.type == TType.I64) {
            // The presence bit is set only when an I64 value actually arrives for id 1.
            this.nui = iprot.readI64();
            setNuiIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 2: // GW_IP
          if (field.type == TType.STRING) {
            this.gw_ip = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 3: // ACCS_IP
          if (field.type == TType.STRING) {
            this.accs_ip = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 4: // EXPIRE_TIME
          if (field.type == TType.STRING) {
            this.expire_time = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 5: // STAT
          if (field.type == TType.STRING) {
            this.stat = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, field.type);
      }
      // readFieldEnd follows every field, including skipped ones, which keeps the protocol's field
      // framing in step.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // Runs after readStructEnd, so any check sees the complete struct.
    validate();
  }

  public void write(TProtocol oprot) throws TException {
    // Runs before any bytes are written, so a failing check emits nothing.
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    // nui is always written, whether or not its bit is set. The strings are written only when
    // non-null, so a reader leaves absent ones at their prior values.
    oprot.writeFieldBegin(NUI_FIELD_DESC);
    oprot.writeI64(this.nui);
    oprot.writeFieldEnd();
    if (this.gw_ip != null) {
      oprot.writeFieldBegin(GW_IP_FIELD_DESC);
      oprot.writeString(this.gw_ip);
      oprot.writeFieldEnd();
    }
    if (this.accs_ip != null) {
      oprot.writeFieldBegin(ACCS_IP_FIELD_DESC);
      oprot.writeString(this.accs_ip);
      oprot.writeFieldEnd();
    }
    if (this.expire_time != null) {
      oprot.writeFieldBegin(EXPIRE_TIME_FIELD_DESC);
      oprot.writeString(this.expire_time);
      oprot.writeFieldEnd();
    }
    if (this.stat != null) {
      oprot.writeFieldBegin(STAT_FIELD_DESC);
      oprot.writeString(this.stat);
      oprot.writeFieldEnd();
    }
    // The STOP marker ends the field list; read's loop breaks on it.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public String toString() {
    // Prints all five fields in id order, showing null for absent strings and nui's value
    // regardless of its bit; after clear, the output is device_info(nui:0, gw_ip:null,
    // accs_ip:null, expire_time:null, stat:null).
    StringBuilder sb = new StringBuilder("device_info(");
    boolean first = true;

    sb.append("nui:");
    sb.append(this.nui);
    first = false;
    if (!first) sb.append(", ");
    sb.append("gw_ip:");
    if (this.gw_ip == null) {
      sb.append("null");
    } else {
      sb.append(this.gw_ip);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("accs_ip:");
    if (this.accs_ip == null) {
      sb.append("null");
    } else {
      sb.append(this.accs_ip);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("expire_time:");
    if (this.expire_time == null) {
      sb.append("null");
    } else {
      sb.append(this.expire_time);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("stat:");
    if (this.stat == null) {
      sb.append("null");
    } else {
      sb.append(this.stat);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * Called by both read and write. Its body contains no checks, so every combination of set and
   * unset fields passes.
   */
  public void validate() throws TException {
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Writes the compact Thrift encoding directly onto the object stream in place of default
      // field serialization. A TException is rethrown as an IOException that keeps the original as
      // its cause.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Counterpart of writeObject: decodes the same compact encoding from the stream and wraps a
   * TException in an IOException the same way.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // deserialization skips field initializers, so the bit vector is recreated here
      __isset_bit_vector = new BitSet(1);
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

}
