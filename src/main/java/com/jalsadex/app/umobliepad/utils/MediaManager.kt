/*
 * Plays a short raw-resource sound through a MediaPlayer tied to an attached Activity. attach must
 * be called first; updatePrefs then builds and prepares a player for a resource, and
 * playBeepSoundAndVibrate plays it. The completion listener rewinds the player between plays. On
 * an error the player is rebuilt for the same resource, except when the media server has died, in
 * which case the Activity is finished.
 */
package com.jalsadex.app.umobliepad.utils

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log

import com.jalsadex.app.umobliepad.R
import com.jalsadex.app.umobliepad.camera.BeepManager

import java.io.IOException

class MediaManager : MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private val TAG = BeepManager::class.java.simpleName

    private val BEEP_VOLUME = 0.20f
    private val VIBRATE_DURATION = 200L

    private var mActivity: Activity? = null
    private var playBeep: Boolean = false
    private var vibrate: Boolean = false
    private var mediaPlayer: MediaPlayer? = null

    private var resId: Int = R.raw.confirm

    /**
     * Until this is called, mActivity is null and updatePrefs builds no player.
     */
    fun attach(activity: Activity) {
        mActivity = activity
        mediaPlayer = null
    }

    @Synchronized
    fun updatePrefs(resId: Int) {
        // The old player is always stopped and released first, so each call rebuilds the player
        // even for the same resId.
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        if (mediaPlayer == null) {
            this.resId = resId
            mActivity?.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // Stays null when no Activity is attached or the resource fails to load.
            mediaPlayer = mActivity?.let { buildMediaPlayer(it, resId) }
        } else {
            if (this.resId != resId) {
                mediaPlayer = mActivity?.let { buildMediaPlayer(it, resId) }
            }
            this.resId = resId
        }
    }

    @Synchronized
    fun playBeepSoundAndVibrate() {
        if (mediaPlayer != null) {
            mediaPlayer?.start()
        }
    }

    private fun buildMediaPlayer(activity: Context, resId: Int): MediaPlayer? {
        val mediaPlayer = MediaPlayer()
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mediaPlayer.setOnCompletionListener(this)
        mediaPlayer.setOnErrorListener(this)
        // Raw resources sit inside the package, so the descriptor's start offset and length pick
        // out the sound's bytes.
        val file = activity.resources.openRawResourceFd(resId)
        return try {
            mediaPlayer.setDataSource(file.fileDescriptor, file.startOffset, file.length)
            file.close()
            mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME)
            // Prepared synchronously, so a later start() can play at once.
            mediaPlayer.prepare()
            mediaPlayer
        } catch (e: IOException) {
            Log.w(TAG, e)
            null
        }
    }

    override fun onCompletion(mp: MediaPlayer) {
        // Rewinds so the next start() plays from the beginning.
        mp.seekTo(0)
    }

    @Synchronized
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        when (what) {
            MediaPlayer.MEDIA_ERROR_SERVER_DIED -> {
                mActivity?.finish()
            }
            else -> {
                mp.release()
                // Set to null before updatePrefs so that updatePrefs does not stop or release the
                // already-released player again.
                mediaPlayer = null
                updatePrefs(resId)
            }
        }
        // Returning true marks the error as handled, so the completion listener is not called.
        return true
    }

    fun onDestroy() {
        mediaPlayer?.stop()
        mediaPlayer?.release()

    }
}
