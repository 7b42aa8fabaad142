/*
 * Maps a volume fraction from 0 to 1 onto the system music stream through AudioManager, using that
 * stream's maximum index captured at construction.
 */
package com.aliyun.vodplayer.playback;

import android.content.Context;
import android.media.AudioManager;

public class VolumeController {


    private AudioManager audioManager;
	private int maxVolume = 0;
	private Context context = null;

	@SuppressWarnings("static-access")
	public VolumeController(Context context) {
		this.context = context;
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(audioManager.STREAM_MUSIC);
	}

	/**
	 * @cn Player提供了API来设置音量，但是由于音量本身是属于系统层面的设置，所以通过AudioManager来实现
	 */
	public void setVolume(float volume) {
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				(int) (volume * maxVolume), 0);
	}

	public float getVolume() {
		// Inverse of setVolume: index 7 of 15 reads back as about 0.467, so a set followed by a
		// get can return less than the value set.
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f
				/ maxVolume;
	}
}
