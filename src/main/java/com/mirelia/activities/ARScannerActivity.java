/*
 * Runs a camera scanning screen on top of an AR SDK singleton. onCreate starts the SDK if no
 * instance exists, binds it to this activity and builds the views, while onResume and onPause
 * attach and detach the annotation view, the sync-progress listener and the help timer. SDK
 * callbacks drive the UI: recognized codes open as ACTION_VIEW URIs, shown and hidden annotations
 * toggle the instruction overlay and the help prompt, and sync requests go through synchronize,
 * which a static flag limits to one sync at a time. onDestroy unloads content and releases the
 * camera.
 */
package com.mirelia.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirelia.R;
import com.mirelia.core.manager.SelmemexManager;
import com.mirelia.core.manager.TrackingManager;
import com.ixtanix.android.vdarsdk.VDARAnnotationView;
import com.ixtanix.android.vdarsdk.VDARCode;
import com.ixtanix.android.vdarsdk.VDARContext;
import com.ixtanix.android.vdarsdk.VDARPrior;
import com.ixtanix.android.vdarsdk.VDARRemoteController;
import com.ixtanix.android.vdarsdk.VDARRemoteControllerListener;
import com.ixtanix.android.vdarsdk.VDARSDKController;
import com.ixtanix.android.vdarsdk.VDARSDKControllerEventReceiver;
import com.ixtanix.android.vdarsdk.camera.DeviceCameraImageSender;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Scanner screen for the Ixtanix AR SDK: starts the SDK, syncs remote content, opens recognized
 * codes as URIs and shows a help hint after idle time.
 */
public class ARScannerActivity extends Hilt_ARScannerActivity implements VDARSDKControllerEventReceiver, VDARRemoteControllerListener {
    /**
     * Static, so every instance of this activity shares it. It is set true when a sync is queued
     * and reset only when the SDK observer reports completion, so while it stays true every
     * synchronize call returns at once.
     */
    private static boolean syncInProgress = false;
    private VDARAnnotationView annotationView = null;

    private ProgressBar progressSync;
    private ImageView imageViewOverlay;
    private Button buttonCancel;

    private TextView tvShowHelp;

    @Inject TrackingManager trackingManager;
    @Inject SelmemexManager selmemexManager;

    /**
     * Pending 5-second help timer, or null when none runs. startShowHelpTimer and
     * clearShowHelpTimerDisposable keep at most one alive, and pause, destroy and shown
     * annotations cancel it.
     */
    private Disposable showHelpTimerDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // startSDK must come first because it creates the controller singleton when none exists,
        // and the next two calls use getInstance() without a null check.
        startSDK(this);
        VDARSDKController.getInstance().setActivity(this);
        VDARSDKController.getInstance().registerEventReceiver(this);

        try {
            // The constructed object is not kept. An IOException is only logged, and the screen
            // still loads without a working camera feed.
            new DeviceCameraImageSender(); // Initialize the device's camera.
        } catch (IOException e) {
            Timber.e(e, "Error setting up the camera for the PixLive SKD.");
        }

        // Views are looked up only after the layout is set, because findViewById returns null
        // before that.
        setContentView(R.layout.activity_ar_scanner);

        annotationView = findViewById(R.id.arview);
        annotationView.setDarkScreenMode(false);
        annotationView.setAnimationSpeed(1);
        progressSync = findViewById(R.id.progressbar_arview);
        imageViewOverlay = findViewById(R.id.image_ar_scanner_instructions);

        buttonCancel = findViewById(R.id.btn_cancel_ar_scanner);
        buttonCancel.setOnClickListener(v -> {
            finish();
        });

