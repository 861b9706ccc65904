/*
 * Lists the tutors in a RecyclerView with dividers. loadData clears the shared modelList, shows
 * the progress dialog and runs NetworkManager.getTutors on a worker thread, which posts its status
 * code to mLoadHandler on the main thread. On code 1, bindData maps each element of Common's
 * tutorJson "data" array to TutorData with Gson and passes the refilled list to the adapter. A
 * second runnable and handler pair sends a notification response from id, reason and respond, then
 * reloads the list.
 */
package com.veltemex.turtakonta.nestor;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.veltemex.turtakonta.nestor.adapter.TutorData;
import com.veltemex.turtakonta.nestor.adapter.TutorsAdapter;
import com.veltemex.turtakonta.nestor.common.BaseActivity;
import com.veltemex.turtakonta.nestor.common.Common;
import com.veltemex.turtakonta.nestor.common.Utils;
import com.veltemex.turtakonta.nestor.net.NetworkManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TutorActivity extends BaseActivity {

	private final static String TAG = TutorActivity.class.getSimpleName();

	/**
	 * The activity itself, used as the Context inside the anonymous handlers.
	 */
	private TutorActivity mActivity;
	ProgressDialog mProgDlg;

	private RecyclerView recyclerView;
	/**
	 * The same list object is handed to the adapter at construction and again through updateList.
	 */
	private ArrayList<TutorData> modelList = new ArrayList<>();
	private TutorsAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tutors);

		mActivity = TutorActivity.this;
		mProgDlg = new ProgressDialog(mActivity);
		mProgDlg.setCancelable(false);

		recyclerView = findViewById(R.id.rv_tutor);

		findViewById(R.id.RnTimesheet).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(TutorActivity.this, WeekReportActivity.class));
			}
		});

		mAdapter = new TutorsAdapter(mActivity, modelList);
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(mLayoutManager);
		DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), mLayoutManager.getOrientation());
		itemDecoration.setDrawable(ContextCompat.getDrawable(TutorActivity.this, R.drawable.divider_recyclerview));
		recyclerView.addItemDecoration(itemDecoration);
		recyclerView.setAdapter(mAdapter);

		loadData();
	}

	private void loadData(){
		// Cleared before every fetch so each bind starts from empty. For example, the reload after
		// a response does not append a second copy of the same tutors.
		modelList.clear();

		mProgDlg.setMessage("Loading!");
		mProgDlg.show();

		new Thread(mLoadRunnable).start();
	}

	private Handler mLoadHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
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
			int what = NetworkManager.getManager().getTutors();
			mLoadHandler.sendEmptyMessage(what);
		}
	};

	private void bindData(){

		try {
			// If "data" is missing nothing is added. If an element fails mid-loop, the rows parsed
			// so far stay in modelList but updateList is not called.
			JSONArray tutors = Common.getInstance().tutorJson.getJSONArray("data");
			for (int i = 0; i < tutors.length(); i++) {

				JSONObject jsonTutor = tutors.getJSONObject(i);
				TutorData tutor = new Gson().fromJson(jsonTutor.toString(), TutorData.class);
				modelList.add(tutor);
			}
			mAdapter.updateList(modelList);


		} catch (JSONException e) {
			Log.w(TAG, "bindData: ", e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 6 marks the tutor entry of the bottom menu.
		initActionBar(6);
		Utils.Log.d(TAG, "test");
	}


	/**
	 * Inputs read by mRespondRunnable on its worker thread. They have to be set before that
	 * runnable starts.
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

			// The list reloads whatever the outcome, which clears it and shows the dialog again.
			loadData();
		}
	};
	private Runnable mRespondRunnable = new Runnable(){

		@Override
		public void run() {

			// The arguments are passed in the order respond, reason, id.
			int what = NetworkManager.getManager().respondNotifications(respond, reason, id);
			mRespondHandler.sendEmptyMessage(what);
		}

	};
}
