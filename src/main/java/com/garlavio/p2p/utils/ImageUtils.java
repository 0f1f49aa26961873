package com.garlavio.p2p.utils;

import android.os.Environment;

import java.io.File;

/**
 * Image files of the app on external storage.
 */
public class ImageUtils {

    /**
     * The file folderName/fileName under external storage; the folder is made when missing.
     */
    public static File getFile(String folderName, String fileName) {
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, fileName);
    }
}
