package com.garlavio.p2p.utils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import zlc.season.rxdownload.DownloadStatus;
import zlc.season.rxdownload.RxDownload;

/**
 * Downloads a file (a voice prompt) into a folder; the subscriber hears progress and completion on
 * the main thread.
 */
public class DownLoadUtils {

    public static void downFile(String url, String saveName, String savePath, Subscriber<DownloadStatus> subscriber) {
        RxDownload.getInstance().download(url, saveName, savePath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
