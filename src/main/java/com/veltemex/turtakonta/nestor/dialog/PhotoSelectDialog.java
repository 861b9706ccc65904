/*
 * Shows a title-less dialog with a Gallery option and a Camera option. It reports the chosen
 * option to a registered listener as the string "gallery" or "camera", then closes itself.
 */
package com.veltemex.turtakonta.nestor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.veltemex.turtakonta.nestor.R;

public class PhotoSelectDialog extends Dialog {

    /**
     * Set through setListener; both click handlers call it directly, so it has to be set before
     * the dialog is shown and an option is tapped.
     */
    private OnSelectListener mListener;

    public interface OnSelectListener{
        void OnSelect(String path);
    }

    public PhotoSelectDialog(Context context) {
        super(context);
    }

    public PhotoSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PhotoSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(OnSelectListener l){
        mListener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_photo);

        // The window is stretched to full width and given a transparent background, so the
        // layout's own drawing sets how the dialog looks.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setAttributes(params);

        TextView txtGallery = findViewById(R.id.txtGallery);
        txtGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it still sees the dialog as open when it
                // handles the choice.
                mListener.OnSelect("gallery");
                dismiss();
            }
        });

        TextView txtCamera = findViewById(R.id.txtCamera);
        txtCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.OnSelect("camera");
                dismiss();
            }
        });
    }
}
