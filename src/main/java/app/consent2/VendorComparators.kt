package app.consent2

import com.selmemex.mobilesdk.model.Vendor
import java.util.Comparator
import java.util.Locale

class VendorNameComparator {

    /**
     * Vendor name comparator.
     * Vendor names with a letter or digit first letter will be sorted by alphabetical order. Vendors
     * with a non-alphanumeric character as the first character will be placed after other vendors.
     */
    companion object : Comparator<Vendor> {
        override fun compare(v1: Vendor, v2: Vendor): Int {
            // A vendor with a null or empty name compares equal to every other vendor.
            if (v1.name.isNullOrEmpty() || v2.name.isNullOrEmpty()) {
                return 0
            }

            return when {
                // If either name starts with a letter or digit, the one that does not goes last,
                // and two alphanumeric names are compared case-insensitively.
                v1.name!!.first().isLetterOrDigit() || v2.name!!.first().isLetterOrDigit() -> {
                    when {
                        !v1.name!!.first().isLetterOrDigit() -> 1
                        !v2.name!!.first().isLetterOrDigit() -> -1
                        else -> v1.name!!.lowercase(Locale.getDefault())
                            .compareTo(v2.name!!.lowercase(Locale.getDefault()))
                    }
                }
                else -> v1.name!!.compareTo(v2.name!!)
            }
        }
    }
}
