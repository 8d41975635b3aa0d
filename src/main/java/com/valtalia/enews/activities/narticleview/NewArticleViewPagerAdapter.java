/*
 * Builds one scrollable pager page per article of an issue and keeps that page's views in a
 * per-position Bundle held in mActiveBundles. instantiateItem creates a body WebView and a widget
 * WebView, adds optional image-gallery or widget media and a centered progress bar, registers the
 * Bundle, then starts loading the article. Later calls that take a position look up that Bundle:
 * loadPage chooses an online URL or a local issue file, onFinishLoadingArticleComponent hides the
 * spinner, and the full-screen requests move the media group between its page layout and a black
 * container shown by MediaFullScreenController. destroyItem frees the WebViews and drops the
 * Bundle, so entries exist only for pages the pager currently holds. A shared flag records media
 * interaction and is cleared by any page scroll.
 */
package com.valtalia.enews.activities.narticleview;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.PagerAdapter;

import com.valtalia.enews.activities.narticleview.mediafullscreen.ArticleViewComponentContainer;
import com.valtalia.enews.activities.narticleview.mediafullscreen.MediaFullScreenController;
import com.valtalia.enews.activities.narticleview.mediafullscreen.MediaPresenceInArticle;
import com.valtalia.enews.activities.narticleview.mediafullscreen.MediaViewGroup;
import com.valtalia.enews.activities.pageview.digital.workarounds.jump.JumpPolygon;
import com.valtalia.enews.events.CCIArticleEvent;
import com.valtalia.enews.events.CCIEventActionEnum;
import com.valtalia.enews.events.CCIEventContextEnum;
import com.valtalia.enews.events.EventIssueInformation;
import com.valtalia.enews.events.EventPageInformation;
import com.valtalia.enews.events.notification.Notifier;
import com.valtalia.enews.manager.AnalyticsServiceManager;
import com.valtalia.enews.model.Article;
import com.valtalia.enews.model.Bookmark;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.util.DisplayUtil;
import com.valtalia.enews.util.IssueUtil;
import com.valtalia.enews.util.SystemInformationUtil;
import com.valtalia.lib.enews.R;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.Collections;

/**
 * A Pager Adapter handling articles in article View controller
 */
public class NewArticleViewPagerAdapter extends PagerAdapter implements ArticleViewComponentContainer {

    /**
     * Horizontal padding in dp for both web views; it is turned into pixels with the display
     * density each time a web view is created.
     */
    public static final int WEBVIEW_PADDING = 15;

    /**
     * Sent to analytics instead of an article when the selected position is at or past the end of
     * the article list.
     */
    private static final String NOART = "NOART";

    private final Issue issue;
    private final Activity parentActivity;
    /**
     * Keyed by pager position; an entry exists from instantiateItem until destroyItem, and most
     * methods treat a missing entry as a page that is not alive and do nothing.
     */
    private final SparseArray<Bundle> mActiveBundles = new SparseArray<>();

    /**
     * Written through setMediaInOperation and read by isPageInteractionOnGoing; the scroll
     * listener of every page resets it to false.
     */
    private boolean mIsWidgetInOperation = false;


