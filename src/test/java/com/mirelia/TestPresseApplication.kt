/*
 * Prepares the test process before PresseApplication.onCreate runs, in a fixed order: servers
 * first, then a Firebase reset, the process name, and the manifest's providers. super.onCreate
 * comes last, so the app starts with all of these in place.
 */
package com.mirelia

import android.content.ContentProvider
import android.content.pm.PackageManager
import com.google.firebase.FirebaseApp

/**
 * Robolectric uses Test<AppName> in the test sources in place of the manifest's PresseApplication.
 * It does only the host's part: the stand-in servers answer before the app starts, and Android creates the manifest's
 * content providers (Firebase's init, androidx.startup, Picasso's context, ...) before the application's onCreate,
 * which Robolectric does not do by itself. Android names the app's process after its package when the manifest
 * names none, and WorkManager runs work at once only in that process.
 */
class TestPresseApplication : PresseApplication() {
    override fun onCreate() {
        AppHost.startStandins()
        // Clears Firebase instances left over from an earlier application in the same JVM, so the
        // Firebase provider below can create the default app again.
        FirebaseApp.clearInstancesForTest()
        applicationInfo.processName = packageName
        // Each provider is created through its no-argument constructor, and attachInfo runs its
        // onCreate; providers is null when the manifest declares none.
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it)
        }
        super.onCreate()
    }
}
