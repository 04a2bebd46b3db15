package com.zw.car.net.utils;

import com.zw.car.CarApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 文件工具类
 * <p>
 * The "SD card" is the app's external files dir (Context.getExternalFilesDir(null)), which needs
 * no storage permission and which tests can write into. Recordings are kept under its "video"
 * folder, one sub-folder per camera direction; the upgrade package is written to its root. When
 * no external storage is mounted, these fall back to the app's files dir.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    private static final double GB = 1024 * 1024 * 1024;

    public static boolean isFileExists(File file) {
        return file.exists();
    }

    /**
     * The files (not folders) in dir that the filter accepts, in name order. Never null: empty
     * when dir is missing or unreadable.
     */
    public static List<File> listFilesWithFilter(String dir, FilenameFilter filter) {
        List<File> result = new ArrayList<>();
        File[] files = new File(dir).listFiles(filter);
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    /**
     * Folder of one camera direction's recordings; "" gives the video folder itself.
     */
    public static String getVideoPath(String direct) {
        return new File(new File(getRootDir(), "video"), direct).getAbsolutePath();
    }

    public static String getImageStrByCodec(String path) {
        return ImageBase64Converter.convertFileToBase64(path);
    }

    /**
     * MIME type guessed from the file name, "" when unknown.
     */
    public static String getMimeType(String path) {
        String mime = URLConnection.guessContentTypeFromName(path);
        return mime == null ? "" : mime;
    }

    /**
     * Extension without the dot, "" when the name has none.
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot + 1);
    }

    public static long getFileSize(File file) {
        return file.length();
    }

    /**
     * Whether the name without its extension ends with suffix, e.g. "120240512134556S.ts" and "S".
     */
    public static boolean isFileEndWith(File file, String suffix) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return (dot == -1 ? name : name.substring(0, dot)).endsWith(suffix);
    }

    /**
     * Last-modified time as the 808 time "yyMMddHHmmss".
     */
    public static String getFileModifiedTime(File file) {
        return new SimpleDateFormat(DateUtil.YYMMDDHHMMSS, Locale.getDefault()).format(new Date(file.lastModified()));
    }

    /**
     * Writes data to fileName in the SD card folder, replacing any old file.
     */
    public static boolean byte2File(byte[] data, String fileName) {
        try (FileOutputStream out = new FileOutputStream(new File(getRootDir(), fileName))) {
            out.write(data);
            return true;
        } catch (IOException e) {
            LogU.e(TAG, "write " + fileName + " failed", e);
            return false;
        }
    }

    /**
     * Path of the SD card folder, "" when no external storage is mounted.
     */
    public static String getSDCardPath() {
        File dir = CarApplication.getInstance().getExternalFilesDir(null);
        return dir == null ? "" : dir.getAbsolutePath();
    }

    /**
     * Space left on the SD card, in GB.
     */
    public static double getSDCardAvailSpace() {
        return new File(getSDCardPath()).getUsableSpace() / GB;
    }

    /**
     * Size of the SD card, in GB.
     */
    public static double getSDCardTotalSpace() {
        return new File(getSDCardPath()).getTotalSpace() / GB;
    }

    /**
     * Deletes everything in the SD card folder; true when all of it is gone.
     */
    public static boolean wipingSdcard() {
        String path = getSDCardPath();
        if (path.isEmpty()) {
            return false;
        }
        boolean ok = true;
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                ok &= delete(file);
            }
        }
        return ok;
    }

    private static boolean delete(File file) {
        boolean ok = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= delete(child);
            }
        }
        return file.delete() && ok;
    }

    private static File getRootDir() {
        File dir = CarApplication.getInstance().getExternalFilesDir(null);
        return dir == null ? CarApplication.getInstance().getFilesDir() : dir;
    }
}
