package com.mirelia.util

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.mirelia.R
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.views.MyLeadingMarginSpan2
import timber.log.Timber

class BaseUtils {

    companion object {
        /**
         * Returns "versionName-versionCode", for example "1.4.2-87"; any failure while reading
         * package info yields "undefined".
         */
        fun getVersionString(context: Context): String {
            try {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val version = pInfo.versionName
                val versionCode = pInfo.versionCode

                return "$version-$versionCode"
            } catch (e: Exception) {
                return "undefined"
            }
        }

        fun getInfoString(context: Context): String {
            return "NewsPortal Android App ${getAppVersion(context)} (${getOSInfo()},${getHardwareInfo()})"
        }

        /**
         * Unlike getVersionString, this inserts "-b" before the code, for example "1.4.2-b87", and
         * returns an empty string only when the package is not found.
         */
        fun getAppVersion(context: Context): String {
            return try {
                val pi = context.packageManager.getPackageInfo(context.packageName, 0)
                pi.versionName + "-b" + pi.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }

        }

        fun getHardwareInfo(): String {
            return Build.MODEL + "/" + Build.MANUFACTURER + "/" + Build.BRAND + "/" + Build.PRODUCT + "/" + Build.DEVICE + "/" + Build.ID
        }

        fun getOSInfo(): String {
            return "Android " + Build.VERSION.RELEASE
        }

        fun getColumnCount(resources: Resources, @DimenRes resId: Int): Int {
            // Rounds screen width divided by the dimension to the nearest whole number; 1080 px
            // over a 400 px dimension gives 2.7, rounded to 3. A very narrow screen can round to
            // 0.
            return Math.round(resources.displayMetrics.widthPixels / resources.getDimension(resId))
        }

        /**
         * A null view is ignored. A null or false visible value hides the view with GONE, and
         * visibility is written only when it actually changes.
         */
        fun setVisible(view: View?, visible: Boolean?) {
            val preValue = view?.visibility
            val newValue = if (visible == true) View.VISIBLE else View.GONE
            if (preValue != newValue) {
                view?.visibility = newValue
            }
        }

        fun isTablet(ctx: Context): Boolean {
            return ctx.resources.getBoolean(R.bool.isTablet)
        }

        /**
         * Strips leading and trailing whitespace while keeping spans inside the remaining range;
         * an all-whitespace input returns an empty sequence.
         */
        fun trim(s: Spanned): CharSequence {
            var start = 0
            var end = s.length
            while (start < end && Character.isWhitespace(s[start])) {
                start++
            }
            while (end > start && Character.isWhitespace(s[end - 1])) {
                end--
            }
            return s.subSequence(start, end)
        }

        /**
         * Treats a per-app heap class of 192 MB or more as a fast device.
         */
        fun isFastDevice(ctx: Context): Boolean {
            val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryClass = am.memoryClass

            return if (memoryClass >= 192) {
                Timber.d("FAST Device")
                true
            } else {
                Timber.d("SLOW Device")
                false
            }
        }

        // Returns the color belonging to the item's first "/meta" channel
        @ColorInt
        fun getItemColor(ctx: Context, contentItemChannels: List<ContentItem.Channel?>?): Int =
            ContextCompat.getColor(
                ctx, when (contentItemChannels?.find { value -> value?.id?.contains("/meta") == true }?.id) {
                    "/metamagazin" -> R.color.mango_500
                    "/metameinung" -> R.color.grape_600
                    "/metasonstiges" -> R.color.kicker_sponsored_bg
                    else -> R.color.blueberry_700
                }
            )

        /**
         * Builds "<pre header> <author>" and colors and bolds the author part. An explicit
         * authorColor takes priority over the channel color.
         */
        fun getAuthorColored(
            context: Context,
            authorName: String?,
            contentItemChannels: List<ContentItem.Channel?>?,
            isFirstAuthor: Boolean,
            authorColor: Int? = null
        ): SpannableStringBuilder {
            val mainAuthor: String
            val authorStartIndex: Int

            // If authorname already starts with a 'Von' dont insert an author pre header
            if (authorName?.decapitalize()
                    ?.startsWith(context.resources.getString(R.string.author_pre_header)) == true
            ) {

                val authorPreHeader = context.resources.getString(
                    if (isFirstAuthor) R.string.author_pre_header else R.string.author_pre_header_second
                )

                // Only the exact "Von" and "VON" prefixes are replaced; any other casing keeps the
                // name unchanged.
                mainAuthor = if (authorName.startsWith("Von")) {
                    authorName.replaceFirst("Von", authorPreHeader)
                } else if (authorName.startsWith("VON")) {
                    authorName.replaceFirst("VON", authorPreHeader)
                } else {
                    authorName
                }

                // The offsets 3 and 4 are fixed and must match the pre header lengths, so changing
                // those strings will shift the span start.
                authorStartIndex = if (isFirstAuthor) 3 else 4
            } else {
                // This is the index of the appended space, so the span starts at the space rather
                // than at the first letter of the name.
                authorStartIndex = context.resources.getString(
                    if (isFirstAuthor) R.string.author_pre_header else R.string.author_pre_header_second
                ).plus(" ").lastIndex

                mainAuthor = "${
                    context.resources.getString(
                        if (isFirstAuthor) R.string.author_pre_header else R.string.author_pre_header_second
                    )
                } $authorName"
            }

            val stringBuilder = SpannableStringBuilder(mainAuthor)
            val authorColorFinal = authorColor ?: getItemColor(context, contentItemChannels)
            // The end offset is exclusive, so lastIndex + 1 covers the whole string. With
            // EXCLUSIVE_INCLUSIVE, text appended later inherits the span.
            stringBuilder.setSpan(
                ForegroundColorSpan(authorColorFinal),
                authorStartIndex,
                mainAuthor.lastIndex + 1,  // end ist nicht inkludiert
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // Throws if the font cannot be loaded, because of the !! operator.
            stringBuilder.setSpan(
                StyleSpan(
                    ResourcesCompat.getFont(context, R.font.publicotext_bold)?.style!!
                ),
                authorStartIndex,
                mainAuthor.lastIndex + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            return stringBuilder
        }

        /**
         *
         * This function prepares the title of an article, by staggering the first line with the given parameters
         *
         * @param isPremium decides if the title should have any padding
         * @param iconWidth the width of the icon you put in front of the article title, in this case with drawable
         * @param title the title of the article
         * @param paddingToIcon the padding in between the title and the icon (in front)
         *
         */
        fun addSpanToTitle(
            isPremium: Boolean?,
            iconWidth: Int,
            title: String,
            paddingToIcon: Int
        ): SpannableString {

            // if the article is premium, set indent to the given values else set to 0
            val indent = when {
                // The indent applies to the first line only, because MyLeadingMarginSpan2 is given
                // 1 as its line count.
                isPremium == true -> iconWidth + paddingToIcon
                else -> 0
            }

            val updatedTitle = SpannableString(title)
            updatedTitle.setSpan(
                MyLeadingMarginSpan2(
                    1,
                    indent
                ), 0, updatedTitle.length, 0
            )
            return updatedTitle
        }

        /**
         *
         * This function prepares the title of a top article, by staggering the first line with the given parameters
         *
         * @param isPremium decides if the title should have spacing in in front
         * @param isLive decides if the title should have spacing in in front
         * @param iconWidthPremium the width of the premium icon you put in front of the article title, in this case with drawable
         * @param iconWidthLive the width of the live icon you put in front of the article title, in this case with drawable
         * @param title the title of the article
         * @param paddingToIcon the padding in between the title and the icon (in front)
         *
         */
        fun addSpanToTitle(
            isPremium: Boolean?,
            isLive: Boolean,
            iconWidthPremium: Int,
            iconWidthLive: Int,
            title: String,
            paddingToIcon: Int
        ): SpannableString {
            // With both icons, the two widths are added together, but the padding below is added
            // only once.
            var indent = if (isPremium == true && isLive) {
                iconWidthPremium + iconWidthLive
            } else if (isPremium == true) {
                iconWidthPremium
            } else if (isLive) {
                iconWidthLive
            } else {
                0
            }

            // padding is only added when an icon is shown
            if (isPremium == true || isLive) {
                indent += paddingToIcon
            }
            val updatedTitle = SpannableString(title)
            updatedTitle.setSpan(
                MyLeadingMarginSpan2(
                    1,
                    indent
                ), 0, updatedTitle.length, 0
            )
            return updatedTitle
        }

        /**
         * This returns a Configuration UI_MODE_NIGHT value, not a Boolean. An explicit app setting
         * wins; otherwise the system ui mode decides, and a missing configuration counts as NO.
         */
        fun isDarkmode(context: Context): Int {
            return when (AppCompatDelegate.getDefaultNightMode()) {
                AppCompatDelegate.MODE_NIGHT_NO -> Configuration.UI_MODE_NIGHT_NO
                AppCompatDelegate.MODE_NIGHT_YES -> Configuration.UI_MODE_NIGHT_YES
                else -> {
                    when (context.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                        Configuration.UI_MODE_NIGHT_YES -> Configuration.UI_MODE_NIGHT_YES
                        else -> Configuration.UI_MODE_NIGHT_NO
                    }
                }
            }
        }

        fun addPremiumIconToTitle(
            context: Context,
            isPremium: Boolean,
            title: String,
            @DrawableRes iconDrawableResId: Int = R.drawable.ic_premium_new
        ): SpannableString {
            return if (isPremium) {
                // The two leading spaces give the image span a character to replace at index 0,
                // while index 1 keeps a gap before the title.
                SpannableString("  $title").apply {
                    setSpan(CenteredImageSpan(context, iconDrawableResId), 0, 1, 0)
                }
            } else {
                SpannableString.valueOf(title)
            }
        }
    }
}
