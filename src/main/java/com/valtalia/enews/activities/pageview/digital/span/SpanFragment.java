/*
 * Shows one horizontal span of a physical issue as a vertical pager of pages, and keeps the issue
 * model and the parent container in step with it. init stores the span index and thumbnail
 * controller; setup, run once the pager view is bound, builds the adapter, installs the
 * page-change listener and moves to the starting page. User swipes go through
 * PhysicalIssue.swipeTo and programmatic jumps go through updatePager and jumpTo. Both paths
 * report physical updates and logical page selection to the parent PagesContainer.
 * skipOnPageSelected hides programmatic moves from the listener, and most queries are forwarded to
 * the adapter.
 */
package com.valtalia.enews.activities.pageview.digital.span;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valtalia.bookmark.data.BookmarkData;
import com.valtalia.enews.activities.pageview.ThumbnailPageViewController;
import com.valtalia.enews.activities.pageview.digital.Coordinates;
import com.valtalia.enews.activities.pageview.digital.PhysicalIssue;
import com.valtalia.enews.activities.pageview.digital.workarounds.jump.JumpPolygon;
import com.valtalia.enews.activities.pageview.digital.workarounds.widgetbox.PageComponentContainer;
import com.valtalia.enews.model.Page;
import com.valtalia.enews.reader.PagesContainer;
import com.valtalia.enews.settings.CCISettingsManager;
import com.valtalia.lib.enews.R;

