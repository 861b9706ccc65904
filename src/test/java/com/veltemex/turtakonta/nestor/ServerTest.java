package com.veltemex.turtakonta.nestor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltemex.turtakonta.nestor.net.NetworkManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Runs each test against a fresh server stand-in on a free port of this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so runs never clash over a fixed one.
        server = new StubServer(0);
        // Every test gets its own server, so the app is pointed at this run's port before any
        // screen opens.
        System.setProperty(NetworkManager.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        // Runs after every test, including one that has already stopped the server itself.
        server.stop();
    }

    /** Starts the app as the launcher does, then logs in as the seed's tutor. */
    protected void signIn() {
        // Opening the launcher first gives the app the set-up it does, such as the image loader.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The test stops here unless the seed's tutor credentials log in.
        assertEquals(1, NetworkManager.getManager().login("tutor@example.com", "geheim1", "key", "device"));
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the worker threads' answers make done true. */
    protected static void waitFor(BooleanSupplier done) {
        // Ten seconds is the deadline for all of the answers together.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Worker threads post their results to the main looper, so only idling it lets them
            // reach the screens.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            // Checked after done, so an answer that comes just at the deadline still counts.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // The sleep gives the worker threads time to get their answers from the server.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The row at the position, scrolled into sight and laid out as the next frames draw it. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Moving the clock a second on lets the layout and scroll frames run; without it the
        // holder below is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The activity that the given one started last, as Android would create it. */
    protected static Intent started(Activity activity) {
        // Robolectric removes the intent it returns, so a second call gives the one started before
        // it, or null.
        return shadowOf(activity).getNextStartedActivity();
    }
}
