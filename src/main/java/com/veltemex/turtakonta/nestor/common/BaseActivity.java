/*
 * Base screen for the app's activities, giving them a loading dialog and a six-entry bottom menu.
 * The dialog is created on the first showWaiting, reused afterwards, and dismissed in onDestroy if
 * it is still showing. initActionBar routes each menu entry's click to onClick, caches the icon
 * and label views, and marks one entry selected by index, writing that index to the shared Common
 * status. onClick reads that status to ignore a tap on the current entry; otherwise it
 * re-highlights, updates status and starts the matching activity. A subclass must set a content
 * view holding the menu ids and call initActionBar before any tap.
 */
package com.veltemex.turtakonta.nestor.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltemex.turtakonta.nestor.CalendarActivity;
import com.veltemex.turtakonta.nestor.DocumentActivity;
import com.veltemex.turtakonta.nestor.NewsActivity;
import com.veltemex.turtakonta.nestor.ProfileActivity;
import com.veltemex.turtakonta.nestor.R;
import com.veltemex.turtakonta.nestor.SettingActivity;
import com.veltemex.turtakonta.nestor.TutorActivity;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Set to this activity in onCreate and used to build the dialog and the menu intents, so those
	 * must not run before onCreate.
	 */
	protected Context mContext;
	/**
	 * Null until the first showWaiting; after that the same dialog is shown and hidden again.
	 */
	private ProgressDialog mProgDlg;
	private LinearLayout lnCalendar;
	private LinearLayout lnNews;
	private LinearLayout lnDocument;
	private LinearLayout lnProfile;
	private LinearLayout lnSetting;

	/**
	 * Menu icons, assigned in initActionBar; a black drawable marks the selected entry and white
	 * marks the rest.
	 */
	private ImageView imgCalendar;
	private ImageView imgNews;
	private ImageView imgDocument;
	private ImageView imgProfile;
	private ImageView imgSetting;
	private ImageView imgTutor;

	/**
	 * Menu labels; only the selected entry's label is VISIBLE, and the others use INVISIBLE, which
	 * keeps their layout space so the bar does not shift.
	 */
	private TextView txtCalendar;
	private TextView txtNews;
	private TextView txtDocument;
	private TextView txtProfile;
	private TextView txtSetting;
	private TextView txtTutor;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate( savedInstanceState );
		// Set after super.onCreate, so subclasses can use mContext in their own onCreate once they
		// have called super.
		mContext = this;
	}

	/**
	 * Creates the dialog on the first call and then shows it; later calls reuse the same dialog.
	 */
	protected void showWaiting() {
		initWaiting();
		mProgDlg.show();
	}

	private void initWaiting() {
		// The null check keeps a single dialog per activity instance.
		if (mProgDlg == null) {
			mProgDlg = new ProgressDialog(mContext);
			// Cancelable, so the user can dismiss it with the back key before hideWaiting is
			// called.
			mProgDlg.setCancelable(true);
			mProgDlg.setMessage("Loading!!!");
		}
	}

	/**
	 * Requires a prior showWaiting on this activity; before that mProgDlg is null and dismiss
	 * throws NullPointerException.
	 */
	protected void hideWaiting() {
		mProgDlg.dismiss();
	}

	/**
	 * Must run after setContentView with a layout that has all six ln, img and txt ids, because
	 * each findViewById result is used without a null check. All six entries get this activity as
	 * their click listener, so taps go to onClick.
	 */
	public void initActionBar(int selected){
		findViewById(R.id.lnNews).setOnClickListener(this);
		findViewById(R.id.lnDocument).setOnClickListener(this);
		findViewById(R.id.lnCalendar).setOnClickListener(this);
		findViewById(R.id.lnProfile).setOnClickListener(this);
		findViewById(R.id.lnSetting).setOnClickListener(this);
		findViewById(R.id.lnTutor).setOnClickListener(this);

		// Cached in fields because onClick changes these views later without looking them up
		// again.
		imgNews = findViewById(R.id.imgNews);
		imgDocument = findViewById(R.id.imgDocument);
		imgCalendar = findViewById(R.id.imgCalendar);
		imgProfile = findViewById(R.id.imgProfile);
		imgSetting = findViewById(R.id.imgSetting);
		imgTutor = findViewById(R.id.imgTutor);

		txtNews = findViewById(R.id.txtNews);
		txtDocument = findViewById(R.id.txtDocument);
		txtCalendar = findViewById(R.id.txtCalendar);
		txtProfile = findViewById(R.id.txtProfile);
		txtSetting = findViewById(R.id.txtSetting);
		txtTutor = findViewById(R.id.txtTutor);

		// Index 0 selects nothing, 1 news, 2 document, 3 calendar, 4 profile, 5 setting and 6
		// tutor. Each case sets one icon black, one label visible and status to the same index.
		// Any other value matches no case, leaving the views as inflated and status unchanged.
		switch (selected){
			// With nothing selected, all icons are white and all labels hidden. Status 0 matches
			// no entry, so any menu tap in onClick starts its activity.
			case 0:
				// Drawables come from the application context's resources and are set as the view
				// background, so the icon image is the background drawable.
				imgNews.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_list_white));
				imgDocument.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_folder_white));
				imgCalendar.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_cal_white));
				imgProfile.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_profile_white));
				imgSetting.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_setting_white));
				imgTutor.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_tutor_white));

				txtNews.setVisibility(View.INVISIBLE);
				txtDocument.setVisibility(View.INVISIBLE);
				txtCalendar.setVisibility(View.INVISIBLE);
				txtProfile.setVisibility(View.INVISIBLE);
				txtSetting.setVisibility(View.INVISIBLE);
				txtTutor.setVisibility(View.INVISIBLE);

				// Status lives in the process-wide Common instance, so the screen started next
				// reads the index chosen here.
				Common.getInstance().status = 0;
				break;
			// Example: initActionBar(1) blackens the news icon, shows only txtNews and stores 1,
			// so a later tap on news in onClick is ignored.
			case 1:
				imgNews.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_list_black));
				imgDocument.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_folder_white));
				imgCalendar.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_cal_white));
				imgProfile.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_profile_white));
				imgSetting.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_setting_white));
				imgTutor.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_tutor_white));

				txtNews.setVisibility(View.VISIBLE);
				txtDocument.setVisibility(View.INVISIBLE);
				txtCalendar.setVisibility(View.INVISIBLE);
				txtProfile.setVisibility(View.INVISIBLE);
				txtSetting.setVisibility(View.INVISIBLE);
				txtTutor.setVisibility(View.INVISIBLE);

				Common.getInstance().status = 1;
				break;
			// Document selected: folder icon black, txtDocument visible, status 2.
			case 2:
				imgNews.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_list_white));
				imgDocument.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_folder_black));
				imgCalendar.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_cal_white));
				imgProfile.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_profile_white));
				imgSetting.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_setting_white));
				imgTutor.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_tutor_white));

				txtNews.setVisibility(View.INVISIBLE);
				txtDocument.setVisibility(View.VISIBLE);
				txtCalendar.setVisibility(View.INVISIBLE);
				txtProfile.setVisibility(View.INVISIBLE);
				txtSetting.setVisibility(View.INVISIBLE);
				txtTutor.setVisibility(View.INVISIBLE);

				Common.getInstance().status = 2;
				break;
			// Calendar selected: calendar icon black, txtCalendar visible, status 3.
			case 3:
				imgNews.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_list_white));
				imgDocument.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_folder_white));
				imgCalendar.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_cal_black));
				imgProfile.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_profile_white));
				imgSetting.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_setting_white));
				imgTutor.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_tutor_white));

				txtNews.setVisibility(View.INVISIBLE);
				txtDocument.setVisibility(View.INVISIBLE);
				txtCalendar.setVisibility(View.VISIBLE);
				txtProfile.setVisibility(View.INVISIBLE);
				txtSetting.setVisibility(View.INVISIBLE);
				txtTutor.setVisibility(View.INVISIBLE);

				Common.getInstance().status = 3;
				break;
			// Profile selected: profile icon black, txtProfile visible, status 4.
			case 4:
				imgNews.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_list_white));
				imgDocument.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_folder_white));
				imgCalendar.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_cal_white));
				imgProfile.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_profile_black));
				imgSetting.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_setting_white));
				imgTutor.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_tutor_white));

				txtNews.setVisibility(View.INVISIBLE);
				txtDocument.setVisibility(View.INVISIBLE);
				txtCalendar.setVisibility(View.INVISIBLE);
				txtProfile.setVisibility(View.VISIBLE);
				txtSetting.setVisibility(View.INVISIBLE);
				txtTutor.setVisibility(View.INVISIBLE);

				Common.getInstance().status = 4;
				break;
			// Setting selected: setting icon black, txtSetting visible, status 5.
			case 5:
				imgNews.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_list_white));
				imgDocument.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_folder_white));
				imgCalendar.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_cal_white));
				imgProfile.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_profile_white));
				imgSetting.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_setting_black));
				imgTutor.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_tutor_white));

				txtNews.setVisibility(View.INVISIBLE);
				txtDocument.setVisibility(View.INVISIBLE);
				txtCalendar.setVisibility(View.INVISIBLE);
				txtProfile.setVisibility(View.INVISIBLE);
				txtSetting.setVisibility(View.VISIBLE);
				txtTutor.setVisibility(View.INVISIBLE);

				Common.getInstance().status = 5;
				break;
			// Tutor selected: tutor icon black, txtTutor visible, status 6.
			case 6:
				imgNews.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_list_white));
				imgDocument.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_folder_white));
				imgCalendar.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_cal_white));
				imgProfile.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_profile_white));
				imgSetting.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_setting_white));
				imgTutor.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_tutor_black));

				txtNews.setVisibility(View.INVISIBLE);
				txtDocument.setVisibility(View.INVISIBLE);
				txtCalendar.setVisibility(View.INVISIBLE);
				txtProfile.setVisibility(View.INVISIBLE);
				txtSetting.setVisibility(View.INVISIBLE);
				txtTutor.setVisibility(View.VISIBLE);

				Common.getInstance().status = 6;
				break;
		}
	}

	/**
	 * Dismisses a still-showing dialog before the activity goes away, since a dialog left on a
	 * destroyed activity leaks its window.
	 */
	@Override
	protected void onDestroy() 
	{		
		// Null when showWaiting was never called, so there is nothing to dismiss.
		if (mProgDlg != null)
		{
			if (mProgDlg.isShowing())
			{
				mProgDlg.dismiss();
			}
		}		
		super.onDestroy();
	}

	/**
	 * Each menu branch first compares status with its own index and does nothing on a match, so
	 * tapping the current screen's entry starts nothing. Otherwise it re-highlights the bar,
	 * stores the new index and starts the target activity. The img and txt fields used here come
	 * from initActionBar.
	 */
	@Override
	public void onClick(View view) {
		Intent intent;
		// Dispatch uses the clicked view's id; the ln containers, not the icons, are the
		// registered click targets.
		switch (view.getId()){
			// Example: status is 1 after news was selected. A calendar tap finds 1 != 3, so it
			// blackens the calendar icon, shows its label, stores 3 and starts CalendarActivity.
			case R.id.lnCalendar:
				if (Common.getInstance().status != 3){
					imgNews.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_list_white));
					imgDocument.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_folder_white));
					imgCalendar.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_cal_black));
					imgProfile.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_profile_white));
					imgSetting.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_setting_white));

					txtNews.setVisibility(View.INVISIBLE);
					txtDocument.setVisibility(View.INVISIBLE);
					txtCalendar.setVisibility(View.VISIBLE);
					txtProfile.setVisibility(View.INVISIBLE);
					txtSetting.setVisibility(View.INVISIBLE);

					// Status is stored before startActivity, so a second calendar tap before the
					// new screen appears sees 3 and is ignored.
					Common.getInstance().status = 3;
					intent = new Intent(mContext, CalendarActivity.class);
					// SINGLE_TOP makes Android reuse the target activity instead of creating
					// another one when it is already at the top of the task.
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
				break;
			// Same pattern with index 2 for DocumentActivity.
			case R.id.lnDocument:
				if (Common.getInstance().status != 2){
					imgNews.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_list_white));
					imgDocument.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_folder_black));
					imgCalendar.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_cal_white));
					imgProfile.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_profile_white));
					imgSetting.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_setting_white));

					txtNews.setVisibility(View.INVISIBLE);
					txtDocument.setVisibility(View.VISIBLE);
					txtCalendar.setVisibility(View.INVISIBLE);
					txtProfile.setVisibility(View.INVISIBLE);
					txtSetting.setVisibility(View.INVISIBLE);

					Common.getInstance().status = 2;
					intent = new Intent(mContext, DocumentActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
				break;
			// Same pattern with index 1 for NewsActivity.
			case R.id.lnNews:
				if (Common.getInstance().status != 1){
					imgNews.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_list_black));
					imgDocument.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_folder_white));
					imgCalendar.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_cal_white));
					imgProfile.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_profile_white));
					imgSetting.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_setting_white));

					txtNews.setVisibility(View.VISIBLE);
					txtDocument.setVisibility(View.INVISIBLE);
					txtCalendar.setVisibility(View.INVISIBLE);
					txtProfile.setVisibility(View.INVISIBLE);
					txtSetting.setVisibility(View.INVISIBLE);

					Common.getInstance().status = 1;
					intent = new Intent(mContext, NewsActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
				break;
			// Same pattern with index 4 for ProfileActivity.
			case R.id.lnProfile:
				if (Common.getInstance().status != 4){
					imgNews.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_list_white));
					imgDocument.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_folder_white));
					imgCalendar.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_cal_white));
					imgProfile.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_profile_black));
					imgSetting.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_setting_white));

					txtNews.setVisibility(View.INVISIBLE);
					txtDocument.setVisibility(View.INVISIBLE);
					txtCalendar.setVisibility(View.INVISIBLE);
					txtProfile.setVisibility(View.VISIBLE);
					txtSetting.setVisibility(View.INVISIBLE);

					Common.getInstance().status = 4;
					intent = new Intent(mContext, ProfileActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
				break;
			// Same pattern with index 5 for SettingActivity.
			case R.id.lnSetting:
				if (Common.getInstance().status != 5){
					imgNews.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_list_white));
					imgDocument.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_folder_white));
					imgCalendar.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_cal_white));
					imgProfile.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_profile_white));
					imgSetting.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_setting_black));

					txtNews.setVisibility(View.INVISIBLE);
					txtDocument.setVisibility(View.INVISIBLE);
					txtCalendar.setVisibility(View.INVISIBLE);
					txtProfile.setVisibility(View.INVISIBLE);
					txtSetting.setVisibility(View.VISIBLE);

					Common.getInstance().status = 5;
					intent = new Intent(mContext, SettingActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
				break;
			// Index 6 starts TutorActivity; this branch sets all six icons and labels, the tutor
			// pair included.
			case R.id.lnTutor:
				if (Common.getInstance().status != 6){
					imgNews.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_list_white));
					imgDocument.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_folder_white));
					imgCalendar.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_cal_white));
					imgProfile.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_profile_white));
					imgSetting.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_setting_white));
					imgTutor.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.menu_tutor_black));

					txtNews.setVisibility(View.INVISIBLE);
					txtDocument.setVisibility(View.INVISIBLE);
					txtCalendar.setVisibility(View.INVISIBLE);
					txtProfile.setVisibility(View.INVISIBLE);
					txtSetting.setVisibility(View.INVISIBLE);
					txtTutor.setVisibility(View.VISIBLE);

					Common.getInstance().status = 6;
					intent = new Intent(mContext, TutorActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
				break;
			// Clicks from any other view using this listener are ignored.
			default:
				break;
		}
	}
}
