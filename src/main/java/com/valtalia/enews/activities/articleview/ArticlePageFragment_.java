/*
 * Adds view binding and a fragment builder on top of ArticlePageFragment. onCreate registers the
 * fragment as a listener of its private notifier, and onCreateView keeps the parent's view or
 * inflates the articlepage layout. onViewCreated then fires the notifier, which calls
 * onViewChanged to look up the pager and the header through internalFindViewById. onDestroyView
 * drops those references again. The builder creates instances with arguments, and the bean map is
 * a plain store keyed by class.
 */
package com.valtalia.enews.activities.articleview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.valtalia.lib.enews.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass of ArticlePageFragment, written by hand in the shape of the checked-in
 * ArticleListFragment_: inflates the articlepage layout and binds the pager and the header.
 */
public final class ArticlePageFragment_
      extends ArticlePageFragment
      implements BeanHolder, HasViews, OnViewChangedListener
    {

        /**
         * Private to this fragment, so the notification in onViewCreated reaches only the listener
         * registered in init_.
         */
        private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
        private View contentView_;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The swap makes init_ register this fragment with its own notifier; the previous one
            // is put back so outer components are not affected.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
            init_(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }

        @SuppressWarnings({
            "unchecked",
            "ResourceType"
        })
        public <T extends View> T internalFindViewById(int id) {
            // Returns null before onCreateView and after onDestroyView, since contentView_ is only
            // set between them.
            return ((T) contentView_ == null?null:contentView_.findViewById(id));
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A view from the parent class takes precedence; the articlepage layout is inflated
            // only when none is returned.
            contentView_ = super.onCreateView(inflater, container, savedInstanceState);
            if (contentView_ == null) {
                contentView_ = inflater.inflate(R.layout.articlepage, container, false);
            }
            return contentView_;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Dropping the view references after the view is destroyed lets the old hierarchy be
            // released while the fragment lives on.
            contentView_ = null;
            // Both fields are filled again by onViewChanged when a new view is created.
            this.pager = null;
            this.articleHeader = null;
        }

        /**
         * Registers with whichever notifier is current at the time of the call; the saved-state
         * bundle is not read.
         */
        private void init_(Bundle savedInstanceState) {
            OnViewChangedNotifier.registerOnViewChangedListener(this);
        }

        @Override
        public void onViewCreated(
            View view, 
            Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Binds the pager and header through onViewChanged before onActivityCreated, which needs it.
            onViewChangedNotifier_.notifyViewChanged(this);
        }

        /**
         * Returns a new builder on each call; the arguments set on it become the fragment's
         * arguments in build.
         */
        public static FragmentBuilder_ builder() {
            return new FragmentBuilder_();
        }

        public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ArticlePageFragment>
        {


            @Override
            public ArticlePageFragment build() {
                // The builder is typed on ArticlePageFragment but always makes this subclass, so
                // the view binding above is in place.
                ArticlePageFragment_ fragment_ = new ArticlePageFragment_();
                // Only the builder's arguments are passed on; the issue still has to be set
                // through init.
                fragment_.setArguments(args);
                return fragment_;
            }

        }

        /**
         * Keyed by class, so putting a second bean of the same class replaces the first.
         */
        private final Map<Class<?> , Object> beans_ = new HashMap<>();

        @SuppressWarnings(value = {
            "unchecked",
            ".cast"
        })
        public<T> T getBean(Class<T> beanClass) {
            // Returns null for a class that was never put.
            return ((T) beans_.get(beanClass));
        }

        @SuppressWarnings(value = {
            "unchecked",
            ".cast",
            "TypeParameterHidesVisibleType"
        })
        public<T> void putBean(Class<T> beanClass, T bean) {
            beans_.put(beanClass, bean);
        }

        @Override
        public void onViewChanged(HasViews hasViews) {
            // If this runs while contentView_ is null, both lookups give null and so do pager and
            // articleHeader. The casts assume the pager and articleHeader ids belong to a
            // ViewPager and a WebView; any other view type throws a ClassCastException.
            pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
            articleHeader = ((WebView) hasViews.internalFindViewById(R.id.articleHeader));
        }

    }