import java.lang.ref.WeakReference;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class SpanFragment extends Fragment implements PageComponentContainer {

	private PhysicalIssue physicalIssue;
	private ThumbnailPageViewController mThumbnailPageViewController;

	@ViewById
	protected VerticalViewPagerWithWidgets pager;
	
	/**
	 * -1 means no jump is pending. updatePager stores its target here while the pager is unbound,
	 * and setup replays it.
	 */
	private int pendingUpdatePagerVerticalIndex = -1;
	/**
	 * Set around programmatic page changes so that onPageSelected ignores them as not user-driven.
	 */
	private boolean skipOnPageSelected = false;
	private int horizontalIndex;

	private VerticalPageViewPagerAdapter pagerAdapter = null;
	
	/**
	 * Whether the span is visible. Page selections are processed only while this is true, and
	 * setup forwards it to a newly built adapter.
	 */
	private boolean shown = false;

	
	public SpanFragment(){
	}
	
	/**
	 * Called by the creator before the view exists; setup later replaces the physical issue with
	 * the one from the parent container.
	 */
	public void init(PhysicalIssue physicalIssue, int horizontalIndex,ThumbnailPageViewController thumbnailPageViewController) {
		this.physicalIssue = physicalIssue;
		this.horizontalIndex = horizontalIndex;
		this.mThumbnailPageViewController = thumbnailPageViewController;
	}
	
	public void setHorizontalIndex(int horizontalIndex) {
		this.horizontalIndex = horizontalIndex;
		
		// Before setup there is no adapter yet, and setup then builds one with the stored index.
		if (pagerAdapter != null) {
			pagerAdapter.setHorizontalIndex(horizontalIndex);
		}
	}

	public int getCurrentIndex() {
		// Needs the pager to be bound; it is null before the view exists and after the view is
		// destroyed.
		return pager.getCurrentItem();
	}
	
	protected void setup() {
		physicalIssue = getParentContainer().getPhysicalIssueFromContainer();
		// The adapter holds the activity only weakly, so it does not keep a finished activity in
		// memory.
		pagerAdapter = new VerticalPageViewPagerAdapter(physicalIssue, horizontalIndex, new WeakReference<Activity>(getActivity()));
		
		pager.setAdapter(pagerAdapter);
		// Keeps one page alive on each side of the current one.
		pager.setOffscreenPageLimit(1);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {

				if((!skipOnPageSelected) && shown) {
				
					getParentContainer().updatePageNavigationHistoryItem();
					// Portrait orientation or single-page mode is passed to swipeTo as true.
					PhysicalIssue.Change change = physicalIssue.swipeTo(horizontalIndex, position, PhysicalIssue.Axis.vertical, 
							getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || physicalIssue.isSinglePageViewMode());
				 // A frequency of -1 turns interstitials off. Otherwise the thumbnail controller
				 // is told about any interstitial at this position. Bookmarking is set from
				 // settings, then turned off when an interstitial page is returned.
				 if (physicalIssue.getIssue().getInterstitialsFrequency()!=-1){
					Page temp_page = null;
					Coordinates page_coord = physicalIssue.getInterstitialsCoordinate(horizontalIndex, position);
					temp_page = physicalIssue.getInterstitialPage();
					if (mThumbnailPageViewController != null) {
						Boolean isForWhichOrientation = getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT || physicalIssue.isSinglePageViewMode();
						mThumbnailPageViewController.notifyInterstitialsUpdate(temp_page,page_coord, true,isForWhichOrientation);
					}
					getParentContainer().setBookmarkMenuItemEnable(CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isBookmarkEnabled());
					if (temp_page != null){
						getParentContainer().logicalPageSelected(page_coord.vertical);
						getParentContainer().setBookmarkMenuItemEnable(false);
					}
				 }
					if (change.physicalUpdate) {
						getParentContainer().notifyPagesChanged();
					}
					
					if (change.logicalCoordinates != null) {
						getParentContainer().logicalPageSelected(change.logicalCoordinates.vertical);
					}
					
					// Analytics is notified once for each user-driven selection made while the
					// span is shown.
					notifyAnalyticsServiceForPageView();
				}
				
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// With no pending jump, the pager starts at the span's last valid index with the listener
		// muted, so opening the span reports no selection.
		if (pendingUpdatePagerVerticalIndex == -1) {
			skipOnPageSelected = true;
			pager.setCurrentItem(physicalIssue.getLastValidIndexInPhysicalSpan(horizontalIndex));
			skipOnPageSelected = false;
		} else {
			int pendingIndex = pendingUpdatePagerVerticalIndex;
			// The pending value is cleared before the replay so the same jump is not run again.
			// The pager is bound here, so updatePager acts instead of storing the target.
			pendingUpdatePagerVerticalIndex = -1;
			updatePager(pendingIndex);
		}
		
		if(shown) {
			pagerAdapter.shown();
		}
	}

	
	private PagesContainer getParentContainer() {
		PagesContainer container = null;
		// A parent fragment that implements PagesContainer takes precedence over the activity; the
		// result is null when neither implements it.
		if (getParentFragment() != null && getParentFragment() instanceof PagesContainer) {
			container = (PagesContainer)getParentFragment();
		}else if(getActivity() != null && getActivity() instanceof PagesContainer){
			container = (PagesContainer)getActivity();
		}
		return container;
	}
	
	public void notifyAnalyticsServiceForPageView() {
		pagerAdapter.notifyAnalyticsServiceForPageView();
	}
	
	public void notifyPagesChanged() {
		if (pagerAdapter != null) {
			// Refreshing the adapter can move the current item, so the listener is muted while it
			// runs.
			skipOnPageSelected = true;
			pagerAdapter.notifyDataSetChanged();
			skipOnPageSelected = false;
		}
	}
	
	public void updatePager(int updatedPageIdx) {
		if (pager != null) {
			Page temp_page = null;
			Coordinates page_coord = null;
			Boolean isForWhichOrientation = false;
			if (mThumbnailPageViewController != null) {
				// Clears interstitial state first by sending a null page and null coordinates.
				mThumbnailPageViewController.notifyInterstitialsUpdate(temp_page, page_coord, false,isForWhichOrientation);
			}
			
			PhysicalIssue.Change change = physicalIssue.jumpTo(horizontalIndex, updatedPageIdx, physicalIssue.isSinglePageViewMode() || getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT);

			if (change.physicalUpdate) {
				getParentContainer().notifyPagesChanged();
			}
			
			if (change.logicalCoordinates != null) {
				// When the jump yields logical coordinates, the target is recomputed from that
				// page's index in the issue into a position inside this physical span, so the
				// pager lands where jumpTo placed the page.
				int index = physicalIssue.getIssue().getSpan(change.logicalCoordinates.horizontal).getPage(change.logicalCoordinates.vertical).getIndex();
				updatedPageIdx= physicalIssue.getIndexInPhysicalSpan(horizontalIndex, index);
			}
			
			// The pager moves, with the listener muted, only when the target differs from the
			// current item, and only then does the parent learn the logical page.
			if(pager != null && updatedPageIdx != pager.getCurrentItem()) {
				skipOnPageSelected = true;
				pager.setCurrentItem(updatedPageIdx);
				skipOnPageSelected = false;
				
				if (change.logicalCoordinates != null) {
					getParentContainer().logicalPageSelected(change.logicalCoordinates.vertical);
				}
			}
		} else {
			// The pager is not bound yet, so the target is kept for setup.
			pendingUpdatePagerVerticalIndex = updatedPageIdx;
		}
	}

	public void reloadPage(int updatedPageIdx) {
		pagerAdapter.reloadPage(updatedPageIdx);
	}

	@Override
	public void onPause() {
		pagerAdapter.pauseCurrentWebViews();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		pagerAdapter.resumeCurrentWebViews();
		super.onResume();
	}
	
	@Override
	public void onDestroyView() {
		if(pagerAdapter != null && pager != null){
			pagerAdapter.destroyCurrentWebViews(pager);
		}
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		// If the view was already destroyed and pager cleared to null, this teardown is skipped.
		if(pagerAdapter != null && pager != null){
			pagerAdapter.destroyCurrentWebViews(pager);
		}
		super.onDestroy();
	}

	@Override
	public boolean isPageInteractionOnGoing() {
		Log.d("SpanFragment " , Boolean.toString(pagerAdapter.isPageInteractionOnGoing()));
		return pagerAdapter.isPageInteractionOnGoing();
	}

	@Override
	public boolean canDoInnerScroll() {
		return pagerAdapter.canDoInnerScroll();
	}
	
	@Override
	public boolean hasWebViewInCurrentPage() {
		return pagerAdapter.hasWebViewInCurrentPage();
	}
	
	@Override
	public JumpPolygon[] getCurrentJumpPolygons() {
		return pagerAdapter.getCurrentJumpPolygons();
	}

	public void hidden() {
		shown = false;
		pagerAdapter.hidden();
	}
	
	/**
	 * Before setup only the flag is recorded; setup then forwards it to the new adapter.
	 */
	public void shown() {
		shown = true;
		if (pagerAdapter !=null)
			pagerAdapter.shown();
	}

	public BookmarkData prepareBookmarkData() {
		return pagerAdapter.getBookMarkData();
	}
	
	public Bitmap getPageSnapshot() {
		return pagerAdapter.getPageSnapshot();
	}
	
	public void toggleFitToWidth() {
		pagerAdapter.toggleFitToWidth();
	}
	
	public boolean isFitToWidth() {
		return pagerAdapter.isFitToWidth();
	}
	
	public void showAsFitToWidth(boolean showAsFitToWidth) {
		pagerAdapter.showAsFitToWidth(showAsFitToWidth);
	}

	public boolean isPageReady()
	{
		return pagerAdapter.isPageReady();
	}
}
