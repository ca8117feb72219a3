/*
 * Subclasses FileProvider without adding behaviour, giving the app its own provider class.
 */
package com.jalsadex.app.umobliepad.utils

import android.support.v4.content.FileProvider

class PadFileProvider : FileProvider() {
}
