/*
 * Binds the article page fragment of the new article view to its arguments and layout. onCreate
 * makes this fragment's OnViewChangedNotifier current while init_ registers the fragment and
 * copies the issueId argument. onCreateView supplies the root view, and onViewCreated fires the
 * notifier. onViewChanged then finds the pager and the article top bar and calls setupViews, so
 * both views and issueId are set before setupViews runs. FragmentBuilder_.issueId writes the
 * bundle key that injectFragmentArguments_ reads.
 */
package com.valtalia.enews.activities.narticleview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtalia.enews.activities.pageview.NonInterceptingViewPager;

import com.valtalia.lib.enews.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass of NewArticlePageFragment (written by hand in the shape of the checked-in
 * AndroidAnnotations siblings): injects the issue id argument, inflates the layout, binds the
 * pager and the article top bar and calls setupViews.
 */
public final class NewArticlePageFragment_ extends NewArticlePageFragment implements HasViews, OnViewChangedListener, BeanHolder {

    /**
     * Bundle key shared by FragmentBuilder_.issueId and injectFragmentArguments_.
     */
    public final static String ISSUE_ID_ARG = "issueId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view between onCreateView and onDestroyView; while it is null, internalFindViewById
     * returns null for any id.
     */
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap sends init_'s registration to this fragment's notifier, and restoring the
        // previous one keeps later registrations away from it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A superclass view is kept when there is one; otherwise the layout is inflated without
        // attaching, which the fragment manager does itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.new_article_page_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the root is cleared here; pager and articleTopBar are replaced when onViewChanged
        // runs for the next view.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(ISSUE_ID_ARG)) {
                // With no arguments or no key, issueId keeps its previous value, which may be
                // null.
                issueId = args_.getString(ISSUE_ID_ARG);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NewArticlePageFragment_.FragmentBuilder_ builder() {
        return new NewArticlePageFragment_.FragmentBuilder_();
    }

    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // Both views come from the same root; a missing id gives null, and a view of another type
        // fails its cast.
        pager = ((NonInterceptingViewPager) hasViews.internalFindViewById(R.id.pager));
        articleTopBar = ((ArticleTopBarView) hasViews.internalFindViewById(R.id.articleTopBar));
        setupViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<NewArticlePageFragment_.FragmentBuilder_, NewArticlePageFragment>
    {

        @Override
        public NewArticlePageFragment build() {
            // The base return type hides that the instance is always this subclass, which is what
            // makes the injection and binding run.
            NewArticlePageFragment_ fragment_ = new NewArticlePageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public NewArticlePageFragment_.FragmentBuilder_ issueId(String issueId) {
            // A null issueId is stored as well; the key is then present and injection sets the
            // field to null.
            args.putString(ISSUE_ID_ARG, issueId);
            return this;
        }
    }
}
