package com.mirelia.ui.article.fragment

import android.app.ProgressDialog
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.core.widget.NestedScrollView
import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.IabManager
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.manager.actionsAfterDayPassPurchase
import com.mirelia.core.model.deepsea.Article.Content
import com.mirelia.core.model.deepsea.Article.Content.FlexModuleType
import com.mirelia.core.model.deepsea.Article.Content.Type
import com.mirelia.core.model.deepsea.ContentItem.AuthorChannel
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.iab.Product
import com.mirelia.core.model.patron.getEPaperKey
import com.mirelia.databinding.ModuleFollowAuthorItemBinding
import com.mirelia.ui.article.fragment.ArticleViewModel.State
import com.mirelia.util.Log
import com.mirelia.util.PaidContentBottomSheetInteractor
import com.mirelia.util.PurchaseItem
import com.mirelia.util.ToastHelper
import com.mirelia.util.continueIfUserIsConfirmedOrShowDialog
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class ArticleFragment : BasePapFragment() {

    @Inject
    lateinit var iabManager: IabManager

    @Inject
    lateinit var trackingManager: TrackingManager

    val disposable = CompositeDisposable()

    private var container: ViewGroup? = null
    private var scrollView: NestedScrollView? = null
    private var bottomSheetInteractor: PaidContentBottomSheetInteractor? = null
    private var viewThatNeedsToBeVisibleToTrackPaywallVisibility: View? = null

    private fun onFollowAuthorClick(
        isSubscribedToAuthor: Ref.BooleanRef,
        author: AuthorChannel,
        authorBinding: ModuleFollowAuthorItemBinding,
        alphaSubscribed: Int,
        state: State,
        followPlusColor: Int,
        alphaUnsubscribed: Int,
        view: View?
    ) {
        // Reads the stored subscription state afresh on each click, so the toggle below flips what
        // is stored rather than what the button last showed.
        isSubscribedToAuthor.element = authorStorage.isSubscribedToAuthor(author.id!!)
        // The labels are set from the state before the toggle, so each one shows the state after
        // this click: a user who was not subscribed now sees the "Gefolgt" views.
        authorBinding.followSwitch.let { followSwitch ->
            followSwitch.tvGefolgt.visibility =
                if (!isSubscribedToAuthor.element) {
                    VISIBLE
                } else {
                    GONE
                }
            followSwitch.tvFolgen.visibility =
                if (isSubscribedToAuthor.element) {
                    VISIBLE
                } else {
                    GONE
                }
            followSwitch.flGefolgt.visibility =
                if (!isSubscribedToAuthor.element) {
                    VISIBLE
                } else {
                    GONE
                }
            followSwitch.flFolgen.visibility =
                if (isSubscribedToAuthor.element) {
                    VISIBLE
                } else {
                    GONE
                }
        }
        // A subscribed author is unsubscribed and an unsubscribed one is subscribed. The stored
        // list, the push topic and tracking are updated together, so they stay in step.
        if (isSubscribedToAuthor.element) {
            authorBinding.followSwitch.clFollowButton.background.alpha = alphaSubscribed
            authorStorage.removeAuthorFromList(author.name!!, author.id!!)
            PresseApplication.unsubscribePush(author.id!!)
            trackingManager.trackFirebaseClickEvent(
                ClickEvent.InteractionSubscribePush(
                    interactionObjectId = author.id,
                    push = false,
                    contentName = state.article.relativeWebUrl ?: "no screenname found"
                )
            )
            ToastHelper.showToast(
                requireContext(),
                "Sie werden nicht länger informiert, wenn ${author.name} einen Artikel veröffentlicht.",
                Toast.LENGTH_LONG
            )
        } else {
            authorBinding.followSwitch.ivGefolgt.setColorFilter(followPlusColor)
            authorBinding.followSwitch.clFollowButton.background.alpha = alphaUnsubscribed
            authorStorage.addAuthorToList(author.name!!, author.id!!)
            PresseApplication.subscribePush(author.id!!)
            trackingManager.trackFirebaseClickEvent(
                ClickEvent.InteractionSubscribePush(
                    interactionObjectId = author.id,
                    push = true,
                    contentName = state.article.relativeWebUrl ?: "no screenname found"
                )
            )
            ToastHelper.showToast(
                requireContext(),
                "Sobald ein neuer Artikel von ${author.name} verfügbar ist, erhalten Sie eine Push-Nachricht.",
                Toast.LENGTH_LONG
            )
        }
    }

    /**
     * Does nothing when the container is null or empty.
     */
    private fun fadeOutLastFlexmodule(container: ViewGroup?) {
        container?.let { host ->
            val count = host.childCount
            if (count > 0) {
                // bind fadeout view to last view in container
                val last = host[count - 1]
                // The last child is detached and added back at the end, so it keeps the same
                // position and now carries the fade-out foreground that marks where the premium
                // cut begins.
                host.removeViewAt(count - 1)
                last.foreground = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.article_premium_fade_out
                )
                host.addView(last)
            }
        }
    }

    /**
     * Returns false when rendering of further modules should stop. This happens at the premium
     * limit for a reader without access, or when a fact box or interview reports failure.
     * Otherwise it returns true.
     */
    private fun loadFlexmodule(
        it: Content,
        container: ViewGroup?,
        state: State,
        isFactbox: Boolean = false
    ): Boolean {
        // For a user who may not read the article, a premium-limit marker ends the visible
        // content. The module rendered just before it fades out instead.
        if (it.type == Type.FLEX &&
            it.flexModuleType == FlexModuleType.PREMIUM_LIMIT &&
            !state.mayReadArticle
        ) {
            fadeOutLastFlexmodule(container)
            return false
        } else {
            // A null type maps to -1. That matches no ordinal, so it is logged as unknown.
            when (it.type?.ordinal ?: -1) {
                Type.TEXT.ordinal -> {
                    addText(it.text, state, container)
                }
                Type.FLEX.ordinal -> {
                    // A null flex module type also maps to -1 and falls through to the warning
                    // branch.
                    when (it.flexModuleType?.ordinal ?: -1) {
                        FlexModuleType.ARTICLE_PICTURE.ordinal -> addPicture(
                            it.articlePicture,
                            container
                        )
                        FlexModuleType.GOOGLE_MAPS.ordinal -> addMap(it.googleMap, container)
                        FlexModuleType.INLINE_DIASHOW.ordinal -> addInlineDiashow(
                            it.inlineDiashow,
                            container
                        )
                        FlexModuleType.FACT_BOX.ordinal -> {
                            if (!addFactBox(it.factBox, container, state)) {
                                return false
                            }
                        }
                        FlexModuleType.FREE_HTML.ordinal -> {
                            addHtml(it.freeHtml, state.mayReadArticle, container, isFactbox)
                        }
                        // Inline videos need the article's content item. This assumes
                        // state.contentItem is set whenever such a module appears.
                        FlexModuleType.INLINE_VIDEO.ordinal -> addInlineVideo(
                            it.inlineVideo,
                            state.contentItem!!,
                            container
                        )
                        FlexModuleType.QUOTES.ordinal -> addQuote(it.quotes, container)
                        FlexModuleType.TABLE.ordinal -> addTable(it.table, container)
                        FlexModuleType.VIDEO.ordinal -> addVideo(it.video, state, container)
                        FlexModuleType.SUBHEAD.ordinal -> {
                            addSubHead(it.text, container)
                        }
                        FlexModuleType.DOWNLOAD.ordinal -> addDownload(it.download, container)
                        FlexModuleType.INTERVIEW.ordinal -> {
                            if (!addInterview(it.interview, container, state)) {
                                return false
                            }
                        }
                        // Balloon modules use the text renderer with the extra flag set to true.
                        // Headline text modules use the plain text renderer.
                        FlexModuleType.BALLOON.ordinal -> {
                            addText(it.text, state, container, true)
                        }
                        FlexModuleType.HEADLINE_HEADLINE_TEXT.ordinal -> {
                            addText(it.text, state, container)
                        }
                        FlexModuleType.RELATED_CONTENT.ordinal -> {
                            addRelations(it.relations, state, container)
                        }
                        FlexModuleType.PODCAST.ordinal -> addInlinePodcast(it.podcast, container)
                        else -> Log.w("unknown flexmodule type")
                    }
                }
                else -> Log.e("ERROR: unknown article module type")
            }
        }
        return true
    }

    private fun addPurchaseDialog(
        module: View,
        state: State
    ) {
        val contentItem = state.contentItem
        // select page to be visible
        bottomSheetInteractor = PaidContentBottomSheetInteractor(parentFragmentManager)
        val layoutPurchase = module.findViewById<View>(R.id.layout_purchase)
        val layoutOnlyProvideLogin = module.findViewById<View>(R.id.layout_only_login)

        // Premium stage 2 offers no purchases. The paywall only points the user to log in, and the
        // login button scrolls the page back to the top.
        if (stageHelper.getPremiumStage() == 2) {
            // stage 2: show only login in paywall
            layoutPurchase.visibility = GONE
            layoutOnlyProvideLogin.visibility = VISIBLE
            val btnLogin = module.findViewById<View>(R.id.btn_login) as Button
            btnLogin.setOnClickListener {
                // tracking
                trackingManager.trackFirebaseClickEvent(
                    ClickEvent.LoginButton(
                        btnLogin.text.toString(),
                        contentItem = contentItem
                    )
                )

                scrollView?.smoothScrollTo(0, 0)
            }
        } else {
            // paywall
            val context = requireContext()
            // The dialog cannot be cancelled, so it stays up until the purchase chain dismisses
            // it.
            val progressDialog = ProgressDialog(context).apply {
                setMessage("Bitte warten...")
                setCancelable(false)
            }

            layoutPurchase.visibility = VISIBLE
            layoutOnlyProvideLogin.visibility = GONE

            // fetch and set dynamic views
            val pickDayPass = PurchaseItem(module.findViewById(R.id.purchase_day_pass))
            val pickDigital = PurchaseItem(module.findViewById(R.id.purchase_permium))
            val pickEPaper = PurchaseItem(module.findViewById(R.id.purchase_permium_epaper))
            val alreadySubscribed = module.findViewById<View>(R.id.tv_already_subscriber) as TextView

            // enter space after euro sign
            pickDayPass.headText.text = getString(R.string.purchase_daypass_title)
            pickDayPass.button.setText(R.string.purchase_daypass_button)
            // A space is inserted after the euro sign, for example "€4,99" becomes "€ 4,99". When
            // there is no price for the product, the button shows the "not available" text
            // instead.
            pickDayPass.button.text = state.purchasePrices[Product.DAY_PASS.name]
                ?.replace("€", "€ ")
                ?.let { getString(R.string.buy_abo_bottomsheet_button_day, it) }
                ?: getString(R.string.buy_abo_bottomsheet_product_not_available)
            pickDigital.headText.text = getString(R.string.purchase_digital_title)
            pickDigital.button.text = state.purchasePrices[Product.PAID_CONTENT.name]
                ?.replace("€", "€ ")
                ?.let { getString(R.string.buy_abo_bottomsheet_button_monthly, it) }
                ?: getString(R.string.buy_abo_bottomsheet_product_not_available)

            pickEPaper.headText.text = getString(com.mirelia.epaper.R.string.purchase_epaper_title)
            pickEPaper.button.text = state.purchasePrices[Product.POCKET.name]
                ?.replace("€", "€ ")
                ?.let { getString(R.string.buy_abo_bottomsheet_button_monthly, it) }
                ?: getString(R.string.buy_abo_bottomsheet_product_not_available)

            // False when there is no stored user or no ePaper key, and also when the key is blank.
            val hasEPaperKey = userDataManager.getPianoUser()?.let {
                getEPaperKey(it)?.isNotBlank()
            } ?: false

            // Users with valid in-app purchases match neither branch. The items keep their layout
            // default visibility, and the hint text is left unchanged.
            if (!state.isUserLoggedIn && !state.hasValidInAppPurchases) {
                // show all options and login text
                pickDayPass.item.visibility = VISIBLE
                pickDigital.item.visibility = VISIBLE
                pickEPaper.item.visibility = VISIBLE
                alreadySubscribed.text = resources.getString(R.string.article_purchase_already_subscribed_login)
            } else if (state.isUserLoggedIn && !state.hasValidInAppPurchases) {
                pickDayPass.item.visibility = VISIBLE
                pickDigital.item.visibility = VISIBLE
                pickEPaper.item.visibility = VISIBLE
                // The hint text for logged-in users depends on whether the account already carries
                // an ePaper key.
                if (hasEPaperKey) {
                    alreadySubscribed.text =
                        resources.getString(R.string.article_purchase_already_subscribed_offers)
                } else {
                    alreadySubscribed.text =
                        resources.getString(R.string.article_purchase_already_subscribed_epaper)
                }
            }

            pickDayPass.setOnClickListener(contentItem, trackingManager) {
                // A logged-in user whose account is not confirmed goes through the confirmation
                // dialog, which continues with the day pass purchase. Users who are not logged in,
                // and confirmed users, buy directly.
                if (pianoAbohubApi.isUserLoggedIn()) {
                    if (prefRepo.pianoUser?.confirmed != true) {
                        activity?.let {
                            continueIfUserIsConfirmedOrShowDialog(
                                it,
                                userDataManager,
                                R.string.dialog_confirm_purchase_error,
                                confirmedDayPassPurchase(
                                    contentItem,
                                    progressDialog,
                                    pickDayPass,
                                    state.isUserLoggedIn,
                                    state
                                )
                            )
                        }
                        // Returns here so the direct purchase below does not also start after the
                        // dialog path was taken.
                        return@setOnClickListener
                    }
                }
                buyDayPass(contentItem, progressDialog, pickDayPass, state.isUserLoggedIn, state)
                return@setOnClickListener
            }

            pickDigital.setOnClickListener(
                contentItem, trackingManager, purchasePremiumAction(
                    state,
                    this,
                    contentItem,
                    progressDialog,
                    pickDigital,
                    state.isUserLoggedIn
                )
            )

            pickEPaper.setOnClickListener(
                contentItem, trackingManager, purchaseEpaperAction(
                    state,
                    this,
                    contentItem,
                    progressDialog,
                    pickEPaper,
                    state.isUserLoggedIn
                )
            )

            // setup open subscribe
            alreadySubscribed.setOnClickListener {
                onAlreadySubscriberClick(
                    this,
                    alreadySubscribed,
                    contentItem,
                    state.isUserLoggedIn,
                    state,
                    it
                )
            }
        }

        // The module is added even in stage 2. The purchase title is remembered so paywall
        // visibility can later be tracked from that view.
        container?.addView(module)
        viewThatNeedsToBeVisibleToTrackPaywallVisibility = module.findViewById(R.id.tvPurchaseTitle)
    }

    private fun buyDayPass(
        contentItem: IContentItem?,
        progressDialog: ProgressDialog,
        pickDayPass: PurchaseItem?,
        isUserLoggedIn: Boolean,
        state: State
    ) {
        trackingManager.trackFirebaseClickEvent(ClickEvent.PaidButtonClickDayPass(contentItem))
        // The Google purchase runs on the io scheduler. The progress dialog is shown on the main
        // thread only after the purchase succeeds, so no dialog appears while the purchase flow is
        // still open.
        iabManager.purchaseGoogle(requireActivity(), Product.DAY_PASS, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { purchase ->
                progressDialog.show()
            }
            .observeOn(Schedulers.io())
            .actionsAfterDayPassPurchase(dayPassManager, pianoAbohubApi, accessManager)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Runs on success and on error alike, so the dialog never stays open.
                progressDialog.dismiss()
            }
            .subscribe(
                {
                    dayPassPurchased(pickDayPass, contentItem, isUserLoggedIn, state, it)
                },
                {
                    dayPassPurchaseFailed(it)
                }
            ).addTo(disposable)
    }

}
