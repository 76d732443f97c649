package com.solvoro.trainer.app

import android.media.MediaPlayer
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.BufferedInputStream
import javax.sound.sampled.AudioSystem

/**
 * The device's media player, the part of the host that Robolectric leaves out: its MediaPlayer knows no media
 * unless told, so MediaPlayer.create of a raw resource gives null. Here, as a device does, the player takes the
 * app's raw sounds: one created from a raw resource gets that sound's length, read from its file, and each of
 * them that it starts is printed ("  played: NAME (MS ms)"). Used as @Config(shadows = [SoundPlayer::class]).
 */
@Implements(MediaPlayer::class)
class SoundPlayer : ShadowMediaPlayer() {
    override fun doSetDataSource(dataSource: DataSource) {
        if (sourceResId != 0 && getMediaInfo(dataSource) == null) {
            val sound = AudioSystem.getAudioInputStream(BufferedInputStream(resources.openRawResource(sourceResId)))
            val millis = (sound.frameLength * 1000 / sound.format.frameRate).toInt()
            addMediaInfo(dataSource, MediaInfo(millis, 0))
        }
        super.doSetDataSource(dataSource)
    }

    @Implementation
    override fun start() {
        if (sourceResId != 0) println("  played: ${resources.getResourceEntryName(sourceResId)} (${mediaInfo.duration} ms)")
        super.start()
    }

    private val resources get() = RuntimeEnvironment.getApplication().resources
}
