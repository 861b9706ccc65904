/*
 * Wraps the private "userinfo" SharedPreferences file with typed load and save calls. Loads read
 * straight from the stored preferences. Saves go through a shared editor, so initPref must run
 * before any Save call, and ApplyPref must run afterwards to write the batched changes.
 */
package com.veltemex.turtakonta.nestor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PreferenceHelper {

    private SharedPreferences prefs;
    /**
     * Stays null until initPref runs; the Save methods and ApplyPref all use this one editor.
     */
    private SharedPreferences.Editor editor;

    public PreferenceHelper(Context ctx){

        prefs = ctx.getSharedPreferences(Prefs.PREF_FILE, Context.MODE_PRIVATE);

    }

    public void clearAllPrefs(){

        // Uses a fresh editor of its own, so it works whether or not initPref has been called.
        prefs.edit().clear().apply();

    }

    @SuppressLint("CommitPrefEdits")
    public void initPref(){

        editor = prefs.edit();

    }

    public void ApplyPref(){
        // apply writes the changes to memory right away and saves them to disk in the background.
        editor.apply();
    }

    public void SaveStringPref(String prefName, String prefValue){

        editor.putString(prefName, prefValue);

    }

    public String LoadStringPref(String prefName, String defValue){

        return prefs.getString(prefName, defValue);

    }

    public String LoadStringPref(String prefName){

        return prefs.getString(prefName, "");

    }

    public void SaveIntPref(String prefName, int prefValue){

        editor.putInt(prefName, prefValue);

    }

    public int LoadIntPref(String prefName, int defValue){

        return prefs.getInt(prefName, defValue);

    }

    public int LoadIntPref(String prefName){

        return prefs.getInt(prefName, 0);

    }

    public void SaveBooleanPref(String prefName, boolean prefValue){

        editor.putBoolean(prefName, prefValue);

    }

    public boolean LoadBooleanPref(String prefName, boolean defValue){

        return prefs.getBoolean(prefName, defValue);

    }

    public void SaveSetPref(String prefName, Set<String> prefValue){

        editor.putStringSet(prefName, prefValue);

    }

    public Set<String> LoadSetPref(String prefName, Set<String> defValue){

        return prefs.getStringSet(prefName, defValue);

    }

}
