/*
 * Calls NetworkManager.getManager().events() on a worker thread and passes the returned int code
 * to a Handler on the main thread. A code of 1 runs bindData, which reads the "data" array of
 * Common's eventJson and adds one calendar_item row per event to lnContainer; any other code only
 * shows a toast. Tapping a row's detail image stores that event in Common.selectEventJson, then
 * opens CalendarDetailActivity. Each row's date line joins a weekday name from getDateDay with a
 * day-and-month string from getDate.
 */
package com.veltemex.turtakonta.nestor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltemex.turtakonta.nestor.common.BaseActivity;
import com.veltemex.turtakonta.nestor.common.Common;
import com.veltemex.turtakonta.nestor.net.NetworkManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarActivity extends BaseActivity {

    LinearLayout         lnContainer;
    ProgressDialog mProgDlg;

    /**
     * Field initializers run while the activity is built on the main thread, so this Handler
     * delivers there and may touch views. msg.what is the code from events(): 1 binds, 0 means no
     * data, and every other value is treated as a network error. The dialog is hidden in all three
     * cases.
     */
    private Handler mLoadHandler = new Handler() {
        public void handleMessage(Message msg) {
            mProgDlg.hide();

            if (msg.what == 1) {
                bindData();
            }
            else if (msg.what == 0){
                Toast.makeText(CalendarActivity.this, "No data", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(CalendarActivity.this, "Network error!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Only the status code is posted back; bindData reads the event data from Common, not from the
     * message.
     */
    private Runnable mLoadRunnable = new Runnable() {
        @Override
        public void run() {
            int ret = NetworkManager.getManager().events();
            mLoadHandler.sendEmptyMessage(ret);
        }
    };

    /**
     * Parses date with the given pattern and maps Calendar.DAY_OF_WEEK to an English name; all
     * seven values have a case. SimpleDateFormat and Calendar both use the default time zone, so
     * the weekday matches the written date. An unparseable string makes parse throw.
     */
    public static String getDateDay(String date, String dateFormat) throws Exception {
        String day = "";

         SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date myDate = sdf.parse(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(myDate);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        switch(dayOfWeek){
            case Calendar.MONDAY:
                day = "Monday";
                break;
            case Calendar.TUESDAY:
                day = "Tuesday";
                break;
            case Calendar.WEDNESDAY:
                day = "Wednesday";
                break;
            case Calendar.THURSDAY:
                day = "Thursday";
                break;
            case Calendar.FRIDAY:
                day = "Friday";
                break;
            case Calendar.SATURDAY:
                day = "Saturday";
                break;
            case Calendar.SUNDAY:
                day = "Sunday";
                break;
        }
        return day;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        mProgDlg = new ProgressDialog(this);
        mProgDlg.setMessage("Loading!");
        mProgDlg.setCancelable(false);
        lnContainer = findViewById(R.id.lnContainer);
        // Cleared before the first load; bindData clears it again, so a later bind replaces rows
        // instead of appending them.
        lnContainer.removeAllViews();
        loadData();
    }
    private void loadData() {
        mProgDlg.show();
        new Thread(mLoadRunnable).start();
    }
    private void bindData() {
        lnContainer.removeAllViews();
        try {
            // A JSONException here or inside the loop is caught at the end, so a missing "data"
            // key shows nothing and a bad entry stops the loop with earlier rows already added.
            final JSONArray data_array = Common.getInstance().eventJson.getJSONArray("data");

            for (int i = 0; i < data_array.length(); i++) {
                final JSONObject obj = data_array.getJSONObject(i);

                View item = LayoutInflater.from(this).inflate(R.layout.calendar_item, null);
                ImageView imgDetail = item.findViewById(R.id.imgDetail);
                imgDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each listener captures its own row's obj, and it must be stored before
                        // startActivity because CalendarDetailActivity reads selectEventJson in
                        // onCreate.
                        Common.getInstance().selectEventJson = obj;
                        Intent intent = new Intent(CalendarActivity.this, CalendarDetailActivity.class);
                        startActivity(intent);
                    }
                });

                TextView txtStartTime = item.findViewById(R.id.txtStartTime);
                txtStartTime.setText(obj.getString("starttime"));

                if (obj.getString("starttime").equals("")) {
                    txtStartTime.setVisibility(View.GONE);
                }

                TextView txtTitle = item.findViewById(R.id.txtTitle);
                txtTitle.setText(obj.getString("title"));

                TextView txtEventDate = item.findViewById(R.id.txtEventDate);

                String day = "";
                // If event_date does not parse as yyyy-MM-dd, the weekday stays empty and the line
                // reads like ", 09 March".
                try {
                    day = getDateDay(obj.getString("event_date"), "yyyy-MM-dd");
                } catch (Exception error) {

                }

                txtEventDate.setText(day + ", " + getDate(obj.getString("event_date")));

                lnContainer.addView(item);
            }

        } catch (JSONException e) {
        }
    }

    /**
     * Splits on '-' and builds "day Month": parts for year, "03" and "09" give "09 March". The day
     * keeps its leading zero, a month outside 01 to 12 leaves only the day and a trailing space,
     * and fewer than three parts throws ArrayIndexOutOfBoundsException.
     */
    private String getDate(String calendarDate)
    {
        String[] aryDate = calendarDate.split("-");

        String date = aryDate[2] + " ";

        if (aryDate[1].equals("01"))
        {
            date += "January";
        }
        else if (aryDate[1].equals("02"))
        {
            date += "February";
        }
        else if (aryDate[1].equals("03"))
        {
            date += "March";
        }
        else if (aryDate[1].equals("04"))
        {
            date += "April";
        }
        else if (aryDate[1].equals("05"))
        {
            date += "May";
        }
        else if (aryDate[1].equals("06"))
        {
            date += "June";
        }
        else if (aryDate[1].equals("07"))
        {
            date += "July";
        }
        else if (aryDate[1].equals("08"))
        {
            date += "August";
        }
        else if (aryDate[1].equals("09"))
        {
            date += "September";
        }
        else if (aryDate[1].equals("10"))
        {
            date += "October";
        }
        else if (aryDate[1].equals("11"))
        {
            date += "November";
        }
        else if (aryDate[1].equals("12"))
        {
            date += "December";
        }
        return date;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only at creation, passing 3; DocumentActivity
        // passes 2.
        initActionBar(3);

    }
}
