package com.veltemex.turtakonta.nestor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.veltemex.turtakonta.nestor.common.Common;

/**
 * The launcher, also opened by a tapped push notification: sets up the image loading that the
 * screens share, then opens the login screen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The image loader is one per process and this screen opens again on every tapped
        // notification, so it is set up only the first time.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        Common.getInstance().displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // finish() drops the splash from the back stack, so Back on the login screen leaves the
        // app instead of returning here.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
