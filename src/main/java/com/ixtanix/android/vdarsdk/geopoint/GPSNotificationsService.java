/*
 * Runs a foreground service that keeps an ongoing notification with a Stop action. While
 * displayNotifications is true, it also posts one notification for each point that the SDK's
 * nearby GPS manager reports. onStartCommand sets everything up once, in this order: notification
 * channels, stop receiver, foreground notification, then registration as the GPS manager's event
 * receiver. Tapping Stop broadcasts ACTION_STOP_SERVICE, the receiver calls stopSelf, and
 * onDestroy unregisters from the manager, stops detection, removes the receiver and cancels the
 * service's notifications. Notification IDs come from a static counter shared by every instance.
 */
package com.ixtanix.android.vdarsdk.geopoint;

import static com.ixtanix.android.vdarsdk.VDARSDKController.log;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ixtanix.android.vdarsdk.R;
import com.ixtanix.android.vdarsdk.Translator;
import com.ixtanix.android.vdarsdk.VDARNearbyGPSManagerEventReceiver;
import com.ixtanix.android.vdarsdk.VDARSDKController;

import java.util.List;

/**
 * The GPSNotificationsService service runs in background and displays notifications when the user is close to GPS activated markers.
 * <p>
 * If the service was not activated, it doesn't work as it relies on the {@link com.ixtanix.android.vdarsdk.VDARNearbyGPSManager}.
 * </p>
 */
public class GPSNotificationsService extends Service implements VDARNearbyGPSManagerEventReceiver {
    public static final String TAG = "GPSNotificationsService";

    /**
     * ID of the ongoing notification; point notifications start one above it so that they never
     * replace it.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 41700;
    /**
     * Each posted point notification takes the current value and then increments it, so every
     * point stays visible on its own. For example, the first two points after start get IDs 41701
     * and 41702.
     */
    private static int currentNotificationID = FOREGROUND_NOTIFICATION_ID + 1;
    /**
     * Every point notification is placed in this one group.
     */
    private static final String NOTIFICATION_GROUP_KEY = "com.ixtanix.android.vdarsdk.geopoint.GPSNotifications";
    /**
     * The stop PendingIntent and the receiver's IntentFilter both use this action, so the two must
     * stay identical for the Stop button to work.
     */
    private static final String ACTION_STOP_SERVICE = "com.ixtanix.android.vdarsdk.ACTION_STOP_SERVICE";

    private static final String CHANNEL_ID = "VDARSDK_GPSForegroundServiceChannel";
    /**
     * Channel for point notifications, created with high importance and vibration; the ongoing
     * notification uses CHANNEL_ID with low importance.
     */
    private static final String DETECTED_POINT_CHANNEL_ID = "VDARSDK_GPSForegroundServiceChannel_NearbyPoint";

    /**
     * Static, so it is shared with callers; while false, incoming points are only logged and no
     * notification is posted.
     */
    public static boolean displayNotifications = false;

    /**
     * Assigned in createNotificationChannel; a non-null value marks the service as already
     * started.
     */
    private NotificationManager notificationManager;

    /**
     * Kept so that onDestroy can unregister the same receiver instance.
     */
    private BroadcastReceiver stopButtonBroadcastReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs when started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start while the service is running returns here, so channels, the receiver
        // and the GPS registration are not set up twice.
        if (notificationManager != null) {
            return START_NOT_STICKY;
        }

        log(Log.INFO, TAG, "Starting foreground service");

        // Must run before startForeground, because the persistent notification is posted on
        // CHANNEL_ID and notificationManager is assigned here.
        createNotificationChannel();
        registerStopButtonReceiver();

        Notification notification = createPersistentNotification();
        startForeground(FOREGROUND_NOTIFICATION_ID, notification);

        // Registers last, so point events arrive only once the notification setup is complete.
        VDARSDKController.getInstance().getNearbyGPSManager().registerEventReceiver(this);
        // The system will not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        VDARSDKController.getInstance().getNearbyGPSManager().unregisterEventReceiver(this);
        VDARSDKController.getInstance().getNearbyGPSManager().stopNearbyGPSDetection();
        currentNotificationID = 4;
        unregisterReceiver(stopButtonBroadcastReceiver);
        // Removes the ongoing notification and any point notifications still shown.
        notificationManager.cancelAll();

        log(Log.INFO, TAG, "Stopping foreground service");

