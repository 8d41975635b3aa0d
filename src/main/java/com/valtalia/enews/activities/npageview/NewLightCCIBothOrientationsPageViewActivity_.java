/*
 * Binds the page-view activity's views, click handler, options menu and intent extras into fields
 * and methods of its superclass. During onCreate it makes its own OnViewChangedNotifier the
 * current one, so that init_ registers this activity as a listener, sets the layout inflater and
 * reads the extras before super.onCreate runs. After the previous notifier is restored,
 * setContentView inflates n_light_pageview and fires onViewChanged, which looks up the views and
 * then calls setup. IntentBuilder_ builds launch intents that use the same extra keys
 * injectExtras_ reads, and beans are kept in a map keyed by class.
 */
package com.valtalia.enews.activities.npageview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.valtalia.enews.activities.pageview.NonInterceptingViewPager;
import com.valtalia.enews.activities.pageview.thirdparty.viewpagerindicator.UnderlinePageIndicator;
import com.valtalia.enews.reader.SectionTabLayout;
import com.valtalia.lib.enews.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewLightCCIBothOrientationsPageViewActivity_
        extends com.valtalia.enews.activities.npageview.NewLightCCIBothOrientationsPageViewActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Extra keys shared by both sides: IntentBuilder_ writes them and injectExtras_ reads them, so
     * renaming one changes both.
     */
    public static final String ISSUE_ID_EXTRA = "issueId";
    public static final String PARENT_ACTIVITY_EXTRA = "parentActivity";
    /**
     * Owned by this instance; listeners registered while it is the current notifier in onCreate
     * get onViewChanged from each setContentView overload below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds one bean per class; putBean with a class already present replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so issueId, parentActivity and layoutInflater are already
        // set when the superclass's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is restored; the overridden setContentView notifies,
        // so view lookup and setup() run only once the layout exists.
        setContentView(R.layout.n_light_pageview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if T does not match the view's real type, the ClassCastException
        // surfaces where the caller assigns the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Lands on onViewChangedNotifier_ because onCreate made it the current notifier just
        // before calling init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change re-runs onViewChanged, so the view fields are re-bound and setup()
        // is called again every time.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Typical use chains issueId(...) and parentActivity(...) on the returned builder and then
     * starts the activity.
     */
    public static NewLightCCIBothOrientationsPageViewActivity_.IntentBuilder_ intent(Context context) {
        return new NewLightCCIBothOrientationsPageViewActivity_.IntentBuilder_(context);
    }

    public static NewLightCCIBothOrientationsPageViewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new NewLightCCIBothOrientationsPageViewActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when no bean has been put for that class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the current layout, so these fields may
        // be null; only slider_button_image is null-checked before use.
        pager = ((NonInterceptingViewPager) hasViews.internalFindViewById(R.id.pager));
        actionBarGestureView = hasViews.internalFindViewById(R.id.actionbar_gesture_detector);
        pageViewWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.pageview_wrapper));
        indicator = ((UnderlinePageIndicator) hasViews.internalFindViewById(R.id.indicator));
        pageViewSectionTab = ((SectionTabLayout) hasViews.internalFindViewById(R.id.pageViewSectionTab));
        {
            // Scoped block so the local view variable does not leak into the rest of the method.
            View view = hasViews.internalFindViewById(R.id.slider_button_image);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NewLightCCIBothOrientationsPageViewActivity_.this.slidingButtonClicked();
                    }
                });
            }
        }
        // Both fields end up referring to the same view.
        actionbarGestureDetector = actionBarGestureView;
        // Called only after every view field above is assigned.
        setup();
    }

    /**
     * Each known menu id runs its handler and returns true to mark the item handled; any other id
     * falls through to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.showArticleView) {
            showArticleViewSelected();
            return true;
        }
        if (itemId == R.id.addBookmark) {
            addBookmarkSelected();
            return true;
        }
        if (itemId == R.id.openArchive) {
            openArchiveSelected();
            return true;
        }
        if (itemId == R.id.toggleFitToWidthMenu) {
            toggleFitToWidthMenuSelected();
            return true;
        }
        if (itemId == R.id.cropPageImage) {
            cropPageImageSelected();
            return true;
        }
        if (itemId == R.id.contentShare) {
            contentShareSelected();
            return true;
        }
        if (itemId == R.id.toggleThumbnails) {
            toggleThumbnailsSelected();
            return true;
        }
        if (itemId == R.id.backButton) {
            backButtonSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // With no extras at all, issueId and parentActivity keep their current values; a missing
        // key likewise leaves its field unchanged, so a new intent carrying only issueId keeps the
        // old parentActivity.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(ISSUE_ID_EXTRA)) {
                issueId = extras_.getString(ISSUE_ID_EXTRA);
            }
            if (extras_.containsKey(PARENT_ACTIVITY_EXTRA)) {
                parentActivity = extras_.getString(PARENT_ACTIVITY_EXTRA);
            }
        }
        // Called whether or not any extra was present.
        afterGettingExtraValues();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras from the new intent, which also calls afterGettingExtraValues again.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<NewLightCCIBothOrientationsPageViewActivity_.IntentBuilder_> {

        /**
         * Null when the builder was created from a Context, which selects the Activity or Context
         * branch in startForResult.
         */
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, NewLightCCIBothOrientationsPageViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NewLightCCIBothOrientationsPageViewActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment starts the activity itself so the result returns to that fragment; an
            // Activity context uses ActivityCompat with lastOptions; any other Context cannot
            // receive a result, so it starts the activity normally and requestCode is ignored.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Adds the issue id under ISSUE_ID_EXTRA, the key injectExtras_ reads into the issueId
         * field.
         */
        public NewLightCCIBothOrientationsPageViewActivity_.IntentBuilder_ issueId(String issueId) {
            return super.extra(ISSUE_ID_EXTRA, issueId);
        }

        public NewLightCCIBothOrientationsPageViewActivity_.IntentBuilder_ parentActivity(String parentActivity) {
            return super.extra(PARENT_ACTIVITY_EXTRA, parentActivity);
        }

    }

}
