/*
 * Declares the dependency graph for the app as a tree of Hilt components rooted at SingletonC.
 * Each builder module names one child as a subcomponent and binds that child's Builder to the
 * matching Hilt builder interface, so the managers reached through a parent's entry points can
 * create the child: SingletonC creates ServiceC and ActivityRetainedC, ActivityRetainedC creates
 * ActivityC and ViewModelC, ActivityC creates FragmentC and ViewC, and FragmentC creates
 * ViewWithFragmentC. A child can use every binding of its ancestors, so modules listed high in the
 * tree reach all lower components. Each component also implements the injector interfaces of the
 * Android classes that receive members from it.
 */
package com.mirelia;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.mirelia.activities.ARScannerActivity_GeneratedInjector;
import com.mirelia.activities.BaseActivity_GeneratedInjector;
import com.mirelia.activities.FontSizeActivity_GeneratedInjector;
import com.mirelia.activities.GalleryActivity_GeneratedInjector;
import com.mirelia.activities.LicenseActivity_GeneratedInjector;
import com.mirelia.activities.MainActivity_GeneratedInjector;
import com.mirelia.activities.MapActivity_GeneratedInjector;
import com.mirelia.activities.PictureActivity_GeneratedInjector;
import com.mirelia.activities.ProcessedRessortActivity_GeneratedInjector;
import com.mirelia.activities.SearchResultActivity_GeneratedInjector;
import com.mirelia.activities.TabletRessortActivity_GeneratedInjector;
import com.mirelia.activities.VideoActivity_GeneratedInjector;
import com.mirelia.activities.WebViewRedirectActivity_GeneratedInjector;
import com.mirelia.core.bookmark.BookmarkedArticleWorker_HiltModule;
import com.mirelia.core.manager.CachingWorker_HiltModule;
import com.mirelia.epaper.archive.EpaperArchiveBottomSheet_GeneratedInjector;
import com.mirelia.epaper.archive.EpaperArchiveViewModel_HiltModules;
import com.mirelia.epaper.bookmark.EpaperBookmarkFragment_GeneratedInjector;
import com.mirelia.epaper.detail.EPaperSubsDialog_GeneratedInjector;
import com.mirelia.epaper.main.EpaperFragmentViewModel_HiltModules;
import com.mirelia.epaper.main.EpaperFragment_GeneratedInjector;
import com.mirelia.epaper.module.EpaperModule;
import com.mirelia.epaper.mysection.EpaperMySectionFragment_GeneratedInjector;
import com.mirelia.epaper.mysection.EpaperMySectionViewModel_HiltModules;
import com.mirelia.epaper.overview.EpaperOverviewFragment_GeneratedInjector;
import com.mirelia.epaper.overview.EpaperOverviewViewmodel_HiltModules;
import com.mirelia.fragment.AuthorPushPrefsFragment_GeneratedInjector;
import com.mirelia.fragment.BaseFragment_GeneratedInjector;
import com.mirelia.fragment.DayPassExpiredDialog_GeneratedInjector;
import com.mirelia.fragment.HeadlinesFragment_GeneratedInjector;
import com.mirelia.fragment.HotFragment_GeneratedInjector;
import com.mirelia.fragment.MoreFragment_GeneratedInjector;
import com.mirelia.fragment.NewsFragment_GeneratedInjector;
import com.mirelia.fragment.ReadArticleFragment_GeneratedInjector;
import com.mirelia.fragment.RessortDialog_GeneratedInjector;
import com.mirelia.fragment.SearchResultFragment_GeneratedInjector;
import com.mirelia.fragment.ShopFragment_GeneratedInjector;
import com.mirelia.fragment.TabFragment_GeneratedInjector;
import com.mirelia.modules.AppModule;
import com.mirelia.modules.DataModule;
import com.mirelia.modules.RemoteModule;
import com.mirelia.push.PresseFirebaseMessagingService_GeneratedInjector;
import com.mirelia.push.PushNotificationBookmarkWorker_HiltModule;
import com.mirelia.ui.article.activity.ArticleActivity_GeneratedInjector;
import com.mirelia.ui.article.activity.ArticleViewModel_HiltModules;
import com.mirelia.ui.article.fragment.ArticleFragment_GeneratedInjector;
import com.mirelia.ui.bookmark.PresseBookmarkFragment_GeneratedInjector;
import com.mirelia.ui.bookmark.PresseBookmarkViewModel_HiltModules;
import com.mirelia.ui.devoptions.DevOptionsFragment_GeneratedInjector;
import com.mirelia.ui.devoptions.DevOptionsViewModel_HiltModules;
import com.mirelia.ui.myarticle.MyArticleFragment_GeneratedInjector;
import com.mirelia.ui.myarticle.MyArticleViewModel_HiltModules;
import com.mirelia.ui.newsticker.NewsTickerFragment_GeneratedInjector;
import com.mirelia.ui.newsticker.NewsTickerViewModel_HiltModules;
import com.mirelia.ui.podcast.PodcastBottomSheetPlayer_GeneratedInjector;
import com.mirelia.ui.podcast.PodcastBottomSheetViewModel_HiltModules;
import com.mirelia.ui.push.PushFragment_GeneratedInjector;
import com.mirelia.ui.push.PushViewModel_HiltModules;
import com.mirelia.ui.ressort.RessortFragment_GeneratedInjector;
import com.mirelia.ui.ressort.RessortViewModel_HiltModules;
import com.mirelia.ui.webview.WebViewActivity_GeneratedInjector;
import com.mirelia.ui.webview.WebViewViewModel_HiltModules;
import com.mirelia.videoplayer.VideoPlayerFullscreenActivity_GeneratedInjector;
import com.mirelia.videoplayer.VideoPlayerService_GeneratedInjector;
import com.mirelia.views.bottomsheetdialog.BottomSheetAfterPurchaseFragment_GeneratedInjector;
import com.mirelia.views.bottomsheetdialog.BottomSheetFragment_GeneratedInjector;
import com.mirelia.views.bottomsheetdialog.BottomSheetSubsDialog_GeneratedInjector;
import com.mirelia.views.bottomsheetdialog.CustomBottomSheetDialogFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the nested modules and components; the private constructor keeps
 * it from ever being instantiated.
 */
