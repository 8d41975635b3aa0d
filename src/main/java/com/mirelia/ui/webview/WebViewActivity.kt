/*
 * Hosts a single WebView screen that loads either a URL or inline HTML, keeps the site's cookies
 * and a redirect list in step with the user's Piano login and consent state, and hands certain
 * links to native screens. onCreate reads the intent extras and wires three reload paths:
 * view-model redirect state, Didomi consent changes and the Piano login result stream. Each of
 * these paths runs setCookies and then reloads the page. shouldOverrideUrlLoading picks which
 * links leave the WebView, and the top and bottom menus share one item handler for navigation,
 * sharing, refreshing and comments.
 */
package com.mirelia.ui.webview

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.app.NavUtils
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.mirelia.R
import at.florianschuster.control.bind
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.manager.AccessManager
import com.mirelia.core.manager.DidomiManager
import com.mirelia.core.manager.UserDataManager
import com.mirelia.core.manager.actionsAfterPianoLogin
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.databinding.ActivityWebviewBinding
import com.mirelia.ui.devoptions.DevOptionsViewModel
import com.mirelia.util.BadgeHelper
import com.mirelia.util.BaseUtils
import com.mirelia.util.WebViewJavascriptInterface
import com.mirelia.util.checkAndSetBasicAuthCredentials
import com.mirelia.util.continueIfUserIsConfirmedOrShowDialog
import com.mirelia.util.handleCommentClick
import com.mirelia.util.showCommentRules
import com.mirelia.views.bottomsheetdialog.BottomSheetSubsDialog
import com.google.gson.Gson
import com.selvivex.pianoabohublibandroid.model.piano.AuthResult
import io.piano.android.composer.Composer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.rx2.asObservable
import timber.log.Timber
import javax.inject.Inject
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WebViewActivity : Hilt_WebViewActivity() {

    /**
     * Intent extra keys, cookie names and host fragments used to match links and choose the cookie
     * domain.
     */
    companion object {
        const val CREDIT_CARD = "kreditkarteninformationen"
        const val REDIRECT_KEY = "_ta_redirect"
        const val REFERER_KEY = "_ta_referer"
        // options extra data
        const val ARTICLE = "com.mirelia.web.article"
        const val URL = "com.mirelia.web.url"
        const val TITLE = "com.mirelia.web.title"
        const val CONTENT = "com.mirelia.web.content"
        const val SHOW_PROGRESS = "com.mirelia.web.progress"
        const val SHOW_COMMENTS = "com.mirelia.web.comments"
        const val HELP_PAGE = "com.mirelia.helppage"
        const val ABO_PAGE = "https://abo.news.example/"
        const val REFERER = "http://pc_mobile_app/"

        private const val APP_LOGIN = "app-login"
        private const val CONSENT_BANNER = "app-consent-banner"
        private const val BASE_URL = "news.example/"
        const val COOKIE_BASE_URL = "www.news.example/"

        /**
         * Adds a key/value form of setCookie that joins the two into a single "key=value" cookie
         * string, e.g. key REFERER_KEY with value REFERER.
         */
        fun CookieManager.setCookie(url: String?, key: String, value: String) {
            this.setCookie(url, "$key=$value")
        }
    }

    @Inject
    lateinit var userDataManager: UserDataManager
    /**
     * Holds the Piano result subscription from onCreate so onDestroy can clear it.
     */
    private val disposable = CompositeDisposable()
    private val viewModel: WebViewViewModel by viewModels()

    private lateinit var binding: ActivityWebviewBinding
    @Inject
    lateinit var didomiManager: DidomiManager
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var accessManager: AccessManager
    @Inject
    lateinit var bookmarkService: BookmarkService

    /**
     * Read from the intent in onCreate; shouldShowCommentBadge decides which top menu items appear
     * and what the comment item does.
     */
    var isHelpPage = false
    var shouldShowCommentBadge = false
    /**
     * Bottom toolbar menu, set by setupBottomMenu and used by onPageFinished to enable the back
     * and forward items.
     */
    private var bottomMenu: Menu? = null
    var contentItem: ContentItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val content = intent.getStringExtra(CONTENT)
        var url = intent.getStringExtra(URL)
        val title = intent.getStringExtra(TITLE)
        val showProgress = intent.getBooleanExtra(SHOW_PROGRESS, true)
        isHelpPage = intent.getBooleanExtra(HELP_PAGE, false)
        shouldShowCommentBadge = intent.getBooleanExtra(SHOW_COMMENTS, false)
        contentItem = intent.getParcelableExtra(ARTICLE)

        setSupportActionBar(binding.toolbar)
        // Show the Up button in the action bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (!TextUtils.isEmpty(title)) {
            setTitle(title)
        }

        merge(
            viewModel.state
                .filter { it.redirectUrls.isNotEmpty() },
            didomiManager.consentChangedFlow
        ).bind {
            setCookies(url)

            binding.webview.reload()
        }.launchIn(lifecycleScope)

        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.addJavascriptInterface(
            WebViewJavascriptInterface(
                didomiManager,
                applicationContext,
                lifecycleScope
            ),
            "AnalyticsWebInterface"
        )

        // After a successful login the cookies are written again, so the token cookie is present
        // before the reload.
        viewModel.effects.bind {
            when (it) {
                WebViewViewModel.Effect.LoginSuccessful -> {
                    setCookies(url)

                    binding.webview.reload()
                }
            }
        }.launchIn(lifecycleScope)

        // Writes the initial cookies before the first load below.
        setCookies(url)

        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.visibility = View.GONE
                // Back and forward follow the WebView history each time a page finishes, so they
                // stay disabled on the first page.
                bottomMenu?.findItem(R.id.action_prev_page)?.isEnabled =
                    binding.webview.canGoBack()
                bottomMenu?.findItem(R.id.action_next_page)?.isEnabled =
                    binding.webview.canGoForward()
                view?.apply {
                    didomiManager.setConsentForWebView(this)
                }
            }

            // Returning true cancels the WebView's own navigation because the app handles the
            // link; false lets the WebView load it. A null request or URL also gives false.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) =
                request?.url?.let { method ->
                    method.toString().run {
                        when {
                            // The comment rules link opens the native rules view instead of the
                            // web page.
                            this.contains("https://www.news.example/645788/digital-forenregeln") -> {
                                this@WebViewActivity.showCommentRules()
                                true
                            }
                            // A login link matters only while logged out: the APP_LOGIN key is
                            // stored as a redirect and the native Piano login starts. When already
                            // logged in, the link falls through to the later cases.
                            this.contains(Regex(BASE_URL + APP_LOGIN)) &&
                                !pianoAbohubApi.isUserLoggedIn() -> {
                                viewModel.dispatch(
                                    WebViewViewModel.Action.AddRedirectUrl(APP_LOGIN)
                                )

                                pianoAbohubApi.startPianoLoginFlow(this@WebViewActivity)

                                true
                            }
                            // Other subscription links open the native subscription bottom sheet,
                            // which is anchored to the coordinator layout.
                            this.contains(ABO_PAGE) -> {
                                // the credit card form stays inside the web view
                                if (this.contains(CREDIT_CARD)) {
                                    false
                                } else {
                                    BottomSheetSubsDialog.create {
                                        binding.coordinatorLayout
                                    }.show(
                                        supportFragmentManager,
                                        null
                                    )

                                    true
                                }
                            }
                            // The consent banner link records a redirect key and opens Didomi's
                            // privacy manager instead of the page.
                            this.contains(Regex(BASE_URL + CONSENT_BANNER)) -> {
                                viewModel.dispatch(
                                    WebViewViewModel.Action.AddRedirectUrl(CONSENT_BANNER)
                                )

                                view?.let {
                                    didomiManager.showPrivacyManager(this@WebViewActivity)
                                }

                                true
                            }
                            else -> false
                        }
                    }
                } ?: false

            override fun onReceivedHttpAuthRequest(
                view: WebView,
                handler: HttpAuthHandler,
                host: String,
                realm: String
            ) {
                // HTTP auth challenges are answered with the basic auth credentials held in the
                // view-model state.
                checkAndSetBasicAuthCredentials(
                    view,
                    handler,
                    host,
                    realm,
                    viewModel.currentState.basicAuthCredentials
                )
            }
        }

        // Force darkmode on the webview if necessary
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // NO and UNDEFINED both force dark off and YES forces it on. Any other value from
            // isDarkmode leaves the WebView default unchanged.
            when (BaseUtils.isDarkmode(this)) {
                Configuration.UI_MODE_NIGHT_NO,
                Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                    WebSettingsCompat.setForceDark(
                        binding.webview.settings,
                        WebSettingsCompat.FORCE_DARK_OFF
                    )
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    WebSettingsCompat.setForceDark(
                        binding.webview.settings,
                        WebSettingsCompat.FORCE_DARK_ON
                    )
                }
            }
        }

        // With no URL the CONTENT extra is shown as HTML, resolved against the preview host when
        // basic auth credentials exist and the mobile host otherwise; null content gives an empty
        // page.
        if (TextUtils.isEmpty(url)) {
            binding.webview.loadDataWithBaseURL(
                if (viewModel.currentState.basicAuthCredentials != null) {
                    "https://preview.news.example/"
                } else {
                    "https://m.news.example/"
                },
                content ?: "",
                "text/html",
                "utf-8",
                null
            )
        } else {
            // With basic auth credentials set, load the preview host instead
            if (viewModel.currentState.basicAuthCredentials != null) {
                // Rewrites the requested URL to its preview form through DevOptionsViewModel.
                url = url?.let { DevOptionsViewModel.replaceUrlWithPreviewUrl(it) }
            }
            // Every URL load sends the fixed REFERER value as the Referer header.
            val extraHeaders: MutableMap<String, String> =
                HashMap<String, String>()
                    .apply { put("Referer", REFERER) }
            binding.webview.loadUrl(url ?: "", extraHeaders)

            // The progress bar appears only for URL loads and is hidden again in onPageFinished.
            if (showProgress) {
                binding.progressBar.visibility = View.VISIBLE
            }
        }

        checkInternetConnection(R.string.no_internet_extern_link)

        // Registration here in onCreate is paired with removeResultRegistration in onDestroy.
        pianoAbohubApi.registerForActivityResult(this)
        // Each login result shows the progress bar, runs the shared post-login steps and then, on
        // the main thread, updates the Composer token, hides the bar and reloads. Because this is
        // Rx, an error is logged and ends the subscription, so later results are not handled.
        pianoAbohubApi.resultSubject
            .asObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                binding.progressBar.visibility = View.VISIBLE
            }
            .actionsAfterPianoLogin(
                userDataManager,
                pianoAbohubApi,
                accessManager,
                bookmarkService
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // A successful login whose Piano user has confirmed == false gets the
                    // confirmation dialog, with an empty follow-up action. The reload below still
                    // happens.
                    if (it is AuthResult.Success &&
                        userDataManager.pianoUser?.confirmed == false
                    ) {
                        continueIfUserIsConfirmedOrShowDialog(
                            userDataManager,
                            R.string.dialog_confirm_login_not_confirmed
                        ) {}
                    }

                    // Set Piano token to future requests
                    Composer.getInstance().userToken(pianoAbohubApi.accessToken)

                    binding.progressBar.visibility = View.GONE

                    binding.webview.reload()
                },
                { Timber.e(it, "Error in resultSubject in WebViewActivity") }
            )
            .addTo(disposable)

        setupBottomMenu()
    }

    override fun onPause() {
        super.onPause()

        // Passed on to the WebView so that it pauses and resumes along with the activity.
        binding.webview.onPause()
    }

    override fun onResume() {
        super.onResume()

        binding.webview.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposes the login result subscription so it no longer touches the destroyed views.
        disposable.clear()

        pianoAbohubApi.removeResultRegistration(this@WebViewActivity)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up goes to the parent activity with CLEAR_TOP when one is declared; without one it
            // acts as back and then still reaches the super call.
            android.R.id.home -> {
                val upIntent = NavUtils.getParentActivityIntent(this)
                if (upIntent != null) {
                    upIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    NavUtils.navigateUpTo(this, upIntent)
                    return true
                }
                onBackPressed()
            }
            R.id.action_comment -> {
                // In comment mode the item opens the comments for the article, and nothing happens
                // when no article was passed. Otherwise the menu is rebuilt.
                if (shouldShowCommentBadge) {
                    contentItem?.let {
                        handleCommentClick(it, accessManager, pianoAbohubApi)
                    }
                } else {
                    invalidateOptionsMenu()
                }
            }
            R.id.action_refresh -> binding.webview.reload()
            R.id.action_prev_page -> if (binding.webview.canGoBack()) binding.webview.goBack()
            R.id.action_next_page -> if (binding.webview.canGoForward()) binding.webview.goForward()
            R.id.action_share -> {
                // Sharing needs a loaded URL; the text comes from the webview_share string with
                // the URL filled in.
                if (binding.webview.url != null) {
                    val share = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            applicationContext.getString(
                                R.string.webview_share,
                                binding.webview.url
                            )
                        )
                        type = "text/plain"
                    }
                    startActivity(Intent.createChooser(share, null))
                }
            }
        }

        // Items from both the top and the bottom menu end here and return the super result, even
        // when they were handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Both branches inflate the same menu. Comment mode shows the comment item with its badge from
     * the article's commentInfo and hides refresh, returning true; otherwise refresh shows,
     * comment hides, and the super result is returned.
     */
    override fun onCreateOptionsMenu(menu: Menu) =
        if (shouldShowCommentBadge) {
            menuInflater.inflate(R.menu.menu_webview_top, menu)

            menu.findItem(R.id.action_comment)?.isVisible = true
            menu.findItem(R.id.action_refresh)?.isVisible = false
            BadgeHelper.init(this, menu.findItem(R.id.action_comment), contentItem?.commentInfo)
            true
        } else {
            menuInflater.inflate(R.menu.menu_webview_top, menu)

            menu.findItem(R.id.action_comment)?.isVisible = false
            menu.findItem(R.id.action_refresh)?.isVisible = true

            super.onCreateOptionsMenu(menu)
        }

    /**
     * Sends taps from the bottom toolbar through onOptionsItemSelected, so its items share the top
     * menu's handling. The cast to MenuBuilder is needed to attach that callback.
     */
    private fun setupBottomMenu() {
        (binding.bottomToolbarWebView.menu as MenuBuilder)
            .let { menuBuilder ->
                menuBuilder.setCallback(object : MenuBuilder.Callback {
                    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                        return onOptionsItemSelected(item)
                    }

                    override fun onMenuModeChange(menu: MenuBuilder) = Unit
                })
                menuInflater.inflate(R.menu.menu_webview_bottom, menuBuilder)
                bottomMenu = menuBuilder
            }
    }

    /**
     * Stores the redirect keys as a JSON array under REDIRECT_KEY, e.g. ["app-login"] after a
     * login link was caught.
     */
    private fun CookieManager.createRedirectCookie(
        url: String?,
        redirectList: List<String>
    ) {
        this.setCookie(
            url,
            REDIRECT_KEY,
            gson.toJson(redirectList)
        )
    }

    private fun setCookies(url: String?) {
        val cookieManager = CookieManager.getInstance()
        // Every cookie is removed first, and the new ones are written in the completion callback,
        // so the removal cannot clear the freshly set values.
        cookieManager.removeAllCookies {
            val finalUrl = url?.let {
                // A URL that contains BASE_URL maps to COOKIE_BASE_URL, any other URL is kept as
                // it is, and null stays null. For example, an article on that site gets its
                // cookies set on COOKIE_BASE_URL.
                if (it.contains(BASE_URL)) COOKIE_BASE_URL else it
            }

            cookieManager.setAcceptCookie(true)
            if (pianoAbohubApi.isUserLoggedIn()) {
                // The token cookie goes to finalUrl only when it was mapped to COOKIE_BASE_URL and
                // a token exists.
                pianoAbohubApi.accessToken?.takeIf { finalUrl == COOKIE_BASE_URL }?.let {
                    cookieManager.setCookie(
                        finalUrl,
                        "_ta_pianoToken",
                        it
                    )
                }
                cookieManager.setCookie(
                    "_ta_pianoToken",
                    pianoAbohubApi.accessToken
                )
            }
            // Third-party cookies are turned on for this WebView before the referer and redirect
            // cookies are written.
            cookieManager.setAcceptThirdPartyCookies(binding.webview, true)
            cookieManager.setCookie(
                finalUrl,
                REFERER_KEY,
                REFERER
            )
            cookieManager.createRedirectCookie(finalUrl, viewModel.currentState.redirectUrls)
            // Writes the new cookies to persistent storage.
            cookieManager.flush()
        }
    }
}
