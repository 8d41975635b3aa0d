/*
 * On create, this activity makes itself the controller's activity, creates a camera image sender
 * if the controller has none, and shows a VDARAnnotationView. A pending native lambda left in the
 * controller is taken once and run on the rendering thread after the delay given in the intent.
 * Resume and pause are passed on to the view, and permission results to the controller.
 */
package com.ixtanix.android.vdarsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixtanix.android.vdarsdk.camera.DeviceCameraImageSender;
import com.ixtanix.android.vdarsdk.jni.VDARSDKEngine;

import java.io.IOException;

/**
 * The SDK's own AR activity, opened when content asks for the AR view and the app shows none: a full-screen
 * {@link VDARAnnotationView}. The waiting native lambda continues once the camera had "cameraStartingDelay"
 * seconds to start.
 */
public class VDARDefaultARActivity extends Activity {

    private static final String TAG = "VDARDefaultARActivity";

    private VDARAnnotationView annotationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final VDARSDKController controller = VDARSDKController.getInstance();
        controller.setActivity(this);
        if (controller.getImageSender() == null) {
            try {
                new DeviceCameraImageSender();
            } catch (IOException e) {
                Log.e(TAG, Translator.translate("Camera Error"), e);
            }
        }
        annotationView = new VDARAnnotationView(this);
        setContentView(annotationView);

        final long lambda = controller.lambdaToRunAfterARActivity;
        // The field is cleared right away, so the lambda runs only once, even if the activity is
        // created again.
        controller.lambdaToRunAfterARActivity = 0;
        if (lambda != 0) {
            // The extra is in seconds, e.g. 2 delays the lambda by 2000 ms; without the extra, the
            // lambda is posted with no delay.
            int delaySeconds = getIntent().getIntExtra("cameraStartingDelay", 0);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The main-thread handler only waits; the engine call itself is handed to the
                    // rendering thread.
                    controller.runInRenderingThread(new Runnable() {
                        @Override
                        public void run() {
                            VDARSDKEngine.runLambda(lambda);
                        }
                    });
                }
            }, delaySeconds * 1000L);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        VDARSDKController.getInstance().setActivity(this);
        annotationView.onResume();
    }

    @Override
    protected void onPause() {
        // The view stops capture before the activity's own pause handling runs.
        annotationView.onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VDARSDKController.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
