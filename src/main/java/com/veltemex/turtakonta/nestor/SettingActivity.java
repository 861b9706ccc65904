/*
 * Loads the tutor's install data on a worker thread through NetworkManager.getInstall. On status
 * 1, bindData reads Common's installJson "data", keeps tutor_id, and wraps each student in its own
 * single-item Parent group for an expandable ParentAdapter. The save button copies the adapter's
 * groups into outParents and starts a second worker. That worker turns each group's student into
 * an OutStudent, serialises an OutParent with Gson and sends it through updateInstall. Both
 * workers post an int code to a main-thread Handler that hides the shared progress dialog. Saving
 * depends on bindData having set tutor_id and created the adapter first.
 */
package com.veltemex.turtakonta.nestor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veltemex.turtakonta.nestor.adapter.ParentAdapter;
import com.veltemex.turtakonta.nestor.common.BaseActivity;
import com.veltemex.turtakonta.nestor.common.Common;
import com.veltemex.turtakonta.nestor.common.Utils;
import com.veltemex.turtakonta.nestor.net.NetworkManager;
import com.veltemex.turtakonta.nestor.pojo.OutParent;
import com.veltemex.turtakonta.nestor.pojo.OutStudent;
import com.veltemex.turtakonta.nestor.pojo.Parent;
import com.veltemex.turtakonta.nestor.pojo.Student;
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

	private final static String TAG = SettingActivity.class.getSimpleName();

	ProgressDialog mProgDlg;

	EditText edtSchool, edtDirecteur, edtTel;
	private ParentAdapter parentAdapter;
	/**
	 * The group most recently expanded. The expand listener uses it to close that group when
	 * another one opens.
	 */
	private ExpandableGroup expandedGroup;
	/**
	 * Assigned on the main thread by the save click and read by the save worker.
	 */
	private List<Parent> outParents;
	/**
	 * Set by bindData from installJson. The save worker parses it as an int, so it must hold
	 * decimal digits.
	 */
	private String tutor_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		mProgDlg = new ProgressDialog(this);
		mProgDlg.setCancelable(false);

		edtSchool = findViewById(R.id.edtSchool);
		edtDirecteur = findViewById(R.id.edtDirecteur);
		edtTel = findViewById(R.id.edtTel);

		findViewById(R.id.RnSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Takes the adapter's current list before the worker starts; if the load never
				// reached bindData, there is nothing to save.
				if (parentAdapter == null)
					return;
				outParents = parentAdapter.getParents();
				mProgDlg.setMessage("Saving..");
				mProgDlg.show();
				new Thread(mLoadRunnable_save).start();
			}
		});
        findViewById(R.id.RnNoti).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, NotificationsActivity.class));
            }
        });

		loadData();
	}

	private void loadData(){
		// The message is set on every call because the same dialog also shows "Saving.." for the
		// save path.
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
				Toast.makeText(SettingActivity.this, "No data", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(SettingActivity.this, "Network error!", Toast.LENGTH_SHORT).show();
			}

		}
	};

	private Runnable mLoadRunnable = new Runnable(){

		@Override
		public void run() {

			// The status code is forwarded unchanged as msg.what. The worker itself touches no
			// views.
			int what = NetworkManager.getManager().getInstall();
			mLoadHandler.sendEmptyMessage(what);
		}

	};

	private void bindData(){

		try {
			// A missing key or wrong type throws JSONException before the adapter is created. On a
			// first load, parentAdapter then stays null, so the save click returns early.
			JSONObject data = Common.getInstance().installJson.getJSONObject("data");
			tutor_id = data.getString("tutor_id");

			JSONArray students = data.getJSONArray("student");
			List<Parent> parents = new ArrayList<>();
			for (int i = 0; i < students.length(); i++) {
				JSONObject jsonStudent = students.getJSONObject(i);
				Student student = new Gson().fromJson(jsonStudent.toString(), Student.class);
				// Each student becomes its own group, titled with the student's name and holding
				// that student as its only child. For example, 3 students yield 3 groups of one
				// item each, and the save worker relies on this through getItems().get(0).
				parents.add(new Parent(student.getName(), Collections.singletonList(student)));
			}

			parentAdapter = new ParentAdapter(parents);
			// keep at most one group expanded at a time
			parentAdapter.setOnGroupExpandCollapseListener(new GroupExpandCollapseListener() {
				@Override
				public void onGroupExpanded(ExpandableGroup group) {
					// When group B expands while A is still open, A is toggled closed. The
					// isGroupExpanded check keeps a group the user already collapsed from being
					// toggled back open.
					if (expandedGroup != null && !expandedGroup.equals(group) && parentAdapter.isGroupExpanded(expandedGroup)) {
						parentAdapter.toggleGroup(expandedGroup);
					}
					expandedGroup = group;
				}

				@Override
				public void onGroupCollapsed(ExpandableGroup group) {
				}
			});
			RecyclerView recyclerView = findViewById(R.id.recycler_view);
			recyclerView.setLayoutManager(new LinearLayoutManager(this));
			recyclerView.setAdapter(parentAdapter);
			ViewCompat.setNestedScrollingEnabled(recyclerView, false);

		} catch (JSONException e) {
			// Only a warning is logged, and the list is left without an adapter.
			Log.w(TAG, "bindData: ", e);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The adapter exists only after a successful bind, so before then no expansion state is
		// written.
		if (parentAdapter != null)
			parentAdapter.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (parentAdapter != null)
			parentAdapter.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 5 marks the setting entry of the bottom menu.
		initActionBar(5);
		Utils.Log.d(TAG, "test");
	}

	private Handler mLoadHandler_save = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgDlg.hide();
			// Uses the same code scheme as the load handler, with "saved" as the success message.
			if (msg.what == 1) {
				Toast.makeText(SettingActivity.this, "saved", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 0) {
				Toast.makeText(SettingActivity.this, "No data", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(SettingActivity.this, "Network error!", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private Runnable mLoadRunnable_save = new Runnable() {

		@Override
		public void run() {
			OutParent outParent = new OutParent();
			// parseInt throws NumberFormatException if tutor_id is null or not a decimal number.
			// For example, "42" becomes 42.
			outParent.setTutorId(Integer.parseInt(tutor_id));
			List<OutStudent> outStudents = new ArrayList<>();
			for (Parent parent : outParents) {
				// Index 0 is the group's only student, as built in bindData.
				Student student = parent.getItems().get(0);
				OutStudent os = new OutStudent();
				// Contact fields and location are copied as they are, while student_id and
				// tutoring_day are converted from strings to ints (for example "3" becomes 3).
				os.setParent1(student.getParent1());
				os.setParent1Mob(student.getParent1_mob());
				os.setParent1Email(student.getParent1_email());
				os.setParent2(student.getParent2());
				os.setParent2Email(student.getParent2_email());
				os.setParent2Mob(student.getParent2_mob());
				os.setLocation(student.getLocation());
				os.setStudentId(Integer.parseInt(student.getStudent_id()));
				os.setTutoringDay(Integer.parseInt(student.getTutoring_day()));
				outStudents.add(os);
			}

			outParent.setStudent(outStudents);
			// The whole payload for every student goes to the server as one JSON string.
			String jsonMyObject = new Gson().toJson(outParent, OutParent.class);

			int what = NetworkManager.getManager().updateInstall(jsonMyObject);
			mLoadHandler_save.sendEmptyMessage(what);
		}

	};
}
