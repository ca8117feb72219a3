/*
 * Resolves a picked image's Uri to a file path. getPath checks file Uris first, then document Uris
 * by provider authority. Anything else goes to getDataColumn, which queries the content resolver
 * for the DATA column.
 */
package com.jalsadex.app.umobliepad.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

object GetImagePath {

    /**
     * The file path behind a picked image Uri: a file Uri, a document of external storage, an
     * image document of the media store, or a media content Uri. "" when none is found.
     */
    fun getPath(context: Context, uri: Uri): String {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path ?: ""
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form "primary:DCIM/a.jpg" or "image:42", and split[1] is the
            // part after the first colon. A path with more colons is cut short: "primary:a:b.jpg"
            // gives "a".
            val split = DocumentsContract.getDocumentId(uri).split(":")
            if ("com.android.externalstorage.documents" == uri.authority) {
                // The volume name before the colon is ignored, so every id resolves under the
                // primary external storage.
                return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
            }
            if ("com.android.providers.media.documents" == uri.authority) {
                // toLong throws NumberFormatException when the id after the colon is not numeric.
                val contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, split[1].toLong())
                return getDataColumn(context, contentUri) ?: ""
            }
        }
        // Document Uris of other authorities fall through to this query too.
        return getDataColumn(context, uri) ?: ""
    }

    private fun getDataColumn(context: Context, uri: Uri): String? {
        // use closes the cursor even on the early return; a null cursor skips straight to null.
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) {
                return it.getString(0)
            }
        }
        return null
    }
}
