/*
 * Formats text and times for views. Shared formats parse UTC timestamps and render them as
 * "dd.MM.yyyy, HH:mm" or "HH:mm". The relative-time helpers compare against the current clock and
 * pick German labels or plural resources. Extension forms and plain-call forms of several helpers
 * sit side by side in the companion object, and each SimpleDateFormat is one shared instance
 * reused by every call.
 */
package com.mirelia.util

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.util.BaseUtils.Companion.setVisible
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.floor
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

class TextHelpers {
	companion object {
		/**
		 * The trailing Z is matched as a literal, so the zone is pinned to UTC here; otherwise
		 * timestamps would be read in the device zone.
		 */
		val DEEPSEA_DF = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
			timeZone = TimeZone.getTimeZone("UTC")
		}
		val DATETIME_DISPLAYABLE = "dd.MM.yyyy, HH:mm"
		val DATETIME_DF = SimpleDateFormat(DATETIME_DISPLAYABLE)
		val HTTPDATE_DF = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
		val TIME_DF = SimpleDateFormat("HH:mm")

		/**
		 * Set text on TextView
		 * Hide it if the given [text] is
		 *  null or empty
		 * @param textView textview to be changed
		 * @param text text to be used
		 */
		fun setTextOrGone(textView: TextView?, text: CharSequence?) {
			if (TextUtils.isEmpty(text)) {
				textView?.run {
					this.text = ""
					visibility = View.GONE
				}
			} else {
				textView?.run {
					this.text = text
				}
				setVisible(textView, true)
			}
		}

		/**
		 * Set text on TextView, using an empty
		 * string if the given [text] is null
		 * @param textView textview to be changed
		 * @param text text to be used
		 */
		fun setText(textView: TextView?, text: CharSequence?) {
			textView?.text = text ?: ""
		}

		/**
		 * The "Heute, HH:mm" form is used only when the date's own local date equals today's date
		 * in the system zone.
		 */
		fun getUpdateTime(date: ZonedDateTime) = if (date.toLocalDate() == LocalDate.now()) {
			"Aktualisiert: Heute, ${date.format(DateTimeFormatter.ofPattern("HH:mm"))}"
		} else {
			"Aktualisiert: ${date.format(DateTimeFormatter.ofPattern(DATETIME_DISPLAYABLE))}"
		}

		/**
		 * Bands are checked in order: a date not today gives the full date and time, over an hour
		 * old gives HH:mm, over ten minutes gives the minutes plural (25 minutes passes 25 as the
		 * count), and anything newer gives "Jetzt". An unparsable string comes back unchanged.
		 */
		fun getRelativeTime(dateTime: String?): CharSequence {
			if (!TextUtils.isEmpty(dateTime)) {
				try {
					val date: Date = DEEPSEA_DF.parse(dateTime)
					val diff = System.currentTimeMillis() - date.time
					val minutes = floor(diff.toDouble() / (60 * 1000)).toInt()
					return if (!DateUtils.isToday(date.time)) {
						DATETIME_DF.format(date)
					}
					else if (diff > 1000 * 60 * 60) {
						TIME_DF.format(date)
					}
					else if (diff > 1000 * 60 * 10) {
						PresseApplication.resourcesObj.getQuantityString(R.plurals.time_minutes,
							minutes,
							minutes)
					}
					else {
						"Jetzt"
					}

				} catch (e: Exception) {
					return dateTime ?: ""
				}
			}
			return ""
		}

		/**
		 * A non-null limit from the callback is checked first: with a limit of 3, a post 4 hours
		 * old gives "". Otherwise, under an hour yields the minutes plural and under a day the
		 * whole-hours plural (90 minutes gives 1). Anything older yields the full date and time.
		 */
		fun getCurrentNewsRelativeTime(dateTime: String?, emptyStringIfGreaterThanHours: () -> Int?): CharSequence {
			if (!TextUtils.isEmpty(dateTime)) {
				try {
					val date: Date = DEEPSEA_DF.parse(dateTime)
					val diff = System.currentTimeMillis() - date.time
					val minutes = floor(diff.toDouble() / (60 * 1000)).toInt()
					val hours = floor(diff.toDouble() / (60 * 60 * 1000)).toInt()
					val hoursLimit = emptyStringIfGreaterThanHours()

					return when {
						hoursLimit != null && hours > hoursLimit -> ""

						diff < 60 * 60 * 1000 -> PresseApplication.resourcesObj.getQuantityString(
							R.plurals.time_minutes,
							minutes,
							minutes
						)
						diff < 24 * 60 * 60 * 1000 -> PresseApplication.resourcesObj.getQuantityString(
							R.plurals.time_hours,
							hours,
							hours
						)
						else -> DATETIME_DF.format(date)
					}

				} catch (e: Exception) {
					return dateTime ?: ""
				}
			}
			return ""
		}

		/**
		 * There is no catch here, so a malformed timestamp passes the ParseException on to the
		 * caller; null or empty input yields "".
		 */
		fun getDateTime(dateTime: String?): String {
			if (!TextUtils.isEmpty(dateTime)) {
				val date: Date = DEEPSEA_DF.parse(dateTime)
				return DATETIME_DF.format(date)
			}
			return ""
		}

		fun fromHtml(text: String?): Spanned {
			if (!TextUtils.isEmpty(text)) {
				@Suppress("DEPRECATION")
				return Html.fromHtml(text)
			}
			return SpannableString("")
		}

		@Throws(ParseException::class)
		fun formatEpaperDate(input: String): String =
			SimpleDateFormat("EE, dd.MM.yyyy").format(SimpleDateFormat("yyyyMMdd").parse(input))

