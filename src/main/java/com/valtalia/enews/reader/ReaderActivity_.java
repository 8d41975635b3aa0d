/*
 * Extends ReaderActivity with extra injection, view-change wiring, a per-activity bean map and a
 * typed intent builder. onCreate routes listener registration to this activity's notifier while
 * init_ copies the issueId, parentActivity and readerViewMode extras and calls prepareData; then
 * super.onCreate runs and the reader layout is set. Every setContentView overload notifies the
 * notifier, which calls back onViewChanged and so setupViews, so views are configured only once a
 * layout exists. setIntent repeats the extra injection for a new intent.
 */
package com.valtalia.enews.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.valtalia.lib.enews.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReaderActivity_
    extends ReaderActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public final static String ISSUE_ID_EXTRA = "issueId";
    public final static String PARENT_ACTIVITY_EXTRA = "parentActivity";
    public final static String READER_VIEW_MODE_EXTRA = "readerViewMode";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only around init_ and super.onCreate, so registrations
        // made there attach to this activity's notifier. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Restoring the notifier does not stop this call from reaching onViewChangedNotifier_,
        // because the overrides call it directly, and that triggers setupViews.
        setContentView(R.layout.reader_view);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong requested type fails only where the caller uses the
        // result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        injectExtras_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static ReaderActivity_.IntentBuilder_ intent(Context context) {
        return new ReaderActivity_.IntentBuilder_(context);
    }

    public static ReaderActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ReaderActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T> T getBean(Class<T> beanClass) {
        // Returns null when no bean was stored for the class. putBean replaces any earlier bean
        // for the same class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    private void injectExtras_() {
        // An extra missing from the intent leaves the matching field unchanged. prepareData runs
        // in every case, even when the intent has no extras at all.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ISSUE_ID_EXTRA)) {
                issueId = ((String) extras_.getString(ISSUE_ID_EXTRA));
            }
            if (extras_.containsKey(PARENT_ACTIVITY_EXTRA)) {
                parentActivity = ((String) extras_.getString(PARENT_ACTIVITY_EXTRA));
            }
            if (extras_.containsKey(READER_VIEW_MODE_EXTRA)) {
                readerViewMode = ((String) extras_.getString(READER_VIEW_MODE_EXTRA));
            }
        }
        prepareData();
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent re-reads its extras and reruns prepareData, but it does not rerun
        // setupViews.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setupViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ReaderActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor. A null value means the intent starts from the
         * context instead.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ReaderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ReaderActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An intent built from a fragment starts through that fragment, so the result returns
            // to it. Otherwise an Activity context starts for a result with any stored options,
            // and any other context gets a plain startActivity, where requestCode has no effect.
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

        /**
         * The builder setters use the same keys as the _EXTRA constants that injectExtras_ reads,
         * so values set here land in the matching fields.
         */
        public ReaderActivity_.IntentBuilder_ issueId(String issueId) {
            return super.extra("issueId", issueId);
        }

        public ReaderActivity_.IntentBuilder_ parentActivity(String parentActivity) {
            return super.extra("parentActivity", parentActivity);
        }

        public ReaderActivity_.IntentBuilder_ readerViewMode(String readerViewMode) {
            return super.extra("readerViewMode", readerViewMode);
        }

    }

}
