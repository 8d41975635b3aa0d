/*
 * Builds and wires the application's object graph. Builder creates a root component that holds
 * application-wide instances behind memoizing providers. Nested components for retained activity
 * state, activities, fragments, views, services and ViewModels are then made from that root
 * through small builders that pass the parent components down. Each nested implementation keeps
 * references to its parents and reads shared instances from SingletonCImpl's provider fields, so
 * one PrefRepo, TrackingManager or SafePatronApi serves every consumer for the life of the root
 * component. Creation is lazy: initialize only installs providers, and the numbered
 * SwitchingProvider cases construct an object on its first get(), pulling in its own dependencies
 * as they go. Activities, fragments, services and the application are filled through inject
 * methods, ViewModels through a map from class name to provider, and WorkManager workers through
 * assisted factories handed to a HiltWorkerFactory.
 */
package com.mirelia;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.mirelia.activities.ARScannerActivity;
import com.mirelia.activities.ARScannerActivity_MembersInjector;
import com.mirelia.activities.BaseActivity;
import com.mirelia.activities.BaseActivity_MembersInjector;
import com.mirelia.activities.FontSizeActivity;
import com.mirelia.activities.FontSizeActivity_MembersInjector;
import com.mirelia.activities.GalleryActivity;
import com.mirelia.activities.GalleryActivity_MembersInjector;
import com.mirelia.activities.LicenseActivity;
import com.mirelia.activities.MainActivity;
import com.mirelia.activities.MainActivity_MembersInjector;
import com.mirelia.activities.MapActivity;
import com.mirelia.activities.PictureActivity;
import com.mirelia.activities.ProcessedRessortActivity;
import com.mirelia.activities.ProcessedRessortActivity_MembersInjector;
import com.mirelia.activities.SearchResultActivity;
import com.mirelia.activities.SearchResultActivity_MembersInjector;
import com.mirelia.activities.TabletRessortActivity;
import com.mirelia.activities.TabletRessortActivity_MembersInjector;
import com.mirelia.activities.VideoActivity;
import com.mirelia.activities.VideoActivity_MembersInjector;
import com.mirelia.activities.WebViewRedirectActivity;
import com.mirelia.base.ui.smartad.SmartAd;
import com.mirelia.core.bookmark.BookmarkService;
import com.mirelia.core.bookmark.BookmarkedArticleWorker;
import com.mirelia.core.bookmark.BookmarkedArticleWorker_AssistedFactory;
import com.mirelia.core.local.ObjectBox;
import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.local.PrefRepoImpl;
import com.mirelia.core.local.content.AuthorStorage;
import com.mirelia.core.local.content.AuthorStorageImpl;
import com.mirelia.core.local.content.BookmarkStorage;
import com.mirelia.core.local.content.BookmarkStorageImpl;
import com.mirelia.core.local.content.ContentStorage;
import com.mirelia.core.local.content.ContentStorageImpl;
import com.mirelia.core.manager.AccessManager;
import com.mirelia.core.manager.ArticleTimer;
import com.mirelia.core.manager.CachingWorker;
import com.mirelia.core.manager.CachingWorker_AssistedFactory;
import com.mirelia.core.manager.DataLakeManager;
import com.mirelia.core.manager.DayPassManager;
import com.mirelia.core.manager.DidomiManager;
import com.mirelia.core.manager.GiftManager;
import com.mirelia.core.manager.IabManager;
import com.mirelia.core.manager.PresseNotificationManager;
import com.mirelia.core.manager.SelmemexManager;
import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.manager.UserDataManager;
import com.mirelia.core.model.AppBuildInfo;
import com.mirelia.core.remote.SafeAssetsApi;
import com.mirelia.core.remote.SafePatronApi;
import com.mirelia.core.remote.network.PresseInterceptor;
import com.mirelia.core.util.CoreBaseUtils;
import com.mirelia.core.util.StageHelper;
import com.mirelia.cxense.CxenseManager;
import com.mirelia.epaper.CueEpaperManager;
import com.mirelia.epaper.EpaperInterstitialHandler;
import com.mirelia.epaper.archive.EpaperArchiveBottomSheet;
import com.mirelia.epaper.archive.EpaperArchiveBottomSheet_MembersInjector;
import com.mirelia.epaper.archive.EpaperArchiveViewModel;
import com.mirelia.epaper.archive.EpaperArchiveViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mirelia.epaper.bookmark.EpaperBookmarkFragment;
import com.mirelia.epaper.bookmark.EpaperBookmarkFragment_MembersInjector;
import com.mirelia.epaper.data.SafeEpaperApi;
import com.mirelia.epaper.detail.EPaperSubsDialog;
import com.mirelia.epaper.detail.EPaperSubsDialog_MembersInjector;
import com.mirelia.epaper.main.EpaperFragment;
import com.mirelia.epaper.main.EpaperFragmentViewModel;
import com.mirelia.epaper.main.EpaperFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mirelia.epaper.module.EpaperModule;
import com.mirelia.epaper.module.EpaperModule_ProvidePicassoEpaper$epaper_releaseFactory;
import com.mirelia.epaper.mysection.EpaperMySectionFragment;
import com.mirelia.epaper.mysection.EpaperMySectionFragment_MembersInjector;
import com.mirelia.epaper.mysection.EpaperMySectionViewModel;
import com.mirelia.epaper.mysection.EpaperMySectionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mirelia.epaper.overview.EpaperOverviewFragment;
import com.mirelia.epaper.overview.EpaperOverviewFragment_MembersInjector;
import com.mirelia.epaper.overview.EpaperOverviewViewmodel;
import com.mirelia.epaper.overview.EpaperOverviewViewmodel_HiltModules_KeyModule_ProvideFactory;
import com.mirelia.fragment.AuthorPushPrefsFragment;
import com.mirelia.fragment.AuthorPushPrefsFragment_MembersInjector;
import com.mirelia.fragment.BaseFragment;
import com.mirelia.fragment.DayPassExpiredDialog;
import com.mirelia.fragment.DayPassExpiredDialog_MembersInjector;
import com.mirelia.fragment.HeadlinesFragment;
import com.mirelia.fragment.HotFragment;
import com.mirelia.fragment.HotFragment_MembersInjector;
import com.mirelia.fragment.MoreFragment;
import com.mirelia.fragment.MoreFragment_MembersInjector;
import com.mirelia.fragment.NewsFragment;
import com.mirelia.fragment.NewsFragment_MembersInjector;
import com.mirelia.fragment.ReadArticleFragment;
import com.mirelia.fragment.ReadArticleFragment_MembersInjector;
import com.mirelia.fragment.RessortDialog;
import com.mirelia.fragment.RessortDialog_MembersInjector;
import com.mirelia.fragment.SearchResultFragment;
import com.mirelia.fragment.SearchResultFragment_MembersInjector;
import com.mirelia.fragment.ShopFragment;
import com.mirelia.fragment.ShopFragment_MembersInjector;
import com.mirelia.fragment.TabFragment;
import com.mirelia.fragment.TabFragment_MembersInjector;
import com.mirelia.modules.AppModule;
import com.mirelia.modules.AppModule_ProvideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvideAppBuildInfo$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvideArticleReadTimer$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvideArticleTimer$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvideCueEpaperManager$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvideDayPassManager$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvideEpaperInterstitialHandler$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvideGiftManager$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvideGson$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvideIabManager$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvideMusicService$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvideNotificationManager$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvideObjectBox$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvideOnboarding$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvidePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvideSharedPrefs$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvideSmartAd$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvideStageHelper$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.AppModule_ProvideVideoManager$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.RemoteModule;
import com.mirelia.modules.RemoteModule_ProvideAssetsApi$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.RemoteModule_ProvideEpaperApi$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.RemoteModule_ProvideLoggingInterceptor$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.RemoteModule_ProvidePatronApi$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.modules.RemoteModule_ProvidePresseInterceptor$diePresseNew_v7_0_4_b591_prodReleaseFactory;
import com.mirelia.push.PresseFirebaseMessagingService;
import com.mirelia.push.PresseFirebaseMessagingService_MembersInjector;
import com.mirelia.push.PushNotificationBookmarkWorker;
import com.mirelia.push.PushNotificationBookmarkWorker_AssistedFactory;
import com.mirelia.ui.article.activity.ArticleActivity;
import com.mirelia.ui.article.activity.ArticleActivity_MembersInjector;
import com.mirelia.ui.article.activity.ArticleReadTimer;
import com.mirelia.ui.article.activity.ArticleViewModel;
import com.mirelia.ui.article.activity.ArticleViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mirelia.ui.article.fragment.ArticleFragment;
import com.mirelia.ui.article.fragment.ArticleFragment_MembersInjector;
import com.mirelia.ui.bookmark.PresseBookmarkFragment;
import com.mirelia.ui.bookmark.PresseBookmarkFragment_MembersInjector;
import com.mirelia.ui.bookmark.PresseBookmarkViewModel;
import com.mirelia.ui.bookmark.PresseBookmarkViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mirelia.ui.devoptions.DevOptionsFragment;
import com.mirelia.ui.devoptions.DevOptionsFragment_MembersInjector;
import com.mirelia.ui.devoptions.DevOptionsViewModel;
import com.mirelia.ui.devoptions.DevOptionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mirelia.ui.myarticle.MyArticleFragment;
import com.mirelia.ui.myarticle.MyArticleFragment_MembersInjector;
import com.mirelia.ui.myarticle.MyArticleViewModel;
import com.mirelia.ui.myarticle.MyArticleViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mirelia.ui.newsticker.NewsTickerFragment;
import com.mirelia.ui.newsticker.NewsTickerFragment_MembersInjector;
import com.mirelia.ui.newsticker.NewsTickerViewModel;
import com.mirelia.ui.newsticker.NewsTickerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mirelia.ui.podcast.PodcastBottomSheetPlayer;
import com.mirelia.ui.podcast.PodcastBottomSheetPlayer_MembersInjector;
import com.mirelia.ui.podcast.PodcastBottomSheetViewModel;
import com.mirelia.ui.podcast.PodcastBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mirelia.ui.push.PushFragment;
import com.mirelia.ui.push.PushFragment_MembersInjector;
import com.mirelia.ui.push.PushViewModel;
import com.mirelia.ui.push.PushViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mirelia.ui.ressort.RessortFragment;
import com.mirelia.ui.ressort.RessortFragment_MembersInjector;
import com.mirelia.ui.ressort.RessortViewModel;
import com.mirelia.ui.ressort.RessortViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mirelia.ui.webview.WebViewActivity;
import com.mirelia.ui.webview.WebViewActivity_MembersInjector;
import com.mirelia.ui.webview.WebViewViewModel;
import com.mirelia.ui.webview.WebViewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mirelia.util.MusicServiceConnection;
import com.mirelia.util.Onboarding;
import com.mirelia.videoplayer.VideoManager;
import com.mirelia.videoplayer.VideoPlayerFullscreenActivity;
import com.mirelia.videoplayer.VideoPlayerFullscreenActivity_MembersInjector;
import com.mirelia.videoplayer.VideoPlayerService;
import com.mirelia.videoplayer.VideoPlayerService_MembersInjector;
import com.mirelia.views.bottomsheetdialog.BottomSheetAfterPurchaseFragment;
import com.mirelia.views.bottomsheetdialog.BottomSheetFragment;
import com.mirelia.views.bottomsheetdialog.BottomSheetFragment_MembersInjector;
import com.mirelia.views.bottomsheetdialog.BottomSheetSubsDialog;
import com.mirelia.views.bottomsheetdialog.BottomSheetSubsDialog_MembersInjector;
import com.mirelia.views.bottomsheetdialog.CustomBottomSheetDialogFragment;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Holds no state of its own; the private constructor prevents instances, and the static builder()
 * is the way into a root component.
 */
public final class DaggerPresseApplication_HiltComponents_SingletonC {

    // <editor-fold defaultstate="collapsed" desc="Component Management">

    private DaggerPresseApplication_HiltComponents_SingletonC() {
    }

    /**
     * Returns a new Builder on every call and shares nothing between builders, so two build()
     * calls produce two independent graphs, each with its own set of memoized instances.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects module instances before build(). Each setter rejects null at once through
     * checkNotNull and returns this for chaining. Calling a setter twice keeps the last module
     * passed.
     */
    public static final class Builder {

        /**
         * Stays null unless appModule(...) is called; build() then substitutes a freshly
         * constructed AppModule.
         */
        private AppModule appModule;

        /**
         * Has no default in build(). It must be supplied, because it is the source of the
         * application Context that most SingletonCImpl cases read.
         */
        private ApplicationContextModule applicationContextModule;

        /**
         * Stays null unless epaperModule(...) is called; build() then substitutes a new
         * EpaperModule, which only case 31 of the singleton switch reads.
         */
        private EpaperModule epaperModule;

        /**
         * Stays null unless remoteModule(...) is called; build() then substitutes a new
         * RemoteModule, used by the interceptor and API cases 7, 8, 12, 27 and 37.
         */
        private RemoteModule remoteModule;

        private Builder() {

        }

