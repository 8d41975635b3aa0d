/*
 * Retrofit declaration of the Passerby endpoints, plus header names, a query key and HTTP status
 * codes used by the callers. Paths are resolved against the client's base URL. authenticate and
 * forgotPassword each have an overload that adds the X-Passerby-App-Id header, so callers choose
 * one by whether an app identifier is given.
 */
package com.selvivex.passerbylibandroid.network;

import com.selvivex.passerbylibandroid.model.PasserbyAuthenticationResponse;
import com.selvivex.passerbylibandroid.model.RegisterData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface IPasserbyApi {

    String PATH_REFRESH_SESSION = "/pb/refresh-session";

    String APP_IDENTIFIER_HEADER_NAME = "X-Passerby-App-Id";
    String HEADER_TOKEN = "X-Passerby-Token";
    String KEY_EMAIL = "email";

    int HTTP_STATUS_CODE_OK = 200;
    int HTTP_STATUS_CODE_FORBIDDEN = 403;
    int HTTP_STATUS_CODE_NETWORK_AUTHENTICATION_REQUIRED = 511;

    @POST("pb/auth")
    Call<PasserbyAuthenticationResponse> authenticate();

    @POST("pb/auth")
    Call<PasserbyAuthenticationResponse> authenticate(@Header(APP_IDENTIFIER_HEADER_NAME) String appIdentifierName);

    @FormUrlEncoded
    @POST("user/login")
    Call<String> checkEmailVerified(@Field("email") String email, @Field("password") String password);

    @GET("pb/reset-password")
    Call<String> forgotPassword(@Query(KEY_EMAIL) String email);

    @GET("pb/reset-password")
    Call<String> forgotPassword(@Header(APP_IDENTIFIER_HEADER_NAME) String appIdentifierName, @Query(KEY_EMAIL) String email);

    /**
     * Here the Authorization value is passed on each call, unlike login's credentialed service,
     * which adds the header in an interceptor.
     */
    @PUT("webusers/register")
    Call<String> register(@Header("Authorization") String authentication, @Body RegisterData registerData);

}
