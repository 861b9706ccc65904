/*
 * Process-wide singleton of mutable shared state: the bottom-menu index written and read by
 * BaseActivity, per-screen JSON data, and image loader display options. The JSON fields start as
 * empty objects, so readers get an empty object rather than null before anything is stored.
 */
package com.veltemex.turtakonta.nestor.common;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.json.JSONObject;

public class Common {
	
	private static Common s_instance = null;
	public static final int LEFTMENU_ANITIME = 250;

	public int status = 0;
	public JSONObject loginJson = new JSONObject();
	public JSONObject newsJson = new JSONObject();
	public JSONObject selectNewsJson = new JSONObject();
	public JSONObject documentJson = new JSONObject();
	public JSONObject eventJson = new JSONObject();
	public JSONObject selectEventJson = new JSONObject();
	public JSONObject profileJson = new JSONObject();
	public JSONObject forgotJson = new JSONObject();
	public JSONObject installJson = new JSONObject();
	public JSONObject notificationJson = new JSONObject();
	public JSONObject tutorJson = new JSONObject();
	public JSONObject weekReportJson = new JSONObject();

	public DisplayImageOptions displayImageOptions;
	
	/**
	 * Creates the instance on the first call; every later call returns the same one.
	 */
	public static Common getInstance() {
		if (s_instance == null){
			s_instance = new Common();
		}
		
		synchronized(s_instance){
			return s_instance;
		}
	}
}
