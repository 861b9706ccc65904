/*
 * Edits the signed-in user's profile and photo. onCreate asks for storage and camera permissions,
 * then loads the profile on a worker thread and fills the four text fields and the photo from
 * Common's profileJson. Tapping the photo opens PhotoSelectDialog; both the gallery and camera
 * paths end by writing a downsampled JPEG under the defincy folder of external storage and storing
 * its name in strFileName. Saving reads that file back as Base64 and sends it with the edited
 * fields and the login id through updateProfile, reporting the returned code in mLoadHandler_save.
 */
package com.veltemex.turtakonta.nestor;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltemex.turtakonta.nestor.common.BaseActivity;
import com.veltemex.turtakonta.nestor.common.Common;
import com.veltemex.turtakonta.nestor.dialog.PhotoSelectDialog;
import com.veltemex.turtakonta.nestor.net.NetworkManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

public class ProfileActivity extends BaseActivity {

    EditText edtName, edtFName, edtEmail, edtMobile;
    ProgressDialog mProgDlg;

    /**
     * Name of the photo file in defincy that the save runnable uploads; it starts empty, so saving
     * before any photo is chosen points at the folder itself and getFileToByte yields null.
     */
    private String strFileName = "";

    // Photo Gallery
    private static final int REQ_CODE_PICK_IMAGE = 3;

    // Photo Camera Request Code
    private static final int CREATE_PHOTO = 5;
    /**
     * Camera output URI, set by photoFromCamera just before the capture intent is launched.
     */
    private Uri mImageCaptureUri = null;

