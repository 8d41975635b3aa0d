/*
 * Full-screen image viewer that takes an image URL and an optional title as string extras under
 * the companion keys. onCreate binds the zoomable PhotoView, the title label and the close button.
 * Picasso then loads the URL into the PhotoView, the title is hidden when absent, and tapping
 * close finishes the activity.
 */
package com.mirelia.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mirelia.R
import com.squareup.picasso.Picasso
import com.mirelia.core.manager.SelmemexManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.senab.photoview.PhotoView

@AndroidEntryPoint
class PictureActivity : Hilt_PictureActivity() {

    @Inject
    lateinit var selmemexManager: SelmemexManager

    companion object {

        /**
         * Intent extra keys: callers must store strings under these exact names for onCreate to
         * read them.
         */
        val URL = "com.mirelia.picture.url"

        val TITLE = "com.mirelia.picture.title"

    }

    var ivPicture: PhotoView? = null

    var tvTitle: TextView? = null

    var ivClose: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture)

        ivPicture = findViewById<View>(R.id.ivPicture) as PhotoView
        tvTitle = findViewById<View>(R.id.tvTitle) as TextView
        ivClose = findViewById<View>(R.id.ivClose) as ImageView

        val url = intent.getStringExtra(URL)
        val title = intent.getStringExtra(TITLE)

        Picasso.get()
            .load(url)
            .into(ivPicture)

        // A null title and an empty title both remove the label with GONE instead of leaving a
        // blank gap.
        if (title.isNullOrEmpty()) {
            tvTitle?.visibility = View.GONE
        } else {
            tvTitle?.text = title
        }

        ivClose?.setOnClickListener { finish() }
    }
}
