/*
 * Wires up NewCCIBothOrientationsPageViewActivity through AndroidAnnotations. It reads the issueId
 * and parentActivity extras into inherited fields, sets the n_pageview layout, binds inherited
 * view fields and the slider click, and maps menu items to handler methods. Each setContentView
 * fires this activity's own notifier, which calls onViewChanged and then setup(); the nested
 * IntentBuilder_ launches the activity with the keys injectExtras_ reads.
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

public final class NewCCIBothOrientationsPageViewActivity_ extends NewCCIBothOrientationsPageViewActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * IntentBuilder_ writes these keys and injectExtras_ reads them, so both sides must use the
     * same strings.
     */
    public final static String ISSUE_ID_EXTRA = "issueId";
    public final static String PARENT_ACTIVITY_EXTRA = "parentActivity";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration inside init_ goes to whichever notifier is current, so this
        // activity's notifier is swapped in first and the old one is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the base class already sees issueId, parentActivity and
        // layoutInflater.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back once this activity has registered, so later registrations
        // elsewhere do not land on it.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout notifies the listener, so onViewChanged and its setup() call run only
        // after the base onCreate has finished.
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
        // Notifying after the content is set lets onViewChanged find the new views; both other
        // overloads do the same.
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

    public static NewCCIBothOrientationsPageViewActivity_.IntentBuilder_ intent(Context context) {
        return new NewCCIBothOrientationsPageViewActivity_.IntentBuilder_(context);
    }

    public static NewCCIBothOrientationsPageViewActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new NewCCIBothOrientationsPageViewActivity_.IntentBuilder_(supportFragment);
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
        // Each lookup is null if the id is missing from the current layout; a view of the wrong
        // type makes the cast throw.
        pager = ((NonInterceptingViewPager) hasViews.internalFindViewById(R.id.pager));
        actionBarGestureView = hasViews.internalFindViewById(R.id.actionbar_gesture_detector);
        pageViewWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.pageview_wrapper));
        indicator = ((UnderlinePageIndicator) hasViews.internalFindViewById(R.id.indicator));
        pageViewSectionTab = ((SectionTabLayout) hasViews.internalFindViewById(R.id.pageViewSectionTab));
        {
            View view = hasViews.internalFindViewById(R.id.slider_button_image);
            // The slider button is optional: without it no click handler is attached and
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
        // Called on every content change, after all view fields above are assigned.
        setup();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids are tested in order; the first match runs its handler and returns true to consume
        // the event, e.g. contentShare calls contentShareSelected and stops there, while unknown
        // ids reach the base class.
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
     * Only keys present in the extras are read; an absent key keeps the field's earlier value,
     * e.g. extras holding only issueId update issueId and leave parentActivity as it was.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ISSUE_ID_EXTRA)) {
                // Bundle.getString gives null when the stored value is not a String, so the field
                // can become null even though the key exists.
                issueId = ((String) extras_.getString(ISSUE_ID_EXTRA));
            }
            if (extras_.containsKey(PARENT_ACTIVITY_EXTRA)) {
                parentActivity = ((String) extras_.getString(PARENT_ACTIVITY_EXTRA));
            }
        }
        // Called even when the intent carries no extras, so the hook must cope with fields that
        // were never set.
        afterGettingExtraValues();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Any replacement intent re-reads the extras and runs afterGettingExtraValues again.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<NewCCIBothOrientationsPageViewActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NewCCIBothOrientationsPageViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NewCCIBothOrientationsPageViewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launching through the fragment sends the result to the fragment's own result
            // callback instead of the host activity's.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot receive a result, so the request
                    // code is dropped and the activity is simply started.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public NewCCIBothOrientationsPageViewActivity_.IntentBuilder_ issueId(String issueId) {
            // Stores the value under the key injectExtras_ reads and returns the builder for
            // chaining.
            return super.extra(ISSUE_ID_EXTRA, issueId);
        }

        public NewCCIBothOrientationsPageViewActivity_.IntentBuilder_ parentActivity(String parentActivity) {
            return super.extra(PARENT_ACTIVITY_EXTRA, parentActivity);
        }

    }

}
