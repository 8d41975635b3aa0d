package com.selvivex.passerbylibandroid;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.gms.security.ProviderInstaller;
import com.squareup.okhttp.Interceptor;
import com.selvivex.passerbylibandroid.listener.PasserbyForgotPasswordListener;
import com.selvivex.passerbylibandroid.listener.PasserbyLoginListener;
import com.selvivex.passerbylibandroid.listener.PasserbyRegisterListener;
import com.selvivex.passerbylibandroid.manager.PasserbySpManager;
import com.selvivex.passerbylibandroid.model.GdprAgreementItem;
import com.selvivex.passerbylibandroid.model.RegisterData;
import com.selvivex.passerbylibandroid.network.PasserbyApiService;
import com.selvivex.passerbylibandroid.network.PasserbyRestClient;
import com.selvivex.passerbylibandroid.network.interceptor.PasserbySessionInterceptor;
import com.selvivex.passerbylibandroid.network.interceptor.PasserbySessionInterceptorOkHttp3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Entry point for the session library. Instances are cached per base url, and stored session data
 * is keyed by endPointName, so two instances sharing an endPointName read and write the same saved
 * session.
 */
public class Passerby {
    private PasserbyApiService apiService;
    private PasserbyRestClient restClient;
    /**
     * Static cache shared by all callers, keyed by base url. It is a plain HashMap, so concurrent
     * createInstance calls on different threads can race and both build a session.
     */
    private static HashMap<String, Passerby> passerbySessions = new HashMap<>();
    private Context context;
    private String appIdentifier;
    private String endPointName;

    public static class Util {
        private static final int GDPR_KEY_COMMUNICATION = 1100;

        public static List<GdprAgreementItem> getGdprListForCommunicationAccepted(boolean hasAccepted) {

            // The returned list always holds exactly one item, under the communication key, marked
            // AGREED or NOT_AGREED from the flag.
            return new ArrayList<GdprAgreementItem>() {
                {

                    add(new GdprAgreementItem(GDPR_KEY_COMMUNICATION, hasAccepted ? GdprAgreementItem.AgreementType.AGREED : GdprAgreementItem.AgreementType.NOT_AGREED));
                }
            };
        }
    }

    private Passerby(Context c, String baseUrl, String endPointName, String appIdentifier, Resources resources,
                     TrustedCertificate trustedCertificate, boolean isDebugBuild) {
        context = c;
        restClient = new PasserbyRestClient(baseUrl, resources, trustedCertificate, isDebugBuild);
        apiService = new PasserbyApiService(restClient);
        this.endPointName = endPointName;
        this.appIdentifier = appIdentifier;
    }

