/*
 * Checks the calendar screen against the two events the test server holds: each row heads with
 * weekday and date, the training row shows its start time, the holiday row hides it, and a row's
 * detail icon opens its description.
 */
package com.veltemex.turtakonta.nestor;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;

public class CalendarTest extends ServerTest {

    @Test
    public void eventsShowWeekdayAndDateAndOpenTheirContent() {
        signIn();
        CalendarActivity calendar = open(CalendarActivity.class);
        LinearLayout rows = calendar.findViewById(R.id.lnContainer);
        // Rows appear only after the events request returns, so the test polls for both.
        waitFor(() -> rows.getChildCount() == 2);

        View training = rows.getChildAt(0);
        assertEquals("Monday, 14 December", text(training, R.id.txtEventDate));
        assertEquals("16:00", text(training, R.id.txtStartTime));
        assertEquals(View.VISIBLE, training.findViewById(R.id.txtStartTime).getVisibility());
        View holiday = rows.getChildAt(1);
        assertEquals("Thursday, 24 December", text(holiday, R.id.txtEventDate));
        assertEquals(View.GONE, holiday.findViewById(R.id.txtStartTime).getVisibility());

        holiday.findViewById(R.id.imgDetail).performClick();
        // The detail screen opens from the intent the calendar started.
        CalendarDetailActivity detail = open(CalendarDetailActivity.class, started(calendar));
        assertEquals("Geen lessen tot 4 januari.", text(detail, R.id.txtDescription));
    }
}
