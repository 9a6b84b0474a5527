/*
 * Static helpers that read and write primitives, strings and raw bytes at a given offset in a byte
 * array. Byte order differs by type: short, int and long are big-endian, while float and double
 * are little-endian, so each value must be read back with its matching getter. Writers change the
 * caller's array in place and do not grow it.
 */
package com.selmetia.common.util;

public class DESUtil {

	public static short getShort(byte[] b,int index) throws Exception{  
        // The cast to short discards the sign extension from b[index]<<8, so {0xFF, 0x01} reads as
        // -255.
        return (short)(((b[index]<<8) | b[index+1]&0xff));   
    }  
    public static void putShort(byte[] b, short s,int index) throws Exception{  
        b[index] = (byte)(s >> 8);   
        b[index+1] = (byte)(s >> 0);   
          
    }  
      
      
    public static float getFloat(byte[] b,int index) throws Exception{
        int i1 = 0;  
        // Assembles the IEEE bits with b[index+3] as the high byte.
        i1 = ((((b[index+3] &0xff)<<8 | b[index+2] &0xff)<<8 | b[index+1] &0xff)<<8 | b[index+0]&0xff); 
        return Float.intBitsToFloat(i1);  
    }  
    public static void putFloat(byte[] bb, float f ,int index) throws Exception{  
        int l = Float.floatToIntBits(f);  
        for (int i = 0; i < 4; i++) {  
            // Writes the low byte first, matching getFloat.
            bb[index+i] = new Integer(l).byteValue();  
            l = l >> 8;  
        }  
    }  
      
      
    public static long getLong(byte[] b,int index) throws Exception{  
        return ((((long)b[index+0] & 0xffL)<<56) |  
                (((long)b[index+1] & 0xffL)<<48) |   
                (((long)b[index+2] & 0xffL)<<40) |   
                (((long)b[index+3] & 0xffL)<<32) |   
                (((long)b[index+4] & 0xffL)<<24) |   
                (((long)b[index+5] & 0xffL)<<16) |   
                (((long)b[index+6] & 0xffL)<<8) |   
                (((long)b[index+7] & 0xffL)<<0));   
    }  
     
    public static void putLong(byte[] bb, long x ,int index) throws Exception{  
        // Stores the most significant byte first, matching getLong.
        bb[index+0] = (byte)(x>>56);   
        bb[index+1] = (byte)(x>>48);   
        bb[index+2] = (byte)(x>>40);   
        bb[index+3] = (byte)(x>>32);   
        bb[index+4] = (byte)(x>>24);   
        bb[index+5] = (byte)(x>>16);   
        bb[index+6] = (byte)(x>>8);   
        bb[index+7] = (byte)(x>>0);   
    }  
      
      
    public static double getDouble(byte[] b,int index){
        long l;  
        // Each mask clears the sign extension the previous shift brought in, e.g. b[index+1] =
        // 0x80 adds 0xFF...8000 and the 0xffff mask keeps 0x8000.
        l = b[0+index] & 0xff;    
        l |= (long) b[index+1] << 8;  
        l &= 0xffff;  
        l |= (long) b[index+2] << 16;  
        l &= 0xffffff;  
        l |= (long) b[index+3] << 24;  
        l &= 0xffffffffl;  
        l |= (long) b[index+4] << 32;  
        l &= 0xffffffffffl;  
        l |= (long) b[index+5] << 40;  
        l &= 0xffffffffffffl;  
        l |= (long) b[index+6] << 48;  
        l &= 0xffffffffffffffl;  
        l |= (long) b[index+7] << 56;  
        return Double.longBitsToDouble(l);     
    }   
    public static void  putDouble(byte[] bb, Double d ,int index) throws Exception{
         // The Double is unboxed here, so null fails; bytes go low first, matching getDouble.
         long l = Double.doubleToLongBits(d);  
         for (int i = 0; i < 8; i++) {  
             bb[index+i] = new Long(l).byteValue();  
             l = l >> 8;  
         }
    } 
    public static int getInt(byte[] b,int index) throws Exception{   
        return  (((b[index+0]&0xff) << 24) |   
                ((b[index+1]&0xff) << 16) |   
                ((b[index+2]&0xff) << 8) |   
                ((b[index+3]&0xff) << 0));   
    }  
    public static void putInt(byte[] bb, int x ,int index) throws Exception{   
        bb[index+0] = (byte) (x >> 24);   
        bb[index+1] = (byte) (x >> 16);   
        bb[index+2] = (byte) (x >> 8);   
        bb[index+3] = (byte) (x >> 0);   
    }  
      
      
    public static String getString(byte[] b,int index,int size) throws Exception{  
        byte[] string = new byte[size];  
        for (int i = 0; i < string.length; i++) {  
            string[i] = b[index+i];  
        }  
        // Decodes exactly size bytes as UTF-8, including any padding bytes.
        return new String(string,"UTF-8");  
    }  
    public static void putString(byte[] bb, String s ,int index) throws Exception{  
        // Writes only the UTF-8 bytes, with no length or terminator, so readers must know the
        // size; one char may take several bytes.
        byte[] string = s.getBytes("utf-8");  
        for ( int i = 0; i < string.length ; i++ ){  
            bb[index+i] = string[i];  
        }  
    }  
      
      
    public static byte getByte(byte[] b,int index) throws Exception{  
        return b[index];  
    }  
    public static void putByte(byte[] bb, byte b ,int index) throws Exception{  
        bb[index] = b;  
    }


	/**
	 * Returns a new copy of size bytes from index.
	 */
	public static byte[] getBytes(byte[] b, int index, int size) throws Exception {
		 byte[] return_byte = new byte[size];  
	        for( int i=0;i< size ;i++ ){  
	            return_byte[i] = b[index+i];  
	        }  
	        return return_byte;     
	} 
	/**
	 * Copies all of putbb into bb starting at index.
	 */
	public static void putBytes(byte[] bb, byte[] putbb ,int index) throws Exception{  
        int length = putbb.length;  
        for ( int i = 0; i < length; i++ ){  
            bb[index+i] = putbb[i];  
        }  
    }  
}
