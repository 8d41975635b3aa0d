/*
 * Builds the app's "more" settings screen from a preference resource and wires each entry to an
 * action: login and logout, subscription status and purchase, e-paper access, push screens, dark
 * mode, information pages and a hidden developer screen. onCreateView sets up the version entry,
 * and onViewCreated subscribes to the login result stream and to purchase effects from the
 * subscription sheet before initPrefs attaches the click handlers. The cached Preference fields
 * are shared state that hideProfileOrLoginPref, setAboStatusSummary, showAboManageButton and
 * setEpaperKey rewrite whenever login or access state changes. onResume reloads user data and
 * accesses and then runs those helpers again. Rx work lives in two disposables, one cleared with
 * the view and one with the fragment.
 */
package com.mirelia.fragment

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import com.mirelia.R
import com.mirelia.activities.BaseActivity
import com.mirelia.activities.FontSizeActivity
import com.mirelia.activities.LicenseActivity
import com.mirelia.activities.MainActivity
import com.mirelia.base.ui.listener.RessortFragmentListener
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.manager.AccessManager
import com.mirelia.core.manager.DataLakeManager
import com.mirelia.core.manager.DidomiManager
import com.mirelia.core.manager.SubscriptionAccessType
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.manager.UserDataManager
import com.mirelia.core.manager.actionsAfterPianoLogin
import com.mirelia.core.model.patron.getEPaperKey
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.epaper.CueEpaperManager
import com.mirelia.ui.article.activity.ArticleActivity
import com.mirelia.ui.devoptions.DevOptionsFragment
import com.mirelia.ui.myarticle.MyArticleFragment
import com.mirelia.ui.push.PushFragment
import com.mirelia.ui.webview.WebViewActivity
import com.mirelia.util.BaseUtils
import com.mirelia.util.LinkIntentManager
import com.mirelia.util.continueIfUserIsConfirmedOrShowDialog
import com.mirelia.views.bottomsheetdialog.BottomSheetSubsDialog
import com.google.firebase.messaging.FirebaseMessaging
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import dagger.hilt.android.AndroidEntryPoint
import io.piano.android.composer.Composer
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import at.florianschuster.control.bind
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxCompletable
import timber.log.Timber

@AndroidEntryPoint
class MoreFragment : Hilt_MoreFragment() {

    companion object {
        const val TAG = "more_fragment"

        /**
         * Checks the login state on an io thread. Only a logged-in user gets a blocking abo status
         * refresh. accessManager.updateAccesses() then always runs, so access flags are recomputed
         * even for logged-out users. The status entry and the post-purchase effect both use it,
         * each followed by the same summary and manage-button refresh.
         */
        fun refreshAboStatusAndUpdateAccess(
            pianoAbohubApi: PianoAbohubApi,
            accessManager: AccessManager
        ): Completable {
            return Single.fromCallable { pianoAbohubApi.isUserLoggedIn() }.subscribeOn(Schedulers.io()).flatMapCompletable { isLoggedIn ->
                if (isLoggedIn) {
                    Completable.fromAction {
                        // runCatching swallows any failure of the refresh, so the chain still
                        // continues to updateAccesses. Only errors from that later step reach the
                        // subscriber. runBlocking runs the suspend call on the io thread that the
                        // Single was subscribed on.
                        runCatching { runBlocking { pianoAbohubApi.refreshAboStatus {} } }
                    }
                } else {
                    Completable.complete()
                }
            }.andThen(accessManager.updateAccesses())
        }
    }

    @Inject
    lateinit var prefRepo: PrefRepo

    @Inject
    lateinit var accessManager: AccessManager

    @Inject
    lateinit var pianoAbohubApi: PianoAbohubApi

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var userDataManager: UserDataManager

    @Inject
    lateinit var bookmarkService: BookmarkService

    @Inject
    lateinit var didomiManager: DidomiManager

    @Inject
    lateinit var cueEpaperManager: CueEpaperManager

    @Inject
    lateinit var patronApi: SafePatronApi

    @Inject
    lateinit var dataLakeManager: DataLakeManager

