/*
 * Checks the profile screen against the test server: it shows the stored fields, sends edited
 * fields with a camera photo and gets Saved!, refuses a save with an empty field, and refuses a
 * gallery image that has no file. MediaScanner is registered under MediaStore.AUTHORITY so the
 * screen's camera and gallery paths reach it rather than the device's own provider.
 */
package com.veltemex.turtakonta.nestor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends ServerTest {

    /**
     * The device's media scanner, which Android asks for a content address of a camera's output
     * file when the app targets SDK 28; this one keeps the file's own address. Its images have no
     * file, as those of a provider that is not file-backed.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[projection.length]);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static EditText field(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    @Test
    public void fieldsAndACameraPhotoAreSavedAndAllFieldsAreRequired() throws Exception {
        signIn();
        ProfileActivity activity = open(ProfileActivity.class);
        // The fields fill only after the profile answer arrives.
        waitFor(() -> field(activity, R.id.edtName).getText().length() > 0);
        assertEquals("Anna", text(activity, R.id.edtName));
        assertEquals("Koster", text(activity, R.id.edtFName));
        assertEquals("tutor@example.com", text(activity, R.id.edtEmail));
        assertEquals("5971234567", text(activity, R.id.edtMobile));

        // Registered before the tap, so the camera's output address is asked of this provider.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        activity.findViewById(R.id.imgScreenProfile).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.txtCamera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The test writes a 64 by 64 JPEG at quality 90 to the file the app asked the camera to
        // fill.
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the photo reaches the app only through its output file.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        field(activity, R.id.edtMobile).setText("5979999999");
        activity.findViewById(R.id.RnSave).performClick();
        waitForToast("Saved!");
        JsonObject user = server.user("1");
        assertEquals("5979999999", user.get("phone").getAsString());
        // The server kept the uploaded image as a file and stored its address for user 1.
        assertEquals("$SERVER/files/profile_1.jpg", user.get("profile_image").getAsString());
        assertTrue(server.file("profile_1.jpg").length > 0);

        field(activity, R.id.edtName).setText("");
        activity.findViewById(R.id.RnSave).performClick();
        waitForToast("All parameters required");
        // The refused save left the stored name unchanged.
        assertEquals("Anna", server.user("1").get("name").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as Android does, where a missing file gives no bitmap
    public void aGalleryImageWithoutAFileIsRefused() {
        signIn();
        ProfileActivity activity = open(ProfileActivity.class);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        activity.findViewById(R.id.imgScreenProfile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtGallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A content address with no file behind it: MediaScanner's query gives a null path, so
        // decoding yields no bitmap.
        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals("Failed to load image!", ShadowToast.getTextOfLatestToast());
    }
}
