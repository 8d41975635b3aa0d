/*
 * Immutable holder for the platform, orientation and timestamp strings that CCIEventModel attaches
 * to an event; the values are stored unparsed.
 */
package com.valtalia.enews.events;

public class EnvironmentInformation {

    public final String mPlatform;
    public final String mOrientation;
    public final String mTimeStamp;

    public EnvironmentInformation(String mPlatform, String mOrientation, String mTimeStamp) {
        this.mPlatform = mPlatform;
        this.mOrientation = mOrientation;
        this.mTimeStamp = mTimeStamp;
    }
}
