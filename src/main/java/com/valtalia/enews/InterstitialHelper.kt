/*
 * Treats an interstitial string as valid only when it is non-empty and has at least one character
 * for which Char.isDigit is true, so "ad" fails and "ad1" passes.
 */
package com.valtalia.enews

class InterstitialHelper {
    companion object{
        @JvmStatic
        fun isValidInterstitial(interstitialString: String): Boolean{
            if (interstitialString.isNotEmpty() && isContainsNumber(interstitialString)){
                return true
            }
            return false
        }

        @JvmStatic
        fun isContainsNumber(interstitialString: String): Boolean {
            for (c in interstitialString.toCharArray()) {
                if (c.isDigit()) return true
            }
            return false
        }
    }

}
