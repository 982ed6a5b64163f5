// Stand-in for AndEngine: an activity that makes the engine, shows a view that takes the screen's
// touches, creates the game the first time it resumes, and runs the engine while resumed.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private boolean mGameCreated;

	public abstract EngineOptions onCreateEngineOptions();

	public abstract void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception;

	public abstract void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception;

	public abstract void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = new Engine(this.onCreateEngineOptions());
		// A plain View replaces AndEngine's render surface, so nothing is drawn; the view only
		// passes touches on.
		final View view = new View(this);
		view.setOnTouchListener(this.mEngine);
		this.setContentView(view);
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		// AndEngine creates the game once its GL surface exists and resumes it on window focus;
		// this does both on resume, on the calling thread.
		if (this.mGameCreated) {
			this.onResumeGame();
		} else {
			this.mGameCreated = true;
			try {
				this.onCreateResources(this::onCreateResourcesFinished);
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	private void onCreateResourcesFinished() {
		try {
			this.onCreateScene(this::onCreateSceneFinished);
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
	}

	private void onCreateSceneFinished(final Scene pScene) {
		this.mEngine.setScene(pScene);
		try {
			this.onPopulateScene(pScene, this::onResumeGame);
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
	}

	public synchronized void onResumeGame() {
		this.mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public interface OnCreateResourcesCallback {
		void onCreateResourcesFinished();
	}

	public interface OnCreateSceneCallback {
		void onCreateSceneFinished(Scene pScene);
	}

	public interface OnPopulateSceneCallback {
		void onPopulateSceneFinished();
	}
}
