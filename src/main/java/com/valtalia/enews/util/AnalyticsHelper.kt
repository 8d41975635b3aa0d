/*
 * Sends reading analytics events to the notifier. Several reportEvent overloads build an event
 * model from different inputs and all hand it to Notifier.readingEventOccurred. Overloads that
 * receive a Context use it to gather environment information. One overload takes that information
 * ready-made, and another forwards a model the caller has already built.
 */
package com.valtalia.enews.util

import android.content.Context
import com.valtalia.enews.events.CCIEventActionEnum
import com.valtalia.enews.events.CCIEventContextEnum
import com.valtalia.enews.events.CCIEventModel
import com.valtalia.enews.events.CCIIssueEvent
import com.valtalia.enews.events.EnvironmentInformation
import com.valtalia.enews.events.EventIssueInformation
import com.valtalia.enews.events.notification.Notifier
import com.valtalia.enews.model.Issue

class AnalyticsHelper {

    /**
     * Every overload passes an empty map as the event's extra data.
     */
    companion object {

        /**
         * Generic event, no need for label on this one
         */
        fun reportEvent(issue: Issue, contextEnum: CCIEventContextEnum,
                        actionEnum: CCIEventActionEnum, context: Context) {

            // For issue events, the issue name is the label and the value is fixed at -1. The
            // issue id is passed in both of the last two positions.
            Notifier.readingEventOccurred(CCIIssueEvent(

                    contextEnum,
                    actionEnum,
                    issue.issueName, -1f,
                    emptyMap(),
                    SystemInformationUtil.getEnvironmentInformation(context),
                    EventIssueInformation(issue.publicationName, issue.issueName, issue.zoneCont,
                            issue.editionCont, issue.date, issue.dataState.cciObjectsJsonUrl,
                            issue.id, issue.id)))
        }

        /**
         * Use this overload for events that are not tied to an issue but need a label and a value.
         */
        fun reportEvent(contextEnum: CCIEventContextEnum,
                        eventActionEnum: CCIEventActionEnum, label: String,
                        value: Float, context: Context) {

            Notifier.readingEventOccurred(CCIEventModel(
                    contextEnum, eventActionEnum, label, value,
                    emptyMap(),
                    SystemInformationUtil.getEnvironmentInformation(context)))

        }

        fun reportEvent(cciEventModel: CCIEventModel) {
            Notifier.readingEventOccurred(cciEventModel)
        }

        /**
         * This overload takes environment information the caller already has, so no Context is
         * needed.
         */
        fun reportEvent(contextEnum: CCIEventContextEnum,
                        eventActionEnum: CCIEventActionEnum,
                        envIno: EnvironmentInformation,
                        label: String, value: Float) {

            Notifier.readingEventOccurred(
                    CCIEventModel(contextEnum, eventActionEnum, label, value,
                            emptyMap(),
                            envIno))
        }

    }
}
