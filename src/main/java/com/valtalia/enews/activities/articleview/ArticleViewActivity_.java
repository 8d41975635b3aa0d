/*
 * Drives ArticleViewActivity from its intent and its layout. onCreate installs a private notifier,
 * registers this activity and injects the extras before super.onCreate looks up the issue, then
 * sets the articleview layout. Every setContentView overload fires the notifier, whose
 * onViewChanged finds both fragments by id and calls setup. The intent builder writes the same two
 * extras for callers, the home menu item leads to homeSelected, and setIntent re-runs the extra
 * injection.
 */
package com.valtalia.enews.activities.articleview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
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

/**
 * Generated-style subclass of ArticleViewActivity, written by hand in the shape of the checked-in AndroidAnnotations
 * siblings (ArticlePageActivity_): injects the issueId and parentActivity extras, sets the layout
 * and runs setup once the views exist.
 */
public final class ArticleViewActivity_
      extends ArticleViewActivity
      implements BeanHolder, HasViews, OnViewChangedListener
    {

        /**
         * These keys must match the literal keys that the builder's issueId and parentActivity
         * methods write.
         */
        public final static String ISSUE_ID_EXTRA = "issueId";
        public final static String PARENT_ACTIVITY_EXTRA = "parentActivity";
        /**
         * Only this activity listens on it, so the setContentView notifications reach no other
         * component.
         */
        private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The notifier swap makes init_ register with this activity's own notifier, and the
            // outer one is put back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
            init_(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
            // The content view is set after super.onCreate, so the issue has already been loaded
            // when setup runs.
            setContentView(R.layout.articleview);
        }

        @SuppressWarnings({
            "unchecked",
            "ResourceType"
        })
        public <T extends View> T internalFindViewById(int id) {
            // Searches the whole activity window, not one fragment's view.
            return ((T) findViewById(id));
        }

        private void init_(Bundle savedInstanceState) {
            OnViewChangedNotifier.registerOnViewChangedListener(this);
            // Extras are injected before super.onCreate, which reads issueId.
            injectExtras_();
        }

        private void injectExtras_() {
            // Null when the intent carries no extras at all; both fields then keep their prior
            // values, which on first creation are null.
            Bundle extras_ = getIntent().getExtras();
            if (extras_!= null) {
                // Keys that are missing leave the fields unchanged, and a null issueId is
                // possible.
                if (extras_.containsKey(ISSUE_ID_EXTRA)) {
                    // Bundle.getString gives null when the key holds a value that is not a String.
                    issueId = extras_.getString(ISSUE_ID_EXTRA);
                }
                if (extras_.containsKey(PARENT_ACTIVITY_EXTRA)) {
                    parentActivity = extras_.getString(PARENT_ACTIVITY_EXTRA);
                }
            }
        }

        @Override
        public void setContentView(int layoutResID) {
            super.setContentView(layoutResID);
            // Every setContentView overload sends out the change, so the fragment lookup and setup
            // run again after each one.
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

        public static IntentBuilder_ intent(Context context) {
            return new IntentBuilder_(context);
        }

        public static IntentBuilder_ intent(Fragment fragment) {
            return new IntentBuilder_(fragment);
        }

        /**
         * Builds the launch intent from a context or from an androidx fragment; the fragment form
         * sends results to that fragment.
         */
        public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
        {

            private Fragment fragmentSupport_;

            public IntentBuilder_(Context context) {
                // The target class is this subclass, so the started activity gets the extra
                // injection and the view binding.
                super(context, ArticleViewActivity_.class);
            }

            public IntentBuilder_(Fragment fragment) {
                // Uses the fragment's activity as context; the fragment itself is kept so the
                // result returns to it.
                super(fragment.getActivity(), ArticleViewActivity_.class);
                fragmentSupport_ = fragment;
            }

            @Override
            public PostActivityStarter startForResult(int requestCode) {
                // A builder made from a fragment starts the activity through that fragment, so
                // onActivityResult arrives at the fragment and not at its activity.
                if (fragmentSupport_!= null) {
                    fragmentSupport_.startActivityForResult(intent, requestCode);
                } else {
                    // Without an Activity context there is nowhere for a result to go, so a plain
                    // start is used and requestCode is ignored.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
                // Returned for whatever the caller chains next, bound to the context the builder
                // was made with.
                return new PostActivityStarter(context);
            }

            public IntentBuilder_ issueId(String issueId) {
                return super.extra("issueId", issueId);
            }

            public IntentBuilder_ parentActivity(String parentActivity) {
                return super.extra("parentActivity", parentActivity);
            }

        }

        /**
         * A store keyed by class: a second put for the same class replaces the first, and getBean
         * for a class never put gives null.
         */
        private final Map<Class<?> , Object> beans_ = new HashMap<>();

        @SuppressWarnings(value = {
            "unchecked",
            "cast"
        })
        public<T> T getBean(Class<T> beanClass) {
            return ((T) beans_.get(beanClass));
        }

        @SuppressWarnings(value = {
            "unchecked",
            "cast",
            "TypeParameterHidesVisibleType"
        })
        public<T> void putBean(Class<T> beanClass, T bean) {
            beans_.put(beanClass, bean);
        }

        @Override
        public void onViewChanged(HasViews hasViews) {
            // The lookup goes through the platform (android.app) fragment manager. An id with no
            // fragment gives null, and setup then skips that fragment. The casts require the
            // fragments at these ids to be of the two article types.
            articleListFragment = ((ArticleListFragment) findNativeFragmentById(R.id.articleListFragment));
            articlePageFragment = ((ArticlePageFragment) findNativeFragmentById(R.id.articlePageFragment));
            // setup runs on every content view change, so both fragments receive init again each
            // time.
            setup();
        }

        private android.app.Fragment findNativeFragmentById(int id) {
            return this.getFragmentManager().findFragmentById(id);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // The id compared is the platform's android.R.id.home.
            if (item.getItemId() == android.R.id.home) {
                // The home item is consumed here; any other item goes to the default handling.
                homeSelected();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void setIntent(Intent newIntent) {
            super.setIntent(newIntent);
            // Running setIntent again re-reads the extras; onNewIntent alone does not change
            // issueId.
            injectExtras_();
        }

    }
