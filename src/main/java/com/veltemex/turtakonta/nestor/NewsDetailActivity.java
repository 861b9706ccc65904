/*
 * Shows the content text of the news entry that NewsActivity stored in Common's selectNewsJson
 * just before starting this screen; the back control simply triggers onBackPressed.
 */
package com.veltemex.turtakonta.nestor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltemex.turtakonta.nestor.common.Common;

import org.json.JSONException;

public class NewsDetailActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        View rnBack = findViewById(R.id.RnBack);
        rnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        TextView txtDescription = findViewById(R.id.txtDescription);

        try {

            // If the entry has no content key, the JSONException is swallowed and the text view
            // keeps its layout default.
            txtDescription.setText(Common.getInstance().selectNewsJson.getString("content"));

        } catch (JSONException e) {
        }
    }
}
