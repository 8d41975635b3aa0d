/*
 * Login outcomes: success, user not found, or any other error.
 */
package com.selvivex.passerbylibandroid.listener;

public interface PasserbyLoginListener {
    void onLoginSuccessful();

    void onUnknownError();

    void onUserNotFoundError();
}
