package com.valtalia.enews.external.serviceapi

/**
 * Holds the event type keys passed to onCustomEventFromCCISdk. The keys ending in an underscore
 * are prefixes and are meant to have an id or name appended.
 */
interface CCISdkEventType {
    companion object {
        /**
         * <pre>
         * Exception temporal usability.
        </pre> *
         */
        const val EVENT_TYPE_EXCEPTION = "0"

        /**
         * <pre>
         * Usability which is taking into account user interface triggering events flow.
         * This is where ui internal events should be sent for further analytics processing.
        </pre> *
         */
        const val EVENT_TYPE_UI = "event_type_ui"

        /**
         * <pre>
         * User interface event. This is one of the corresponding ui events. User define menu(by id).
         * This event is specific to user defined menu navigation left pane.
        </pre> *
         */
        const val EVENT_TYPE_UI_USER_DEFINED_MENU = "event_type_ui_user_defined_menu_"

        /**
         * <pre>
         * User interface event. This is one of the corresponding ui events. User menu(context info based).
         * This event is specific to user content context seeing.
        </pre> *
         */
        const val EVENT_TYPE_UI_MENU = "event_type_ui_menu_"

        /**
         * <pre>
         * User interface event. This is one of the corresponding ui events. User menu(determined specific).
         * This event is specific to user content context seeing. This one is specific user settings to which can react.
        </pre> *
         */
        const val EVENT_TYPE_UI_MENU_CLICKED_USER_SETTINGS = "event_type_ui_menu_clicked_ui_user_settings"

        /**
         * <pre>
         * User interface event. This is one of the corresponding UI events. UI user defined(user define determined specific).
         * This event is specific to user content context seeing. This one is specific create any thing which user can react.
        </pre> *
         */
        const val EVENT_TYPE_UI_USER_DEFINED = "event_type_ui_user_defined"
    }
}
