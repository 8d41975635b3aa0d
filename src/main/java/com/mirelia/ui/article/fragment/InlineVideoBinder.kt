/*
 * Binds an inline video module from optional attributes when invoked. Null attributes leave the
 * texts empty and pass nulls into the video intent. A click on the image checks connectivity
 * before starting the video activity.
 */
package com.mirelia.ui.article.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mirelia.R
import com.mirelia.activities.VideoActivity
import com.mirelia.core.model.deepsea.Article
import com.mirelia.util.TextHelpers
import com.squareup.picasso.Picasso

/**
 * Fills the inline video module and opens the video when its image is clicked.
 */
class InlineVideoBinder(
    private val module: View,
    private val attribs: Article.Content.InlineVideoAttributes?,
    private val fragment: ArticleFragment
) : Function0<Unit> {

    override fun invoke() {
        val titleView = module.findViewById<View>(R.id.inline_video_title) as TextView
        titleView.text = attribs?.title
        val leadView = module.findViewById<View>(R.id.inline_video_lead) as TextView
        leadView.text = attribs?.lead
        val imageView = module.findViewById<View>(R.id.inline_video_image) as ImageView
        // Picasso loads asynchronously and shows the placeholder until the image arrives. fit with
        // centerCrop scales the image to the view's laid-out size.
        Picasso.get()
            .load(attribs?.image?.webUrl)
            .placeholder(R.drawable.image_placeholder)
            .centerCrop()
            .fit()
            .into(imageView)
        imageView.setOnClickListener {
            // The activity starts only when checkInternetConnection returns true. That call is
            // given the video-specific no-internet message.
            if (fragment.checkInternetConnection(R.string.no_internet_video)) {
                val context = fragment.requireContext()
                fragment.startActivity(
                    VideoActivity.getIntent(
                        context,
                        attribs?.videoId,
                        attribs?.video?.videoKey,
                        attribs?.video?.sourceTypeId,
                        attribs?.title,
                        attribs?.lead,
                        TextHelpers.formatVideoDate(attribs?.date),
                        attribs?.image?.webUrl
                    )
                )
            }
        }
        // Visibility is set last, after the texts, image request and click listener are in place.
        module.setVisibility(View.VISIBLE)
    }
}
