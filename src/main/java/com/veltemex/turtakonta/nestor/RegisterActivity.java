/*
 * Takes an email address, checks it locally and sends it to NetworkManager.forgotPassword on a
 * background thread while a non-cancelable progress dialog is showing. The worker passes the
 * returned status code to mLoadHandler, whose handleMessage runs on the main thread. The handler
 * hides the dialog and picks a toast: 1 asks the user to check their email, 0 shows the "msg"
 * field of Common's forgotJson, and any other value reports a network error.
 */
package com.veltemex.turtakonta.nestor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veltemex.turtakonta.nestor.common.Common;
import com.veltemex.turtakonta.nestor.net.NetworkManager;

import org.json.JSONException;

public class RegisterActivity extends Activity {

    ProgressDialog mProgDlg;

    EditText edtEmail;
    TextView txtSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        mProgDlg = new ProgressDialog(this);
        mProgDlg.setMessage("Loading!");
        mProgDlg.setCancelable(false);

        findViewById(R.id.lnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        edtEmail = findViewById(R.id.edtEmail);
        txtSend = findViewById(R.id.txtSend);
        txtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty text gets the first toast. Otherwise the text must
                // contain "@", so "a@b" starts the request and "ab" gets the second toast. No
                // other format check is made.
                if (edtEmail.getText().toString().equals("")){
                    Toast.makeText(RegisterActivity.this, "Please input the email", Toast.LENGTH_SHORT).show();
                } else {
                    if (edtEmail.getText().toString().contains("@")){
                        mProgDlg.show();
                        // The worker reads the address from the field again when it runs, rather
                        // than receiving the text that was checked here.
                        new Thread(mLoadRunnable).start();
                    } else {
                        Toast.makeText(RegisterActivity.this, "Please input the correct email", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private Handler mLoadHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The dialog is hidden before branching, so every status code dismisses it.
            mProgDlg.hide();
            if(msg.what == 1) {
                try {
                    Toast.makeText(RegisterActivity.this, "Please check your email", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            } else if(msg.what == 0) {
                try {
                    // The toast text is whatever the "msg" key holds in Common's forgotJson. If
                    // that key is missing, the JSONException is swallowed and no toast appears.
                    Toast.makeText(RegisterActivity.this, Common.getInstance().forgotJson.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                }

            } else {
                Toast.makeText(RegisterActivity.this, "Network error!", Toast.LENGTH_SHORT).show();
            }

        }
    };

    private Runnable mLoadRunnable = new Runnable(){

        @Override
        public void run() {

            int what = NetworkManager.getManager().forgotPassword(edtEmail.getText().toString());
            mLoadHandler.sendEmptyMessage(what);
        }

    };
}
