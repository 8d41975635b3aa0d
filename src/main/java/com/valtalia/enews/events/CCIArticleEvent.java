/*
 * Describes one article interaction for reading analytics, combining the shared event data from
 * CCIEventModel with issue context, page context and article details.
 * Notifier.articleEventOccurred hands such an event to article listeners and then to the generic
 * reading listeners. Every article detail, including image count and time spent, is a String, so
 * nothing here converts or validates numbers and each accessor returns exactly what was passed.
 */
package com.valtalia.enews.events;

import java.util.Map;

public class CCIArticleEvent extends CCIEventModel {

    private EventIssueInformation eventIssueInformation;
    private EventPageInformation eventPageInformation;

    private String mArticleTitle;
    private String mArticleId;
    private String mName;
    private String mOnlineUrl;
    private String mArticleByLine;
    private String mImageCount;
    private String mTimeSpent;
    private String mHtml;

    /**
     * onlineURL comes before name in the parameter list although name is declared first; each
     * value is assigned by parameter name, so callers must follow this parameter order, not the
     * field order.
     */
    @SuppressWarnings("unused")
    public CCIArticleEvent(CCIEventContextEnum context, CCIEventActionEnum action, String label, float value,
                           Map<String, String> extraInfo, EnvironmentInformation environmentInformation,
                           EventIssueInformation eventIssueInformation, EventPageInformation eventPageInformation,
                           String articleTitle, String articleId, String onlineURL, String name,
                           String articleByLine, String imageCount, String html,
                           String timeSpent) {

        super(context, action, label, value, extraInfo, environmentInformation);

        this.eventIssueInformation = eventIssueInformation;
        this.eventPageInformation = eventPageInformation;

        this.mArticleTitle = articleTitle;
        this.mArticleId = articleId;
        this.mOnlineUrl = onlineURL;
        this.mName = name;
        this.mArticleByLine = articleByLine;
        this.mImageCount = imageCount;
        this.mHtml = html;
        this.mTimeSpent = timeSpent;
    }

    /**
     * Returns the EventIssueInformation given to the constructor; the download, page and section
     * events use the same accessor name for the same kind of object.
     */
    public EventIssueInformation eventPublicationInformation() {
        return this.eventIssueInformation;
    }

    public EventPageInformation eventPageInformation() {
        return this.eventPageInformation;
    }

    @SuppressWarnings("unused")
    public String articleTitle() {
        return mArticleTitle;
    }

    @SuppressWarnings("unused")
    public String articleId() {
        return mArticleId;
    }

    @SuppressWarnings("unused")
    public String name() {
        return mName;
    }

    @SuppressWarnings("unused")
    public String onlineURL() {
        return mOnlineUrl;
    }

    @SuppressWarnings("unused")
    public String articleByLine() {
        return mArticleByLine;
    }

    @SuppressWarnings("unused")
    public String imageCount() {
        return mImageCount;
    }

    @SuppressWarnings("unused")
    public String timeSpent() {
        return mTimeSpent;
    }

    @SuppressWarnings("unused")
    public String html() {
        return mHtml;
    }
}
