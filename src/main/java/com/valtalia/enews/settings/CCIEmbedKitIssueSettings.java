package com.valtalia.enews.settings;

import android.content.Context;

import com.valtalia.enews.model.Issue;

/**
 * Holds the CCI Embed Kit settings properties on issue basis from `metadata`.
 *
 */
public class CCIEmbedKitIssueSettings extends CCIEmbedKitSettings {
    /**
     * The settings for this issue stored in metadata.
     */
    private CCIIssueSettings mCCIIssueSettings;

    /**
     * The issue's settings are read once here, so later changes to the issue's settings object are
     * not seen through this instance.
     */
    public CCIEmbedKitIssueSettings(Context applicationContext, Issue issue) {
        super(applicationContext);
        // initialize IssueSettings.
        mCCIIssueSettings = issue.getCCIIssueSettings();
    }

    /**
     * Issue exclusive value: Read the HTML background color.
     * @return HTML background color as a color int.
     *
     */
    @Override
    public int getIssuePreviewHtmlBackgroundColor() {
        // Overrides the master value with the issue's own, which falls back to the master value
        // when metadata omits it.
        return mCCIIssueSettings.getIssuePreviewHtmlBackgroundColor();
    }

    /**
     * Issue exclusive value: Read the gutter width of spred view. In landscape mode,
     * activity view divided into two, gutter width is the width at the center of the two separation.
     * @return Gutter width.
     *
     */
    @Override
    public int getIssuePreviewLandscapeGutterWidth() {
        return mCCIIssueSettings.getIssuePreviewLandscapeGutterWidth();
    }
    /**
     * Issue exclusive value: Read the max zoom factor of issue reader.
     * @return Max zoom factor, at most 10.0.
     * Default -1.0
     *
     */
    @Override
    public double getIssueMaxZoomFactor() {
        // Returns -1.0 when metadata gave no usable zoom factor.
        return mCCIIssueSettings.getIssueMaxZoomFactor();
    }
}
