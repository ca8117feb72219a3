/*
 * Hostname checks are passed to HttpsURLConnection's current default verifier, looked up on every
 * call, and its answer is returned unchanged.
 */
package com.jalsadex.app.umobliepad.http

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

class TrustAllHostnameVerifier : HostnameVerifier {
    override fun verify(s: String, sslSession: SSLSession): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession)
    }
}
