/*
 * Requests the Piano Composer experience for a tag and shows any template or form it returns
 * inside the given WebView. Templates are shown directly, while forms are shown only when
 * PianoAbohubApi holds an access token. Both are shown only when an activity is present, so with a
 * null activity the events are dropped. Request errors are only logged.
 */
package com.mirelia.util

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import io.piano.android.composer.Composer
import io.piano.android.composer.listeners.EventTypeListener
import io.piano.android.composer.listeners.ShowFormListener
import io.piano.android.composer.listeners.ShowTemplateListener
import io.piano.android.composer.model.ExperienceRequest
import io.piano.android.composer.showtemplate.ShowTemplateController
import io.piano.android.showform.ShowFormController
import timber.log.Timber

class ComposerExperienceManager(
    private val pianoAbohubApi: PianoAbohubApi
) {

    fun loadComposerExperience(tag: String, activity: FragmentActivity?, webView: WebView) {
        val experience = ExperienceRequest.Builder()
            .tag(tag)
            .debug(false)
            .build()

        val eventListeners: List<EventTypeListener> = listOf(
            ShowTemplateListener { event ->
                ShowTemplateController(event).also { controller ->
                    activity?.let {
                        // The view lambda ignores its arguments and always returns the caller's
                        // webView.
                        controller.show(activity) { _, _ ->
                            webView
                        }
                    }
                }
            },
            ShowFormListener { event ->
                pianoAbohubApi.accessToken?.let { token ->
                    ShowFormController(event, token) { }.also { controller ->
                        activity?.let {
                            // The form controller gets the current access token and an empty
                            // callback.
                            controller.show(activity) { _, _ ->
                                webView
                            }
                        }
                    }
                }
            }
        )

        // No result is returned; the listeners do all the handling, and failures only reach the
        // log.
        Composer.getInstance().getExperience(
            experience,
            eventListeners
        ) { e ->
            Timber.e(e, "Composer Exception")
        }
    }
}
