/*
 * Reads the device's primary locale from resources. From Android N it uses the configuration's
 * LocaleList, and before N the older single locale field.
 */
package com.jalsadex.app.umobliepad.utils

import android.content.Context
import android.os.Build
import java.util.Locale

object LanguageUtils {
    /**
     * The first locale of the configuration, which follows the system language.
     */
    fun getSystemLocale(context: Context): Locale {
        val config = context.resources.configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) config.locales.get(0) else config.locale
    }
}
