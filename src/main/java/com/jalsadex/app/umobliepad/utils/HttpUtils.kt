/*
 * Performs a blocking GET and returns the body as one string, or null on any failure. readStream
 * does the reading, and the finally block disconnects in every case.
 */
package com.jalsadex.app.umobliepad.utils

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

object HttpUtils {
    fun GetStringByUrl(urlStr: String): String? {
        var httpURLConnection: HttpURLConnection? = null

        var backValue: String? = null
        try {
                var url: URL = URL(urlStr)
                httpURLConnection = url.openConnection() as HttpURLConnection
                // Sets a 5 s connect limit and a 5 s read limit; a timeout lands in the catch and
                // yields null.
                httpURLConnection.setConnectTimeout(5 * 1000)
                httpURLConnection.setReadTimeout(5 * 1000)
                httpURLConnection.connect()
                // For error statuses such as 404, inputStream throws FileNotFoundException, so the
                // result is null.
                backValue = readStream(BufferedInputStream(httpURLConnection.inputStream))
        } catch (e: FileNotFoundException) {
        } catch (e: Exception) {

        } finally {
            httpURLConnection?.disconnect()
        }
        return backValue
    }

    @Throws(IOException::class)
    private fun readStream(inputStream: InputStream): String {
        var sb = StringBuilder()
        // Line terminators are dropped, so a body of "a\nb" comes back as "ab"; the reader uses
        // the default charset.
        var reader = BufferedReader(InputStreamReader(inputStream), 1000)
        var line = reader.readLine()
        while (line != null) {
            sb.append(line)
            line = reader.readLine()
        }
        inputStream.close()
        return sb.toString()
    }
}
