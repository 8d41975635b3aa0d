package com.selvivex.passerbylibandroid;

/**
 * This is the helper class which defines the config-values which are needed to create a trusted certificate for
 * a http ssl socket connection.
 */

public class TrustedCertificate {
    /**
     * Raw resource id of the p12 certificate file, resolved later against the Resources passed to
     * the rest client.
     */
    private final int rawRes;
    /**
     * Password for the p12 file. It is kept as given and never checked here, so null is allowed.
     */
    private final String password;

    /**
     * create a trusted certificate data holder object.
     *
     * @param p12File the raw resource id of the certificate
     * @param password password for the certificate
     */
    public TrustedCertificate(int p12File, String password) {
        this.rawRes = p12File;
        this.password = password;
    }

    public int getRawRes() {
        return rawRes;
    }

    public String getPassword() {
        return password;
    }
}
