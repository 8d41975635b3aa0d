/*
 * Hosts the consent notice and preference screens in one activity: a navigation host fills the
 * middle, while a shared header and a bottom bar are rewritten each time the navigation
 * destination changes. The bar holds up to three buttons and two navigation links. onCreate starts
 * the vendor-list and configuration requests, and setupViews then clones two bar layouts, wires
 * the listeners and applies colors, fonts and texts read from the ConsentHelper singleton. The
 * buttons lead to accept-all, deny-all or save-and-exit, each optionally behind a confirmation
 * dialog; once carried out, each launches an LRPrivacyManager coroutine and finishes the activity
 * at once. getBackToNoticeState tells those calls whether the user was on the notice screen, and
 * resolveUiConfig turns the light or dark configuration section into a UiConfig with fallback
 * colors.
 */
package com.selmemex.mobilesdk.ui.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.consent.ConsentManager2 as CLogger
import app.consent.ConsentHelper
import app.binding.HomeScreenBinding
import app.dialogs.SingleButtonDialog
import app.dialogs.TwoButtonDialog
import app.consent2.logFine
import app.consent2.logSevere
import app.consent2.logWarning
import app.style.applyBackgroundColor
import app.style.applyCustomFont
import app.style.applyIconsById
import app.style.applyRippleColor
import app.style.applyShadow
import app.style.applyTextColor
import app.style.applyTextColorSafe
import app.style.isColorDark
import app.style.isNightMode
import app.style.setHtmlText
import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.LRPrivacyManager
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.lrcallbacks.LRCompletionHandlerCallback
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.configuration.ButtonConfig
import com.selmemex.mobilesdk.model.configuration.UiConfig
import com.selmemex.mobilesdk.model.configuration.UiConfigTypes
import com.selmemex.mobilesdk.tcstring.publishertc.PublisherConsent
import java.net.URL
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * getBackToNoticeState hands this value to the LRPrivacyManager consent calls when the current
 * destination is the notice screen. The value 2 below is used for every other destination, and
 * also when no destination is known.
 */
private const val BACK_TO_NOTICE_STATE_NORMAL = 1
private const val BACK_TO_NOTICE_STATE_FOR_CLOSE_EVENT = 2

/**
 * Acts as its own LRCompletionHandlerCallback: submitConsent passes this activity to
 * setConsentCoroutine, whose completion arrives in the empty invoke override.
 */
class ParentHomeScreen : AppCompatActivity(), LRCompletionHandlerCallback {

    private lateinit var binding: HomeScreenBinding
    private var navController: NavController? = null
    /**
     * Set only by the header close button, before the save-and-exit flow starts. It is never
     * reset, so isExitRequested stays true for this instance even if the user then cancels the
     * dialog.
     */
    private var exitRequested = false
    /**
     * Set just before submitConsent runs, whether the save-and-exit dialog was skipped or
     * confirmed. The accept-all and deny-all paths leave it false.
     */
    private var consentSaved = false
    /**
     * These three flags record which bottom buttons have called their notifyListener. None is ever
     * reset, so once all three are true, every later notification runs applyMinTextSize again.
     */
    private var acceptAllRequested = false
    private var denyAllRequested = false
    private var saveAndExitRequested = false

    /**
     * Set in onCreate from the system night-mode state. Every dialog uses it to choose between the
     * darkMode and normalMode accent and header colors of the configuration.
     */
    internal var darkMode = false
    /**
     * The visibility flags default to true and are read by the destination listener only when the
     * destination changes, so a change made while a screen is showing takes effect on the next
     * change. rejectAllVisible governs the notice screen; denyAllVisible governs the preference,
     * detail and privacy screens.
     */
    internal var rejectAllVisible = true
    internal var denyAllVisible = true
    /**
     * Controls the back-to-notice link only on managePreferencesScreen; every other destination
     * hides that link regardless of this flag.
     */
    internal var backToNoticeVisible = true
    /**
     * Stays empty until applyConstraintSets clones the full and half layouts into these two sets.
     * applyButtonLayout then applies one of them to the bottom bar.
     */
    private val fullStateConstraints = ConstraintSet()
    private val halfStateConstraints = ConstraintSet()
    /**
     * Read only by onBackPressed on managePreferencesScreen: true lets the default back handling
     * run, false shows the back dialog instead.
     */
    private var backPressAllowed: Boolean = true
    internal fun setBackPressAllowed(allowed: Boolean) {
        backPressAllowed = allowed
    }

    internal fun isBackPressAllowed(): Boolean =
        backPressAllowed

    internal fun isExitRequested(): Boolean = exitRequested

    internal fun isConsentSaved(): Boolean = consentSaved

    /**
     * Inflates the layout and waits for the vendor list and configuration.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        darkMode = isNightMode(applicationContext)
        binding = HomeScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // No view is styled here. observeConfiguration only starts the two requests; the listeners
        // and styling are applied by setupViews.
        observeConfiguration()
    }

    // The views are set up once both the vendor list and the configuration have arrived.
    private fun observeConfiguration() {
        // The same two BooleanRef holders go to both callbacks, so the two requests share mutable
        // completion state. Both holders start as false.
        val vendorListLoaded = Ref.BooleanRef()
        val configurationLoaded = Ref.BooleanRef()
        LRPrivacyManager.getGlobalVendorList(VendorListCallback(vendorListLoaded, configurationLoaded, this))
        // The resolved UiConfig is stored before setupViews runs, because applyUiConfig and every
        // style method read it from ConsentHelper.
        LRPrivacyManager.getConfiguration(ConfigurationCallback(configurationLoaded, this, vendorListLoaded))
    }

    /**
     * Order matters here. The constraint sets must be cloned first, because setupListeners calls
     * applyButtonLayout straight away and that applies one of the two sets. applyUiConfig runs
     * last, so its colors, fonts and accept-button text are set after the listeners are in place.
     */
    internal fun setupViews() {
        applyConstraintSets()
        setupListeners()
        applyUiConfig()
    }

