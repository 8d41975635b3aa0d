package com.valtalia.enews.api

import android.app.Activity
import android.content.Context

import com.valtalia.enews.exception.ContentNotFoundException
import com.valtalia.enews.model.Issue

import java.lang.ref.WeakReference

/**
 * Provides the functionality for open an [Issue] (download if not exists)
 * with different View modes
 *
 */
interface CCIIssueViewManager {
    /**
     * Close the current reader view
     *
     * @param context the context
     */
    fun closeReaderView(context: Context)

    /**
     * Downloads an [Issue] and opens it.
     *
     * @param pIssueUrl                               absolute url to the Issue, required
     * @param pActivityWeakReference                  to UI component, required.
     * @param pActivityActionStringHomeButton         action string for the home button, required.
     */
    @Deprecated(message = "Use {@link #startIssueDownloadAndShowIssueInReaderView(String, WeakReference, String) instead}")
    fun startIssueDownloadAndOpenIssue(
        pIssueUrl: String,
        pActivityWeakReference: WeakReference<Activity>,
        pActivityActionStringHomeButton: String
    )

    /**
     * Identical to the method [.startIssueDownloadAndShowIssueInReaderView]
     * except Issue is opened in ReaderView and show ArticleId
     * with [.showArticleInReader]
     *
     * @param pIssueUrl                               absolute url to the `Issue` - must not be nil
     * @param pActivityWeakReference                  to UI component (must not be nil)
     * @param pActivityActionStringHomeButton         action string for the home button
     * @param pArticleId                              article id that should show
     */
    @Throws(ContentNotFoundException::class)
    fun startIssueDownloadAndShowArticleInReaderView(
        pIssueUrl: String,
        pActivityWeakReference: WeakReference<Activity>,
        pActivityActionStringHomeButton: String,
        pArticleId: String
    )

    /**
     * Identical to the method [.startIssueDownloadAndShowIssueInReaderView]
     * except Issue is opened in ReaderView and show PageId
     *
     * @param pIssueUrl                               absolute url to the `Issue` - must not be nil
     * @param pActivityWeakReference                  to UI component (must not be nil)
     * @param pActivityActionStringHomeButton         action string for the home button
     * @param pPageId                                  page id
     */
    fun startIssueDownloadAndShowPageInReaderView(
        pIssueUrl: String,
        pActivityWeakReference: WeakReference<Activity>,
        pActivityActionStringHomeButton: String,
        pPageId: String
    )

    /**
     * Downloads an [Issue] and opens it in ReaderView mode.
     *
     * @param pIssueUrl                               absolute url to the `Issue` - must not be nil
     * @param pActivityWeakReference                  to UI component (must not be nil)
     * @param pActivityActionStringHomeButton         action string for the home button
     */
    fun startIssueDownloadAndShowIssueInReaderView(
        pIssueUrl: String,
        pActivityWeakReference: WeakReference<Activity>,
        pActivityActionStringHomeButton: String
    )

    /**
     * Downloads an [Issue] and opens it in ReaderView mode with the given [ViewMode].
     *
     * @param pIssueUrl                               absolute url to the `Issue` - must not be nil
     * @param pActivityWeakReference                  to UI component (must not be nil)
     * @param pActivityActionStringHomeButton         action string for the home button
     * @param pViewMode                               the view mode to show the Issue in
     */
    fun startIssueDownloadAndShowIssueInReaderView(
        pIssueUrl: String,
        pActivityWeakReference: WeakReference<Activity>,
        pActivityActionStringHomeButton: String,
        pViewMode: ViewMode
    )

    /**
     * Open an already downloaded [Issue].
     *
     * @param pIssue                                  the [Issue] to open - cannot be null
     * @param pActivity                               of UI Component - cannot be null
     * @param pActivityActionStringForHomeButton      action string for the home button - cannot be null
     */

    @Deprecated(message = "Use {@link #showIssueInReaderView(Issue, Activity, String)} ()} instead.")
    fun openIssue(
        pIssue: Issue,
        pActivity: Activity,
        pActivityActionStringForHomeButton: String,
        pNew: Boolean
    )

    /**
     * Open an already downloaded [Issue] in ReaderView mode.
     *
     * @param pIssue                                  the [Issue] to open - cannot be null
     * @param pActivity                               of UI component - cannot be null
     * @param pActivityActionStringForHomeButton      action string for the home button - cannot be null
     */
    fun showIssueInReaderView(
        pIssue: Issue,
        pActivity: Activity,
        pActivityActionStringForHomeButton: String
    )

    /**
     * Opens an already downloaded [Issue] with the desired Article
     * at specified `articleId`.
     *
     * @param pArticleId                              article id to identify
     * @param pIssue                                  the [Issue] to open - cannot be null
     * @param pActivity                               of UI activity - cannot be null
     * @param pActivityActionStringForHomeButton      action string for the home button - cannot be null
     */

    @Deprecated(message = "Use {@link #showArticleInReader(String, Issue, Activity, String)} instead.\n   ")
    @Throws(ContentNotFoundException::class)
    fun showArticle(
        pArticleId: String,
        pIssue: Issue,
        pActivity: Activity,
        pActivityActionStringForHomeButton: String
    )

    /**
     * Different to the method [.showIssueInReaderView]
     * this method allows to pass an `articleId` value.
     * Opens an already downloaded [Issue] with the desired Article
     * at specified `articleId`.
     *
     * @param pArticleId                              article id to identify
     * @param pIssue                                  the [Issue] to open - cannot be null
     * @param pActivity                               of UI activity - cannot be null
     * @param pActivityActionStringForHomeButton      action string for the home button - cannot be null
     */
    @Throws(ContentNotFoundException::class)
    fun showArticleInReader(
        pArticleId: String,
        pIssue: Issue,
        pActivity: Activity,
        pActivityActionStringForHomeButton: String
    )

    /**
     * Open an already downloaded [Issue] in PageView mode.
     *
     */
    @Deprecated(message = "Use {@link #showIssueInPageViewMode(Issue, Activity, String)} instead.}")
    fun openIssueInPageViewMode(
        pIssue: Issue,
        pActivity: Activity,
        pActivityActionStringForHomeButton: String,
        pNew: Boolean
    )

    /**
     * Open an already downloaded [Issue] in PageView mode.
     *
     */
    fun showIssueInPageViewMode(
        pIssue: Issue,
        pActivity: Activity,
        pActivityActionStringForHomeButton: String
    )

    /**
     * Open an already downloaded [Issue] in ArticleView mode.
     *
     */
    fun showIssueInArticleViewMode(
        pIssue: Issue,
        pActivity: Activity,
        pActivityActionStringForHomeButton: String
    )

    /**
     * Open an already downloaded [Issue] in ArticleView mode.
     *
     */

    @Deprecated(message = "Use {@link #showIssueInArticleViewMode(Issue, Activity, String)} instead.\n   ")
    fun openIssueInArticleViewMode(
        pIssue: Issue,
        pActivity: Activity,
        pActivityActionStringForHomeButton: String,
        pNew: Boolean
    )

    /**
     * Selects which mode an Issue opens in when passed to
     * startIssueDownloadAndShowIssueInReaderView.
     */
    enum class ViewMode {
        /** shows the Issue in Page view mode  */
        PAGE,

        /** shows the Issue in Article view mode  */
        ARTICLE
    }
}
