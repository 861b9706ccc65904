/*
 * Checks the notifications list against five stored items: status words and answer buttons per
 * state, an accept sent and shown, a decline that needs a reason, and a declined item that can't
 * be answered again, reading the server's stored notifications to see what arrived.
 */
package com.veltemex.turtakonta.nestor;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class NotificationsTest extends ServerTest {

    /**
     * Finds the notification with the given id in the server's record for user 1, failing the test
     * with that id when none matches.
     */
    private JsonObject stored(String id) {
        JsonArray notifications = server.user("1").getAsJsonArray("notifications");
        for (int i = 0; i < notifications.size(); i++) {
            JsonObject notification = notifications.get(i).getAsJsonObject();
            if (notification.get("id").getAsString().equals(id)) return notification;
        }
        throw new AssertionError(id);
    }

    private static String status(RecyclerView list, int position) {
        return text(row(list, position), R.id.item_txt_status);
    }

    @Test
    public void acceptAndDeclineAreSentAndADeclinedItemCantBeAnswered() {
        signIn();
        NotificationsActivity activity = open(NotificationsActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_notification);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // Status "0" to "3" show as these four words, in the order Data lists them.
        assertEquals("pending", status(list, 0));
        assertEquals("accepted", status(list, 1));
        assertEquals("declined", status(list, 2));
        assertEquals("expired", status(list, 3));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.txtYes).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.txtYes).getVisibility());
        // The day, month and year of created_at, shown as dd/MM/yyyy.
        assertEquals("20/11/2026", text(row(list, 1), R.id.txtDate));

        row(list, 0).findViewById(R.id.txtYes).performClick();
        waitForToast("Bedankt voor je reactie!");
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // The server stored status 1, and the reloaded list shows row 0 as accepted.
        assertEquals("1", stored("11").get("status").getAsString());
        assertEquals("accepted", status(list, 0));

        row(list, 4).findViewById(R.id.txtNo).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An empty reason is refused on the spot, and the same dialog takes a second try.
        assertEquals("You need to provide Rejection reason.", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_remarks)).setText("Geen tijd");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Clears the earlier toasts so the wait needs a new thanks for this decline.
        ShadowToast.reset();
        waitForToast("Bedankt voor je reactie!");
        assertEquals("2", stored("15").get("status").getAsString());
        assertEquals("Geen tijd", stored("15").get("reason").getAsString());

        waitFor(() -> list.getAdapter().getItemCount() == 5);
        row(list, 2).findViewById(R.id.txtNo).performClick();
        assertEquals("Not Allowed", ShadowToast.getTextOfLatestToast());
        // The item's earlier reason stays as it was.
        assertEquals("Ziek", stored("13").get("reason").getAsString());
    }
}
