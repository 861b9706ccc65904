/*
 * Signs in, checks the second row of the tutor list, then follows the timesheet button to the week
 * report. There it checks how a week with tutoring and a week without it are shown. Last, it gives
 * the report adapter a week that has no day and checks what the rebound row shows.
 */
package com.veltemex.turtakonta.nestor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.veltemex.turtakonta.nestor.adapter.WeekReportAdapter;
import com.veltemex.turtakonta.nestor.adapter.WeekReportData;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

public class TutorTest extends ServerTest {

    @Test
    public void tutorsShowTheirDayAndTheWeekReportWhetherTutoringTookPlace() {
        signIn();
        TutorActivity tutors = open(TutorActivity.class);
        RecyclerView list = tutors.findViewById(R.id.rv_tutor);
        // getAdapter() is called at once, so this list must already have an adapter when the
        // screen opens. The wait is only for its two rows to arrive.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View kevin = row(list, 1);
        assertEquals("Kevin Wong", text(kevin, R.id.item_txt_title));
        assertEquals("Mila Pinas", text(kevin, R.id.item_txt_pupil));
        assertEquals("Donderdag", text(kevin, R.id.item_txt_guidance_day));
        assertEquals("Extern", text(kevin, R.id.item_txt_location));

        tutors.findViewById(R.id.RnTimesheet).performClick();
        WeekReportActivity report = open(WeekReportActivity.class, started(tutors));
        RecyclerView weeks = report.findViewById(R.id.rv_week_report);
        waitFor(() -> weeks.getAdapter().getItemCount() == 2);
        assertEquals("Ja", text(row(weeks, 0), R.id.item_txt_tutoring));
        assertTrue(row(weeks, 0).findViewById(R.id.item_txt_tutoring).isEnabled());
        assertEquals("Nee", text(row(weeks, 1), R.id.item_txt_tutoring));
        assertFalse(row(weeks, 1).findViewById(R.id.item_txt_tutoring).isEnabled());
        assertEquals("Dinsdag", text(row(weeks, 1), R.id.item_txt_day));
        assertEquals("49", text(row(weeks, 1), R.id.item_txt_week_number));

        // A row bound again to a week without a day shows no day.
        WeekReportData noDay = new Gson().fromJson("{\"name\":\"Anna\",\"lname\":\"Koster\",\"week_number\":\"50\",\"status\":\"0\"}", WeekReportData.class);
        ((WeekReportAdapter) weeks.getAdapter()).updateList(new ArrayList<>(Collections.singletonList(noDay)));
        // An empty day here, rather than one left over from the earlier binding, shows that the
        // adapter writes the day text on every bind.
        assertEquals("", text(row(weeks, 0), R.id.item_txt_day));
    }
}
