package com.valtalia.enews.activities.pageview.digital;

import com.valtalia.enews.external.ExternalLibServiceHandler;
import com.valtalia.enews.interstitial.InterstitialService;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.model.Page;
import com.valtalia.enews.model.PageSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used to create a physical view of an issue to display to the user.
 * The final physical view may differ depending on the orientation and may be affected by the insertion of interstitials.
 * An interstitial is injected horizontally when the frequency is reached. Vertical interstitials
 * are injected in the center span around the current page.
 */
public class PhysicalIssue {
    /**
     * The logical issue
     */
    private Issue issue;
    /**
     * Interstitial state: the normal logical view, injected interstitials not yet viewed,
     * and an interstitial currently viewed
     */
    private enum InterstitialsState {
        NO_INTERSTITIALS,
        UNVIEWED_INTERSTITIALS,
        VIEWED_INTERSTITIAL
    }
    /**
     * Keep the interstitial state to know what interstitials view are injecteds
     */
    private InterstitialsState interstitialsState = InterstitialsState.NO_INTERSTITIALS;
    /**
     * Are we in single page view mode
     */
    private boolean isSinglePageViewMode;
    /**
     * If center span contains an interstitial, this is it's index in physical mode
     */
    private int interstitialCenterSpanIndex;
    /**
     * Span index where vertical interstitial has been inserted (only one can be inserted at a time).
     * Two value : Values corresponding of insertion. INTEGER.MAX_VALUE means no interstitial
     * Example 1 : Center span has 5 pages and Interstitials added on third page
     * interstitialCenterSpanVerticalIndex[0] = 2 (third page)
     * interstitialCenterSpanVerticalIndex[1] = 4 (third page + digital)
     * Example 2 : Center span has only one page
     * interstitialCenterSpanVerticalIndex[0] = interstitialCenterSpanVerticalIndex[1] = MAX_VALUE
     * In case the center span contain middle span, there will be 2 insert interstitials
     */
    private int[] interstitialCenterSpanVerticalIndex = { Integer.MAX_VALUE, Integer.MAX_VALUE };
    /**
     * Left and right side interstitial view. Only one can exist at a time and both are the same page (generic interstitial)
     */
    private PageSpan interstitialLeftRightSpan = new PageSpan();
    /**
     * If span contains interstitial pages, this is the span containing the pages where interstitial has been injected.
     * Will be moved to appropriate page when active span change and restored when inactive
     */
    private PageSpan interstitialCenterSpan = new PageSpan();
    /**
     * If left interstitial is injected, physical span will be logical span count + leftInterstitialAddToPhysicalCount.
     */
    private int leftInterstitialAddToPhysicalCount = 0;
    /**
     * If right interstitial is injected, physical span will be logical span count + rightInterstitialAddToPhysicalCount.
     */
    private int rightInterstitialAddToPhysicalCount = 0;
    /**
     * Last valid page viewed for each span.
     */
    private List<Integer> lastValidIndexInSpans = new ArrayList<Integer>();
    /**
     * If there is an interstitial page, this is the logical one. When this is being set, setCurrentPage returns {@code null}
     */
    private Page mInterstitialPage = null;
    private InterstitialService interstitialService;
    /**
     * Copied from the frequency when the issue is frequency based and set to -1 otherwise; swipeTo
     * compares only interstitialCountdown and never reads this value.
     */
    private int interstitialFinalCountdown;
    private int interstitialCountdown;
    private int index = -1;

    /**
     * Ctor
     *
     * @param issue        The digital issue
     * @param initialIndex The inital index
     */
    public PhysicalIssue(Issue issue, int initialIndex, boolean isSinglePageViewMode) {
        this.isSinglePageViewMode = isSinglePageViewMode;
        this.issue = issue;
        this.interstitialService = (InterstitialService) ExternalLibServiceHandler.INSTANCE.getLibServiceOfType(InterstitialService.class);
        if (issue.isValidInterstitial()) {
            if (issue.isFrequencyBased()) {
                interstitialFinalCountdown = issue.getFrequency();
                interstitialCountdown = issue.getFrequency();
            } else {
                interstitialFinalCountdown = -1;
                interstitialCountdown = -1;
                // Non-frequency interstitials start this index at 0, while every other case keeps
                // -1.
                this.index = 0;
            }
        }
        // One entry per logical span, all starting at page 0, so lastValidIndexInSpans.get never
        // goes out of range for a logical horizontal index.
        for (int i = 0; i < issue.getSpans().size(); i++) {
            lastValidIndexInSpans.add(0);
        }
    }

