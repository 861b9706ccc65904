/*
 * Checks the settings screen against the test server's seed: loading the student list, opening one
 * student's group, saving edited fields and reading them back on a freshly opened screen, and
 * pressing Save after loading failed. Data arrives from worker threads, so rows are read only
 * after waiting for them.
 */
package com.veltemex.turtakonta.nestor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltemex.turtakonta.nestor.adapter.ParentAdapter;

import org.junit.Test;

public class SettingTest extends ServerTest {

    /**
     * The adapter is set only once the server's answer reaches the main thread, so its presence
     * marks the load as done and row positions as meaningful.
     */
    private static RecyclerView load(SettingActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void editsOfAStudentsParentsAndDayAreSavedAndComeBack() {
        signIn();
        SettingActivity activity = open(SettingActivity.class);
        RecyclerView list = load(activity);
        ParentAdapter adapter = (ParentAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("Ravi Jadnanansing", ((TextView) row(list, 0)).getText().toString());
        assertEquals("Mila Pinas", ((TextView) row(list, 1)).getText().toString());

        // Opening the second student's group closes the first.
        row(list, 0).performClick();
        // Position 2 is the second student's header here, because the earlier click put the first
        // student's child row at position 1.
        row(list, 2).performClick();
        assertFalse(adapter.isGroupExpanded(adapter.getGroups().get(0)));
        assertTrue(adapter.isGroupExpanded(adapter.getGroups().get(1)));
        assertEquals(3, adapter.getItemCount());

        View mila = row(list, 2);
        assertEquals("Joyce Pinas", text(mila, R.id.edtContact1Name));
        ((EditText) mila.findViewById(R.id.edtContact2Name)).setText("Ronald Pinas");
        ((Spinner) mila.findViewById(R.id.spDag)).setSelection(5);
        // Idles the main looper again so that the spinner's selection callback, which Android
        // posts rather than calls at once, runs before Save is clicked.
        row(list, 2);

        activity.findViewById(R.id.RnSave).performClick();
        waitForToast("saved");

        RecyclerView reloaded = load(open(SettingActivity.class));
        row(reloaded, 1).performClick();
        View saved = row(reloaded, 2);
        assertEquals("Ronald Pinas", text(saved, R.id.edtContact2Name));
        assertEquals(5, ((Spinner) saved.findViewById(R.id.spDag)).getSelectedItemPosition());
        // The location was never edited, so this shows that the save keeps fields it did not
        // touch.
        assertEquals("Extern", ((TextView) ((Spinner) saved.findViewById(R.id.spLocation)).getSelectedView()).getText().toString());

        activity.findViewById(R.id.RnNoti).performClick();
        assertEquals(NotificationsActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void saveBeforeAnyDataLoadedSendsNothing() {
        signIn();
        // Stopping the server before the screen opens makes its load fail, so the screen never
        // gets any data to save.
        server.stop();
        SettingActivity activity = open(SettingActivity.class);
        waitForToast("Network error!");
        activity.findViewById(R.id.RnSave).performClick();
        // The progress dialog staying hidden is what shows here that the click sent no request.
        assertFalse(activity.mProgDlg.isShowing());
    }
}
