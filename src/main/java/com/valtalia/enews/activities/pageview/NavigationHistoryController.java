/*
 * Keeps a stack of previously viewed page indexes for one issue so that back navigation can pop
 * them with getLastHistory. Indexes are pushed only when enabled, and a value equal to the current
 * top is skipped. For non-digital issues an index differs between portrait and landscape, so
 * setOrientation rewrites the stack with PageViewIndexCalculationUtil whenever the orientation
 * flips. Callers pair setCurrentPageIndex, which records the page before a move, with
 * updateNavigationHistoryIfNedded, which pushes that page once the current page has changed. reset
 * or init must load the issue before the other methods run, since most of them dereference mIssue.
 */
package com.valtalia.enews.activities.pageview;

import android.util.Log;

import com.valtalia.enews.model.Issue;
import com.valtalia.enews.model.Page;
import com.valtalia.enews.protocol.internal.IssueManager;

import java.util.Stack;

public class NavigationHistoryController {

    private static final String TAG = NavigationHistoryController.class.getName();

    /**
     * Only adjacent duplicates are suppressed: visiting pages 3, 5, 3 stores all three entries.
     */
    private Stack<Integer> mPageNavigationHistoryStack = new Stack<>();
    private Issue mIssue;
    private boolean mIsPortrait = false;
    private String mIssueId;
    private boolean mIsEnabled = false;
    /**
     * Holds the page recorded by setCurrentPageIndex, already converted by calculatePageIndex; -1
     * means nothing is recorded.
     */
    private int mCurrentPageIndex = -1;

    public void reset(String issueId, boolean isEnabled) {
        mIsEnabled = isEnabled;
        mIssueId = issueId;
        mIssue = null;
        // Looks up the issue by the new id before the remaining state is cleared.
        init();
        mPageNavigationHistoryStack.clear();
        mIsPortrait = false;
        mCurrentPageIndex = -1;
    }

    public void init() {
        mIssue = IssueManager.getInstance().get(mIssueId);
    }

    public void setOrientation(boolean isPortrait) {
        if (!mIssue.isDigital() && isPortrait != mIsPortrait && mIsEnabled) {
            recalculateCurrentPageIndex();
            rearrangeReplicaIndexes();
        }
        mIsPortrait = isPortrait;
    }

    private void recalculateCurrentPageIndex() {
        // Coming from portrait (mIsPortrait still true), the recorded index is converted to its
        // landscape sheet; coming from landscape, it is converted back to the sheet's first
        // portrait page.
        if (mIsPortrait) {
            mCurrentPageIndex = PageViewIndexCalculationUtil.landscapePageIndexForPortraitPageIndex(mIssue, mCurrentPageIndex);
        } else {
            mCurrentPageIndex = PageViewIndexCalculationUtil.portraitPageIndexForLandscapePageIndex(mIssue, mCurrentPageIndex);
        }
    }

    private void rearrangeReplicaIndexes() {
        Stack<Integer> newPageNavigationHistoryStack = new Stack<>();
        for (int index = 0; index < mPageNavigationHistoryStack.size(); index++) {

            int currentPageIndex = mPageNavigationHistoryStack.get(index);
            // Entries at or beyond the span count are clamped to the last span before conversion.
            if(currentPageIndex >= mIssue.getSpans().size()){
                currentPageIndex = mIssue.getSpans().size() -1;
            }
            Log.d(TAG, "current index value;" + currentPageIndex);

            if (mIsPortrait) {
                // Leaving portrait: each page maps to the first page index of its landscape sheet,
                // e.g. pages 1 and 2 on one two-page sheet both become 1, and updateTempStack
                // merges them.
                int indexInLandscape = PageViewIndexCalculationUtil.getLandscapePageIndexForPortraitPageIndex(mIssue, currentPageIndex);
                Log.d(TAG, "landscape index value:" + indexInLandscape + " for portrait index:" + currentPageIndex);
                updateTempStack(newPageNavigationHistoryStack, indexInLandscape);
            } else {
                Page curPage = mIssue.getPages().get(currentPageIndex);
                if (PageViewIndexCalculationUtil.fillsWholeLandscapeSheet(mIssue, curPage)) {
                    Log.d(TAG, "portrait index value:" + currentPageIndex + " for landscape index:" + currentPageIndex);
                    updateTempStack(newPageNavigationHistoryStack, currentPageIndex);
                } else {
                    // A two-page sheet expands to both of its pages, so going back in portrait
                    // passes through each one.
                    int nextPageIndex = currentPageIndex + 1;
                    Log.d(TAG, "portrait index value:" + currentPageIndex + " and "+nextPageIndex + " for landscape index:" + currentPageIndex);
                    updateTempStack(newPageNavigationHistoryStack, currentPageIndex);
                    updateTempStack(newPageNavigationHistoryStack, nextPageIndex);
                }
            }
        }
        // Leaving portrait: if the top entry is the sheet that already holds the current page, it
        // is dropped so that going back does not reopen the sheet on screen.
        if (!newPageNavigationHistoryStack.isEmpty() && PageViewIndexCalculationUtil.getLandscapePageIndexForPortraitPageIndex(mIssue, mIssue.getCurrentPage().getIndex())== newPageNavigationHistoryStack.peek() && mIsPortrait) {
            Log.d(TAG, "removing last index from stack because of same current index in landscape mode:" + newPageNavigationHistoryStack.pop());
        }
        // The original stack object is refilled in place rather than replaced.
        mPageNavigationHistoryStack.clear();
        mPageNavigationHistoryStack.addAll(newPageNavigationHistoryStack);
    }

