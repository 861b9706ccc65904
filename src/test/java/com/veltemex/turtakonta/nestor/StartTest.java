/*
 * Launches the app from its splash screen without signing in. Checks that the splash sets up the
 * image loader and the shared display options, finishes itself and hands over to the login screen.
 * The login screen is then opened from that very intent to check its two input fields.
 */
package com.veltemex.turtakonta.nestor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltemex.turtakonta.nestor.common.Common;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends ServerTest {

    @Test
    public void launcherSetsUpImagesAndOpensLogin() {
        // setup() runs create, start and resume, so the splash's hand-over has already happened by
        // the next line.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(Common.getInstance().displayImageOptions);
        assertTrue(splash.get().isFinishing());
        Intent next = started(splash.get());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = open(LoginActivity.class, next);
        assertTrue(login.findViewById(R.id.edtEmail) instanceof EditText);
        assertTrue(login.findViewById(R.id.edtPassword) instanceof EditText);
    }
}
