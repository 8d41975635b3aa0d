package com.squareup.leakcanary.objectwatcher.core;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int leak_canary_watcher_watch_dismissed_dialogs = 2131034152;

        private bool() {
        }
    }
}
