/*
 * Hosts a three-tab screen (picking, verification, user centre) that swaps fragments in one
 * container and sends scanned barcodes to the active tab's fragment. At start it launches a sync
 * service and copies a bundled alert sound to external storage. It then asks the server for a
 * ring-tone list and downloads the entries one at a time through the shared rturls list. An
 * upgrade check posts the app version and package name, and opens an upgrade screen when the
 * server flags one. Event-bus messages trigger logout, a return to login, the failure alert, or a
 * decrement of the stored ISREFRESH counter, which also decides whether that alert plays.
 */
package com.garlavio.picking;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.calvatro.UpGradeBean;
import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.config.OdySysEnv;
import com.garlavio.p2p.eventbus.EventMessage;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.DownLoadUtils;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.views.tablayout.TabChooser;
import com.garlavio.p2p.views.tablayout.TabChooserBean;
import com.garlavio.p2p.views.tablayout.TabSelectListener;
import com.garlavio.picking.bean.InitDataBean;
import com.garlavio.picking.bean.RingTBean;
import com.garlavio.picking.bean.RingToneResponse;
import com.garlavio.picking.cancel_after_verification.CancelAfterVerificationFragment;
import com.garlavio.picking.new_picking.NewPickingFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

import zlc.season.rxdownload.DownloadStatus;

/**
 * <pre>
 *   desc   : 入口activity
 * </pre>
 */

public class MainActivity extends BaseActivity {

    private TabChooser tab_bar;
    /**
     * Time in milliseconds of the back press that last showed the exit hint; it starts at 0, so
     * the first press is far more than 2000 ms later and only shows the hint.
     */
    private long mFirstClick;

    //拣货页面，核销后退单页面，用户中心
    public static final int POSITION_PICKING = 0;
    /**
     * These positions double as indexes into titleArr, imgArr, checkLogin and fragments, so the
     * order of those arrays must match them.
     */
    public static final int POSITION_CANCEL_AFTER_VERIFICATION = 1;
    public static final int POSITION_MY = 2;
    /**
     * Read by onScanBarcodeCallback to pick which fragment gets a scan; only the tab select
     * listener writes it.
     */
    private int currentTabPosition = POSITION_PICKING;//当前处于第几个页面

