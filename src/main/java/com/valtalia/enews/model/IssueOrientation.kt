/*
 * Maps serialized orientation strings to enum constants.
 */
package com.valtalia.enews.model

enum class IssueOrientation(private val serializedString: String) {
    BOTH("both"),
    LANDSCAPE("landscape"),
    PORTRAIT("portrait");

    companion object {
        @JvmStatic
        fun fromSerialized(serializedString: String): IssueOrientation {
            values().forEach {
                if(it.serializedString == serializedString) {
                    return it
                }
            }
            // Unknown or differently-cased strings, such as "Portrait", reach this line and become
            // BOTH.
            return BOTH
        }
    }
}
