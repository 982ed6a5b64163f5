// Stand-in for AndEngine: runs the game loop on the main Looper, one frame about every 16 ms
// while started, and takes the screen's touches. Nothing is rendered.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {
	private static final long FRAME_MILLISECONDS = 16;

	private final Camera mCamera;
	private final SoundManager mSoundManager;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrame = this::onTickUpdate;
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
		this.mSoundManager = pEngineOptions.getAudioOptions().needsSound() ? new SoundManager(pEngineOptions.getAudioOptions().getSoundOptions().getMaxSimultaneousStreams()) : null;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public SoundManager getSoundManager() {
		// Gives null when sound was not asked for; AndEngine throws IllegalStateException.
		return this.mSoundManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
			// Frames are posted to the main Looper; AndEngine runs updates on its own update
			// thread.
			this.mHandler.postDelayed(this.mFrame, FRAME_MILLISECONDS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	/** One frame: the seconds since the last go to the update handlers, the scene, then the HUD. */
	private void onTickUpdate() {
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - this.mLastTick) / 1000f;
		this.mLastTick = now;
		this.mHandler.postDelayed(this.mFrame, FRAME_MILLISECONDS);
		for (final IUpdateHandler updateHandler : new ArrayList<>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(secondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(secondsElapsed);
		}
		if (this.mCamera.getHUD() != null) {
			this.mCamera.getHUD().onUpdate(secondsElapsed);
		}
	}

	/** Maps a touch from the view's pixels onto the camera and offers it to the HUD, then the scene. */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final TouchEvent touchEvent = new TouchEvent(pMotionEvent.getActionMasked(), pMotionEvent.getX() * this.mCamera.getWidth() / pView.getWidth(), pMotionEvent.getY() * this.mCamera.getHeight() / pView.getHeight());
		final HUD hud = this.mCamera.getHUD();
		if (hud != null && hud.onSceneTouchEvent(touchEvent)) {
			return true;
		}
		return this.mScene != null && this.mScene.onSceneTouchEvent(touchEvent);
	}
}
