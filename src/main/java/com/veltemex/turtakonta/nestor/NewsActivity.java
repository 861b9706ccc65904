/*
 * Shows a list of news items. onCreate shows a blocking progress dialog and starts a background
 * thread that calls NetworkManager's news(), whose int result is posted to a main-thread Handler.
 * On result 1 the handler rebuilds the list from the JSON held in Common's newsJson, inflating one
 * news_item row per entry; 0 or any other value only shows a toast. Tapping a row's detail area
 * stores that entry in Common's selectNewsJson before opening NewsDetailActivity, which reads it
 * from there.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltemex.turtakonta.nestor.common.BaseActivity;
import com.veltemex.turtakonta.nestor.common.Common;
import com.veltemex.turtakonta.nestor.net.NetworkManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends BaseActivity {

    ProgressDialog mProgDlg;
    LinearLayout lnContainer;

    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so it binds to the main looper and may touch views; hide() runs first so the dialog closes
     * on every outcome.
     */
    private Handler mLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mProgDlg.hide();

            if (msg.what == 1) {

                bindData();

            } else if (msg.what == 0) {

                Toast.makeText(NewsActivity.this, "No data", Toast.LENGTH_SHORT).show();

            } else {

                Toast.makeText(NewsActivity.this, "Network error!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private Runnable mLoadRunnable = new Runnable() {
        public void run() {
            // Runs off the main thread; the returned code is passed unchanged as msg.what, so it
            // is read by the 1 / 0 / other split in the handler.
            int rdata = NetworkManager.getManager().news();
            mLoadHandler.sendEmptyMessage(rdata);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        mProgDlg = new ProgressDialog(NewsActivity.this);
        mProgDlg.setMessage("Loading!");
        mProgDlg.setCancelable(false);

        lnContainer = findViewById(R.id.lnContainer);

        loadData();
    }

    private void loadData() {

        mProgDlg.show();
        new Thread(mLoadRunnable).start();
    }

    private void bindData() {

        // Clearing first keeps rows from piling up if binding runs more than once.
        lnContainer.removeAllViews();

        try {

            // A missing key or a non-array data value raises JSONException, which ends binding
            // with no message; rows already added stay on screen.
            JSONArray jsNews = Common.getInstance().newsJson.getJSONArray("data");

            for (int i = 0; i < jsNews.length(); i ++) {

                final JSONObject item = jsNews.getJSONObject(i);

                View itemView = LayoutInflater.from(NewsActivity.this).inflate(R.layout.news_item, null);

                TextView txtDate = itemView.findViewById(R.id.txtDate);
                String strCreatedOn = item.getString("created_on");
                // Keeps only the part before the first space and reorders its three dash-separated
                // parts, so a value shaped YYYY-MM-DD hh:mm:ss is shown as DD-MM-YYYY; with fewer
                // than two dashes the index 2 lookup throws.
                strCreatedOn = strCreatedOn.split(" ")[0];

                String[] tempCon = strCreatedOn.split("-");
                strCreatedOn = tempCon[2] + "-" + tempCon[1] + "-" + tempCon[0];
                txtDate.setText(strCreatedOn);

                ImageView imgNews =  itemView.findViewById(R.id.imgNews);
                // load image from url
                ImageLoader.getInstance().displayImage(item.getString("image"), imgNews, Common.getInstance().displayImageOptions);

                TextView txtTitle = itemView.findViewById(R.id.txtTitle);
                txtTitle.setText(item.getString("title"));

                TextView txtContent = itemView.findViewById(R.id.txtContent);
                txtContent.setText(item.getString("content"));

                LinearLayout lnDetail = itemView.findViewById(R.id.lnDetail);
                lnDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // item is final, so each listener captures its own row's entry; the detail
                        // screen reads it back from Common rather than from the intent.
                        Common.getInstance().selectNewsJson = item;
                        startActivity(new Intent(NewsActivity.this, NewsDetailActivity.class));
                    }
                });

                lnContainer.addView(itemView);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        initActionBar(1);
    }
}
