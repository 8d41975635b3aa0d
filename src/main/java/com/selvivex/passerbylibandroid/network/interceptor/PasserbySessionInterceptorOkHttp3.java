/*
 * Attaches the session token to OkHttp 3 requests and renews an expired session once. When the
 * shared Passerby session is logged in, the X-Passerby-Token header is set. On a 511 reply the
 * refresh token is posted to the refresh endpoint. A 200 reply supplies a new session id and
 * refresh token, which are saved before the original request is resent. Any other reply logs out
 * and is returned. Every response that is dropped is closed before the next proceed call.
 */
package com.selvivex.passerbylibandroid.network.interceptor;

import android.util.Log;

import com.google.gson.Gson;
import com.selvivex.passerbylibandroid.Passerby;
import com.selvivex.passerbylibandroid.model.PasserbyAuthenticationResponse;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

public class PasserbySessionInterceptorOkHttp3 implements Interceptor {

    public static final String ERROR_MSG_NOT_LOGGED_IN = "Error, User is not logged In!";

    private final String TAG = this.getClass().getSimpleName();

    private Passerby mPbSession;
    private String mBaseUrl;

    public PasserbySessionInterceptorOkHttp3(Passerby pbSession, String baseUrl) {
        mPbSession = pbSession;
        mBaseUrl = baseUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        if (mPbSession.isLoggedIn()) {
            request = addSessionIdHeader(chain.request().newBuilder()).build();
        }
        Response response = chain.proceed(request);

        // Only 511 starts a refresh; any other status is returned as it is.
        if (response.code() == 511) {
            Log.i(TAG, "Session ID expired, trying to get a new session by using the refresh token");

            // Refresh Session
            Request refreshSessionRequest = getRefreshSessionRequest(chain);

            // The 511 reply is discarded, so it is closed to free its connection before the chain
            // makes another call.
            response.close();
            Response refreshSessionResponse = chain.proceed(refreshSessionRequest);
            if(refreshSessionResponse.code() == 200){
                Log.i(TAG, "New Session ID and Refresh Token sucessfully received");
                // string() reads the whole body into memory, so the refresh reply can be closed
                // afterwards without losing the tokens.
                String responseJson = refreshSessionResponse.body().string();
                PasserbyAuthenticationResponse keys = new Gson().fromJson(responseJson, PasserbyAuthenticationResponse.class);
                String submitRequestSessionKey = keys.sessionId;
                String refreshTokenKey = keys.refreshToken;

                // Update Passerby Session:
                updatePbSession(submitRequestSessionKey, refreshTokenKey);

                // Add new session header to original request
                Request originalRequest = addSessionIdHeader(request.newBuilder()).build();

                Log.i(TAG, "Sending original request");
                refreshSessionResponse.close();
                Response originalRequestResponse = chain.proceed(originalRequest);

                // Return result of original request
                response =  originalRequestResponse;
            }
            else{
                Log.i(TAG, "Session ID and Refresh Token not successfully renewed!");
                Log.i(TAG, "Re-Authentication required!");
                mPbSession.logout();
                // This reply is returned still open, so the caller receives the failed refresh
                // status instead of the first 511 and is responsible for closing it.
                response = refreshSessionResponse;
            }
        }
        return response;
    }

    private Request.Builder addSessionIdHeader(Request.Builder builder) {
        return builder.header("X-Passerby-Token", mPbSession.getSessionId());
    }

    private Request getRefreshSessionRequest(Chain chain) {
        // Reuses the original request's headers but sends a POST with an empty body to the refresh
        // URL, with the refresh token in place of the session id.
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
