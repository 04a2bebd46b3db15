package com.zw.car.net.utils;

import com.zw.car.CarApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Stores Serializable objects by Java serialization, one file per key in the app's files dir.
 */
public class FileStorageUtils {

    private static final String TAG = "FileStorageUtils";

    /**
     * Replaces what was stored under key. A failed write is only logged.
     */
    public static void saveFile2Local(Serializable obj, String key) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile(key)))) {
            out.writeObject(obj);
        } catch (IOException e) {
            LogU.e(TAG, "save " + key + " failed", e);
        }
    }

    /**
     * The object stored under key, or null when nothing is stored or it cannot be read.
     */
    public static Object readFileFromLocal(String key) {
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            LogU.e(TAG, "read " + key + " failed", e);
            return null;
        }
    }

    private static File getFile(String key) {
        return new File(CarApplication.getInstance().getFilesDir(), key);
    }
}
