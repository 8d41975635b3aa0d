/*
 * Wraps the Passerby REST calls in asynchronous methods that turn HTTP outcomes into listener
 * callbacks. login gets a new credentialed service from PasserbyRestClient on each call, while
 * resetPassword, checkEmailVerified and register share its cached service. Each method enqueues
 * one request. A 2xx response maps to success and selected error codes map to specific callbacks;
 * other codes and network failures go to onUnknownError.
 */
package com.selvivex.passerbylibandroid.network;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selvivex.passerbylibandroid.listener.PasserbyForgotPasswordListener;
import com.selvivex.passerbylibandroid.listener.PasserbyRegisterListener;
import com.selvivex.passerbylibandroid.model.PasserbyAuthenticationResponse;
import com.selvivex.passerbylibandroid.model.RegisterData;
import com.selvivex.passerbylibandroid.model.webservices.ErrorResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasserbyApiService {

    private static final String TAG = "PasserbyApiService";

    /**
     * Supplies both the cached shared service and the per-login credentialed services; it is
     * assigned only in the constructor.
     */
    private PasserbyRestClient mRestClient;

    /**
     * Unlike PasserbyLoginListener, success hands over the session id and refresh token so the
     * caller can keep them.
     */
    public interface LoginListener {
        void onLoginSuccessful(String sessionId, String refreshToken);

        void onUnknownError();

        void onUserNotFoundError();
    }

    /**
     * Adds onEmailNotVerified, which checkEmailVerified reports for HTTP 417.
     */
    public interface EmailVerificationListener {
        void onLoginSuccessful();

        void onUnknownError();

        void onUserNotFoundError();

        void onEmailNotVerified();
    }

    public PasserbyApiService(PasserbyRestClient restClient) {
        mRestClient = restClient;
    }

    /**
     * Performs login request with basic auth and returns session id and refresh token
     *
     * @param loginListener     login listener to react/handle different call stages
     * @param email             the username for basic auth
     * @param password          the password for basic auth
     * @param appIdentifierName the app identifier used for pb/auth (only needed if a second passerby project
     *                          exists in the same app)
     */
    public void login(final LoginListener loginListener,
                      final String email, final String password, final String appIdentifierName) {
        // A new service is built on every login because the email and password are captured in its
        // Authorization interceptor. Its only converter is Gson, which parses the JSON into
        // PasserbyAuthenticationResponse.
        IPasserbyApi service = mRestClient.getService(email, password);

        Call<PasserbyAuthenticationResponse> call;

        // TextUtils.isEmpty treats null and an empty string alike, so both select the overload
        // without the X-Passerby-App-Id header.
        if (TextUtils.isEmpty(appIdentifierName)) {
            call = service.authenticate();
        } else {
            call = service.authenticate(appIdentifierName);
        }

        // enqueue returns at once; on Android, Retrofit delivers these callbacks on the main
        // thread by default.
        call.enqueue(new Callback<PasserbyAuthenticationResponse>() {
            @Override
            public void onResponse(Call<PasserbyAuthenticationResponse> call,
                                   Response<PasserbyAuthenticationResponse> response) {
                // isSuccessful means a 2xx code; the parsed body supplies the sessionId and
                // refreshToken.
                if (response.isSuccessful()) {
                    PasserbyAuthenticationResponse authenticationResponse = response.body();
                    loginListener.onLoginSuccessful(authenticationResponse.sessionId,
                            authenticationResponse.refreshToken);
                } else {
                    // Only 403 means an unknown user; 401 or 500, for example, both end in
                    // onUnknownError.
                    if (response.code() == IPasserbyApi.HTTP_STATUS_CODE_FORBIDDEN) {
                        loginListener.onUserNotFoundError();
                    } else {
                        loginListener.onUnknownError();
                    }
                }
            }

            // Retrofit calls onFailure for I/O errors and for bodies the converter cannot parse,
            // not for HTTP error codes.
            @Override
            public void onFailure(Call<PasserbyAuthenticationResponse> call, Throwable t) {
                t.printStackTrace();
                loginListener.onUnknownError();
            }
        });
    }

    /**
     * Performs forgot password request
     *
     * @param forgotPasswordListener listener to react/handle different call stages
     * @param email                  email address to send new password to
     * @param appIdentifierName      the app identifier used for pb/auth (only needed if a second passerby project
     *                               exists in the same app)
     */
    public void resetPassword(final PasserbyForgotPasswordListener forgotPasswordListener,
                              final String email, final String appIdentifierName) {
        // Uses the shared service, whose scalars converter returns the body as plain text; the
        // body itself is never read here.
        Call<String> call;

        if (TextUtils.isEmpty(appIdentifierName)) {
            call = mRestClient.getService().forgotPassword(email);
        } else {
            call = mRestClient.getService().forgotPassword(appIdentifierName, email);
        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A 2xx code reports success, 403 reports an unregistered email, and any other
                // code reports an unknown error.
                if (response.isSuccessful()) {
                    forgotPasswordListener.onResetPasswordSuccessful();
                } else if (response.code() == IPasserbyApi.HTTP_STATUS_CODE_FORBIDDEN) {
                    forgotPasswordListener.onNoSuchEmailAddressRegistered();
                } else {
                    forgotPasswordListener.onUnknownError();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                forgotPasswordListener.onUnknownError();
            }
        });
    }

    /**
     * Performs request to check if email from user is verified. returns if email verified
     *
     * @param email                 the email of the user
     * @param password              the password of the user
     * @param verificationListener  listener to react/handle different call stages
     */
    public void checkEmailVerified(String email, String password, final EmailVerificationListener verificationListener) {
        // Posts the email and password as form fields to user/login through the shared service,
        // without the Basic header that login sends.
        IPasserbyApi api = mRestClient.getService();
        Call<String> call = api.checkEmailVerified(email, password);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A 2xx code maps to success, 403 to user not found and 417 to an unverified
                // email; anything else, such as 500, is an unknown error.
                if (response.isSuccessful()) {
                    verificationListener.onLoginSuccessful();
                } else if (response.code() == IPasserbyApi.HTTP_STATUS_CODE_FORBIDDEN) {
                    verificationListener.onUserNotFoundError();
                } else if (response.code() == 417) {
                    verificationListener.onEmailNotVerified();
                } else {
                    verificationListener.onUnknownError();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                throwable.printStackTrace();
                verificationListener.onUnknownError();
            }
        });
    }

    /**
     * Performs a register request
     * @param registerData all required information for a valid account creation
     * @param registerListener listener to react/handle different call stages
     */
    public void register(final RegisterData registerData, final PasserbyRegisterListener registerListener) {
        // The header is Basic followed by a fixed credentials string Base64-encoded with NO_WRAP,
        // which keeps the value on one line as an HTTP header requires.
        final String CREDENTIALS = "<username>:<password>";
        final String authentication = "Basic " + Base64.encodeToString(CREDENTIALS.getBytes(), Base64.NO_WRAP);
        final IPasserbyApi api = mRestClient.getService();
        // The scalars converter does not handle RegisterData, so Gson writes it as the JSON
        // request body.
        final Call<String> call = api.register(authentication, registerData);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(final Call<String> call,
                    final Response<String> response) {
                if (response.isSuccessful()) {
                    registerListener.onRegisterSuccessful();
                } else if (response.code() == 409) {
                    // 409 signals a conflict; the error body, which can be read only once, is
                    // taken as text and parsed to find which value is already taken.
                    try {
                        final ErrorResponse errorResponse = new Gson()
                                .fromJson(response.errorBody().string(), ErrorResponse.class);

                        // Gson returns null for an empty body, so an empty 409 response ends in
                        // onUnknownError, as does one without an exception value.
                        if (errorResponse == null || errorResponse.getException() == null) {
                            registerListener.onUnknownError();
                        } else {
                            // Email is checked first, so a message containing both markers reports
                            // a duplicate email.
                            if (errorResponse.getException().contains("EmailNonUniqueException")) {
                                registerListener.onEmailAlreadyExists();
                            } else if (errorResponse.getException().contains("UsernameNonUniqueException")) {
                                registerListener.onUsernameAlreadyExists();
                            } else {
                                registerListener.onUnknownError();
                            }
                        }
                    } catch (JsonSyntaxException | IOException ex) {
                        // Malformed JSON raises JsonSyntaxException and a failed read raises
                        // IOException; both are reported as unknown errors.
                        ex.printStackTrace();
                        registerListener.onUnknownError();
                    }
                } else {
                    // Any other non-2xx code, for example 400, is an unknown error.
                    registerListener.onUnknownError();
                }
            }

            @Override
            public void onFailure(final Call<String> call, final Throwable throwable) {
                throwable.printStackTrace();
                registerListener.onUnknownError();
            }
        });
    }
}
