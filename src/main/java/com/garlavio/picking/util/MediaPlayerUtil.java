/*
 * A single shared instance plays the alert sounds for new and overdue orders. Each sound comes
 * from an audio URL that is downloaded into a JRingTone directory under external storage, using a
 * fixed file name for each kind of alert. The URL last downloaded for each name is saved through
 * OdyApplication, so an unchanged URL whose file still exists plays from disk with no download.
 * Every sound goes through one reused MediaPlayer: while one plays, further file paths are queued
 * in taskUrlList. Completion, a second error, a setup exception or a watchdog timer ends the
 * current sound through onPlayEnd, which starts the next queued path.
 */
package com.garlavio.picking.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.utils.DownLoadUtils;
import com.garlavio.picking.bean.OrderModel;
import com.garlavio.picking.bean.PrintOrder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zlc.season.rxdownload.DownloadStatus;

public class MediaPlayerUtil {
    private static final String TAG = "MediaPlayerUtil";
    private MediaPlayer mediaPlayer;
    private static MediaPlayerUtil sInstance;
    private static final Object OBJECT = new Object();
    private List<String> taskUrlList = new ArrayList<>();
    private boolean isPlaying;
    private Subscription mPlayStartSubscription;
    private long startTime;

    private MediaPlayerUtil() {
    }

    /**
     * The instance is created on the first call; every later call returns that same object.
     */
    public static MediaPlayerUtil getInstance() {
        if (sInstance == null) {
            synchronized (OBJECT) {
                if (sInstance == null) {
                    sInstance = new MediaPlayerUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only the pending watchdog timer is cancelled; the player and the queue are left as they are.
     */
    public void destroy() {
        stopTimeCheck();
    }


    //新订单声音
    public void playNewOrderVoice(PrintOrder printOrder) {
        String name = "order_new.mp3";
        downloadAndPlay(printOrder.audioUrl, name);
    }

    //超时订单声音
    public void playOutOfTimeOrderVoice(OrderModel orderModel) {
        String name = "order_out_time.mp3";
        downloadAndPlay(orderModel.getAudioUrl(), name);
    }

    private void downloadAndPlay(String url, final String name) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The saved URL for this file name (default "-1" when none is saved) must equal the
        // requested URL and the file must exist for the download to be skipped.
        if (url.equals(OdyApplication.getString(name,"-1"))) {
            String filePath = Environment.getExternalStorageDirectory() + "/JRingTone/" + name;//存放文件的路径
            File outputFile = new File(filePath);
            if (outputFile.exists()) {
                playFileMusic(filePath);
                return;
            }
        }
        final String url1 = url;
        // When the download completes and the file exists, the URL is saved under the file name
        // and the file is played; errors and progress updates are ignored, so a failed download
        // plays nothing.
        DownLoadUtils.downFile(url, name, Environment.getExternalStorageDirectory() + "/JRingTone/", new Subscriber<DownloadStatus>() {
            @Override
            public void onCompleted() {
                String filePath = Environment.getExternalStorageDirectory() + "/JRingTone/" + name;//存放文件的路径
                File outputFile = new File(filePath);
                if (outputFile.exists()) {
                    OdyApplication.putString(name,url1);
                    playFileMusic(filePath);
                }
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(DownloadStatus state) {

            }
        });
    }

    private void playFileMusic(final String fileUrl) {
        playFileMusic(fileUrl, true);
    }

    private void playFileMusic(final String fileUrl, final boolean needRetry) {
        // While another sound plays, the path is queued and played later by checkMorePlayTask.
        if (isPlaying) {
            taskUrlList.add(fileUrl);
            return;
        }
        isPlaying = true;
        initMediaPlayer();
        try {
            // reset returns the reused player to its idle state, so a new data source can be set
            // after an earlier file.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(fileUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.i(TAG, "onCompletion");
                    onPlayEnd();
                    Log.i(TAG, "time = " + (System.currentTimeMillis() - startTime));
                }
            });
            // The first error clears isPlaying so the retry is not queued behind itself, then
            // retries once with needRetry false; a second error ends this item. Returning true
            // marks the error as handled.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    if (needRetry) {
                        isPlaying = false;
                        playFileMusic(fileUrl, false);
                    } else {
                        onPlayEnd();
                    }
                    return true;
                }
            });
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // 当MediaPlayer资源准备结束的时候，会回调此方法
                public void onPrepared(MediaPlayer player) {
                    // The watchdog is armed with the real duration just before playback starts.
                    startTimeCheck(mediaPlayer.getDuration());
                    mediaPlayer.start();
                    Log.i(TAG, "start");
                    Log.i(TAG, "getDuration = " + mediaPlayer.getDuration());
                    startTime = System.currentTimeMillis();
                }
            });
        } catch (Exception e) {
            // Any exception during setup ends this item so the queue keeps moving.
            onPlayEnd();
            e.printStackTrace();
        }
    }

    /**
     * Clears the playing flag and cancels the watchdog before dequeuing, so the next file starts
     * from a clean state.
     */
    private void onPlayEnd() {
        isPlaying = false;
        stopTimeCheck();
        checkMorePlayTask();
    }

    private void startTimeCheck(long duration) {
        stopTimeCheck();
        // Waits the duration plus 3000 ms, or 15000 ms when the duration is not positive; for
        // example, a 4200 ms sound gives 7200 ms. The result is delivered on the main thread.
        mPlayStartSubscription = Observable.timer(duration > 0 ? duration + 3000 : 15000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        // If playback is still flagged when the timer fires, it is treated as
                        // ended, so a missed completion callback cannot stall the queue.
                        if (isPlaying) {
                            onPlayEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });
    }

    private void stopTimeCheck() {
        if (mPlayStartSubscription != null) {
            // Nulling the reference after unsubscribing makes repeated calls do nothing.
            mPlayStartSubscription.unsubscribe();
            mPlayStartSubscription = null;
        }
    }

    private void initMediaPlayer() {
        // One player is created on first use at full volume on both channels and reused for every
        // later sound.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setVolume(1.0f, 1.0f);
        }
    }

    private void checkMorePlayTask() {
        // The queue is first in, first out; when it is empty, nothing plays until the next
        // request.
        if (taskUrlList != null && !taskUrlList.isEmpty()) {
            // dequeue before playing so a failing file is not retried endlessly
            String nextUrl = taskUrlList.remove(0);
            playFileMusic(nextUrl);
        }
    }
}