        /**
         * Null-checks the argument and then drops it, storing nothing. Calling this method or
         * skipping it leaves the built graph the same; only a null argument makes a difference, by
         * throwing.
         */
        @Deprecated
        public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
                HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule
                        fragmentGetContextFixModule) {
            Preconditions.checkNotNull(fragmentGetContextFixModule);
            return this;
        }

        /**
         * Same shape as the method above: a null argument throws, and any other value is ignored,
         * because the worker factory is assembled in SingletonCImpl from the three worker
         * providers, not from this module.
         */
        @Deprecated
        public Builder hiltWrapper_WorkerFactoryModule(
                HiltWrapper_WorkerFactoryModule workerFactoryModule) {
            Preconditions.checkNotNull(workerFactoryModule);
            return this;
        }

        /**
         * Stores the module used by every AppModule factory call in the singleton switch; a null
         * argument throws here, not later in build().
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * The one setter build() insists on. Passing the module here is what lets provideContext
         * return the application Context later.
         */
        public Builder applicationContextModule(
                ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * Overrides the default EpaperModule; the instance is passed to the epaper Picasso factory
         * in case 31 and to nothing else.
         */
        public Builder epaperModule(EpaperModule epaperModule) {
            this.epaperModule = Preconditions.checkNotNull(epaperModule);
            return this;
        }

        /**
         * Overrides the default RemoteModule used for the interceptors and for the SafePatronApi,
         * SafeAssetsApi and SafeEpaperApi factories.
         */
        public Builder remoteModule(RemoteModule remoteModule) {
            this.remoteModule = Preconditions.checkNotNull(remoteModule);
            return this;
        }

        /**
         * Fills in defaults for the three modules that can be created without arguments and fails
         * fast on the one that cannot. Example: builder().applicationContextModule(m).build()
         * yields a root component using m plus new AppModule, EpaperModule and RemoteModule
         * instances. Omitting applicationContextModule throws even when all three other modules
         * were supplied.
         */
        public PresseApplication_HiltComponents.SingletonC build() {
            if (appModule == null) {
                appModule = new AppModule();
            }
            // checkBuilderRequirement throws an IllegalStateException naming
            // ApplicationContextModule when the field is still null; the later defaults are then
            // never created.
            Preconditions.checkBuilderRequirement(applicationContextModule,
                    ApplicationContextModule.class);
            if (epaperModule == null) {
                epaperModule = new EpaperModule();
            }
            if (remoteModule == null) {
                remoteModule = new RemoteModule();
            }
            // Construction runs SingletonCImpl.initialize, which only installs providers. No
            // manager, API or storage object exists until something first calls get() on its
            // provider.
            return new SingletonCImpl(appModule, applicationContextModule, epaperModule,
                    remoteModule);
        }
    }

    /**
     * Needs no seed value, so build() can be called straight away. Each build yields a new
     * retained component with its own memoized lifecycle provider, while all of them share the one
     * SingletonCImpl.
     */
    private static final class ActivityRetainedCBuilder
            implements PresseApplication_HiltComponents.ActivityRetainedC.Builder {

        /**
         * Parent root component handed to every retained component this builder creates.
         */
        private final SingletonCImpl singletonCImpl;

        private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public PresseApplication_HiltComponents.ActivityRetainedC build() {
            return new ActivityRetainedCImpl(singletonCImpl);
        }
    }

    /**
     * Builds one activity component per call. activity(...) must be called before build(), or the
     * requirement check throws.
     */
    private static final class ActivityCBuilder
            implements PresseApplication_HiltComponents.ActivityC.Builder {

        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Null until activity(...) is called; checkNotNull in that setter stops a null from ever
         * being stored here.
         */
        private Activity activity;

        private ActivityCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public PresseApplication_HiltComponents.ActivityC build() {
            // Fails with an IllegalStateException naming Activity when activity(...) was never
            // called on this builder.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // The new activity component shares the root and retained components this builder was
            // created with, so every activity under one retained component reads the same
            // singleton instances.
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }
    }

