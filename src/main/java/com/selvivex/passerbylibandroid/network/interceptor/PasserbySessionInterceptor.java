/*
 * Sends requests through an OkHttp (com.squareup.okhttp) chain with the session token attached and
 * recovers once from an expired session. When the shared Passerby session is logged in, each
 * request gets an X-Passerby-Token header. A 511 reply triggers a POST of the refresh token to the
 * refresh endpoint. A 200 reply to that POST yields a new session id and refresh token, which are
 * saved into the session before the original request is sent once more. Any other reply logs the
 * session out and is returned to the caller.
 */
package com.selvivex.passerbylibandroid.network.interceptor;

import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.selvivex.passerbylibandroid.Passerby;
import com.selvivex.passerbylibandroid.model.PasserbyAuthenticationResponse;

import java.io.IOException;

import okio.BufferedSink;

@Deprecated
public class PasserbySessionInterceptor implements Interceptor {

    public static final String ERROR_MSG_NOT_LOGGED_IN = "Error, User is not logged In!";

    private final String TAG = this.getClass().getSimpleName();

    private Passerby mPbSession;
    private String mBaseUrl;

    public PasserbySessionInterceptor(Passerby pbSession, String baseUrl) {
        mPbSession = pbSession;
        mBaseUrl = baseUrl;
    }

    @Override public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        // Without a login, the request goes out unchanged and carries no token header.
        if (mPbSession.isLoggedIn()) {
            request = addSessionIdHeader(chain.request().newBuilder()).build();
        }
        Response response = chain.proceed(request);

        // Only 511 is treated as an expired session; any other status is returned as it is.
        if (response.code() == 511) {
            Log.i(TAG, "Session ID expired, trying to get a new session by using the refresh token");

            // Refresh Session
            Request refreshSessionRequest = getRefreshSessionRequest(chain);

            Response refreshSessionResponse = chain.proceed(refreshSessionRequest);
            if(refreshSessionResponse.code() == 200){
                Log.i(TAG, "New Session ID and Refresh Token sucessfully received");
                String responseJson = refreshSessionResponse.body().string();
                PasserbyAuthenticationResponse keys = new Gson().fromJson(responseJson, PasserbyAuthenticationResponse.class);
                String submitRequestSessionKey = keys.sessionId;
                String refreshTokenKey = keys.refreshToken;

                // Update Passerby Session:
                updatePbSession(submitRequestSessionKey, refreshTokenKey);

                // header() replaces any earlier X-Passerby-Token value, so the retry carries the
                // session id just saved. The retry is sent only once, so a second 511 goes back to
                // the caller.
                Request originalRequest = addSessionIdHeader(request.newBuilder()).build();

                Log.i(TAG, "Sending original request");
                Response originalRequestResponse = chain.proceed(originalRequest);


                // Return result of original request
                response =  originalRequestResponse;
            }
            else{
                Log.i(TAG, "Session ID and Refresh Token not successfully renewed!");
                Log.i(TAG, "Re-Authentication required!");
                mPbSession.logout();
                // The caller gets the failed refresh reply, not the first 511.
                response = refreshSessionResponse;
            }
        }
        return response;
    }

    private Request.Builder addSessionIdHeader(Request.Builder builder) {
        return builder.header("X-Passerby-Token", mPbSession.getSessionId());
    }

    private Request getRefreshSessionRequest(Chain chain) {
        // Starts from the original request so its other headers are kept, then sets a POST with an
        // empty body, the refresh URL, and the refresh token in place of the session id.
        return chain.request().newBuilder()
                .post(new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return null;
                    }
                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {

                    }
                })
                .url(mBaseUrl + "/pb/refresh-session")
                .header("X-Passerby-Token", mPbSession.getRefreshToken())
                .build();
    }

    private void updatePbSession(String sessionId, String refreshToken){
        mPbSession.updateSession(sessionId, refreshToken);
    }
}