    /**
     * Set in onAttach only when the host implements RessortFragmentListener, otherwise null, in
     * which case the title and app bar calls in onCreateView do nothing.
     */
    var listener: RessortFragmentListener? = null
    /**
     * Group that hideProfileOrLoginPref adds entries to and removes them from. Its summary shows
     * the access level and its title shows the login name.
     */
    private var userCategory: PreferenceCategory? = null
    private var prefLogin: Preference? = null
    private var prefEpaper: Preference? = null
    private var prefBuyAbo: Preference? = null
    private var prefMyArticle: Preference? = null
    private var prefPushScreen: Preference? = null
    private var prefPushAuthorScreen: Preference? = null
    private var devOptions: Preference? = null
    private var prefLogout: Preference? = null
    private var prefDeleteAccount: Preference? = null
    private var prefManageAbo: Preference? = null
    private var prefAboStatus: Preference? = null
    private var prefAGB: Preference? = null
    private var prefHelp: Preference? = null
    private var prefContact: Preference? = null
    private var prefPrivacy: Preference? = null
    private var prefPrivacySettings: Preference? = null
    private var prefImpressum: Preference? = null
    private var prefLicences: Preference? = null
    private var prefFirebaseID: Preference? = null

    /**
     * Holds work that must outlive a single view, such as status refreshes, logout and onResume
     * updates. It is cleared only in onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds the login result subscription, which touches this view's dialog and preferences. It is
     * cleared in onDestroyView.
     */
    private val viewDisposable = CompositeDisposable()

    // After ten taps on the version entry, asks for a password and opens the developer options
    private val continuousClickListener: Preference.OnPreferenceClickListener =
        object : Preference.OnPreferenceClickListener {
            // Lives as long as this listener object, which lives as long as the fragment instance,
            // so taps add up across view recreations.
            private var clickCount = 0
            override fun onPreferenceClick(p: Preference): Boolean {
                clickCount++
                if (clickCount >= 10) {
                    val et = EditText(context)
                    et.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                    AlertDialog.Builder(requireContext())
                        .setTitle("Dev Options")
                        .setView(et)
                        .setPositiveButton("Enter") { di: DialogInterface, _: Int ->
                            if (et.text.toString() == "<dev-options-password>") {
                                // Replaces the current screen with the developer options and adds
                                // it to the back stack, so Back returns here.
                                activity?.supportFragmentManager?.beginTransaction()
                                    ?.replace(
                                        R.id.container,
                                        DevOptionsFragment(),
                                        "dev_options"
                                    )?.addToBackStack(null)
                                    ?.commit()
                                // Persisting the flag makes initPrefs show the developer options
                                // entry directly on later visits, without the tap sequence.
                                prefRepo.devOptions = true
                                di.dismiss()
                            } else {
                                // On a mismatch only a toast is shown and the flag is left
                                // unchanged.
                                Toast.makeText(context, "Wrong Password", Toast.LENGTH_SHORT).show()
                            }
                        }
                        .setNegativeButton("Close") { di: DialogInterface, _: Int -> di.dismiss() }
                        .setCancelable(false)
                        .create()
                        .show()
                    // Reset happens whether or not the password is later entered correctly.
                    clickCount = 0
                }
                // Returning true marks the click as handled, so the preference performs no default
                // action of its own.
                return true
            }
        }

    /**
     * Created in onViewCreated. onDestroy checks isInitialized because the fragment can be
     * destroyed without a view ever being created.
     */
    private lateinit var subsDialog: BottomSheetSubsDialog

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // All findPreference keys used in this class must exist in R.xml.more. Missing keys yield
        // null, and the null-safe calls then silently skip that entry.
        setPreferencesFromResource(R.xml.more, rootKey)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that does not implement the interface leaves listener null
        // instead of throwing.
        listener = context as? RessortFragmentListener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this, onPrepareOptionsMenu and onOptionsItemSelected are not called for this
        // fragment, and the up arrow set in onResume would not navigate back.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Clears every item the host contributed, so this screen shows an empty options menu.
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Not cancelable, so the user cannot dismiss it while post-login work runs. It is shown
        // for each login result and dismissed after the login actions finish or fail.
        val progressDialog = ProgressDialog(requireContext()).apply {
            setMessage(resources.getString(com.mirelia.epaper.R.string.dialog_loading_userdata))
            setCancelable(false)
        }

        // The lambda defers requireView(), so the sheet gets the view only when it needs it.
        subsDialog = BottomSheetSubsDialog.create { requireView() }

