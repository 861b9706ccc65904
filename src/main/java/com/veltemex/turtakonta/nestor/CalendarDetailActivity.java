/*
 * Shows the "content" field of the event that CalendarActivity stored in Common.selectEventJson,
 * with a back control that calls onBackPressed.
 */
package com.veltemex.turtakonta.nestor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltemex.turtakonta.nestor.common.Common;

import org.json.JSONException;

public class CalendarDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_detail);

        findViewById(R.id.RnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView txtDescription = findViewById(R.id.txtDescription);

      try {
          // A missing "content" key is caught and leaves the description empty.
          txtDescription.setText(Common.getInstance().selectEventJson.getString("content"));
      }catch (JSONException e) {

      }
    }
}
