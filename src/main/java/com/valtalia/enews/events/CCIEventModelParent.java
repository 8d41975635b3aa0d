package com.valtalia.enews.events;

/**
 * Abstract base class to categorize the different types of event
 */
public abstract class CCIEventModelParent {
}
