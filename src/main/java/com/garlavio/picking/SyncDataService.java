/*
 * Runs a background polling loop that asks the server for new orders every three minutes, then
 * asks the server, once per order, to assign the current user as picker and return that order's
 * print data. Replies are gathered into a shared list, and two counters track outstanding
 * assignment requests and outstanding print jobs; each callback decrements its counter and checks
 * whether the round is done. When all assignments finish, the first order may trigger a voice
 * alert and each order needing a print goes to the printer and is reported back as printed. A
 * data-changed event is sent once every print step has settled.
 */
package com.garlavio.picking;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.picking.bean.NewOrder;
import com.garlavio.picking.bean.NewOrderResult;
import com.garlavio.picking.bean.PrintOrder;
import com.garlavio.picking.bean.PrintOrderResult;
import com.garlavio.picking.data.Injection;
import com.garlavio.picking.data.print.IPrintApi;
import com.garlavio.picking.data.print.PrintRepository;
import com.garlavio.picking.event.EventUtil;
import com.garlavio.picking.util.MediaPlayerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class SyncDataService extends Service {

    /**
     * Polling interval in milliseconds: 3 × 60 × 1000 = 180000, i.e. three minutes.
     */
    private static final long TIME_DELAYED = 3 * 60 * 1000;
    /**
     * Created with the no-argument constructor, so posted work runs on the looper of the thread
     * that builds the service, where task keeps reposting itself.
     */
    private Handler mHandler = new Handler();
    /**
     * Fetches new orders, then reschedules itself, so a single post starts a loop that only
     * removeCallbacks stops.
     */
    Runnable task = new Runnable() {
        @Override
        public void run() {
            getNewOrderData();
            mHandler.postDelayed(this, TIME_DELAYED);
        }
    };
    /**
     * Assignment requests of the current round still awaiting onFinish; reaching zero lets
     * checkTaskComplete move on to voice and printing.
     */
    private int taskCount;
    /**
     * Print records collected during the current round; startOrderTask replaces it with a fresh
     * list each round.
     */
    private List<PrintOrder> mPrintOrderList;
    /**
     * Orders of the current round whose print step has not settled; checkPrintComplete sends the
     * data-changed event when it reaches zero.
     */
    private int printOrderTaskCount;
    private PrintRepository mPrintRepository;
    private MediaPlayerUtil mMediaPlayerUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        mPrintRepository = Injection.providePrintRepository();
        mMediaPlayerUtil = MediaPlayerUtil.getInstance();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request restarts the loop with an immediate fetch instead of adding a second
        // loop.
        startTask();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startTask() {
        // Removing any pending run first keeps a single chain of posts even when startTask is
        // called repeatedly.
        cancelTask();
        mHandler.post(task);
    }

    private void getNewOrderData() {
        Map<String, String> map = new HashMap<>();
        map.put("terminalCode", OdyApplication.getSessionId());
        map.put("storeId", OdyApplication.getUserMerchantId() + "");
        OkHttpManager.postByJson(Constants.GET_NEW_ORDERS, map, new OkHttpManager.ResultCallback<NewOrderResult>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(NewOrderResult data) {
                List<NewOrder> originBean = data.data;
                // A reply without an order list ends the round here; nothing is assigned or
                // printed until the next poll.
                if (originBean == null) {
                    return;
                }
                startOrderTask(originBean);
            }

            @Override
            public void onFailed(String msgCode, String msg, String info) {

            }
        });
    }

    private void startOrderTask(List<NewOrder> list) {
        // The counter is set to the full list size before any request is sent, so an early
        // callback cannot bring it to zero while requests are still outstanding.
        taskCount = list.size();
        mPrintOrderList = new ArrayList<>();
        for (NewOrder newOrder : list) {
            distributePickUser(newOrder);
        }
    }

    /**
     * 分配拣货人并获取订单打印信息
     */
    private void distributePickUser(final NewOrder newOrder) {
        Map<String, String> map = new HashMap<>();
        map.put("orderCode", newOrder.orderCode);
        map.put("userId", OdyApplication.getUser_2().getUserId() + "");
        map.put("storeId", OdyApplication.getUserMerchantId() + "");
        OkHttpManager.postByJson(Constants.DISTRIBUTE_PICK_USER, map, new OkHttpManager.ResultCallback<PrintOrderResult>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Counting down in onFinish rather than onResponse means an order whose reply
                // carries no print data still counts toward completion, as long as onFinish runs
                // for that request.
                taskCount--;
                checkTaskComplete();
            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(PrintOrderResult data) {
                PrintOrder dataBean = data.data;
                if (dataBean == null) {
                    return;
                }
                // The print, voice and audio fields from the new-order listing are copied onto the
                // print record, the only object the later voice and print steps receive.
                dataBean.printStatus = newOrder.printStatus;
                dataBean.voiceStatus = newOrder.voiceStatus;
                dataBean.audioUrl = newOrder.audioUrl;
                mPrintOrderList.add(dataBean);
            }

            @Override
            public void onFailed(String msgCode, String msg, String info) {

            }
        });
    }

    private void checkTaskComplete() {
        // Returns until the last assignment callback of the round has finished.
        if (taskCount > 0) {
            return;
        }
        // With no print records there is nothing to play or print, so the data-changed event is
        // sent at once.
        if (mPrintOrderList == null || mPrintOrderList.isEmpty()) {
            EventUtil.sendNewPickingDataChangedMessage();
            return;
        }
        // Only the first collected order decides whether a voice alert plays and sets the app-wide
        // voice flag; the rest are not checked.
        PrintOrder firstOrder = mPrintOrderList.get(0);
        if (firstOrder.needVoicePlay()) {
            playVoice(firstOrder);
            OdyApplication.setNeedPlayVoice(true);
        } else {
            OdyApplication.setNeedPlayVoice(false);
        }
        // Each order lowers this once: inline when it needs no print, or later through
        // printOrderInfo. With 3 orders of which one needs no print, the loop takes it from 3 to 2
        // and the two print outcomes bring it to 0.
        printOrderTaskCount = mPrintOrderList.size();
        for (final PrintOrder printOrder : mPrintOrderList) {
            if (printOrder.needPrint()) {
                printOrderInfo(printOrder);
            } else {
                printOrderTaskCount--;
                checkPrintComplete();
            }
        }

    }

    private void checkPrintComplete() {
        if (printOrderTaskCount > 0) {
            return;
        }
        // 数据更新
        EventUtil.sendNewPickingDataChangedMessage();
    }

    /**
     * Sends one order to the printer; a successful print is reported to the server before the
     * order counts as done, while a failed print counts at once.
     */
    private void printOrderInfo(final PrintOrder printOrder) {
        if (!mPrintRepository.isPrinter()) {
            // No printer bound: counts as a failed print, so the round still finishes.
            printOrderTaskCount--;
            checkPrintComplete();
            return;
        }
        mPrintRepository.printOrderInfo(printOrder, new IPrintApi.Callback() {

            @Override
            public void onComplete() {
                // The counter drops only when the report-back request finishes, so the
                // data-changed event waits for the server update.
                setOrderPrinted(printOrder);
            }

            @Override
            public void onFailure(int code, String msg) {
                printOrderTaskCount--;
                checkPrintComplete();
            }
        });
    }

    /**
     * 更新订单打印信息
     */
    private void setOrderPrinted(PrintOrder printOrder) {
        Map<String, String> map = new HashMap<>();
        map.put("orderCode", printOrder.orderCode);
        map.put("storeId", OdyApplication.getUserMerchantId() + "");
        OkHttpManager.postByJson(Constants.UPDATE_PRINT_INFO, map, new
                OkHttpManager.ResultCallback<BaseRequestBean>() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        printOrderTaskCount--;
                        checkPrintComplete();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(BaseRequestBean response) {

                    }
                });
    }

    /**
     * 播放
     */
    private void playVoice(PrintOrder printOrder) {
        if (mMediaPlayerUtil != null) {
            mMediaPlayerUtil.playNewOrderVoice(printOrder);
        }
    }

    @Override
    public void onDestroy() {
        // Stopping the loop before releasing the player means no new poll is posted once the
        // service is destroyed.
        cancelTask();
        if (mMediaPlayerUtil != null) {
            mMediaPlayerUtil.destroy();
        }
        super.onDestroy();
    }

    private void cancelTask() {
        mHandler.removeCallbacks(task);
    }

}
