/*
 * Lists the download states of an issue, each with the text stored in state.json, a display label
 * and a number, and maps stored text back to a state.
 */
package com.valtalia.enews.model

enum class IssueDownloadState(val serializedString: String, val humanString: String, val number: Int){
    DOWNLOADED("downloaded", "DOWNLOADED", 2),
    DOWNLOADING("downloading", "DOWNLOADING", 0),
    SUSPENDED("suspended", "SUSPENDED", 1),
    FAILED("failed", "FAILED", 3);


    companion object{
        @JvmStatic
        fun fromSerialized(serializedString: String): IssueDownloadState {
            for (type in values()){
                if (type.serializedString == serializedString){
                    return type
                }
            }
            return DOWNLOADED
        }
    }
}