    /**
     * Getter for the logical issue
     *
     * @return {@link Issue}
     */
    public Issue getIssue() {
        return issue;
    }

    public boolean isStaticPositionInterstitial() {
        int[] positionArray = issue.getStaticPositionForInterstitial();
        return positionArray != null && positionArray.length > 0;
    }

    /**
     * Arguments are physical coordinates. An interstitial page returns null and keeps the issue's
     * current page, so the last real page stays current while the ad is shown.
     */
    private Coordinates setCurrentPage(int logicalHorizontal, int logicalVertical, boolean isUserSwipe) {
        Page p = getPhysicalSpan(logicalHorizontal).getPage(logicalVertical);
        if (p.isDummy() && issue.isInterstitialPage(p)) {
            // Interstitial page, setting class variable and leaving logicalPage unchanged
            this.mInterstitialPage = p;
            return null;
        } else {
            this.mInterstitialPage = null;
            issue.setCurrentPage(p);
            Coordinates coordinates = getLogicalCoordinates(logicalHorizontal, logicalVertical);
            // Stores the logical vertical index, so injected dummy rows above the page do not
            // shift the remembered position.
            lastValidIndexInSpans.set(coordinates.horizontal, coordinates.vertical);
            return coordinates;
        }
    }

    /**
     * @return a {@link Page} or {@code null} if this is not an interstitial view
     */
    public Page getInterstitialPage() {
        return mInterstitialPage;
    }

    /**
     * Return true if an interstitial service exists and provides an interstitial view
     */
    public boolean isValidView() {
        return interstitialService != null && interstitialService.provideInterstitialView() != null;
    }

    /**
     * Monitor logical page changes and inject interstitials
     *
     * @return a Change object
     */
    public Change swipeTo(int logicalHorizontal, int logicalVertical, Axis axis, boolean isUserSwipe) {
        boolean physicalUpdate = false;
        Coordinates logicalCoordinates = setCurrentPage(logicalHorizontal, logicalVertical, isUserSwipe);
        if (logicalCoordinates != null) {
            // Decremented on every real page change, even with interstitials shown. Outside
            // NO_INTERSTITIALS the countdown is later reset, so this decrement has no lasting
            // effect there.
            interstitialCountdown--;
            if (interstitialsState == InterstitialsState.NO_INTERSTITIALS) {
                // Only a frequency-based issue whose countdown reaches exactly 0 injects. Example:
                // frequency 3 gives 3, 2, 1, 0, so injection happens on the third real page
                // change.
                if (!issue.isFrequencyBased() || issue.getFrequency() == -1 || interstitialCountdown != 0) {
                    return new Change(logicalCoordinates, physicalUpdate);
                }
                if (issue.isValidInterstitial() && issue.isFrequencyBased()) {
                    if (isValidView()) {
                        // Injecting interstitials
                        injectInterstitials(logicalCoordinates.horizontal, logicalCoordinates.vertical);
                        // Only injected interstitials change the physical view and are removed on
                        // the next real page change.
                        physicalUpdate = true;
                        interstitialsState = InterstitialsState.UNVIEWED_INTERSTITIALS;
                    }
                }
                interstitialCountdown = issue.isFrequencyBased() ? issue.getFrequency() : -1;
                return new Change(logicalCoordinates, physicalUpdate);
            } else {
                // removing
                removeHorizontalInterstitials();
                removeVerticalInterstitials();
                issue.moveBackCurrentInterstitial();
                interstitialsState = InterstitialsState.NO_INTERSTITIALS;
                physicalUpdate = true;
            }
        } else {
            // A null result means an interstitial page is on screen. Only a vertical swipe drops
            // the side spans; on a horizontal swipe they stay so the user can go back.
            if (axis == Axis.vertical) {
                // Falling here, interstitial page displayed to the left or right has been swiped vertically, removing them.
                removeHorizontalInterstitials();
                physicalUpdate = true;
            }
            interstitialCountdown = issue.isFrequencyBased() ? issue.getFrequency() : -1;
            interstitialsState = InterstitialsState.VIEWED_INTERSTITIAL;
        }

        return new Change(logicalCoordinates, physicalUpdate);
    }

