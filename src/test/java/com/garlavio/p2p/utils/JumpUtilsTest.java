/*
 * Checks JumpUtils.ToActivity routing under Robolectric: a known route key starts its mapped
 * activity with the given Bundle's extras, and an unknown key starts nothing.
 */
package com.garlavio.p2p.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.garlavio.picking.personal.JHAboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class JumpUtilsTest {

    @Test
    public void registeredRouteStartsItsActivityWithTheExtrasAndUnknownOnesNothing() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Bundle bundle = new Bundle();
        bundle.putString("orderCode", "SO1");
        // ToActivity is given no Context, yet the start is still recorded in the shadow
        // application's queue of started activities.
        JumpUtils.ToActivity("ABOUT_US", bundle);
        Intent started = app.getNextStartedActivity();
        assertEquals(JHAboutUsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("SO1", started.getStringExtra("orderCode"));

        // The same bundle is reused, so only the route name differs, and a null next intent shows
        // nothing was queued.
        JumpUtils.ToActivity("no_such_screen", bundle);
        assertNull(app.getNextStartedActivity());
    }
}
