package com.veltemex.turtakonta.nestor;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

public class CalendarTest extends ServerTest {

    private static TextView text(View view, int id) {
        return (TextView) view.findViewById(id);
    }

    @Test
    public void eventsShowWeekdayAndDateAndOpenTheirContent() {
        signIn();
        CalendarActivity calendar = open(CalendarActivity.class);
        LinearLayout rows = calendar.findViewById(R.id.lnContainer);
        waitFor(() -> rows.getChildCount() == 2);

        View training = rows.getChildAt(0);
        assertEquals("Monday, 14 December", text(training, R.id.txtEventDate).getText().toString());
        assertEquals("16:00", text(training, R.id.txtStartTime).getText().toString());
        assertEquals(View.VISIBLE, text(training, R.id.txtStartTime).getVisibility());
        View holiday = rows.getChildAt(1);
        assertEquals("Thursday, 24 December", text(holiday, R.id.txtEventDate).getText().toString());
        assertEquals(View.GONE, text(holiday, R.id.txtStartTime).getVisibility());

        holiday.findViewById(R.id.imgDetail).performClick();
        CalendarDetailActivity detail = open(CalendarDetailActivity.class, started(calendar));
        assertEquals("Geen lessen tot 4 januari.", text(detail.getWindow().getDecorView(), R.id.txtDescription).getText().toString());
    }
}
