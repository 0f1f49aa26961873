/*
 * Shows a no-title progress dialog that downloads an APK through the system DownloadManager and
 * then passes the file to DownloadUtils.installAPK. startDownload asks for storage permission. If
 * granted, it either queues a new download or installs a file already on disk, and in every
 * granted case it then sets up the back-key cancel prompt through CancelUpLevel.
 * queryDownloadProgress polls the download on a worker thread and posts status codes to mHandler,
 * which updates tv_jindu and pro_progress and then triggers install or dismissal. The optional
 * ProgressCallBack's killAll runs on install, on a confirmed cancel and on permission denial, but
 * not on download failure.
 */
package com.calvatro.downloadview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calvatro.uplevel.R;
import com.garlavio.p2p.utils.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import rx.functions.Action1;

/**
 * Expects an Activity as its Context, because startDownload casts mContext to Activity for
 * RxPermissions.
 */
public class LevelPlanDialog extends Dialog {

    Context mContext;
    String downloadUrl;
    TextView tv_wangsu;
    TextView tv_jindu;
    /**
     * Optional: every killAll call is null-checked, so leaving it unset just skips that step.
     */
    private ProgressCallBack progressCallBack;
    ProgressBar pro_progress;
    /**
     * Assigned in startDownload before the permission branch splits, and again in initDownManager;
     * the cancel button removes the download only when this is non-null.
     */
    DownloadManager manager;
    /**
     * Id returned by enqueue; it stays 0 when the file already existed and nothing was queued.
     */
    long downId;

    public LevelPlanDialog(Context mContext, String url) {
        super(mContext, R.style.update_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        this.mContext = mContext;
        this.downloadUrl = url;
        View view = LayoutInflater.from(mContext).inflate(R.layout.plan_layout, null);
        setContentView(view);
        tv_wangsu = (TextView) view.findViewById(R.id.tv_wangsu);
        tv_jindu = view.findViewById(R.id.tv_jindu);
        pro_progress = view.findViewById(R.id.pro_progress);
        // Progress arrives as a whole percent in msg.arg1, so the bar's range of 0 to 100 matches
        // it directly.
        pro_progress.setMax(100);
    }

    /**
     * Builds a request for the URL, queues it and starts polling at once; it returns immediately
     * because the polling runs on its own thread.
     */
    private void initDownManager(String downLoadUrl) {

        manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Request requestApk = new Request(Uri.parse(downLoadUrl));

        //移动网络数据传输设置
        requestApk.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI);

        // The system notification is hidden, so this dialog is the only progress display, while
        // the Downloads app still lists the file.
        requestApk.setNotificationVisibility(Request.VISIBILITY_HIDDEN);
        requestApk.setVisibleInDownloadsUi(true);
        /*设置下载后文件存放的位置*/
        requestApk.setDestinationInExternalPublicDir(DownloadUtils.DOWNLOAD_PATH, DownloadUtils.getFileName(downLoadUrl));

        //将下载请求放入队列
        downId = manager.enqueue(requestApk);
        // downId is stored before polling starts so that the cancel button removes this same
        // download.
        queryDownloadProgress(downId, manager);

    }


    /**
     * Private message code for the delayed install; 0x55 differs from each DownloadManager status
     * constant used as a message code in this switch, so the cases cannot collide.
     */
    final int N_INSTALLAPK = 0X55;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    tv_jindu.setText("100%");
                    pro_progress.setProgress(100);
                    // The install step is delayed 500 ms so the full bar is visible before the
                    // dialog closes.
                    mHandler.sendEmptyMessageDelayed(N_INSTALLAPK, 500);
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(mContext, mContext.getString(R.string.up_fail), Toast.LENGTH_LONG).show();
                    // Failure closes the dialog without calling killAll, unlike the install and
                    // cancel paths.
                    dismiss();
                    break;
                case DownloadManager.STATUS_PENDING:
                    Log.d("DownloadManagerLog", "准备下载");
                    tv_jindu.setText("0%");
                    pro_progress.setProgress(0);
                    break;

