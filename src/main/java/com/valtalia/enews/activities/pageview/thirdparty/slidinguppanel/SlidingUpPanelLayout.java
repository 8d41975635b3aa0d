// Stand-in for the SDK's bundled copy of the sliding-up panel layout (its source is not in the tree):
// written from the calls of the reader and page view.
package com.valtalia.enews.activities.pageview.thirdparty.slidinguppanel;

import android.content.Context;

import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A layout of two children: the main content (first child) filling the layout, and a panel
 * (second child) that slides up from the bottom. Collapsed, only the panel's first child (its drag
 * handle) shows; anchored, the panel takes the anchor fraction of the height; expanded, the expand
 * fraction. Dragging the handle moves the panel and it settles on the nearest state when released.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * HIDDEN has no offset of its own: offsetFor gives it 0 like COLLAPSED, and only the listener
     * callback tells them apart.
     */
    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        default void onPanelHidden(View panel) {
        }
    }

    private PanelState panelState = PanelState.COLLAPSED;
    private PanelSlideListener panelSlideListener;
    /** Fractions of the slide range (0 = collapsed, 1 = whole height). */
    private float anchorPoint = 1f;
    /**
     * Both points start at 1, so until a setter runs, anchored and expanded both put the panel at
     * full height.
     */
    private float expandPoint = 1f;
    /**
     * When false, EXPANDED requests turn into ANCHORED and every slide is capped at anchorPoint
     * instead of expandPoint.
     */
    private boolean expandable = true;
    private boolean dragViewTouchEvents = true;
    private float slideOffset = 0f;
    private float lastTouchY;
    /**
     * Set by a down on the handle strip and cleared on up or cancel; onTouchEvent only moves the
     * panel while it is true.
     */
    private boolean dragging;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    public float getAnchorPoint() {
        return anchorPoint;
    }

    public void setAnchorPoint(float anchorPoint) {
        // Values outside (0, 1] are ignored and the old point stays, so 0 or 1.5 leave it
        // unchanged.
        if (anchorPoint > 0 && anchorPoint <= 1) {
            this.anchorPoint = anchorPoint;
        }
    }

    public void setExpandPoint(float expandPoint) {
        if (expandPoint > 0 && expandPoint <= 1) {
            this.expandPoint = expandPoint;
        }
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public void setEnableDragViewTouchEvents(boolean enabled) {
        dragViewTouchEvents = enabled;
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        // The panel is moved first, then the state stored, then the listener told, so a listener
        // reading getPanelState sees the new state.
        if (state == null || state == panelState) {
            return;
        }
        if (state == PanelState.EXPANDED && !expandable) {
            state = PanelState.ANCHORED;
        }
        slideTo(offsetFor(state));
        panelState = state;
        dispatchState(state);
    }

    private float offsetFor(PanelState state) {
        switch (state) {
            case EXPANDED:
                return expandPoint;
            case ANCHORED:
                return anchorPoint;
            default:
                return 0f;
        }
    }

    private void slideTo(float offset) {
        // Clamped between 0 and the top allowed offset: with expandable false and anchorPoint 0.6,
        // 0.8 becomes 0.6 and -0.2 becomes 0; requestLayout lets onLayout place the panel.
        slideOffset = Math.max(0f, Math.min(offset, expandable ? expandPoint : anchorPoint));
        requestLayout();
        View panel = getPanel();
        if (panelSlideListener != null && panel != null) {
            panelSlideListener.onPanelSlide(panel, slideOffset);
        }
    }

    private void dispatchState(PanelState state) {
        View panel = getPanel();
        if (panelSlideListener == null || panel == null) {
            return;
        }
        switch (state) {
            case EXPANDED:
                panelSlideListener.onPanelExpanded(panel);
                break;
            case ANCHORED:
                panelSlideListener.onPanelAnchored(panel);
                break;
            case COLLAPSED:
                panelSlideListener.onPanelCollapsed(panel);
                break;
            default:
                panelSlideListener.onPanelHidden(panel);
        }
    }

    private View getPanel() {
        // The panel is the second child; with fewer than two children this is null and no listener
        // callback fires.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int collapsedHeight() {
        View panel = getPanel();
        // The panel's first child is the handle that stays visible when collapsed; its height
        // comes from the last measure, so it is 0 before the first one.
        if (panel instanceof ViewGroup && ((ViewGroup) panel).getChildCount() > 0) {
            return ((ViewGroup) panel).getChildAt(0).getMeasuredHeight();
        }
        return 0;
    }

    private int slideRange() {
        // Pixels the panel can travel above its collapsed spot: a 1000 px tall layout with no
        // padding and a 100 px handle gives 900.
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - collapsedHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content child gets the exact inner size; the panel may be at most that tall and
            // so can measure shorter.
            child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentHeight, i == 0 ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            } else {
                // Visible height is the handle plus the slid share of the range: a 100 px handle,
                // range 900 and offset 0.5 show 550 px above the inner bottom.
                int visible = collapsedHeight() + (int) (slideRange() * slideOffset);
                int panelTop = bottom - visible;
                child.layout(left, panelTop, left + child.getMeasuredWidth(), panelTop + child.getMeasuredHeight());
            }
        }
    }

    private boolean isOnPanel(MotionEvent ev) {
        View panel = getPanel();
        // The grab strip is the handle's height from the panel top, but at least 1 px.
        return panel != null && ev.getY() >= panel.getTop() && ev.getY() <= panel.getTop() + Math.max(collapsedHeight(), 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || !dragViewTouchEvents) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isOnPanel(ev)) {
            lastTouchY = ev.getY();
            dragging = true;
        }
        // Always false: the children keep the gesture, and this only notes where a drag began.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a drag, or with no range to slide over, touches get the default handling; the
        // range check also keeps the division below from dividing by zero.
        if (!dragging || slideRange() <= 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy and raises the panel: 90 px up over a 900
                // px range adds 0.1 to the offset.
                float dy = lastTouchY - ev.getY();
                lastTouchY = ev.getY();
                slideTo(slideOffset + dy / slideRange());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Picks the closest stop, starting from collapsed at distance slideOffset: with
                // anchor 0.5, expand 1 and release at 0.3, anchored is 0.2 away and wins.
                PanelState nearest = PanelState.COLLAPSED;
                float best = slideOffset;
                if (Math.abs(anchorPoint - slideOffset) < best) {
                    nearest = PanelState.ANCHORED;
                    best = Math.abs(anchorPoint - slideOffset);
                }
                if (expandable && Math.abs(expandPoint - slideOffset) < best) {
                    nearest = PanelState.EXPANDED;
                }
                // Cleared so setPanelState doesn't return early when the nearest stop equals the
                // state before the drag; the panel then snaps back into place.
                panelState = null;
                setPanelState(nearest);
                return true;
            default:
                return true;
        }
    }
}