    /**
     * Maps a physical position on an interstitial to the span and row it is attached to. Returns
     * null unless an interstitial is being viewed.
     */
    public Coordinates getInterstitialsCoordinate(int physicalHorizontal, int physicalVertical) {
        if (interstitialsState == InterstitialsState.VIEWED_INTERSTITIAL) {
           int horizontal = -1;
            if ((interstitialCenterSpanIndex == 0)
                    || ((physicalHorizontal == interstitialCenterSpanIndex - 1) && leftInterstitialAddToPhysicalCount == 1)) {
                horizontal = physicalHorizontal;
            } else if ((physicalHorizontal == interstitialCenterSpanIndex + 1) && rightInterstitialAddToPhysicalCount == 1) {
                horizontal = physicalHorizontal - 1;
            }
            // Interstitial for current span
            if (interstitialCenterSpanVerticalIndex[0] == Integer.MAX_VALUE && interstitialCenterSpanVerticalIndex[1] == Integer.MAX_VALUE) {
                return new Coordinates(horizontal, 0);
            }
            // When both top and bottom dummies exist, the lower one is reported one row up.
            // Example: rows 2 and 4 both become row 2 or 3 relative to the original page.
            if (interstitialCenterSpanVerticalIndex[0] != Integer.MAX_VALUE && interstitialCenterSpanVerticalIndex[1] != Integer.MAX_VALUE && interstitialCenterSpanVerticalIndex[1] == physicalVertical) {
                // Two interstitials and this is the lower one
                physicalVertical--;
            }

            if (physicalHorizontal >= interstitialCenterSpanIndex) {
                horizontal = interstitialCenterSpanIndex;
            } else {
                horizontal = physicalHorizontal;
            }

            return new Coordinates(horizontal, physicalVertical);
        }
        return null;
    }

    /**
     * Jump to the given page without any physical update
     *
     * @return a Change object
     */
    public Change jumpTo(int logicalHorizontal, int logicalVertical, boolean isUserSwipe) {
        Coordinates logicalCoordinates = setCurrentPage(logicalHorizontal, logicalVertical, isUserSwipe);
        return new Change(logicalCoordinates, false);
    }

    public class Change {
        /**
         * New logical position
         */
        public Coordinates logicalCoordinates;

        /**
         * Whether the physical layout has to be updated
         */
        public boolean physicalUpdate;

        public Change(Coordinates logicalCoordinates, boolean physicalUpdate) {
            this.logicalCoordinates = logicalCoordinates;
            this.physicalUpdate = physicalUpdate;
        }
    }

