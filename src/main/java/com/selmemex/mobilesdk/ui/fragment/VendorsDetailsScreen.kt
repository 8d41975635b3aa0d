/*
 * Shows the detail screen for one vendor, or for the publisher when the vendor id argument is -5,
 * and lets the user change consent and legitimate-interest choices held in the shared
 * ConsentHelper state. On each resume the screen restyles its views, builds fresh adapters, loads
 * the item through setData and only then attaches the two switch listeners. setData fills three
 * switch lists from ConsentHelper.vendorList: consent purposes, legitimate-interest and special
 * purposes, and features with special features. It also sets the two main switches and, for
 * vendors, starts an asynchronous disclosure load. Switch changes write into ConsentHelper's
 * allowed-id sets and then rebuild the affected lists, so the rows show the new global state.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.binding.VendorsDetailsBinding
import app.consent.ConsentHelper
import app.consent2.DurationFormatter
import app.consent2.LinkClickListener
import app.consent2.LinkContentType
import app.consent2.PurposeIdSets
import app.style.applyBackgroundColor
import app.style.applyCustomFont
import app.style.applyEndIcon
import app.style.applyIconsByName
import app.style.applyLinkTextColor
import app.style.applyShapeColor
import app.style.applySwitchStyle
import app.style.applyTextColorSafe
import app.style.filterPurposeOne
import app.style.isNightMode
import app.style.setHtmlText
import app.ui.adapters.BackClickListener
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Disclosure
import com.selmemex.mobilesdk.model.Feature
import com.selmemex.mobilesdk.model.LRVendorDisclosuresCallback
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.model.SpecialFeature
import com.selmemex.mobilesdk.model.SpecialPurpose
import com.selmemex.mobilesdk.model.SwitchCategory
import com.selmemex.mobilesdk.model.Vendor
import com.selmemex.mobilesdk.model.configuration.LangLocalization
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen
import com.selmemex.mobilesdk.ui.activity.WebViewScreen
import mobilesdk.ui.adapter.DisclosureAdapter
import mobilesdk.ui.adapter.SwitchCategoryAdapter
import java.util.Locale

/**
 * Acts as its own listener for adapter rows, the back control and links in the title description,
 * so all user input ends up in the handlers below, which read itemId, itemType and itemPosition as
 * set by setData.
 */
