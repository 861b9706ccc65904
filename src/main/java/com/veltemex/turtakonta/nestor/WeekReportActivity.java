/*
 * Loads the weekly report on a worker thread through NetworkManager.getWeekReport and lists it in
 * a RecyclerView with dividers. loadData clears the shared modelList, shows a non-cancelable
 * dialog and starts the worker. The worker hands only a status code to mLoadHandler on the main
 * thread. On success, bindData converts each element of Common's weekReportJson "data" array into
 * WeekReportData and pushes the list to the adapter. A response runnable and handler, driven by
 * id, reason and respond, call respondNotifications and then reload the report.
 */
package com.veltemex.turtakonta.nestor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veltemex.turtakonta.nestor.adapter.WeekReportAdapter;
import com.veltemex.turtakonta.nestor.adapter.WeekReportData;
import com.veltemex.turtakonta.nestor.common.Common;
import com.veltemex.turtakonta.nestor.net.NetworkManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the weekly report rows from weekReportJson; the back button simply finishes the screen.
 */
public class WeekReportActivity extends Activity {

	private final static String TAG = WeekReportActivity.class.getSimpleName();

	/**
	 * The activity itself, used as the Context for the dialog, adapter and toasts.
	 */
	private WeekReportActivity mActivity;
	ProgressDialog mProgDlg;

	private RecyclerView recyclerView;
	/**
	 * Shared with the adapter, which receives this same list at construction and in updateList.
	 */
	private ArrayList<WeekReportData> modelList = new ArrayList<>();
	private WeekReportAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_week_report);

		mActivity = WeekReportActivity.this;
		mProgDlg = new ProgressDialog(mActivity);
		mProgDlg.setCancelable(false);

		recyclerView = findViewById(R.id.rv_week_report);

		findViewById(R.id.RnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		mAdapter = new WeekReportAdapter(mActivity, modelList);
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(mLayoutManager);
		DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), mLayoutManager.getOrientation());
		itemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.divider_recyclerview));
		recyclerView.addItemDecoration(itemDecoration);
		recyclerView.setAdapter(mAdapter);

		loadData();

	}
	private void loadData(){
		// Emptied before each fetch so a reload replaces the rows instead of appending to them.
		modelList.clear();

		mProgDlg.setMessage("Loading!");
		mProgDlg.show();

		new Thread(mLoadRunnable).start();
	}

	private Handler mLoadHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// 1 binds weekReportJson, 0 shows "No data", and any other code is treated as a
			// network error.
			mProgDlg.hide();
			if(msg.what == 1) {
				bindData();
			} else if(msg.what == 0) {
				Toast.makeText(mActivity, "No data", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mActivity, "Network error!", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private Runnable mLoadRunnable = new Runnable(){
		@Override
		public void run() {
			// Only the int code crosses back to the main thread. The report itself is read later
			// from weekReportJson.
			int what = NetworkManager.getManager().getWeekReport();
			mLoadHandler.sendEmptyMessage(what);
		}
	};

	private void bindData(){

		try {
			// A JSONException stops the loop. Rows added before it stay in modelList, but the
			// adapter is not updated.
			JSONArray reports = Common.getInstance().weekReportJson.getJSONArray("data");
			for (int i = 0; i < reports.length(); i++) {

				JSONObject jsonReport = reports.getJSONObject(i);
				// Each element is turned back into JSON text, and Gson maps that text onto
				// WeekReportData's fields.
				WeekReportData report = new Gson().fromJson(jsonReport.toString(), WeekReportData.class);
				modelList.add(report);
			}
			// Called once after the loop, so the adapter receives the complete list.
			mAdapter.updateList(modelList);


		} catch (JSONException e) {
			Log.w(TAG, "bindData: ", e);
		}
	}

	/**
	 * Inputs for mRespondRunnable. They must be set before it starts.
	 */
	private String id, reason;
	private int respond;
	private Handler mRespondHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			mProgDlg.hide();
			if(msg.what == 1) {
				Toast.makeText(mActivity, "Success", Toast.LENGTH_SHORT).show();
			} else if(msg.what == 0) {
				Toast.makeText(mActivity, "No data", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mActivity, "Network error!", Toast.LENGTH_SHORT).show();
			}

			// The report reloads after every response, whether it succeeded or failed.
			loadData();
		}
	};
	private Runnable mRespondRunnable = new Runnable(){

		@Override
		public void run() {

			int what = NetworkManager.getManager().respondNotifications(respond, reason, id);
			mRespondHandler.sendEmptyMessage(what);
		}

	};
}
