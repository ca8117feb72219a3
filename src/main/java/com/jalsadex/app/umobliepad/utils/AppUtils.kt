/*
 * Reads this app's version from the package manager, hands an APK to the system installer, hashes
 * strings with MD5 and formats byte counts. encryptMD5 and encryptLowerMD5 share md5Hex and differ
 * only in letter case. installNormal takes its Uri from FileProvider7, and getPrintSize delegates
 * to ClearFile.
 */
package com.jalsadex.app.umobliepad.utils

import android.content.Context
import android.content.Intent
import android.os.Build

import java.io.File
import java.security.MessageDigest

object AppUtils {

    /**
     * versionCode of this app's manifest.
     */
    fun getVersionCode(context: Context): Int {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }

    /**
     * versionName of this app's manifest; null when the manifest has none.
     */
    fun getVersionName(context: Context): String? {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    /**
     * Asks the system installer to install the APK at apkPath; from Android N on the file goes
     * out as a content Uri with read permission.
     */
    fun installNormal(context: Context, apkPath: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK lets a non-activity Context, such as the application, start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The grant lets the installer open the content Uri that FileProvider7 returns from N
            // on.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.setDataAndType(FileProvider7.getUriForFile(context, File(apkPath)), "application/vnd.android.package-archive")
        context.startActivity(intent)
    }

    /**
     * MD5 of the UTF-8 bytes as 32 upper-case hex digits.
     */
    @JvmStatic
    fun encryptMD5(str: String): String {
        return md5Hex(str).uppercase()
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    @JvmStatic
    fun encryptLowerMD5(str: String): String {
        return md5Hex(str)
    }

    private fun md5Hex(str: String): String {
        // %02x pads each byte to two digits, and a Byte argument is formatted as unsigned 8-bit,
        // so byte -1 gives "ff", not "ffffffff". The result is therefore always 32 characters.
        return MessageDigest.getInstance("MD5").digest(str.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }

    /**
     * A byte count for people, as the cache size is shown: 1536 gives "1.50KB", then MB and GB.
     */
    fun getPrintSize(size: Long): String {
        return ClearFile.formatFileSize(size)
    }
}