    private static final String[] INITIAL_PERMS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Decodes the file at full size, re-encodes it as JPEG at quality 100 and returns the bytes as
     * Base64 with the DEFAULT flag, which wraps lines. Any failure, including a null bitmap from a
     * missing or unreadable path, is caught and null is returned.
     */
    public static String getFileToByte(String filePath){
        Bitmap bitmap = null;
        ByteArrayOutputStream bos = null;
        byte[] bt = null;
        String encodeString = null;
        try{
            bitmap = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
            bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos) ;
            bt = bos.toByteArray();
            encodeString = Base64.encodeToString(bt, Base64.DEFAULT);
        }catch(Exception e){
            e.printStackTrace();
        }
        return encodeString;
    }

    ImageView imgScreenProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Runtime permission prompts exist only from Marshmallow on; the answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(INITIAL_PERMS, 1337);
        }

        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy);

        mProgDlg = new ProgressDialog(ProfileActivity.this);
        mProgDlg.setMessage("Loading!");
        mProgDlg.setCancelable(false);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        // save sth
        findViewById(R.id.RnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mProgDlg.setMessage("Saving..");
                mProgDlg.show();
                new Thread(mLoadRunnable_save).start();
            }
        });

        edtName = findViewById(R.id.edtName);
        edtFName = findViewById(R.id.edtFName);
        edtEmail = findViewById(R.id.edtEmail);
        edtMobile = findViewById(R.id.edtMobile);
        imgScreenProfile = findViewById(R.id.imgScreenProfile);
        imgScreenProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PhotoSelectDialog dlg = new PhotoSelectDialog(ProfileActivity.this);
                dlg.setCancelable(true);
                dlg.setListener(mSelectListener);
                dlg.show();
            }
        });

        loadData();
    }

    private PhotoSelectDialog.OnSelectListener mSelectListener = new PhotoSelectDialog.OnSelectListener() {
        public void OnSelect(String str) {

            // Any string other than camera or gallery is ignored.
            if (str.equals("camera")) {

                photoFromCamera();

            } else if (str.equals("gallery")) {

                photoFromGallery();
            }
        }
    };

    private void photoFromGallery() {

        Intent intentImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intentImage, REQ_CODE_PICK_IMAGE);
    }
    private Uri createSaveCropFile() {

        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
        // The name is a second-resolution timestamp followed by a literal 0, pattern
        // yyyyMMddHHmmss0.jpg; setting strFileName here is what lets onActivityResult find the
        // camera's full-size output.
        strFileName = fmt.format(new Date()) + "0.jpg";

        File file = new File(Environment.getExternalStorageDirectory() + "/defincy");

        if (!file.exists()) {

            file.mkdirs();
        }

        return Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/defincy", strFileName));
    }
    public void photoFromCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // createSaveCropFile also sets strFileName; the CREATE_PHOTO branch of onActivityResult
        // rebuilds the path from that field rather than from mImageCaptureUri.
        mImageCaptureUri = createSaveCropFile();

        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

        startActivityForResult(intent, CREATE_PHOTO);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Bitmap bitmap = null;

        // Resolves the picked content URI to a file path through the DATA column. That column may
        // be null for providers that are not file-backed; such an image is refused.
        if (requestCode == REQ_CODE_PICK_IMAGE && resultCode == RESULT_OK && intent != null) {

            Uri uri = intent.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            // Get the cursor
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            // Move to first row
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imgDecodableString = cursor.getString(columnIndex);
            cursor.close();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 8 keeps one pixel in eight per side, so a 4000x3000 image decodes to
            // 500x375 and uses 1/64 of the memory.
            options.inSampleSize = 8;
            bitmap = BitmapFactory.decodeFile(imgDecodableString, options);
            if (bitmap == null) {
                Toast.makeText(ProfileActivity.this, "Failed to load image!", Toast.LENGTH_SHORT).show();
                return;
            }

            // A fresh timestamped name means the downsampled copy is saved under defincy rather
            // than over the gallery original, and save will upload this copy.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
            strFileName = fmt.format(new Date()) + "0.jpg";

            String strOutfile = Environment.getExternalStorageDirectory() + "/defincy/" + strFileName;

            File file = new File(Environment.getExternalStorageDirectory() + "/defincy");
            if (!file.exists()) {

                file.mkdirs();
            }


            // With degree 0 the matrix is the identity, so newbitmap has the same pixels and size
            // as bitmap.
            Bitmap newbitmap = rotate(bitmap, 0);

            try {

                // A failed write is only logged; the preview below is still set from newbitmap.
                FileOutputStream out = new FileOutputStream(strOutfile);

                newbitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("AbaTask", "Failed to scale image!");
            }

            imgScreenProfile.setImageBitmap(newbitmap);
        }

        else if (requestCode == CREATE_PHOTO && resultCode == RESULT_OK) {

            File file = new File(Environment.getExternalStorageDirectory() + "/defincy");
            if (!file.exists()) {

                file.mkdirs();
            }

            // strFileName still holds the name createSaveCropFile chose, which the camera filled
            // with its full-size image.
            String strPath = Environment.getExternalStorageDirectory() + "/defincy/" + strFileName;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            // If the camera wrote nothing, capturedPic is null: the preview is cleared and the
            // compress call below throws inside the try, where it is only logged.
            Bitmap capturedPic = BitmapFactory.decodeFile(strPath, options);

            imgScreenProfile.setImageBitmap(capturedPic);

            // A new name is taken so the 1/8-scale copy is written beside the full-size capture
            // and save uploads the smaller file; within the same second both names match and the
            // capture is overwritten.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
            strFileName = fmt.format(new Date()) + "0.jpg";

            String strOutfile = Environment.getExternalStorageDirectory() + "/defincy/" + strFileName;

            try {

                FileOutputStream out = new FileOutputStream(strOutfile);

                capturedPic.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();

                Log.e("AbaTask", "Failed to scale image!");
            }
        }
    }

    /**
     * Returns a new bitmap of the source drawn through a rotation matrix with filtering on; for 90
     * or 270 degrees the result has width and height swapped.
     */
    private Bitmap rotate(Bitmap source, float degree) {

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }



    private void loadData() {

        mProgDlg.setMessage("Loading!");
        mProgDlg.show();
        new Thread(mLoadRunnable).start();
    }

    private Handler mLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mProgDlg.hide();

            if (msg.what == 1) {

                bindData();

            } else if (msg.what == 0) {

                Toast.makeText(ProfileActivity.this, "No data", Toast.LENGTH_SHORT).show();

            } else {

                Toast.makeText(ProfileActivity.this, "Network error!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private Runnable mLoadRunnable = new Runnable() {
        public void run() {
            int rdata = NetworkManager.getManager().profile();
            mLoadHandler.sendEmptyMessage(rdata);
        }
    };

    private void bindData() {

        try {

            // Each field reads the data object of Common's profileJson; the first missing key
            // throws, leaving the remaining fields and the photo unset with no message.
            edtName.setText(Common.getInstance().profileJson.getJSONObject("data").getString("name"));
            edtFName.setText(Common.getInstance().profileJson.getJSONObject("data").getString("lname"));
            edtEmail.setText(Common.getInstance().profileJson.getJSONObject("data").getString("email"));
            edtMobile.setText(Common.getInstance().profileJson.getJSONObject("data").getString("phone"));

            String imgUrl = Common.getInstance().profileJson.getJSONObject("data").getString("profile_image");
            // The stored image value is passed through getDecodedURL before ImageLoader fetches it
            // into the profile view.
            imgUrl  = NetworkManager.getDecodedURL(imgUrl);
            ImageLoader.getInstance().displayImage(imgUrl, imgScreenProfile, Common.getInstance().displayImageOptions);
        } catch (JSONException e) {
        }
    }

    private Handler mLoadHandler_save = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mProgDlg.hide();

            if (msg.what == 1) {

                Toast.makeText(ProfileActivity.this, "Saved!", Toast.LENGTH_SHORT).show();

            } else if (msg.what == 0) {

                // Code 0 is reported as missing parameters here, whereas the load handler shows it
                // as no data.
                Toast.makeText(ProfileActivity.this, "All parameters required", Toast.LENGTH_SHORT).show();

            } else {

                Toast.makeText(ProfileActivity.this, "Network error!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private Runnable mLoadRunnable_save = new Runnable() {
        public void run() {

            // The Base64 string is null when no readable photo file exists; it is passed to
            // updateProfile as is.
            String strBase64Image = getFileToByte(Environment.getExternalStorageDirectory() + "/defincy/" + strFileName);

            String strUserId = "";
            try {

                // The user id comes from the login response; if it is absent the id stays an empty
                // string.
                strUserId = Common.getInstance().loginJson.getJSONObject("data").getString("id");

            } catch (JSONException e) {
            }


            // Reads the current text of the four fields and sends it with the id and photo; the
            // returned status becomes msg.what for mLoadHandler_save.
            int nStatus = NetworkManager.getManager().updateProfile(strUserId, edtName.getText().toString(), edtFName.getText().toString(), edtEmail.getText().toString(), edtMobile.getText().toString(), strBase64Image);

            mLoadHandler_save.sendEmptyMessage(nStatus);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        initActionBar(4);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Once the permission prompt is answered, a progress dialog still showing, such as the one
        // from the initial load, is dismissed rather than hidden.
        if (mProgDlg != null && mProgDlg.isShowing()) {
            this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mProgDlg.dismiss();
                }
            });
        }
    }
}