    /**
     * Builds one dummy page and reuses it for the side span and the center span. Indices are
     * logical; afterwards interstitialCenterSpanIndex is physical.
     */
    private void injectInterstitials(int logicalHorizontal, int logicalVertical) {
        PageSpan span = issue.getSpans().get(logicalHorizontal);
        span.getPage(logicalVertical);

        // Creating the dummy page
        Page dummyPage = issue.addDummyInterstitial();

        // Creating left span
        interstitialLeftRightSpan.clear();
        interstitialLeftRightSpan.add(dummyPage);

        // Creating top and center span
        interstitialCenterSpan.clear();
        interstitialCenterSpan.addAll(issue.getSpans().get(logicalHorizontal));

        // Example: a span of 5 pages viewed at page 2. Dummies go to index 2 and then index 4, so
        // the current page sits at index 3, between them.
        if (span.size() > 1) {
            if (logicalVertical == 0) {
                // Interstitial only at the bottom
                interstitialCenterSpanVerticalIndex[0] = Integer.MAX_VALUE;
                interstitialCenterSpanVerticalIndex[1] = logicalVertical + 1;
                // Inserted after the current page, so the page at index 0 stays in place.
                interstitialCenterSpan.add(interstitialCenterSpanVerticalIndex[1], dummyPage);
            } else if (logicalVertical < span.size() - 1) {
                // Middle : interstitial both at the top and at bottom
                interstitialCenterSpanVerticalIndex[0] = logicalVertical;
                interstitialCenterSpanVerticalIndex[1] = logicalVertical + 2;
                interstitialCenterSpan.add(interstitialCenterSpanVerticalIndex[0], dummyPage);
                interstitialCenterSpan.add(interstitialCenterSpanVerticalIndex[1], dummyPage);
            } else {
                // Interstitial only at the top
                interstitialCenterSpanVerticalIndex[0] = logicalVertical;
                interstitialCenterSpanVerticalIndex[1] = Integer.MAX_VALUE;
                interstitialCenterSpan.add(interstitialCenterSpanVerticalIndex[0], dummyPage);
            }
        } else {
            // Span got only one page. Only horizontal injection
            interstitialCenterSpanVerticalIndex[0] = Integer.MAX_VALUE;
            interstitialCenterSpanVerticalIndex[1] = Integer.MAX_VALUE;
        }

        // Keeping index of center span
        interstitialCenterSpanIndex = logicalHorizontal;

        leftInterstitialAddToPhysicalCount = 0;
        rightInterstitialAddToPhysicalCount = 0;

        // A left side span exists only when there is a span to the left; this shifts the center
        // one physical index to the right.
        if (logicalHorizontal != 0) {
            // In the middle
            leftInterstitialAddToPhysicalCount = 1;
            interstitialCenterSpanIndex++;
        }
        // A right side span exists only when the center is not the last span.
        if (logicalHorizontal != issue.getSpans().size() - 1) {
            // In the middle
            rightInterstitialAddToPhysicalCount = 1;
        }
    }

    /**
     * Return ture if current span is a dummy left or right interstitial span
     */
    public boolean isInterstitialLeftOrRightSpan(int physicalHorizontal) {
        return (physicalHorizontal == interstitialCenterSpanIndex - 1) && leftInterstitialAddToPhysicalCount == 1 || (physicalHorizontal == interstitialCenterSpanIndex + 1) && rightInterstitialAddToPhysicalCount == 1;
    }

    private void removeHorizontalInterstitials() {
        if (leftInterstitialAddToPhysicalCount == 1) {
            leftInterstitialAddToPhysicalCount = 0;
            interstitialCenterSpanIndex--;
        }
        rightInterstitialAddToPhysicalCount = 0;
    }

    private void removeVerticalInterstitials() {
        interstitialCenterSpan.clear();
        interstitialCenterSpan.addAll(issue.getSpans().get(getLogicalHorizontalIndex(interstitialCenterSpanIndex)));
        interstitialCenterSpanVerticalIndex[0] = Integer.MAX_VALUE;
        interstitialCenterSpanVerticalIndex[1] = Integer.MAX_VALUE;

    }

    /**
     * Example: left and right spans injected around logical span 2, so the center is at physical
     * 3. Physical 3 maps to 2, physical 5 maps to 3, and physical 1 maps to 1. The side spans at 2
     * and 4 also map to numbers, so callers check isInterstitialLeftOrRightSpan first.
     */
    public int getLogicalHorizontalIndex(int physicalHorizontal) {
        if (physicalHorizontal == interstitialCenterSpanIndex) {
            return physicalHorizontal - leftInterstitialAddToPhysicalCount;
        } else if (physicalHorizontal > interstitialCenterSpanIndex) {
            return physicalHorizontal - leftInterstitialAddToPhysicalCount - rightInterstitialAddToPhysicalCount;
        } else {
            return physicalHorizontal;
        }
    }

    /**
     * This inverts getLogicalHorizontalIndex for real spans. Logical spans after the center move
     * right by both side counts.
     */
    private int getPhysicalHorizontalIndex(int logicalHorizontal) {
        if (logicalHorizontal == interstitialCenterSpanIndex - leftInterstitialAddToPhysicalCount) {
            return logicalHorizontal + leftInterstitialAddToPhysicalCount;
        }
        if (logicalHorizontal > interstitialCenterSpanIndex - rightInterstitialAddToPhysicalCount) {
            return logicalHorizontal + leftInterstitialAddToPhysicalCount + rightInterstitialAddToPhysicalCount;
        }
        return logicalHorizontal;
    }

