/*
 * Starts and wires the portrait page-view screen. The static intent() methods return a builder
 * that puts the issue id and parent activity name into the launching intent, and on creation those
 * extras are copied into fields before the superclass onCreate runs. Setting the content view to
 * R.layout.pageview makes the private notifier call onViewChanged, which binds the pager,
 * indicator, section tab and gesture views, hooks up the slider button and then calls setup().
 * Menu items are routed to their matching handler methods, and a small class-keyed map stores
 * beans.
 */
package com.valtalia.enews.activities.pageview.digital;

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

public final class PortraitPageViewActivity_
    extends PortraitPageViewActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public final static String ISSUE_ID_EXTRA = "issueId";
    public final static String PARENT_ACTIVITY_EXTRA = "parentActivity";
    /**
     * This notifier is made current only during onCreate, so that the registration in init_ lands
     * on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, because registerOnViewChangedListener adds the listener
        // to whichever notifier is current. The previous notifier is put back afterwards so that
        // outer setups keep their own.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the superclass onCreate has finished. The overridden setContentView then
        // fires onViewChanged, which binds the views and calls setup().
        setContentView(R.layout.pageview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type. It returns null when the id is not in the layout,
        // and the slider button lookup below tolerates that.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Extras are read before super.onCreate, so issueId and parentActivity are already set
        // when the superclass code runs.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so replacing the content view rebinds all fields
        // and runs setup() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PortraitPageViewActivity_.IntentBuilder_ intent(Context context) {
        return new PortraitPageViewActivity_.IntentBuilder_(context);
    }

    public static PortraitPageViewActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new PortraitPageViewActivity_.IntentBuilder_(supportFragment);
    }

    public void onViewChanged(HasViews hasViews) {
        // These casts assume the layout holds these widget types under these ids; a different type
        // throws ClassCastException here.
        pager = ((NonInterceptingViewPager) hasViews.internalFindViewById(R.id.pager));
        actionBarGestureView = hasViews.internalFindViewById(R.id.actionbar_gesture_detector);
        pageViewWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.pageview_wrapper));
        indicator = ((UnderlinePageIndicator) hasViews.internalFindViewById(R.id.indicator));
        pageViewSectionTab = ((SectionTabLayout) hasViews.internalFindViewById(R.id.pageViewSectionTab));
        View view_sliding_button = hasViews.internalFindViewById(R.id.slider_button_image);
        // The slider button is optional: when the layout lacks it, no click handler is attached
        // and binding continues.
        if (view_sliding_button != null) {
            view_sliding_button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    slidingButtonClicked();
                }

            }
            );
        }
        // The gesture detector field holds the same view as actionBarGestureView, not a separate
        // lookup.
        actionbarGestureDetector = actionBarGestureView;
        // setup() runs last, after every field above is bound.
        setup();
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // Returns null for a class that was never stored; putBean replaces any earlier bean of the
        // same class.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known id runs its handler and returns true to consume the event; any other id falls
        // through to the superclass.
        int itemId = item.getItemId();
        if (itemId == R.id.showArticleView) {
            this.showArticleViewSelected();
            return true;
        }
        if (itemId == R.id.addBookmark) {
            this.addBookmarkSelected();
            return true;
        }
        if (itemId == R.id.openArchive) {
            this.openArchiveSelected();
            return true;
        }
        if (itemId == R.id.toggleFitToWidthMenu) {
            this.toggleFitToWidthMenuSelected();
            return true;
        }
        if (itemId == R.id.cropPageImage) {
            this.cropPageImageSelected();
            return true;
        }
        if (itemId == R.id.contentShare) {
            this.contentShareSelected();
            return true;
        }
        if (itemId == R.id.toggleThumbnails) {
            this.toggleThumbnailsSelected();
            return true;
        }
        if (itemId == R.id.backButton) {
            this.backButtonSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // Fields change only for keys that are present, so a missing key keeps the current value.
        // afterGettingExtraValues runs in every case, even with no extras at all.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(ISSUE_ID_EXTRA)) {
                issueId = extras_.getString(ISSUE_ID_EXTRA);
            }
            if (extras_.containsKey(PARENT_ACTIVITY_EXTRA)) {
                parentActivity = extras_.getString(PARENT_ACTIVITY_EXTRA);
            }
        }
        afterGettingExtraValues();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Runs the same injection on the replacement intent, so afterGettingExtraValues is called
        // again with any updated values.
        injectExtras_();
    }

    /**
     * Fluent builder whose extras use the same keys that injectExtras_ reads back.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PortraitPageViewActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PortraitPageViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, and keeps the fragment so results
            // can be delivered to it.
            super(fragment.getActivity(), PortraitPageViewActivity_.class);
            fragmentSupport_ = fragment;
        }

        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: a fragment starts the activity so that its own onActivityResult
            // receives the result. Otherwise an Activity context starts it for result with the
            // last options. Any other context just starts it, with no request code and no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public PortraitPageViewActivity_.IntentBuilder_ issueId(String issueId) {
            return super.extra(PortraitPageViewActivity_.ISSUE_ID_EXTRA, issueId);
        }

        public PortraitPageViewActivity_.IntentBuilder_ parentActivity(String parentActivity) {
            return super.extra(PortraitPageViewActivity_.PARENT_ACTIVITY_EXTRA, parentActivity);
        }

    }

}
