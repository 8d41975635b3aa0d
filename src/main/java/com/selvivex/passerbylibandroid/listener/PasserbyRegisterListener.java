/*
 * Register outcomes: success, duplicate email, duplicate username, or other error.
 */
package com.selvivex.passerbylibandroid.listener;

public interface PasserbyRegisterListener {
    void onUnknownError();

    void onRegisterSuccessful();

    void onEmailAlreadyExists();

    void onUsernameAlreadyExists();
}
