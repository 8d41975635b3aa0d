/*
 * Lists the three kinds of epaper content and converts each to and from its name as a string.
 */
package com.mirelia.epaper.mysection

enum class EpaperType {
    EPAPER, SHOWCASE, MAGAZINE;

    companion object {
        /**
         * converts enum to string
         */
        fun fromEpaperType(epaperType: EpaperType): String = epaperType.name

        /**
         * converts string to enum
         * default is EPAPER
         */
        fun toEpaperType(epaperType: String): EpaperType {
            // Matching is exact and case-sensitive, so "magazine" yields EPAPER.
            return when (epaperType) {
                SHOWCASE.name -> SHOWCASE
                MAGAZINE.name -> MAGAZINE
                EPAPER.name -> EPAPER
                else -> EPAPER
            }
        }
    }
}