        // Each emission from the login flow's result stream runs the following chain: show
        // progress on the main thread, run the shared post-login actions, then dismiss progress
        // and refresh the user entries on the main thread again.
        pianoAbohubApi.resultSubject
            .asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                progressDialog.show()
            }
            .actionsAfterPianoLogin(
                userDataManager = userDataManager,
                pianoAbohubApi = pianoAbohubApi,
                accessManager = accessManager,
                bookmarkService = bookmarkService
            )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                progressDialog.dismiss()
            }
            .subscribe(
                {
                    // These four calls redraw the login entries, e-paper key, access summary and
                    // manage button from the state left by the post-login actions.
                    hideProfileOrLoginPref()
                    setEpaperKey()
                    setAboStatusSummary()
                    showAboManageButton()
                    // Runs only when the user exists and is explicitly unconfirmed. A null user or
                    // a confirmed one skips it. The empty continuation means only the dialog is
                    // shown.
                    if (userDataManager.pianoUser?.confirmed == false) {
                        continueIfUserIsConfirmedOrShowDialog(
                            requireActivity(),
                            userDataManager,
                            R.string.dialog_confirm_login_not_confirmed
                        ) {
                        }
                    }
                    // Hands the current access token to Composer, so its requests run for the
                    // logged-in user.
                    Composer.getInstance().userToken(pianoAbohubApi.accessToken)
                    // Hides the host's abo view for premium users and shows it otherwise. Other
                    // hosts are left untouched.
                    if (activity is MainActivity) {
                        (activity as MainActivity).binding.abo?.visibility =
                            if (accessManager.hasPremiumAccess()) View.GONE else View.VISIBLE
                    }
                },
                { e ->
                    progressDialog.dismiss()
                    // An error ends this subscription, so later login results on this view are not
                    // processed until onViewCreated subscribes again.
                    Timber.e(e, "Result subscription")
                }
            )
            .addTo(viewDisposable)

        // initPrefs fills the Preference fields that the login subscriber and checkIntent rely on.
        // checkIntent may then navigate straight to a push screen.
        initPrefs()
        checkIntent()

        // Collection runs in the view's lifecycle scope and stops with the view. The refresh it
        // starts goes into compositeDisposable, so it can finish while the fragment lives even
        // after the view is gone.
        subsDialog.interaction.bind {
            // Only the purchase-completed effect triggers a refresh. Other effects are ignored
            // here.
            if (it == BottomSheetSubsDialog.SubscriptionBottomsheetEffect.RefreshDataAfterPurchase) {
                refreshAboStatusAndUpdateAccess(pianoAbohubApi, accessManager)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            setAboStatusSummary()
                            showAboManageButton()
                            Toast.makeText(context, "Ihre Daten wurden erfolgreich synchronisiert.", Toast.LENGTH_SHORT).show()
                        },
                        { e ->
                            Timber.e(e, "Refresh after Purchase in SubscriptionBottomsheetEffect")
                        }
                    ).addTo(compositeDisposable)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun checkIntent() {
        // Returns null when the host intent carries no known link, in which case nothing happens.
        val id: LinkIntentManager.Links? =
            LinkIntentManager.parseLinkIdentifier(activity?.intent)

        // Only push and follow-author links open a screen. All other link kinds are still consumed
        // below.
        id?.let {
            when (it) {
                LinkIntentManager.Links.PushNotifications -> {
                    onPushPreferenceClick()
                }
                LinkIntentManager.Links.FollowAuthor -> {
                    onPushAuthorPreferenceClick()
                }
                else -> {
                    // do nothing
                }
            }
            (activity)?.setIntent(activity?.intent?.let {
                // Replaces the host intent with a copy that has no data, so a recreated view does
                // not follow the same deep link again.
                Intent(it).apply {
                    data = null
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Title and app bar are reapplied each time the view is created.
        listener?.setActionbarTitle(getString(R.string.menu_more))
        listener?.showCustomAppBar(false, null, false)
        val versionPref: Preference? = findPreference("version")
        // For example, a version string of 3.2 gives the title "Version: 3.2".
        versionPref?.title = "Version: " + BaseUtils.getVersionString(requireContext())
        // Attaches the ten-tap listener to the version entry each time the view is created. The
        // count itself lives in the listener and keeps its value.
        versionPref?.onPreferenceClickListener = continuousClickListener
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The login result subscription is bound to this view and disposed with it; onViewCreated
        // subscribes again for the next view.
        viewDisposable.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Guards the lateinit field, because a fragment destroyed before onViewCreated never
        // created the sheet.
        if (::subsDialog.isInitialized) {
            subsDialog.onDestroy()
        }
        // Disposes any refresh, logout or resume update still running, so their callbacks no
        // longer touch this fragment.
        compositeDisposable.clear()
        super.onDestroy()
    }

    fun doLogin() {
        // Starts the external login flow. Its outcome arrives later through resultSubject, which
        // onViewCreated observes.
        pianoAbohubApi.startPianoLoginFlow(requireActivity())
    }

    /**
     * Picks the category summary from two access flags, checked in this order. For example,
     * premium true and e-paper false gives summary_premium_only, and both false gives
     * summary_no_access. It also shows the buy entry only without premium and attaches the sheet
     * opener each time the entry is shown.
     */
    internal fun setAboStatusSummary() {
        Timber.d("setAboStatusSummary()")
        userCategory?.summary = resources.getString(
            when {
                accessManager.hasPremiumAccess() && accessManager.hasEPaperAccess() -> {
                    R.string.summary_premium_and_epaper
                }
                accessManager.hasPremiumAccess() -> {
                    R.string.summary_premium_only
                }
                accessManager.hasEPaperAccess() -> {
                    R.string.summary_epaper_only
                }
                else -> {
                    R.string.summary_no_access
                }
            }
        )

        if (accessManager.hasPremiumAccess()) {
            prefBuyAbo?.isVisible = false
        } else {
            prefBuyAbo?.isVisible = true
            prefBuyAbo?.setOnPreferenceClickListener {
                subsDialog.show(parentFragmentManager, null)
                true
            }
        }
    }

    internal fun showAboManageButton() {
        // Visible for any subscription type other than NONE. Which page a click opens depends on
        // the type, as set up in initPrefs.
        prefManageAbo?.isVisible =
            accessManager.hasSubscription() != SubscriptionAccessType.NONE
    }

    /**
     * Unlike the companion refresh, this skips both the abo refresh and the access update when
     * logged out, and only recomputes accesses for a logged-in user.
     */
    private fun updateAccesses(): Completable {
        return Single.fromCallable { pianoAbohubApi.isUserLoggedIn() }
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { isLoggedIn ->
                if (isLoggedIn) accessManager.updateAccesses() else Completable.complete()
            }
    }

    /**
     * Looks up every entry once and attaches its handler. This must run before the refresh
     * helpers, which do nothing while the fields are still null.
     */
    private fun initPrefs() {
        userCategory = findPreference("key_more_user")
        userCategory?.isSelectable = false

        prefLogin = findPreference("key_more_login")
        prefLogin?.setOnPreferenceClickListener {
            val act = activity
            // A BaseActivity host first checks connectivity and starts login only when online. Any
            // other host starts login without the check.
            if (act is BaseActivity) {
                val internet: Boolean =
                    act.checkInternetConnection(R.string.no_internet_login)
                if (internet) {
                    doLogin()
                }
            } else {
                doLogin()
            }
            true
        }

        prefAboStatus = findPreference("key_more_status")
        // prefBuyAbo has not been looked up yet, so this call only sets the category summary. The
        // buy entry is configured further down.
        setAboStatusSummary()
        prefAboStatus?.setOnPreferenceClickListener {
            // The dialog is dismissed in doFinally, which runs on success, error or disposal, so
            // it cannot stay on screen.
            val dialog = ProgressDialog(context).apply {
                setMessage("Abo-Status wird abgefragt")
                show()
            }

            refreshAboStatusAndUpdateAccess(pianoAbohubApi, accessManager)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { dialog.dismiss() }
                .subscribe(
                    {
                        setAboStatusSummary()
                        showAboManageButton()
                        Toast.makeText(context, "Ihre Daten wurden erfolgreich synchronisiert.", Toast.LENGTH_SHORT).show()
                    },
                    { e ->
                        Timber.e(e, "Refresh Abo Status Error")
                        // On failure the summary and manage button keep their previous state, and
                        // the user is asked to retry.
                        Toast.makeText(context, "Beim Abrufen des Abo-Status ist ein Fehler aufgetreten. Bitte erneut versuchen.", Toast.LENGTH_SHORT).show()
                    }
                )
                .addTo(compositeDisposable)
            true
        }

        prefManageAbo = findPreference(getString(R.string.pref_key_manage_abo))
        showAboManageButton()
        prefManageAbo?.run {
            setOnPreferenceClickListener {
                // PIANO subscriptions open the account page inside WebViewActivity. PLAYSTORE
                // subscriptions open the store's subscription page through ACTION_VIEW. Any other
                // type leaves the click with no effect.
                when (accessManager.hasSubscription()) {
                    SubscriptionAccessType.PIANO -> {
                        Intent(this@MoreFragment.context, WebViewActivity::class.java).apply {
                            putExtra("com.mirelia.web.url", "https://www.daily.example/mein-abo")
                        }.also {
                            startActivity(it)
                        }
                    }
                    SubscriptionAccessType.PLAYSTORE -> {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")))
                    }
                    else -> {
                    }
                }
                true
            }
        }

        prefBuyAbo = findPreference(getString(R.string.pref_key_buy_abo))
        // Same visibility rule as setAboStatusSummary: hidden with premium access, otherwise
        // visible and opening the subscription sheet.
        if (accessManager.hasPremiumAccess()) {
            prefBuyAbo?.isVisible = false
        } else {
            prefBuyAbo?.isVisible = true
            prefBuyAbo?.setOnPreferenceClickListener {
                subsDialog.show(parentFragmentManager, null)
                true
            }
        }

        // Opens the saved-articles screen on the back stack.
        prefMyArticle = findPreference(getString(R.string.pref_key_merkliste))
        prefMyArticle?.run {
            setOnPreferenceClickListener {
                activity?.supportFragmentManager?.beginTransaction()
                    ?.replace(R.id.container, MyArticleFragment(), "myarticle_fragment")?.addToBackStack(
                        null
                    )
                    ?.commit()
                true
            }
        }

        prefPushScreen = findPreference("key_more_push")
        prefPushScreen?.setOnPreferenceClickListener {
            onPushPreferenceClick()
            true
        }

        prefPushAuthorScreen = findPreference("key_more_push_author")
        prefPushAuthorScreen?.setOnPreferenceClickListener {
            onPushAuthorPreferenceClick()
            true
        }

        prefEpaper = findPreference("key_more_abo")
        prefEpaper?.setOnPreferenceClickListener {
            // requireActivity throws if the fragment is detached, but a click can only arrive
            // while it is attached.
            val act = requireActivity()
            if (act is BaseActivity) {
                val internet: Boolean =
                    act.checkInternetConnection(R.string.no_internet_login)

                // Offline BaseActivity hosts stop here. The check itself reports the missing
                // connection.
                if (internet) {
                    continueIfUserIsConfirmedOrShowDialog(
                        act,
                        userDataManager,
                        R.string.dialog_confirm_abokey_error
                    ) {
                        // Runs in the fragment's lifecycle scope, so the fetch is cancelled if the
                        // fragment is destroyed. Exceptions are logged and reported with a toast
                        // instead of crashing.
                        lifecycleScope.launch {
                            try {
                                fetchIssuesAndOpenLastIssue(act)

                            } catch (e: Exception) {
                                Timber.e(e, "Error fetching issues of last 2 days")
                                Toast.makeText(
                                    requireContext(),
                                    "Fehler beim Abrufen der E-Paper-Ausgaben. Bitte versuchen Sie es erneut.",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            } else {
                // Non-BaseActivity hosts skip the connectivity check but follow the same
                // confirmation and fetch steps.
                continueIfUserIsConfirmedOrShowDialog(
                    act,
                    userDataManager,
                    R.string.dialog_confirm_abokey_error
                ) {
                    lifecycleScope.launch {
                        try {
                            fetchIssuesAndOpenLastIssue(act)

                        } catch (e: Exception) {
                            Timber.e(e, "Error fetching issues of last 2 days")
                            Toast.makeText(
                                requireContext(),
                                "Fehler beim Abrufen der E-Paper-Ausgaben. Bitte versuchen Sie es erneut.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            true
        }

        findPreference<Preference>("key_more_fontsize")?.setOnPreferenceClickListener {
            activity?.startActivity(Intent(activity, FontSizeActivity::class.java))
            true
        }

        val darkModePref: ListPreference? = findPreference("darkmode_key")


        darkModePref?.apply {
            // Reflects the current global night mode in the list. YES maps to "on", NO maps to
            // "off", and every other mode, including follow-system, shows as "system".
            value = when(AppCompatDelegate.getDefaultNightMode()){
                AppCompatDelegate.MODE_NIGHT_YES -> "on"
                AppCompatDelegate.MODE_NIGHT_NO -> "off"
                else -> "system"
            }

            // Stores the raw choice first, then applies it. A value other than the three known
            // strings is stored but leaves the night mode unchanged. Returning true lets the list
            // keep the new value.
            setOnPreferenceChangeListener { _, newValue ->
                prefRepo.darkModePreference = newValue.toString()
                if (newValue == "on") {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)

                } else if (newValue == "off") {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

                } else if (newValue == "system") {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

                }

                true
            }
        }

        devOptions = findPreference(getString(R.string.pref_key_dev_options))

        // The entry is shown only after the password was once entered, which sets this persisted
        // flag.
        if (prefRepo.devOptions) {
            devOptions?.isVisible = true

            if (devOptions != null) {
                devOptions?.run {
                    setOnPreferenceClickListener {
                        activity?.supportFragmentManager?.beginTransaction()
                            ?.replace(R.id.container, DevOptionsFragment(), "dev_options")
                            ?.addToBackStack(null)
                            ?.commit()
                        true
                    }
                }
            }
        } else {
            devOptions?.isVisible = false
        }

        prefLogout = findPreference("key_more_logout")
        prefLogout?.setOnPreferenceClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.dialog_logout_title)
                .setPositiveButton(R.string.dialog_logout_ok) { _, _ ->
                    rxCompletable {
                        pianoAbohubApi.logout()

                        // An empty token clears the user from Composer's requests.
                        Composer.getInstance().userToken("")

                        bookmarkService.clearBookmarks()
                    }.onErrorResumeNext {
                        Timber.w(it, "Done anyway")
                        Completable.complete()
                    }.subscribeOn(Schedulers.io())
                        .andThen(
                            Completable.fromAction {
                                userDataManager.deleteUserData()
                            }
                        )
                        .andThen(accessManager.updateAccesses())
                        .andThen(Completable.fromAction {
                            dataLakeManager.forceConsentUpload()
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                // Runs only if every step after the logout block succeeded. An
                                // error there is only logged, and the screen keeps its logged-in
                                // look.
                                CookieManager.getInstance().run {
                                    // Cookie removal is asynchronous, so flush runs in its
                                    // callback to persist the cleared store.
                                    removeAllCookies { flush() }
                                }

                                // Redraws the user entries and the access summary for the now
                                // logged-out state.
                                hideProfileOrLoginPref()
                                setAboStatusSummary()
                                showAboManageButton()

                                if (activity is MainActivity){
                                    (activity as MainActivity).binding.abo?.visibility =
                                        if (accessManager.hasPremiumAccess()) View.GONE else View.VISIBLE
                                }
                            },
                            { throwable -> Timber.e(throwable, "Logout Error") }
                        ).addTo(compositeDisposable)
                }
                .setNegativeButton(R.string.dialog_logout_cancel, null)
                .show()
            true
        }

        findPreference<Preference>("key_more_delete")?.setOnPreferenceClickListener {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.dialog_delete_message)
                .setPositiveButton(R.string.dialog_delete_yes) { _, _ ->
                    GlobalScope.launch {
                        patronApi.deleteAccount()
                        bookmarkService.clearBookmarks()
                        Composer.getInstance().userToken("")
                    }
                }
                .setNegativeButton(R.string.dialog_delete_no, null)
                .show()
            true
        }

        findPreference<Preference>("key_more_shop")?.run {
            setOnPreferenceClickListener {
                // The shop fragment receives its title through arguments and replaces the
                // container without a back stack entry, unlike the other screens opened here.
                val f: Fragment = ShopFragment()
                val b = Bundle().apply {
                    putString("com.mirelia.main.title", getString(R.string.nav_drawer_shop))
                }
                f.arguments = b
                activity?.supportFragmentManager?.beginTransaction()
                    ?.replace(R.id.container, f, "main")?.commit()

                if (activity is MainActivity) {
                    (activity as MainActivity).binding.appBarLayout.setExpanded(true)
                }

                true
            }
        }
        findPreference<Preference>("key_more_self_service")?.setOnPreferenceClickListener {
            openMeinAbo()
            true
        }

        prefAGB = findPreference("key_more_agb")
        prefHelp = findPreference("pref_key_help")
        prefPrivacy = findPreference("key_more_privacy")
        prefPrivacySettings = findPreference("key_more_privacy_settings")
        prefImpressum = findPreference("key_more_imp")
        prefContact = findPreference("key_more_contact")
        prefLicences = findPreference("key_more_lic")
        prefFirebaseID = findPreference("key_more_firebaseID")


        prefContact?.setOnPreferenceClickListener {
            // Tracks the page, then runs the suspend feedback email step in the fragment's
            // lifecycle scope.
            trackingManager.trackInformationPage("kontakt")
            lifecycleScope.launch {
                sendFeedbackEmail()
            }


            true
        }


        prefAGB?.setOnPreferenceClickListener {
            trackingManager.trackInformationPage("agb")

            // Information pages open in WebViewActivity with a URL, a title and the help page flag
            // set to true.
            val i = Intent(context, WebViewActivity::class.java).apply {
                putExtra(
                    "com.mirelia.web.url",
                    "https://daily.example/unternehmen/agb/108980/AGB-Verlag-GmbH-Co-KG-Nutzung"
                )
                putExtra("com.mirelia.web.title", getString(R.string.pref_title_agb))
                putExtra("com.mirelia.helppage", true)
            }
            startActivity(i)
            true
        }

        // The help page uses the same extras as the other information pages but sends no tracking
        // event.
        prefHelp?.setOnPreferenceClickListener {
            val i = Intent(context, WebViewActivity::class.java).apply {
                putExtra(
                    "com.mirelia.web.url",
                    "https://www.daily.example/hilfe"
                )
                putExtra(
                    "com.mirelia.web.title",
                    getString(R.string.prefs_title_help)
                )
                putExtra("com.mirelia.helppage", true)
            }
            startActivity(i)
            true
        }

        prefPrivacy?.setOnPreferenceClickListener {
            trackingManager.trackInformationPage("privacy")

            // The privacy page is shown as an article, looked up by its fixed article id, with the
            // privacy title used as the section name.
            Intent(context, ArticleActivity::class.java).apply {
                putExtra("com.mirelia.articleId", 5605475)
                putExtra("com.mirelia.ressortName", getString(R.string.pref_title_privacy))
            }.also {
                startActivity(it)
            }

            true
        }

        prefPrivacySettings?.setOnPreferenceClickListener {

            trackingManager.trackInformationPage("privacy-settings")

            // Any Throwable from the privacy manager is caught, and the toast asks the user to try
            // again later.
            try {
                didomiManager.showPrivacyManager(requireActivity())
            } catch (t: Throwable) {
                Timber.e(t, "Error in presentUserInterface()")
                Toast.makeText(
                    context,
                    "Konfiguration wird geladen. Bitte erneut versuchen.",
                    Toast.LENGTH_LONG
                )
                    .show()
            }
            true
        }
        prefImpressum?.setOnPreferenceClickListener {
            trackingManager.trackInformationPage("impressum")

            val i = Intent(context, WebViewActivity::class.java).apply {
                putExtra("com.mirelia.web.title", getString(R.string.pref_title_impressum))
                putExtra("com.mirelia.web.url", getString(R.string.pref_url_impressum))
                putExtra("com.mirelia.helppage", true)
            }

            startActivity(i)
            true
        }

        prefLicences?.setOnPreferenceClickListener {
            val i = Intent(context, LicenseActivity::class.java)
            startActivity(i)
            true
        }

        // The Firebase id entry is disabled and then removed from the help category, so it never
        // appears on screen.
        prefFirebaseID?.isEnabled = false

        prefFirebaseID?.let { pref ->
            findPreference<PreferenceCategory>("pref_help")?.removePreference(
                pref
            )
        }

        // Shows the same deletion flow as the key_more_delete entry, but in a themed dialog that
        // has a title.
        prefDeleteAccount = findPreference("pref_key_delete_account")
        prefDeleteAccount?.setOnPreferenceClickListener {
            AlertDialog.Builder(requireContext(), R.style.AlertDialogMore)
                .setTitle(R.string.dialog_delete_account_title)
                .setMessage(R.string.dialog_delete_account_message)
                .setPositiveButton(R.string.dialog_delete_account_button_yes) { _, _ ->
                    GlobalScope.launch {
                        patronApi.deleteAccount()
                        bookmarkService.clearBookmarks()

                        Composer.getInstance().userToken("")
                    }
                }
                .setNegativeButton(R.string.dialog_delete_account_button_no, null)
                .show()
            true
        }
    }

    /**
     * Starts an asynchronous token fetch and writes the token into the given fragment's Firebase
     * id summary when it arrives. The click result true is returned right away, before the token
     * is known.
     */
    private fun initPrefsFirebaseIdClick(fragment: MoreFragment, pref: Preference): Boolean {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { deviceToken ->
            fragment.prefFirebaseID?.summary = deviceToken
        }
        return true
    }

    /**
     * Used both by the push entry and by a push deep link in checkIntent, so both paths open the
     * same back-stack screen.
     */
    private fun onPushPreferenceClick() {
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.container, PushFragment(), "push")?.addToBackStack(
                null
            )
            ?.commit()
    }

    /**
     * Same pattern for the author follow screen, reached from its entry or from the follow-author
     * deep link.
     */
    private fun onPushAuthorPreferenceClick() {
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.container, AuthorPushPrefsFragment(), "push_author")?.addToBackStack(
                null
            )
            ?.commit()
    }

    override fun onResume() {
        super.onResume()

        // Screen name and page view are reported on every resume, including returns from screens
        // opened here.
        trackingManager.setCurrentScreenName(requireActivity(), "einstellungen")
        trackingManager.trackUserPage("einstellungen", "settings")



        // back arrow
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayShowHomeEnabled(true)

        // The access update waits until loadUserData has finished, and only then refreshes the
        // e-paper key, summary and manage button on the main thread.
        lifecycleScope.launch {
            userDataManager.loadUserData()
            updateAccesses()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        setEpaperKey()
                        setAboStatusSummary()
                        showAboManageButton()
                    },
                    { Timber.e(it, "onResume()") }
                )
                .addTo(compositeDisposable)
        }

        // launch does not wait for loadUserData, so this pass shows the state already held. The
        // refresh inside the coroutine repeats most of it once accesses are updated.
        tasksAfterLogin()
    }

    /**
     * Redraws all user-related entries from the current state and forces a consent upload on every
     * call.
     */
    private fun tasksAfterLogin() {
        hideProfileOrLoginPref()
        setAboStatusSummary()
        setEpaperKey()
        dataLakeManager.forceConsentUpload()
        showAboManageButton()
    }

    internal fun setEpaperKey() {
        if (prefEpaper != null) {
            // The summary becomes the e-paper key, or null when no user is loaded, which clears
            // it.
            prefEpaper!!.summary =
                userDataManager.pianoUser?.run { this.getEPaperKey() }
        }
    }

    /**
     * First adds all five user entries back (adding one that is already in the group has no
     * effect), then removes the ones that do not fit the current login state. Toggling their
     * visibility as well keeps them hidden wherever they end up.
     */
    private fun hideProfileOrLoginPref() {

        prefLogin?.apply { userCategory?.addPreference(this) }
        prefLogout?.apply { userCategory?.addPreference(this) }
        prefEpaper?.apply { userCategory?.addPreference(this) }
        prefDeleteAccount?.apply { userCategory?.addPreference(this) }
        prefAboStatus?.apply { userCategory?.addPreference(this) }

        when (pianoAbohubApi.isUserLoggedIn()) {
            true -> {
                prefLogin?.apply { userCategory?.removePreference(this) }

                // Uses the first and last name joined by a space. For example, "Anna" with a
                // missing last name gives "Anna ". If both are missing, the result " " is blank,
                // so the username is used, or an empty string if that is missing too.
                userCategory?.title = resources.getString(
                    R.string.angemeldet_als,
                    ((prefRepo.pianoUser?.firstName ?: "") + " " + (prefRepo.pianoUser?.lastName
                        ?: "")).run {
                        if (isBlank()) prefRepo.pianoUser?.username ?: ""
                        else
                            this
                    }
                )
                prefLogin?.isVisible = false
                prefEpaper?.isVisible = true
                prefLogout?.isVisible = true
                prefDeleteAccount?.isVisible = true
                prefAboStatus?.isVisible = true

            }

            else -> {
                // Logged out: only the login entry stays in the group, under the not-logged-in
                // title.
                userCategory?.title = resources.getString(R.string.nicht_angemeldet)
                prefLogout?.apply { userCategory?.removePreference(this) }
                prefEpaper?.apply { userCategory?.removePreference(this) }
                prefDeleteAccount?.apply { userCategory?.removePreference(this) }
                prefAboStatus?.apply { userCategory?.removePreference(this) }

                prefLogin?.isVisible = true
                prefEpaper?.isVisible = false
                prefLogout?.isVisible = false
                prefDeleteAccount?.isVisible = false
                prefAboStatus?.isVisible = false
            }
        }
    }

    private fun openMeinAbo() {
        // Opens the self-service page in WebViewActivity. Unlike the information pages, it sets no
        // help page flag.
        val i = Intent(context, WebViewActivity::class.java).apply {
            putExtra("com.mirelia.web.url", "https://daily.example/mein-abo")
            putExtra("com.mirelia.web.title", getString(R.string.nav_drawer_self_service))
        }
        startActivity(i)
    }

    override fun onPause() {
        super.onPause()
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayShowHomeEnabled(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts like Back and returns to the previous screen on the back stack.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
