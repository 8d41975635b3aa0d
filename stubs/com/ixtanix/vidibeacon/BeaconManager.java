// Stand-in for the ixtanix VidiBeacon library (com.ixtanix.vidibeacon, a Bluetooth LE beacon scanner that the AR
// SDK uses), not served by any registry. It ranges beacons through the platform's Bluetooth LE scanner where there is one; every advertisement
// seen is handed to the non-beacon callback (the AR SDK picks out its VidiBeacons there).
package com.ixtanix.vidibeacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.ixtanix.vidibeacon.logging.LogManager;
import com.ixtanix.vidibeacon.service.scanner.NonBeaconLeScanCallback;

import java.util.HashSet;
import java.util.Set;

public class BeaconManager {
    private static final String TAG = "BeaconManager";
    private static BeaconManager instance;

    private final Context context;
    private final Set<Region> rangedRegions = new HashSet<>();
    private NonBeaconLeScanCallback nonBeaconLeScanCallback;
    private ScanCallback scanCallback;

    private BeaconManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) instance = new BeaconManager(context);
        return instance;
    }

    public void setNonBeaconLeScanCallback(NonBeaconLeScanCallback callback) {
        nonBeaconLeScanCallback = callback;
    }

    /** Whether the device can scan for Bluetooth LE beacons. */
    public boolean checkHardwareSupport() throws BleNotAvailableException {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            throw new BleNotAvailableException("Bluetooth LE not supported by this device");
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null || manager.getAdapter() == null) {
            throw new BleNotAvailableException("Bluetooth not supported by this device");
        }
        return manager.getAdapter().isEnabled();
    }

    public void startRangingBeaconsInRegion(Region region) throws RemoteException {
        rangedRegions.add(region);
        if (scanCallback != null) return;
        BluetoothLeScanner scanner = scanner();
        if (scanner == null) {
            LogManager.e(TAG, "No Bluetooth LE scanner; no beacon is ranged");
            return;
        }
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                NonBeaconLeScanCallback callback = nonBeaconLeScanCallback;
                if (callback != null && result.getScanRecord() != null) {
                    callback.onNonBeaconLeScan(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
                }
            }
        };
        try {
            scanner.startScan(scanCallback);
        } catch (SecurityException e) {
            scanCallback = null;
            throw new RemoteException("Bluetooth scan not permitted: " + e.getMessage());
        }
    }

    public void stopRangingBeaconsInRegion(Region region) throws RemoteException {
        rangedRegions.remove(region);
        if (!rangedRegions.isEmpty() || scanCallback == null) return;
        BluetoothLeScanner scanner = scanner();
        try {
            if (scanner != null) scanner.stopScan(scanCallback);
        } catch (SecurityException e) {
            throw new RemoteException("Bluetooth scan not permitted: " + e.getMessage());
        } finally {
            scanCallback = null;
        }
    }

    private BluetoothLeScanner scanner() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }
}
