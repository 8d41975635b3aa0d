package com.valtalia.enews.settings;

import android.graphics.Color;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the settings properties that are passed from `metadata`
 * of each issue and their factory methods.
 *
 */
public class CCIIssueSettings {

    ////////////////////////////////////////////////
    // Issue settings.
    ////////////////////////////////////////////////

    /**
     * The max zoom factor index passed by `metadata`. (HTML rendering only)
     */
    private double mIssueMaxZoomFactor = -1.0;

    /**
     * The gutter width index passed by `metadata`, read from the master settings by default.
     */
    private int mIssuePreviewLandscapeGutterWidth
        = CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getIssuePreviewLandscapeGutterWidth();

    /**
     * The background color passed by `metadata`, read from the master settings by default.
     */
    private int mIssuePreviewHtmlBackgroundColor
        = CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getIssuePreviewHtmlBackgroundColor();

    /**
     * Keys that are absent keep the defaults; a present key with a wrong type throws
     * JSONException.
     */
    public CCIIssueSettings(JSONObject metaData) throws JSONException {
        // The key's spelling must match what metadata sends, so it cannot be corrected here alone.
        if (metaData.has("LadscapeGutterWidth")) {  // LadscapeGutterWidth is sinple misspelled but then we have to continue this.
            mIssuePreviewLandscapeGutterWidth = metaData.getInt("LadscapeGutterWidth");
        }

        if (metaData.has("HTMLBackgroundColor")) {
            String preferredColor = metaData.getString("HTMLBackgroundColor");
            // The prefix is added so values sent without it still parse; a malformed color makes
            // parseColor throw IllegalArgumentException out of the constructor.
            if (!preferredColor.startsWith("#")) {
                preferredColor = "#" + preferredColor;
            }
            mIssuePreviewHtmlBackgroundColor = Color.parseColor(preferredColor);   // send to webview backgroundColor
        }

        // get max zoom factor, up to 2 digits after the decimal point.
        if (metaData.has("MaxZoomFactor")) {
            double maxZoomFactor = metaData.getDouble("MaxZoomFactor");
            // Values above 10 are capped; zero and negative values pass through unchanged.
            if (maxZoomFactor <= 10) {
                try {
                    // Rounds to two decimals, e.g. 2.345 becomes 2.35 or 2.34 by the format's
                    // rounding; the format uses a dot separator regardless of the device locale.
                    mIssueMaxZoomFactor = Double.valueOf(new DecimalFormat("##.##",
                            DecimalFormatSymbols.getInstance(Locale.US)).format(maxZoomFactor));
                } catch (IllegalArgumentException error) {
                    Log.e(CCIIssueSettings.class.getName(), "failed to cast max zoom factor.", error);
                }
            } else {
                // Larger values are capped at 10.0.
                mIssueMaxZoomFactor = 10.0;
            }
        }
    }

    /**
     * Issue exclusive value
     * Read the HTML background color from `metadata`.
     * @return HTML background color as a color int.
     *
     */
    public int getIssuePreviewHtmlBackgroundColor() {
        return mIssuePreviewHtmlBackgroundColor;
    }

    /**
     * Issue exclusive value
     * Read the gutter width of spred view. In landscape mode,
     * activity view divided into two, gutter width is the width at the center of the two separation.
     * @return Gutter width.
     *
     */
    public int getIssuePreviewLandscapeGutterWidth() {
        return mIssuePreviewLandscapeGutterWidth;
    }

    /**
     * Issue exclusive value
     * Read the max zoom factor of issue reader.
     * @return Max zoom factor, at most 10.0.
     * Default -1.0
     *
     */
    public double getIssueMaxZoomFactor() {
        return mIssueMaxZoomFactor;
    }
}
