/*
 * Wires up NewCCILandscapePageViewActivity through AndroidAnnotations. It copies the issueId and
 * parentActivity extras into inherited fields, sets the n_pageview layout, binds inherited view
 * fields plus the slider click, and dispatches menu items to handler methods. Every setContentView
 * fires this activity's own notifier, which calls onViewChanged and then setup(); the nested
 * IntentBuilder_ starts the activity using the keys that injectExtras_ reads.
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

public final class NewCCILandscapePageViewActivity_ extends NewCCILandscapePageViewActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by IntentBuilder_, which writes them, and injectExtras_, which reads
     * them, so the strings must stay identical.
     */
    public final static String ISSUE_ID_EXTRA = "issueId";
    public final static String PARENT_ACTIVITY_EXTRA = "parentActivity";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers through a static call that targets the current notifier, so this
        // activity's notifier is made current first and the previous one is saved.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Done before super.onCreate so the base class starts with issueId, parentActivity and
        // layoutInflater already filled.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the saved notifier so registrations made later elsewhere do not attach to this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the notifier, so onViewChanged and setup() run after the base
        // onCreate completes.
        setContentView(R.layout.n_pageview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the content is in place lets onViewChanged find the new views; the
        // two other overloads follow the same order.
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

    public static NewCCILandscapePageViewActivity_.IntentBuilder_ intent(Context context) {
        return new NewCCILandscapePageViewActivity_.IntentBuilder_(context);
    }

    public static NewCCILandscapePageViewActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new NewCCILandscapePageViewActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public <T_ extends java.lang.Object> T_ getBean(Class<T_> beanClass) {
        return ((T_) beans_.get(beanClass));
    }

    public <T_ extends java.lang.Object> void putBean(Class<T_> beanClass, T_ bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is not in the current layout; a view of the wrong type
        // makes the cast throw.
        pager = ((NonInterceptingViewPager) hasViews.internalFindViewById(R.id.pager));
        actionBarGestureView = hasViews.internalFindViewById(R.id.actionbar_gesture_detector);
        pageViewWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.pageview_wrapper));
        indicator = ((UnderlinePageIndicator) hasViews.internalFindViewById(R.id.indicator));
        pageViewSectionTab = ((SectionTabLayout) hasViews.internalFindViewById(R.id.pageViewSectionTab));
        {
            View view = hasViews.internalFindViewById(R.id.slider_button_image);
            // Without a slider button in the layout no click handler is attached, so
            // slidingButtonClicked is not reached from here.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        slidingButtonClicked();
                    }

                }
                );
            }
        }
        actionbarGestureDetector = actionBarGestureView;
        // Runs on each content change, once every view field above has been assigned.
        setup();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids are compared in order and the first match runs its handler and returns true, e.g.
        // openArchive calls openArchiveSelected and stops; ids not listed go to the base class.
        int itemInt = item.getItemId();
        if (itemInt == R.id.showArticleView) {
            showArticleViewSelected();
            return true;
        } else {
            if (itemInt == R.id.addBookmark) {
                addBookmarkSelected();
                return true;
            } else {
                if (itemInt == R.id.openArchive) {
                    openArchiveSelected();
                    return true;
                } else {
                    if (itemInt == R.id.toggleFitToWidthMenu) {
                        toggleFitToWidthMenuSelected();
                        return true;
                    } else {
                        if (itemInt == R.id.cropPageImage) {
                            cropPageImageSelected();
                            return true;
                        } else {
                            if (itemInt == R.id.contentShare) {
                                contentShareSelected();
                                return true;
                            } else {
                                if (itemInt == R.id.toggleThumbnails) {
                                    toggleThumbnailsSelected();
                                    return true;
                                } else {
                                    if (itemInt == R.id.backButton) {
                                        backButtonSelected();
                                        return true;
                                    } else {
                                        return super.onOptionsItemSelected(item);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads only keys that are present; a missing key leaves the field unchanged, e.g. extras with
     * only parentActivity update that field and keep the old issueId.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ISSUE_ID_EXTRA)) {
                // Bundle.getString returns null when the stored value is not a String, so the
                // field may be null even with the key present.
                issueId = ((String) extras_.getString(ISSUE_ID_EXTRA));
            }
            if (extras_.containsKey(PARENT_ACTIVITY_EXTRA)) {
                parentActivity = ((String) extras_.getString(PARENT_ACTIVITY_EXTRA));
            }
        }
        // Runs even when the intent has no extras at all, so the hook must handle fields that were
        // never set.
        afterGettingExtraValues();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent re-reads the extras and runs afterGettingExtraValues again.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<NewCCILandscapePageViewActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NewCCILandscapePageViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NewCCILandscapePageViewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting through the fragment routes the result to the fragment's result callback
            // rather than the host activity's.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context has no way to receive a result, so the request code
                    // is ignored and a plain start is made.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public NewCCILandscapePageViewActivity_.IntentBuilder_ issueId(String issueId) {
            // Puts the value under the key injectExtras_ reads and returns the builder so calls
            // can be chained.
            return super.extra(ISSUE_ID_EXTRA, issueId);
        }

        public NewCCILandscapePageViewActivity_.IntentBuilder_ parentActivity(String parentActivity) {
            return super.extra(PARENT_ACTIVITY_EXTRA, parentActivity);
        }

    }

}