                // The poller sends at most one PAUSED message each time the download enters the
                // paused state, so this toast appears once per pause, not every 100 ms.
                case DownloadManager.STATUS_PAUSED:
                    Log.d("DownloadManagerLog", "下载停止");
                    Toast.makeText(mContext, mContext.getString(R.string.up_fail), Toast.LENGTH_LONG).show();
                    break;

                case N_INSTALLAPK:
                    dismiss();
                    if (progressCallBack != null) {
                        progressCallBack.killAll();
                    }
                    // The path is built the same way startDownload builds m_saveFile, from the
                    // same downloadUrl.
                    String atr = DownloadUtils.FILEPATH + DownloadUtils.getFileName(downloadUrl);
                    File apkfiles = new File(atr);
                    DownloadUtils.installAPK(mContext, apkfiles);
                    break;
                // arg1 carries the percent computed by the poller, from 0 to 100.
                case DownloadManager.STATUS_RUNNING:
                    tv_jindu.setText(msg.arg1 + "%");
                    pro_progress.setProgress(msg.arg1);
                    break;
            }
        }
    };

    Dialog cancelDialog;

    /**
     * Builds a confirmation dialog and rebinds this dialog's back key to show it. Only
     * startDownload calls this, after permission is granted, so until then back keeps its default
     * behaviour.
     */
    private void CancelUpLevel() {

        cancelDialog = new Dialog(mContext, R.style.update_dialog);
        cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.network_layout, null);
        cancelDialog.setContentView(view);
        cancelDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back press (repeat count 0) is consumed, so the confirmation
                // cannot be closed with back; other keys return false and get default handling.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        });

        TextView tv_uotitle = (TextView) view.findViewById(R.id.tv_uotitle);
        tv_uotitle.setText(mContext.getString(R.string.confirm_cancel_up));
        TextView tv_dialog_confirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);
        TextView tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancle);

        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the download stops it; the polling thread then finds no row, ends its
                // loop and sends no further messages.
                if (manager != null) {
                    manager.remove(downId);
                }
                cancelDialog.dismiss();
                dismiss();
                if (progressCallBack != null) {
                    progressCallBack.killAll();
                }
            }
        });
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });
        // Replaces any earlier key listener on this dialog; keys other than a first back press
        // return false and keep default handling.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    cancelDialog.show();
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * 查询下载进度
     *
     * @param downloadId
     */
    public void queryDownloadProgress(final long downloadId, final DownloadManager downloadManager) {
        // The filter is by id, so each cursor holds at most the one row for this download.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        try {
            Thread mThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // The loop ends only on success, on failure or when no row is found; pending
                    // and paused keep it polling.
                    boolean isDownloading = true;
                    // Holds the previous pass's status so PAUSED is reported once per pause; -1
                    // matches no status, so the first PAUSED seen is always sent.
                    int lastStatus = -1;
                    while (isDownloading) {
                        Cursor mCursor = downloadManager.query(query);
                        if (mCursor != null && mCursor.moveToFirst()) {
                            int downloadStatus = mCursor.getInt(mCursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            switch (downloadStatus) {
                                case DownloadManager.STATUS_SUCCESSFUL://下载完成
                                    Log.d("DownloadManagerLog", "下载成功");
                                    Message statusMessage0 = Message.obtain();
                                    statusMessage0.what = DownloadManager.STATUS_SUCCESSFUL;
                                    isDownloading = false;
                                    mHandler.sendMessage(statusMessage0);
                                    break;
                                case DownloadManager.STATUS_FAILED://下载失败
                                    Log.d("DownloadManagerLog", "下载失败");
                                    Message statusMessage1 = Message.obtain();
                                    statusMessage1.what = DownloadManager.STATUS_FAILED;
                                    isDownloading = false;
                                    mHandler.sendMessage(statusMessage1);
                                    break;
                                case DownloadManager.STATUS_PAUSED://下载停止
                                    Log.d("DownloadManagerLog", "下载停止");
                                    if (lastStatus != DownloadManager.STATUS_PAUSED) {
                                        Message statusMessage2 = Message.obtain();
                                        statusMessage2.what = DownloadManager.STATUS_PAUSED;
                                        mHandler.sendMessage(statusMessage2);
                                    }
                                    break;
                                case DownloadManager.STATUS_PENDING://准备下载
                                    Log.d("DownloadManagerLog", "准备下载");
                                    // Pending sends no message, so the handler's PENDING branch
                                    // gets nothing from this loop.
                                    break;
                                case DownloadManager.STATUS_RUNNING://正在下载
                                    int totalColumn = mCursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                                    int currentColumn = mCursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                                    int totalSize = mCursor.getInt(totalColumn);
                                    int currentSize = mCursor.getInt(currentColumn);
                                    // Example: 5,000,000 of 20,000,000 bytes gives 0.25 and
                                    // progressInt 25. While totalSize is not positive (the size
                                    // may not be known yet), the ratio is ignored and 0 is sent.
                                    float progress = (float) currentSize / (float) totalSize;
                                    int progressInt = totalSize > 0 ? (int) (progress * 100) : 0;
                                    Message message = Message.obtain();
                                    message.what = DownloadManager.STATUS_RUNNING;
                                    message.arg1 = progressInt;
                                    mHandler.sendMessage(message);
                                    Log.d("DownloadManagerLog", "下载中 totalSize=.." + totalSize + "...currentSize=.." + currentSize + "..progress=.." + progressInt);
                                    break;
                            }
                            lastStatus = downloadStatus;
                        } else {
                            // No row means the download was removed or its id is unknown, so
                            // polling stops without notifying the handler.
                            isDownloading = false;
                        }
                        try {
                            // Polls every 100 ms; an interrupt only cuts the wait short, and the
                            // loop carries on.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Each pass closes its cursor after the sleep, whichever branch ran.
                        if (mCursor != null) {
                            mCursor.close();
                        }
                    }
                }
            });
            mThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startDownload() {
        // RxPermissions needs an Activity, hence the cast; the grant result arrives as the Boolean
        // in call.
        new RxPermissions((Activity) mContext)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // 已经获取权限
                            String m_saveFile = DownloadUtils.FILEPATH + DownloadUtils.getFileName(downloadUrl);
                            manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                            // A missing file starts a fresh download; an existing file is either
                            // still tied to an unfinished download or ready to install.
                            if (!DownloadUtils.apkIsExists(m_saveFile)) {
                                initDownManager(downloadUrl);
                            } else {
                                // When DownloadUtils.isDownLoadPaused reports true for this URL,
                                // only a toast is shown; no request or polling starts, so the
                                // dialog shows no progress.
                                if (DownloadUtils.isDownLoadPaused(manager, downloadUrl)) {
                                    ToastUtils.showShort("后台正在下载...");
                                } else {
                                    try {
                                        // Dismiss and killAll run before installAPK, the same
                                        // order as the handler's install step.
                                        dismiss();
                                        if (progressCallBack != null) {
                                            progressCallBack.killAll();
                                        }
                                        File apkfiles = new File(m_saveFile);
                                        DownloadUtils.installAPK(mContext, apkfiles);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Runs in all three granted cases, including after the install branch
                            // has already dismissed this dialog.
                            CancelUpLevel();
                        } else {
                            // 未获取权限
                            ToastUtils.showShort(mContext.getString(R.string.permissiontext));
                            if (progressCallBack != null) {
                                progressCallBack.killAll();
                            }
                        }
                    }
                });

    }

    /**
     * Each killAll call reads the field when it runs, so the callback can be set at any point
     * before the dialog finishes.
     */
    public void setCallback(ProgressCallBack progressCallBack) {
        this.progressCallBack = progressCallBack;
    }

    /**
     * Single hook the dialog calls when it ends by install, confirmed cancel or permission denial.
     */
    public interface ProgressCallBack {
        void killAll();
    }

}
