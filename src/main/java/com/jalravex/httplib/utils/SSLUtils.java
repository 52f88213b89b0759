/*
 * Builds a TLS socket factory together with its trust manager, for OkHttpConfig to hand to the
 * client. There are three variants: one that accepts every certificate, one that trusts only
 * supplied certificates, and one that adds a client key from a BKS store to that. Every variant
 * ends in build, and any failure surfaces as IllegalStateException rather than a checked
 * exception.
 */
package com.jalravex.httplib.utils;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the socket factory and trust manager that OkHttpConfig hands to the client.
 */
public class SSLUtils {

    /**
     * Public fields that OkHttpConfig reads directly. Both come from the same build call, so the
     * factory and the manager always match.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * Trusts every certificate.
     */
    public static SSLParams getSslSocketFactory() {
        X509TrustManager trustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        return build(null, trustManager);
    }

    /**
     * Trusts only the given certificates.
     */
    public static SSLParams getSslSocketFactory(InputStream... certificates) {
        return build(null, trustManagerFor(certificates));
    }

    /**
     * Presents the client key from the BKS key store and trusts only the given certificates.
     */
    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        try {
            KeyStore keyStore = KeyStore.getInstance("BKS");
            // The same password opens the store and unlocks its keys, so it must fit both. The
            // stream is not closed here.
            keyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, password.toCharArray());
            return build(keyManagerFactory.getKeyManagers(), trustManagerFor(certificates));
        } catch (Exception e) {
            // Wrapped as unchecked, so a wrong password or a bad store fails at call time with
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    private static X509TrustManager trustManagerFor(InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty store; setCertificateEntry fails on a store that was
            // never loaded.
            keyStore.load(null);
            for (int i = 0; i < certificates.length; i++) {
                // The aliases certificate0, certificate1 and so on keep each certificate as its
                // own entry. Each stream is closed once it has been parsed.
                keyStore.setCertificateEntry("certificate" + i, certificateFactory.generateCertificate(certificates[i]));
                certificates[i].close();
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // The cast assumes the first manager the factory returns is an X509TrustManager.
            return (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static SSLParams build(KeyManager[] keyManagers, X509TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null SecureRandom makes the SSLContext use its default source, and null key
            // managers mean no client certificate is presented.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            SSLParams params = new SSLParams();
            params.sSLSocketFactory = sslContext.getSocketFactory();
            // The trust manager is returned with the factory because
            // OkHttpClient.Builder.sslSocketFactory takes the two together.
            params.trustManager = trustManager;
            return params;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
