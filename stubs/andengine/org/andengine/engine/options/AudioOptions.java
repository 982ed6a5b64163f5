// Stand-in for AndEngine: whether the engine makes a SoundManager, and its options.
package org.andengine.engine.options;

public class AudioOptions {
	private final SoundOptions mSoundOptions = new SoundOptions();
	private boolean mNeedsSound;

	public SoundOptions getSoundOptions() {
		return this.mSoundOptions;
	}

	public boolean needsSound() {
		return this.mNeedsSound;
	}

	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		this.mNeedsSound = pNeedsSound;
		return this;
	}
}
