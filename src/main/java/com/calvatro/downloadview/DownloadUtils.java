package com.calvatro.downloadview;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Where the upgrade APK is downloaded to, and how it is handed to the package installer.
 */
public class DownloadUtils {

    /** The public folder type the system DownloadManager saves into. */
    public static final String DOWNLOAD_PATH = Environment.DIRECTORY_DOWNLOADS;
    /** That folder's path, ending in "/". */
    public static final String FILEPATH = Environment.getExternalStoragePublicDirectory(DOWNLOAD_PATH) + "/";

    /**
     * The file name a URL is saved under: its last path segment.
     */
    public static String getFileName(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    public static boolean apkIsExists(String path) {
        return new File(path).exists();
    }

    /**
     * True while the DownloadManager still holds an unfinished download of the URL.
     */
    public static boolean isDownLoadPaused(DownloadManager manager, String url) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(
                DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING);
        Cursor cursor = manager.query(query);
        if (cursor == null) {
            return false;
        }
        try {
            while (cursor.moveToNext()) {
                if (url.equals(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)))) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    public static void installAPK(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
