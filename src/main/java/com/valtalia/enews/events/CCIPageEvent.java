/*
 * Page-view analytics event carrying issue and page context. Notifier.pageViewed passes it first
 * to page reading listeners and then to generic reading listeners.
 */
package com.valtalia.enews.events;

import java.util.Map;

public class CCIPageEvent extends CCIEventModel {

    private EventIssueInformation eventIssueInformation;
    private EventPageInformation eventPageInformation;

    public CCIPageEvent(CCIEventContextEnum context, CCIEventActionEnum action, String label, float value,
                        Map<String, String> extraInfo, EnvironmentInformation environmentInformation,
                        EventIssueInformation eventIssueInformation, EventPageInformation eventPageInformation) {

        super(context, action, label, value, extraInfo, environmentInformation);

        this.eventIssueInformation = eventIssueInformation;
        this.eventPageInformation = eventPageInformation;
    }

    /**
     * Returns the issue information from construction; the article, download and section events
     * use this accessor name too, so consumers can read it the same way.
     */
    public EventIssueInformation eventPublicationInformation() {
        return this.eventIssueInformation;
    }

    public EventPageInformation eventPageInformation() {
        return this.eventPageInformation;
    }

}
