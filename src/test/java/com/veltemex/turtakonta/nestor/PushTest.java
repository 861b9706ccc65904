/*
 * Checks the Firebase messaging service: a token it is handed is sent as fcm_key with the next
 * login, and a data message becomes one system notification whose tap opens SplashActivity.
 */
package com.veltemex.turtakonta.nestor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends ServerTest {

    @Test
    public void aNewTokenIsSentWithTheNextLogin() {
        // The token is kept on the device, so the login below sends it instead of asking Firebase.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-from-firebase");

        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edtEmail)).setText("tutor@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("geheim1");
        login.findViewById(R.id.txtLogin).performClick();
        waitForToast("Welkom!");
        assertEquals("token-from-firebase", server.user("1").get("fcm_key").getAsString());
    }

    @Test
    public void aDataMessageIsShownAndItsTapOpensTheApp() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Extra les");
        data.put("body", "Kunt u vrijdag een extra les geven?");
        data.put("date_time", "2026-12-18 16:00");
        data.put("extras", "Ravi Jadnanansing");
        // The message carries only the data map above.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("server", data, null));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // One message posts exactly one notification.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The title joins extras and date_time with " at "; the text is the body key.
        assertEquals("Ravi Jadnanansing at 2026-12-18 16:00", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Kunt u vrijdag een extra les geven?", notification.extras.getString(Notification.EXTRA_TEXT));
        // A tap starts SplashActivity, which sets up image loading before opening login.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
