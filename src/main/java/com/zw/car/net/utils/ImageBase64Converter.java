/*
 * Converts between image files and Base64 text. One method reads a whole file into a byte array
 * and encodes it with the standard Base64 encoder. The other decodes a Base64 string and writes
 * the bytes to a named file, creating the target directory first. The two methods share no state
 * and can be called in any order. They differ in how they report failure: the encoding side
 * throws, while the decoding side prints the exception and returns null.
 */
package com.zw.car.net.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Base64;

/**
 * desc   :图片与base64格式转换的工具类
 */
public class ImageBase64Converter {

    /**
     * 根据图片文件路径 转换为base64字符串
     * @param imageFilePath 图片路径
     * @return BASE64 字符串
     */
    public static String convertFileToBase64(String imageFilePath) {
        // A file that cannot be opened or read throws its IOException, wrapped as unchecked.
        byte[] buffer = null;
        try {
            InputStream inputStream = new FileInputStream(imageFilePath);
            // The buffer is sized from available() and filled by one read call; encoding n bytes
            // gives 4*ceil(n/3) characters, so a 2048-byte file becomes 2732 Base64 characters.
            int n = inputStream.available();
            System.out.println("文件大小（字节）=" + n);
            buffer = new byte[n];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The basic encoder inserts no line breaks, so the result is one continuous string.
        Base64.Encoder encoder = Base64.getEncoder();
        return encoder.encodeToString(buffer);
    }

    /**
     * 根据Base64 字符串转换为图片文件
     * @param imageBase64Data base64文件
     * @param targetPath 保存文件的路径 如：E:/log
     * @param targetFileName 保存文件的名称 如：demo.jpg
     * @return File 对象  
     */
    public static File convertBase64ToFile(String imageBase64Data, String targetPath, String targetFileName) {
        File f = null;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            File dir = new File(targetPath);
            if (!dir.exists()) {// 判断文件目录是否存在
                // mkdirs also creates any missing parent directories of targetPath.
                dir.mkdirs();
            }
            Base64.Decoder decoder = Base64.getDecoder();
            // Text that is not valid Base64 makes decode throw IllegalArgumentException, which the
            // catch below turns into a null result.
            byte[] data = decoder.decode(imageBase64Data);//base64转图片

            // The target is the directory joined to the name with the platform separator, e.g.
            // "/sdcard/log" and "demo.jpg" give "/sdcard/log/demo.jpg".
            String filePath = targetPath + File.separator + targetFileName;
            f=new File(filePath);
            fos = new FileOutputStream(f);
            bos = new BufferedOutputStream(fos);
            bos.write(data); 
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still runs before this null is returned, so any stream opened
            // before the failure gets closed.
            return null;
        } finally {
            // The buffered stream is closed first so its pending bytes are flushed into the file
            // stream; closing the file stream again afterwards does nothing further.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return f;
    }
}