        tvShowHelp = findViewById(R.id.tv_show_help);
        tvShowHelp.setOnClickListener(v -> {
            // show help Dialog
            showHelpDialog();
        });
    }

    /**
     * Each of the three help lines is an HTML-formatted string resource rendered through
     * Html.fromHtml into its own TextView of the inflated layout. The close button has a null
     * listener, so tapping it only dismisses the dialog.
     */
    private void showHelpDialog() {
        View contentLayout = LayoutInflater.from(this).inflate(R.layout.dialog_ar_content_help, null, false);

        TextView line1 = contentLayout.findViewById(R.id.line1);
        line1.setText(Html.fromHtml(getResources().getString(R.string.ar_scan_help_line_1)));

        TextView line2 = contentLayout.findViewById(R.id.line2);
        line2.setText(Html.fromHtml(getResources().getString(R.string.ar_scan_help_line_2)));

        TextView line3 = contentLayout.findViewById(R.id.line3);
        line3.setText(Html.fromHtml(getResources().getString(R.string.ar_scan_help_line_3)));

        new AlertDialog.Builder(this)
                .setTitle(R.string.ar_scan_help_title)
                .setView(contentLayout)
                .setPositiveButton(R.string.ar_scan_help_close, null)
                .show();
    }

    /**
     * Returns at once when the controller singleton already exists, so later onCreate calls reuse
     * the running SDK. Otherwise content is stored in an arcontent folder under the app's private
     * files directory and the license key is read from manifest meta-data. Code recognition is
     * switched on, which is what makes onCodesRecognized fire.
     */
    public void startSDK(Context callingContext) {
        if (VDARSDKController.getInstance() != null) {
            return;
        }

        String appAppDataPath = callingContext.getApplicationContext().getFilesDir().getAbsolutePath();
        String contentPath = appAppDataPath + "/arcontent";
        String licenseKey = "";

        // If the package lookup fails, the stack trace is printed and the SDK still starts with
        // the key's initial value.
        try {
            ApplicationInfo ai = getApplicationContext().getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            licenseKey = ai.metaData.getString("ixtanix.arsdk.license_key");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        VDARSDKController.startSDK(callingContext, contentPath, licenseKey);
        VDARSDKController.getInstance().setEnableCodesRecognition(true);
    }

    /**
     * Queues a remote content sync to run after the SDK finishes loading. The flag is checked and
     * set under one lock, so two callers cannot both pass. A null priors list becomes an empty
     * list, so onResume's synchronize(null) syncs with no priors. The observer acts only on the
     * completed update: it logs the fetched count and clears the flag.
     */
    private void synchronize(final ArrayList<VDARPrior> priors) {
        synchronized (this) {
            if (syncInProgress) return;
            syncInProgress = true;
        }
        VDARSDKController.getInstance().addNewAfterLoadingTask(new Runnable() {
            @Override
            public void run() {
                ArrayList<VDARPrior> p = new ArrayList<>();
                if (priors != null) p.addAll(priors);
                Timber.v("Starting sync");
                VDARRemoteController.getInstance().syncRemoteContextsAsynchronouslyWithPriors(p, new Observer() {
                    @Override
                    public void update(Observable o, Object arg) {
                        VDARRemoteController.ObserverUpdateInfo info = (VDARRemoteController.ObserverUpdateInfo) arg;
                        if (info.isCompleted()) {
                            Timber.v("Done syncing. Synced " + info.getFetchedContexts().size() + " models.");
                            synchronized (ARScannerActivity.this) {
                                syncInProgress = false;
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes onResume. It pauses the annotation view, drops this activity as a sync-progress
        // listener and cancels any pending help timer so the timer cannot fire while the screen is
        // hidden.
        annotationView.onPause();
        VDARRemoteController.getInstance().removeProgressListener(this);
        clearShowHelpTimerDisposable();
    }

    @Override
    public void onResume() {
        super.onResume();

        // TrackingManager Screen and Event Logging
        trackingManager.setCurrentScreenName(this, "ar_einst", "");
        trackingManager.trackUserPage("ar_einst", "settings");

        // Rebinds the SDK singleton to this activity before resuming the view. It then registers
        // for sync progress, requests a sync with no priors and restarts the 5-second help timer.
        VDARSDKController.getInstance().setActivity(this);
        annotationView.onResume();
        VDARRemoteController.getInstance().addProgressListener(this);
        synchronize(null);
        startShowHelpTimer();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents with a non-null nid string reach the SDK. The remote flag reads false when
        // that extra is absent.
        if (intent != null && intent.getExtras() != null && intent.getExtras().getString("nid") != null) {
            VDARSDKController.getInstance().processNotification(intent.getExtras().getString("nid"), intent.getExtras().getBoolean("remote"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VDARSDKController.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // This is the only lifecycle method here that guards against a null controller.
        if (VDARSDKController.getInstance() != null) VDARSDKController.getInstance().releaseMemory();
    }

    @Override
    public void onCodesRecognized(ArrayList<VDARCode> codes) {
        Timber.v("Codes recongized: %s", codes);
        // Every reported code except special codes is parsed as a URI and opened with an
        // ACTION_VIEW intent on the UI thread, so several codes in one callback start several
        // activities. A failure to start, such as no app handling the URI, is caught and logged
        // with the raw code data.
        for (final VDARCode code : codes) {
            if (code.isSpecialCode()) continue;
            final Uri uri = Uri.parse(code.getCodeData());
            if (uri != null) {
                runOnUiThread(() -> {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        Timber.e(e, "Invalid URL recognized in QR Code: %s", code.getCodeData());
                    }
                });
            }
        }
    }

    @Override
    public void onFatalError(final String message) {
        // Shows the SDK's message in a dialog on the UI thread. An exception while building or
        // showing the dialog is logged, not rethrown.
        runOnUiThread(() -> {
            try {
                new AlertDialog.Builder(ARScannerActivity.this)
                        .setTitle("Augmented reality system error")
                        .setMessage(message)
                        .setNeutralButton("OK", (dialog, which) -> {
                            dialog.dismiss();
                        }).show();
            } catch (Exception e) {
                Timber.e(e, "Error showing alert dialog");
            }
        });
    }

    @Override
    public void onPresentAnnotations() {
        // While annotations are on screen, the instructions overlay and the help link are hidden
        // through alpha but stay laid out. The pending timer is cancelled so the link cannot
        // reappear.
        imageViewOverlay.setAlpha(0f);
        clearShowHelpTimerDisposable();
        tvShowHelp.setAlpha(0f);
    }

    @Override
    public void onAnnotationsHidden() {
        // When annotations disappear, the overlay returns and the help link shows again after
        // another 5 seconds, unless annotations appear again first.
        imageViewOverlay.setAlpha(1f);
        startShowHelpTimer();
    }

    @Override
    public void onSyncProgress(VDARRemoteController vdarRemoteController, float progress, boolean isSynchronizing, String message) {
        // Progress below 100 shows the bar and truncates the value, so 42.7 becomes 42.
        // bringToFront runs only when the bar changes to visible. At 100 or more, the bar is set
        // full and hidden once; a second completed report finds getProgress already at 100 and
        // does nothing.
        if (progress < 100) {
            progressSync.setProgress((int) progress);
            if (progressSync.getVisibility() != View.VISIBLE) {
                progressSync.setVisibility(View.VISIBLE);
                progressSync.bringToFront();
            }
        } else {
            if (progressSync.getProgress() < 100) {
                progressSync.setProgress(100);
                progressSync.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onRequireSynchronization(ArrayList<VDARPrior> priors) {
        synchronize(priors);
    }

    @Override
    protected void onDestroy() {
        // Content is unloaded, this receiver is unregistered and the camera is released before
        // super.onDestroy. The timer is cancelled so its callback cannot touch views of a
        // destroyed activity.
        VDARSDKController.getInstance().unloadAll();
        VDARSDKController.getInstance().unregisterEventReceiver(this);
        VDARSDKController.getInstance().releaseCamera();
        clearShowHelpTimerDisposable();
        super.onDestroy();
    }

    private void startShowHelpTimer() {
        // Any running timer is disposed first, so repeated calls restart the 5-second count
        // instead of stacking timers. RxJava's timer fires off the main thread, and observeOn
        // moves the view update back to it.
        clearShowHelpTimerDisposable();
        showHelpTimerDisposable = Completable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    tvShowHelp.setVisibility(View.VISIBLE);
                    tvShowHelp.setAlpha(1f);
                }, (error) -> {
                    Timber.e(error, "Error in showHelpTimer");
                });
    }

    private void clearShowHelpTimerDisposable() {
        if (showHelpTimerDisposable != null) {
            showHelpTimerDisposable.dispose();
            // Nulling the field after dispose lets the null check skip a timer that is already
            // cleared.
            showHelpTimerDisposable = null;
        }
    }

    /**
     * The receiver interface requires the context enter, exit and tracking callbacks, and they are
     * ignored here.
     */
    @Override
    public void onEnterContext(VDARContext vdarContext) {
    }

    @Override
    public void onExitContext(VDARContext vdarContext) {
    }

    @Override
    public void onTrackingStarted(int i, int i1) {

    }

}
