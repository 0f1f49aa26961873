package com.garlavio.picking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.views.dialog.CommonDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackOrderApi;
import stubserver.BackendServer;

/** The old picking flow's tests: backend stand-in with the staff logged in, routes, views and the app's dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public abstract class BackOrderTestBase {
    protected BackendServer server;
    protected BackOrderApi orders;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        server = AppTestSupport.startBackend();
        AppTestSupport.loginStaff(server);
        orders = server.module(BackOrderApi.class);
    }

    @After
    public void stopBackend() {
        started.forEach(c -> c.pause().stop().destroy());
        server.stop();
    }

    /** Opens a route as the app does (JumpUtils, extras as key/value pairs) and starts its activity. */
    protected <T extends Activity> T open(String route, Class<T> type, Object... extras) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            bundle.putSerializable((String) extras[i], (Serializable) extras[i + 1]);
        }
        JumpUtils.ToActivity(route, bundle);
        return start(type, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Recreates a started activity as the system does after a rotation, and returns the new instance. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        ActivityController<?> controller = started.stream().filter(c -> c.get() == activity).findFirst().get();
        return (T) controller.recreate().get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The title of the app's dialog (CommonDialog) showing last, or "". */
    protected static String dialogTitle() {
        View d = dialog();
        return d == null ? "" : text(d, R.id.tv_title);
    }

    /** Clicks a button (R.id.tv_right, tv_bottom, …) of that dialog. */
    protected static void clickDialog(int button) {
        dialog().findViewById(button).performClick();
    }

    private static View dialog() {
        View last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            last = d instanceof CommonDialog && d.isShowing() ? d.getWindow().getDecorView() : last;
        }
        return last;
    }
}
