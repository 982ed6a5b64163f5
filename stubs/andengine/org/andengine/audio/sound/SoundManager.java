// Stand-in for AndEngine: holds the SoundPool that the game's sounds are loaded into.
package org.andengine.audio.sound;

import android.media.SoundPool;

public class SoundManager {
	private final SoundPool mSoundPool;

	public SoundManager(final int pMaxSimultaneousStreams) {
		this.mSoundPool = new SoundPool.Builder().setMaxStreams(pMaxSimultaneousStreams).build();
	}

	SoundPool getSoundPool() {
		return this.mSoundPool;
	}
}
