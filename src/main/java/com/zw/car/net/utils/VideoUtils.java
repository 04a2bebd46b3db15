/*
 * Collects the video files recorded in a given month. For the AW4 device type it filters one video
 * directory; for any other type it filters the directory of each camera direction from
 * CameraDirect and merges the matches into one list. A name matches when it has at least 15
 * characters and its characters 3 to 6 end the given month text.
 */
package com.zw.car.net.utils;

import com.zw.car.config.AppConfig;
import com.zw.car.constant.CameraDirect;
import com.zw.car.constant.DeviceType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoUtils {


    public static List<File> getMonthFiles(String yyyyMM) {
        List<File> result = new ArrayList<>();
        if (AppConfig.getDeviceType() == DeviceType.TYPE_DEVICE_AW4) {
            result.addAll(FileUtils.listFilesWithFilter(FileUtils.getVideoPath(""), ((dir, name) -> {
                // Shorter names are rejected, which also keeps substring(3, 7) inside the string.
                if (name.length() < 15) {
                    return false;
                }
                // For yyyyMM "202405", a name whose characters 3 to 6 are "2405" matches, since
                // "202405".endsWith("2405") is true.
                return yyyyMM.endsWith(name.substring(3, 7));
            })));
        } else {
            String[] direct = CameraDirect.getAllDirect();
            for (String dir : direct) {
                result.addAll(FileUtils.listFilesWithFilter(FileUtils.getVideoPath(dir), ((dir1, name) -> {
                    if (name.length() < 15) {
                        return false;
                    }
                    return yyyyMM.endsWith(name.substring(3, 7));
                })));
            }
        }
        return result;
    }

}
