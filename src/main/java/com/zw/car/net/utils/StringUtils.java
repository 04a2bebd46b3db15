/*
 * Provides string helpers: a fixed-position substring, a null-or-empty test, and a splitter. The
 * splitter cuts text into pieces whose encoded byte length stays within a limit and never breaks a
 * char.
 */
package com.zw.car.net.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 解析工具类
 */
public class StringUtils {

    /***
     * 获取数据中时间
     * @param str
     * @return
     */
    public static String getDate(String str){
        // Takes the 12 characters at indexes 3 to 14, e.g. "xyz123456789012rest" gives
        // "123456789012". Input shorter than 15 characters throws StringIndexOutOfBoundsException.
        return str.substring(3,15);
    }

    public static boolean isEmptyOrNull(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * 通过byte数来分割字符串
     * @param str
     * @param byteNum
     * @return
     */
    public static List<String> splitBySize(String str, int byteNum) {
        char[] chars = str.toCharArray();
        StringBuilder sb = new StringBuilder();
        List<String> strings = new ArrayList<String>();
        int count = 0;
        for(char ch : chars) {
            // Each char is measured in the platform default charset. With byteNum 4 under UTF-8,
            // "ab中c" counts a=1, b=2, then 中 raises the total to 5, so "ab" is emitted and the
            // count restarts at 3. Next, c brings it to 4, and the result is ["ab", "中c"].
            int length = String.valueOf(ch).getBytes().length;
            count+=length;
            if(count > byteNum) {
                strings.add(sb.toString());
                // 超出的字符作为下一段的开头
                sb.delete(0, sb.length());
                sb.append(ch);
                count = length;
            }
            else {
                sb.append(ch);
            }
        }
        // The last piece is added here, and an empty input gives an empty list.
        if(sb.length() > 0) {
            strings.add(sb.toString());
        }
        return strings;
    }
}
