/*
 * Outcomes of a password reset request: success, unknown email address, or other failure.
 */
package com.selvivex.passerbylibandroid.listener;

public interface PasserbyForgotPasswordListener {
    void onResetPasswordSuccessful();

    void onUnknownError();

    void onNoSuchEmailAddressRegistered();
}