    /**
     * The parameter is a physical index despite its name. Injected spans are served only while the
     * state is not NO_INTERSTITIALS.
     */
    private PageSpan getPhysicalSpan(int logicalHorizontal) {
        boolean validInterstitial = issue.isValidInterstitial();
        if (validInterstitial && issue.isFrequencyBased() && interstitialsState != InterstitialsState.NO_INTERSTITIALS) {
            if (isInterstitialLeftOrRightSpan(logicalHorizontal)) {
                return interstitialLeftRightSpan;
            } else {
                if (logicalHorizontal == interstitialCenterSpanIndex) {
                    return interstitialCenterSpan;
                }
            }
        }
        int physicalHorizontalIndex = getLogicalHorizontalIndex(logicalHorizontal);
        return issue.getSpans().get(physicalHorizontalIndex);
    }

    private Coordinates getLogicalCoordinates(int physicalHorizontal, int physicalVertical) {
        int logicalHorizontal = getLogicalHorizontalIndex(physicalHorizontal);
        int logicalVertical;
        if (interstitialsState == InterstitialsState.NO_INTERSTITIALS) {
            logicalVertical = physicalVertical;
        } else {
            // Each dummy above or at physicalVertical lowers the logical row by one. MAX_VALUE
            // never matches, so a missing dummy subtracts nothing.
            logicalVertical = physicalHorizontal == interstitialCenterSpanIndex && physicalVertical >= interstitialCenterSpanVerticalIndex[0] ? physicalVertical - 1 : physicalVertical;
            logicalVertical = physicalHorizontal == interstitialCenterSpanIndex && physicalVertical >= interstitialCenterSpanVerticalIndex[1] ? logicalVertical - 1 : logicalVertical;
        }
        return new Coordinates(logicalHorizontal, logicalVertical);
    }

    public enum Axis {
        horizontal,
        vertical
    }

    /**
     * The first match wins, so an interstitial page resolves to its first physical occurrence.
     * Throws if the page is in no span.
     */
    public Coordinates getPhysicalCoordinatesForPageIndex(int page, boolean fromUserSwipe) {
        for (int i = 0; i < getTotalPhysicalSpanCount(); i++) {
            final PageSpan pageSpan = getPhysicalSpan(i);
            int index = pageSpan.getIndex(page);
            if (index != -1) {
                return new Coordinates(i, index);
            }
        }
        throw new IllegalArgumentException("Page with spanIndex " + page + " did not appear in any span");
    }

    public List<Coordinates> getAllPhysicalCoordinatesForPageIndex(int page, boolean fromUserSwipe) {
        List<Coordinates> coordinates = new ArrayList<Coordinates>();
        // The shared dummy page can appear in up to four places: left, right, top and bottom.
        if (issue.isInterstitialPage(page)) {
            // Add in left span
            if (leftInterstitialAddToPhysicalCount == 1) {
                coordinates.add(new Coordinates(interstitialCenterSpanIndex - 1, 0));
            }
            // Add in right span
            if (rightInterstitialAddToPhysicalCount == 1) {
                coordinates.add(new Coordinates(interstitialCenterSpanIndex + 1, 0));
            }
            // Add in top
            if (interstitialCenterSpanVerticalIndex[0] != Integer.MAX_VALUE) {
                coordinates.add(new Coordinates(interstitialCenterSpanIndex, interstitialCenterSpanVerticalIndex[0]));
            }
            // Add in bottom
            if (interstitialCenterSpanVerticalIndex[1] != Integer.MAX_VALUE) {
                coordinates.add(new Coordinates(interstitialCenterSpanIndex, interstitialCenterSpanVerticalIndex[1]));
            }
        } else {
            coordinates.add(getPhysicalCoordinatesForPageIndex(page, fromUserSwipe));
        }
        return coordinates;
    }

