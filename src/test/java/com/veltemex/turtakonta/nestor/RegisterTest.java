/*
 * Checks the forgot-password screen reached from login's register link: empty and malformed emails
 * are refused locally, and the server answers a known address with a check-your-email toast and an
 * unknown one with an error.
 */
package com.veltemex.turtakonta.nestor;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends ServerTest {

    private void send(RegisterActivity activity, String email) {
        ((EditText) activity.findViewById(R.id.edtEmail)).setText(email);
        activity.findViewById(R.id.txtSend).performClick();
    }

    @Test
    public void forgotPasswordAsksTheServerForAWellFormedEmail() {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.txtRegister).performClick();
        RegisterActivity activity = open(RegisterActivity.class, started(login));

        send(activity, "");
        assertEquals("Please input the email", ShadowToast.getTextOfLatestToast());
        // A value without an @ fails the format check.
        send(activity, "tutor");
        assertEquals("Please input the correct email", ShadowToast.getTextOfLatestToast());

        send(activity, "coordinator@example.com");
        waitForToast("Please check your email");
        // Each send posts again; the second address is unknown to the server.
        send(activity, "nobody@example.com");
        waitForToast("Unknown email address");
    }
}
