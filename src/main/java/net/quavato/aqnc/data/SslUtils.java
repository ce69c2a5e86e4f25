/*
 * Supplies TLS helpers that delegate to the platform's own checks. CheckedTrustManager validates
 * server certificate chains with the system default trust manager, and the hostname verifier
 * defers to the default HttpsURLConnection verifier. RetrofitClient installs both on its OkHttp
 * client.
 */
package net.quavato.aqnc.data;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {
    /**
     * Returns null if the TLS context cannot be created or initialised, so callers must handle a
     * null factory.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            TrustManager[] tm = {new CheckedTrustManager()};
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tm, new SecureRandom());
            ssfFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }

    /**
     * Initialising the factory with a null KeyStore loads the system's default trusted
     * certificates. The first X509TrustManager found is returned, or null if none exists or setup
     * fails.
     */
    private static X509TrustManager findPlatformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static class CheckedTrustManager implements X509TrustManager {
        // Server chains are checked against the platform's trusted certificates
        private final X509TrustManager platformManager = findPlatformTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
            // Without a platform manager, every server chain is rejected, so every handshake fails
            // instead of being trusted.
            if (platformManager == null) {
                throw new CertificateException("No platform trust manager");
            }
            platformManager.checkServerTrusted(x509Certificates, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty array rather than null when no platform manager was found.
            return platformManager != null ? platformManager.getAcceptedIssuers() : new X509Certificate[0];
        }
    }

    /**
     * Hostname checks are delegated as they stand, so a certificate must name the host being
     * contacted.
     */
    private static class CheckedHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
        }
    }

    public static HostnameVerifier createHostnameVerifier() {
        return new CheckedHostnameVerifier();
    }
}