    private fun applyConstraintSets() {
        // Each clone copies the constraints of a layout resource. The full state is used when the
        // reject or deny button is shown, and the half state when it is not.
        fullStateConstraints.clone(
            this,
            R.layout.lr_privacy_manager_bottom_parent_full_state
        )
        halfStateConstraints.clone(
            this,
            R.layout.lr_privacy_manager_bottom_parent_half_state
        )
    }

    /**
     * Builds a ConsentData snapshot from the selections held in ConsentHelper and hands it to
     * LRPrivacyManager in a coroutine. The activity finishes without waiting for the save to
     * complete.
     */
    private fun submitConsent() {
        ConsentHelper.instance.run {
            val publisherConsent = PublisherConsent(isPublisherConsentGiven, isLegIntConsentGiven)
            // Each toMutableSet call makes a new set. Later changes to ConsentHelper's sets
            // therefore do not reach the data being saved, and adding purpose 1 below leaves
            // ConsentHelper untouched.
            val consentData = ConsentData(
                specialFeatureIdsAllowed.toMutableSet(),
                purposeIdsAllowed.toMutableSet(),
                legIntPurposeIdsAllowed.toMutableSet(),
                vendorIdsAllowed.toMutableSet(),
                vendorLegIntIdsAllowed.toMutableSet(),
                publisherConsent
            )
            // When purposeOneTreatment is true and purpose 1 is consented, id 1 is added to
            // purposesAllowed. A null configuration or flag counts as false, and if 1 is already
            // in the set, nothing changes.
            if (configuration?.consentDataConfig?.purposeOneTreatment == true &&
                isPurposeConsented(1))
                consentData.purposesAllowed.add(1)
            // Read before finish, because onDestroy later clears navController and
            // getBackToNoticeState would then return 2. Example: saving from the notice screen
            // passes 1, saving from managePreferencesScreen passes 2.
            val backToNoticeState = getBackToNoticeState()
            // This scope is created on the spot and is not tied to the activity, so the save keeps
            // running after finish. Dispatchers.Main dispatches the body later, after the finish
            // call below has already run.
            CoroutineScope(Dispatchers.Main).launch {
                LRPrivacyManager.setConsentCoroutine(
                    consentData,
                    backToNoticeState,
                    this@ParentHomeScreen
                )
            }
        }.also {
            // Runs as soon as the launch is scheduled, not when the save completes.
            finish()
        }
    }

    /**
     * beginDelayedTransition records the current child positions, so the constraint change that
     * follows is animated instead of jumping.
     */
    private fun applyButtonLayout(showRejectAllBtn: Boolean) {
        val noticeRoot = binding.clHomeScreenNavigation.root
        TransitionManager.beginDelayedTransition(noticeRoot)

        if (showRejectAllBtn) {
            fullStateConstraints.applyTo(noticeRoot)
        } else {
            halfStateConstraints.applyTo(noticeRoot)
        }
    }

    /**
     * Wires the button click handlers and waits until all three buttons have fitted their text.
     */
    private fun setupListeners() {
        // Sets the starting bar layout before the navigation listener is registered. The notice
        // branch of that listener applies the same layout again.
        applyButtonLayout(rejectAllVisible)

        // Must come before the texts are needed, because the destination listener assigns the
        // text, click handler and style of pmFirstTv, pmThirdTv and both nav links.
        setupNavController()

        // pmSecondTv carries accept-all on every destination; the destination listener never
        // reassigns it.
        binding.clHomeScreenNavigation.pmSecondTv.setOnClickListener {
            showAcceptAllDialogIfEnabled()
        }
        // The close button does not simply leave. It marks exitRequested and then runs the
        // save-and-exit flow, which saves the current selections at once or first asks when
        // saveAndExitDialogEnabled is set.
        binding.pmHsHeaderLayout.closeButton.setOnClickListener {
            exitRequested = true
            showAcceptAllDialog()
        }
        // Each notifyListener sets one of the three flags. applyMinTextSize runs as soon as the
        // last of the three buttons has reported, in whatever order they report.
        binding.clHomeScreenNavigation.pmSecondTv.notifyListener = {
            denyAllRequested = true
            if (acceptAllRequested && denyAllRequested && saveAndExitRequested) {
                applyMinTextSize()
            }
        }
        binding.clHomeScreenNavigation.pmFirstTv.notifyListener = {
            acceptAllRequested = true
            if (acceptAllRequested && denyAllRequested && saveAndExitRequested) {
                applyMinTextSize()
            }
        }
        binding.clHomeScreenNavigation.pmThirdTv.notifyListener = {
            saveAndExitRequested = true
            if (acceptAllRequested && denyAllRequested && saveAndExitRequested) {
                applyMinTextSize()
            }
        }
    }

    /**
     * Applies the same minimum text size to all three buttons.
     */
    private fun applyMinTextSize() {
        // The list always holds three sizes, so minOrNull cannot return null here. Example: sizes
        // 42, 36 and 39 give 36, and that size is applied to all three buttons so their text
        // matches.
        val minSize = arrayListOf(
            binding.clHomeScreenNavigation.pmFirstTv.textSize,
            binding.clHomeScreenNavigation.pmSecondTv.textSize,
            binding.clHomeScreenNavigation.pmThirdTv.textSize
        ).minOrNull()!!
        binding.clHomeScreenNavigation.pmFirstTv.applyTextSize(minSize)
        binding.clHomeScreenNavigation.pmSecondTv.applyTextSize(minSize)
        binding.clHomeScreenNavigation.pmThirdTv.applyTextSize(minSize)
    }

