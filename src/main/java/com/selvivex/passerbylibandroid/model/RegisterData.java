/*
 * Immutable registration payload sent as the JSON body of the register PUT. Gson names the keys
 * after these fields and writes gdprAgreementItems as an array of objects; with Gson's default
 * settings a null field is left out of the JSON.
 */
package com.selvivex.passerbylibandroid.model;

import java.util.List;

public class RegisterData {

    public final String username;
    public final String password;
    public final String email;
    public final String firstname;
    public final String lastname;
    public final List<GdprAgreementItem> gdprAgreementItems;

    public RegisterData(final String username, final String password, final String email, final String firstname,
            final String lastname, final List<GdprAgreementItem> gdprAgreementItems) {
        this.username = username;
        this.password = password;
        this.email = email;
        this.firstname = firstname;
        this.lastname = lastname;
        this.gdprAgreementItems = gdprAgreementItems;
    }
}