    private List<TabChooserBean> list = new ArrayList<>();//这里设置导航条目
    private List<Fragment> fragments = new ArrayList<Fragment>();//这里添加碎片
    /**
     * The fragment currently shown; switchFragment hides it before showing another, so addFragment
     * must set it before any switch happens.
     */
    private Fragment oldFragment;//旧的碎片
    private String[] titleArr = {"拣货", "核销", "我的"};//导航文字
    /**
     * Index-aligned with titleArr and imgArr; all three tabs use UN_CHECKLOGIN.
     */
    private int[] checkLogin = {TabChooserBean.UN_CHECKLOGIN, TabChooserBean.UN_CHECKLOGIN, TabChooserBean.UN_CHECKLOGIN};
    private int[] imgArr = new int[]{R.drawable.select_picking, R.drawable.select_after_sale, R.drawable.select_my};//导航图片资源ID
    private NewPickingFragment mPickingFragment;
    private CancelAfterVerificationFragment mCancelAfterVerificationFragment;//核销后退单
    private UserCenterFragment mUserCenterFragment;


    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(View view) {
        // Both flags apply while this window is visible: the screen turns on when the activity
        // shows and does not sleep during picking.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tab_bar = ((TabChooser) view.findViewById(R.id.tab_bar));
        getHeader().setVisibility(View.GONE);

        // Paired with the unregister call in destroy(); registering twice without it would make
        // EventBus throw.
        EventBus.getDefault().register(this);

        // Runtime permission checks exist only from Android M; earlier versions grant manifest
        // permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String perm[] = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

            for (String permission : perm) {
                // On the first missing permission it requests the whole array once and returns,
                // and the answer arrives in onRequestPermissionsResult.
                if (this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    // 没有获取存储权限
                    this.requestPermissions(perm, REQUEST_CODE_CONTACT);
                    //进行请求权限处理
                    return;
                }
            }
        }
    }

    /**
     * Request code matched in onRequestPermissionsResult to recognise this storage request.
     */
    int REQUEST_CODE_CONTACT = 101;

    //权限申请结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CONTACT) {
            // An empty grantResults array, as with a cancelled request, is treated as denied.
            int contactsPermissionGranted = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A "kill_main" extra of 1 closes this activity when it is reopened through an intent;
            // a missing extra defaults to 0 and keeps it.
            int kill_main = intent.getIntExtra("kill_main", 0);
            if (kill_main == 1) {
                finishActivity();
            }
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Started here and stopped in onDestroy, so the service lives as long as this activity.
        startService(new Intent(mContext, SyncDataService.class));
        // Network work is asynchronous, so the tab setup below does not wait for the ring-tone
        // list.
        getRingTones();
        //设置的导航条目资源
        mPickingFragment = new NewPickingFragment();
        mCancelAfterVerificationFragment = new CancelAfterVerificationFragment();
        mUserCenterFragment = new UserCenterFragment();
        // Added in POSITION_ order (0, 1, 2) so an index into fragments matches a tab position.
        fragments.add(mPickingFragment);
        fragments.add(mCancelAfterVerificationFragment);
        fragments.add(mUserCenterFragment);
        for (int i = 0; i < titleArr.length; i++) {
            TabChooserBean item = new TabChooserBean();
            item.imagesrc = imgArr[i];
            item.tabcontent = titleArr[i];
            item.checkLogin = checkLogin[i];
            list.add(item);

        }
        // The first fragment is added directly so oldFragment is non-null before the first
        // switchFragment call tries to hide it.
        addFragment(mPickingFragment);
        tab_bar.setTabList(list);
    }

    @Override
    public void initListener() {
        tab_bar.setTabSelectListener(new TabSelectListener() {
            @Override
            public void select(int position) {
                //同样 这里是选中条目的回调 在这里处理碎片的切换
                switch (position) {
                    case POSITION_PICKING:
                        // Each tab's page is refreshed before it is shown, so its data is current
                        // on every switch.
                        if (mPickingFragment != null) {
                            mPickingFragment.refreshCurrentPage();
                        }
                        currentTabPosition = POSITION_PICKING;
                        switchFragment(mPickingFragment);//切换碎片
                        break;
                    case POSITION_CANCEL_AFTER_VERIFICATION:
                        if (mCancelAfterVerificationFragment != null) {
                            mCancelAfterVerificationFragment.refreshCurrentPage();
                        }
                        currentTabPosition = POSITION_CANCEL_AFTER_VERIFICATION;
                        switchFragment(mCancelAfterVerificationFragment);//切换碎片
                        break;
                    case POSITION_MY:
                        currentTabPosition = POSITION_MY;
                        switchFragment(mUserCenterFragment);//切换碎片
                        break;
                }

            }

        });
        // Tapping the tab that is already selected only refreshes that page; the user-centre tab
        // has no refresh and does nothing here.
        tab_bar.setOnSelectedTabClickListener(new TabChooser.OnSelectedTabClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case POSITION_PICKING:
                        if (mPickingFragment != null) {
                            mPickingFragment.refreshCurrentPage();
                        }
                        break;
                    case POSITION_CANCEL_AFTER_VERIFICATION:
                        if (mCancelAfterVerificationFragment != null) {
                            mCancelAfterVerificationFragment.refreshCurrentPage();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Moves the tab highlight and swaps the fragment for code outside the tab bar; it does not
     * itself write currentTabPosition.
     */
    public void setFragment(int position) {
        switch (position) {
            case POSITION_PICKING:
                tab_bar.setCurrentItem(POSITION_PICKING);
                switchFragment(mPickingFragment);
                break;
            case POSITION_CANCEL_AFTER_VERIFICATION:
                tab_bar.setCurrentItem(POSITION_CANCEL_AFTER_VERIFICATION);
                switchFragment(mCancelAfterVerificationFragment);
                break;
            case POSITION_MY:
                tab_bar.setCurrentItem(POSITION_MY);
                switchFragment(mUserCenterFragment);
                break;
        }
    }

    //切换碎片的方法
    public void switchFragment(Fragment fragment) {
        // When bActive is false nothing changes, including oldFragment.
        if (bActive) {
            FragmentManager manager = getSupportFragmentManager();
            // The first visit adds the fragment to the container; later visits show the existing
            // instance, so its view and state are kept.
            if (!fragment.isAdded()) {
                // commitAllowingStateLoss avoids an exception when the activity state is already
                // saved, at the cost that the change may be lost if the state is restored.
                manager.beginTransaction().hide(oldFragment)
                        .add(R.id.centerlayout, fragment)
                        .commitAllowingStateLoss();
            } else {
                manager.beginTransaction().hide(oldFragment)
                        .show(fragment)
                        .commitAllowingStateLoss();
            }
            oldFragment = fragment;
        }
    }

    //添加碎片初始化时用
    public void addFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        // Unlike switchFragment, this does not check bActive and hides nothing, so it is meant
        // only for the first fragment.
        manager.beginTransaction().add(R.id.centerlayout, fragment).commitAllowingStateLoss();
        oldFragment = fragment;
    }


    @Override
    public void resume() {
        // The scan receiver is registered on resume and unregistered in onPause, so only the
        // visible activity gets barcodes.
        registerScanReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegisterScanReceiver();
    }


    @Override
    protected void onScanBarcodeCallback(String barcode) {
        // Null or empty scans are dropped before routing.
        if (TextUtils.isEmpty(barcode)) return;

        // When the user-centre tab is active, scans are ignored.
        if (currentTabPosition == POSITION_PICKING) {//当前为拣货页，则判断跳转到什么页面去处理
            mPickingFragment.onScanBarcodeCallback(barcode);
        } else if (currentTabPosition == POSITION_CANCEL_AFTER_VERIFICATION) {//当前为核销后退单页，则判断跳转到什么页面去处理
            mCancelAfterVerificationFragment.onScanBarcodeCallback(barcode);
        }
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void initPresenter() {
        // The upgrade check runs with the current version and this package name as the server's
        // lookup keys.
        initApp(OdySysEnv.getVersion(), getPackageName());
    }

    //按两次back键退出应用程序
    @Override
    public void onBackPressed() {
        long secondClick = System.currentTimeMillis();
        // A 2000 ms window: a press at t=10000 shows the hint and stores 10000; a press at 11500
        // (diff 1500) finishes; a press at 12500 instead (diff 2500) shows the hint again.
        if (secondClick - mFirstClick > 2000) {
            Toast.makeText(this, "再次点击将退出应用程序", Toast.LENGTH_SHORT).show();

            mFirstClick = secondClick;
        } else {
            finish();
        }
    }

    public void initApp(String version, String packageName) {
        // 检查是否更新版本
        getUpgrade(version, packageName);
    }

    /**
     * A response without data changes nothing; otherwise any upgrade entry is marked for update.
     */
    public void initData(InitDataBean bean) {
        if (bean.data == null) {
            return;
        }
        if (bean.data.upGrade != null) {

            bean.data.upGrade.updateFlag = true;
        }
    }

    /**
     * 获取升级信息 并跳转升级页面
     */
    public void getUpgrade(String versionCode, String uniqueCode) {
        Map<String, String> params = new HashMap<>();
        params.put("versionCode", versionCode);
        params.put("uniqueCode", uniqueCode);
        // useCache goes to the server as the string "false", since all params are strings.
        params.put("useCache", "false");
        OkHttpManager.postAsyn(Constants.APP_UPGRADE, new OkHttpManager.ResultCallback<UpGradeBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(UpGradeBean response) {
                if (response != null && response.getData() != null) {
                    Upgrade(response.getData());
                }
            }
        }, params);
    }

    /**
     * 版本升级
     *
     * @param upGrade
     */
    private void Upgrade(UpGradeBean.DataBean upGrade) {
        // The upgrade screen opens only when updateFlag is 1 and a download URL is present;
        // versionCode becomes a string through concatenation with "".
        if (upGrade.getUpdateFlag() == 1 && !TextUtils.isEmpty(upGrade.getObtainUrl())) {
            Bundle bundle = new Bundle();
            bundle.putString("appName", upGrade.getAppName());
            bundle.putString("describe", upGrade.getDescribe());
            bundle.putString("obtainUrl", upGrade.getObtainUrl());
            bundle.putString("versionName", upGrade.getVersionName());
            bundle.putString("versionCode", upGrade.getVersionCode() + "");
            bundle.putString("packageSize", upGrade.getPackageSize());
            bundle.putInt("type", upGrade.getUpdateType());
            JumpUtils.ToActivity("uplevel", bundle);
        }
    }

    /***************
     * 接收事件总线消息
     **************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage EventBusMessage) {
        // Flag 1003 shows the login-state error and logs out, 1012 opens login and closes this
        // activity, 1013 plays the failure alert, and 1014 lowers ISREFRESH by one.
        if (EventBusMessage.flag == 1003) {
            showErrorMessage(getString(R.string.login_state_unavailable));
            OdyApplication.loginOut();
        } else if (EventBusMessage.flag == 1012) {//跳转到登录页面重新登录
            JumpUtils.ToActivity("login");
            finishActivity();
        } else if (EventBusMessage.flag == 1013) {
            openAssetMusics(getContext(), "delivery_failure.mp3");
        } else if(EventBusMessage.flag==1014) {
            // The decrement stops at zero: a stored 2 becomes 1, and a stored 0 stays 0.
            if (OdyApplication.getValueByKey("ISREFRESH", 0) > 0) {
                OdyApplication.putValueByKey("ISREFRESH", OdyApplication.getValueByKey("ISREFRESH", 0) - 1);
            }
        }
    }


    /**
     * One player reused for every alert; reset before each use and released in onDestroy.
     */
    MediaPlayer mediaPlayer;//播放器



    @Override
    protected void onDestroy() {
        // The sync service is stopped before super.onDestroy so the activity context is still
        // valid for the intent.
        stopService(new Intent(mContext, SyncDataService.class));
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Number of times the current alert has played, set to 1 when a new alert starts.
     */
    int loopTimes;


    private void openAssetMusics(Context context, String fileName) {
        Log.e("sub", "openAssetMusics delivery_failure=" + OdyApplication.getValueByKey("ISREFRESH", 0));
        // The alert plays only while ISREFRESH is above zero, and the counter is set to 0 at once,
        // so later failures stay silent until the counter is raised again.
        if (OdyApplication.getValueByKey("ISREFRESH", 0) > 0) {
            OdyApplication.putValueByKey("ISREFRESH", 0);
            loopTimes = 1;
            try {
                AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(fileName);
                if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
                // reset returns a reused player to the idle state, the only state in which
                // setDataSource is allowed.
                mediaPlayer.reset();
                mediaPlayer.setVolume(1, 1);
                try {
                    // Assets live inside the APK, so the player reads them through the file
                    // descriptor plus the start offset and length; the descriptor is closed in
                    // finally once the source is set.
                    mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                            assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                } finally {
                    assetFileDescriptor.close();
                }
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                    }
                });

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Trace: loopTimes starts at 1, becomes 2 and 3 after the first two
                        // completions and restarts each time, then becomes 4 and stops, giving
                        // three plays in all.
                        loopTimes++;
                        if (loopTimes <= 3)
                            mediaPlayer.start();
                        Log.e("sub", "loopTimes=" + loopTimes);
                    }
                });
            } catch (IOException e) {
                // A missing or unreadable asset just logs the stack trace and plays nothing.
                e.printStackTrace();
            }
        }
    }

    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful order-cancel results go on to the picking fragment; other results stop
        // here after super.
        if (requestCode == REQUEST_CODE_ORDER_CANCEL && resultCode == RESULT_OK) {
            if (mPickingFragment != null) {
                mPickingFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private static final int REQUEST_CODE_ORDER_CANCEL = 123;

    /**
     * Copies an asset to newPath/name only if that file is absent, so an existing file, such as a
     * downloaded ring tone, is never overwritten; mkdir creates just the last folder level, and
     * any failure is only logged.
     */
    public static void copy(Context context, String oldPath, String newPath, String name) {
        String newFireNamePath = newPath + "/" + name;
        File f = new File(newPath);
        if (!f.exists()) {
            f.mkdir();
        }
        try {
            File ff = new File(newFireNamePath);
            if (!ff.exists()) {
                int byteread = 0;
                InputStream in = context.getResources().getAssets().open(oldPath);
                try {
                    FileOutputStream fs = new FileOutputStream(newFireNamePath);
                    try {
                        byte[] buffer = new byte[1024 * 7];
                        // The loop ends when read returns -1 at end of stream; buffer reads use a
                        // 7 KB (7168-byte) array.
                        while ((byteread = in.read(buffer)) > 0) {
                            fs.write(buffer, 0, byteread);
                        }
                    } finally {
                        fs.close();
                    }
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<RingTBean> rturls = new ArrayList<>();

    public void getRingTones() {
        // Places the bundled failure sound in the ring-tone folder before any download; the same
        // file name is later a download target.
        copy(this, "delivery_failure.mp3",
                Environment.getExternalStorageDirectory() + "/JRingTone/",
                "delivery_failure.mp3");
        Map<String, String> params = new HashMap<>();
        OkHttpManager.postAsyn(Constants.GET_RINGTONES, new OkHttpManager.ResultCallback<RingToneResponse>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(RingToneResponse response) {
                // A null or empty server list leaves rturls and the local files untouched.
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    rturls.clear();
                    for (RingToneResponse.RTBean rt : response.getData()) {
                        RingTBean bean = new RingTBean();
                        bean.setUrl(rt.getValue());
                        bean.setType(rt.getValueEnglish());
                        rturls.add(bean);
                    }
                    // Downloads start from the head; downloadNext removes each finished head, so
                    // the files download one after another.
                    downloadRingTone(rturls.get(0));
                }
            }
        }, params);
    }

    private void downloadRingTone(RingTBean b) {
        String mfileName = "";
        // Several server types share one local file name. Types not listed here leave the name
        // empty, download nothing and pass on to the next entry.
        switch (b.getType() == null ? "" : b.getType()){
            case "DELIVERY_FAILURE":
                mfileName="delivery_failure.mp3";
                break;
            case "TIMEOUT_NOT_PICKED":
                mfileName="order_out_time.mp3";
                break;
            case "TIMEOUT_MISSED_ORDER":
            case "ORDER_PAID":
                mfileName="order_new.mp3";
                break;
            case "AFTER_SERVICE_START":
                mfileName="order_aftersale.mp3";
                break;
            case "ORDER_CANCELLED_USER":
            case "ORDER_CANCELLED":
                mfileName="order_cancel.mp3";
                break;
        }
        if (!mfileName.equals("")) {
            String datapath = Environment.getExternalStorageDirectory() + "/JRingTone/";
            // Both completion and error move on to the next entry, so one failed download does not
            // stop the rest.
            DownLoadUtils.downFile(b.getUrl(), mfileName, datapath, new Subscriber<DownloadStatus>() {
                @Override
                public void onCompleted() {
                    downloadNext();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    downloadNext();
                }

                @Override
                public void onNext(DownloadStatus downloadStatus) {

                }
            });
        } else {
            downloadNext();
        }
    }

    /**
     * Removes the head, finished or skipped, then starts the next entry, until the list is empty.
     */
    private void downloadNext() {
        // Called only after the head entry has been handled, so the list holds at least that entry
        // here.
        rturls.remove(0);
        if (rturls.size() > 0) {
            downloadRingTone(rturls.get(0));
        }
    }

}
