package com.garlavio.picking;

import static com.garlavio.picking.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.picking.data.Injection;
import com.garlavio.picking.event.NewPickingDataChangedMessage;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.BackendServer;
import stubserver.PickingApi;
import stubserver.Reply;
import woyou.aidlservice.jiuiv5.StandInPrinter;

/** One round of SyncDataService against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncDataServiceTest {

    public static class Listener {
        /**
         * Counts refresh messages seen on the default bus; startRound treats a count of 1 as the
         * end of the round.
         */
        int messages;

        @Subscribe
        public void on(NewPickingDataChangedMessage message) {
            messages++;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Listener listener = new Listener();
    private BackendServer server;
    private PickingApi picking;
    private ServiceController<SyncDataService> service;

    @Before
    public void setUp() throws Exception {
        // Gives every media source a 650 ms duration and no preparation delay, so the service's
        // voice prompts can be prepared by the shadow media player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(650, 0));
        server = AppTestSupport.startBackend();
        AppTestSupport.loginStaff(server);
        picking = server.module(PickingApi.class);
        EventBus.getDefault().register(listener);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
        service.destroy();
        Injection.providePrintOperationRepository().disconnectPrinterService(app);
        server.stop();
    }

    private void startRound() throws InterruptedException {
        // startCommand(0, 1) passes no flags and start id 1, so onStartCommand runs once for a
        // single round.
        service = Robolectric.buildService(SyncDataService.class, new Intent(app, SyncDataService.class)).create().startCommand(0, 1);
        idleUntil(() -> listener.messages == 1);
    }

    @Test
    public void roundPrintsNewOrdersMarkedForPrintingAndPostsRefresh() throws Exception {
        // A JSON round trip copies an existing order into a separate object; only its code is
        // changed before it is added.
        PickingApi.Order added = Reply.GSON.fromJson(Reply.GSON.toJson(picking.order("SO2405010021")), PickingApi.Order.class);
        added.orderCode = "SO2405019999";
        picking.addOrder(added);
        StandInPrinter printer = new StandInPrinter();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(StandInPrinter.bindIntent(), StandInPrinter.componentName(), printer);
        Injection.providePrintOperationRepository().connectPrinterService(app);
        // Idling the main looper delivers the bind callback, so the repository holds a connected
        // printer before the round starts.
        shadowOf(Looper.getMainLooper()).idle();

        startRound();

        String printed = printer.getText();
        assertTrue(printed, printed.contains("饿了么#010021") && printed.contains("饿了么#019999") && !printed.contains("#010022"));
        // Print status 1 on the two printed orders and 0 on the third shows that the round sets
        // the status only on the orders it printed.
        assertEquals("1 1 0", picking.order("SO2405010021").printStatus + " " + picking.order("SO2405019999").printStatus
                + " " + picking.order("SO2405010022").printStatus);
        // the new-order voice is fetched and turns the overdue voice on
        assertTrue(OdyApplication.isNeedPlayVoice());
        idleUntil(() -> new File(Environment.getExternalStorageDirectory(), "JRingTone/order_new.mp3").exists());
    }

    @Test
    public void roundWithoutPrinterStillPostsRefresh() throws Exception {
        startRound();
        // Without a bound printer the round still finishes: order ...0022 gets pick user 7 and
        // order ...0021 keeps print status 0.
        assertEquals(7, picking.order("SO2405010022").pickUserId);
        assertEquals(0, picking.order("SO2405010021").printStatus);
    }
}
