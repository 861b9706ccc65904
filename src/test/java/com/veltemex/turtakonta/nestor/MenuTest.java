/*
 * Walks the six menu entries from News round to News, checking that each screen marks only its own
 * entry and that tapping the next entry starts that entry's screen, then that the entry of the
 * screen on show starts nothing.
 */
package com.veltemex.turtakonta.nestor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;

public class MenuTest extends ServerTest {

    /**
     * The five arrays are parallel: index i names the same entry in each, so an entry added or
     * moved must change all of them in step.
     */
    private static final int[] ENTRIES = {R.id.lnNews, R.id.lnDocument, R.id.lnCalendar, R.id.lnProfile, R.id.lnSetting, R.id.lnTutor};
    private static final int[] ICONS = {R.id.imgNews, R.id.imgDocument, R.id.imgCalendar, R.id.imgProfile, R.id.imgSetting, R.id.imgTutor};
    private static final int[] LABELS = {R.id.txtNews, R.id.txtDocument, R.id.txtCalendar, R.id.txtProfile, R.id.txtSetting, R.id.txtTutor};
    private static final int[] SELECTED = {R.drawable.menu_list_black, R.drawable.menu_folder_black, R.drawable.menu_cal_black,
            R.drawable.menu_profile_black, R.drawable.menu_setting_black, R.drawable.menu_tutor_black};
    private static final Class<?>[] SCREENS = {NewsActivity.class, DocumentActivity.class, CalendarActivity.class,
            ProfileActivity.class, SettingActivity.class, TutorActivity.class};

    /**
     * For each entry, only the selected index may show the black icon and a visible label; every
     * other entry must show another icon and an INVISIBLE label.
     */
    private static void assertMarked(Activity screen, int selected) {
        for (int i = 0; i < ENTRIES.length; i++) {
            int icon = shadowOf(screen.findViewById(ICONS[i]).getBackground()).getCreatedFromResId();
            assertEquals(i == selected, icon == SELECTED[i]);
            assertEquals(i == selected ? View.VISIBLE : View.INVISIBLE, screen.findViewById(LABELS[i]).getVisibility());
        }
    }

    @Test
    public void eachEntryOpensItsScreenWhichMarksItSelected() {
        signIn();
        Activity screen = open(NewsActivity.class);
        for (int i = 0; i < SCREENS.length; i++) {
            assertMarked(screen, i);
            // Wraps round: with six screens, i = 5 gives next = 0, so the walk ends back on News.
            int next = (i + 1) % SCREENS.length;
            screen.findViewById(ENTRIES[next]).performClick();
            Intent intent = started(screen);
            assertEquals(SCREENS[next].getName(), intent.getComponent().getClassName());
            screen = open(SCREENS[next].asSubclass(Activity.class), intent);
        }
        assertMarked(screen, 0);

        // The entry of the screen on show opens nothing (the profile's permission request aside).
        while (started(screen) != null) ;
        screen.findViewById(R.id.lnNews).performClick();
        assertEquals(null, started(screen));
    }
}