    /**
     * Carries the two per-ViewModel inputs, a SavedStateHandle and a ViewModelLifecycle, both of
     * which must be set before build().
     */
    private static final class ViewModelCBuilder
            implements PresseApplication_HiltComponents.ViewModelC.Builder {

        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Held until build(), which hands it to ViewModelCImpl; it then reaches the ViewModels
         * built by cases 0, 1 and 12 of that component's switch.
         */
        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public PresseApplication_HiltComponents.ViewModelC build() {
            // The two requirement checks run in this order, so when both inputs are missing the
            // error names SavedStateHandle.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            // Each build returns a new ViewModelCImpl that owns the given handle, so ViewModels
            // from different builds do not share a SavedStateHandle.
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle,
                    viewModelLifecycle);
        }
    }

    /**
     * Creates service components straight under the root component, with no activity or retained
     * parent involved.
     */
    private static final class ServiceCBuilder
            implements PresseApplication_HiltComponents.ServiceC.Builder {

        private final SingletonCImpl singletonCImpl;

        private Service service;

        private ServiceCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public ServiceCBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public PresseApplication_HiltComponents.ServiceC build() {
            // Throws an IllegalStateException naming Service if service(...) was not called first.
            Preconditions.checkBuilderRequirement(service, Service.class);
            // The resulting ServiceCImpl reads its singletons from the same root component as
            // activities and fragments do.
            return new ServiceCImpl(singletonCImpl, service);
        }
    }

    /**
     * Builds a view component under an activity, keeping all three ancestors so the result can
     * reach the same shared instances.
     */
    private static final class ViewCBuilder
            implements PresseApplication_HiltComponents.ViewC.Builder {

        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private View view;

        private ViewCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public ViewCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public PresseApplication_HiltComponents.ViewC build() {
            // A view must be supplied through view(...) before build(); otherwise the requirement
            // check throws.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
        }
    }

    /**
     * Like ViewCBuilder, but it also carries the fragment component, so a view created inside a
     * fragment knows that fragment's component as well.
     */
    private static final class ViewWithFragmentCBuilder
            implements PresseApplication_HiltComponents.ViewWithFragmentC.Builder {

        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        private View view;

        private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                FragmentCImpl fragmentCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }

        @Override
        public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public PresseApplication_HiltComponents.ViewWithFragmentC build() {
            // Throws when view(...) was not called; the stored parents are final and always
            // present, so only the View is checked.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl,
                    fragmentCImpl, view);
        }
    }

    /**
     * Created by ActivityCImpl.fragmentComponentBuilder with the activity's own component, so a
     * fragment's component is always nested under the activity that hosts it.
     */
    private static final class FragmentCBuilder
            implements PresseApplication_HiltComponents.FragmentC.Builder {

        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private Fragment fragment;

        private FragmentCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public PresseApplication_HiltComponents.FragmentC build() {
            // Throws an IllegalStateException naming Fragment when fragment(...) was never called.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl,
                    fragment);
        }
    }

    /**
     * Serves ViewModels for one SavedStateHandle. initialize installs fourteen SwitchingProviders
     * numbered 0 to 13, and getHiltViewModelMap exposes them under the ViewModels' fully qualified
     * class names. None of these providers is wrapped in DoubleCheck, so every get() builds a new
     * ViewModel. The managers and APIs passed into it still come from SingletonCImpl's memoizing
     * providers, so they are the same instances each time.
     */
    private static final class ViewModelCImpl
            extends PresseApplication_HiltComponents.ViewModelC {

        /**
         * The only per-ViewModel input kept after construction. Cases 0, 1 and 12 read it inside
         * get(), so any ViewModel those cases build from this component receives this exact
         * handle.
         */
        private final SavedStateHandle savedStateHandle;

        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Self reference handed to each SwitchingProvider. Field initializers run before the
         * constructor body, so it is already set when initialize runs.
         */
        private final ViewModelCImpl viewModelCImpl = this;

        /**
         * Provider for the activity-package ArticleViewModel, selected by id 0.
         */
        private Provider<ArticleViewModel> articleViewModelProvider;

        /**
         * Provider for the fragment-package ArticleViewModel, which shares the simple name
         * ArticleViewModel. The fully qualified type here and the full class-name keys in the map
         * keep the two apart.
         */
        private Provider<com.mirelia.ui.article.fragment.ArticleViewModel> articleViewModelProvider2;

        private Provider<DevOptionsViewModel> devOptionsViewModelProvider;

        /**
         * Provider for EpaperArchiveViewModel, id 3. Its get() forces the SafeEpaperApi and
         * CueEpaperManager singletons the first time either is needed.
         */
        private Provider<EpaperArchiveViewModel> epaperArchiveViewModelProvider;

        private Provider<EpaperFragmentViewModel> epaperFragmentViewModelProvider;

        private Provider<EpaperMySectionViewModel> epaperMySectionViewModelProvider;

        private Provider<EpaperOverviewViewmodel> epaperOverviewViewmodelProvider;

        private Provider<MyArticleViewModel> myArticleViewModelProvider;

        private Provider<NewsTickerViewModel> newsTickerViewModelProvider;

        /**
         * Provider for PodcastBottomSheetViewModel, id 9, built from MusicServiceConnection and
         * PrefRepo only.
         */
        private Provider<PodcastBottomSheetViewModel> podcastBottomSheetViewModelProvider;

        private Provider<PresseBookmarkViewModel> presseBookmarkViewModelProvider;

        private Provider<PushViewModel> pushViewModelProvider;

        private Provider<RessortViewModel> ressortViewModelProvider;

        private Provider<WebViewViewModel> webViewViewModelProvider;

        /**
         * Stores the parents and the handle first, then calls initialize. The providers read the
         * handle only inside get(), so they would still see it even if it were assigned later in
         * the constructor.
         */
        private ViewModelCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
                ViewModelLifecycle viewModelLifecycleParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.savedStateHandle = savedStateHandleParam;
            initialize(savedStateHandleParam, viewModelLifecycleParam);

        }

        /**
         * Each id passed here must equal the case label that builds the field's declared type. The
         * cast in SwitchingProvider.get is unchecked, so a mismatched id would not fail here; it
         * would show up as a ClassCastException where the wrong ViewModel is first used.
         */
        private void initialize(final SavedStateHandle savedStateHandleParam,
                final ViewModelLifecycle viewModelLifecycleParam) {
            this.articleViewModelProvider = new SwitchingProvider<>(singletonCImpl,
                    activityRetainedCImpl, viewModelCImpl, 0);
            this.articleViewModelProvider2 = new SwitchingProvider<>(singletonCImpl,
                    activityRetainedCImpl, viewModelCImpl, 1);
            this.devOptionsViewModelProvider = new SwitchingProvider<>(singletonCImpl,
                    activityRetainedCImpl, viewModelCImpl, 2);
            this.epaperArchiveViewModelProvider = new SwitchingProvider<>(singletonCImpl,
                    activityRetainedCImpl, viewModelCImpl, 3);
            this.epaperFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl,
                    activityRetainedCImpl, viewModelCImpl, 4);
            this.epaperMySectionViewModelProvider = new SwitchingProvider<>(singletonCImpl,
                    activityRetainedCImpl, viewModelCImpl, 5);
            this.epaperOverviewViewmodelProvider = new SwitchingProvider<>(singletonCImpl,
                    activityRetainedCImpl, viewModelCImpl, 6);
            this.myArticleViewModelProvider = new SwitchingProvider<>(singletonCImpl,
                    activityRetainedCImpl, viewModelCImpl, 7);
            this.newsTickerViewModelProvider = new SwitchingProvider<>(singletonCImpl,
                    activityRetainedCImpl, viewModelCImpl, 8);
            this.podcastBottomSheetViewModelProvider = new SwitchingProvider<>(singletonCImpl,
                    activityRetainedCImpl, viewModelCImpl, 9);
            this.presseBookmarkViewModelProvider = new SwitchingProvider<>(singletonCImpl,
                    activityRetainedCImpl, viewModelCImpl, 10);
            this.pushViewModelProvider = new SwitchingProvider<>(singletonCImpl,
                    activityRetainedCImpl, viewModelCImpl, 11);
            this.ressortViewModelProvider = new SwitchingProvider<>(singletonCImpl,
                    activityRetainedCImpl, viewModelCImpl, 12);
            this.webViewViewModelProvider = new SwitchingProvider<>(singletonCImpl,
                    activityRetainedCImpl, viewModelCImpl, 13);
        }

        /**
         * Builds a new immutable map on every call from the fourteen providers. The keys are fully
         * qualified names, so the two ArticleViewModel classes get separate entries. The raw
         * Provider casts let each typed provider sit under the shared Provider<ViewModel> value
         * type. Guava's builder rejects a repeated key at build(), so a duplicated entry throws
         * here. Example: looking up "com.mirelia.ui.push.PushViewModel" gives
         * pushViewModelProvider, whose get() runs case 11.
         */
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            return ImmutableMap
                    .<String, Provider<ViewModel>>builderWithExpectedSize(14)
                    .put("com.mirelia.ui.article.activity.ArticleViewModel",
                            (Provider) articleViewModelProvider)
                    .put("com.mirelia.ui.article.fragment.ArticleViewModel",
                            (Provider) articleViewModelProvider2)
                    .put("com.mirelia.ui.devoptions.DevOptionsViewModel",
                            (Provider) devOptionsViewModelProvider)
                    .put("com.mirelia.epaper.archive.EpaperArchiveViewModel",
                            (Provider) epaperArchiveViewModelProvider)
                    .put("com.mirelia.epaper.main.EpaperFragmentViewModel",
                            (Provider) epaperFragmentViewModelProvider)
                    .put("com.mirelia.epaper.mysection.EpaperMySectionViewModel",
                            (Provider) epaperMySectionViewModelProvider)
                    .put("com.mirelia.epaper.overview.EpaperOverviewViewmodel",
                            (Provider) epaperOverviewViewmodelProvider)
                    .put("com.mirelia.ui.myarticle.MyArticleViewModel",
                            (Provider) myArticleViewModelProvider)
                    .put("com.mirelia.ui.newsticker.NewsTickerViewModel",
                            (Provider) newsTickerViewModelProvider)
                    .put("com.mirelia.ui.podcast.PodcastBottomSheetViewModel",
                            (Provider) podcastBottomSheetViewModelProvider)
                    .put("com.mirelia.ui.bookmark.PresseBookmarkViewModel",
                            (Provider) presseBookmarkViewModelProvider)
                    .put("com.mirelia.ui.push.PushViewModel", (Provider) pushViewModelProvider)
                    .put("com.mirelia.ui.ressort.RessortViewModel",
                            (Provider) ressortViewModelProvider)
                    .put("com.mirelia.ui.webview.WebViewViewModel",
                            (Provider) webViewViewModelProvider)
                    .build();
        }

        /**
         * One class stands in for all fourteen ViewModel factories. The id fixed at creation
         * selects which constructor get() runs, and dependencies are fetched from the root
         * component at that moment, not when the provider is made. A provider can therefore be
         * created in initialize before any singleton it needs exists.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {

            private final SingletonCImpl singletonCImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final ViewModelCImpl viewModelCImpl;

            /**
             * Valid values are 0 to 13, matching the fourteen cases below; any other value reaches
             * the AssertionError in default.
             */
            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl,
                    ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl,
                    int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            @Override
            @SuppressWarnings("unchecked")
            public T get() {
                switch (id) {
                    case 0:
                        // Activity-package ArticleViewModel: eleven arguments. The Context is
                        // taken straight from the module through provideContext, not through a
                        // provider field, and this component's SavedStateHandle comes last. On a
                        // fresh graph, the TrackingManager lookup alone builds a long chain that
                        // includes DataLakeManager, SafePatronApi, AccessManager and
                        // ContentStorage.
                        return (T) new ArticleViewModel(
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.bindPrefManagerProvider.get(),
                                singletonCImpl.provideArticleTimer$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideArticleReadTimer$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.dataLakeManagerProvider.get(),
                                singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideGiftManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.bindBookmarkStorageProvider.get(),
                                viewModelCImpl.savedStateHandle
                        );

                    case 1:
                        // Fragment-package ArticleViewModel: within this switch it is the only
                        // case that constructs a CxenseManager, a new one for each ViewModel. Of
                        // its other thirteen arguments, twelve are shared instances and one is the
                        // handle.
                        return (T) new
                                com.mirelia.ui.article.fragment.ArticleViewModel(
                                singletonCImpl.userDataManagerProvider.get(),
                                singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.bindPrefManagerProvider.get(),
                                singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.dataLakeManagerProvider.get(),
                                singletonCImpl.provideGiftManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.didomiManagerProvider.get(),
                                singletonCImpl.provideMusicService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                viewModelCImpl.savedStateHandle,
                                singletonCImpl.provideStageHelper$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.bindContentStorageProvider.get(),
                                new CxenseManager()
                        );

                    case 2:
                        // DevOptionsViewModel takes four shared instances and no handle: PrefRepo,
                        // SmartAd, SafePatronApi and AuthorStorage. Requesting it first builds
                        // SmartAd, which needs AppBuildInfo, AccessManager and PrefRepo.
                        return (T) new DevOptionsViewModel(
                                singletonCImpl.bindPrefManagerProvider.get(),
                                singletonCImpl.provideSmartAd$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.bindAuthorStorageProvider.get()
                        );

                    case 3:
                        // Takes six shared instances; these include SafeEpaperApi and
                        // CueEpaperManager, so the first request creates both through singleton
                        // cases 37 and 34.
                        return (T) new EpaperArchiveViewModel(
                                singletonCImpl.provideEpaperApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideCueEpaperManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.userDataManagerProvider.get(),
                                singletonCImpl.provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get()
                        );

                    case 4:
                        // Single dependency. If this is the first request in a run,
                        // CueEpaperManager (case 34) is built here and pulls in TrackingManager,
                        // AccessManager and CoreBaseUtils.
                        return (T) new EpaperFragmentViewModel(
                                singletonCImpl.provideCueEpaperManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get());

                    case 5:
                        // Gets the application Context directly from the module and the shared
                        // CueEpaperManager; no handle is involved.
                        return (T) new EpaperMySectionViewModel(
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.provideCueEpaperManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get()
                        );

                    case 6:
                        // Eight arguments, the largest set among the epaper ViewModels. It is the
                        // only ViewModel in this switch that also receives CoreBaseUtils.
                        return (T) new EpaperOverviewViewmodel(
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.provideEpaperApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideCueEpaperManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.userDataManagerProvider.get(),
                                singletonCImpl.provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get()
                        );

                    case 7:
                        // Three shared instances: BookmarkService, PrefRepo and ContentStorage,
                        // each from a memoizing provider.
                        return (T) new MyArticleViewModel(
                                singletonCImpl.provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.bindPrefManagerProvider.get(),
                                singletonCImpl.bindContentStorageProvider.get());

                    case 8:
                        // Only the shared SafePatronApi; that provider is the DelegateFactory
                        // whose target initialize sets before it returns.
                        return (T) new NewsTickerViewModel(
                                singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get());

                    case 9:
                        // MusicServiceConnection and PrefRepo, both singletons, so every
                        // PodcastBottomSheetViewModel from this graph talks to the same connection
                        // object.
                        return (T) new PodcastBottomSheetViewModel(
                                singletonCImpl.provideMusicService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.bindPrefManagerProvider.get());

                    case 10:
                        // Three shared instances: BookmarkService, PrefRepo and PianoAbohubApi.
                        return (T) new PresseBookmarkViewModel(
                                singletonCImpl.provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.bindPrefManagerProvider.get(),
                                singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get()
                        );

                    case 11:
                        // The Context from the module plus three shared instances, with
                        // TrackingManager last.
                        return (T) new PushViewModel(
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.bindPrefManagerProvider.get(),
                                singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get()
                        );

                    case 12:
                        // Six arguments, ending with this component's SavedStateHandle. It is one
                        // of only three cases here, with 0 and 1, that reads the handle.
                        return (T) new RessortViewModel(
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.bindPrefManagerProvider.get(),
                                singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                viewModelCImpl.savedStateHandle
                        );

                    case 13:
                        // Five shared instances. It uses the same four-way mix of PianoAbohubApi,
                        // UserDataManager, AccessManager and BookmarkService that case 3 uses,
                        // plus PrefRepo.
                        return (T) new WebViewViewModel(
                                singletonCImpl.bindPrefManagerProvider.get(),
                                singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.userDataManagerProvider.get(),
                                singletonCImpl.provideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get());

                    default:
                        // Reached only if a provider was created with an id outside 0 to 13; the
                        // error carries the id, so the bad value is visible in the stack trace.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Per-activity component. It builds nothing of its own; instead it hands out child builders
     * for fragments, views and ViewModels and fills activity fields from the root's providers.
     * Each non-empty inject method delegates to a private helper that sets fields through that
     * class's MembersInjector, reading each value from a singleton provider.
     */
    private static final class ActivityCImpl
            extends PresseApplication_HiltComponents.ActivityC {

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final SingletonCImpl singletonCImpl;

        /**
         * Self reference passed to the fragment and view builders, so their components point back
         * to this activity's component.
         */
        private final ActivityCImpl activityCImpl = this;

        private ActivityCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl,
                Activity activityParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        /**
         * Pairs the ViewModel key set with a new, unbuilt ViewModelCBuilder. Fresh objects are
         * made on every call, and fragments reuse this method through FragmentCImpl, so ViewModels
         * requested from a fragment use the same keys and the same retained parent.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    getViewModelKeys(),
                    new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
        }

        /**
         * Returns fourteen keys, one for each ViewModel class in getHiltViewModelMap, each taken
         * from that class's KeyModule factory. Adding a ViewModel therefore means touching this
         * set, the map, the provider fields and the SwitchingProvider switch together.
         */
        @Override
        public Set<String> getViewModelKeys() {
            return ImmutableSet.of(ArticleViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    com.mirelia.ui.article.fragment.ArticleViewModel_HiltModules_KeyModule_ProvideFactory
                            .provide(),
                    DevOptionsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    EpaperArchiveViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    EpaperFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    EpaperMySectionViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    EpaperOverviewViewmodel_HiltModules_KeyModule_ProvideFactory.provide(),
                    MyArticleViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    NewsTickerViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    PodcastBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    PresseBookmarkViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    PushViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    RessortViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    WebViewViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        }

        /**
         * Returns an unbuilt builder on each call; the caller must supply the handle and lifecycle
         * before build().
         */
        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        /**
         * Fragment components created from this builder record this activity component as their
         * parent.
         */
        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        /**
         * Views attached directly to the activity get a ViewCImpl with this component as parent,
         * with no fragment involved.
         */
        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        /**
         * Delegates to a helper that returns the instance; the return value is dropped here
         * because injection only sets fields on the object passed in.
         */
        @Override
        public void injectBaseActivity(BaseActivity baseActivity) {
            injectBaseActivity2(baseActivity);
        }

        @Override
        public void injectFontSizeActivity(FontSizeActivity fontSizeActivity) {
            injectFontSizeActivity2(fontSizeActivity);
        }

        @Override
        public void injectGalleryActivity(GalleryActivity galleryActivity) {
            injectGalleryActivity2(galleryActivity);
        }

        /**
         * LicenseActivity receives no members from this component, so the call returns without
         * touching the activity.
         */
        @Override
        public void injectLicenseActivity(LicenseActivity licenseActivity) {
        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
            injectMainActivity2(mainActivity);
        }

        /**
         * MapActivity receives no members; the body is empty.
         */
        @Override
        public void injectMapActivity(MapActivity mapActivity) {
        }

        /**
         * PictureActivity receives no members; the body is empty.
         */
        @Override
        public void injectPictureActivity(PictureActivity pictureActivity) {
        }

        @Override
        public void injectProcessedRessortActivity(
                ProcessedRessortActivity processedRessortActivity) {
            injectProcessedRessortActivity2(processedRessortActivity);
        }

        @Override
        public void injectSearchResultActivity(SearchResultActivity searchResultActivity) {
            injectSearchResultActivity2(searchResultActivity);
        }

        @Override
        public void injectTabletRessortActivity(TabletRessortActivity tabletRessortActivity) {
            injectTabletRessortActivity2(tabletRessortActivity);
        }

        @Override
        public void injectVideoActivity(VideoActivity videoActivity) {
            injectVideoActivity2(videoActivity);
        }

        /**
         * WebViewRedirectActivity receives no members; the body is empty.
         */
        @Override
        public void injectWebViewRedirectActivity(
                WebViewRedirectActivity webViewRedirectActivity) {
        }

        @Override
        public void injectArticleActivity(ArticleActivity articleActivity) {
            injectArticleActivity2(articleActivity);
        }

        @Override
        public void injectWebViewActivity(WebViewActivity webViewActivity) {
            injectWebViewActivity2(webViewActivity);
        }

        @Override
        public void injectVideoPlayerFullscreenActivity(
                VideoPlayerFullscreenActivity videoPlayerFullscreenActivity) {
            injectVideoPlayerFullscreenActivity2(videoPlayerFullscreenActivity);
        }

        /**
         * Unlike the other activities, this one gets a SelmemexManager built on the spot rather
         * than a singleton, so each injection produces a new manager. That manager receives
         * TrackingManager lazily, the application Context and the shared Gson. The same
         * TrackingManager instance also goes straight into the activity's own field.
         */
        @Override
        public void injectARScannerActivity(ARScannerActivity arScannerActivity) {
            ARScannerActivity_MembersInjector.injectTrackingManager(arScannerActivity,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider.get());
            ARScannerActivity_MembersInjector.injectSelmemexManager(arScannerActivity, new SelmemexManager(
                    DoubleCheck.lazy(singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider),
                    ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                    singletonCImpl.provideGson$diePresseNew_v7_0_4_b591_prodReleaseProvider.get()));
        }

        /**
         * Sets the two BaseActivity fields. SearchResultActivity, ArticleActivity and
         * WebViewActivity repeat these same two calls before their own fields, so their inherited
         * fields are filled first.
         */
        private BaseActivity injectBaseActivity2(BaseActivity instance) {
            BaseActivity_MembersInjector.injectPianoAbohubApi(instance,
                    singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            BaseActivity_MembersInjector.injectCoreBaseUtils(instance,
                    singletonCImpl.provideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * One field, the shared TrackingManager.
         */
        private FontSizeActivity injectFontSizeActivity2(FontSizeActivity instance) {
            FontSizeActivity_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Seven fields. On a fresh graph the first of them, PrefRepo, forces Gson,
         * SharedPreferences and PrefRepoImpl (cases 4, 5 and 3); later fields reuse whatever
         * earlier lookups have already built.
         */
        private GalleryActivity injectGalleryActivity2(GalleryActivity instance) {
            GalleryActivity_MembersInjector.injectPrefRepo(instance,
                    singletonCImpl.bindPrefManagerProvider.get());
            GalleryActivity_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            GalleryActivity_MembersInjector.injectPatronApi(instance,
                    singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            GalleryActivity_MembersInjector.injectBookmarkService(instance,
                    singletonCImpl.provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            GalleryActivity_MembersInjector.injectPianoAbohubApi(instance,
                    singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            GalleryActivity_MembersInjector.injectAccessManager(instance,
                    singletonCImpl.provideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            GalleryActivity_MembersInjector.injectBookmarkStorage(instance,
                    singletonCImpl.bindBookmarkStorageProvider.get());
            return instance;
        }

        /**
         * Eleven fields, the most among the activities. Because DidomiManager is requested first
         * and takes TrackingManager lazily, it can be finished before the TrackingManager lookup
         * on the next line starts its own chain of construction.
         */
        private MainActivity injectMainActivity2(MainActivity instance) {
            MainActivity_MembersInjector.injectDidomiManager(instance,
                    singletonCImpl.didomiManagerProvider.get());
            MainActivity_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            MainActivity_MembersInjector.injectDataLakeManager(instance,
                    singletonCImpl.dataLakeManagerProvider.get());
            MainActivity_MembersInjector.injectBookmarkService(instance,
                    singletonCImpl.provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            MainActivity_MembersInjector.injectPlayerManager(instance,
                    singletonCImpl.provideVideoManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            MainActivity_MembersInjector.injectPrefRepo(instance,
                    singletonCImpl.bindPrefManagerProvider.get());
            MainActivity_MembersInjector.injectAccessManager(instance,
                    singletonCImpl.provideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            MainActivity_MembersInjector.injectPatronApi(instance,
                    singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            MainActivity_MembersInjector.injectPianoAbohubApi(instance,
                    singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            MainActivity_MembersInjector.injectEpaperInterstitialHandler(instance,
                    singletonCImpl.provideEpaperInterstitialHandler$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            MainActivity_MembersInjector.injectOnboarding(instance,
                    singletonCImpl.provideOnboarding$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Only TrackingManager is set.
         */
        private ProcessedRessortActivity injectProcessedRessortActivity2(
                ProcessedRessortActivity instance) {
            ProcessedRessortActivity_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Sets the two BaseActivity fields, then SearchResultActivity's own TrackingManager field.
         */
        private SearchResultActivity injectSearchResultActivity2(SearchResultActivity instance) {
            BaseActivity_MembersInjector.injectPianoAbohubApi(instance,
                    singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            BaseActivity_MembersInjector.injectCoreBaseUtils(instance,
                    singletonCImpl.provideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            SearchResultActivity_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Only PrefRepo is set.
         */
        private TabletRessortActivity injectTabletRessortActivity2(
                TabletRessortActivity instance) {
            TabletRessortActivity_MembersInjector.injectPrefRepo(instance,
                    singletonCImpl.bindPrefManagerProvider.get());
            return instance;
        }

        /**
         * AccessManager first, then PianoAbohubApi. The AccessManager lookup already builds
         * PianoAbohubApi through IabManager, so the second lookup returns the memoized instance.
         */
        private VideoActivity injectVideoActivity2(VideoActivity instance) {
            VideoActivity_MembersInjector.injectAccessManager(instance,
                    singletonCImpl.provideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            VideoActivity_MembersInjector.injectPianoAbohubApi(instance,
                    singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Sets the two BaseActivity fields, then four ArticleActivity fields. GiftManager, the
         * first of those, needs AccessManager, SafePatronApi, PianoAbohubApi, PrefRepo and
         * DayPassManager, so most of that is built here if nothing earlier asked for it.
         */
        private ArticleActivity injectArticleActivity2(ArticleActivity instance) {
            BaseActivity_MembersInjector.injectPianoAbohubApi(instance,
                    singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            BaseActivity_MembersInjector.injectCoreBaseUtils(instance,
                    singletonCImpl.provideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            ArticleActivity_MembersInjector.injectGiftManager(instance,
                    singletonCImpl.provideGiftManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            ArticleActivity_MembersInjector.injectDayPassManager(instance,
                    singletonCImpl.provideDayPassManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            ArticleActivity_MembersInjector.injectPrefRepo(instance,
                    singletonCImpl.bindPrefManagerProvider.get());
            ArticleActivity_MembersInjector.injectSmartAd(instance,
                    singletonCImpl.provideSmartAd$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Sets the two BaseActivity fields, then five WebViewActivity fields, ending with the
         * shared Gson.
         */
        private WebViewActivity injectWebViewActivity2(WebViewActivity instance) {
            BaseActivity_MembersInjector.injectPianoAbohubApi(instance,
                    singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            BaseActivity_MembersInjector.injectCoreBaseUtils(instance,
                    singletonCImpl.provideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            WebViewActivity_MembersInjector.injectDidomiManager(instance,
                    singletonCImpl.didomiManagerProvider.get());
            WebViewActivity_MembersInjector.injectAccessManager(instance,
                    singletonCImpl.provideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            WebViewActivity_MembersInjector.injectUserDataManager(instance,
                    singletonCImpl.userDataManagerProvider.get());
            WebViewActivity_MembersInjector.injectBookmarkService(instance,
                    singletonCImpl.provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            WebViewActivity_MembersInjector.injectGson(instance,
                    singletonCImpl.provideGson$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Receives the same VideoManager singleton that MainActivity, the fragments and
         * VideoPlayerService get, so all of them work against one manager.
         */
        private VideoPlayerFullscreenActivity injectVideoPlayerFullscreenActivity2(
                VideoPlayerFullscreenActivity instance) {
            VideoPlayerFullscreenActivity_MembersInjector.injectPlayerManager(instance,
                    singletonCImpl.provideVideoManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }
    }

    /**
     * Per-fragment component. It keeps the root, retained and activity components, delegates
     * ViewModel factory requests to its activity, and fills fragment fields from singleton
     * providers through private helpers, one for each fragment type that has fields to set.
     */
    private static final class FragmentCImpl
            extends PresseApplication_HiltComponents.FragmentC {

        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        /**
         * Self reference passed into ViewWithFragmentCBuilder, so views created inside the
         * fragment know this component.
         */
        private final FragmentCImpl fragmentCImpl = this;

        private FragmentCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                Fragment fragmentParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;

        }

        /**
         * Does not build its own factory; it returns the activity's, so fragment ViewModels use
         * the activity's key set and retained parent.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        /**
         * A new builder on every call; the caller must still provide the View before build().
         */
        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl,
                    fragmentCImpl);
        }

        /**
         * BaseFragment receives no members; the body is empty.
         */
        @Override
        public void injectBaseFragment(
                BaseFragment baseFragment) {
        }

        /**
         * BottomSheetAfterPurchaseFragment receives no members; the body is empty.
         */
        @Override
        public void injectBottomSheetAfterPurchaseFragment(
                BottomSheetAfterPurchaseFragment bottomSheetAfterPurchaseFragment) {
        }

        /**
         * CustomBottomSheetDialogFragment receives no members; the body is empty.
         */
        @Override
        public void injectCustomBottomSheetDialogFragment(
                CustomBottomSheetDialogFragment customBottomSheetDialogFragment) {
        }

        /**
         * EpaperFragment receives no members; the body is empty.
         */
        @Override
        public void injectEpaperFragment(EpaperFragment epaperFragment) {
        }

        @Override
        public void injectEpaperArchiveBottomSheet(
                EpaperArchiveBottomSheet epaperArchiveBottomSheet) {
            injectEpaperArchiveBottomSheet2(epaperArchiveBottomSheet);
        }

        @Override
        public void injectEpaperBookmarkFragment(EpaperBookmarkFragment epaperBookmarkFragment) {
            injectEpaperBookmarkFragment2(epaperBookmarkFragment);
        }

        @Override
        public void injectEPaperSubsDialog(EPaperSubsDialog ePaperSubsDialog) {
            injectEPaperSubsDialog2(ePaperSubsDialog);
        }

        @Override
        public void injectEpaperMySectionFragment(EpaperMySectionFragment epaperMySectionFragment) {
            injectEpaperMySectionFragment2(epaperMySectionFragment);
        }

        @Override
        public void injectEpaperOverviewFragment(EpaperOverviewFragment epaperOverviewFragment) {
            injectEpaperOverviewFragment2(epaperOverviewFragment);
        }

        @Override
        public void injectAuthorPushPrefsFragment(AuthorPushPrefsFragment authorPushPrefsFragment) {
            injectAuthorPushPrefsFragment2(authorPushPrefsFragment);
        }

        @Override
        public void injectDayPassExpiredDialog(DayPassExpiredDialog dayPassExpiredDialog) {
            injectDayPassExpiredDialog2(dayPassExpiredDialog);
        }

        @Override
        public void injectHeadlinesFragment(HeadlinesFragment headlinesFragment) {
            injectHeadlinesFragment2(headlinesFragment);
        }

        @Override
        public void injectHotFragment(HotFragment hotFragment) {
            injectHotFragment2(hotFragment);
        }

        @Override
        public void injectMoreFragment(MoreFragment moreFragment) {
            injectMoreFragment2(moreFragment);
        }

        @Override
        public void injectNewsFragment(NewsFragment newsFragment) {
            injectNewsFragment2(newsFragment);
        }

        @Override
        public void injectReadArticleFragment(ReadArticleFragment readArticleFragment) {
            injectReadArticleFragment2(readArticleFragment);
        }

        @Override
        public void injectRessortDialog(RessortDialog ressortDialog) {
            injectRessortDialog2(ressortDialog);
        }

        @Override
        public void injectSearchResultFragment(SearchResultFragment searchResultFragment) {
            injectSearchResultFragment2(searchResultFragment);
        }

        @Override
        public void injectShopFragment(ShopFragment shopFragment) {
            injectShopFragment2(shopFragment);
        }

        @Override
        public void injectTabFragment(TabFragment tabFragment) {
            injectTabFragment2(tabFragment);
        }

        @Override
        public void injectArticleFragment(
                ArticleFragment articleFragment) {
            injectArticleFragment2(articleFragment);
        }

        @Override
        public void injectPresseBookmarkFragment(
                PresseBookmarkFragment presseBookmarkFragment) {
            injectPresseBookmarkFragment2(presseBookmarkFragment);
        }

        @Override
        public void injectDevOptionsFragment(DevOptionsFragment devOptionsFragment) {
            injectDevOptionsFragment2(devOptionsFragment);
        }

        @Override
        public void injectMyArticleFragment(MyArticleFragment myArticleFragment) {
            injectMyArticleFragment2(myArticleFragment);
        }

        @Override
        public void injectNewsTickerFragment(NewsTickerFragment newsTickerFragment) {
            injectNewsTickerFragment2(newsTickerFragment);
        }

        @Override
        public void injectPodcastBottomSheetPlayer(
                PodcastBottomSheetPlayer podcastBottomSheetPlayer) {
            injectPodcastBottomSheetPlayer2(podcastBottomSheetPlayer);
        }

        @Override
        public void injectPushFragment(PushFragment pushFragment) {
            injectPushFragment2(pushFragment);
        }

        @Override
        public void injectRessortFragment(RessortFragment ressortFragment) {
            injectRessortFragment2(ressortFragment);
        }

        @Override
        public void injectBottomSheetFragment(BottomSheetFragment bottomSheetFragment) {
            injectBottomSheetFragment2(bottomSheetFragment);
        }

        @Override
        public void injectBottomSheetSubsDialog(BottomSheetSubsDialog bottomSheetSubsDialog) {
            injectBottomSheetSubsDialog2(bottomSheetSubsDialog);
        }

        /**
         * Only the epaper Picasso instance is set; it comes from EpaperModule (case 31), not
         * AppModule.
         */
        private EpaperArchiveBottomSheet injectEpaperArchiveBottomSheet2(
                EpaperArchiveBottomSheet instance) {
            EpaperArchiveBottomSheet_MembersInjector.injectPicassoEpaper(instance,
                    singletonCImpl.providePicassoEpaper$epaper_releaseProvider.get());
            return instance;
        }

        /**
         * One field, the shared TrackingManager.
         */
        private EpaperBookmarkFragment injectEpaperBookmarkFragment2(
                EpaperBookmarkFragment instance) {
            EpaperBookmarkFragment_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Three fields. IabManager needs DataLakeManager, so on a fresh graph this chain also
         * builds SafePatronApi and DidomiManager.
         */
        private EPaperSubsDialog injectEPaperSubsDialog2(EPaperSubsDialog instance) {
            EPaperSubsDialog_MembersInjector.injectPianoAbohubApi(instance,
                    singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            EPaperSubsDialog_MembersInjector.injectIabManager(instance,
                    singletonCImpl.provideIabManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            EPaperSubsDialog_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Picasso first, then TrackingManager. Both are singletons, so every epaper fragment
         * shares one Picasso instance.
         */
        private EpaperMySectionFragment injectEpaperMySectionFragment2(
                EpaperMySectionFragment instance) {
            EpaperMySectionFragment_MembersInjector.injectPicassoEpaper(instance,
                    singletonCImpl.providePicassoEpaper$epaper_releaseProvider.get());
            EpaperMySectionFragment_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Picasso, CoreBaseUtils and TrackingManager. The Picasso provider already pulls in
         * CoreBaseUtils through PresseInterceptor, so the second lookup here reuses that instance.
         */
        private EpaperOverviewFragment injectEpaperOverviewFragment2(
                EpaperOverviewFragment instance) {
            EpaperOverviewFragment_MembersInjector.injectPicassoEpaper(instance,
                    singletonCImpl.providePicassoEpaper$epaper_releaseProvider.get());
            EpaperOverviewFragment_MembersInjector.injectCoreBaseUtils(instance,
                    singletonCImpl.provideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            EpaperOverviewFragment_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Four fields, ending with AuthorStorage, whose implementation is created once behind
         * bindAuthorStorageProvider.
         */
        private AuthorPushPrefsFragment injectAuthorPushPrefsFragment2(
                AuthorPushPrefsFragment instance) {
            AuthorPushPrefsFragment_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            AuthorPushPrefsFragment_MembersInjector.injectPatronApi(instance,
                    singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            AuthorPushPrefsFragment_MembersInjector.injectPrefRepo(instance,
                    singletonCImpl.bindPrefManagerProvider.get());
            AuthorPushPrefsFragment_MembersInjector.injectAuthorStorage(instance,
                    singletonCImpl.bindAuthorStorageProvider.get());
            return instance;
        }

        /**
         * Five fields. IabManager, PianoAbohubApi and UserDataManager together give the dialog
         * both store and account data.
         */
        private DayPassExpiredDialog injectDayPassExpiredDialog2(DayPassExpiredDialog instance) {
            DayPassExpiredDialog_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            DayPassExpiredDialog_MembersInjector.injectIabManager(instance,
                    singletonCImpl.provideIabManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            DayPassExpiredDialog_MembersInjector.injectPianoAbohubApi(instance,
                    singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            DayPassExpiredDialog_MembersInjector.injectPrefRepo(instance,
                    singletonCImpl.bindPrefManagerProvider.get());
            DayPassExpiredDialog_MembersInjector.injectUserDataManager(instance,
                    singletonCImpl.userDataManagerProvider.get());
            return instance;
        }

        /**
         * HeadlinesFragment is filled by RessortFragment's injector alone, with the same twelve
         * fields, in the same order, as injectRessortFragment2 below. HeadlinesFragment defines no
         * fields of its own here.
         */
        private HeadlinesFragment injectHeadlinesFragment2(HeadlinesFragment instance) {
            RessortFragment_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            RessortFragment_MembersInjector.injectPrefRepo(instance,
                    singletonCImpl.bindPrefManagerProvider.get());
            RessortFragment_MembersInjector.injectBookmarkService(instance,
                    singletonCImpl.provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            RessortFragment_MembersInjector.injectPianoAbohubApi(instance,
                    singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            RessortFragment_MembersInjector.injectMsc(instance,
                    singletonCImpl.provideMusicService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            RessortFragment_MembersInjector.injectDidomiManager(instance,
                    singletonCImpl.didomiManagerProvider.get());
            RessortFragment_MembersInjector.injectCoreBaseUtils(instance,
                    singletonCImpl.provideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            RessortFragment_MembersInjector.injectContentStorage(instance,
                    singletonCImpl.bindContentStorageProvider.get());
            RessortFragment_MembersInjector.injectBookmarkStorage(instance,
                    singletonCImpl.bindBookmarkStorageProvider.get());
            RessortFragment_MembersInjector.injectPlayerManager(instance,
                    singletonCImpl.provideVideoManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            RessortFragment_MembersInjector.injectAuthorStorage(instance,
                    singletonCImpl.bindAuthorStorageProvider.get());
            RessortFragment_MembersInjector.injectSmartAd(instance,
                    singletonCImpl.provideSmartAd$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Two fields: TrackingManager and SafePatronApi.
         */
        private HotFragment injectHotFragment2(HotFragment instance) {
            HotFragment_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            HotFragment_MembersInjector.injectPatronApi(instance,
                    singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Ten fields, including CueEpaperManager. On a fresh graph that one triggers case 34 and
         * whatever TrackingManager and AccessManager still need.
         */
        private MoreFragment injectMoreFragment2(MoreFragment instance) {
            MoreFragment_MembersInjector.injectPianoAbohubApi(instance,
                    singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            MoreFragment_MembersInjector.injectDidomiManager(instance,
                    singletonCImpl.didomiManagerProvider.get());
            MoreFragment_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            MoreFragment_MembersInjector.injectPrefRepo(instance,
                    singletonCImpl.bindPrefManagerProvider.get());
            MoreFragment_MembersInjector.injectDataLakeManager(instance,
                    singletonCImpl.dataLakeManagerProvider.get());
            MoreFragment_MembersInjector.injectAccessManager(instance,
                    singletonCImpl.provideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            MoreFragment_MembersInjector.injectUserDataManager(instance,
                    singletonCImpl.userDataManagerProvider.get());
            MoreFragment_MembersInjector.injectBookmarkService(instance,
                    singletonCImpl.provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            MoreFragment_MembersInjector.injectPatronApi(instance,
                    singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            MoreFragment_MembersInjector.injectCueEpaperManager(instance,
                    singletonCImpl.provideCueEpaperManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Sets TabFragment's SafePatronApi field first, then NewsFragment's own two fields, so the
         * inherited field is ready before the subclass fields.
         */
        private NewsFragment injectNewsFragment2(NewsFragment instance) {
            TabFragment_MembersInjector.injectPatronApi(instance,
                    singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            NewsFragment_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            NewsFragment_MembersInjector.injectCoreBaseUtils(instance,
                    singletonCImpl.provideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * TrackingManager and ContentStorage.
         */
        private ReadArticleFragment injectReadArticleFragment2(ReadArticleFragment instance) {
            ReadArticleFragment_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            ReadArticleFragment_MembersInjector.injectContentStorage(instance,
                    singletonCImpl.bindContentStorageProvider.get());
            return instance;
        }

        /**
         * TrackingManager and SafePatronApi.
         */
        private RessortDialog injectRessortDialog2(RessortDialog instance) {
            RessortDialog_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            RessortDialog_MembersInjector.injectPatronApi(instance,
                    singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Five fields, including MusicServiceConnection through injectMsc.
         */
        private SearchResultFragment injectSearchResultFragment2(SearchResultFragment instance) {
            SearchResultFragment_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            SearchResultFragment_MembersInjector.injectPatronApi(instance,
                    singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            SearchResultFragment_MembersInjector.injectPrefRepo(instance,
                    singletonCImpl.bindPrefManagerProvider.get());
            SearchResultFragment_MembersInjector.injectCoreBaseUtils(instance,
                    singletonCImpl.provideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            SearchResultFragment_MembersInjector.injectMsc(instance,
                    singletonCImpl.provideMusicService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * DidomiManager and CoreBaseUtils.
         */
        private ShopFragment injectShopFragment2(ShopFragment instance) {
            ShopFragment_MembersInjector.injectDidomiManager(instance,
                    singletonCImpl.didomiManagerProvider.get());
            ShopFragment_MembersInjector.injectCoreBaseUtils(instance,
                    singletonCImpl.provideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Only SafePatronApi.
         */
        private TabFragment injectTabFragment2(TabFragment instance) {
            TabFragment_MembersInjector.injectPatronApi(instance,
                    singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Seventeen fields, the most of any helper in this component. ArticleTimer and
         * ArticleReadTimer are singletons too, so every ArticleFragment in the process shares one
         * of each. This fragment also reads the same TrackingManager that ArticleTimer was built
         * with.
         */
        private ArticleFragment injectArticleFragment2(
                ArticleFragment instance) {
            ArticleFragment_MembersInjector.injectPianoAbohubApi(instance,
                    singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            ArticleFragment_MembersInjector.injectDidomiManager(instance,
                    singletonCImpl.didomiManagerProvider.get());
            ArticleFragment_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            ArticleFragment_MembersInjector.injectArticleTimer(instance,
                    singletonCImpl.provideArticleTimer$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            ArticleFragment_MembersInjector.injectArticleReadTimer(instance,
                    singletonCImpl.provideArticleReadTimer$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            ArticleFragment_MembersInjector.injectDataLakeManager(instance,
                    singletonCImpl.dataLakeManagerProvider.get());
            ArticleFragment_MembersInjector.injectPrefRepo(instance,
                    singletonCImpl.bindPrefManagerProvider.get());
            ArticleFragment_MembersInjector.injectIabManager(instance,
                    singletonCImpl.provideIabManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            ArticleFragment_MembersInjector.injectDayPassManager(instance,
                    singletonCImpl.provideDayPassManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            ArticleFragment_MembersInjector.injectAccessManager(instance,
                    singletonCImpl.provideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            ArticleFragment_MembersInjector.injectUserDataManager(instance,
                    singletonCImpl.userDataManagerProvider.get());
            ArticleFragment_MembersInjector.injectGiftManager(instance,
                    singletonCImpl.provideGiftManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            ArticleFragment_MembersInjector.injectStageHelper(instance,
                    singletonCImpl.provideStageHelper$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            ArticleFragment_MembersInjector.injectAuthorStorage(instance,
                    singletonCImpl.bindAuthorStorageProvider.get());
            ArticleFragment_MembersInjector.injectPlayerManager(instance,
                    singletonCImpl.provideVideoManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            ArticleFragment_MembersInjector.injectSmartAd(instance,
                    singletonCImpl.provideSmartAd$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            ArticleFragment_MembersInjector.injectMsc(instance,
                    singletonCImpl.provideMusicService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Four fields: PrefRepo, TrackingManager, BookmarkService and PianoAbohubApi.
         */
        private PresseBookmarkFragment injectPresseBookmarkFragment2(
                PresseBookmarkFragment instance) {
            PresseBookmarkFragment_MembersInjector.injectPrefRepo(instance,
                    singletonCImpl.bindPrefManagerProvider.get());
            PresseBookmarkFragment_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            PresseBookmarkFragment_MembersInjector.injectBookmarkService(instance,
                    singletonCImpl.provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            PresseBookmarkFragment_MembersInjector.injectPianoAbohubApi(instance,
                    singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Only TrackingManager.
         */
        private DevOptionsFragment injectDevOptionsFragment2(DevOptionsFragment instance) {
            DevOptionsFragment_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * The same four shared instances as the PresseBookmarkFragment helper above, in a
         * different order.
         */
        private MyArticleFragment injectMyArticleFragment2(MyArticleFragment instance) {
            MyArticleFragment_MembersInjector.injectPrefRepo(instance,
                    singletonCImpl.bindPrefManagerProvider.get());
            MyArticleFragment_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            MyArticleFragment_MembersInjector.injectBookmarkService(instance,
                    singletonCImpl.provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            MyArticleFragment_MembersInjector.injectPianoAbohubApi(instance,
                    singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Only TrackingManager.
         */
        private NewsTickerFragment injectNewsTickerFragment2(NewsTickerFragment instance) {
            NewsTickerFragment_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Only MusicServiceConnection, the same instance VideoPlayerService receives.
         */
        private PodcastBottomSheetPlayer injectPodcastBottomSheetPlayer2(
                PodcastBottomSheetPlayer instance) {
            PodcastBottomSheetPlayer_MembersInjector.injectMsc(instance,
                    singletonCImpl.provideMusicService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Only TrackingManager.
         */
        private PushFragment injectPushFragment2(PushFragment instance) {
            PushFragment_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Twelve fields. The same sequence is used for HeadlinesFragment, so a change to
         * RessortFragment's fields has to be made in both helpers.
         */
        private RessortFragment injectRessortFragment2(RessortFragment instance) {
            RessortFragment_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            RessortFragment_MembersInjector.injectPrefRepo(instance,
                    singletonCImpl.bindPrefManagerProvider.get());
            RessortFragment_MembersInjector.injectBookmarkService(instance,
                    singletonCImpl.provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            RessortFragment_MembersInjector.injectPianoAbohubApi(instance,
                    singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            RessortFragment_MembersInjector.injectMsc(instance,
                    singletonCImpl.provideMusicService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            RessortFragment_MembersInjector.injectDidomiManager(instance,
                    singletonCImpl.didomiManagerProvider.get());
            RessortFragment_MembersInjector.injectCoreBaseUtils(instance,
                    singletonCImpl.provideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            RessortFragment_MembersInjector.injectContentStorage(instance,
                    singletonCImpl.bindContentStorageProvider.get());
            RessortFragment_MembersInjector.injectBookmarkStorage(instance,
                    singletonCImpl.bindBookmarkStorageProvider.get());
            RessortFragment_MembersInjector.injectPlayerManager(instance,
                    singletonCImpl.provideVideoManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            RessortFragment_MembersInjector.injectAuthorStorage(instance,
                    singletonCImpl.bindAuthorStorageProvider.get());
            RessortFragment_MembersInjector.injectSmartAd(instance,
                    singletonCImpl.provideSmartAd$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Four fields covering account and bookmark state: PianoAbohubApi, AccessManager,
         * UserDataManager and BookmarkService.
         */
        private BottomSheetFragment injectBottomSheetFragment2(BottomSheetFragment instance) {
            BottomSheetFragment_MembersInjector.injectPianoAbohubApi(instance,
                    singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            BottomSheetFragment_MembersInjector.injectAccessManager(instance,
                    singletonCImpl.provideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            BottomSheetFragment_MembersInjector.injectUserDataManager(instance,
                    singletonCImpl.userDataManagerProvider.get());
            BottomSheetFragment_MembersInjector.injectBookmarkService(instance,
                    singletonCImpl.provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * Three fields; IabManager and PianoAbohubApi are the same instances the other
         * subscription dialogs receive.
         */
        private BottomSheetSubsDialog injectBottomSheetSubsDialog2(BottomSheetSubsDialog instance) {
            BottomSheetSubsDialog_MembersInjector.injectPianoAbohubApi(instance,
                    singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            BottomSheetSubsDialog_MembersInjector.injectIabManager(instance,
                    singletonCImpl.provideIabManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            BottomSheetSubsDialog_MembersInjector.injectPrefRepo(instance,
                    singletonCImpl.bindPrefManagerProvider.get());
            return instance;
        }
    }

    /**
     * Component for a view inside a fragment. It stores its four ancestors and defines no members
     * beyond those references.
     */
    private static final class ViewWithFragmentCImpl
            extends PresseApplication_HiltComponents.ViewWithFragmentC {

        private final SingletonCImpl singletonCImpl;

        private final FragmentCImpl fragmentCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        /**
         * Self reference kept alongside the ancestors; nothing in this class reads it.
         */
        private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

        private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                FragmentCImpl fragmentCImpl, View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;


        }
    }

    /**
     * Component for a view attached directly to an activity. It stores its three ancestors and
     * defines nothing else.
     */
    private static final class ViewCImpl
            extends PresseApplication_HiltComponents.ViewC {

        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final ViewCImpl viewCImpl = this;

        private ViewCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;


        }
    }

    /**
     * Component that belongs to the retained activity scope. It gives out activity builders and
     * one memoized ActivityRetainedLifecycle. Every ActivityCImpl built from it shares this
     * lifecycle and, through it, the ViewModelCBuilder parent.
     */
    private static final class ActivityRetainedCImpl
            extends PresseApplication_HiltComponents.ActivityRetainedC {

        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl = this;

        /**
         * Wrapped in DoubleCheck, so every call to getActivityRetainedLifecycle on this component
         * returns the same object, while separate retained components each get their own.
         */
        private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

        private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;

            initialize();

        }

        /**
         * Installs the single lifecycle provider. Nothing is created until
         * getActivityRetainedLifecycle is first called.
         */
        @SuppressWarnings("unchecked")
        private void initialize() {
            this.provideActivityRetainedLifecycleProvider = DoubleCheck
                    .provider(
                            new ActivityRetainedCImpl.SwitchingProvider<>(singletonCImpl,
                                    activityRetainedCImpl, 0));
        }

        /**
         * Each activity component it builds records this retained component as its parent.
         */
        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The first call creates the lifecycle through the lifecycle module's factory; later
            // calls get the memoized object.
            return provideActivityRetainedLifecycleProvider.get();
        }

        /**
         * Only id 0 is defined; the class keeps the same shape as the other SwitchingProviders so
         * more retained bindings could be added as further ids.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {

            private final SingletonCImpl singletonCImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl,
                    ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @Override
            @SuppressWarnings("unchecked")
            public T get() {
                // Id 0 returns a new lifecycle from the factory; memoization comes from the
                // DoubleCheck wrapper, not from here.
                if (id == 0) {
                    return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
                            .provideActivityRetainedLifecycle();
                }
                // Any id other than 0 is rejected with the id in the error.
                throw new AssertionError(id);
            }
        }
    }

    /**
     * Service component with only the root as parent. Its inject methods set service fields from
     * singleton providers through private helpers.
     */
    private static final class ServiceCImpl
            extends PresseApplication_HiltComponents.ServiceC {

        private final SingletonCImpl singletonCImpl;

        private final ServiceCImpl serviceCImpl = this;

        /**
         * The Service argument is accepted but not stored, since neither helper below reads it.
         */
        private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
            this.singletonCImpl = singletonCImpl;


        }

        @Override
        public void injectPresseFirebaseMessagingService(
                PresseFirebaseMessagingService presseFirebaseMessagingService) {
            injectPresseFirebaseMessagingService2(presseFirebaseMessagingService);
        }

        @Override
        public void injectVideoPlayerService(VideoPlayerService videoPlayerService) {
            injectVideoPlayerService2(videoPlayerService);
        }

        /**
         * TrackingManager and PresseNotificationManager. The latter is the same instance that
         * CachingWorker and the application receive.
         */
        private PresseFirebaseMessagingService injectPresseFirebaseMessagingService2(
                PresseFirebaseMessagingService instance) {
            PresseFirebaseMessagingService_MembersInjector.injectTrackingManager(instance,
                    singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            PresseFirebaseMessagingService_MembersInjector.injectPresseNotificationManager(instance,
                    singletonCImpl.provideNotificationManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }

        /**
         * VideoManager and MusicServiceConnection, both singletons, so the service and the UI
         * share one player manager and one connection object.
         */
        private VideoPlayerService injectVideoPlayerService2(VideoPlayerService instance) {
            VideoPlayerService_MembersInjector.injectPlayerManager(instance,
                    singletonCImpl.provideVideoManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            VideoPlayerService_MembersInjector.injectMusicServiceConnection(instance,
                    singletonCImpl.provideMusicService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            return instance;
        }
    }

    /**
     * Root component. It holds the four modules and one provider field per application-wide
     * binding. initialize wires those fields, using DoubleCheck for process-wide instances,
     * SingleCheck for the worker factories and DelegateFactory for the two providers caught in
     * dependency cycles. Nested components read these fields directly, so every object graph built
     * under this root shares the same managers, APIs and storages.
     */
    private static final class SingletonCImpl extends
            PresseApplication_HiltComponents.SingletonC {

        /**
         * Passed to every AppModule factory call in the switch below; it is never replaced after
         * construction.
         */
        private final AppModule appModule;

        /**
         * provideContext reads the Context from this module every time a case needs one; no
         * provider field caches it.
         */
        private final ApplicationContextModule applicationContextModule;

        private final RemoteModule remoteModule;

        private final EpaperModule epaperModule;

        /**
         * Self reference passed to each SwitchingProvider and to the child builders.
         */
        private final SingletonCImpl singletonCImpl = this;

        /**
         * The first provider installed; case 0 creates the instance from AppModule and the
         * Context, with no other dependencies.
         */
        private Provider<PianoAbohubApi> providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        /**
         * Holds a DelegateFactory, not a plain memoizing provider. initialize attaches the real
         * DoubleCheck target after TrackingManager's provider exists, and a get() before that
         * attachment would fail.
         */
        private Provider<DidomiManager> didomiManagerProvider;

        private Provider<Gson> provideGson$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        private Provider<SharedPreferences> provideSharedPrefs$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        /**
         * Unscoped: calling get() on this field would build a new PrefRepoImpl each time.
         * Consumers use bindPrefManagerProvider, which wraps this provider and memoizes the
         * result.
         */
        private Provider<PrefRepoImpl> prefRepoImplProvider;

        /**
         * The PrefRepo every consumer receives. It wraps prefRepoImplProvider in DoubleCheck, so
         * PrefRepoImpl is constructed once.
         */
        private Provider<PrefRepo> bindPrefManagerProvider;

        private Provider<AppBuildInfo> provideAppBuildInfo$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        private Provider<CoreBaseUtils> provideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        private Provider<StageHelper> provideStageHelper$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        private Provider<PresseInterceptor> providePresseInterceptor$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        /**
         * Shared HttpLoggingInterceptor, reused by SafePatronApi, SafeAssetsApi, SafeEpaperApi and
         * the epaper Picasso.
         */
        private Provider<HttpLoggingInterceptor> provideLoggingInterceptor$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        private Provider<ObjectBox> provideObjectBox$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        /**
         * Unscoped like prefRepoImplProvider; it is wrapped by bindContentStorageProvider so that
         * only one ContentStorageImpl exists.
         */
        private Provider<ContentStorageImpl> contentStorageImplProvider;

        private Provider<ContentStorage> bindContentStorageProvider;

        /**
         * Another DelegateFactory. It lets BookmarkService and DataLakeManager depend on
         * SafePatronApi even though SafePatronApi reaches BookmarkService and BookmarkStorage
         * through its own dependencies.
         */
        private Provider<SafePatronApi> providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        /**
         * Unscoped source for the memoized bindBookmarkStorageProvider, following the same pattern
         * as the PrefRepo pair.
         */
        private Provider<BookmarkStorageImpl> bookmarkStorageImplProvider;

        private Provider<BookmarkStorage> bindBookmarkStorageProvider;

        private Provider<BookmarkService> provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        private Provider<DataLakeManager> dataLakeManagerProvider;

        private Provider<DayPassManager> provideDayPassManager$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        private Provider<IabManager> provideIabManager$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        private Provider<AccessManager> provideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        private Provider<TrackingManager> provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        private Provider<PresseNotificationManager> provideNotificationManager$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        private Provider<UserDataManager> userDataManagerProvider;

        /**
         * SingleCheck providers memoize without locking, so concurrent first calls may each create
         * a factory. Each factory holds only the singletonCImpl reference, so any one of them
         * behaves the same.
         */
        private Provider<BookmarkedArticleWorker_AssistedFactory> bookmarkedArticleWorker_AssistedFactoryProvider;

        private Provider<CachingWorker_AssistedFactory> cachingWorker_AssistedFactoryProvider;

        private Provider<PushNotificationBookmarkWorker_AssistedFactory> pushNotificationBookmarkWorker_AssistedFactoryProvider;

        private Provider<VideoManager> provideVideoManager$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        private Provider<SafeAssetsApi> provideAssetsApi$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        private Provider<EpaperInterstitialHandler> provideEpaperInterstitialHandler$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        private Provider<SmartAd> provideSmartAd$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        private Provider<Onboarding> provideOnboarding$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        private Provider<GiftManager> provideGiftManager$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        /**
         * The one binding from EpaperModule. It is named for the epaper library and shared by the
         * three epaper fragments that take a Picasso.
         */
        private Provider<Picasso> providePicassoEpaper$epaper_releaseProvider;

        /**
         * Unscoped AuthorStorageImpl source; bindAuthorStorageProvider memoizes it.
         */
        private Provider<AuthorStorageImpl> authorStorageImplProvider;

        private Provider<AuthorStorage> bindAuthorStorageProvider;

        private Provider<MusicServiceConnection> provideMusicService$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        private Provider<CueEpaperManager> provideCueEpaperManager$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        private Provider<ArticleTimer> provideArticleTimer$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        private Provider<ArticleReadTimer> provideArticleReadTimer$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        private Provider<SafeEpaperApi> provideEpaperApi$diePresseNew_v7_0_4_b591_prodReleaseProvider;

        /**
         * Keeps the modules before calling initialize. The providers read these fields only inside
         * get(), so no module is consulted during construction.
         */
        private SingletonCImpl(AppModule appModuleParam,
                ApplicationContextModule applicationContextModuleParam,
                EpaperModule epaperModuleParam,
                RemoteModule remoteModuleParam) {
            this.appModule = appModuleParam;
            this.applicationContextModule = applicationContextModuleParam;
            this.remoteModule = remoteModuleParam;
            this.epaperModule = epaperModuleParam;
            initialize(appModuleParam, applicationContextModuleParam, epaperModuleParam,
                    remoteModuleParam);

        }

        /**
         * Three entries, one per worker class, keyed by fully qualified class name. Guava's
         * ImmutableMap.of throws on duplicate keys, so two workers under one name would fail when
         * this map is built.
         */
        @SuppressWarnings("unchecked")
        private Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf() {
            return ImmutableMap
                    .of("com.mirelia.core.bookmark.BookmarkedArticleWorker",
                            ((Provider) bookmarkedArticleWorker_AssistedFactoryProvider),
                            "com.mirelia.core.manager.CachingWorker",
                            ((Provider) cachingWorker_AssistedFactoryProvider),
                            "com.mirelia.push.PushNotificationBookmarkWorker",
                            ((Provider) pushNotificationBookmarkWorker_AssistedFactoryProvider));
        }

        /**
         * Builds a new HiltWorkerFactory from the map on each call. Each map value is a
         * SingleCheck provider, so the assisted factories behind the entries are reused across
         * calls.
         */
        private HiltWorkerFactory hiltWorkerFactory() {
            return WorkerFactoryModule_ProvideFactoryFactory
                    .provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
        }

        /**
         * Wires every provider field without constructing any application object. Order matters
         * where a field's current value is captured at the moment of the call:
         * prefRepoImplProvider, contentStorageImplProvider, bookmarkStorageImplProvider and
         * authorStorageImplProvider must be set before the DoubleCheck wrappers that capture them,
         * or those wrappers would hold null. The two DelegateFactory fields must exist before
         * setDelegate is called on them. Plain SwitchingProviders capture only the root reference,
         * so their position is otherwise free.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final AppModule appModuleParam,
                final ApplicationContextModule applicationContextModuleParam,
                final EpaperModule epaperModuleParam,
                final RemoteModule remoteModuleParam) {
            this.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider = DoubleCheck
                    .provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl, 0));
            // Placeholder created first so that its field is non-null from here on; setDelegate
            // below attaches the real provider.
            this.didomiManagerProvider = new DelegateFactory<>();
            this.provideGson$diePresseNew_v7_0_4_b591_prodReleaseProvider = DoubleCheck
                    .provider(new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                            4));
            this.provideSharedPrefs$diePresseNew_v7_0_4_b591_prodReleaseProvider = DoubleCheck
                    .provider(new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                            5));
            // Must run before the next statement, which captures this provider object into its
            // DoubleCheck wrapper.
            this.prefRepoImplProvider =
                    new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                            3);
            // The raw Provider cast lets a Provider<PrefRepoImpl> back a Provider<PrefRepo>;
            // PrefRepoImpl is only ever handed out as PrefRepo.
            this.bindPrefManagerProvider = DoubleCheck.provider((Provider) prefRepoImplProvider);
            this.provideAppBuildInfo$diePresseNew_v7_0_4_b591_prodReleaseProvider = DoubleCheck
                    .provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl, 10));
            this.provideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseProvider = DoubleCheck
                    .provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl, 9));
            this.provideStageHelper$diePresseNew_v7_0_4_b591_prodReleaseProvider = DoubleCheck
                    .provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl, 11));
            this.providePresseInterceptor$diePresseNew_v7_0_4_b591_prodReleaseProvider = DoubleCheck
                    .provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl, 8));
            this.provideLoggingInterceptor$diePresseNew_v7_0_4_b591_prodReleaseProvider = DoubleCheck
                    .provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl, 12));
            // ObjectBox is memoized and shared by ContentStorageImpl (case 13),
            // BookmarkStorageImpl (case 15) and the application's injectObjectBox.
            this.provideObjectBox$diePresseNew_v7_0_4_b591_prodReleaseProvider =
                    DoubleCheck.provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                                    14));
            this.contentStorageImplProvider =
                    new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                            13);
            // Captures contentStorageImplProvider, which was assigned just above; reversing the
            // two statements would wrap a null.
            this.bindContentStorageProvider =
                    DoubleCheck
                            .provider((Provider) contentStorageImplProvider);
            // Placeholder for SafePatronApi. The setDelegate call a few statements later gives it
            // its DoubleCheck target.
            this.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider =
                    new DelegateFactory<>();
            this.bookmarkStorageImplProvider =
                    new SingletonCImpl.SwitchingProvider<>(singletonCImpl, 15);
            // Captures bookmarkStorageImplProvider from the previous statement, so ContentStorage
            // and BookmarkStorage each exist once.
            this.bindBookmarkStorageProvider =
                    DoubleCheck.provider((Provider) bookmarkStorageImplProvider);
            this.provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider =
                    DoubleCheck.provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                                    16));
            // Attaches SafePatronApi's real provider. From here on, get() on the DelegateFactory
            // forwards to a DoubleCheck around case 7, so the API client is built at most once.
            DelegateFactory.setDelegate(providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider,
                    DoubleCheck
            .provider(new SingletonCImpl.SwitchingProvider<>(singletonCImpl, 7)));
            // DataLakeManager is memoized. Its case needs DidomiManager and SafePatronApi, which
            // at get() time are both DelegateFactories that already have targets.
            this.dataLakeManagerProvider =
                    DoubleCheck.provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl, 6));
            this.provideDayPassManager$diePresseNew_v7_0_4_b591_prodReleaseProvider =
                    DoubleCheck.provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                                    17));
            this.provideIabManager$diePresseNew_v7_0_4_b591_prodReleaseProvider =
                    DoubleCheck.provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                                    19));
            this.provideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseProvider =
                    DoubleCheck.provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                                    18));
            // TrackingManager is memoized. Its case 2 pulls in eight other singletons, so the
            // first request for it builds most of the graph.
            this.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider =
                    DoubleCheck.provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                                    2));
            // Completes the DidomiManager DelegateFactory. Case 1 receives TrackingManager only as
            // a Lazy, while TrackingManager receives DidomiManager eagerly; that split breaks the
            // cycle between the two.
            DelegateFactory
                    .setDelegate(didomiManagerProvider,
                            DoubleCheck
                                    .provider(new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                                            1)));
            this.provideNotificationManager$diePresseNew_v7_0_4_b591_prodReleaseProvider =
                    DoubleCheck.provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                                    20));
            this.userDataManagerProvider =
                    DoubleCheck.provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                                    21));
            // SingleCheck rather than DoubleCheck: the factory is memoized, but without locking.
            this.bookmarkedArticleWorker_AssistedFactoryProvider =
                    SingleCheck.provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                                    22));
            this.cachingWorker_AssistedFactoryProvider =
                    SingleCheck.provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                                    23));
            this.pushNotificationBookmarkWorker_AssistedFactoryProvider =
                    SingleCheck.provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                                    24));
            this.provideVideoManager$diePresseNew_v7_0_4_b591_prodReleaseProvider =
                    DoubleCheck.provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                                    25));
            this.provideAssetsApi$diePresseNew_v7_0_4_b591_prodReleaseProvider =
                    DoubleCheck.provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                                    27));
            // SmartAd is memoized; EpaperInterstitialHandler, ArticleActivity, ArticleFragment,
            // RessortFragment and DevOptionsViewModel all share this one instance.
            this.provideSmartAd$diePresseNew_v7_0_4_b591_prodReleaseProvider = DoubleCheck
                    .provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl, 28));
            this.provideEpaperInterstitialHandler$diePresseNew_v7_0_4_b591_prodReleaseProvider =
                    DoubleCheck.provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                                    26));
            this.provideOnboarding$diePresseNew_v7_0_4_b591_prodReleaseProvider = DoubleCheck
                    .provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl, 29));
            this.provideGiftManager$diePresseNew_v7_0_4_b591_prodReleaseProvider = DoubleCheck
                    .provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl, 30));
            // Memoized Picasso. Case 31 builds it with the shared PresseInterceptor and logging
            // interceptor, so epaper image requests pass through the same interceptors as the API
            // calls.
            this.providePicassoEpaper$epaper_releaseProvider = DoubleCheck
                    .provider(new SingletonCImpl.SwitchingProvider<>(singletonCImpl, 31));
            this.authorStorageImplProvider =
                    new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                            32);
            // Captures authorStorageImplProvider from the statement just before, following the
            // same order rule as the other storage bindings.
            this.bindAuthorStorageProvider =
                    DoubleCheck
                            .provider((Provider) authorStorageImplProvider);
            this.provideMusicService$diePresseNew_v7_0_4_b591_prodReleaseProvider = DoubleCheck
                    .provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl, 33));
            this.provideCueEpaperManager$diePresseNew_v7_0_4_b591_prodReleaseProvider =
                    DoubleCheck.provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                                    34));
            this.provideArticleTimer$diePresseNew_v7_0_4_b591_prodReleaseProvider = DoubleCheck
                    .provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl, 35));
            this.provideArticleReadTimer$diePresseNew_v7_0_4_b591_prodReleaseProvider =
                    DoubleCheck.provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl,
                                    36));
            // The last provider installed. SafeEpaperApi is memoized and read by the epaper
            // ViewModels in cases 3 and 6 of the ViewModel switch.
            this.provideEpaperApi$diePresseNew_v7_0_4_b591_prodReleaseProvider = DoubleCheck
                    .provider(
                            new SingletonCImpl.SwitchingProvider<>(singletonCImpl, 37));
        }

        /**
         * Contributes no flag values: the returned set is immutable and empty.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return ImmutableSet.<Boolean>of();
        }

        /**
         * Each call returns a new ActivityRetainedCBuilder tied to this root component.
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedCBuilder(singletonCImpl);
        }

        /**
         * Each call returns a new ServiceCBuilder; services built from it share this root's
         * singletons.
         */
        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceCBuilder(singletonCImpl);
        }

        @Override
        public void injectPresseApplication(PresseApplication presseApplication) {
            injectPresseApplication2(presseApplication);
        }

        /**
         * Sets sixteen fields on the application, and on a fresh graph it triggers most
         * construction. Worked order: PianoAbohubApi (case 0); DidomiManager (case 1,
         * TrackingManager still lazy); Gson (4); PrefRepo (3, pulling SharedPreferences 5);
         * TrackingManager (2). Case 2 builds DataLakeManager (6), and that builds SafePatronApi
         * (7) with PresseInterceptor, CoreBaseUtils, AppBuildInfo, StageHelper, the logging
         * interceptor, ContentStorage and BookmarkStorage. Case 2 then adds DayPassManager (17)
         * and AccessManager (18) with IabManager (19). Later fields mostly reuse these.
         */
        private PresseApplication injectPresseApplication2(PresseApplication instance) {
            PresseApplication_MembersInjector.injectPianoAbohubApi(instance,
                    providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider.get());
            // Reaches DidomiManager through the DelegateFactory, which initialize has already
            // pointed at the real provider.
            PresseApplication_MembersInjector.injectDidomiManager(instance,
                    didomiManagerProvider.get());
            PresseApplication_MembersInjector
                    .injectGson(instance, provideGson$diePresseNew_v7_0_4_b591_prodReleaseProvider.get());
            PresseApplication_MembersInjector
                    .injectPrefRepo(instance, bindPrefManagerProvider.get());
            PresseApplication_MembersInjector.injectTrackingManager(instance,
                    provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider.get());
            PresseApplication_MembersInjector
                    .injectDataLakeManager(instance, dataLakeManagerProvider.get());
            PresseApplication_MembersInjector.injectPresseNotificationManager(instance,
                    provideNotificationManager$diePresseNew_v7_0_4_b591_prodReleaseProvider.get());
            // By this point SafePatronApi already exists, built while TrackingManager was being
            // constructed, so this returns the memoized instance.
            PresseApplication_MembersInjector.injectPatronApi(instance,
                    providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider.get());
            PresseApplication_MembersInjector.injectIabManager(instance,
                    provideIabManager$diePresseNew_v7_0_4_b591_prodReleaseProvider.get());
            PresseApplication_MembersInjector
                    .injectUserDataManager(instance, userDataManagerProvider.get());
            PresseApplication_MembersInjector.injectBookmarkService(instance,
                    provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider.get());
            PresseApplication_MembersInjector.injectAccessManager(instance,
                    provideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseProvider.get());
            // Builds the worker factory on the spot instead of through a provider; its three
            // assisted factories remain memoized by SingleCheck.
            PresseApplication_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
            PresseApplication_MembersInjector.injectPlayerManager(instance,
                    provideVideoManager$diePresseNew_v7_0_4_b591_prodReleaseProvider.get());
            PresseApplication_MembersInjector.injectEpaperInterstitialHandler(instance,
                    provideEpaperInterstitialHandler$diePresseNew_v7_0_4_b591_prodReleaseProvider
                            .get());
            // ObjectBox is normally built already, by ContentStorageImpl during the SafePatronApi
            // chain, so this returns the same store.
            PresseApplication_MembersInjector
                    .injectObjectBox(instance, provideObjectBox$diePresseNew_v7_0_4_b591_prodReleaseProvider.get());
            return instance;
        }

        /**
         * One class backs every singleton binding. The id selects the case in get(), and
         * dependencies are looked up on the root at call time, which is what lets initialize
         * create these providers in any order.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {

            private final SingletonCImpl singletonCImpl;

            /**
             * Valid values are 0 to 37, each matching one case label below; others end in the
             * AssertionError at default.
             */
            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Every case builds a new object. Memoization is done by the DoubleCheck or
                // SingleCheck wrapper each provider was installed with, or by no wrapper for the
                // storage and PrefRepo implementation sources.
                switch (id) {
                    case 0:
                        // PianoAbohubApi needs only AppModule and the Context, so it can be
                        // created before any other singleton.
                        return (T) AppModule_ProvidePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule,
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule)
                        );

                    case 1:
                        // DidomiManager receives TrackingManager as a Lazy; TrackingManager is not
                        // created until the Lazy's get() is called, which keeps this constructor
                        // from entering case 2.
                        return (T) new DidomiManager(DoubleCheck
                                .lazy(singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider));

                    case 2:
                        // Ten arguments: the module, the Context and eight singletons. Because
                        // this case asks for DidomiManager, DataLakeManager, AccessManager and
                        // ContentStorage, the first TrackingManager request can build more than
                        // twenty objects. Example: on a fresh graph, DataLakeManager alone brings
                        // in SafePatronApi and its interceptors.
                        return (T) AppModule_ProvideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideTrackingManager$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule,
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.didomiManagerProvider.get(),
                                singletonCImpl.bindPrefManagerProvider.get(),
                                singletonCImpl.dataLakeManagerProvider.get(),
                                singletonCImpl.provideDayPassManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideAppBuildInfo$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.bindContentStorageProvider.get()
                        );

                    case 3:
                        // Reads Gson, the Context and SharedPreferences. Only the
                        // bindPrefManagerProvider wrapper reaches this case, so on that path it
                        // runs once.
                        return (T) new PrefRepoImpl(
                                singletonCImpl.provideGson$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.provideSharedPrefs$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get());

                    case 4:
                        // Gson depends on nothing else in the graph, so PrefRepoImpl,
                        // DataLakeManager, IabManager, AuthorStorageImpl and the APIs can all
                        // request it first.
                        return (T) AppModule_ProvideGson$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideGson$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule);

                    case 5:
                        // SharedPreferences for the Context. PrefRepoImpl and AuthorStorageImpl
                        // receive the same memoized object.
                        return (T) AppModule_ProvideSharedPrefs$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideSharedPrefs$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule,
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule)
                        );

                    case 6:
                        // DataLakeManager asks for DidomiManager and SafePatronApi. Both are
                        // DelegateFactories that have targets by the time any get() runs, since
                        // initialize finishes before the first lookup.
                        return (T) new DataLakeManager(
                                singletonCImpl.provideGson$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.didomiManagerProvider.get(),
                                singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.bindPrefManagerProvider.get(),
                                singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get()
                        );

                    case 7:
                        // Builds the SafePatronApi client from RemoteModule. BookmarkService is
                        // passed as a Lazy because BookmarkService (case 16) itself needs
                        // SafePatronApi; an eager lookup here would re-enter the construction of
                        // this same client. ContentStorage and BookmarkStorage are requested
                        // eagerly, and BookmarkStorageImpl in turn holds SafePatronApi only
                        // lazily.
                        return (T) RemoteModule_ProvidePatronApi$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .providePatronApi$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.remoteModule,
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.providePresseInterceptor$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideLoggingInterceptor$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.bindContentStorageProvider.get(),
                                singletonCImpl.bindBookmarkStorageProvider.get(),
                                DoubleCheck
                                        .lazy(singletonCImpl.provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider)
                        );

                    case 8:
                        // PresseInterceptor depends on CoreBaseUtils and StageHelper. It is shared
                        // by SafePatronApi, SafeEpaperApi and the epaper Picasso.
                        return (T) RemoteModule_ProvidePresseInterceptor$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .providePresseInterceptor$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.remoteModule,
                                singletonCImpl.provideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideStageHelper$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get()
                        );

                    case 9:
                        // CoreBaseUtils needs AppBuildInfo, so case 10 runs first on a fresh
                        // graph.
                        return (T) AppModule_ProvideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule,
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.provideAppBuildInfo$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get()
                        );

                    case 10:
                        // AppBuildInfo uses only the module and is read by CoreBaseUtils,
                        // TrackingManager and SmartAd.
                        return (T) AppModule_ProvideAppBuildInfo$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideAppBuildInfo$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule);

                    case 11:
                        // StageHelper is built from the module and the Context; PresseInterceptor
                        // and the fragment ArticleViewModel share it.
                        return (T) AppModule_ProvideStageHelper$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideStageHelper$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule,
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule)
                        );

                    case 12:
                        // The logging interceptor is built from RemoteModule alone and reused by
                        // four network clients in this switch.
                        return (T) RemoteModule_ProvideLoggingInterceptor$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideLoggingInterceptor$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.remoteModule);

                    case 13:
                        // ContentStorageImpl wraps the shared ObjectBox; on a fresh graph, case 14
                        // runs first.
                        return (T) new ContentStorageImpl(
                                singletonCImpl.provideObjectBox$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get());

                    case 14:
                        // ObjectBox is created from the module and the Context, once, behind its
                        // DoubleCheck wrapper.
                        return (T) AppModule_ProvideObjectBox$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideObjectBox$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule,
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule)
                        );

                    case 15:
                        // Receives SafePatronApi as a Lazy. SafePatronApi's own case requests
                        // BookmarkStorage eagerly, so deferring the lookup here is what lets both
                        // be constructed.
                        return (T) new BookmarkStorageImpl(
                                singletonCImpl.provideObjectBox$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.bindContentStorageProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider)
                        );

                    case 16:
                        // BookmarkService receives SafePatronApi eagerly. That is possible because
                        // SafePatronApi only holds BookmarkService lazily, so by the time the Lazy
                        // is resolved the client is finished.
                        return (T) AppModule_ProvideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideBookmarkService$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule,
                                singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.bindPrefManagerProvider.get(),
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.bindBookmarkStorageProvider.get(),
                                singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get()
                        );

                    case 17:
                        // DayPassManager needs only the module and the Context; AccessManager,
                        // GiftManager and TrackingManager all share it.
                        return (T) AppModule_ProvideDayPassManager$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideDayPassManager$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule,
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule)
                        );

                    case 18:
                        // AccessManager needs IabManager, which needs DataLakeManager. On a fresh
                        // graph, requesting AccessManager first therefore also builds
                        // SafePatronApi and DidomiManager.
                        return (T) AppModule_ProvideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideAccessManager$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule,
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.provideIabManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideDayPassManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get()
                        );

                    case 19:
                        // IabManager combines PianoAbohubApi, PrefRepo, Gson and DataLakeManager.
                        return (T) AppModule_ProvideIabManager$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideIabManager$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule,
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.bindPrefManagerProvider.get(),
                                singletonCImpl.provideGson$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.dataLakeManagerProvider.get()
                        );

                    case 20:
                        // PresseNotificationManager needs only the module and the Context; the
                        // application, the messaging service and CachingWorker all share it.
                        return (T) AppModule_ProvideNotificationManager$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideNotificationManager$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule,
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule));

                    case 21:
                        // UserDataManager is built from three singletons: PianoAbohubApi,
                        // SafePatronApi and PrefRepo.
                        return (T) new UserDataManager(
                                singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.bindPrefManagerProvider.get());

                    case 22:
                        // An anonymous factory. WorkManager supplies the Context and
                        // WorkerParameters through create, and the storage and API singletons are
                        // looked up at each create call, not when the factory is made.
                        return (T) new BookmarkedArticleWorker_AssistedFactory() {
                            @Override
                            public BookmarkedArticleWorker create(Context appContext,
                                    WorkerParameters workerParmas) {
                                // Each create returns a new worker; only the BookmarkStorage and
                                // SafePatronApi passed to it are shared.
                                return new BookmarkedArticleWorker(
                                        appContext,
                                        workerParmas,
                                        singletonCImpl.bindBookmarkStorageProvider.get(),
                                        singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                                .get()
                                );
                            }
                        };

                    case 23:
                        // Same pattern: a fresh CachingWorker on each create, wired to
                        // ContentStorage, SafePatronApi, PrefRepo and PresseNotificationManager.
                        return (T) new CachingWorker_AssistedFactory() {
                            @Override
                            public CachingWorker create(Context appContext,
                                    WorkerParameters workerParmas) {
                                return new CachingWorker(appContext,
                                        workerParmas,
                                        singletonCImpl.bindContentStorageProvider.get(),
                                        singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                                .get(),
                                        singletonCImpl.bindPrefManagerProvider.get(),
                                        singletonCImpl.provideNotificationManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                                .get()
                                );
                            }
                        };

                    case 24:
                        // Same pattern for PushNotificationBookmarkWorker, which gets four shared
                        // instances, BookmarkService last.
                        return (T) new PushNotificationBookmarkWorker_AssistedFactory() {
                            @Override
                            public PushNotificationBookmarkWorker create(Context appContext,
                                    WorkerParameters workerParmas) {
                                return new PushNotificationBookmarkWorker(
                                        appContext,
                                        workerParmas,
                                        singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                                .get(),
                                        singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                                .get(),
                                        singletonCImpl.bindPrefManagerProvider.get(),
                                        singletonCImpl.provideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                                .get()
                                );
                            }
                        };

                    case 25:
                        // VideoManager is built from the module alone and shared by the
                        // application, MainActivity, three fragments and VideoPlayerService.
                        return (T) AppModule_ProvideVideoManager$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideVideoManager$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule);

                    case 26:
                        // EpaperInterstitialHandler needs SafeAssetsApi, PrefRepo and SmartAd. The
                        // application requests it during injection, so cases 27 and 28 run there
                        // on a fresh graph.
                        return (T) AppModule_ProvideEpaperInterstitialHandler$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideEpaperInterstitialHandler$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule,
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.provideAssetsApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.bindPrefManagerProvider.get(),
                                singletonCImpl.provideSmartAd$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get()
                        );

                    case 27:
                        // SafeAssetsApi uses the logging interceptor and Gson but not
                        // PresseInterceptor, unlike SafePatronApi and SafeEpaperApi.
                        return (T) RemoteModule_ProvideAssetsApi$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideAssetsApi$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.remoteModule,
                                singletonCImpl.provideLoggingInterceptor$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideGson$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get()
                        );

                    case 28:
                        // SmartAd needs AppBuildInfo, AccessManager and PrefRepo, so it can run
                        // only after the AccessManager chain is available.
                        return (T) AppModule_ProvideSmartAd$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideSmartAd$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule,
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.provideAppBuildInfo$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.bindPrefManagerProvider.get()
                        );

                    case 29:
                        // Onboarding is built from the module alone; MainActivity is its only
                        // consumer in this component.
                        return (T) AppModule_ProvideOnboarding$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideOnboarding$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule);

                    case 30:
                        // GiftManager takes five singletons. It is shared by the activity
                        // ArticleViewModel, the fragment ArticleViewModel, ArticleActivity and
                        // ArticleFragment.
                        return (T) AppModule_ProvideGiftManager$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideGiftManager$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule,
                                singletonCImpl.provideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.providePatronApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.bindPrefManagerProvider.get(),
                                singletonCImpl.provideDayPassManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get()
                        );

                    case 31:
                        // Picasso for epaper screens, built from EpaperModule with the shared
                        // PresseInterceptor and logging interceptor.
                        return (T) EpaperModule_ProvidePicassoEpaper$epaper_releaseFactory
                                .providePicassoEpaper$epaper_release(
                                singletonCImpl.epaperModule,
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.providePresseInterceptor$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideLoggingInterceptor$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get());

                    case 32:
                        // AuthorStorageImpl uses the same Gson and SharedPreferences as
                        // PrefRepoImpl, so both write through one preferences object.
                        return (T) new AuthorStorageImpl(
                                singletonCImpl.provideGson$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.provideSharedPrefs$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get());

                    case 33:
                        // MusicServiceConnection is created from the module and the Context, and
                        // is read by the ViewModels, the fragments and VideoPlayerService.
                        return (T) AppModule_ProvideMusicService$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideMusicService$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule,
                                ApplicationContextModule_ProvideContextFactory
                                        .provideContext(singletonCImpl.applicationContextModule)
                        );

                    case 34:
                        // CueEpaperManager needs TrackingManager, AccessManager and CoreBaseUtils;
                        // all the epaper ViewModels and MoreFragment share the single instance.
                        return (T) AppModule_ProvideCueEpaperManager$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideCueEpaperManager$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule,
                                singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get()
                        );

                    case 35:
                        // ArticleTimer is built with the shared TrackingManager.
                        return (T) AppModule_ProvideArticleTimer$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideArticleTimer$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule,
                                singletonCImpl.provideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get()
                        );

                    case 36:
                        // ArticleReadTimer depends only on ContentStorage.
                        return (T) AppModule_ProvideArticleReadTimer$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideArticleReadTimer$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.appModule,
                                singletonCImpl.bindContentStorageProvider.get()
                        );

                    case 37:
                        // SafeEpaperApi uses the same logging interceptor, PresseInterceptor and
                        // Gson as the other clients, but passes them in a different order from
                        // case 7.
                        return (T) RemoteModule_ProvideEpaperApi$diePresseNew_v7_0_4_b591_prodReleaseFactory
                                .provideEpaperApi$diePresseNew_v7_0_4_b591_prodRelease(
                                singletonCImpl.remoteModule,
                                singletonCImpl.provideLoggingInterceptor$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.providePresseInterceptor$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get(),
                                singletonCImpl.provideGson$diePresseNew_v7_0_4_b591_prodReleaseProvider
                                        .get());

                    default:
                        // Reached only for an id outside 0 to 37; the id is carried in the error.
                        throw new AssertionError(id);
                }
            }
        }
    }

    // </editor-fold>
}
