/*
 * Maps four Chinese color names to the ids 0 to 3 and back, with white as the fallback in both
 * directions.
 */
package com.zw.car.net.utils;

public class ColorUtil {

    /**
     * 颜色
     * 白色
     * 红色
     * 黑色
     * 蓝色
     */
    public static int getColorId(String color) {
        // An unlisted name returns 0, the same id as 白色.
        switch (color) {
            case "白色":
                return 0;
            case "红色":
                return 1;
            case "黑色":
                return 2;
            case "蓝色":
                return 3;
        }
        return 0;
    }

    public static String idToColor(int id) {
        // Ids outside 0 to 3 keep this default.
        String color = "白色";
        switch (id) {
            case 0:
                color = "白色";
                break;
            case 1:
                color = "红色";
                break;
            case 2:
                color = "黑色";
                break;
            case 3:
                color = "蓝色";
                break;

        }
        return color;
    }
}
