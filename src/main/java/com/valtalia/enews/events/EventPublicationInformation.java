package com.valtalia.enews.events;

/**
 * Publication context of a {@link CCIPublicationEvent}; nothing in the SDK reads a field of it yet.
 */
public class EventPublicationInformation {
}
