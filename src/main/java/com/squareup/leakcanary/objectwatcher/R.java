package com.squareup.leakcanary.objectwatcher;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int leak_canary_watcher_auto_install = 2131034151;
        public static int leak_canary_watcher_watch_dismissed_dialogs = 2131034152;

        private bool() {
        }
    }
}
