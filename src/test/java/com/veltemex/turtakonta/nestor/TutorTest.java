package com.veltemex.turtakonta.nestor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class TutorTest extends ServerTest {

    private static TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    @Test
    public void tutorsShowTheirDayAndTheWeekReportWhetherTutoringTookPlace() {
        signIn();
        TutorActivity tutors = open(TutorActivity.class);
        RecyclerView list = tutors.findViewById(R.id.rv_tutor);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View kevin = row(list, 1);
        assertEquals("Kevin Wong", text(kevin, R.id.item_txt_title).getText().toString());
        assertEquals("Mila Pinas", text(kevin, R.id.item_txt_pupil).getText().toString());
        assertEquals("Donderdag", text(kevin, R.id.item_txt_guidance_day).getText().toString());
        assertEquals("Extern", text(kevin, R.id.item_txt_location).getText().toString());

        tutors.findViewById(R.id.RnTimesheet).performClick();
        WeekReportActivity report = open(WeekReportActivity.class, started(tutors));
        RecyclerView weeks = report.findViewById(R.id.rv_week_report);
        waitFor(() -> weeks.getAdapter().getItemCount() == 2);
        TextView held = text(row(weeks, 0), R.id.item_txt_tutoring);
        TextView missed = text(row(weeks, 1), R.id.item_txt_tutoring);
        assertEquals("Ja", held.getText().toString());
        assertTrue(held.isEnabled());
        assertEquals("Nee", missed.getText().toString());
        assertFalse(missed.isEnabled());
        assertEquals("Dinsdag", text(row(weeks, 1), R.id.item_txt_day).getText().toString());
        assertEquals("49", text(row(weeks, 1), R.id.item_txt_week_number).getText().toString());
    }
}
