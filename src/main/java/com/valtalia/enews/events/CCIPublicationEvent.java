/*
 * Publication-level analytics event. Among these event classes it alone stores an
 * EventPublicationInformation rather than an EventIssueInformation, set once by the constructor
 * and returned unchanged by its accessor, and it holds no page context.
 */
package com.valtalia.enews.events;

import java.util.Map;

public class CCIPublicationEvent extends CCIEventModel {

    private EventPublicationInformation eventPublicationInformation;

    public CCIPublicationEvent(CCIEventContextEnum context, CCIEventActionEnum action, String label, float value,
                               Map<String, String> extraInfo, EnvironmentInformation environmentInformation,
                               EventPublicationInformation eventPublicationInformation) {

        super(context, action, label, value, extraInfo, environmentInformation);

        this.eventPublicationInformation = eventPublicationInformation;
    }

    public EventPublicationInformation eventPublicationInformation() {
        return this.eventPublicationInformation;
    }
}
