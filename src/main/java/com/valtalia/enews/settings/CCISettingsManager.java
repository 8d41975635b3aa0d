package com.valtalia.enews.settings;

import android.content.Context;

import com.valtalia.enews.model.Issue;

/**
 * Holds the CCI Embed Kit settings.
 * Caller should call `init()` to initialize this object before use.
 *
 */
public enum CCISettingsManager  {
    /**
     * A single enum constant gives one process-wide instance.
     */
    INSTANCE;

    /**
     * Null until init() runs; issue settings read it during field initialization and fail before
     * then.
     */
    private CCIEmbedKitSettings mCCIEmbedKitSettings;

    /**
     * Needed to be called before use of this manager.
     *
     */
    public void init(Context applicationContext) {
        initializeSettings(applicationContext);
    }

    private void initializeSettings(Context applicationContext) {
        mCCIEmbedKitSettings = new CCIEmbedKitSettings(applicationContext);
    }

    public CCIEmbedKitSettings getCCIEmbedKitSettings() {
        return mCCIEmbedKitSettings;
    }

    /**
     * Builds a new object on every call; nothing is cached per issue.
     */
    public CCIEmbedKitIssueSettings getCCIEmbedKitIssueSettings(Context applicationContext, Issue issue) {
        return new CCIEmbedKitIssueSettings(applicationContext, issue);
    }
}
