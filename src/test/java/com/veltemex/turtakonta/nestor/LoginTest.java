/*
 * Drives the login screen through typed email, password and the remember toggle: input checks that
 * refuse before any request, a good pair that opens News and, when remembered, signs in again on
 * the next start, a password left unsaved without remember, a wrong pair and an unreachable
 * server.
 */
package com.veltemex.turtakonta.nestor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.google.firebase.iid.FirebaseInstanceId;
import com.veltemex.turtakonta.nestor.net.NetworkManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTest {

    /**
     * Fills both fields and the toggle, then taps login; the caller waits for any outcome through
     * its toast.
     */
    private LoginActivity login(String email, String password, boolean remember) {
        LoginActivity activity = open(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        ((ToggleButton) activity.findViewById(R.id.toggleRegister)).setChecked(remember);
        activity.findViewById(R.id.txtLogin).performClick();
        return activity;
    }

    @Test
    public void incompleteInputIsRefusedBeforeAnyRequest() {
        login("", "geheim1", false);
        assertEquals("Please input the Email", ShadowToast.getTextOfLatestToast());
        // An address without an @ fails the format check, not the empty check.
        login("tutor.example.com", "geheim1", false);
        assertEquals("Please input the correct email", ShadowToast.getTextOfLatestToast());
        login("tutor@example.com", "", false);
        assertEquals("Please input the password", ShadowToast.getTextOfLatestToast());
        // No request reached the server, so the stored user has no device_id yet.
        assertNull(server.user("1").get("device_id"));
    }

    @Test
    public void goodPairOpensNewsAndIsRememberedForTheNextStart() throws Exception {
        LoginActivity activity = login("tutor@example.com", "geheim1", true);
        waitForToast("Welkom!");
        assertEquals(NewsActivity.class.getName(), started(activity).getComponent().getClassName());
        // No token was stored, so the login asked Firebase for one.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, server.user("1").get("fcm_key").getAsString());

        // Clears the first toast so the next wait needs a new Welkom! from the second start.
        ShadowToast.reset();
        // A fresh login screen with the remembered pair signs in without any typing.
        LoginActivity next = open(LoginActivity.class);
        waitForToast("Welkom!");
        assertEquals(NewsActivity.class.getName(), started(next).getComponent().getClassName());
    }

    @Test
    public void withoutRememberThePasswordIsNotKept() {
        LoginActivity activity = login("tutor@example.com", "geheim1", false);
        waitForToast("Welkom!");
        assertNull(activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("password", null));
    }

    @Test
    public void wrongPairIsRefused() {
        LoginActivity activity = login("tutor@example.com", "fout", false);
        waitForToast("Please input the correct email or password!");
        // No screen was started after the refusal.
        assertNull(started(activity));
    }

    @Test
    public void unreachableServerIsANetworkError() {
        server.stop();
        login("tutor@example.com", "geheim1", false);
        waitForToast("Network error!");
        // With the server stopped the shared manager's post returns null, and every call maps that
        // to -1.
        assertEquals(-1, NetworkManager.getManager().news());
    }
}