    /**
     * The side spans get indices just past the logical spans, size() for the left one and size()+1
     * for the right one, so they never collide with real span indices.
     */
    public int getSpanIndex(int physicalSpanIndex) {
        if (physicalSpanIndex == interstitialCenterSpanIndex - 1 && leftInterstitialAddToPhysicalCount == 1) {
            return issue.getSpans().size();
        } else if (physicalSpanIndex == interstitialCenterSpanIndex + 1 && rightInterstitialAddToPhysicalCount == 1) {
            return issue.getSpans().size() + 1;
        } else {
            return getLogicalHorizontalIndex(physicalSpanIndex);
        }
    }

    public Page getPhysicalPage(int physicalSpanIndex, int physicalPageIndex) {
        final PageSpan pageSpan = getPhysicalSpan(physicalSpanIndex);
        return pageSpan.getPage(physicalPageIndex);
    }

    /**
     * -1 marks a horizontal-only interstitial and -2 marks one injected vertically into the center
     * span; neither is a usable row.
     */
    public int getIndexInPhysicalSpan(int spanIndex, int pageIndex) {
        if (spanIndex == interstitialCenterSpanIndex) {
            if (issue.isInterstitialPage(pageIndex)) {
                if (interstitialCenterSpanVerticalIndex[0] == Integer.MAX_VALUE && interstitialCenterSpanVerticalIndex[1] == Integer.MAX_VALUE) {
                    // Dealing with left or right interstitial
                    return -1;
                } else {
                    // Page has a dummy page injected (top or bottom)
                    // It corresponds to the swipe up interstitial and therefore should not appear
                    return -2;
                }
            } else {
                return getPhysicalSpan(spanIndex).getIndex(pageIndex);
            }
        } else {
            return getPhysicalSpan(spanIndex).getIndex(pageIndex);
        }
    }

    /**
     * @return the total number of spans, including the hidden ones
     */
    public int getTotalPhysicalSpanCount() {
        return issue.getSpans().size() + leftInterstitialAddToPhysicalCount + rightInterstitialAddToPhysicalCount;
    }

    public int getPhysicalSpanCount(boolean isPortrait) {
        if (issue.isDigital()) {
            return issue.getSpans().size() + leftInterstitialAddToPhysicalCount + rightInterstitialAddToPhysicalCount;
        } else {
            if (isPortrait) {
                return issue.getSpans().size() + leftInterstitialAddToPhysicalCount + rightInterstitialAddToPhysicalCount;
            } else {
                // Landscape replica pairs pages, so it uses the paired count instead of the span
                // count; the interstitial additions stay the same.
                return getSpanSizeForLandscapeReplica() + leftInterstitialAddToPhysicalCount + rightInterstitialAddToPhysicalCount;
            }
        }
    }

    public int getPhysicalSpanHeight(int physicalSpanIndex) {
        final PageSpan pageSpan = getPhysicalSpan(physicalSpanIndex);
        return pageSpan.size();
    }

    public int getLastValidIndexInPhysicalSpan(int physicalHorizontalIndex) {
        if (isInterstitialLeftOrRightSpan(physicalHorizontalIndex)) {
            return 0;
        }
        int logicalHorizontalIndex = getLogicalHorizontalIndex(physicalHorizontalIndex);
        return lastValidIndexInSpans.get(logicalHorizontalIndex);
    }

    private int getSpanSizeForLandscapeReplica() {
        int count = 0;

        for (int i = 0; i < issue.getSpans().size(); i++) {
            final PageSpan pageSpan = issue.getSpans().get(i);
            Page firstPage = pageSpan.getPage(0);
            boolean beginSpan = i == 0;
            boolean endSpan = i == issue.getSpans().size() - 1;
            // The first and last spans, spreads and interstitials each stand alone. Any other span
            // is paired with the next one, which is skipped, so a pair adds 1 to the count.
            if (beginSpan || endSpan || firstPage.isSpread() || issue.isInterstitialPage(firstPage.getIndex())) {
                count++;
            } else {
                // Only the first of the pair will increase the size of 1
                count++;
                i++;
            }
        }

        return count;
    }

    public boolean interstitialsInjected() {
        return leftInterstitialAddToPhysicalCount == 1 || rightInterstitialAddToPhysicalCount == 1;
    }

    public boolean isSinglePageViewMode() {
        return isSinglePageViewMode;
    }

    public void setSinglePageViewMode(boolean isSinglePageViewMode) {
        this.isSinglePageViewMode = isSinglePageViewMode;
    }
}
