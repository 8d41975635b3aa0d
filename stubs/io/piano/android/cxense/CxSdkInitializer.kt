// Stand-in for Piano Cxense (io.piano.android:cxense), not served by any registry: the androidx.startup
// initializer that makes the CxenseSdk instance.
package io.piano.android.cxense

import android.content.Context
import androidx.startup.Initializer

class CxSdkInitializer : Initializer<CxenseSdk> {
    override fun create(context: Context): CxenseSdk =
        CxenseSdk(context.applicationContext).also { CxenseSdk.instance = it }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
