/*
 * Issue-level analytics event that adds issue information to the shared event data from
 * CCIEventModel.
 */
package com.valtalia.enews.events;

import java.util.Map;

public class CCIIssueEvent extends CCIEventModel {

    private EventPageInformation eventPageInformation;
    private EventIssueInformation eventIssueInformation;

    @SuppressWarnings({"unused"})
    public CCIIssueEvent(CCIEventContextEnum context, CCIEventActionEnum action, String label, float value,
                         Map<String, String> extraInfo, EnvironmentInformation environmentInformation,
                         EventIssueInformation eventIssueInformation) {

        // The constructor takes no page information and stores only the issue object, without a
        // null check, so a null issue comes back as null.
        super(context, action, label, value, extraInfo, environmentInformation);
        this.eventIssueInformation = eventIssueInformation;
    }

    public EventIssueInformation eventIssueInformation() {
        return eventIssueInformation;
    }
}
