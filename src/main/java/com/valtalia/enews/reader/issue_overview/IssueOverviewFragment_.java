/*
 * Wires IssueOverviewFragment into its view lifecycle. onCreate registers this fragment with a
 * private OnViewChangedNotifier, and onCreateView supplies the issue_overview_fragment layout when
 * the superclass gives none. onViewCreated then fires the notifier, so onViewChanged binds
 * thumbnailRecyclerView and thumbnailViewSectionTab and calls setup. The root view is held in
 * contentView_ from onCreateView until onDestroyView and backs every id lookup. A per-class bean
 * map and a builder that creates the fragment with arguments complete the class.
 */
package com.valtalia.enews.reader.issue_overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valtalia.enews.reader.SectionTabLayout;
import com.valtalia.lib.enews.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of IssueOverviewFragment that inflates its layout, binds the section tabs and the
 * thumbnail grid and runs setup (written by hand in the shape of the checked-in ArticlesFragment_).
 */
public final class IssueOverviewFragment_ extends IssueOverviewFragment implements HasViews, OnViewChangedListener, BeanHolder {

    /**
     * Collects the listeners registered while it is the current notifier during onCreate, and is
     * notified once per onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Beans keyed by their class; putting a second bean for the same class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for init_ and super.onCreate so listeners registered
        // there attach to this fragment; the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups outside the view
        // lifecycle yield null rather than throwing.
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass takes precedence; issue_overview_fragment is inflated
        // only when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.issue_overview_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference makes later internalFindViewById calls return null and stops the
        // fragment holding the old view hierarchy.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_, so onViewCreated's notification reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners run after super.onViewCreated, so setupViews sees a fully created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each call returns a new builder, and the arguments set on it go into the fragment that build
     * creates.
     */
    public static IssueOverviewFragment_.FragmentBuilder_ builder() {
        return new IssueOverviewFragment_.FragmentBuilder_();
    }

    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; yields null when no bean was put for this class.
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // Both views are looked up by id in the inflated layout and are null if it lacks them;
        // they are assigned before setup() so it finds them bound.
        thumbnailRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.thumbnailRecyclerView));
        thumbnailViewSectionTab = ((SectionTabLayout) hasViews.internalFindViewById(R.id.thumbnailViewSectionTab));
        setup();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<IssueOverviewFragment_.FragmentBuilder_, IssueOverviewFragment>
    {


        @Override
        public IssueOverviewFragment build() {
            // Builds the generated subclass so the lifecycle hooks above run, and passes the
            // builder's arguments.
            IssueOverviewFragment_ fragment_ = new IssueOverviewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