class VendorsDetailsScreen : Fragment(),
    SwitchCategoryAdapter.SwitchItemListener,
    BackClickListener,
    LinkClickListener {

    /**
     * View binding, valid only between onCreateView and onDestroyView; every access goes through
     * ?. so callbacks that arrive after the view is destroyed leave the UI untouched.
     */
    private var binding: VendorsDetailsBinding? = null

    /**
     * Last result delivered by the disclosure callback; the disclosure header click reads it to
     * choose between the list and the empty-list message. Null until the first callback.
     */
    private var disclosuresList: List<Disclosure>? = null

    /**
     * Adapters are recreated in setupUi on every resume and dropped in onDestroyView; the three
     * SwitchCategoryAdapter instances back the consent, legitimate-interest and feature sections
     * in that order.
     */
    private var disclosureAdapter: DisclosureAdapter? = null
    private var firstAdapter: SwitchCategoryAdapter? = null
    private var secondAdapter: SwitchCategoryAdapter? = null
    private var thirdAdapter: SwitchCategoryAdapter? = null

    /**
     * Row models for the three sections. firstList is replaced by a new list when rebuilt, while
     * secondList and thirdList are cleared and refilled in place; in every case the adapter
     * receives the list again through setCategories.
     */
    private var firstList: MutableList<SwitchCategory> = mutableListOf()
    private var secondList: MutableList<SwitchCategory> = mutableListOf()
    private var thirdList: MutableList<SwitchCategory> = mutableListOf()

    /**
     * Id of the shown item, from the vendorId argument; -1 before setData runs, and -5 selects the
     * publisher branch everywhere it is compared.
     */
    private var itemId: Int = -1
    /**
     * Passed to PurposeIdSets.purposeIdsForType when the consent switch changes; setData sets it
     * to 101 only after it finds the vendor, so on a fresh fragment it stays -1 for the publisher
     * and for an unknown vendor id.
     */
    private var itemType: Int = -1
    /**
     * Copy of the position argument, or -1 when setData receives null; onConsentStateChanged
     * ignores every change while it is -1.
     */
    private var itemPosition: Int = -1
    /**
     * Set by setData to whether the vendor id is already in ConsentHelper.vendorIdsAllowed.
     */
    private var isTurned: Boolean = false

    /**
     * Looked up from the activity's navigation host in onViewCreated and cleared in onDestroyView.
     */
    private var navController: NavController? = null
    /**
     * False from the start of each disclosure load until its callback runs; while false, a header
     * tap only shows the progress bar and leaves opening the content to the callback.
     */
    private var disclosureLoaded: Boolean = false

    override fun onBackClick() {
        activity?.onBackPressed()
    }
    /**
     * Tapping a row name has no effect on this screen; only the switch column changes state.
     */
    override fun onItemNameClicked(position: Int, listOf: Int, id: Int) { /* do nothing */ }
    /**
     * Flips the row's isTurned flag in the local list chosen by the adapter's list code and hands
     * that list back to its adapter. Only the local row model changes; ConsentHelper's allowed-id
     * sets are not written, so the toggle lasts until the list is rebuilt from global state. A
     * position outside the list throws IndexOutOfBoundsException.
     */
    override fun onSwitchItemClicked(position: Int, listOf: Int, turned: Int) {
        when (listOf) {
            96, 97 -> {
                firstList[position].isTurned = !firstList[position].isTurned
                firstAdapter?.setCategories(firstList)
            }
            98 -> {
                secondList[position].isTurned = !secondList[position].isTurned
                secondAdapter?.setCategories(secondList)
            }
            99, 100 -> {
                thirdList[position].isTurned = !thirdList[position].isTurned
                thirdAdapter?.setCategories(thirdList)
            }
            else -> { /* do nothing */ }
        }
    }

    /**
     * Runs when the main consent switch changes; an itemPosition of -1 makes the whole handler do
     * nothing.
     */
    override fun onConsentStateChanged(hasConsent: Boolean) {
        if (itemPosition != -1) {
            // Publisher path: stores the publisher flag, adds every publisher purpose to
            // purposeIdsAllowed when consent is on, then rebuilds all three lists so their switch
            // states follow.
            if (itemId == -5) {
                // Handle publisher consent when clicking on the switch
                ConsentHelper.setPublisherConsentGiven(hasConsent)
                // Update allowed purposes
                updatePurposesOnVendorAccepted(itemId, hasConsent)
                // Update lists
                prepareListsForPublisher()
            } else {
                // Add or remove vendor from main list
                if (hasConsent) {
                    // Vendor path: the vendor id is added to the set for itemType only when
                    // absent, and removed only when present.
                    if (!PurposeIdSets.purposeIdsForType(itemType).contains(itemId)) {
                        PurposeIdSets.purposeIdsForType(itemType).add(itemId)
                    }
                } else {
                    if (PurposeIdSets.purposeIdsForType(itemType).contains(itemId)) {
                        PurposeIdSets.purposeIdsForType(itemType).remove(itemId)
                    }
                }

                // Purposes are only ever added here, never removed: with consent off,
                // updatePurposesOnVendorAccepted returns without changes. The first and third
                // lists are rebuilt because their checked states read purposeIdsAllowed and
                // specialFeatureIdsAllowed, which that call fills; the second list reads
                // legIntPurposeIdsAllowed, which this handler leaves alone.
                updatePurposesOnVendorAccepted(itemId, hasConsent)
                prepareFirstList(itemId)
                prepareThirdList(itemId)
            }
        }
    }

    /**
     * Runs when the legitimate-interest switch changes; unlike the consent handler it does not
     * check itemPosition.
     */
    override fun onLegIntStateChanged(hasConsent: Boolean) {
        if (itemId == -5) {
            // Handle publisher leg ints when clicking on the switch
            ConsentHelper.setLegIntConsentGiven(hasConsent)
            // Publisher leg-int purposes are added to legIntPurposeIdsAllowed only when switching
            // on; switching off keeps them, and the lists are rebuilt either way.
            if (hasConsent) {
                // Update allowed leg ints
                updateLegIntsOnVendorLegIntAccepted(-5)
            }
            prepareListsForPublisher()
        } else {
            // Add or remove vendor from list
            if (hasConsent) {
                // Vendor on: adds the vendor id, adds its leg-int purposes to the global set and
                // rebuilds the second list, all only when the id was not already present, so
                // repeating the same state does nothing.
                if (!ConsentHelper.vendorLegIntIdsAllowed.contains(itemId)) {
                    ConsentHelper.vendorLegIntIdsAllowed.add(itemId)
                    updateLegIntsOnVendorLegIntAccepted(itemId)
                    prepareSecondList(itemId)
                }
            } else {
                // Vendor off only removes the id; the leg-int purposes already granted and the
                // second list stay as they are.
                if (ConsentHelper.vendorLegIntIdsAllowed.contains(itemId)) {
                    ConsentHelper.vendorLegIntIdsAllowed.remove(itemId)
                }
            }
        }
    }

    /**
     * Handles a click on a link in the title description.
     * [content] is the link address, [contentType] decides what the click does.
     */
    override fun onLinkClick(content: String, contentType: LinkContentType) {
        when (contentType) {
            LinkContentType.WEB_PAGE -> openWebPage(content)
            // Delegates to the host activity only when it is a ParentHomeScreen; under any other
            // host this link does nothing.
            LinkContentType.ACTION_REJECT_ALL -> {
                (requireActivity() as? ParentHomeScreen)?.showDenyAllDialog()
            }
            else -> { /* no action */ }
        }
    }

    /**
     * Opens the given address inside WebViewScreen, passed under the introductions_url extra key.
     */
    private fun openWebPage(url: String) {
        val intent = Intent(requireActivity(), WebViewScreen::class.java).also {
            it.putExtra("introductions_url", url)
        }
        startActivity(intent)
    }

    /**
     * Inflates without attaching to the container; the binding stays set until onDestroyView
     * clears it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = VendorsDetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Drops the binding, adapters and navigation controller before the view hierarchy goes away,
     * so the fragment keeps no references to destroyed views while it sits on the back stack.
     */
    override fun onDestroyView() {
        navController = null
        binding = null
        disclosureAdapter = null
        firstAdapter = null
        secondAdapter = null
        thirdAdapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the activity's nav host, so the fragment must run in an activity whose layout has
        // lrNavigationHostFragment; findNavController throws otherwise.
        navController = Navigation.findNavController(requireActivity(), R.id.lrNavigationHostFragment)
        // Both switches get the dark or light style once per view creation, based on the current
        // night mode.
        val isNightModeOn = isNightMode(requireContext())
        // Set the switch style based on the selected theme
        binding?.svVendorConsent?.applySwitchStyle(isNightModeOn, requireContext())
        binding?.svVendorLegitimateInterest?.applySwitchStyle(isNightModeOn, requireContext())
    }

    override fun onResume() {
        super.onResume()
        // Order matters: configureUi styles the views, setupUi builds adapters and click handlers,
        // setData fills lists and sets switch checked states, and addListeners comes last so that
        // setting isChecked during the first setData does not run the consent handlers.
        configureUi()
        setupUi()
        // Bundle.getInt returns 0 for a missing key, so the !! only throws when the fragment has
        // no arguments at all, and a missing position arrives as 0 rather than null.
        setData(arguments?.getInt("vendorId")!!, arguments?.getInt("position"))
        addListeners()
    }

    /**
     * Builds new adapters on every call, all three switch adapters with the same paragraph color
     * and fonts, and wires them to their RecyclerViews with nested scrolling off so each list
     * scrolls with the enclosing layout.
     */
    private fun setupUi() {
        // Adapters are only built while a context exists; the click handlers further down are set
        // regardless.
        if (context != null) {
            firstAdapter = SwitchCategoryAdapter(
                this, ConsentHelper.uiConfig?.paragraphFontColor,
                boldFontName = ConsentHelper.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName ?: "",
                regularFontName = ConsentHelper.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName ?: ""
            )
            secondAdapter = SwitchCategoryAdapter(
                this, ConsentHelper.uiConfig?.paragraphFontColor,
                boldFontName = ConsentHelper.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName ?: "",
                regularFontName = ConsentHelper.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName ?: ""
            )
            thirdAdapter = SwitchCategoryAdapter(
                this, ConsentHelper.uiConfig?.paragraphFontColor,
                boldFontName = ConsentHelper.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName ?: "",
                regularFontName = ConsentHelper.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName ?: ""
            )
            disclosureAdapter = DisclosureAdapter(
                ConsentHelper.uiConfig?.paragraphFontColor,
                ConsentHelper.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName ?: "",
                ConsentHelper.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName ?: "",
                ConsentHelper.uiConfig?.secondaryBackgroundColor,
                ConsentHelper.langLocalization,
                ConsentHelper.getCurrentLocale()
            )

            with(binding) {
                this?.rvVdDisclosure?.setHasFixedSize(false)
                this?.rvVdDisclosure?.isNestedScrollingEnabled = false
                this?.rvVdDisclosure?.adapter = disclosureAdapter
                this?.pmVdFirstRv?.adapter = firstAdapter
                this?.pmVdFirstRv?.setHasFixedSize(false)
                this?.pmVdFirstRv?.isNestedScrollingEnabled = false
                // Pushes the current list contents right away, so after a resume the rows kept
                // from before are shown until setData rebuilds them.
                firstAdapter?.setCategories(firstList)
                this?.pmVdSecondRv?.adapter = secondAdapter
                this?.pmVdSecondRv?.setHasFixedSize(false)
                this?.pmVdSecondRv?.isNestedScrollingEnabled = false
                secondAdapter?.setCategories(secondList)
                this?.pmVdThirdRv?.adapter = thirdAdapter
                this?.pmVdThirdRv?.setHasFixedSize(false)
                this?.pmVdThirdRv?.isNestedScrollingEnabled = false
                thirdAdapter?.setCategories(thirdList)
            }
        }

        // Tapping the name goes back, which is why setNameAndPolicy gives it the accessibilityBack
        // description.
        binding?.pmVdNameTv?.setOnClickListener {
            activity?.onBackPressed()
        }
        // Disclosure header toggle. Before the load finishes, a tap only shows the progress bar,
        // and the callback in setDisclosureData opens the list or empty message when it finds the
        // bar visible. After loading, a tap flips whichever view fits the result and keeps the
        // other hidden.
        binding?.tvVdDisclosureExpandableTitle?.root?.setOnClickListener {
            if (disclosureLoaded) {
                binding?.pbDisclosure?.visibility = View.GONE
                if (disclosuresList.isNullOrEmpty()) {
                    binding?.tvVdDisclosureEmptyListMessage?.visibility =
                        if (binding?.tvVdDisclosureEmptyListMessage?.visibility == View.VISIBLE) View.GONE
                        else View.VISIBLE
                    binding?.rvVdDisclosure?.visibility = View.GONE
                } else {
                    binding?.rvVdDisclosure?.visibility =
                        if (binding?.rvVdDisclosure?.visibility == View.VISIBLE) View.GONE
                        else View.VISIBLE
                    binding?.tvVdDisclosureEmptyListMessage?.visibility = View.GONE
                }
                // The arrow points down when both views are hidden and up otherwise. Example:
                // loaded with 2 disclosures and the list visible, a tap hides the list, both views
                // are GONE, so the down arrow is set.
                if (binding?.tvVdDisclosureEmptyListMessage?.visibility == View.GONE && binding?.rvVdDisclosure?.visibility == View.GONE) {
                    binding?.tvVdDisclosureExpandableTitle?.tvExpandTitle?.applyEndIcon(ContextCompat.getDrawable(requireContext(), R.drawable.lr_privacy_manager_ic_arrow_down_white), ConsentHelper.uiConfig?.accentFontColor)
                } else {
                    binding?.tvVdDisclosureExpandableTitle?.tvExpandTitle?.applyEndIcon(ContextCompat.getDrawable(requireContext(), R.drawable.lr_privacy_manager_ic_arrow_up), ConsentHelper.uiConfig?.accentFontColor)
                }
            } else {
                binding?.pbDisclosure?.visibility = View.VISIBLE
            }
        }
        // Each of the three section headers flips its RecyclerView between VISIBLE and GONE and
        // swaps the arrow to match.
        binding?.pmVdFirstExpandableTitle?.root?.setOnClickListener {
            if (binding?.pmVdFirstRv?.visibility == View.VISIBLE) {
                binding?.pmVdFirstRv?.visibility = View.GONE
                binding?.pmVdFirstExpandableTitle?.tvExpandTitle?.applyEndIcon(ContextCompat.getDrawable(requireContext(), R.drawable.lr_privacy_manager_ic_arrow_down_white), ConsentHelper.uiConfig?.accentFontColor)
            } else {
                binding?.pmVdFirstRv?.visibility = View.VISIBLE
                binding?.pmVdFirstExpandableTitle?.tvExpandTitle?.applyEndIcon(ContextCompat.getDrawable(requireContext(), R.drawable.lr_privacy_manager_ic_arrow_up),ConsentHelper.uiConfig?.accentFontColor)
            }
        }
        binding?.pmVdSecondExpandableTitle?.root?.setOnClickListener {
            if (binding?.pmVdSecondRv?.visibility == View.VISIBLE) {
                binding?.pmVdSecondRv?.visibility = View.GONE
                binding?.pmVdSecondExpandableTitle?.tvExpandTitle?.applyEndIcon(ContextCompat.getDrawable(requireContext(), R.drawable.lr_privacy_manager_ic_arrow_down_white),ConsentHelper.uiConfig?.accentFontColor)
            } else {
                binding?.pmVdSecondRv?.visibility = View.VISIBLE
                binding?.pmVdSecondExpandableTitle?.tvExpandTitle?.applyEndIcon(ContextCompat.getDrawable(requireContext(), R.drawable.lr_privacy_manager_ic_arrow_up),ConsentHelper.uiConfig?.accentFontColor)
            }
        }
        binding?.pmVdThirdExpandableTitle?.root?.setOnClickListener {
            if (binding?.pmVdThirdRv?.visibility == View.VISIBLE) {
                binding?.pmVdThirdRv?.visibility = View.GONE
                binding?.pmVdThirdExpandableTitle?.tvExpandTitle?.applyEndIcon(ContextCompat.getDrawable(requireContext(), R.drawable.lr_privacy_manager_ic_arrow_down_white),ConsentHelper.uiConfig?.accentFontColor)
            } else {
                binding?.pmVdThirdRv?.visibility = View.VISIBLE
                binding?.pmVdThirdExpandableTitle?.tvExpandTitle?.applyEndIcon(ContextCompat.getDrawable(requireContext(), R.drawable.lr_privacy_manager_ic_arrow_up),ConsentHelper.uiConfig?.accentFontColor)
            }
        }
    }

    /**
     * Applies colors, icons, localized text and fonts from ConsentHelper's config to the static
     * views. Each block runs only when its config object is non-null, and everything is skipped
     * without a context.
     */
    private fun configureUi() {
        if (context != null) {
            ConsentHelper.uiConfig?.let { uiConfig ->
                binding?.tvVdDisclosureDesc?.applyTextColorSafe(uiConfig.paragraphFontColor)
                // Only a GradientDrawable background is recolored; other drawable types keep the
                // color from the layout.
                binding?.tvVdDisclosureDesc?.background?.current?.let { drawable ->
                    if (drawable is GradientDrawable) {
                        drawable.applyShapeColor(uiConfig.secondaryBackgroundColor)
                    }
                }
                binding?.tvVdDisclosureEmptyListMessage?.background?.current?.let { drawable ->
                    if (drawable is GradientDrawable) {
                        drawable.applyShapeColor(uiConfig.secondaryBackgroundColor)
                    }
                }
                binding?.pmVdTitleLayout?.pmTitleTv?.applyTextColorSafe(uiConfig.tabTitleFontColor)
                binding?.pmVdTitleLayout?.pmTitleDescTv?.applyTextColorSafe(uiConfig.paragraphFontColor)
                // Links fall back to a fixed hex color when no accent color is configured.
                binding?.pmVdTitleLayout?.pmTitleDescTv?.applyLinkTextColor(uiConfig.accentFontColor ?: "#ff8b00")
                // A blank or null value leaves the layout background; Color.parseColor throws
                // IllegalArgumentException for any value it cannot parse.
                if (uiConfig.backgroundColor.isNullOrBlank().not()) {
                    binding?.pmVdPopUpLayout?.setBackgroundColor(Color.parseColor(uiConfig.backgroundColor))
                }
                binding?.pmVdLegitimeInterestTv?.applyTextColorSafe(uiConfig.paragraphFontColor)
                binding?.pmVdNameTv?.applyTextColorSafe(uiConfig.paragraphFontColor)
                binding?.pmVdVendorConsentTv?.applyTextColorSafe(uiConfig.paragraphFontColor)

                // Apply the left-side icon
                binding?.pmVdNameTv?.applyIconsByName(
                    if (isNightMode(requireContext())) "arrow_left_white" else "arrow_left",
                    "no_icon"
                )

                // Apply the left-side icon color for "nameTv"
                if (binding?.pmVdNameTv?.compoundDrawables?.isNotEmpty() == true) {
                    // compoundDrawables holds left, top, right and bottom in that order, so index
                    // 0 is the arrow just applied; a null entry skips tinting, and a blank color
                    // leaves the arrow untinted.
                    binding?.pmVdNameTv?.compoundDrawables?.get(0)?.also { drawable ->
                        uiConfig.paragraphFontColor?.let { color ->
                            if (color.isNotBlank()) {
                                DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.parseColor(uiConfig.paragraphFontColor))
                            }
                        }
                    }
                }
                binding?.pmVdIabLayout?.pmPurposeExplanationText?.applyTextColorSafe(uiConfig.paragraphFontColor)
                binding?.tvVdDisclosureExpandableTitle?.tvExpandTitle?.applyTextColorSafe(uiConfig.paragraphFontColor)
                // Each resume resets every header arrow to down, even for a section that was left
                // open.
                binding?.tvVdDisclosureExpandableTitle?.tvExpandTitle?.applyEndIcon(ContextCompat.getDrawable(requireContext(), R.drawable.lr_privacy_manager_ic_arrow_down_white), ConsentHelper.uiConfig?.accentFontColor)
                binding?.pmVdFirstExpandableTitle?.tvExpandTitle?.applyTextColorSafe(uiConfig.paragraphFontColor)
                binding?.pmVdFirstExpandableTitle?.tvExpandTitle?.applyEndIcon(ContextCompat.getDrawable(requireContext(), R.drawable.lr_privacy_manager_ic_arrow_down_white), ConsentHelper.uiConfig?.accentFontColor)
                binding?.pmVdSecondExpandableTitle?.tvExpandTitle?.applyTextColorSafe(uiConfig.paragraphFontColor)
                binding?.pmVdSecondExpandableTitle?.tvExpandTitle?.applyEndIcon(ContextCompat.getDrawable(requireContext(), R.drawable.lr_privacy_manager_ic_arrow_down_white), ConsentHelper.uiConfig?.accentFontColor)
                binding?.pmVdThirdExpandableTitle?.tvExpandTitle?.applyTextColorSafe(uiConfig.paragraphFontColor)
                binding?.pmVdThirdExpandableTitle?.tvExpandTitle?.applyEndIcon(ContextCompat.getDrawable(requireContext(), R.drawable.lr_privacy_manager_ic_arrow_down_white), ConsentHelper.uiConfig?.accentFontColor)
                binding?.tvVdDisclosureEmptyListMessage?.applyTextColorSafe(uiConfig.paragraphFontColor)
                binding?.pmVdViewPrivacyPolicyLink?.applyTextColorSafe(ConsentHelper.uiConfig?.accentFontColor)
                binding?.dividerView?.applyBackgroundColor(ConsentHelper.uiConfig?.accentFontColor)
            }

            // Localized texts; missing strings become empty text, except the always-on labels and
            // the privacy link, which take the value as it is.
            ConsentHelper.langLocalization?.let { localization ->
                binding?.pmVdIabLayout?.pmPurposeExplanationText?.text = getString(R.string.star_at_start, localization.iabExplanation ?: "")
                binding?.tvVdDisclosureExpandableTitle?.tvExpandTitle?.text = localization.deviceStorageDisclosure ?: ""
                binding?.tvVdDisclosureExpandableTitle?.tvExpandTitle?.contentDescription = localization.accessibilityDeviceStorageDisclosure ?: ""
                binding?.tvPurposeAlwaysOn?.text = localization.alwaysOn
                binding?.tvPurposeAlwaysOn?.contentDescription = localization.alwaysOn
                binding?.tvLegIntAlwaysOn?.text = localization.alwaysOn
                binding?.tvLegIntAlwaysOn?.contentDescription = localization.alwaysOn
                binding?.pmVdFirstExpandableTitle?.tvExpandTitle?.text = localization.vendorDetailsRequiringConsentFor ?: ""
                binding?.pmVdFirstExpandableTitle?.tvExpandTitle?.contentDescription = localization.accessibilityPurposesConsent ?: ""
                binding?.pmVdSecondExpandableTitle?.tvExpandTitle?.text = localization.vendorDetailsClaimingLegitimateInterestFor ?: ""
                binding?.pmVdSecondExpandableTitle?.tvExpandTitle?.contentDescription = localization.accessibilityPurposesLI ?: ""
                binding?.pmVdThirdExpandableTitle?.tvExpandTitle?.text = localization.vendorDetailsSupportingFeature ?: ""
                binding?.pmVdThirdExpandableTitle?.tvExpandTitle?.contentDescription = localization.accessibilityVendorFeatures ?: ""
                binding?.pmVdVendorConsentTv?.text = localization.consent ?: ""
                binding?.pmVdLegitimeInterestTv?.text = localization.legitimateInterest ?: ""
                binding?.pmVdViewPrivacyPolicyLink?.setHtmlText(localization.viewPrivacyPolicy)
                binding?.pmVdViewPrivacyPolicyLink?.contentDescription = localization.accessibilityPrivacyPolicy ?: ""
                binding?.svVendorConsent?.contentDescription = localization.accessibilityBooleanConsent ?: ""
                binding?.svVendorLegitimateInterest?.contentDescription = localization.accessibilityBooleanLI ?: ""
                binding?.tvVdDisclosureEmptyListMessage?.text = localization.deviceStorageDisclosureNote ?: ""
            }

            ConsentHelper.configuration?.uiConfig?.let { uiConfigTypes ->
                uiConfigTypes.globalUiConfig?.let {
                    // Bold font for titles and headers, semi-bold for the privacy link and regular
                    // for body text; applyCustomFont receives null when a font name is not
                    // configured.
                    binding?.pmVdTitleLayout?.pmTitleTv?.applyCustomFont(it.androidCustomFont?.androidBoldFontName)
                    binding?.pmVdTitleLayout?.pmTitleDescTv?.applyCustomFont(it.androidCustomFont?.androidRegularFontName)
                    binding?.pmVdNameTv?.applyCustomFont(it.androidCustomFont?.androidBoldFontName)
                    binding?.pmVdViewPrivacyPolicyLink?.applyCustomFont(it.androidCustomFont?.androidSemiBoldFontName)
                    binding?.pmVdVendorConsentTv?.applyCustomFont(it.androidCustomFont?.androidRegularFontName)
                    binding?.pmVdLegitimeInterestTv?.applyCustomFont(it.androidCustomFont?.androidRegularFontName)
                    binding?.tvVdDisclosureExpandableTitle?.tvExpandTitle?.applyCustomFont(it.androidCustomFont?.androidBoldFontName)
                    binding?.pmVdFirstExpandableTitle?.tvExpandTitle?.applyCustomFont(it.androidCustomFont?.androidBoldFontName)
                    binding?.pmVdSecondExpandableTitle?.tvExpandTitle?.applyCustomFont(it.androidCustomFont?.androidBoldFontName)
                    binding?.pmVdThirdExpandableTitle?.tvExpandTitle?.applyCustomFont(it.androidCustomFont?.androidBoldFontName)
                    binding?.pmVdIabLayout?.pmPurposeExplanationText?.applyCustomFont(it.androidCustomFont?.androidRegularFontName)
                    binding?.tvPurposeAlwaysOn?.applyCustomFont(it.androidCustomFont?.androidRegularFontName)
                    binding?.tvLegIntAlwaysOn?.applyCustomFont(it.androidCustomFont?.androidRegularFontName)
                    binding?.tvVdDisclosureDesc?.applyCustomFont(it.androidCustomFont?.androidRegularFontName)
                    binding?.tvVdDisclosureEmptyListMessage?.applyCustomFont(it.androidCustomFont?.androidRegularFontName)
                }
            }

            // Apply the accent color to the progress bar
            ConsentHelper.uiConfig?.let { uiConfig ->
                binding?.pbDisclosure?.indeterminateDrawable?.also { drawable ->
                    if (!uiConfig.accentFontColor.isNullOrBlank()) {
                        // Tints the progress bar's indeterminate drawable with the accent color,
                        // only when one is set.
                        DrawableCompat.setTint(
                            DrawableCompat.wrap(drawable),
                            Color.parseColor(uiConfig.accentFontColor)
                        )
                    }
                }
            }
        }
    }

    private fun addListeners() {
        // Both switches report through the same handlers the interface methods use; calling this
        // again on the next resume replaces each previous listener rather than adding a second
        // one.
        binding?.svVendorConsent?.setOnCheckedChangeListener { _, isChecked -> this.onConsentStateChanged(isChecked) }
        binding?.svVendorLegitimateInterest?.setOnCheckedChangeListener { _, isChecked -> this.onLegIntStateChanged(isChecked) }
    }

    /**
     * Rebuilds firstList from the global purpose catalog. It keeps the purposes the vendor lists,
     * passes them through filterPurposeOne and checks each row whose id is in purposeIdsAllowed.
     * An unknown vendor id or a vendor with no purposes yields an empty list, which hides the
     * section through setFirstAdapterData.
     */
    private fun prepareFirstList(id: Int) {
        val vendor = ConsentHelper.vendorList?.vendorsList?.firstOrNull { it.id == id }
        firstList = ConsentHelper.vendorList?.purposesList?.filter {
            vendor?.purposes?.isNotEmpty() == true && vendor.purposes?.contains(it.id) == true
        }?.filterPurposeOne("")?.map {
            // A purpose is locked when lockedPurposesPerVendor has an entry for this vendor that
            // contains it, and locked rows lose their switch. Example: vendor 7 with purposes 3
            // and 4 left after the filter and a lock entry {vendorId 7, purposes [3]} gives row 3
            // isLocked true and isSwitch false, while row 4 stays switchable.
            val purposeLock = ConsentHelper.configuration
                ?.consentDataConfig?.lockedPurposesPerVendor
                ?.firstOrNull { lock -> lock.vendorId == id }
                ?.purposes?.contains(it.id) == true
            SwitchCategory(
                itemId = it.id,
                name = it.getTranslated(ConsentHelper.getCurrentLocale()).name ?: "",
                iconName = Purpose.Icons.getIconById(it.id),
                isTurned = ConsentHelper.purposeIdsAllowed.contains(it.id),
                isSwitch = !purposeLock,
                listOf = 96,
                isLocked = purposeLock
            )
        }?.toMutableList() ?: mutableListOf()

        setFirstAdapterData()
    }

    /**
     * Publisher version of the three lists, driven by publisherConfiguration instead of a vendor
     * record. Purpose and leg-int rows take their lock from the publisher's lockedPurposes but
     * stay switchable either way. Only the consent purposes pass through filterPurposeOne,
     * features are read-only rows, and special purposes and special features are not included.
     */
    private fun prepareListsForPublisher() {
        if (context != null) {
            // Prepare first list purposes
            firstList = ConsentHelper.vendorList?.purposesList?.filter {
                ConsentHelper.publisherConfiguration?.purposes?.isNotEmpty() == true
                        && ConsentHelper.publisherConfiguration?.purposes?.contains(it.id) == true
            }?.filterPurposeOne("")?.map {
                SwitchCategory(
                    itemId = it.id,
                    name = it.getTranslated(ConsentHelper.getCurrentLocale()).name ?: "",
                    iconName = Purpose.Icons.getIconById(it.id),
                    isTurned = ConsentHelper.purposeIdsAllowed.contains(it.id),
                    isSwitch = true,
                    listOf = 96,
                    isLocked = ConsentHelper.configuration?.consentDataConfig?.publisher?.lockedPurposes?.contains(it.id) == true
                )
            }?.toMutableList() ?: mutableListOf()

            setFirstAdapterData()

            // Prepare second list leg ints
            secondList = ConsentHelper.vendorList?.purposesList?.filter {
                ConsentHelper.publisherConfiguration?.legIntPurposes?.isNotEmpty() == true
                        && ConsentHelper.publisherConfiguration?.legIntPurposes?.contains(it.id) == true
            }?.map {
                SwitchCategory(
                    itemId = it.id,
                    name = it.getTranslated(ConsentHelper.getCurrentLocale()).name ?: "",
                    iconName = Purpose.Icons.getIconById(it.id),
                    isTurned = ConsentHelper.legIntPurposeIdsAllowed.contains(it.id),
                    isSwitch = true,
                    listOf = 98,
                    isLocked = ConsentHelper.configuration?.consentDataConfig?.publisher?.lockedPurposes?.contains(it.id) == true
                )
            }?.toMutableList() ?: mutableListOf()

            setSecondAdapterData()

            // Prepare third list features
            // Special features are not part of this section
            thirdList = ConsentHelper.vendorList?.featuresList?.filter {
                ConsentHelper.publisherConfiguration?.features?.isNotEmpty() == true
                        && ConsentHelper.publisherConfiguration?.features?.contains(it.id) == true
            }?.map {
                SwitchCategory(
                    itemId = it.id,
                    name = it.getTranslated(ConsentHelper.getCurrentLocale()).name ?: "",
                    iconName = Feature.Icons.getIconById(it.id),
                    isTurned = false,
                    isSwitch = false,
                    listOf = 99
                )
            }?.toMutableList() ?: mutableListOf()

            setThirdAdapterData()
        }
    }

    /**
     * Rebuilds secondList in place: read-only special-purpose rows with code 97 come first, then
     * leg-int purpose rows with code 98, checked from legIntPurposeIdsAllowed and locked through
     * the same lockedPurposesPerVendor entry as in prepareFirstList.
     */
    private fun prepareSecondList(id: Int) {
        val vendor = ConsentHelper.vendorList?.vendorsList?.firstOrNull { it.id == id }
        secondList.clear()
        // Prepare special purposes list
        secondList.addAll(
            ConsentHelper.vendorList?.specialPurposesList?.filter {
                vendor?.specialPurposes?.isNotEmpty() == true && vendor.specialPurposes?.contains(it.id) == true
            }?.map {
                SwitchCategory(
                    itemId = it.id,
                    name = it.getTranslated(ConsentHelper.getCurrentLocale()).name ?: "",
                    iconName = SpecialPurpose.Icons.getIconById(it.id),
                    isTurned = false,
                    isSwitch = false,
                    listOf = 97
                )
            }?.toMutableList() ?: mutableListOf()
        )
        // Prepare leg ints purposes list
        secondList.addAll(
            ConsentHelper.vendorList?.purposesList?.filter {
                vendor?.legIntPurposes?.isNotEmpty() == true && vendor.legIntPurposes?.contains(it.id) == true
            }?.map {
                val legIntPurposeLock = ConsentHelper.configuration
                    ?.consentDataConfig?.lockedPurposesPerVendor
                    ?.firstOrNull { v -> v.vendorId == id }
                    ?.purposes?.contains(it.id) == true
                SwitchCategory(
                    itemId = it.id,
                    name = it.getTranslated(ConsentHelper.getCurrentLocale()).name ?: "",
                    iconName = Purpose.Icons.getIconById(it.id),
                    isTurned = ConsentHelper.legIntPurposeIdsAllowed.contains(it.id),
                    isSwitch = !legIntPurposeLock,
                    listOf = 98,
                    isLocked = legIntPurposeLock
                )
            }?.toMutableList() ?: mutableListOf()
        )
        setSecondAdapterData()
    }

    /**
     * Rebuilds thirdList in place: features with code 99 as read-only rows, then special features
     * with code 100 as switches checked from specialFeatureIdsAllowed, which
     * updatePurposesOnVendorAccepted fills.
     */
    private fun prepareThirdList(id: Int) {
        val vendor = ConsentHelper.vendorList?.vendorsList?.firstOrNull { it.id == id }
        thirdList.clear()
        // Prepare features list
        thirdList.addAll(
            ConsentHelper.vendorList?.featuresList?.filter {
                vendor?.features?.isNotEmpty() == true && vendor.features?.contains(it.id) == true
            }?.map {
                SwitchCategory(
                    itemId = it.id,
                    name = it.getTranslated(ConsentHelper.getCurrentLocale()).name ?: "",
                    iconName = Feature.Icons.getIconById(it.id),
                    isTurned = false,
                    isSwitch = false,
                    listOf = 99
                )
            }?.toMutableList() ?: mutableListOf()
        )
        // Prepare special features list
        thirdList.addAll(
            ConsentHelper.vendorList?.specialFeaturesList?.filter {
                vendor?.specialFeatures?.isNotEmpty() == true && vendor.specialFeatures?.contains(it.id) == true
            }?.map {
                SwitchCategory(
                    itemId = it.id,
                    name = it.getTranslated(ConsentHelper.getCurrentLocale()).name ?: "",
                    iconName = SpecialFeature.Icons.getIconById(it.id),
                    isTurned = ConsentHelper.specialFeatureIdsAllowed.contains(it.id),
                    isSwitch = true,
                    listOf = 100
                )
            }?.toMutableList() ?: mutableListOf()
        )
        setThirdAdapterData()
    }

    /**
     * Publisher switch states come from ConsentHelper's publisher flags and its whole-set lock
     * checks; showing them is shared with the vendor path through setPurposeSwitch and
     * setLegIntSwitch.
     */
    private fun setSwitchesForPublisher() {
        val hasPurposes = ConsentHelper.hasPublisherPurposes()
        val hasLegInts = ConsentHelper.hasPublisherLegIntPurposes()
        val allPurposesLocked = ConsentHelper.isPurposesFullyLocked()
        val allLegIntsLocked = ConsentHelper.isLegIntPurposesFullyLocked()
        // These are the flags that the publisher branches of the two switch handlers write.
        val publisherConsentGiven = ConsentHelper.isPublisherConsentGiven
        val publisherLegIntConsentGiven = ConsentHelper.isLegIntConsentGiven

        setPurposeSwitch(
            hasConsent = publisherConsentGiven,
            hasPurposes = hasPurposes,
            allPurposesLocked = allPurposesLocked
        )
        setLegIntSwitch(
            hasConsent = publisherLegIntConsentGiven,
            hasLegInts = hasLegInts,
            allLegIntsLocked = allLegIntsLocked
        )
    }

    private fun setSwitchesForVendor(vendor: Vendor) {
        val hasPurposes = ConsentHelper.hasVendorPurposes(vendor)
        // The leg-int row is shown for a vendor that has leg-int purposes or special purposes,
        // matching the second list, which holds both kinds.
        val hasLegInts = ConsentHelper.hasLegIntPurposes(vendor) || ConsentHelper.hasSpecialPurposes(vendor)
        val allPurposesLocked = ConsentHelper.isVendorPurposesLocked(vendor.id)
        val allLegIntsLocked = ConsentHelper.isVendorLegIntLocked(vendor.id)
        // Uses the itemId field, which setData has already set to this vendor's id.
        val vendorConsentGiven = ConsentHelper.vendorIdsAllowed.contains(itemId)
        val vendorLegIntConsentGiven = ConsentHelper.vendorLegIntIdsAllowed.contains(itemId)

        setPurposeSwitch(
            hasConsent = vendorConsentGiven,
            hasPurposes = hasPurposes,
            allPurposesLocked = allPurposesLocked
        )
        setLegIntSwitch(
            hasConsent = vendorLegIntConsentGiven,
            hasLegInts = hasLegInts,
            allLegIntsLocked = allLegIntsLocked
        )
    }

    /**
     * The label follows hasPurposes alone. When every purpose is locked, the switch is replaced by
     * the always-on text and its checked state is left untouched; otherwise the switch shows the
     * stored consent and is visible only when there are purposes.
     */
    private fun setPurposeSwitch(hasConsent: Boolean, hasPurposes: Boolean, allPurposesLocked: Boolean) {
        binding?.pmVdVendorConsentTv?.visibility = if (hasPurposes) View.VISIBLE else View.GONE
        when {
            allPurposesLocked -> {
                binding?.svVendorConsent?.visibility = View.GONE
                binding?.tvPurposeAlwaysOn?.visibility = View.VISIBLE
            }
            else -> {
                binding?.svVendorConsent?.isChecked = hasConsent
                binding?.svVendorConsent?.visibility = if (hasPurposes) View.VISIBLE else View.GONE
                binding?.tvPurposeAlwaysOn?.visibility = View.GONE
            }
        }
    }

    /**
     * Same scheme as setPurposeSwitch, applied to the legitimate-interest switch, its label and
     * its always-on text.
     */
    private fun setLegIntSwitch(hasConsent: Boolean, hasLegInts: Boolean, allLegIntsLocked: Boolean) {
        binding?.pmVdLegitimeInterestTv?.visibility = if (hasLegInts) View.VISIBLE else View.GONE
        when {
            allLegIntsLocked -> {
                binding?.svVendorLegitimateInterest?.visibility = View.GONE
                binding?.tvLegIntAlwaysOn?.visibility = View.VISIBLE
            }
            else -> {
                binding?.svVendorLegitimateInterest?.isChecked = hasConsent
                binding?.svVendorLegitimateInterest?.visibility = if (hasLegInts) View.VISIBLE else View.GONE
                binding?.tvLegIntAlwaysOn?.visibility = View.GONE
            }
        }
    }

    /**
     * Resets the disclosure area for a new load: the header shows only with a non-blank
     * deviceStorageDisclosureUrl, the list and empty message are hidden, and disclosureLoaded is
     * cleared before getDisclosures is asked for results.
     */
    private fun setDisclosureData(vendor: Vendor?) {
        binding?.tvVdDisclosureExpandableTitle?.root?.visibility =
            if (vendor?.deviceStorageDisclosureUrl.isNullOrBlank()) View.GONE
            else View.VISIBLE
        binding?.rvVdDisclosure?.visibility = View.GONE
        binding?.tvVdDisclosureEmptyListMessage?.visibility = View.GONE
        disclosureLoaded = false

        vendor?.getDisclosures(object : LRVendorDisclosuresCallback {
            // Stores the result and, only if the user already tapped the header so the progress
            // bar is visible, hides the bar and flips the matching view. Example: a tap during
            // loading, then 3 disclosures arrive, so the list goes from GONE to VISIBLE. If the
            // result arrives first, nothing opens until the next tap.
            override fun invoke(disclosures: List<Disclosure>) {
                disclosureLoaded = true
                disclosuresList = disclosures
                if (disclosures.isNotEmpty()) {
                    if (binding?.pbDisclosure?.isVisible == true) {
                        binding?.pbDisclosure?.visibility = View.GONE
                        binding?.rvVdDisclosure?.visibility =
                            if (binding?.rvVdDisclosure?.isVisible == true) View.GONE
                            else View.VISIBLE
                        binding?.tvVdDisclosureEmptyListMessage?.visibility = View.GONE
                    }
                    // The adapter is filled whenever there are results, even if the list stays
                    // hidden; with an empty result the adapter keeps whatever it already had.
                    disclosureAdapter?.setDisclosures(disclosures)
                } else {
                    if (binding?.pbDisclosure?.isVisible == true) {
                        binding?.pbDisclosure?.visibility = View.GONE
                        binding?.tvVdDisclosureEmptyListMessage?.visibility =
                            if (binding?.tvVdDisclosureEmptyListMessage?.isVisible == true) View.GONE
                            else View.VISIBLE
                        binding?.rvVdDisclosure?.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Loads the screen for itemId. -5 fills the publisher texts, switches and lists. Any other id
     * is looked up in ConsentHelper.vendorList; when it is not found, only the title texts and the
     * disclosure decision run.
     */
    fun setData(itemId: Int, position: Int?) {
        if (context != null) {
            this.itemId = itemId
            itemPosition = position ?: -1

            if (itemId == -5) {
                // The publisher branch hides the whole disclosure block: list, header, description
                // and empty message.
                toggleDisclosure(View.GONE)

                ConsentHelper.langLocalization?.also { localization ->
                    with(binding?.pmVdTitleLayout) {
                        this?.pmTitleTv?.text = localization.publisherDetailsTitle ?: ""
                        this?.pmTitleDescTv?.run {
                            // Without a publisher description, the text falls back to the
                            // html_break_point resource followed by legitimateInterestNote.
                            setHTMLText(localization.publisherDetailsDescription ?: (getString(R.string.html_break_point) + localization.legitimateInterestNote))
                            setLinkClickListener(this@VendorsDetailsScreen)
                        }
                    }
                }

                ConsentHelper.configuration?.consentDataConfig?.publisher?.let { publisher ->
                    setNameAndPolicy(publisher.name ?: "", true, publisher.policyUrl)
                }
                // Here the switches are set before the lists, so setFirstAdapterData and
                // setSecondAdapterData decide the final label visibility from list emptiness; the
                // vendor branch runs the other way round, so there setPurposeSwitch and
                // setLegIntSwitch decide.
                setSwitchesForPublisher()
                prepareListsForPublisher()
            } else {
                val vendor = ConsentHelper.vendorList?.vendorsList?.firstOrNull{ it.id == itemId }

                ConsentHelper.langLocalization?.also { localization ->
                    with(binding?.pmVdTitleLayout) {
                        this?.pmTitleTv?.text = localization.vendorsDetailsTitle ?: ""
                        this?.pmTitleDescTv?.run {
                            setHTMLText(localization.vendorsDetailsDescription ?: (getString(R.string.html_break_point) + localization.legitimateInterestNote))
                            setLinkClickListener(this@VendorsDetailsScreen)
                            movementMethod = LinkMovementMethod.getInstance()
                        }
                    }

                    // Disclosures are described and loaded only when both cookie flags are known;
                    // otherwise the whole block is hidden. None of this runs when localization is
                    // null.
                    if (vendor?.usesCookies != null && vendor.usesNonCookieAccess != null) {
                        setDisclosureDescription(vendor, localization)
                        setDisclosureData(vendor)
                    } else { toggleDisclosure(View.GONE) }
                }
                vendor?.let {
                    // Passes isCustom as isDefault, so a custom vendor shows its plain name and
                    // every other vendor goes through the asterisk format.
                    setNameAndPolicy(it.name, it.isCustom, it.policyUrl)
                    prepareFirstList(itemId)
                    prepareSecondList(itemId)
                    prepareThirdList(itemId)
                    // 101 selects the set in PurposeIdSets that onConsentStateChanged writes this
                    // vendor's id into.
                    itemType = 101
                    isTurned = ConsentHelper.vendorIdsAllowed.contains(itemId)
                    setSwitchesForVendor(it)
                }
            }
        } else {
            // Retry until the fragment has a context
            Handler().postDelayed({ setData(itemId, position) }, 100)
        }
    }

    /**
     * Builds the storage description from a prefix chosen by the two cookie flags, plus optional
     * suffix lines for maximum cookie age and cookie refresh.
     */
    private fun setDisclosureDescription(vendor: Vendor?, lang: LangLocalization) {
        // The locale tag comes from ConsentHelper.getCurrentLocale() and controls how DurationFormatter
        // words the duration.
        val locale = Locale.forLanguageTag(ConsentHelper.getCurrentLocale())
        var description = ""
        var descriptionSuffix = ""
        // Only a positive max age adds a line; null or 0 adds nothing. Example: 86400 adds a new
        // line holding the localized max-age label, a space, DurationFormatter's text for 86400 in
        // the current locale, and a period.
        if ((vendor?.cookieMaxAgeSeconds ?: 0L) > 0L) {
            descriptionSuffix += "\n${lang.cookieMaxAgeSeconds} ${
                DurationFormatter(locale).format(vendor?.cookieMaxAgeSeconds ?: 0L)
            }."
        }
        if (vendor?.cookieRefresh != null && vendor.cookieRefresh == true) {
            descriptionSuffix += "\n${lang.cookieRefresh}"
        }
        // With cookies false and non-cookie true, the prefix is usesNonCookieAccessTrue; with both
        // true, usesCookieAccessTrue; with cookies true and non-cookie false,
        // usesNonCookieAccessFalse. Both false gives empty text, and the view is hidden. Each
        // chosen prefix is followed by a space and the suffix.
        binding?.tvVdDisclosureDesc?.text = when {
            vendor?.usesCookies == false && vendor.usesNonCookieAccess == true -> "${lang.usesNonCookieAccessTrue} $descriptionSuffix"
            vendor?.usesCookies == true && vendor.usesNonCookieAccess == true -> "${lang.usesCookieAccessTrue} $descriptionSuffix"
            vendor?.usesCookies == true && vendor.usesNonCookieAccess == false -> "${lang.usesNonCookieAccessFalse} $descriptionSuffix"
            else -> description
        }
        binding?.tvVdDisclosureDesc?.visibility =
            if (vendor?.usesCookies == false && vendor.usesNonCookieAccess == false) View.GONE
            else View.VISIBLE
    }

    /**
     * Applies one visibility to the disclosure list, header, description and empty message
     * together; setData calls it only with GONE.
     */
    private fun toggleDisclosure(showHide: Int) {
        binding?.rvVdDisclosure?.visibility = showHide
        binding?.tvVdDisclosureExpandableTitle?.root?.visibility = showHide
        binding?.tvVdDisclosureDesc?.visibility = showHide
        binding?.tvVdDisclosureEmptyListMessage?.visibility = showHide
    }

    private fun setFirstAdapterData() {
        // An empty first list hides both the section header and the consent label.
        val visibility = if (firstList.isEmpty()) View.GONE else View.VISIBLE
        binding?.pmVdFirstExpandableTitle?.root?.visibility = visibility
        binding?.pmVdVendorConsentTv?.visibility = visibility
        firstAdapter?.setCategories(firstList)
    }

    private fun setSecondAdapterData() {
        // An empty second list hides the legitimate-interest label and its section header.
        if (secondList.isEmpty()) {
            binding?.pmVdLegitimeInterestTv?.visibility = View.GONE
            binding?.pmVdSecondExpandableTitle?.root?.visibility = View.GONE
        } else {
            binding?.pmVdLegitimeInterestTv?.visibility = View.VISIBLE
            binding?.pmVdSecondExpandableTitle?.root?.visibility = View.VISIBLE
        }
        secondAdapter?.setCategories(secondList)
    }

    private fun setThirdAdapterData() {
        // The third section has no switch label, so only its header follows list emptiness.
        binding?.pmVdThirdExpandableTitle?.root?.visibility =
            if (thirdList.isEmpty()) View.GONE else View.VISIBLE
        thirdAdapter?.setCategories(thirdList)
    }

    private fun setNameAndPolicy(name: String?, isDefault: Boolean, policy: String?) {
        // isDefault true shows the name as given; false formats it through the asterisk string
        // resource.
        binding?.pmVdNameTv?.text =
            if (isDefault) name
            else getString(R.string.asterisk, name)
        // Accessibility setup
        binding?.pmVdNameTv?.contentDescription = ConsentHelper.langLocalization?.accessibilityBack ?: ""
        // The policy address captured at call time is sent under the privacy_url extra, even when
        // it is null.
        binding?.pmVdViewPrivacyPolicyLink?.setOnClickListener {
            val intent = Intent(activity, WebViewScreen::class.java)
            intent.putExtra("privacy_url", policy)
            startActivity(intent)
        }
    }

    /**
     * Grants purposes after consent is switched on: every configured purpose for the publisher, or
     * a vendor's purposes and special features, each added only if its id exists in the matching
     * vendorList catalog. With isTurned false it changes nothing.
     */
    private fun updatePurposesOnVendorAccepted(id: Int, isTurned: Boolean) {
        if (isTurned) {
            if (id == -5) {
                ConsentHelper.publisherConfiguration?.purposes?.forEach { vendorPurpose ->
                    ConsentHelper.vendorList?.purposesList
                        ?.firstOrNull { it.id == vendorPurpose.toInt() }
                        ?.let {
                            ConsentHelper.purposeIdsAllowed.add(it.id)
                        }
                }
            } else {
                val vendor = ConsentHelper.vendorList?.vendorsList?.firstOrNull { it.id == id }
                vendor?.purposes?.forEach { purpose ->
                    ConsentHelper.vendorList?.purposesList?.firstOrNull { it.id == purpose.toInt() }?.let {
                        ConsentHelper.purposeIdsAllowed.add(it.id)
                    }
                }
                vendor?.specialFeatures?.forEach { purpose ->
                    ConsentHelper.vendorList?.specialFeaturesList?.firstOrNull { it.id == purpose.toInt() }?.let {
                        ConsentHelper.specialFeatureIdsAllowed.add(it.id)
                    }
                }
            }
        }
    }

    /**
     * Leg-int counterpart: adds the publisher's or the vendor's leg-int purposes to
     * legIntPurposeIdsAllowed when their ids exist in the purposes catalog, and never removes any.
     */
    private fun updateLegIntsOnVendorLegIntAccepted(id: Int) {
        if (id == -5) {
            ConsentHelper.publisherConfiguration?.legIntPurposes?.forEach { legIntPurpose ->
                ConsentHelper.vendorList?.purposesList?.firstOrNull { it.id == legIntPurpose.toInt() }?.let {
                    ConsentHelper.legIntPurposeIdsAllowed.add(it.id)
                }
            }
        } else {
            val vendor = ConsentHelper.vendorList?.vendorsList?.firstOrNull { it.id == id }
            vendor?.legIntPurposes?.forEach { legIntPurpose ->
                ConsentHelper.vendorList?.purposesList?.firstOrNull { it.id == legIntPurpose.toInt() }?.let {
                    ConsentHelper.legIntPurposeIdsAllowed.add(it.id)
                }
            }
        }
    }
}
