/*
 * Implements X509TrustManager by passing client and server certificate checks to the platform's
 * default trust manager, which is created lazily on the first check. getAcceptedIssuers returns an
 * empty array instead of the default manager's issuers.
 */
package com.jalsadex.app.umobliepad.http

import java.security.KeyStore
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TrustAllCerts : X509TrustManager{

    // Certificate checks are delegated to the platform's default trust manager
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the system's default trusted certificates.
        factory.init(null as KeyStore?)
        // first() throws if the factory yields no X509TrustManager.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(x509Certificates: Array<X509Certificate>, s: String) {
        defaultTrustManager.checkClientTrusted(x509Certificates, s)
    }

    override fun checkServerTrusted(x509Certificates: Array<X509Certificate>, s: String) {
        defaultTrustManager.checkServerTrusted(x509Certificates, s)
    }
    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return arrayOf()
    }
}
