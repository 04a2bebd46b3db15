/*
 * Static byte helpers for Netty buffers and byte arrays: a spaced hex dump, concatenation,
 * fixed-size chunking, splitting on 00 00 00 01 start codes, sub-array copying and zero-padded
 * number formatting. The methods share no state and can be called in any order.
 */
package com.zw.car.net.utils;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConvertUtil {


    private static final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
            'E', 'F' };

    public static String getHexBuf(ByteBuf buffer) {
        int readerIndex = buffer.readerIndex();
        byte[] value = new byte[buffer.readableBytes()];
        buffer.readBytes(value);
        // Restores the reader index, so dumping a buffer does not consume it and its bytes can
        // still be read afterwards.
        buffer.readerIndex(readerIndex);

        return getHexBytes(value);
    }

    private static String getHexBytes(byte[] bytes) {
        // Three chars per byte, so the result ends with a space: {0x7E, 0x01} gives "7E 01 ".
        char[] cbuf = new char[bytes.length * 3];
        int idx = 0;
        for (byte b : bytes) {
            cbuf[idx++] = hexDigits[(b >>> 4) & 0xf];
            cbuf[idx++] = hexDigits[b & 0xf];
            cbuf[idx++] = ' ';
        }
        return new String(cbuf);
    }

    /***
     * byte数组 合并
     */
    public static byte[] arrayMerge(byte[] byt1, byte[] byt2) {
        if (byt1 == null && byt2 == null) {
            return null;
        }

        if (byt1 == null) {
            return byt2;
        }

        if (byt2 == null) {
            return byt1;
        }

        try {
            // Both inputs are non-null here, so a new array is built. When one input is null, the
            // other is returned as is, not copied.
            byte[] byt3 = new byte[byt1.length + byt2.length];
            System.arraycopy(byt1, 0, byt3, 0, byt1.length);
            System.arraycopy(byt2, 0, byt3, byt1.length, byt2.length);
            return byt3;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将byte[]按照字节数等分
     */
    public static byte[][] splitBytes(byte[] bytes, int number) {
        double tempDouble = Double.parseDouble(number + "");
        // For example, 10 bytes in chunks of 4 gives ceil(2.5) = 3 chunks of 4, 4 and 2 bytes. An
        // empty array gives no chunks.
        int arrSize = (int) Math.ceil(bytes.length / tempDouble);
        byte[][] returnBytes = new byte[arrSize][];
        for (int i = 0; i < arrSize; i++) {
            int tempStart = (int) (i * tempDouble);
            int tempEnd = (int) (tempStart + tempDouble);
            if (tempEnd > bytes.length) {
                tempEnd = bytes.length;
            }
            returnBytes[i] = Arrays.copyOfRange(bytes, tempStart, tempEnd);
        }
        return returnBytes;
    }


    /**
     * byte[] NAL 单元分割
     */
    public static List<byte[]> splitArray(byte[] arrays, int start) {
        List<byte[]> splitArrays = new ArrayList<>();
        byte[] tag = new byte[]{0x00, 0x00, 0x00, 0x01};
        int len = arrays.length;
        for (int i = 0; i < len; i++) {
            // A start code at i closes the unit before it, and each unit keeps its own leading 00
            // 00 00 01. For example, 00 00 00 01 AA 00 00 00 01 BB yields [00 00 00 01 AA] and [00
            // 00 00 01 BB]. Bytes before the first code form a unit of their own, beginning at
            // start.
            if (i <= len - tag.length && Arrays.equals(Arrays.copyOfRange(arrays, i, i + tag.length), tag)) {
                if (i > 0) {
                    byte[] sub = Arrays.copyOfRange(arrays, start, i);
                    splitArrays.add(sub);
                }
                start = i;
                i += tag.length - 1;
            }
            if (i == len - 1) {
                byte[] sub = Arrays.copyOfRange(arrays, start, i+1);
                splitArrays.add(sub);
            }
        }
        return splitArrays;
    }

    /**
     * 截取byte数组   不改变原数组
     *
     * @param b      原数组
     * @param off    偏差值（索引）
     * @param length 长度
     * @return 新数组
     */
    public static byte[] subBytes(byte[] b, int off, int length) {
        byte[] b1 = new byte[length];
        // Throws NegativeArraySizeException for a negative length, and IndexOutOfBoundsException
        // when off + length runs past the end of b.
        System.arraycopy(b, off, b1, 0, length);
        return b1;
    }

    /**
     * Zero-pads to width digits: ("42", 5) gives "00042". Longer numbers are not cut.
     */
    public static String autoGenericCode(String code, int width) {
        // Long.parseLong throws NumberFormatException for text that is not a number. A minus sign
        // counts toward the width, so ("-42", 5) gives "-0042".
        return String.format("%0" + width + "d", Long.parseLong(code));
    }

}
