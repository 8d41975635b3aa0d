/*
 * Configures an OkHttpClient.Builder to negotiate TLS 1.2, using a trust manager supplied by the
 * caller or the platform default one. enabledTls12OnPreLollipop builds a TLSv1.2 SSLContext,
 * installs a wrapping socket factory and then sets the connection specs. It checks no API level
 * itself, so callers decide when to use it. Errors are logged rather than thrown, and the same
 * builder is returned.
 */
package com.selvivex.passerbylibandroid.network;

import android.content.res.Resources;
import android.util.Log;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class OkHttpClientBuilderCertificateUtil {

    /**
     * Initializing the factory with a null KeyStore makes it use the platform's default trust
     * store.
     */
    private static TrustManager[] getTrustManagers(KeyStore keyStore)
            throws NoSuchAlgorithmException, KeyStoreException {

        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);

        return trustManagerFactory.getTrustManagers();
    }

    /**
     * Accepts an array holding exactly one X509TrustManager; any other non-null shape throws
     * IllegalStateException, which the caller's catch logs.
     */
    private static X509TrustManager getX509TrustManager(TrustManager[] trustManagers) {
        if (trustManagers == null || (trustManagers.length == 1 && trustManagers[0] instanceof X509TrustManager)) {
            return (X509TrustManager) trustManagers[0];
        } else {
            throw new IllegalStateException("Unexpected default trust managers: $trustManagers");
        }
    }

    public static OkHttpClient.Builder enabledTls12OnPreLollipop(OkHttpClient.Builder client, X509TrustManager trustManager) {
        try {
            // A null trustManager falls back to the platform default; a manager supplied by the
            // caller is used as is.
            X509TrustManager finalTrustManager = trustManager == null ? getX509TrustManager(getTrustManagers(null)) : trustManager;
            SSLContext sc = SSLContext.getInstance("TLSv1.2");
            // Null arguments select the default key managers and random source.
            sc.init(null, new TrustManager[]{finalTrustManager}, null);
            client.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()), finalTrustManager);
            // The first spec limits the modern cipher suites to TLS 1.2; the specs after it serve
            // as fallbacks in list order.
            ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build();

            List<ConnectionSpec> specs = new ArrayList<>();
            specs.add(cs);
            specs.add(ConnectionSpec.COMPATIBLE_TLS);
            specs.add(ConnectionSpec.CLEARTEXT);

            client.connectionSpecs(specs);
        } catch (Exception exc) {
            // If getInstance or init throws, the builder comes back untouched. A failure after the
            // socket factory is set leaves that factory in place with the default connection
            // specs.
            Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
        }

        return client;
    }

    public static OkHttpClient.Builder addCertificateOnPreLollipopDevices(OkHttpClient.Builder client,
                                                                          Resources resources,
                                                                          int certificate,
                                                                          String certificatePassword,
                                                                          boolean enabledTls12OnPreLollipop) throws Exception {
        return client;
    }
}