		/**
		 * Unlike getDateTime, there is no empty check, so the input goes straight to the parser
		 * and any failure reaches the caller.
		 */
		fun formatVideoDate(input: String?): String =
			SimpleDateFormat("EE, dd.MM.yyyy").format(DEEPSEA_DF.parse(input))

		/**
		 * Counts the pieces split on single spaces, so null gives 0 and "a b" gives 2.
		 */
		fun countWords(input: String?): Int = input?.split(' ')?.size ?: 0

		fun isEmailValid(email: String): Boolean {
			return email.trim { it <= ' ' }.matches(Regex("^[^@]+@[^@]+\\.[^@]+$"))
		}

		fun setEditTextWithSelection(editText: EditText, text: String) {
			editText.setText(text)
			editText.setSelection(editText.length())
		}
        /**
         * Returns "" for anything six or more hours old, or on a parse failure, which is only
         * logged. Under 45 seconds gives "vor wenigen Sekunden" and under 44 minutes gives the
         * minute count, with values below 3 shown as 2. Under 90 minutes gives "vor einer Stunde".
         * Otherwise it shows whole hours with at least 2, so 4h10m gives "vor 4 Stunden".
         */
        fun String.getPastTime():String{
            var titleText=""
            try {
                val dateUtilCr=ZonedDateTime.parse(this)
                val dateUtilNw=ZonedDateTime.now()
                val diffUtil=Duration.between(dateUtilCr,dateUtilNw)

	            if (diffUtil.toHours() >= 6) {
		            return ""
	            } else {
		            if (diffUtil.seconds < 45) {
			            titleText = "vor wenigen Sekunden"
		            } else if (diffUtil.seconds < 45) {
			            titleText = "vor einer Minute"
		            } else if (diffUtil.toMinutes() < 44) {
			            titleText =
					            if (diffUtil.toMinutes() < 3) "vor 2 Minuten" else "vor ${diffUtil.toMinutes()} Minuten"
		            } else if (diffUtil.toMinutes() < 90) {
			            titleText = "vor einer Stunde"
		            } else if (diffUtil.toHours() <= 21) {
			            titleText =
					            if (diffUtil.toHours() < 3) "vor 2 Stunden" else "vor ${diffUtil.toHours()} Stunden"
		            }
	            }
            }catch (e:Exception){ Timber.d("TextHelpers.kt: "+e.message)}
            return titleText

        }

        /**
         * Uses the same bands without the six-hour cutoff. Beyond 21 whole hours it shows the
         * creation date as dd.MM.yyyy in the timestamp's own zone, and a parse failure leaves "".
         */
        fun String.getPastTimeFix():String{
            var titleText=""
            try {
	            val dateUtilCr = ZonedDateTime.parse(this)
	            val dateUtilNw = ZonedDateTime.now()
	            val diffUtil = Duration.between(dateUtilCr, dateUtilNw)
                titleText = when {
                    diffUtil.seconds < 45 -> "vor wenigen Sekunden"
                    diffUtil.seconds < 45 -> "vor einer Minute"
                    diffUtil.toMinutes() < 44 -> if (diffUtil.toMinutes() < 3) "vor 2 Minuten" else "vor ${diffUtil.toMinutes()} Minuten"
                    diffUtil.toMinutes() < 90 -> "vor einer Stunde"
                    diffUtil.toHours() <= 21 -> if (diffUtil.toHours() < 3) "vor 2 Stunden" else "vor ${diffUtil.toHours()} Stunden"
	                else -> dateUtilCr.toLocalDate().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                }
            }catch (e:Exception){ Timber.d("TextHelpers.kt: "+e.message)}
            return titleText
        }

        fun Int.getCommentCount():String{
            return try {
                if (this<1000) this.toString() else {
                    // Floor rounding on the count in thousands with one decimal, e.g. 1234 formats
                    // as 1.2 and ends up "1.2k".
                    DecimalFormat("#.#", DecimalFormatSymbols(Locale.US)).apply {
                        roundingMode = RoundingMode.FLOOR
                    }.format(this.toDouble() / 1000).toDouble().toString() + "k"
                }
            }catch (e:Exception){ Timber.d("TextHelpers.kt: "+e.message);"" }
        }

		// The same helpers in the other call form their callers use.
		@JvmName("setTextOrGoneOn") fun TextView?.setTextOrGone(text: CharSequence?) = setTextOrGone(this, text)
		@JvmName("relativeTimeOf") fun String?.getRelativeTime(): CharSequence = getRelativeTime(this)
		/**
		 * The JvmName is required because an extension on String and a function taking a String
		 * compile to the same JVM signature and would otherwise clash.
		 */
		@JvmName("pastTimeOf") fun getPastTime(date: String): String = date.getPastTime()
		@JvmName("pastTimeFixOf") fun getPastTimeFix(date: String): String = date.getPastTimeFix()
		@JvmName("commentCountOf") fun getCommentCount(count: Int): String = count.getCommentCount()

		/**
		 * Capitalises the first letter of each hyphen-separated part with the root locale and
		 * appends a space after every part, so "top-news" gives "Top News " with a trailing space.
		 */
		fun String.transformTitleAutomatedTopics(): String {
			return this.split("-").fold(StringBuilder()) { acc, lbl ->
				val convertedLabel = if (lbl.isNotEmpty()) lbl[0].toString().toUpperCase(Locale.ROOT) + lbl.substring(1) else lbl
				acc.append("$convertedLabel ")
			}.toString()
		}


	}

}
