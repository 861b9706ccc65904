/*
 * Lists the user's notifications and lets each be accepted or rejected. Loading runs
 * NetworkManager's getNotifications() on a worker thread and posts its code to mLoadHandler, which
 * on 1 turns each entry of Common's notificationJson data array into a Data model for the
 * RecyclerView adapter. A row tap sets the activity fields id, respond and reason, which
 * mRespondRunnable reads on its own thread when calling respondNotifications; a rejection first
 * collects a reason in a dialog. Whatever the response result, mRespondHandler reloads the whole
 * list.
 */
package com.veltemex.turtakonta.nestor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veltemex.turtakonta.nestor.adapter.Data;
import com.veltemex.turtakonta.nestor.adapter.NotificationsAdapter;
import com.veltemex.turtakonta.nestor.common.Common;
import com.veltemex.turtakonta.nestor.net.NetworkManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsActivity extends Activity {

    private static final String TAG = NotificationsActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private NotificationsAdapter mAdapter;
    /**
     * Lets the inner listeners, runnables and handlers reach this activity's fields and serve as
     * the Context for toasts and dialogs.
     */
    private NotificationsActivity mActivity;
    /**
     * Passed to the adapter at construction; loadData and bindData change this list and then call
     * notifyDataSetChanged so the screen follows.
     */
    private ArrayList<Data> modelList = new ArrayList<>();
    /**
     * Inputs for respondNotifications, written on the main thread by the row and dialog listeners
     * just before mRespondRunnable starts, then read by that worker thread.
     */
    private String id, reason;
    private int respond;
    ProgressDialog mProgDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        mActivity = this;
        mProgDlg = new ProgressDialog(mActivity);
        mProgDlg.setCancelable(false);
        recyclerView = findViewById(R.id.rv_notification);
        findViewById(R.id.RnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mAdapter = new NotificationsAdapter(mActivity, modelList);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                mManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.divider_recyclerview));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(mAdapter);

        mAdapter.SetOnItemClickListener(new NotificationsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Data model, boolean isAccept) {

                // A status of "2" blocks any response with a toast; every other status goes on to
                // accept or reject.
                if (model.getStatus().equalsIgnoreCase("2")) {
                    Toast.makeText(mActivity, "Not Allowed", Toast.LENGTH_SHORT).show();
                } else {
                    mActivity.id = model.getId();
                    // Accept sends respond 1 with an empty reason at once; reject sets respond 2
                    // and waits for the remarks dialog to supply a reason before the request
                    // starts.
                    if (isAccept) {
                        mActivity.respond = 1;
                        mActivity.reason = "";
                        mProgDlg.setMessage("Loading!");
                        mProgDlg.show();
                        new Thread(mRespondRunnable).start();
                    } else {
                        mActivity.respond = 2;
                        openRemarksDialog();
                    }

                }

            }

        });
        loadData();
    }

    // Notification loading func
    private void loadData() {
        // bindData only appends, so clearing here is what stops rows from doubling after each
        // respond cycle reloads.
        modelList.clear();
        mAdapter.notifyDataSetChanged();
        mProgDlg.setMessage("Loading!");
        mProgDlg.show();
        new Thread(mLoadRunnable).start();
    }

    private void openRemarksDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_edittext, null);
        // The positive button gets an empty listener below only so AlertDialog creates it; its
        // real click handling is attached after show().
        final AlertDialog alert = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
        alert.setMessage("Geef een korte toelichting");
        alert.setTitle("Reden");
        final EditText etComments = dialogView.findViewById(R.id.et_remarks);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, "Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alert.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alert.setView(dialogView);
        alert.show();
        // Replace the default listener so the dialog stays open while the reason is empty
        Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        // getButton returns the button only once the dialog has been shown, so this has to follow
        // alert.show().
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.reason = etComments.getText().toString();
                // Only null or zero-length text is refused; whitespace-only text passes as the
                // reason.
                if (TextUtils.isEmpty(mActivity.reason)) {
                    Toast.makeText(mActivity, "You need to provide Rejection reason.", Toast.LENGTH_SHORT).show();
                } else {
                    alert.dismiss();
                    mProgDlg.setMessage("Loading!");
                    mProgDlg.show();
                    new Thread(mRespondRunnable).start();
                }
            }
        });
    }

    /**
     * Bound to the main looper because field initialisers run during construction on the main
     * thread; hide() closes the dialog whatever the code.
     */
    private Handler mLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mProgDlg.hide();

            if (msg.what == 1) {

                bindData();

            } else if (msg.what == 0) {

                Toast.makeText(mActivity, "No data", Toast.LENGTH_SHORT).show();

            } else {

                Toast.makeText(mActivity, "Network error!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private Runnable mLoadRunnable = new Runnable() {
        public void run() {
            int rdata = NetworkManager.getManager().getNotifications();
            mLoadHandler.sendEmptyMessage(rdata);
        }
    };

    /*Respond notification*/
    private Handler mRespondHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mProgDlg.hide();

            if (msg.what == 1) {

                Toast.makeText(mActivity, "Bedankt voor je reactie!", Toast.LENGTH_SHORT).show();


            } else if (msg.what == 0) {

                Toast.makeText(mActivity, "No data", Toast.LENGTH_SHORT).show();

            } else {

                Toast.makeText(mActivity, "Network error!", Toast.LENGTH_SHORT).show();
            }
            // Reloading after every outcome, errors included, clears the list and fetches current
            // statuses again.
            loadData();
        }
    };

    private Runnable mRespondRunnable = new Runnable() {
        public void run() {
            // Sends the respond value (1 accept, 2 reject), the reason and the notification id
            // captured by the listeners; the result code goes to mRespondHandler.
            int rdata = NetworkManager.getManager().respondNotifications(mActivity.respond, mActivity.reason, mActivity.id);
            mRespondHandler.sendEmptyMessage(rdata);
        }
    };

    private void bindData() {
        try {
            // Each element is turned back into a string and mapped by Gson onto a Data object; on
            // JSONException the loop stops, the error is logged and notifyDataSetChanged is
            // skipped.
            JSONArray jArryNotifications = Common.getInstance().notificationJson.getJSONArray("data");
            for (int i = 0; i < jArryNotifications.length(); i++) {
                JSONObject itemObject = jArryNotifications.getJSONObject(i);
                Data model = new Gson().fromJson(itemObject.toString(), Data.class);
                modelList.add(model);
            }

            mAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            Log.w(TAG, "bindData: ", e);
        }
    }
}
