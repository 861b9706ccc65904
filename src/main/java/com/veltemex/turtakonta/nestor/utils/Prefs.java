/*
 * Names the preferences file that PreferenceHelper opens and holds one key constant.
 */
package com.veltemex.turtakonta.nestor.utils;

public interface Prefs {
    public static final String PREF_FILE = "userinfo";
    public static final String fcm_key = "fcm_key";
}
