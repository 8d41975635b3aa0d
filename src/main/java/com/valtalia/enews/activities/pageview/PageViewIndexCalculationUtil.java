/*
 * Converts between portrait page indexes and landscape sheet indexes for an issue and computes the
 * printed page number of a page. A sheet holds one page when fillsWholeLandscapeSheet is true for
 * it (first, last, spread or dummy page) and two pages otherwise. Each conversion walks the issue
 * from index 0, stepping 1 or 2 positions per sheet, so its cost grows with the target index.
 */
package com.valtalia.enews.activities.pageview;

import android.util.Log;

import com.valtalia.enews.model.Issue;
import com.valtalia.enews.model.Page;
import com.valtalia.enews.model.PageSpan;
import com.valtalia.enews.util.AnalyticsService;

public class PageViewIndexCalculationUtil {

    private static final String TAG = PageViewIndexCalculationUtil.class.getName();

    public static int portraitPageIndexForLandscapePageIndex(Issue issue,
                                                             int landscapePageIndex) {
        // Example: if page 0 fills a sheet and pages 1 and 3 do not, landscape index 2 steps 0→1→3
        // and returns portrait page 3.
        int portraitIdx = 0;
        for (int i = 0; i < landscapePageIndex; i++) {
            try {
                final Page page = issue.getPages().get(portraitIdx);
                final boolean fillsWholePage = fillsWholeLandscapeSheet(issue, page);

                if (fillsWholePage) {
                    portraitIdx += 1;
                } else {
                    // skip right page
                    portraitIdx += 2;
                }
            } catch (IndexOutOfBoundsException e) {
                Log.e(TAG, "Got exception for " + issue.getDataState().getCCIObjectsJsonUrl() + " Publication name : " +
                        issue.getPublicationName() + " Publication date : " + issue.getDate(), e);
                AnalyticsService.INSTANCE.onCustomEventFromCCISdk("0", "Got IndexOutOfBoundsException for " + issue.getDataState().getCCIObjectsJsonUrl() + " Publication name : " +
                        issue.getPublicationName() + " Publication date : " + issue.getDate(), e);
                // An IndexOutOfBoundsException is logged and reported; when the walk has run past
                // the last page it returns the last page index instead.
                if (portraitIdx >= issue.getPages().size()) {
                    final int finalIndex = issue.getPages().size() - 1;
                    Log.w(TAG, "Got some exception for index calculation , re-calculated now as : " + Integer.toString(finalIndex));
                    return finalIndex;
                }
            }
        }

        return portraitIdx;
    }

    public static int landscapePageIndexForPortraitPageIndex(Issue issue,
                                                             int portraitPageIndex) {
        int landscapeIdx = 0;
        int i = 0;
        // The counter advances once per sheet, so it ends one past the sheet holding the page,
        // hence the subtraction below. Example: pages 0 (fills), 1 and 3 (do not fill); portrait 4
        // walks i=0,1,3 and ends at 5 with counter 3, giving sheet 2.
        for (; i <= portraitPageIndex; landscapeIdx++) {
            final PageSpan span = issue.getSpans().get(i);
            final Page page = span.getPage(0);
            final boolean fillsWholePage = fillsWholeLandscapeSheet(issue, page);
            if (fillsWholePage) {
                i += 1;
            } else {
                // skip right page
                i += 2;
            }
        }
        return landscapeIdx - 1;
    }

    protected static int getLandscapePageIndexForPortraitPageIndex(Issue issue,
                                                                   int portraitPageIndex) {
        // Unlike the method above, this returns the portrait index where the sheet starts, not a
        // sheet count: with the same pages, portrait 4 gives 3 and portrait 2 gives 1.
        int landscapeIdx = -1;
        int i = 0;
        while (i <= portraitPageIndex) {
            final PageSpan span = issue.getSpans().get(i);
            final Page page = span.getPage(0);
            final boolean fillsWholePage = fillsWholeLandscapeSheet(issue, page);
            landscapeIdx = i;
            if (fillsWholePage) {
                i += 1;
            } else {
                // skip right page
                i += 2;
            }
        }
        return landscapeIdx;
    }

    public static int calculatePageNumberFromIndex(Issue issue, Page targetPage) {
        int number = 0;
        for (int i = 0; i < issue.getPages().size(); ++i) {
            Page page = issue.getPages().get(i);
            // Dummy and interstitial pages take no printed number.
            if (page.isDummy() || issue.isInterstitialPage(page)) {
                continue;
            }
            // A spread before the target counts as two pages; the target itself counts as one, so
            // cover, spread, target gives 1+2+1 = 4.
            if (page.isSpread() && page != targetPage) {
                number += 2;
            } else {
                number += 1;
            }
            if (page == targetPage) {
                return number;
            }
        }
        // Reached only if the target page is not in the issue; the result is then the total
        // printed page count.
        return number;
    }

    public static boolean fillsWholeLandscapeSheet(Issue issue, Page page) {
        final boolean first = page.getIndex() == 0;
        // The last position is taken from the span count, not the page count.
        final boolean last = page.getIndex() == issue.getSpans().size() - 1;
        return first || page.isSpread() || last || page.isDummy();
    }
}
