/*
 * Converts between protocol bytes and Java values: unsigned reads from a Netty ByteBuf, strings in
 * ConstantUtil.T808_STRING_CODE padded or cut to a fixed length, packed BCD digit strings and
 * dates, big-endian longs, and single-bit operations on ints. Every read method consumes exactly
 * the bytes it decodes and advances the buffer's reader index, so callers must call them in field
 * order.
 */
package com.zw.car.net.utils;

import io.netty.buffer.ByteBuf;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoderUtil {

    public static int getByte(ByteBuf byteBuf) {
        return byteBuf.readByte() & ConstantUtil.BYTE;
    }

    public static int getShort(ByteBuf byteBuf) {
        return byteBuf.readShort() & ConstantUtil.SHORT;
    }

    public static Long getInt(ByteBuf byteBuf) {
        return byteBuf.readInt() & ConstantUtil.INT;
    }

    //获取GBK字符串
    public static String getGBKString(ByteBuf byteBuf, int len) {
        byte[] b = new byte[len];
        // Reads exactly len bytes; String.trim then drops any 0x00 padding such as writeBytes
        // adds, since trim removes characters up to U+0020 at both ends.
        byteBuf.readBytes(b);
        return new String(b, ConstantUtil.T808_STRING_CODE).trim();
    }

    //把GBK字符转byte，还要求按照指定的长度，不够数据补0x00
    public static byte[] GBKStringToBytesByLen(String str, int len) {
        // The string is trimmed before encoding, so surrounding spaces never count toward len.
        byte[] strs = str.trim().getBytes(ConstantUtil.T808_STRING_CODE);
        return writeBytes(strs, len);
    }

    //把ASCII字符转byte，还要求按照指定的长度，不够数据补0x00
    public static byte[] ASCIIToBytesByLen(String str, int len) {
        // Encodes with the platform default charset and without trimming.
        byte[] strs = str.getBytes();
        return writeBytes(strs, len);
    }

    /**
     * Pads with zeros or truncates to exactly len bytes: 3 bytes with len 5 gain two 0x00 bytes,
     * while 7 bytes keep the first 5. Equal length returns the same array.
     */
    private static byte[] writeBytes(byte[] bytes, int len) {
        if (bytes.length < len) {
            byte[] strs = new byte[len];
            System.arraycopy(bytes, 0, strs, 0, bytes.length);
            return strs;
        } else if (bytes.length > len) {
            byte[] strs = new byte[len];
            System.arraycopy(bytes, 0, strs, 0, len);
            return strs;
        }
        return bytes;
    }


    public static long getLong(ByteBuf byteBuf) {
        // Signed read; unlike the other readers, no mask is applied.
        return byteBuf.readLong();
    }

    public static byte[] GBKStringToBytes(String str) {
        return str.getBytes(ConstantUtil.T808_STRING_CODE);
    }

    public static byte[] GBKStringToBytes(String str, Integer version) {
        byte[] bytes = str.getBytes(ConstantUtil.T808_STRING_CODE);

        // Only version 2011 gets one trailing 0x00.
        if (version == ConstantUtil.T808_PROTOCOL_VERSIONS_2011) {
            //附加一个 0x00
            byte[] strs = new byte[bytes.length + 1];
            // The new array starts zero-filled, so the copy leaves its last byte 0x00.
            System.arraycopy(bytes, 0, strs, 0, bytes.length);
            return strs;
        }
        return bytes;
    }

    public static String getBCDString(ByteBuf byteBuf, int len) {
        byte[] b = new byte[len];
        byteBuf.readBytes(b);
        StringBuilder stringBuilder = new StringBuilder(len * 2);
        // Each byte yields its high nibble, then its low nibble, as decimal text.
        for (int i = 0; i < len; i++) {
            stringBuilder.append((byte) ((b[i] & 0xF0) >>> 4));
            stringBuilder.append((byte) (b[i] & 0x0F));
        }
        // Only one leading 0 is removed: bytes 0x01 0x38 give "0138", returned as "138", while
        // 0x00 0x38 gives "038".
        boolean isZero = stringBuilder.toString().substring(0, 1).equalsIgnoreCase("0");
        return isZero ? stringBuilder.toString().substring(1) : stringBuilder.toString();
    }

    public static String getBCDDate(ByteBuf byteBuf, int len) {
        byte[] b = new byte[len];
        byteBuf.readBytes(b);
        StringBuilder stringBuilder = new StringBuilder(len * 2);
        for (int i = 0; i < len; i++) {
            stringBuilder.append((byte) ((b[i] & 0xF0) >>> 4));
            stringBuilder.append((byte) (b[i] & 0x0F));
        }
        // Keeps every digit, including leading zeros, so six date bytes holding decimal digits
        // give twelve characters.
        return stringBuilder.toString();
    }

    /**
     * 日期转成bcd顺序 160512134556
     * [{@value #datePattern}]
     * -> [0x16, 0x05, 0x12, 0x13, 0x45, 0x56]
     * 2016-05-12 13:45:56
     */
    static final String datePattern = "yyMMddHHmmss";

    public static byte[] dateToBcd(Date date) {
        // Formats in the default time zone, giving twelve digits that become six BCD bytes.
        String dateStr = new SimpleDateFormat(datePattern, Locale.getDefault()).format(date);
        return CoderUtil.stringToBcd(dateStr, 6);
    }

    /**
     * 数字字符串转bcd（压缩）
     * 字符串长度为奇数就默认在字符串首位补0构成偶数
     *
     * @param str String
     * @return bytes
     */
    public static byte[] stringToBcd(String str) {
        int len = str.length();
        if ((len & 1) == 1) {//奇数
            str = "0" + str;
            len++;
        }
        len >>= 1;
        byte[] res = new byte[len];
        for (int i = 0, j = 0; j < len; i += 2, j++) {
            // Example: "123" is padded to "0123" and becomes 0x01 0x23.
            res[j] = (byte) (((str.charAt(i) - '0') << 4) | (str.charAt(i + 1) - '0'));
        }
        return res;
    }


    public static byte[] stringToBcd(String str, int sourceLen) {
        int len = str.length();
        if ((len & 1) == 1) {
            str = "0" + str;
            len++;
        }
        len >>= 1;
        byte[] res = new byte[sourceLen];
        // The result is right-aligned: a positive offset leaves that many leading zero bytes, and
        // a negative one skips the first -2 * offset digits. "12345" with sourceLen 4 pads to
        // "012345" and gives 0x00 0x01 0x23 0x45; "12345678" with sourceLen 2 skips four digits
        // and gives 0x56 0x78.
        int offset = sourceLen - len;
        for (int i = Math.max(offset, 0), j = offset < 0 ? -2 * offset : 0; i < sourceLen; i++) {
            res[i] = (byte) (((str.charAt(j++) - '0') << 4) | (str.charAt(j++) - '0'));
        }
        return res;
    }

    /**
     * long转换byte数组
     *
     * @param value
     * @return
     */
    public static byte[] getBytes(long value) {
        int size = 8;
        byte[] buffer = new byte[size];
        for (int i = 0; i < size; i++) {
            // Big-endian: the most significant byte comes first, so 0x0102 gives six 0x00 bytes
            // followed by 0x01 0x02.
            buffer[i] = (byte) (value >> (8 * (8 - 1 - i)) & ConstantUtil.BYTE);
        }
        return buffer;
    }

    /**
     * 获取 b的高两位
     *
     * @param b
     * @return
     */
    public static int getHigh2Position(int b) {
        // Keeps bits 7 and 6 and shifts them down, giving 0 to 3; 0xC5 gives 3.
        return (b & 0xC0) >> 6;
    }

    /**
     * 将一个整型的第n位设为1
     *
     * @param a          原始数据
     * @param targetBits 要修改的第几位
     * @return 返回设置好位的数据
     */
    public static int getPositionToOne(int a, int targetBits) {
        // Bit 0 is the least significant bit.
        return a | (1 << targetBits);
    }

    /**
     * 将一个整型的第n位置0
     *
     * @param a          原始数据
     * @param targetBits 要修改的第几位
     * @return 返回设置好位的数据
     */
    public static int getPositionToZero(int a, int targetBits) {
        return a & (~(1 << targetBits));
    }

    /**
     * 将一个整型中的第n位设为1或0
     *
     * @param a          原始数据
     * @param targetBits 要修改的第几位
     * @param value      0或1
     * @return 返回设置好位的数据
     */
    public static int getPositionValue(int a, int targetBits, int value) {
        // Any nonzero value sets the bit; only 0 clears it.
        if (value == 0) {
            return a & (~(1 << targetBits));//与非门
        } else {
            return a | (1 << targetBits);
        }
    }

    /**
     * 获取一个整型的第n位值
     *
     * @param b          原始数据
     * @param targetBits 位的下标
     * @return 返回第n位的值
     */
    public static int getValueAtPosition(int b, int targetBits) {
        // Example: b = 6 (binary 110) gives 1 at bit 1 and 0 at bit 0.
        return ((b >> targetBits) & 1);
    }
}