public final class PresseApplication_HiltComponents {
  private PresseApplication_HiltComponents() {
  }

  /**
   * Naming ServiceC under subcomponents lets Dagger supply ServiceC.Builder wherever this module
   * is installed; it is installed in SingletonC, so service components hang directly below
   * application scope.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, making ActivityRetainedC a direct child of the application component.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Read through the ActivityRetainedComponentBuilderEntryPoint wrapper that SingletonC
     * implements, so each retained component is built from the singleton graph.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each activity component is a child of a retained component
   * and can use its bindings as well as the singleton ones.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * ActivityComponentManager obtains this builder through the ActivityComponentBuilderEntryPoint
     * implemented by ActivityRetainedC.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than ActivityC, so ViewModelC is a sibling of ActivityC
   * and cannot use activity-level bindings, only retained and singleton ones.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * Hilt's view-model factory uses this builder to create a fresh ViewModelC when it builds a
     * view model.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so view components see activity bindings but not fragment bindings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * Reached through the ViewComponentBuilderEntryPoint that ActivityC implements.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each fragment component is a child of its host activity's
   * component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * FragmentComponentManager obtains this builder through the FragmentComponentBuilderEntryPoint
     * implemented by ActivityC.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so views created inside a fragment can use that fragment's bindings.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Reached through the ViewWithFragmentComponentBuilderEntryPoint that FragmentC implements.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          BookmarkedArticleWorker_HiltModule.class,
          CachingWorker_HiltModule.class,
          DataModule.class,
          EpaperModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          PushNotificationBookmarkWorker_HiltModule.class,
          RemoteModule.class,
          ApplicationContextModule.class,
          AppModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements PresseApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Has no modules of its own, so services injected here see only singleton bindings; it
   * implements the injectors for the messaging service and the video player service.
   */
  @Subcomponent
  public abstract static class ServiceC implements PresseFirebaseMessagingService_GeneratedInjector,
      VideoPlayerService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Each BindsModule puts one view model into the map that ViewModelFactoriesEntryPoint exposes to
   * HiltViewModelFactory. The two ArticleViewModel modules come from different packages, so the
   * second is written fully qualified because their simple names clash. A new view model needs its
   * BindsModule listed here.
   */
  @Subcomponent(
      modules = {
          ArticleViewModel_HiltModules.BindsModule.class,
          com.mirelia.ui.article.fragment.ArticleViewModel_HiltModules.BindsModule.class,
          DevOptionsViewModel_HiltModules.BindsModule.class,
          EpaperArchiveViewModel_HiltModules.BindsModule.class,
          EpaperFragmentViewModel_HiltModules.BindsModule.class,
          EpaperMySectionViewModel_HiltModules.BindsModule.class,
          EpaperOverviewViewmodel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MyArticleViewModel_HiltModules.BindsModule.class,
          NewsTickerViewModel_HiltModules.BindsModule.class,
          PodcastBottomSheetViewModel_HiltModules.BindsModule.class,
          PresseBookmarkViewModel_HiltModules.BindsModule.class,
          PushViewModel_HiltModules.BindsModule.class,
          RessortViewModel_HiltModules.BindsModule.class,
          WebViewViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Extends ViewModelComponentBuilder so ViewModelCBuilderModule can bind it.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * The KeyModules list which view-model classes Hilt handles at this scope; a view model must
   * have its KeyModule here and its BindsModule in ViewModelC for Hilt's factory to recognise and
   * build it. The lifecycle module and ActivityRetainedLifecycleEntryPoint give access to the
   * retained lifecycle, and the two builder modules attach ActivityC and ViewModelC below this
   * component.
   */
  @Subcomponent(
      modules = {
          ArticleViewModel_HiltModules.KeyModule.class,
          com.mirelia.ui.article.fragment.ArticleViewModel_HiltModules.KeyModule.class,
          DevOptionsViewModel_HiltModules.KeyModule.class,
          EpaperArchiveViewModel_HiltModules.KeyModule.class,
          EpaperFragmentViewModel_HiltModules.KeyModule.class,
          EpaperMySectionViewModel_HiltModules.KeyModule.class,
          EpaperOverviewViewmodel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          MyArticleViewModel_HiltModules.KeyModule.class,
          NewsTickerViewModel_HiltModules.KeyModule.class,
          PodcastBottomSheetViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          PresseBookmarkViewModel_HiltModules.KeyModule.class,
          PushViewModel_HiltModules.KeyModule.class,
          RessortViewModel_HiltModules.KeyModule.class,
          WebViewViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Extends ActivityRetainedComponentBuilder so ActivityRetainedCBuilderModule can bind it.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * HiltWrapper_ActivityModule supplies activity bindings to every component below, and the
   * DefaultViewModelFactories activity module together with ActivityEntryPoint and
   * ActivityCreatorEntryPoint lets an injected activity get Hilt's view-model factory. The builder
   * modules attach FragmentC and ViewC, and the implemented injector interfaces are the activities
   * that receive members from this component.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements BaseActivity_GeneratedInjector,
      FontSizeActivity_GeneratedInjector,
      GalleryActivity_GeneratedInjector,
      LicenseActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      MapActivity_GeneratedInjector,
      PictureActivity_GeneratedInjector,
      ProcessedRessortActivity_GeneratedInjector,
      SearchResultActivity_GeneratedInjector,
      TabletRessortActivity_GeneratedInjector,
      VideoActivity_GeneratedInjector,
      WebViewRedirectActivity_GeneratedInjector,
      ArticleActivity_GeneratedInjector,
      WebViewActivity_GeneratedInjector,
      VideoPlayerFullscreenActivity_GeneratedInjector,
      ARScannerActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Extends ActivityComponentBuilder so ActivityCBuilderModule can bind it.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Has no modules and no injector interfaces, so it only exposes the bindings inherited from
   * ActivityC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Extends ViewComponentBuilder so ViewCBuilderModule can bind it.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Implements the injectors for the fragments and dialog fragments listed, and FragmentEntryPoint
   * hands each of them Hilt's view-model factory. Because it is a child of ActivityC, a fragment
   * can use its activity's bindings, while its own view models still come from ViewModelC under
   * the retained component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements EpaperArchiveBottomSheet_GeneratedInjector,
      EpaperBookmarkFragment_GeneratedInjector,
      EPaperSubsDialog_GeneratedInjector,
      EpaperFragment_GeneratedInjector,
      EpaperMySectionFragment_GeneratedInjector,
      EpaperOverviewFragment_GeneratedInjector,
      AuthorPushPrefsFragment_GeneratedInjector,
      BaseFragment_GeneratedInjector,
      DayPassExpiredDialog_GeneratedInjector,
      HeadlinesFragment_GeneratedInjector,
      HotFragment_GeneratedInjector,
      MoreFragment_GeneratedInjector,
      NewsFragment_GeneratedInjector,
      ReadArticleFragment_GeneratedInjector,
      RessortDialog_GeneratedInjector,
      SearchResultFragment_GeneratedInjector,
      ShopFragment_GeneratedInjector,
      TabFragment_GeneratedInjector,
      ArticleFragment_GeneratedInjector,
      PresseBookmarkFragment_GeneratedInjector,
      DevOptionsFragment_GeneratedInjector,
      MyArticleFragment_GeneratedInjector,
      NewsTickerFragment_GeneratedInjector,
      PodcastBottomSheetPlayer_GeneratedInjector,
      PushFragment_GeneratedInjector,
      RessortFragment_GeneratedInjector,
      BottomSheetAfterPurchaseFragment_GeneratedInjector,
      BottomSheetFragment_GeneratedInjector,
      BottomSheetSubsDialog_GeneratedInjector,
      CustomBottomSheetDialogFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Extends FragmentComponentBuilder so FragmentCBuilderModule can bind it.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Lowest level of the tree; it adds no modules, so views attached to a fragment see fragment,
   * activity, retained and singleton bindings only.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Extends ViewWithFragmentComponentBuilder so ViewWithFragmentCBuilderModule can bind it.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
