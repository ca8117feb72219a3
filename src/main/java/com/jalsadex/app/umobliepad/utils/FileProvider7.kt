/*
 * Picks the Uri form for sharing a file with another app, by Android version; AUTHORITY must match
 * the provider declared in the manifest.
 */
package com.jalsadex.app.umobliepad.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider

import java.io.File

object FileProvider7 {
    private const val AUTHORITY = "com.jalsadex.app.umobliepad.fileprovider"

    /**
     * A Uri other apps may open: from Android N on a content Uri through PadFileProvider, before
     * that a file Uri.
     */
    fun getUriForFile(context: Context, file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider throws IllegalArgumentException when the file lies outside the paths
            // the provider declares.
            FileProvider.getUriForFile(context, AUTHORITY, file)
        } else {
            Uri.fromFile(file)
        }
    }
}
