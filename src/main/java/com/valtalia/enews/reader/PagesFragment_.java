/*
 * Subclass of PagesFragment that wires its views and menu: onCreate registers the fragment on its
 * own view-change notifier, and onCreateView keeps the root view, inflating pages_reader_view when
 * the superclass gives none. After onViewCreated fires the notifier, onViewChanged fills the
 * pager, wrapper, indicator and section-tab fields from the root and then calls setupViews.
 * onDestroyView drops the root and those four fields together. onOptionsItemSelected sends six
 * menu ids to their handler methods, and the nested builder creates instances with an arguments
 * bundle.
 */
package com.valtalia.enews.reader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.valtalia.enews.activities.pageview.NonInterceptingViewPager;
import com.valtalia.enews.activities.pageview.thirdparty.viewpagerindicator.UnderlinePageIndicator;
import com.valtalia.lib.enews.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PagesFragment_ extends PagesFragment implements HasViews, OnViewChangedListener, BeanHolder {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes init_ register on it; the previous notifier
        // is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null outside the span from onCreateView to onDestroyView, so lookups made then find
        // nothing.
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the superclass returns no view; the fragment manager attaches it to
            // the container.
            contentView_ = inflater.inflate(R.layout.pages_reader_view, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are cleared along with the root so that the fragment holds no views once
        // they are destroyed; onViewChanged fills them again on the next view creation.
        contentView_ = null;
        pager = null;
        pageViewWrapper = null;
        indicator = null;
        pageViewSectionTab = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the lookups in onViewChanged search a complete view
        // tree.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PagesFragment_.FragmentBuilder_ builder() {
        return new PagesFragment_.FragmentBuilder_();
    }

    public <T> T getBean(Class<T> beanClass) {
        // A class with no stored bean yields null.
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // Each field is null if its id is not in the kept root; all four are assigned before
        // setupViews reads them.
        pager = ((NonInterceptingViewPager) hasViews.internalFindViewById(R.id.pager));
        pageViewWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.pageview_wrapper));
        indicator = ((UnderlinePageIndicator) hasViews.internalFindViewById(R.id.indicator));
        pageViewSectionTab = ((SectionTabLayout) hasViews.internalFindViewById(R.id.pageViewSectionTab));
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each matched id runs its handler and returns true to mark the item consumed; for example
        // the addBookmark id runs addBookmarkSelected and stops there.
        int split_menu_item = item.getItemId();
        if (split_menu_item == R.id.toggleScrubber) {
            toggleScrubberSelected();
            return true;
        } else
        if (split_menu_item == R.id.addBookmark) {
            addBookmarkSelected();
            return true;
        } else
        if (split_menu_item == R.id.toggleFitToWidthMenu) {
            toggleFitToWidthMenuSelected();
            return true;
        } else
        if (split_menu_item == R.id.contentShare) {
            contentShareSelected();
            return true;
        } else
        if (split_menu_item == R.id.cropPageImage) {
            cropPageImageSelected();
            return true;
        } else
        if (split_menu_item == R.id.backButton) {
            backButtonSelected();
            return true;
        } else {
            // Ids matching none of the six are passed to the superclass.
            return super.onOptionsItemSelected(item);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PagesFragment_.FragmentBuilder_, PagesFragment>
    {


        @Override
        public PagesFragment build() {
            PagesFragment_ fragment_ = new PagesFragment_();
            // The builder's collected bundle becomes the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
