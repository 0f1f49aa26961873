/*
 * Checks where the splash screen sends the user at start. With no stored login it starts the login
 * activity and finishes itself. Once a user token has been stored through the application's login
 * call, it starts the main activity instead. Each test builds the activity under Robolectric and
 * reads the next started intent that the application's shadow recorded.
 */
package com.garlavio.picking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.entity.User;
import com.garlavio.picking.personal.JHLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void loggedOutStartOpensLogin() {
        // Fails at once if Robolectric created a different application class than App, before any
        // routing is checked.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JHLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInStartOpensMain() {
        OdyApplication.loginIn(new User().setUt("ut1"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