    /**
     * Creates a new session for the given base url. If there's already a session for that base url
     * running, that session will be returned.
     *
     * @param c           the Context
     * @param baseUrl     the base url of the API
     * @param endPointName the api end point. this is used for the create client session
     * @param appIdentifier this is usually the PackageName
     * @param trustedCertificate the certificate to trust for the connection
     * @return the new or current session for the given base url
     */
    public static Passerby createInstance(Context c, String baseUrl, String endPointName, String appIdentifier, TrustedCertificate trustedCertificate, boolean isDebugBuild) {
        // as we cache on the base url, we need to look if we have the session in our hashmap
        if (Passerby.getInstance(baseUrl) != null) {
            // An existing session is returned as is: the context, endPointName, appIdentifier,
            // certificate and debug flag passed on this call are ignored.
            return passerbySessions.get(baseUrl);
        }
        // update the security provider if needed
        try {
            // Runs before the rest client is built, so the connection can use an updated security
            // provider. Any failure is only printed and creation goes on with the current
            // provider.
            ProviderInstaller.installIfNeeded(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Passerby newSession = new Passerby(c, baseUrl, endPointName, appIdentifier, c.getResources(), trustedCertificate, isDebugBuild);
        //we're storing it inside a hashmap to cache the session for later use
        passerbySessions.put(baseUrl, newSession);
        return newSession;
    }

    /**
     * lets you navigate to your current open session based on the API base url
     *
     * @param baseUrl the api base url
     * @return the session for the given api base url
     */
    public static Passerby getInstance(String baseUrl) {
        return passerbySessions.get(baseUrl);
    }

    public void login(final PasserbyLoginListener listener, final String username, String password) {
        PasserbyApiService.LoginListener loginListener = new PasserbyApiService.LoginListener() {
            @Override
            public void onLoginSuccessful(String sessionId, String refreshToken) {
                // The session is stored before the caller is told, so code run from
                // onLoginSuccessful already sees isLoggedIn() as true.
                Passerby.this.saveSession(username, sessionId, refreshToken);
                listener.onLoginSuccessful();
            }

            @Override
            public void onUserNotFoundError() {
                listener.onUserNotFoundError();
            }

            @Override
            public void onUnknownError() {
                listener.onUnknownError();
            }
        };

        // This instance's appIdentifier is sent with the login request, not one chosen by the
        // caller.
        apiService.login(loginListener, username, password, appIdentifier);
    }

    /**
     * Saves session data
     */
    public void saveSession(String username, String sessionId, String refreshToken) {
        PasserbySpManager.saveSession(context, username, sessionId, refreshToken, endPointName);
    }

    /**
     * Updates session data
     */
    public void updateSession(String sessionId, String refreshToken) {
        // Keeps the current username. If no user is saved, getUsername() returns null and that
        // null is saved with the new tokens.
        PasserbySpManager.saveSession(context, getUsername(), sessionId, refreshToken, endPointName);
    }

    /**
     * Logs the user out
     */
    public void logout() {
        // Only clears locally saved data for this endPointName; no request goes to the server.
        PasserbySpManager.deleteSession(context, endPointName);
    }

    public void resetPassword(PasserbyForgotPasswordListener listener, String email) {
        apiService.resetPassword(listener, email, appIdentifier);
    }

    /**
     * Unlike the other calls, the appIdentifier here comes from the caller, not from this
     * instance.
     */
    public void register(String firstName, String email, String username, String password, String appIdentifier, List<GdprAgreementItem> gdprAgreementItems,
                         PasserbyRegisterListener listener) {
        RegisterData data = new RegisterData(username, password, email, firstName, appIdentifier, gdprAgreementItems);
        apiService.register(data, listener);
    }

    public void checkEmailVerified(String code, String userName, PasserbyApiService.EmailVerificationListener listener) {
        apiService.checkEmailVerified(code, userName, listener);
    }

    /**
     * @return True if a username is saved, else false
     */
    public boolean isLoggedIn() {
        // Login state depends only on a non-empty saved username. Session id and refresh token are
        // not checked, so they may be missing while this returns true.
        return !TextUtils.isEmpty(PasserbySpManager.loadUsername(context, endPointName));
    }


    /**
     * @return a new SessionInterceptor as callback
     *
     * @deprecated please use {@link #getSessionManagementInterceptor()} instead.
     */
    @Deprecated
    public Interceptor getInterceptor() {
        return new PasserbySessionInterceptor(this, restClient.getBaseUrl());
    }
    /**
     * @return a new SessionInterceptor as callback
     */
    public okhttp3.Interceptor getSessionManagementInterceptor(){
        return new PasserbySessionInterceptorOkHttp3(this, restClient.getBaseUrl());
    }

    /**
     * @return Returns the saved username, null if not logged in
     */
    public String getUsername() {
        // Turns an empty saved username into null, so callers see null rather than an empty
        // string.
        return isLoggedIn() ? PasserbySpManager.loadUsername(context, endPointName) : null;
    }

    public String getSessionId() {
        return PasserbySpManager.loadSessionId(context, endPointName);
    }

    public String getRefreshToken() {
        return PasserbySpManager.loadRefreshToken(context, endPointName);
    }
}
