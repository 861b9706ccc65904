/*
 * Signs in with the typed email and password, a Firebase instance-ID token and the device's
 * ANDROID_ID by calling NetworkManager.getManager().login() on a worker thread, then posts its int
 * code to a main-thread Handler. The token comes from PreferenceHelper under Prefs.fcm_key. When
 * that value is empty, the token is requested from FirebaseInstanceId and the same Runnable is run
 * again. A "remember" flag and the credentials live in the Prefs.PREF_FILE preferences; with the
 * flag set, onCreate refills the fields and logs in without a tap. Success opens NewsActivity.
 */
package com.veltemex.turtakonta.nestor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.veltemex.turtakonta.nestor.net.NetworkManager;
import com.veltemex.turtakonta.nestor.utils.PreferenceHelper;
import com.veltemex.turtakonta.nestor.utils.Prefs;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class LoginActivity extends Activity {
    EditText edtEmail;
    EditText edtPassword;

    ToggleButton toggleRegister;

    ProgressDialog mProgDlg;

    SharedPreferences sharedPrefs;
    SharedPreferences.Editor editor;

    private Activity mActivity;
    private String fcmKey;

    /**
     * On code 1 the email is always saved, and the password is saved only while the toggle is
     * checked and removed otherwise. commit writes both before NewsActivity starts. Code 0 means
     * rejected credentials; any other code means a network error.
     */
    private Handler mLoadHandler = new Handler() {
        public void handleMessage(Message msg) {
            mProgDlg.hide();

            if (msg.what == 1) {
                Toast.makeText(LoginActivity.this, "Welkom!", Toast.LENGTH_SHORT).show();
                editor.putString("email", edtEmail.getText().toString());
                if (toggleRegister.isChecked())
                    editor.putString("password", edtPassword.getText().toString());
                else
                    editor.remove("password");
                editor.commit();

                Intent intent = new Intent(LoginActivity.this, NewsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (msg.what == 0){
                Toast.makeText(LoginActivity.this, "Please input the correct email or password!", Toast.LENGTH_SHORT).show();  //code == 0
            } else {
                Toast.makeText(LoginActivity.this, "Network error!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * With a token already known it calls login directly. Without one, it only requests a token;
     * the completion listener stores it in fcmKey and starts this Runnable on a new thread, which
     * then takes the first branch. The token is kept in the field only and is not written to
     * preferences here.
     */
    private Runnable mLoadRunnable = new Runnable() {
        @Override
        public void run() {
            String deviceID = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);

            if (!TextUtils.isEmpty(fcmKey)) {
                int ret = NetworkManager.getManager().login(edtEmail.getText().toString(), edtPassword.getText().toString(), fcmKey, deviceID);
                mLoadHandler.sendEmptyMessage(ret);
            }
            else {
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                            @Override
                            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                                // The dialog is hidden here because no code reaches mLoadHandler
                                // for this attempt.
                                if (!task.isSuccessful()) {
                                    mProgDlg.hide();
                                    Toast.makeText(mActivity, "FCM Key Not Found", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Get new Instance ID token
                                fcmKey = task.getResult().getToken();
                                new Thread(mLoadRunnable).start();
                            }
                        });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mActivity = this;

        mProgDlg = new ProgressDialog(this);
        mProgDlg.setMessage("Loading!");
        mProgDlg.setCancelable(false);

        sharedPrefs = getSharedPreferences(Prefs.PREF_FILE, Context.MODE_PRIVATE);
        editor = sharedPrefs.edit();

        toggleRegister = findViewById(R.id.toggleRegister);

        // The flag is written as soon as the toggle changes, whether or not a login later
        // succeeds.
        toggleRegister.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    editor.putBoolean("remember", true);
                    editor.commit();
                } else {
                    editor.putBoolean("remember", false);
                    editor.commit();
                }
            }
        });

        findViewById(R.id.txtLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order (empty email, no "@", empty password) and stop at the first
                // failure; only after all pass is the dialog shown and the worker started.
                if (edtEmail.getText().toString().equals("")) {
                    Toast.makeText(LoginActivity.this, "Please input the Email", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(!edtEmail.getText().toString().contains("@")){
                    Toast.makeText(LoginActivity.this, "Please input the correct email", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(edtPassword.getText().toString().equals("")) {
                    Toast.makeText(LoginActivity.this, "Please input the password", Toast.LENGTH_SHORT).show();
                    return;
                }

                mProgDlg.show();
                // CALL THREAD FUNCTION
                new Thread(mLoadRunnable).start();
            }

        });

        findViewById(R.id.txtRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });

        edtEmail = findViewById(R.id.edtEmail);
        edtPassword = findViewById(R.id.edtPassword);
        // Read before the remember check below, so an automatic login can use a stored token; a
        // null or empty value sends the Runnable through the Firebase request instead.
        fcmKey = new PreferenceHelper(mActivity).LoadStringPref(Prefs.fcm_key);

        boolean bRemember = sharedPrefs.getBoolean("remember", false);

        // Automatic login skips the click validation, so stored values go straight to the request,
        // and a password that was never stored is sent as an empty string.
        if (bRemember) {
            toggleRegister.setChecked(true);
            edtEmail.setText(sharedPrefs.getString("email", ""));
            edtPassword.setText(sharedPrefs.getString("password", ""));
            mProgDlg.show();
            new Thread(mLoadRunnable).start();
        }
        else {
            toggleRegister.setChecked(false);
        }
    }


    /**
     * Performs a blocking GET with DefaultHttpClient and returns the response body stream, which
     * the caller owns. Any exception, including a failed connection, is logged and yields null.
     */
    public InputStream getInputStreamFromUrl(String url) {
        InputStream content = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(new HttpGet(url));
            content = response.getEntity().getContent();
        } catch (Exception e) {
            Log.d("[GET REQUEST]", "Network exception", e);
        }
        return content;
    }


}
