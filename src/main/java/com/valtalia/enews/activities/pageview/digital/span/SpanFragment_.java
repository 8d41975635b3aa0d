/*
 * Adds view binding to the span fragment. onCreateView inflates R.layout.pagespan when the
 * superclass returns no view, and onViewCreated fires the private notifier, whose onViewChanged
 * binds the pager and calls setup(). onCreate makes that notifier current only while registering
 * this fragment as its listener. onDestroyView drops the view and the pager, and builder()
 * produces instances of this subclass with arguments attached.
 */
package com.valtalia.enews.activities.pageview.digital.span;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtalia.lib.enews.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpanFragment_
    extends SpanFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups made then find nothing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.pagespan, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing pager after the superclass teardown makes later updatePager calls wait for the
        // next setup, and lets onDestroy skip a second web view teardown.
        pager = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs each time a new view is created, so setup runs again for every recreated
        // view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SpanFragment_.FragmentBuilder_ builder() {
        return new SpanFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        pager = ((VerticalViewPagerWithWidgets) hasViews.internalFindViewById(R.id.pager));
        setup();
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SpanFragment_.FragmentBuilder_, SpanFragment>
    {


        @Override
        public SpanFragment build() {
            SpanFragment_ fragment_ = new SpanFragment_();
            // The builder returns this subclass, so the view-binding hooks above run for fragments
            // made through it.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
