/*
 * Scans for VidiBeacon Bluetooth LE advertisements through the BeaconManager and keeps, per beacon
 * serial, the last RSSI and the time it was last seen. Each sighting is pushed to the native layer
 * on the rendering thread, and a timer reports beacons silent for over 5 seconds as gone with RSSI
 * -999. Public start and stop calls run on the UI thread and record the caller's wish in scanning,
 * while scanningInternal tracks whether ranging actually runs; activity pause and resume toggle
 * the latter. Binding to the beacon service is asynchronous, so calls made while binding are
 * queued and replayed in onBeaconServiceConnect.
 */
package com.ixtanix.android.vdarsdk;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.ixtanix.android.vdarsdk.jni.SDKController;
import com.ixtanix.android.vdarsdk.jni.VidiBeaconOSLayer_Android;
import com.ixtanix.vidibeacon.BeaconConsumer;
import com.ixtanix.vidibeacon.BeaconManager;
import com.ixtanix.vidibeacon.BleNotAvailableException;
import com.ixtanix.vidibeacon.Identifier;
import com.ixtanix.vidibeacon.Region;
import com.ixtanix.vidibeacon.logging.LogManager;
import com.ixtanix.vidibeacon.service.scanner.NonBeaconLeScanCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VidiBeaconSensorOSLayer implements NonBeaconLeScanCallback, BeaconConsumer {
    private static final String TAG = "VidiBeaconSensorOSLayer";

    private VidiBeaconOSLayer_Android jniAnnotation = null;
    private Region vidiregion = null;
    /**
     * True between startScanning and stopScanning, even while ranging is paused because the
     * activity left the foreground.
     */
    private boolean scanning = false;
    /**
     * True only while ranging is actually running and the dead-beacon timer is scheduled.
     */
    private boolean scanningInternal = false;
    /**
     * Tracks whether activityCallbacks is registered, so it is registered and unregistered only
     * once.
     */
    private boolean activityBinded = false;
    private BLEAdParser adParser = new BLEAdParser();

    private Timer deadBeaconTimer = null;
    private BeaconManager beaconManager;

    BindingState bindingState = BindingState.NOT_BINDED;
    /**
     * Deferred start and stop calls, run in order once the service connects.
     */
    private ArrayList<Runnable> runnableAfterBind = new ArrayList<>();

    public VidiBeaconSensorOSLayer(VidiBeaconOSLayer_Android jniAnnotation) {
        this.jniAnnotation = jniAnnotation;
        beaconManager = BeaconManager.getInstanceForApplication(VDARSDKController.getAndroidActivity().getApplicationContext());
    }

    /**
     * stopScanning only posts its work, but the native reference is cleared at once;
     * rendering-thread tasks read the field again and skip when it is null.
     */
    public void clearJNIInstance() {
        synchronized (this) {
            stopScanning();
            jniAnnotation = null;
        }
    }

    /**
     * Starts scanning for vidibeacon
     */
    public boolean startScanning() {
        // The work is posted to the UI thread, so true is returned before scanning has actually
        // started.
        VDARSDKController.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activityBinded) {
                    Context context = VDARSDKController.getAndroidActivity().getApplicationContext();
                    if (context instanceof Application) {
                        ((Application) context).registerActivityLifecycleCallbacks(activityCallbacks);
                        activityBinded = true;
                    } else {
                        LogManager.e(TAG, "Context is not an application instance, so we cannot use the BackgroundPowerSaver");
                    }
                }
                // A repeated start while already scanning does not restart ranging.
                if (!scanning) {
                    startScanningInternal();
                }

                scanning = true;
            }
        });

        return true;
    }

    private void startScanningInternal() {
        // While a bind is in progress, the call is queued and retried after the service connects.
        if (bindingState == BindingState.BINDING) {
            runnableAfterBind.add(new Runnable() {
                @Override
                public void run() {
                    startScanningInternal();
                }
            });
            return;
        } else if (scanningInternal || SDKController.getInstance().getCurrentApplicationState() == SDKController.ApplicationState.ACTIVE_IN_BACKGROUND) {
            return;
        } else if (bindingState == BindingState.NOT_BINDED) {
            // The first call starts the bind and queues itself; onBeaconServiceConnect sets BINDED
            // before replaying it, so the retry reaches the ranging branch.
            bindingState = BindingState.BINDING;

            runnableAfterBind.add(new Runnable() {
                @Override
                public void run() {
                    startScanningInternal();
                }
            });

            VDARSDKController.getInstance().bindBeaconService(this);
        } else {
            scanningInternal = true;

            beaconManager.setNonBeaconLeScanCallback(this);

            // Ranging is limited to a region matching a single 3-byte identifier; advertisements
            // themselves arrive through the non-beacon scan callback set above.
            vidiregion = new Region("vidibeacon", Arrays.asList(Identifier.fromBytes(new byte[]{0x4e, 0, 0}, 0, 3, false)));
            try {
                beaconManager.startRangingBeaconsInRegion(vidiregion);
            } catch (RemoteException e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // Any previous timer is cancelled so that only one cleanup task runs.
            if (deadBeaconTimer != null) {
                deadBeaconTimer.cancel();
                deadBeaconTimer.purge();
                deadBeaconTimer = null;
            }
            deadBeaconTimer = new Timer("DeadBeaconTimer");
            // Checks for stale beacons every 5000 ms, starting 5000 ms after ranging begins.
            deadBeaconTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    removeDeadBeacons();
                }
            }, 5000, 5000);
        }
    }

    /**
     * Keyed by beacon serial; every access locks the map itself.
     */
    private HashMap<String, BeaconRecord> beacons = new HashMap<>();

    /**
     * Runs on the timer thread. A record whose last sighting is older than 5000 ms is removed,
     * e.g. one seen at t=10000 is dropped by a check at t=15001, and each removed serial is
     * reported to the native layer with RSSI -999.
     */
    private void removeDeadBeacons() {
        final ArrayList<String> deletedBeacons = new ArrayList<>();

        synchronized (beacons) {
            long now = System.currentTimeMillis();
            Iterator<Map.Entry<String, BeaconRecord>> it = beacons.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<String, BeaconRecord> beacon = it.next();
                if (now - beacon.getValue().lastUpdated > 5000) {
                    deletedBeacons.add(beacon.getKey());
                    it.remove();
                }
            }
        }

        if (jniAnnotation != null) {
            VDARSDKController.getInstance().runInRenderingThread(new Runnable() {
                @Override
                public void run() {
                    // The field is read again on the rendering thread because clearJNIInstance may
                    // have nulled it after this task was queued.
                    VidiBeaconOSLayer_Android annotation = jniAnnotation;
                    if (annotation == null) return;
                    for (String beaconId : deletedBeacons) {
                        annotation.updateSensorData(beaconId, -999, -1);
                    }
                }
            });
        }
    }

    /**
     * Mirrors startScanningInternal: it is deferred while binding and returns early when ranging
     * is not running; otherwise it stops the timer and ranging, then unbinds the service.
     */
    private void stopScanningInternal() {
        if (bindingState == BindingState.BINDING) {
            runnableAfterBind.add(new Runnable() {
                @Override
                public void run() {
                    stopScanningInternal();
                }
            });
            return;
        }

        if (!scanningInternal) return;

        scanningInternal = false;

        if (deadBeaconTimer != null) {
            deadBeaconTimer.cancel();
            deadBeaconTimer.purge();
            deadBeaconTimer = null;
        }
        if (vidiregion != null) {
            try {
                beaconManager.stopRangingBeaconsInRegion(vidiregion);
            } catch (RemoteException e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            vidiregion = null;
        }

        VDARSDKController.getInstance().unbindBeaconService(this);
        // Resetting to NOT_BINDED makes the next start bind the service again.
        bindingState = BindingState.NOT_BINDED;
    }

    /**
     * Stops scanning for VidiBeacon
     */
    public boolean stopScanning() {
        VDARSDKController.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The lifecycle callbacks are removed first, so a later resume cannot restart
                // ranging.
                if (activityBinded) {
                    Context context = null;
                    context = VDARSDKController.getAndroidActivity().getApplicationContext();
                    if (context instanceof Application) {
                        ((Application) context).unregisterActivityLifecycleCallbacks(activityCallbacks);
                        activityBinded = false;
                    } else {
                        LogManager.e(TAG, "Context is not an application instance, so we cannot use the BackgroundPowerSaver");
                    }
                }

                if (scanning) {
                    stopScanningInternal();
                }

                scanning = false;
            }
        });

        return true;
    }

    /**
     * Clears current state. This resets the sensors to 'untriggered'.
     *
     * @return flag indicating if state has been cleared
     */
    public boolean clearState() {
        // Every known beacon is dropped and reported with RSSI -999. Because the records are
        // discarded, the next sighting of each beacon creates a fresh record and is forwarded to
        // the remote controller again.
        VDARSDKController.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> deletedBeacons = new ArrayList<>();
                synchronized (beacons) {
                    long now = System.currentTimeMillis();

                    for (Map.Entry<String, BeaconRecord> beacon : beacons.entrySet()) {
                        deletedBeacons.add(beacon.getKey());
                    }
                    beacons.clear();
                }
                if (jniAnnotation != null) {
                    VDARSDKController.getInstance().runInRenderingThread(new Runnable() {
                        @Override
                        public void run() {
                            VidiBeaconOSLayer_Android annotation = jniAnnotation;
                            if (annotation == null) return;
                            for (String beaconId : deletedBeacons) {
                                annotation.updateSensorData(beaconId, -999, -1);
                            }
                        }
                    });
                }
            }
        });
        return true;
    }

    public boolean isAvailable() {
        try {
            // A BleNotAvailableException from the hardware check is reported as unavailable.
            return beaconManager.checkHardwareSupport();
        } catch (BleNotAvailableException ex) {
            return false;
        }
    }

    /**
     * Returns -999 for a serial that has never been seen or was dropped as dead.
     */
    public float getBeaconRSSI(String serial) {
        synchronized (beacons) {
            BeaconRecord beacon = beacons.get(serial);
            if (beacon != null) {
                return beacon.rssi;
            }
            return -999.0f;
        }
    }

    private void sendVidiBeaconRecord(BLEAdParser.VidiBeaconRecord vidiBeaconRecord) {
        // NO_WRAP keeps the Base64 advertising data on a single line.
        final String data = Base64.encodeToString(vidiBeaconRecord.advDataToSend, Base64.NO_WRAP);
        final String serial = vidiBeaconRecord.serial;

        VDARSDKController.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VDARRemoteController.getInstance().sendBeaconData(data, serial);
            }
        });
    }

    @Override
    public void onNonBeaconLeScan(BluetoothDevice bluetoothDevice, final int rssi, byte[] bytes) {
        // Advertisements that the parser does not return as a VidiBeacon record are ignored.
        final BLEAdParser.VidiBeaconRecord vidiBeaconRecord = adParser.getAdvertisedVidiBeacon(bytes);

        if (vidiBeaconRecord != null) {
            long now = System.currentTimeMillis();

            BeaconRecord beacon = null;
            // Get-or-create happens under the lock, so concurrent scans of one serial share a
            // single record.
            synchronized (beacons) {
                beacon = beacons.get(vidiBeaconRecord.serial);

                if (beacon == null) {
                    beacon = new BeaconRecord();
                    beacon.serial = vidiBeaconRecord.serial;
                    beacons.put(vidiBeaconRecord.serial, beacon);
                }
            }

            // A new record has lastUpdated 0, so the first sighting is always forwarded; an
            // existing one is forwarded again only after more than 300000 ms (5 minutes) without
            // being seen.
            if (now - beacon.lastUpdated > 300000) {
                sendVidiBeaconRecord(vidiBeaconRecord);
            }

            beacon.lastUpdated = now;
            beacon.rssi = rssi;

            if (jniAnnotation != null) {
                VDARSDKController.getInstance().runInRenderingThread(new Runnable() {
                    @Override
                    public void run() {
                        VidiBeaconOSLayer_Android annotation = jniAnnotation;
                        if (annotation == null) return;
                        // The serial and RSSI are captured as finals, so the later native update
                        // uses the values from this scan.
                        annotation.updateSensorData(vidiBeaconRecord.serial, rssi, -1);
                    }
                });
            }
        }
    }

    @Override
    public void onBeaconServiceConnect() {
        // BINDED is set before replaying, so the queued start calls run ranging instead of
        // queueing themselves again; entries run from the front in insertion order.
        bindingState = BindingState.BINDED;
        while (!runnableAfterBind.isEmpty()) {
            Runnable r = runnableAfterBind.get(0);
            runnableAfterBind.remove(0);
            r.run();
        }
    }

    @Override
    public Context getApplicationContext() {
        // The BeaconConsumer context and the bind and unbind calls all use the SDK activity's
        // application context.
        return VDARSDKController.getAndroidActivity().getApplicationContext();
    }

    @Override
    public void unbindService(ServiceConnection serviceConnection) {
        VDARSDKController.getAndroidActivity().getApplicationContext().unbindService(serviceConnection);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
        return VDARSDKController.getAndroidActivity().getApplicationContext().bindService(intent, serviceConnection, i);
    }

    class BeaconRecord {
        String serial;
        /**
         * 0 marks a record never seen, which makes the first sighting pass the 300000 ms
         * forwarding check.
         */
        long lastUpdated = 0;
        int rssi;
    }

    private enum BindingState {
        NOT_BINDED,
        BINDING,
        BINDED
    }

    /**
     * Only pause and resume act: they stop and restart ranging while leaving scanning set, so a
     * caller's start survives the app going to the background.
     */
    private Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {
            // App left foreground
            if (scanning) {
                stopScanningInternal();
            }

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // App entered foreground
            if (scanning) {
                startScanningInternal();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }
    };
}
