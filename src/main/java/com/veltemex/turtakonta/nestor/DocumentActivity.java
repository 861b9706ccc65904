/*
 * Calls NetworkManager.getManager().document() on a worker thread and posts the int code to a
 * main-thread Handler, which binds on 1 and shows a toast otherwise. bindData treats each entry of
 * Common's documentJson "data" array as a category. It inflates one document_item per category
 * and, inside that item's own container, one document_content_item for each entry of its
 * "category_document" array. Tapping an entry opens DocumentDetailActivity with the entry's
 * "document_file" string as an extra.
 */
package com.veltemex.turtakonta.nestor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltemex.turtakonta.nestor.common.BaseActivity;
import com.veltemex.turtakonta.nestor.common.Common;
import com.veltemex.turtakonta.nestor.net.NetworkManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentActivity extends BaseActivity {

    LinearLayout lnContainer;

    ProgressDialog mProgDlg;

    /**
     * Created on the main thread, so handleMessage can update views; the dialog is hidden for
     * every code before 1, 0 or any other value is handled.
     */
    private Handler mLoadHandler = new Handler() {
        public void handleMessage(Message msg) {
            mProgDlg.hide();

            if (msg.what == 1) {
                bindData();
            }
            else if (msg.what == 0){
                Toast.makeText(DocumentActivity.this, "No data", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(DocumentActivity.this, "Network error!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private Runnable mLoadRunnable = new Runnable() {
        @Override
        public void run() {
            int ret = NetworkManager.getManager().document();
            mLoadHandler.sendEmptyMessage(ret);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);

        mProgDlg = new ProgressDialog(this);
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
        // Cleared first so a repeated bind replaces the category rows rather than adding to them.
        lnContainer.removeAllViews();

        try {
            JSONArray data_array = Common.getInstance().documentJson.getJSONArray("data");

            for (int i = 0; i < data_array.length(); i++) {

                final JSONObject obj = data_array.getJSONObject(i);

                View item = LayoutInflater.from(this).inflate(R.layout.document_item, null);

                TextView txtTitle = item.findViewById(R.id.txtTitle);
                txtTitle.setText(obj.getString("category_name"));

                // The category layout's container shares the screen's id, so it is looked up on
                // item, not the activity, to keep each category's entries inside it.
                LinearLayout lnContainer2 = item.findViewById(R.id.lnContainer);
                lnContainer2.removeAllViews();

                // optJSONArray returns null for a missing or non-array key, so such a category
                // shows only its title. A JSONException in the nested loop ends the whole bind
                // through the outer catch.
                JSONArray category_document_array = obj.optJSONArray("category_document");

                if (category_document_array != null) {

                    for (int j = 0; j < category_document_array.length(); j++) {

                        final JSONObject document_obj = category_document_array.getJSONObject(j);

                        View item2 = LayoutInflater.from(this).inflate(R.layout.document_content_item, null);

                        TextView txtDocumentTitle = item2.findViewById(R.id.txtDocumentTitle);
                        txtDocumentTitle.setText(document_obj.getString("document_title"));

                        LinearLayout lnItem = item2.findViewById(R.id.lnItem);
                        lnItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The file string is read only at tap time; an entry without
                                // "document_file" has its exception swallowed and opens nothing.
                                try {
                                    Intent intent = new Intent(DocumentActivity.this, DocumentDetailActivity.class);
                                    intent.putExtra("document_file", document_obj.getString("document_file"));

                                    startActivity(intent);
                                }catch (JSONException e) {

                                }
                            }
                        });

                        lnContainer2.addView(item2);
                    }
                }

                lnContainer.addView(item);
            }

        } catch (JSONException e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initActionBar(2);
    }

}