    /**
     * Initializes the UI with configuration settings.
     */
    private fun applyUiConfig() {
        // Everything in this block depends on the resolved UiConfig. When it is null, only the
        // fonts and localized texts further down are applied.
        ConsentHelper.instance.uiConfig?.let { config ->

            if (isColorDark(config.headerColor)) {
                // Switches to the alternative close icon when isColorDark reports the header color
                // as dark; otherwise the layout's icon stays.
                binding.pmHsHeaderLayout.closeButton.setImageResource(R.drawable.lr_privacy_manager_ic_close_24px_dark)
            }

            // Comparing with == true treats a null configuration or a missing headerShowLogo as
            // false. In that case the logo view keeps the visibility set in the layout.
            ConsentHelper.instance.configuration?.uiConfig?.globalUiConfig?.headerShowLogo.let {
                if (it == true) {
                    binding.pmHsHeaderLayout.logoImage.isVisible = true
                    // The download runs on Dispatchers.IO and is awaited on the main thread, so
                    // the image view is touched only on the main thread. Any failure, such as a
                    // bad URL or a network error, is logged as a warning and leaves the logo view
                    // without an image.
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            val bitmap = CoroutineScope(Dispatchers.Main).async(Dispatchers.IO) {
                                loadBitmap(config.headerLogoUrl)
                            }.await()
                            binding.pmHsHeaderLayout.logoImage.setImageBitmap(bitmap)
                        } catch (e: Exception) {
                            logWarning(this, "Error occurred while loading logo image. ${e.localizedMessage}")
                        }
                    }
                }
            }

            binding.pmHsParentLayout.applyBackgroundColor(config.backgroundColor)
            binding.clHomeScreenNavigation.root.applyBackgroundColor(config.backgroundColor)
            binding.pmHsHeaderLayout.root.applyBackgroundColor(config.headerColor)
            // Both nav links share navigationLinkFontColor. The destination listener tints their
            // icons with the same color.
            binding.clHomeScreenNavigation.pmHsFirstNavLink.applyTextColor(config.navigationLinkFontColor)
            binding.clHomeScreenNavigation.pmHsSecondNavLink.applyTextColor(config.navigationLinkFontColor)


            // Color.parseColor throws IllegalArgumentException on a malformed string; it is caught
            // and logged here, and the rest of this block is skipped. A blank header color leaves
            // the status and navigation bar colors unchanged.
            try {
                if (!config.headerColor.isNullOrBlank()) {
                    window?.statusBarColor = Color.parseColor(config.headerColor)
                    window?.navigationBarColor = Color.parseColor(config.headerColor)
                }

                if (isColorDark(config.headerColor)) {
                    window?.decorView?.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            } catch (e: IllegalArgumentException) {
                logFine(this@ParentHomeScreen, "Status bar color error: $e")
            } catch (e: NullPointerException) {
                logFine(this@ParentHomeScreen, "Status bar color null: $e")
            }

            // The accept button's text color is set here because styleAcceptButton only changes
            // its background drawable. The other three buttons get their text color inside their
            // own style methods.
            binding.clHomeScreenNavigation.pmSecondTv.applyTextColorSafe(config.acceptButton?.textColor)
            styleAcceptButton(binding.clHomeScreenNavigation.pmSecondTv)
            // Each button's ripple uses that button's configured text color.
            binding.clHomeScreenNavigation.pmSecondTv.applyRippleColor(config.acceptButton?.textColor)
            binding.clHomeScreenNavigation.pmThirdTv.applyRippleColor(config.saveAndExitButton?.textColor)
            binding.clHomeScreenNavigation.pmFirstTv.applyRippleColor(config.denyButton?.textColor)

            // The shadow changes only when showShadow is set; a null value leaves the button as
            // the layout defines it.
            config.acceptButton?.showShadow?.let {
                binding.clHomeScreenNavigation.pmSecondTv.applyShadow(it)
            }
            config.denyButton?.showShadow?.let {
                binding.clHomeScreenNavigation.pmFirstTv.applyShadow(it)
            }
            config.saveAndExitButton?.showShadow?.let {
                binding.clHomeScreenNavigation.pmThirdTv.applyShadow(it)
            }
        }

        // The nav links use the bold custom font and the three buttons the semi-bold one. A
        // missing androidCustomFont passes null to applyCustomFont.
        ConsentHelper.instance.configuration?.uiConfig?.globalUiConfig?.let { globalUiConfig ->
            binding.clHomeScreenNavigation.pmHsFirstNavLink.applyCustomFont(globalUiConfig.androidCustomFont?.androidBoldFontName)
            binding.clHomeScreenNavigation.pmHsSecondNavLink.applyCustomFont(globalUiConfig.androidCustomFont?.androidBoldFontName)
            binding.clHomeScreenNavigation.pmFirstTv.applyCustomFont(globalUiConfig.androidCustomFont?.androidSemiBoldFontName)
            binding.clHomeScreenNavigation.pmSecondTv.applyCustomFont(globalUiConfig.androidCustomFont?.androidSemiBoldFontName)
            binding.clHomeScreenNavigation.pmThirdTv.applyCustomFont(globalUiConfig.androidCustomFont?.androidSemiBoldFontName)
        }

