package androidx.recyclerview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int fastScrollEnabled = 2130772542;
        public static int fastScrollHorizontalThumbDrawable = 2130772543;
        public static int fastScrollHorizontalTrackDrawable = 2130772544;
        public static int fastScrollVerticalThumbDrawable = 2130772545;
        public static int fastScrollVerticalTrackDrawable = 2130772546;
        public static int layoutManager = 2130772714;
        public static int recyclerViewStyle = 2130773054;
        public static int reverseLayout = 2130773063;
        public static int spanCount = 2130773161;
        public static int stackFromEnd = 2130773176;

        private attr() {
        }
    }

    public static final class dimen {
        public static int fastscroll_default_thickness = 2131165491;
        public static int fastscroll_margin = 2131165492;
        public static int fastscroll_minimum_range = 2131165493;
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131165516;
        public static int item_touch_helper_swipe_escape_max_velocity = 2131165517;
        public static int item_touch_helper_swipe_escape_velocity = 2131165518;

        private dimen() {
        }
    }

    public static final class id {
        public static int item_touch_helper_previous_elevation = 2131362476;

        private id() {
        }
    }

    public static final class styleable {
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;
        public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130772542, 2130772543, 2130772544, 2130772545, 2130772546, 2130772714, 2130773063, 2130773161, 2130773176};

        private styleable() {
        }
    }
}
