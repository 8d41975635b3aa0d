/*
 * Builds Retrofit services for the Passerby API on a shared OkHttp setup. getOkHttpClientBuilder
 * applies redirect and retry settings plus optional certificate or TLS 1.2 configuration.
 * getBasicRestBuilder adds logging and both converters for the cached shared service. The
 * credentialed getService adds a Basic Authorization interceptor and builds a new service on every
 * call. The base URL and TLS options are fixed at construction.
 */
package com.selvivex.passerbylibandroid.network;

import android.content.res.Resources;
import android.util.Base64;
import android.util.Log;

import com.selvivex.passerbylibandroid.TrustedCertificate;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class PasserbyRestClient {

    /**
     * Retrofit requires this URL to end with a slash; relative paths such as pb/auth are resolved
     * beneath it.
     */
    private String mBaseUrl;

    /**
     * Shared service, built on the first getService call and reused after that.
     */
    private IPasserbyApi mApi;

    private final Resources resources;

    /**
     * When set, the certificate path is used instead of the plain TLS 1.2 path, and forceTls1_2 is
     * only passed along to it.
     */
    private final TrustedCertificate trustedCertificate;

    private final boolean forceTls1_2;

    public PasserbyRestClient(
            final String baseUrl,
            final Resources resources,
            final TrustedCertificate trustedCertificate,
            final boolean forceTls12) {
        mBaseUrl = baseUrl;
        this.resources = resources;
        this.trustedCertificate = trustedCertificate;
        forceTls1_2 = forceTls12;
    }

    public IPasserbyApi getService() {
        if (mApi == null) {
            Retrofit.Builder builder = getBasicRestBuilder();
            mApi = builder.build().create(IPasserbyApi.class);
        }
        return mApi;
    }

    /**
     * Package-private. Each call builds a new OkHttp client and Retrofit instance because the
     * credentials are fixed inside the interceptor; only the Gson converter is registered.
     */
    IPasserbyApi getService(final String user, final String password) {
        final String credentials = user + ":" + password;

        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // headers and bodies carry credentials, so only the request line is logged
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        final OkHttpClient.Builder httpClient = getOkHttpClientBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request original = chain.request();

                        // Encoded on each request from the captured user:password pair with
                        // NO_WRAP, so the header value contains no line breaks.
                        final String authorization =
                                "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
                        // addHeader appends, so a header of the same name already on the request
                        // stays alongside it; the method and body carry over unchanged.
                        Request.Builder requestBuilder = original.newBuilder()
                                .addHeader("Content-Type", "text/plain")
                                .addHeader("Authorization", authorization)
                                .method(original.method(), original.body());

                        return chain.proceed(requestBuilder.build());
                    }
                })
                .addInterceptor(logging);

        // Interceptors run in the order they are added, so the logger sees the request with the
        // added headers.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build()).build();
        return retrofit.create(IPasserbyApi.class);
    }

    private OkHttpClient.Builder getOkHttpClientBuilder() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true);

        // A certificate takes precedence. If its setup throws, the error is logged and the builder
        // from before the call is kept, because the assignment never happens.
        if (trustedCertificate != null) {
            try {
                okHttpBuilder = OkHttpClientBuilderCertificateUtil.addCertificateOnPreLollipopDevices(
                        okHttpBuilder,
                        resources,
                        trustedCertificate.getRawRes(),
                        trustedCertificate.getPassword(),
                        forceTls1_2);
            } catch (final Exception exp) {
                Log.e("PasserbyRestClient", "Error while adding trusted certificate", exp);
            }
        } else if (forceTls1_2) {
            // Without a certificate, the null trust manager makes the utility fall back to the
            // platform default.
            okHttpBuilder = OkHttpClientBuilderCertificateUtil.enabledTls12OnPreLollipop(
                    okHttpBuilder, null);
        }

        return okHttpBuilder;
    }

    private Retrofit.Builder getBasicRestBuilder() {
        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // headers and bodies carry credentials, so only the request line is logged
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        final OkHttpClient.Builder httpClient = getOkHttpClientBuilder()
                .addInterceptor(logging);

        // Converters are tried in order: scalars claims String and primitive bodies, leaving other
        // types such as RegisterData to Gson.
        return new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build());
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }
}
