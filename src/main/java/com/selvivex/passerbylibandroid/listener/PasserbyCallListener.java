/*
 * Base callbacks for calls that need re-authentication or fail unexpectedly.
 */
package com.selvivex.passerbylibandroid.listener;

public interface PasserbyCallListener {
    void onAuthenticationRequired();

    void onUnknownError();
}
