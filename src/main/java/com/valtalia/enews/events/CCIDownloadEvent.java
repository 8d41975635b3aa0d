/*
 * Download analytics event holding issue and page context on top of the shared event data.
 * Notifier.newDownloadEvent delivers it to download-history listeners and then to the generic
 * reading listeners.
 */
package com.valtalia.enews.events;

import java.util.Map;

public class CCIDownloadEvent extends CCIEventModel {

    private EventIssueInformation eventIssueInformation;
    private EventPageInformation eventPageInformation;

    @SuppressWarnings("unused")
    public CCIDownloadEvent(CCIEventContextEnum context, CCIEventActionEnum action, String label, float value,
                            Map<String, String> extraInfo, EnvironmentInformation environmentInformation,
                            EventIssueInformation eventIssueInformation, EventPageInformation eventPageInformation) {

        // Neither context object is checked for null, so consumers must handle a null issue or a
        // null page.
        super(context, action, label, value, extraInfo, environmentInformation);

        this.eventIssueInformation = eventIssueInformation;
        this.eventPageInformation = eventPageInformation;
    }

    public EventIssueInformation eventPublicationInformation() {
        return this.eventIssueInformation;
    }

    public EventPageInformation eventPageInformation() {
        return this.eventPageInformation;
    }

}
