package com.mirelia.base.ui;

public final class R {
    private R() {
    }
}