    private void updateTempStack(Stack<Integer> newPageNavigationHistoryStack, int indexInLandscape) {
        // Pushes only when the stack is empty or its top differs, which merges runs of the same
        // converted index.
        if ((!newPageNavigationHistoryStack.isEmpty() && newPageNavigationHistoryStack.peek() != indexInLandscape)
                || newPageNavigationHistoryStack.size() == 0) {
            Log.d(TAG, "restoring in history with page index: " + indexInLandscape);
            newPageNavigationHistoryStack.push(indexInLandscape);
        }
    }

    public boolean hasHistory(){
        return (!mPageNavigationHistoryStack.isEmpty());
    }

    /**
     * Pops and returns the most recent entry, or -1 when the history is empty.
     */
    public int getLastHistory(){
        int historyIndex = -1;
        if(hasHistory()){
            historyIndex = mPageNavigationHistoryStack.pop();
        }
        return historyIndex;
    }

    public void updateNavigationHistory(){
        updateHistoryStack(mIssue.getCurrentPage());
    }

    private void updateHistoryStack(Page page){
        if(page!=null && mIsEnabled){
            // In landscape on a non-digital issue, the page index is treated as a sheet index and
            // stored as that sheet's first portrait page.
            int indexToBeStored = page.getIndex();
            if(!mIssue.isDigital()){
                if(!mIsPortrait) {
                    indexToBeStored = PageViewIndexCalculationUtil.portraitPageIndexForLandscapePageIndex(mIssue, indexToBeStored);
                }
            }
            if((!mPageNavigationHistoryStack.isEmpty() && mPageNavigationHistoryStack.peek()!=indexToBeStored) || mPageNavigationHistoryStack.size() == 0) {
                Log.d(TAG, "storing in history with page index: " + indexToBeStored);
                mPageNavigationHistoryStack.push(indexToBeStored);
            }
        }
    }

    public String getNavigationHistoryIssueId() {
        String issueId = null;
        // Null until an issue has been loaded.
        if (mIssue != null) {
            issueId = mIssue.getId();
        }
        return issueId;
    }

    void setCurrentPageIndex(int currentPageIndex) {
        mCurrentPageIndex = calculatePageIndex(currentPageIndex);
    }

    void updateNavigationHistoryIfNedded() {
        // Both sides go through calculatePageIndex, so they are compared in the same orientation
        // units.
        int pIndex = calculatePageIndex(mIssue.getCurrentPage().getIndex());
        if (mCurrentPageIndex != -1 && mCurrentPageIndex != pIndex) {
            // Pushes the page left behind only when a page was recorded and the current page
            // differs; the record is cleared either way.
            updateHistoryStack(mIssue.getPages().get(mCurrentPageIndex));
        }
        mCurrentPageIndex = -1;
    }

    private int calculatePageIndex(int currentPageIndex) {
        // In landscape on a non-digital issue, a portrait index becomes its sheet index; otherwise
        // it is returned unchanged.
        if (!mIssue.isDigital() && !mIsPortrait) {
            return PageViewIndexCalculationUtil.landscapePageIndexForPortraitPageIndex(mIssue, currentPageIndex);
        }
        return currentPageIndex;
    }
}
