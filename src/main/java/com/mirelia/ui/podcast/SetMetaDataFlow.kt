/*
 * Adapts a stream of media metadata into SetMetaData mutations, one per item and in upstream
 * order. A null item throws NullPointerException and ends the collection.
 */
package com.mirelia.ui.podcast

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetMetaDataFlow(private val flow:Flow<MediaMetadataCompat?>): Flow<PodcastBottomSheetViewModel.Mutation.SetMetaData> {
    override suspend fun collect(collector: FlowCollector<PodcastBottomSheetViewModel.Mutation.SetMetaData>) {
        // A missing subtitle or description becomes an empty string.
        flow.collect{
            // A missing duration or disc number reads as 0 from getLong. The disc number is
            // narrowed to Int, and the album art bitmap may be null.
            collector.emit(
                PodcastBottomSheetViewModel.Mutation.SetMetaData(it!!.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)?:"",
                    it.getLong(MediaMetadataCompat.METADATA_KEY_DURATION), try {
                        // Any exception from parsing is caught, so the item is still emitted.
                        Uri.parse(it.getString(MediaMetadataCompat.METADATA_KEY_ART_URI))
                    } catch (e: Exception) {
                        // Reached when the art URI is absent, because Uri.parse throws on null.
                        Uri.parse("")
                    }, it.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION)
                        ?: "",
                    it.getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER).toInt(),
                    it.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART)
                   ))
        }
    }

}
