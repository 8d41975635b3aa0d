/*
 * Tab bar for reader sections that can draw its tab labels in a custom asset font. The font is
 * loaded once at construction when the settings name a font the font manager accepts, and addTab
 * applies it to each new tab's text. Tabs come either from a ViewPager's adapter, with listeners
 * kept both ways, or from a list of group names; tabs can then be selected by position or by
 * title.
 */
package com.valtalia.enews.reader;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valtalia.enews.manager.CCICustomFontManager;
import com.valtalia.enews.settings.CCISettingsManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SectionTabLayout extends TabLayout {
    private Typeface mTypeFace = null;

    public SectionTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // When the check fails, mTypeFace stays null and addTab leaves the default tab font.
        if (CCICustomFontManager.INSTANCE.isValidCustomSectionFont(SectionTabLayout.this.getContext(),
                CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getSectionTabCustomFont())) {
            // The font file is read from the assets folder "fonts/" plus the name from settings.
            mTypeFace = Typeface.createFromAsset(SectionTabLayout.this.getContext().getAssets(), "fonts/" + CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getSectionTabCustomFont());
        }
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        PagerAdapter vpAdapter = viewPager.getAdapter();

        if (vpAdapter == null) {
            // A pager without an adapter is rejected, since the tabs are built from it.
            throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
        }
        // Add the tabs
        setTabsFromPagerAdapter(vpAdapter);

        // Swipes in the pager update the selected tab, and selecting a tab moves the pager,
        // keeping the two in step.
        viewPager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(this));
        ViewPagerOnTabSelectedListener vpOnTabSelectedListener = new ViewPagerOnTabSelectedListener(viewPager);
        addOnTabSelectedListener(vpOnTabSelectedListener);
    }

    public void createSectionTabsWithGroups(List<String> groups) {
        // Tabs are added in list order and the first one is selected; an empty list adds no tab
        // and selects none.
        List<String> tabGroups = new ArrayList<>(groups);
        for (String s : tabGroups) {
            addTab(newTab().setText(s));
        }
        if(tabGroups.size()>0)
            getTabAt(0).select();
    }

    public void selectTabByTitle(String title) {
        if(title!=null&&!title.isEmpty()) {
            // The search runs only when the selected tab's text differs from the title, so asking
            // for the current tab does nothing.
            if (!getTabAt(getSelectedTabPosition()).getText().equals(title)) {
                int index = getTabPosByTitle(title);
                // A title that no tab has, giving -1, leaves the selection unchanged.
                if (index != -1) {
                    getTabAt(index).select();
                }
            }
        }
    }

    public void selectTabByPos(int index) {
        getTabAt(index).select();
    }

    private int getTabPosByTitle(String title) {
        for (int i = 0; i < getTabCount(); i++) {
            // Returns the first position whose text equals the title, so with duplicate titles the
            // earliest tab wins.
            if (getTabAt(i).getText().equals(title)) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public void addTab(Tab tab) {
        super.addTab(tab);
        if(mTypeFace!=null) {
            // Child 0 is taken as the strip holding the tab views, indexed by tab position; for
            // example the third tab added, at position 2, is strip child 2.
            ViewGroup slidingTabStrip = (ViewGroup) getChildAt(0);
            ViewGroup mSelectedTabView = (ViewGroup) slidingTabStrip.getChildAt(tab.getPosition());
            int childCount = mSelectedTabView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = mSelectedTabView.getChildAt(i);
                // Only direct TextView children of the tab view get the font.
                if (child instanceof TextView) {
                    // If the child is a TextView, set the font
                    ((TextView) child).setTypeface(mTypeFace, Typeface.NORMAL);
                }
            }
        }
    }
}