    /**
     * The activity is the context for every view built here and the source of resources, the
     * layout inflater and the window manager.
     */
    public NewArticleViewPagerAdapter(Issue issue, Activity parentActivity) {
        this.issue = issue;
        this.parentActivity = parentActivity;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Both web views are created for every page, even when the article has no widget.
        NewArticlePageWebView bodyWebView = createNewWebView(position);
        WidgetWebView widgetWebView = createWidgetWebView(position);
        // Pages loaded into the widget web view can call into the adapter through the JavaScript
        // object named "app".
        widgetWebView.addJavascriptInterface(new MediaWebInterface(this), "app");

        final Bundle bundle = new Bundle();
        bundle.setBodyWebView(bodyWebView);
        bundle.setWidgetWebView(widgetWebView);

        final FrameLayout pageLayout = prepareArticleViews(position, bundle);
        // The Bundle must be registered before loadPage, because loadPage looks it up by position
        // and loads nothing when it is absent.
        mActiveBundles.put(position, bundle);

        // If the article is not fully downloaded yet, nothing loads and the spinner stays visible
        // until reloadPage or reloadActivePages runs later.
        loadPage(position);

        NonInterceptingScrollView nonInterceptingScrollView = new NonInterceptingScrollView(parentActivity);
        nonInterceptingScrollView.setPageComponentContainer(this);
        // The scroll view gets this adapter in two roles, as component container and as media
        // status controller.
        nonInterceptingScrollView.setMediStatusController(this);

        nonInterceptingScrollView.addView(pageLayout);
        // Any scroll of this page clears the media-in-operation flag, so isPageInteractionOnGoing
        // reports false after the user scrolls.
        nonInterceptingScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                setMediaInOperation(false);
            }
        });
        container.addView(nonInterceptingScrollView);
        // The returned scroll view is the pager's key object: isViewFromObject compares it by
        // identity and destroyItem casts it back to ScrollView.
        return nonInterceptingScrollView;
    }

    /**
     * Returns a FrameLayout whose first child is a vertical LinearLayout holding the media (when
     * shown) above the body web view, with a 50dp progress bar layered in the center on top.
     */
    private FrameLayout prepareArticleViews(int index, Bundle bundle) {
        NewArticlePageWebView bodyWebview = bundle.getBodyWebView();

        FrameLayout vgContainer = new FrameLayout(parentActivity);

        LinearLayout originalParent = new LinearLayout(parentActivity);
        originalParent.setOrientation(LinearLayout.VERTICAL);

        // bind original parent with media view.

        MediaPresenceInArticle mediaPresenceInArticle = getMediaPresenceInArticle(index);

        // The gallery is created whenever the article has any media, even one with only a widget,
        // because MediaViewGroup takes it either way.
        if (mediaPresenceInArticle.hasAnyMedia) {
            ArticleImageGallery gallery = new ArticleImageGallery(parentActivity);
            WidgetWebView widgetWebView = bundle.getWidgetWebView();
            int height = 0;
            Article ccJsonModel = issue.getCCIArticleJsonModel().getCCIArticleModelByIndex(index);
            // Images win over a widget: an article with both gets its gallery prepared and the
            // widget web view is not prepared.
            if(mediaPresenceInArticle.hasImage){
                gallery.prepare(index,height,this,parentActivity);
                // The gallery adapter reaches the activity only through a WeakReference.
                ArticleImageGalleryAdapter adapter = new ArticleImageGalleryAdapter(new WeakReference<>(parentActivity), issue.getId(), this, ccJsonModel.getCCIArticleImageModels(), index);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                gallery.setLayoutParams(layoutParams);
                gallery.setAdapter(adapter);
                bundle.setImageViewGallery(gallery);
            }else if(mediaPresenceInArticle.hasWidget){
                widgetWebView.prepare(index,ccJsonModel.getCCIArticleWidgetModel().getAspectRatio(),this,parentActivity);
            }

            // The group receives both the gallery and the widget web view, whichever of them was
            // prepared.
            MediaViewGroup mediaViewGroup = new MediaViewGroup(parentActivity,mediaPresenceInArticle,gallery,widgetWebView);

            // The media is placed in the page only for locally shown articles with an objects-json
            // version below 6.0; otherwise it stays detached in the Bundle and appears only
            // through requestStartingFullScreen.
            if (canNotShowSingleArticle(index)) {
                // can't not add here, or media in portrait mode can't be shown.
                originalParent.addView(mediaViewGroup);
            }
            if(mediaPresenceInArticle.hasImage){
                // A tab indicator is made only for more than one image; with 3 images it is linked
                // to the gallery, with 1 none is created. It is kept in the Bundle and not added
                // to a layout here.
                if(gallery.getAdapter().getCount() >1){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    TabLayout tabLayout = (TabLayout) parentActivity.getLayoutInflater().inflate(R.layout.pager_indicator_tab_layout,null);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                    tabLayout.setupWithViewPager(gallery);
                    bundle.setImagePagerTabIndicator(tabLayout);
                }
            }
            // bind webview and media view group
            bundle.setMediaViewGroup(mediaViewGroup);
        }
        // add body webview after media.
        originalParent.addView(bodyWebview);
        // Kept so requestStoppingFullScreen can put the media back at index 0, above the body web
        // view.
        bundle.setOriginalParentLayoutOfMediaView(originalParent);
        vgContainer.addView(originalParent);

        // Inflated with a null root, so its layout params are set explicitly: a 50dp square
        // centered over the page. It stays visible until onFinishLoadingArticleComponent.
        ProgressBar progressBar = (ProgressBar) parentActivity.getLayoutInflater().inflate(R.layout.n_article_progress_bar, null);
        FrameLayout.LayoutParams progressParam = new FrameLayout.LayoutParams(
                DisplayUtil.getPixelFromDP(parentActivity.getResources().getDisplayMetrics(), 50),
                DisplayUtil.getPixelFromDP(parentActivity.getResources().getDisplayMetrics(), 50)
        );
        progressParam.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressParam);
        bundle.setProgressBar(progressBar);
        vgContainer.addView(progressBar);
        return vgContainer;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * A widget counts as present when the widget model is not null, images when the image list is
     * not empty; both can be true at once.
     */
    private MediaPresenceInArticle getMediaPresenceInArticle(int index){
        Article ccJsonModel = issue.getCCIArticleJsonModel().getCCIArticleModelByIndex(index);
        boolean hasWidget = ccJsonModel.getCCIArticleWidgetModel() != null;
        boolean hasImage = !ccJsonModel.getCCIArticleImageModels().isEmpty();
        MediaPresenceInArticle result = new MediaPresenceInArticle(hasWidget,hasImage);
        return result;
    }

    /**
     * Same rule as the index overload, for an Article already looked up.
     */
    private MediaPresenceInArticle getMediaPresenceInArticle(Article article){
        boolean hasWidget = article.getCCIArticleWidgetModel() != null;
        boolean hasImage = !article.getCCIArticleImageModels().isEmpty();
        MediaPresenceInArticle result = new MediaPresenceInArticle(hasWidget,hasImage);
        return result;
    }


    /**
     * Image full-screen holder: a black ScrollView that wraps and centers its content so a tall
     * gallery can scroll.
     */
    private ScrollView getFullScreenViewForImageMedia() {
        ScrollView fullScreenContentGroup = new ScrollView(parentActivity);
        FrameLayout.LayoutParams fullScreenContentLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        fullScreenContentLayoutParam.gravity = Gravity.CENTER;
        fullScreenContentGroup.setLayoutParams(fullScreenContentLayoutParam);
        fullScreenContentGroup.setBackgroundColor(parentActivity.getResources().getColor(android.R.color.black));
        return fullScreenContentGroup;
    }

    /**
     * Widget full-screen holder: a black LinearLayout filling the screen and centering its single
     * child.
     */
    private LinearLayout getFullScreenViewForWidgetMedia() {
        LinearLayout fullScreenContentGroup = new LinearLayout(parentActivity);
        fullScreenContentGroup.setGravity(Gravity.CENTER);
        fullScreenContentGroup.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams fullScreenContentLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        fullScreenContentLayoutParam.gravity = Gravity.CENTER;
        fullScreenContentGroup.setLayoutParams(fullScreenContentLayoutParam);
        fullScreenContentGroup.setBackgroundColor(parentActivity.getResources().getColor(android.R.color.black));
        return fullScreenContentGroup;
    }


    /**
     * Height = display width / aspect ratio, truncated; for a 1080 px wide display and ratio 1.5
     * this gives 720 px.
     */
    private int calculateWidgetDisplayHeight(Article ccJsonModel){
        return (int) (DisplayUtil.getWidth(parentActivity.getWindowManager().getDefaultDisplay())/ccJsonModel.getCCIArticleWidgetModel().getAspectRatio());
    }

    /**
     * Width = display height * aspect ratio, truncated; for a 1080 px high display and ratio 1.5
     * this gives 1620 px.
     */
    private int calculateWidgetDisplayWidth(Article ccJsonModel){
        return (int) (DisplayUtil.getHeight(parentActivity.getWindowManager().getDefaultDisplay())*ccJsonModel.getCCIArticleWidgetModel().getAspectRatio());
    }


    @Override
    public int getCount() {
        // Pager positions are indexes into this article list; the same index is used with
        // getCCIArticleModelByIndex everywhere.
        return issue.getCCIArticleJsonModel().getArticles().size();
    }

    /**
     * Builds the article body web view with JavaScript and DOM storage on and file and content
     * access allowed for loading issue files, while pages from file URLs get no access to other
     * file or universal origins.
     */
    private NewArticlePageWebView createNewWebView(int pageNumber) {
        int padding = DisplayUtil.getPixelFromDP(
                parentActivity.getResources().getDisplayMetrics(), WEBVIEW_PADDING);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        NewArticlePageWebView newArticlePageWebView = new NewArticlePageWebView(parentActivity);
        newArticlePageWebView.setLayoutParams(layoutParams);
        newArticlePageWebView.getSettings().setJavaScriptEnabled(true);

        newArticlePageWebView.getSettings().setAllowFileAccess(true);
        newArticlePageWebView.getSettings().setDomStorageEnabled(true);
        newArticlePageWebView.getSettings().setAllowContentAccess(true);
        newArticlePageWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        newArticlePageWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // The body client receives this adapter as a third argument; the widget client in
        // createWidgetWebView does not.
        newArticlePageWebView.setWebViewClient(new NewArticlePageWebClient(issue, pageNumber,this ));

        // Padding is applied to the left and right only.
        newArticlePageWebView.setPadding(padding, 0, padding, 0);

        return newArticlePageWebView;
    }

    /**
     * Builds the widget web view; apart from file access, its settings are left as they are here
     * and the widget set-up happens later in prepare.
     */
    private WidgetWebView createWidgetWebView(int pageNumber) {
        int padding = DisplayUtil.getPixelFromDP(
                parentActivity.getResources().getDisplayMetrics(), WEBVIEW_PADDING);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );

        WidgetWebView widgetWebView = new WidgetWebView(parentActivity);
        widgetWebView.setWebViewClient(new NewArticlePageWebClient(issue, pageNumber));

        widgetWebView.getSettings().setAllowFileAccess(true);
        widgetWebView.setLayoutParams(layoutParams);
        widgetWebView.setPadding(padding, 0, padding, 0);

        return widgetWebView;
    }

    /**
     * Without a Bundle for the position the page view is not removed; with one, the web views are
     * torn down before the view and entry are dropped.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final Bundle bundle = mActiveBundles.get(position);
        if (bundle != null) {
            ScrollView nonInterceptingScrollView = (ScrollView) object;
            NewArticlePageWebView bodyWebView = bundle.getBodyWebView();
            WidgetWebView widgetWebView = bundle.getWidgetWebView();
            bodyWebView.destroy();
            if(widgetWebView!=null){
                // cleanUP runs before destroy, while the widget web view is still usable.
                widgetWebView.cleanUP();
                widgetWebView.destroy();
            }
            container.removeView(nonInterceptingScrollView);
            mActiveBundles.remove(position);
        }
    }

    /**
     * Reloads only a page that is currently instantiated.
     */
    public void reloadPage(int position) {
        if (mActiveBundles.get(position) != null) {
            loadPage(position);
        }
    }

    /**
     * Loads nothing without a Bundle or when the article is not fully downloaded. An online URL is
     * used when IssueUtil.shouldShowOnlineArticle accepts it; otherwise the local file is issue
     * path + "OPS/" + html file name with "_body" removed, e.g. "a12_body.html" becomes path +
     * "OPS/a12.html".
     */
    private void loadPage(int position) {
        Bundle bundle = mActiveBundles.get(position);
        Article ccJsonModel = issue.getCCIArticleJsonModel().getCCIArticleModelByIndex(position);
        if (bundle != null && ccJsonModel.isFullyDownloaded()) {
            NewArticlePageWebView newArticlePageWebView = bundle.getBodyWebView();

            if (IssueUtil.shouldShowOnlineArticle(ccJsonModel.getOnlineURL())) {
                String onlineUrl = ccJsonModel.getOnlineURL();
                loadHtmlInWebView(newArticlePageWebView,onlineUrl, position, bundle);
            } else {
                String htmlFile = ccJsonModel.getHtmlFile().replace("_body","");
                loadHtmlInWebView(newArticlePageWebView, issue.getPath() + "OPS/" + htmlFile, position, bundle);
            }
        }
    }

    /**
     * Loads the html in the webview, applying the text zoom from the current font size setting.
     *
     * @param newArticlePageWebView webview in which html should be loaded
     * @param htmlPath path of the html file to be loaded
     * @param position index of page inside pager
     */
    private void loadHtmlInWebView(NewArticlePageWebView newArticlePageWebView, String htmlPath, int position, Bundle bundle) {
        // The font size is read on every load, so reloading a page applies the latest font-size
        // setting.
        int zoom = NewArticleFontSizeHandler.INSTANCE.readCurrentFontSize();

        //Set or reset zoom level set in settings
        newArticlePageWebView.getSettings().setTextZoom(zoom);
        newArticlePageWebView.loadUrl(htmlPath);
    }

    /**
     * Reloads every instantiated page in key order, reapplying text zoom; pages whose article is
     * not fully downloaded are still skipped by loadPage.
     */
    public void reloadActivePages(){
        for (int i = 0; i < mActiveBundles.size(); i++) {
            int viewPagePosition = mActiveBundles.keyAt(i);
            loadPage(viewPagePosition);
        }
    }

    /**
     * Notifies to the particular webview about the selection of the article, so that we can load interaction with
     * analytics manager for handling other actions like share etc in the web
     *
     * @param position Position of the webview in the viewpager
     */
    public void notifySelectedArticleView(int position) {
        // A position past the last article is reported to analytics as NOART and nothing else
        // happens.
        if (position >= issue.getArticles().size()) {
            AnalyticsServiceManager.INSTANCE.trackArticleView(NOART);
            return;
        }
        // The issue's current article index selects the web view rather than the position
        // argument; notification happens only when that index is not -1 and its page is
        // instantiated.
        if (issue.getCurrentArticle().getIndex() != -1 && mActiveBundles.get(issue.getCurrentArticle().getIndex()) != null) {
            NewArticlePageWebView selectedWebView = mActiveBundles.get(issue.getCurrentArticle().getIndex()).getBodyWebView();
            selectedWebView.notifyAnalyticsServiceForSelectedArticleView();
        }
    }

    @Override
    public JumpPolygon[] getCurrentJumpPolygons() {
        // Article pages have no jump polygons, so an empty array is returned.
        return new JumpPolygon[0];
    }

    @Override
    public boolean canDoInnerScroll() {
        // Inner scrolling is always refused for these pages.
        return false;
    }
    @Override
    public void setMediaInOperation(boolean isInOperation) {
        mIsWidgetInOperation = isInOperation;
    }

    @Override
    public boolean isPageInteractionOnGoing() {
        return mIsWidgetInOperation;
    }

    @Override
    public void removeMediaViewFromOriginalView(View mediaView, int index) {
        // Detaches the view from whatever parent holds it; the index argument is not used.
        ViewGroup parent = (((ViewGroup)mediaView.getParent()));
        if(parent!=null){
            parent.removeView(mediaView);
        }
    }

    /**
     * Widgets take precedence here, the reverse of prepareArticleViews; an article with neither
     * widget nor images gets no full-screen view.
     */
    @Override
    public void requestStartingFullScreen(int position) {
        Bundle bundle = mActiveBundles.get(position);
        MediaPresenceInArticle mediaPresenceInArticle = getMediaPresenceInArticle(position);

        if(bundle!=null){
            MediaViewGroup mediaViewGroup = bundle.getMediaViewGroup();


            ViewGroup fullScreenContentGroup = null;
            if(mediaPresenceInArticle.hasWidget){
                fullScreenContentGroup = getFullScreenViewForWidgetMedia();
            }else if(mediaPresenceInArticle.hasImage){
                fullScreenContentGroup = getFullScreenViewForImageMedia();
            }
            if(fullScreenContentGroup!=null){
                // The background is added first; the media group is then detached because a view
                // can have only one parent and addView on the new holder would otherwise throw.
                MediaFullScreenController.INSTANCE.addFullScreenBackground(parentActivity);
                ViewGroup parent = (((ViewGroup)mediaViewGroup.getParent()));
                if(parent!=null){
                    parent.removeView(mediaViewGroup);
                }
                Article ccJsonModel = issue.getCCIArticleJsonModel().getCCIArticleModelByIndex(position);
                // Sizes the media for the current orientation before it goes into the full-screen
                // holder.
                setUpLayoutParamsForFullScreenMedia(mediaViewGroup,ccJsonModel);

                fullScreenContentGroup.addView(mediaViewGroup);
                MediaFullScreenController.INSTANCE.startFullScreenView(fullScreenContentGroup,position);
                if(mediaPresenceInArticle.hasImage){
                    if(bundle.getImageGallery()!=null && bundle.getImageGallery().getAdapter()!=null){
                        // The gallery adapter is replaced after the move so its pages lay out
                        // again in the new holder.
                        prepareForScreenModeChange(bundle,ccJsonModel,position,true);
                    }
                }

                // Stored so requestStoppingFullScreen can find and remove the holder.
                bundle.setFullScreenView(fullScreenContentGroup);
                // report event
                Article article = issue.getCCIArticleJsonModel().getCCIArticleModelById(issue.getCurrentArticle().getId());
                reportEvent(article,CCIEventActionEnum.CCIEventActionEmbedKitArticleOpenFullscreenMediaGallery,-1);
            }

        }


    }

    /**
     * Keeps the selected image: viewing image 2 of 4 before the swap still shows image 2
     * afterwards. The gallery is cleared to null before the fresh adapter is set, forcing it to
     * drop its old pages.
     */
    private void prepareForScreenModeChange(Bundle bundle,Article model,int position,boolean isInFullScreenMode){
        // Re-set a fresh adapter so the gallery lays out its pages again, keeping the current item.
        int currentItem = bundle.getImageGallery().getCurrentItem();
        ArticleImageGalleryAdapter adapter = new ArticleImageGalleryAdapter(new WeakReference<>(parentActivity), issue.getId(), this, model.getCCIArticleImageModels(), position);
        bundle.getImageGallery().setAdapter(null);
        bundle.getImageGallery().setAdapter(adapter);
        bundle.getImageGallery().setCurrentItem(currentItem);

    }

    /**
     * Set up layoutparams for media in full screen mode.
     * Media in full screen mode can by image or widget
     */
    private void setUpLayoutParamsForFullScreenMedia(View viewGroup, Article model){
        // Widgets in portrait fill the width with height width/ratio, in landscape fill the height
        // with width height*ratio, centered either way; images get wrapping RelativeLayout params
        // centered in the parent.
        MediaPresenceInArticle mediaPresenceInArticle = getMediaPresenceInArticle(model);

        if(mediaPresenceInArticle.hasWidget){

            ViewGroup.LayoutParams layoutParams = null;
            if(parentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, calculateWidgetDisplayHeight(model));
            }else{
                layoutParams = new LinearLayout.LayoutParams(calculateWidgetDisplayWidth(model),LinearLayout.LayoutParams.MATCH_PARENT);
            }
            ((LinearLayout.LayoutParams)layoutParams).gravity = Gravity.CENTER;
            viewGroup.setLayoutParams(layoutParams);
        }else if(mediaPresenceInArticle.hasImage){
            ViewGroup.LayoutParams layoutParams = null;
            if(parentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            }else{
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
            }
            ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
            viewGroup.setLayoutParams(layoutParams);

        }


    }

    /**
     * Does nothing when no full-screen holder was stored. When the page layout is meant to show
     * media, the media goes back into it; otherwise only the full-screen holder is removed and the
     * media stays detached.
     */
    @Override
    public void requestStoppingFullScreen(int position) {
        Bundle bundle = mActiveBundles.get(position);
        ViewGroup fullScreenContentView = bundle.getFullScreenView();
        if(fullScreenContentView !=null){
            if (canNotShowSingleArticle(position)) {
                Article ccJsonModel = issue.getCCIArticleJsonModel().getCCIArticleModelByIndex(position);
                MediaViewGroup mediaViewGroup = bundle.getMediaViewGroup();
                ViewGroup parent = (((ViewGroup)mediaViewGroup.getParent()));
                if(parent!=null){
                    // The parent's layout transition is switched off during removal so the group
                    // leaves at once instead of lingering as an animating child, then restored.
                    LayoutTransition layoutTransition = parent.getLayoutTransition();
                    parent.setLayoutTransition(null);
                    parent.removeView(mediaViewGroup);
                    parent.setLayoutTransition(layoutTransition);
                }
                MediaFullScreenController.INSTANCE.requestFullScreenViewContainerToRemoveFullScreen(fullScreenContentView);

                MediaPresenceInArticle mediaPresenceInArticle = getMediaPresenceInArticle(position);
                if(mediaPresenceInArticle.hasImage){
                    if(bundle.getImageGallery()!=null){
                        prepareForScreenModeChange(bundle,ccJsonModel,position,false);
                    }
                }
                // put the media back into its original parent, at index 0
                LinearLayout originalParentLayoutOfMediaView = bundle.getOriginalParentLayoutOfMediaView();
                if(originalParentLayoutOfMediaView!=null){
                    setUpLayoutParamsForOrigialMedia(mediaViewGroup,ccJsonModel);
                    // Index 0 puts the media back above the body web view, with page layout params
                    // restored first.
                    originalParentLayoutOfMediaView.addView(mediaViewGroup,0);
                }
            } else {
                MediaFullScreenController.INSTANCE.requestFullScreenViewContainerToRemoveFullScreen(fullScreenContentView);
            }
        }

    }


    /**
     * True when the article is not shown from an online URL and the issue's objects-json version
     * is below 6.0; for example version 5.0 with a local article gives true.
     */
    private boolean canNotShowSingleArticle(int position) {
        Article page = issue.getArticleById(issue.getCCIArticleJsonModel().getCCIArticleModelByIndex(position).getId());
        return !IssueUtil.shouldShowOnlineArticle(page.getOnlineURL()) && issue.getCciObjectsJsonVersion() < 6.0;
    }

    @Override
    public boolean hasWebViewInCurrentPage() {
        // Every article page contains a web view, so this is always true.
        return true;
    }

    @Override
    public void onFinishLoadingArticleComponent(int index) {
        // Hides the spinner of the given page; a page already destroyed is ignored.
        Bundle bundle = mActiveBundles.get(index);

        if(bundle!=null){
            ProgressBar progressBar = bundle.getProgressBar();
            if(progressBar!=null){
                // INVISIBLE is enough because the spinner is a FrameLayout overlay and takes no
                // space from the content.
                progressBar.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Restores in-page sizing: a widget fills the width with height display width / ratio, images
     * fill the width and wrap their height; with no media the params are unchanged.
     */
    private void setUpLayoutParamsForOrigialMedia(View viewGroup, Article model){
        MediaPresenceInArticle mediaPresenceInArticle = getMediaPresenceInArticle(model);
        ViewGroup.LayoutParams layoutParams =null;
        if(mediaPresenceInArticle.hasWidget){
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,calculateWidgetDisplayHeight(model));
        }else if(mediaPresenceInArticle.hasImage){
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        if(layoutParams!=null)  viewGroup.setLayoutParams(layoutParams);

    }

    /**
     * Builds an article event in the embed-kit article view context with issue details, empty page
     * details and the image count as a string, and hands it to Notifier.articleEventOccurred.
     */
    private void reportEvent(Article article, CCIEventActionEnum action, float value) {
        CCIArticleEvent event = new CCIArticleEvent(CCIEventContextEnum.CCIEventContextEmbedKitArticleView, action, article.getHeader(),
                value, Collections.EMPTY_MAP,
                SystemInformationUtil.getEnvironmentInformation(parentActivity.getBaseContext()),
                new EventIssueInformation(issue.getPublicationName(), issue.getIssueName(), issue.getZoneCont(),
                        issue.getEditionCont(), issue.getDate(), issue.getDataState().getCCIObjectsJsonUrl(), issue.getId(),
                        issue.getId()), new EventPageInformation("", "", "", "", ""), article.getHeader(), article.getId(),
                article != null ? article.getOnlineURL() : "", article != null ? article.getName() : "",
                article != null ? article.getByLine() : "", String.valueOf(article.getCCIArticleImageModels().size()),
                article.getArticleHtmlString() != null ? article.getArticleHtmlString() : "", "0");
        Notifier.articleEventOccurred(event);
    }

    /**
     * Always returns null.
     */
    public Bookmark prepareBookmark() {
        return null;
    }
    /**
     * Holds every view built for one pager page, so the full-screen, loading and teardown methods
     * can reach them by position.
     */
    private class Bundle {

        //The webview to render the body content
        private NewArticlePageWebView bodyWebView;
        // The popupwebview to render the widgets inside articles
        private WidgetWebView widgetWebView;
        private SparseArray<NewArticlePageWebView> mWebviews;
        private ViewGroup fullScreenView;
        // models the view that stychs the view of webview and playerview vertically
        private MediaViewGroup mediaViewGroup;
        // original parent of mediaview . from portrait mode
        private LinearLayout originalParentLayoutOfMediaView;
        /**
         * Set only when the article has images.
         */
        private ArticleImageGallery mImageViewGallery;

        /**
         * Set only when the gallery has more than one image.
         */
        private TabLayout pagerTabIndicator;

        /**
         * Overlay spinner hidden by onFinishLoadingArticleComponent.
         */
        private ProgressBar mProgressBar;

        public ProgressBar getProgressBar() {
            return mProgressBar;
        }

        public void setProgressBar(ProgressBar progressBar) {
            mProgressBar = progressBar;
        }

        public ArticleImageGallery getImageGallery() {
            return mImageViewGallery;
        }

        public void setImageViewGallery(ArticleImageGallery mImageViewGallery) {
            this.mImageViewGallery = mImageViewGallery;
        }


        public Bundle() {
            mWebviews = new SparseArray<>(3);
        }

        public void setWidgetWebView(WidgetWebView widgetWebView) {
            this.widgetWebView = widgetWebView;
        }
        public WidgetWebView getWidgetWebView() {
            return widgetWebView;
        }

        public ViewGroup getFullScreenView() {
            return fullScreenView;
        }

        public void setFullScreenView(ViewGroup fullScreenView) {
            this.fullScreenView = fullScreenView;
        }

        public void setOriginalParentLayoutOfMediaView(LinearLayout originalParentLayoutOfMediaView) {
            this.originalParentLayoutOfMediaView = originalParentLayoutOfMediaView;
        }

        public LinearLayout getOriginalParentLayoutOfMediaView() {
            return originalParentLayoutOfMediaView;
        }

        public void setMediaViewGroup(MediaViewGroup mediaViewGroup) {
            this.mediaViewGroup = mediaViewGroup;
        }

        public MediaViewGroup getMediaViewGroup() {
            return mediaViewGroup;
        }

        public void setImagePagerTabIndicator(TabLayout pagerTabIndicator) {
            this.pagerTabIndicator = pagerTabIndicator;
        }

        public TabLayout getImagePagerTabIndicator() {
            return pagerTabIndicator;
        }

        public void setBodyWebView(NewArticlePageWebView bodyWebView){
            this.bodyWebView=bodyWebView;
        }

        public NewArticlePageWebView getBodyWebView() {
            return bodyWebView;
        }
    }

}
