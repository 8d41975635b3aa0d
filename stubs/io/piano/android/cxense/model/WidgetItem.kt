// Stand-in for Piano Cxense (io.piano.android:cxense), not served by any registry: one recommended item.
package io.piano.android.cxense.model

class WidgetItem(val url: String?)