        // Only the accept button's text is set here; the other button texts come from the
        // destination listener. orEmpty turns missing accessibility strings into empty content
        // descriptions.
        ConsentHelper.instance.langLocalization?.let { ui ->
            binding.clHomeScreenNavigation.pmSecondTv.text = ui.acceptAll
            binding.clHomeScreenNavigation.pmSecondTv.contentDescription = ui.accessibilityAccept.orEmpty()
            binding.clHomeScreenNavigation.root.contentDescription = ui.accessibilityWindow.orEmpty()
            binding.pmHsHeaderLayout.closeButton.contentDescription = ui.accessibilityClose.orEmpty()
        }
    }

    /**
     * Opens a network stream synchronously, so it must run off the main thread, as applyUiConfig
     * does through Dispatchers.IO. use closes the stream even when decoding throws, and a null url
     * makes the URL constructor throw, which the caller catches.
     */
    private fun loadBitmap(url: String?): Bitmap =
        URL(url).openStream().use {
            BitmapFactory.decodeStream(it)
        }

    private fun setupNavController() {
        // The cast throws when the layout has no NavHostFragment with this id, so this must run
        // after setContentView.
        val navHostFragment: NavHostFragment = supportFragmentManager
            .findFragmentById(R.id.lrNavigationHostFragment) as NavHostFragment
        navController = navHostFragment.navController

        // NavController calls a new listener immediately for the current destination and again on
        // every change, so the bar is already set up at registration. The whole body is skipped
        // when langLocalization is null, leaving the bar as it was.
        navController?.addOnDestinationChangedListener { _, destination, _ ->
            ConsentHelper.instance.langLocalization?.run {
                val config = ConsentHelper.instance
                // Notice screen: the layout follows rejectAllVisible, the close button follows
                // closeDialogEnabledOnNotice, the first nav link is hidden, and the second opens
                // the preferences screen with a page argument.
                if (destination.id == R.id.noticeScreen) {
                    applyButtonLayout(rejectAllVisible)
                    binding.pmHsHeaderLayout.closeButton.visibility =
                        if (config.configuration?.uiConfig?.globalUiConfig?.closeDialogEnabledOnNotice == true) View.VISIBLE else View.INVISIBLE
                    binding.clHomeScreenNavigation.pmHsFirstNavLink.visibility = View.INVISIBLE
                    binding.clHomeScreenNavigation.pmHsSecondNavLink.apply {
                        setHtmlText(manageVendors)
                        contentDescription = accessibilityVendors.orEmpty()
                        applyIconsById(R.drawable.ic_34, 0)
                        setOnClickListener {
                            navigateToManagePreferencesPage()
                        }
                    }
                    // Applied only when paragraphFontColor is non-blank. The tint color comes from
                    // navigationLinkFontColor and goes on compoundDrawables[0], the left drawable.
                    config.uiConfig?.paragraphFontColor.takeIf { !it.isNullOrBlank() }?.also {
                        DrawableCompat.wrap(binding.clHomeScreenNavigation.pmHsSecondNavLink.compoundDrawables[0]).apply {
                            DrawableCompat.setTint(this, Color.parseColor(ConsentHelper.instance.uiConfig?.navigationLinkFontColor))
                        }
                    }

                    // With reject shown, pmFirstTv denies all and pmThirdTv opens the preferences.
                    // With reject hidden, pmFirstTv opens the preferences instead and pmThirdTv is
                    // not changed here.
                    if (rejectAllVisible) {
                        binding.clHomeScreenNavigation.pmFirstTv.apply {
                            text = denyAll
                            contentDescription = accessibilityReject.orEmpty()
                            setOnClickListener {
                                showDenyAllDialog()
                            }
                        }
                        styleDenyButton(binding.clHomeScreenNavigation.pmFirstTv)

                        binding.clHomeScreenNavigation.pmThirdTv.apply {
                            text = manageSettings
                            contentDescription = accessibilityCustomize.orEmpty()
                            setOnClickListener {
                                navigateToManagePreferences()
                            }
                        }
                        styleManageSettingsButton(binding.clHomeScreenNavigation.pmThirdTv)
                    } else {
                        binding.clHomeScreenNavigation.pmFirstTv.apply {
                            text = manageSettings
                            contentDescription = accessibilityCustomize.orEmpty()
                            setOnClickListener {
                                navigateToManagePreferences()
                            }
                        }
                        styleManageSettingsButton(binding.clHomeScreenNavigation.pmFirstTv)
                    }


                } else if (destination.id == R.id.managePreferencesScreen ||
                    destination.id == R.id.vendorsDetailsScreen ||
                    destination.id == R.id.purposeDetailsScreen
                ) {
                    // The preference and detail screens size the bar from denyAllVisible, and
                    // their second nav link leads to the privacy information screen.
                    applyButtonLayout(denyAllVisible)
                    binding.clHomeScreenNavigation.pmHsSecondNavLink.apply {
                        setHtmlText(privacyInformation)
                        contentDescription = accessibilityInformationModule.orEmpty()
                        applyIconsById(R.drawable.ic_33, 0)
                        setOnClickListener {
                            navigateToPrivacyInformation()
                        }
                    }
                    config.uiConfig?.paragraphFontColor.takeIf { !it.isNullOrBlank() }?.also {
                        DrawableCompat.wrap(binding.clHomeScreenNavigation.pmHsSecondNavLink.compoundDrawables[0]).apply {
                            DrawableCompat.setTint(this, Color.parseColor(ConsentHelper.instance.uiConfig?.navigationLinkFontColor))
                        }
                    }
                    // On these screens the save button runs showAcceptAllDialog, which is the
                    // save-and-exit flow, not accept-all.
                    if (denyAllVisible) {
                        binding.clHomeScreenNavigation.pmFirstTv.apply {
                            text = denyAll
                            contentDescription = accessibilityReject.orEmpty()
                            setOnClickListener {
                                showDenyAllDialog()
                            }
                        }
                        styleDenyButton(binding.clHomeScreenNavigation.pmFirstTv)

                        binding.clHomeScreenNavigation.pmThirdTv.apply {
                            text = saveAndExit
                            contentDescription = accessibilitySave.orEmpty()
                            setOnClickListener {
                                showAcceptAllDialog()
                            }
                        }
                        styleSaveAndExitButton(binding.clHomeScreenNavigation.pmThirdTv)
                    } else {
                        binding.clHomeScreenNavigation.pmFirstTv.apply {
                            text = saveAndExit
                            contentDescription = accessibilitySave.orEmpty()
                            setOnClickListener {
                                showAcceptAllDialog()
                            }
                        }
                        styleSaveAndExitButton(binding.clHomeScreenNavigation.pmFirstTv)
                    }
                    // Only managePreferencesScreen gets the back-to-notice link and the manager
                    // close-button rule. The vendor and purpose detail screens hide both the link
                    // and the close button.
                    if (destination.id == R.id.managePreferencesScreen) {
                        binding.pmHsHeaderLayout.closeButton.visibility =
                            if (config.configuration?.uiConfig?.globalUiConfig?.closeDialogEnabledOnManager == true) View.VISIBLE else View.INVISIBLE
                        binding.clHomeScreenNavigation.pmHsFirstNavLink.apply {
                            visibility = if (backToNoticeVisible) View.VISIBLE else View.INVISIBLE
                            setHtmlText(backToNotice)
                            contentDescription = accessibilityBack.orEmpty()
                            applyIconsById(R.drawable.lr_privacy_manager_ic_arrow_left, 0)
                            // Goes through onBackPressed. On managePreferencesScreen with
                            // backPressAllowed false, the link therefore shows the back dialog
                            // instead of leaving.
                            setOnClickListener {
                                onBackPressed()
                            }
                        }
                        config.uiConfig?.paragraphFontColor.takeIf { !it.isNullOrBlank() }?.also {
                            DrawableCompat.wrap(binding.clHomeScreenNavigation.pmHsFirstNavLink.compoundDrawables[0]).apply {
                                DrawableCompat.setTint(this, Color.parseColor(ConsentHelper.instance.uiConfig?.navigationLinkFontColor))
                            }
                        }
                    } else {
                        binding.clHomeScreenNavigation.pmHsFirstNavLink.visibility = View.INVISIBLE
                        binding.pmHsHeaderLayout.closeButton.visibility = View.INVISIBLE
                    }
                } else if (destination.id == R.id.privacyInformationScreen) {
                    // Privacy information screen: applyButtonLayout is not called here, so the bar
                    // keeps the constraint state left by the previous destination. Its second nav
                    // link returns to the preferences screen.
                    binding.pmHsHeaderLayout.closeButton.visibility =
                        if (config.configuration?.uiConfig?.globalUiConfig?.closeDialogEnabledOnManager == true) View.VISIBLE else View.INVISIBLE
                    binding.clHomeScreenNavigation.pmHsFirstNavLink.visibility = View.INVISIBLE
                    binding.clHomeScreenNavigation.pmHsSecondNavLink.apply {
                        setHtmlText(manageSettings)
                        contentDescription = accessibilityCustomize.orEmpty()
                        applyIconsById(R.drawable.ic_35, 0)
                        setOnClickListener {
                            navigateToManagePreferences()
                        }
                    }
                    config.uiConfig?.paragraphFontColor.takeIf { !it.isNullOrBlank() }?.also {
                        DrawableCompat.wrap(binding.clHomeScreenNavigation.pmHsSecondNavLink.compoundDrawables[0]).apply {
                            DrawableCompat.setTint(this, Color.parseColor(ConsentHelper.instance.uiConfig?.navigationLinkFontColor))
                        }
                    }

                    if (denyAllVisible) {
                        binding.clHomeScreenNavigation.pmFirstTv.apply {
                            text = denyAll
                            contentDescription = accessibilityReject.orEmpty()
                            setOnClickListener {
                                showDenyAllDialog()
                            }
                        }
                        styleDenyButton(binding.clHomeScreenNavigation.pmFirstTv)

                        binding.clHomeScreenNavigation.pmThirdTv.apply {
                            text = saveAndExit
                            contentDescription = accessibilitySave.orEmpty()
                            setOnClickListener {
                                showAcceptAllDialog()
                            }
                        }
                        styleSaveAndExitButton(binding.clHomeScreenNavigation.pmThirdTv)
                    } else {
                        binding.clHomeScreenNavigation.pmFirstTv.apply {
                            text = saveAndExit
                            contentDescription = accessibilitySave.orEmpty()
                            setOnClickListener {
                                showAcceptAllDialog()
                            }
                        }
                        styleSaveAndExitButton(binding.clHomeScreenNavigation.pmFirstTv)
                    }
                } else {
                    // Any other destination only updates the close button. Texts and handlers set
                    // for the previous destination stay in place.
                    binding.pmHsHeaderLayout.closeButton.visibility =
                        if (config.configuration?.uiConfig?.globalUiConfig?.closeDialogEnabledOnManager == true) View.VISIBLE else View.INVISIBLE
                }
            }
        }
    }

    /**
     * All four style methods follow one pattern. The background's current drawable is cast to
     * GradientDrawable, and when it is not one, the fill, stroke and corner radius are all
     * skipped. Blank colors keep the layout's fill or stroke, and the stroke is 1 px wide.
     */
    private fun styleAcceptButton(btn: TextView) {
        val drawable = btn.background.current
        val gradient = drawable as? GradientDrawable

        try {
            ConsentHelper.instance.uiConfig?.acceptButton?.bgColor.takeIf {
                !it.isNullOrBlank() && gradient != null
            }?.let {
                gradient?.setColor(Color.parseColor(it))
            }

            ConsentHelper.instance.uiConfig?.acceptButton?.strokeColor.takeIf {
                !it.isNullOrBlank() && gradient != null
            }?.let {
                gradient?.setStroke(1, Color.parseColor(it))
            }

            gradient?.cornerRadius =
                resources.getDimension(R.dimen.lr_privacy_manager_border_radius)
        } catch (e: IllegalArgumentException) {
            logFine(this, "Accept all btn color error: $e")
        } catch (e: Exception) {
            logSevere(this, "Error occurred during setting accept button.")
        }
    }

    /**
     * Unlike styleAcceptButton, this also sets the text color, and it does so outside the try, so
     * it still applies when the drawable styling fails.
     */
    private fun styleDenyButton(btn: TextView) {
        val drawable = btn.background.current
        val gradient = drawable as? GradientDrawable

        try {
            ConsentHelper.instance.uiConfig?.denyButton?.bgColor.takeIf {
                !it.isNullOrBlank() && gradient != null
            }?.let {
                gradient?.setColor(Color.parseColor(it))
            }

            ConsentHelper.instance.uiConfig?.denyButton?.strokeColor.takeIf {
                !it.isNullOrBlank() && gradient != null
            }?.let {
                gradient?.setStroke(1, Color.parseColor(it))
            }

            gradient?.cornerRadius =
                resources.getDimension(R.dimen.lr_privacy_manager_border_radius)
        } catch (e: IllegalArgumentException) {
            logFine(this, "Deny btn color error: $e")
        } catch (e: Exception) {
            logSevere(this, "Error occurred during setting deny button.")
        }

        ConsentHelper.instance.uiConfig?.denyButton?.textColor.let {
            btn.applyTextColorSafe(it)
        }
    }

    /**
     * Styles whichever of pmFirstTv or pmThirdTv holds save-and-exit on the current destination.
     * The text color is again set outside the try.
     */
    private fun styleSaveAndExitButton(btn: TextView) {
        val drawable = btn.background.current
        val gradient = drawable as? GradientDrawable

        try {
            ConsentHelper.instance.uiConfig?.saveAndExitButton?.bgColor.takeIf {
                !it.isNullOrBlank() && gradient != null
            }?.let {
                gradient?.setColor(Color.parseColor(it))
            }

            ConsentHelper.instance.uiConfig?.saveAndExitButton?.strokeColor.takeIf {
                !it.isNullOrBlank() && gradient != null
            }?.let {
                gradient?.setStroke(1, Color.parseColor(it))
            }

            gradient?.cornerRadius =
                resources.getDimension(R.dimen.lr_privacy_manager_border_radius)
        } catch (e: IllegalArgumentException) {
            logFine(this, "Save and exit btn color error: $e")
        } catch (e: Exception) {
            logSevere(this, "Error occurred during setting save and exit button.")
        }

        btn.applyTextColorSafe(ConsentHelper.instance.uiConfig?.saveAndExitButton?.textColor)
    }

    /**
     * Beyond the shared pattern, this also sets the shadow; a missing manageSettingsBtn or
     * showShadow passes false.
     */
    private fun styleManageSettingsButton(btn: TextView) {
        val drawable = btn.background.current
        val gradient = drawable as? GradientDrawable

        try {
            ConsentHelper.instance.uiConfig?.manageSettingsBtn?.bgColor.takeIf {
                !it.isNullOrBlank() && gradient != null
            }?.let {
                gradient?.setColor(Color.parseColor(it))
            }

            ConsentHelper.instance.uiConfig?.manageSettingsBtn?.strokeColor.takeIf {
                !it.isNullOrBlank() && gradient != null
            }?.let {
                gradient?.setStroke(1, Color.parseColor(it))
            }

            gradient?.cornerRadius =
                resources.getDimension(R.dimen.lr_privacy_manager_border_radius)
        } catch (e: IllegalArgumentException) {
            logFine(this, "Save and exit btn color error: $e")
        } catch (e: Exception) {
            logSevere(this, "Error occurred during setting manage settings button.")
        }

        btn.applyShadow(ConsentHelper.instance.uiConfig?.manageSettingsBtn?.showShadow ?: false)
        btn.applyTextColorSafe(ConsentHelper.instance.uiConfig?.manageSettingsBtn?.textColor)
    }

    /**
     * Initiates the settings page flow.
     */
    private fun navigateToManagePreferencesPage() {
        // Uses the same action as navigateToManagePreferences but adds a page argument of 1. It is
        // called only from the notice screen's second nav link.
        val bundle = bundleOf("page" to 1)
        navController?.navigate(
            R.id.action_hostScreen_to_managePreferencesScreen,
            bundle
        )
    }

    /**
     * Initiates the settings flow.
     */
    private fun navigateToManagePreferences() {
        // Called by the manage-settings buttons and by the privacy screen's nav link, with no
        // arguments.
        navController?.navigate(R.id.action_hostScreen_to_managePreferencesScreen)
    }

    private fun navigateToPrivacyInformation() {
        // Called by the second nav link on the preference and detail screens.
        navController?.navigate(R.id.action_startScreen_to_privacyInformationScreen)
    }

    /**
     * Cleans up resources when activity is destroyed.
     */
    override fun onDestroy() {
        // Clearing navController makes getBackToNoticeState return 2 from now on. resetState runs
        // on the shared ConsentHelper whenever this activity is destroyed, including when Android
        // recreates it after a configuration change.
        super.onDestroy()
        navController = null
        ConsentHelper.instance.resetState()
    }

    override fun onStart() {
        super.onStart()
        // Syncing is switched on while the activity is started and off again in onStop. Confirming
        // save-and-exit also switches it off before submitting.
        CLogger.setSyncing(true)
    }

    override fun onStop() {
        super.onStop()
        CLogger.setSyncing(false)
    }

    /**
     * Intentionally empty.
     */
    override fun invoke(success: Boolean, error: Error?) {}

    /**
     * Shows the deny-all confirmation if enabled, otherwise denies all right away.
     */
    internal fun showDenyAllDialog() {
        val root = ConsentHelper.instance
        val denyAllDialogEnabled =
            root.configuration?.uiConfig?.globalUiConfig?.denyAllDialogEnabled ?: false

        // A null configuration or flag counts as disabled, so by default the tap denies all
        // immediately.
        if (!denyAllDialogEnabled) {
            finishWithDenyAll()
            return
        }

        // When the dialog is enabled but langLocalization is null, the tap does nothing: no dialog
        // appears and nothing is denied.
        root.langLocalization?.run {
            // The dialog colors come from the darkMode or normalMode section of the configuration,
            // chosen by darkMode. Only the positive button gets a listener here, and it runs the
            // same deny-all path.
            TwoButtonDialog(
                this@ParentHomeScreen,
                title = denyAll.orEmpty(),
                description = denyAllDescription.orEmpty(),
                positiveBtnText = deny.orEmpty(),
                negativeBtnText = cancel.orEmpty(),
                accentColor = if (darkMode) {
                    root.configuration?.uiConfig?.darkMode?.accentFontColor
                } else {
                    root.configuration?.uiConfig?.normalMode?.accentFontColor
                },
                headerColor = if (darkMode) {
                    root.configuration?.uiConfig?.darkMode?.headerColor
                } else {
                    root.configuration?.uiConfig?.normalMode?.headerColor
                },
                regularFont = root.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName.orEmpty(),
                listener = object : TwoButtonDialog.PositiveListener{
                    override fun onConfirm() {
                        finishWithDenyAll()
                    }
                }
            ).show()
        }
    }

    private fun finishWithDenyAll() {
        // Captured before finish and before onDestroy clears navController. Example: denying from
        // the notice screen passes 1, denying from a detail screen passes 2.
        val previousState = getBackToNoticeState()
        // The scope is not bound to the activity, so the deny-all call continues after finish.
        CoroutineScope(Dispatchers.Main).launch {
            LRPrivacyManager.denyAllCoroutine(previousState)
        }
        finish()
    }

    private fun showAcceptAllDialogIfEnabled() {
        val root = ConsentHelper.instance
        val acceptAllDialogEnabled =
            root.configuration?.uiConfig?.globalUiConfig?.acceptAllDialogEnabled ?: false

        // A null configuration or flag counts as disabled, so by default the tap accepts all
        // immediately.
        if (!acceptAllDialogEnabled) {
            finishWithAcceptAll()
            return
        }

        // When the dialog is enabled but langLocalization is null, the tap has no effect.
        root.langLocalization?.run {
            TwoButtonDialog(
                this@ParentHomeScreen,
                title = acceptAll.orEmpty(),
                description = acceptAllDescription.orEmpty(),
                positiveBtnText = accept.orEmpty(),
                negativeBtnText = cancel.orEmpty(),
                accentColor = if (darkMode) {
                    root.configuration?.uiConfig?.darkMode?.accentFontColor
                } else {
                    root.configuration?.uiConfig?.normalMode?.accentFontColor
                },
                headerColor = if (darkMode) {
                    root.configuration?.uiConfig?.darkMode?.headerColor
                } else {
                    root.configuration?.uiConfig?.normalMode?.headerColor
                },
                regularFont = root.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName.orEmpty(),
                listener = object : TwoButtonDialog.PositiveListener {
                    override fun onConfirm() {
                        finishWithAcceptAll()
                    }
                }
            ).show()
        }
    }

    private fun finishWithAcceptAll() {
        // Captured before finish for the same reason as in finishWithDenyAll. The accept-all call
        // then continues in an unbound scope after the activity finishes.
        val previousState = getBackToNoticeState()
        CoroutineScope(Dispatchers.Main).launch {
            LRPrivacyManager.acceptAllCoroutine(previousState)
        }
        finish()
    }

    /**
     * Runs the save-and-exit flow: it submits the current selections through submitConsent, either
     * at once or after the exit dialog. Both the close button and the save buttons call it.
     */
    private fun showAcceptAllDialog() {
        val root = ConsentHelper.instance
        val saveAndExitDialogEnabled =
            root.configuration?.uiConfig?.globalUiConfig?.saveAndExitDialogEnabled ?: false

        if (!saveAndExitDialogEnabled) {
            // consentSaved is set before submitConsent because submitConsent finishes the
            // activity.
            consentSaved = true
            submitConsent()
            return
        }

        // Unlike the accept and deny dialogs, this one is shown even when langLocalization is
        // null, with empty texts.
        TwoButtonDialog(
            this,
            title = root.langLocalization?.exitButtonBoxTitle.orEmpty(),
            description = root.langLocalization?.exitButtonBoxDescription.orEmpty(),
            positiveBtnText = root.langLocalization?.ok.orEmpty(),
            negativeBtnText = root.langLocalization?.cancel.orEmpty(),
            accentColor = if (darkMode) {
                root.configuration?.uiConfig?.darkMode?.accentFontColor
            } else {
                root.configuration?.uiConfig?.normalMode?.accentFontColor
            },
            headerColor = if (darkMode) {
                root.configuration?.uiConfig?.darkMode?.headerColor
            } else {
                root.configuration?.uiConfig?.normalMode?.headerColor
            },
            regularFont = root.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName.orEmpty(),
            listener = object : TwoButtonDialog.PositiveListener {
                override fun onConfirm() {
                    // Syncing is switched off before the save is submitted; onStop switches it off
                    // again when the activity stops.
                    CLogger.setSyncing(false)
                    consentSaved = true
                    submitConsent()
                }
            }
        ).show()
    }

    override fun onBackPressed() {
        // A null navController or destination falls through to the default branch.
        val destinationId = navController?.currentDestination?.id

        when (destinationId) {
            // Back never leaves the notice screen; it only shows the informational dialog.
            R.id.noticeScreen -> {
                showBackDialog()
            }

            // On the preferences screen, back pops the stack while backPressAllowed is true. When
            // it is false, back shows the same dialog instead.
            R.id.managePreferencesScreen -> {
                if (isBackPressAllowed()) {
                    super.onBackPressed()
                    return
                }
                showBackDialog()
            }

            else -> super.onBackPressed()
        }
    }

    private fun showBackDialog() {
        val root = ConsentHelper.instance
        // The dialog gets no listener, and its texts are passed as they are, including null.
        val popup = SingleButtonDialog(
            this,
            title = root.langLocalization?.backButtonDialogTitle,
            description = root.langLocalization?.backButtonDialogBody,
            btnText = root.langLocalization?.backButtonDialogButton,
            accentColor = if (darkMode) {
                root.configuration?.uiConfig?.darkMode?.accentFontColor
            } else {
                root.configuration?.uiConfig?.normalMode?.accentFontColor
            },
            headerColor = if (darkMode) {
                root.configuration?.uiConfig?.darkMode?.headerColor
            } else {
                root.configuration?.uiConfig?.normalMode?.headerColor
            },
            regularFont = root.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName.orEmpty(),
            listener = null
        )
        popup.show()
    }

    /**
     * Example: on noticeScreen this returns 1. On managePreferencesScreen, on
     * privacyInformationScreen, or after onDestroy has cleared navController, it returns 2.
     */
    private fun getBackToNoticeState(): Int {
        val destinationId = navController?.currentDestination?.id
        if(destinationId == R.id.noticeScreen) {
            return BACK_TO_NOTICE_STATE_NORMAL
        }
        return BACK_TO_NOTICE_STATE_FOR_CLOSE_EVENT
    }

    /**
     * Picks the darkMode or normalMode section and fills each missing value with a default. The !!
     * throws NullPointerException when uiConfigTypes or the chosen section is null.
     */
    internal fun resolveUiConfig(isDarkMode: Boolean, uiConfigTypes: UiConfigTypes?): UiConfig {

        val mode =
            if (isDarkMode) uiConfigTypes?.darkMode!! else uiConfigTypes?.normalMode!!

        val bgColor = mode.backgroundColor
        val headerColor = mode.headerColor
        val tabTitleColor = mode.tabTitleFontColor
        val paragraphColor = mode.paragraphFontColor
        val accentColor = mode.accentFontColor
        val navColor = mode.navigationLinkFontColor
        // Each missing button config comes from ButtonConfig.DefaultButton for the same mode.
        val acceptBtn = mode.acceptButton
            ?: ButtonConfig.DefaultButton.getAcceptButton(isDarkMode)
        val saveBtn = mode.saveAndExitButton
            ?: ButtonConfig.DefaultButton.getSaveAndExitButton(isDarkMode)
        val denyBtn = mode.denyButton
            ?: ButtonConfig.DefaultButton.getDenyButton(isDarkMode)
        val manageBtn = mode.manageSettingsBtn
            ?: ButtonConfig.DefaultButton.getManageSettingsButton(isDarkMode)
        val headerLogoUrl = mode.headerLogoUrl
        // isNullOrEmpty keeps blank strings; only a null or empty headerLogoUrl is replaced, here
        // by a fixed URL.
        val logoUrl = if (headerLogoUrl.isNullOrEmpty()) "https://i.postimg.cc/65WHLrM8/white-Logo.png" else headerLogoUrl
        val secondaryBgColor = mode.secondaryBackgroundColor

        // Some color defaults depend on the mode. Example: in dark mode a null backgroundColor
        // becomes #000000 and a null paragraphFontColor becomes #ffffff, while in light mode they
        // become #ffffff and #737373. The header, tab title, accent and navigation colors share
        // one default for both modes.
        return UiConfig(
            isDarkMode,
            if (bgColor.isNullOrEmpty()) { if (isDarkMode) "#000000" else "#ffffff" } else bgColor,
            if (headerColor.isNullOrEmpty()) "#4a4949" else headerColor,
            if (tabTitleColor.isNullOrEmpty()) "#73c06b" else tabTitleColor,
            if (paragraphColor.isNullOrEmpty()) { if (isDarkMode) "#ffffff" else "#737373" } else paragraphColor,
            if (accentColor.isNullOrEmpty()) "#ff8b00" else accentColor,
            if (navColor.isNullOrEmpty()) "#ff8b00" else navColor,
            acceptBtn,
            saveBtn,
            denyBtn,
            manageBtn,
            logoUrl,
            "",
            if (secondaryBgColor.isNullOrEmpty()) { if (isDarkMode) "#212121" else "#f5f5f5" } else secondaryBgColor
        )
    }
}
