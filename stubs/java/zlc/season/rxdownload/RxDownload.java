// Stand-in for the RxDownload library's entry point (outside code, not served by any registry):
// a real download over OkHttp into a file, with its progress as an Observable.
package zlc.season.rxdownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.schedulers.Schedulers;

public class RxDownload {

    private static RxDownload sInstance;

    private final OkHttpClient client;

    private RxDownload() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized RxDownload getInstance() {
        if (sInstance == null) {
            sInstance = new RxDownload();
        }
        return sInstance;
    }

    /**
     * Downloads url into savePath/saveName (folders made as needed; an old file of that name is
     * replaced) when subscribed, on the io scheduler. Emits a DownloadStatus as the bytes arrive
     * (the first one before any byte), then completes once the whole file is in place. The bytes go
     * to a part file of this call's own first, renamed over saveName when complete, so the file
     * appears only whole, also while another call downloads the same name. A reply other than 2xx,
     * a network or a file error ends in onError and leaves no part file. Unsubscribing cancels the
     * request.
     */
    public Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        return Observable.create(new Action1<Emitter<DownloadStatus>>() {
            @Override
            public void call(Emitter<DownloadStatus> emitter) {
                final Call call = client.newCall(new Request.Builder().url(url).build());
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                File dir = new File(savePath);
                File target = new File(dir, saveName);
                File part = null;
                Response response = null;
                try {
                    response = call.execute();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        throw new IOException("No body for " + url);
                    }
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("Cannot create " + dir);
                    }
                    long total = body.contentLength();
                    long done = 0;
                    emitter.onNext(new DownloadStatus(done, total));
                    InputStream in = body.byteStream();
                    part = File.createTempFile(saveName + ".", ".part", dir);
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            emitter.onNext(new DownloadStatus(done, total));
                        }
                    } finally {
                        out.close();
                    }
                    if (!part.renameTo(target)) {
                        throw new IOException("Cannot rename " + part + " to " + target);
                    }
                    emitter.onCompleted();
                } catch (IOException e) {
                    if (part != null) {
                        part.delete();
                    }
                    emitter.onError(e);
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        }, Emitter.BackpressureMode.LATEST).subscribeOn(Schedulers.io());
    }
}
