/*
 * Plays a raw resource on a looping MediaPlayer kept by one lazily created instance bound to the
 * application context. Each play stops and releases the previous player first, so one instance
 * sounds at most one ring at a time.
 */
package com.zenbetec.maibo.nimchat

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log

/**
 * Loops the ring of an incoming call until stop() is called.
 */
class AVChatSoundPlayer private constructor(private val context: Context) {

    enum class RingerTypeEnum(val raw: String) {
        RING("avchat_ring")
    }

    private var player: MediaPlayer? = null

    companion object {
        private const val TAG = "AVChatSoundPlayer"
        private var soundPlayer: AVChatSoundPlayer? = null

        fun instance(context: Context): AVChatSoundPlayer {
            if (soundPlayer == null) {
                soundPlayer = AVChatSoundPlayer(context.applicationContext)
            }
            return soundPlayer!!
        }
    }

    fun play(type: RingerTypeEnum) {
        stop()
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(context, Uri.parse("android.resource://com.zenbetec.maibo1/raw/" + type.raw))
            mediaPlayer.isLooping = true
            mediaPlayer.prepare()
            mediaPlayer.start()
            player = mediaPlayer
        } catch (e: Exception) {
            Log.e(TAG, "play: ", e)
            // If setting the source, preparing or starting fails, the new player is released and
            // player stays null, so a later stop does nothing.
            mediaPlayer.release()
        }
    }

    fun stop() {
        player?.let {
            it.stop()
            it.release()
        }
        player = null
    }
}
