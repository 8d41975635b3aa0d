package com.valtalia.bookmark.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bookmark")
data class BookmarkData(@PrimaryKey (autoGenerate = true)
                        val id : Int,
                        val type : Int?,
                        val issueId : String?,
                        val refId : String?,
                        val title : String?,
                        val subTitle: String?,
                        val date: Long?,
                        val pageNumber: String?,
                        var thumbImageName: String?,
                        val dateString:String?,
                        val publicationName: String?,
                        val issueName: String?,
                        val issueURL: String?,
                        var thumbPath : String?){
    /**
     * Passes id 0 so Room assigns the key on insert, and stores the preview argument as
     * thumbImageName.
     */
    constructor(
        type: Int?,
        issueId: String?,
        refId: String?,
        title: String?,
        subTitle: String?,
        date: Long?,
        pageNumber:String?,
        preview : String?,
        dateString: String?,
        publicationName: String?,
        issueName: String?,
        issueURL: String?,
        thumbPath : String?) : this(0,type, issueId, refId, title, subTitle, date,pageNumber, preview,dateString,publicationName,issueName,issueURL,thumbPath)
}