        super.onDestroy();
    }

    private void createNotificationChannel() {
        log(Log.INFO, TAG, "Creating notification channel");

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Foreground service channel
        NotificationChannel serviceChannel = new NotificationChannel(
                CHANNEL_ID,
                Translator.translate("GPS Notifications"),
                NotificationManager.IMPORTANCE_LOW
        );

        notificationManager.createNotificationChannel(serviceChannel);

        // Normal notification (displayed when detecting a new point) channel
        NotificationChannel notificationChannel = new NotificationChannel(
                DETECTED_POINT_CHANNEL_ID,
                Translator.translate("New point detected"),
                NotificationManager.IMPORTANCE_HIGH
        );
        // Lets the vibrate pattern set on point notifications take effect on this channel.
        notificationChannel.enableVibration(true);

        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Tapping the built notification relaunches the current SDK activity's class with extras
     * contextID and type "openContext", and auto-cancel removes the notification.
     */
    private Notification createNotification(String title, String text, String contextID) {
        log(Log.INFO, TAG, "Creating new notification " + text + " " + contextID);

        Context currentActivity = VDARSDKController.getAndroidActivity();

        // The request code is currentNotificationID, which sendNotification then uses as the
        // notification ID. Each notification therefore gets a distinct PendingIntent carrying its
        // own contextID.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(
                currentActivity,
                currentNotificationID,
                new Intent(currentActivity, currentActivity.getClass())
                        .putExtra("contextID", contextID)
                        .putExtra("type", "openContext"),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT);

        ApplicationInfo appInfo = currentActivity.getApplicationInfo();

        return new NotificationCompat.Builder(this, DETECTED_POINT_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(appInfo.icon)
                .setGroup(NOTIFICATION_GROUP_KEY)
                .setGroupSummary(false)
                .setContentIntent(contentPendingIntent)
                .setAutoCancel(true)
                .setVibrate(new long[]{100, 400, 200, 800})
                .build();
    }

    private Notification createPersistentNotification() {
        Context currentActivity = VDARSDKController.getAndroidActivity();
        ApplicationInfo appInfo = currentActivity.getApplicationInfo();

        // The intent carries only the action, so it is delivered to the receiver registered for
        // ACTION_STOP_SERVICE.
        Intent stopIntent = new Intent();
        stopIntent.setAction(ACTION_STOP_SERVICE);
        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(
                VDARSDKController.getAndroidActivity(),
                0,
                stopIntent,
                0
        );

        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
        // Index 0 is the Stop action added below, the notification's only action.
        mediaStyle.setShowActionsInCompactView(0);

        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(Translator.translate("GPS Notifications"))
                .setContentText(Translator.translate("Tap on the cross to stop"))
                .setSmallIcon(appInfo.icon)
                .addAction(R.drawable.ic_close_black_32dp, "Stop", stopPendingIntent)
                .setOngoing(true)
                .setStyle(mediaStyle)
                .build();
    }

    private void sendNotification(Notification notification) {
        log(Log.INFO, TAG, "Sending new notification");
        // The post-increment uses the value that createNotification just used as the request code,
        // then advances the counter for the next point.
        notificationManager.notify(currentNotificationID++, notification);
    }

    private void registerStopButtonReceiver() {
        IntentFilter stopButtonIntentFilter = new IntentFilter();
        stopButtonIntentFilter.addAction(ACTION_STOP_SERVICE);

        stopButtonBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // stopSelf leads to onDestroy, which performs all the cleanup.
                stopService();
            }
        };

        registerReceiver(stopButtonBroadcastReceiver, stopButtonIntentFilter);
    }

    private void stopService() {
        stopSelf();
    }

    // Nearby GPS manager event receiver
    @Override
    public void onNewNearbyGPSPoints(List<VDARGPSPoint> gpsPoints, float currentLat, float currentLon) {
        // Logged before the displayNotifications check, so received points are logged even when no
        // notification is shown.
        log(Log.DEBUG, TAG, "New GPS Points received " + gpsPoints.size());

        if (!displayNotifications) {
            return;
        }

        // Posts one notification for each point, titled "New point detected" with the text
        // "Discover " followed by the point label.
        for (int i = 0; i < gpsPoints.size(); i++) {
            VDARGPSPoint point = gpsPoints.get(i);

            Notification notification = createNotification(
                    Translator.translate("New point detected"),
                    Translator.translate("Discover ") + point.getLabel(),
                    point.getContextID()
            );

            sendNotification(notification);
        }
    }

}
