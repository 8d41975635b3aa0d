package com.mirelia

import com.google.firebase.FirebaseApp

/**
 * Robolectric uses Test<AppName> in the test sources in place of the manifest's PresseApplication.
 * It does only the host's part: the stand-in servers answer before the app starts, and Android's FirebaseInitProvider initializes Firebase before the
 * application's onCreate, which Robolectric does not do by itself.
 */
class TestPresseApplication : PresseApplication() {
    override fun onCreate() {
        AppHost.startStandins()
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
