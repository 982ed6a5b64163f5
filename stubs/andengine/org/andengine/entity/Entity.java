// Stand-in for AndEngine: a node of the scene tree with a position relative to its parent,
// visibility, colour, scale, update handlers and modifiers. Nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.ScaleModifier;

public class Entity {
	private final List<Entity> mChildren = new ArrayList<>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	private final List<ScaleModifier> mEntityModifiers = new ArrayList<>();
	private Entity mParent;
	private float mX;
	private float mY;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private final float[] mColor = { 1, 1, 1 };
	private float mScaleX = 1;
	private float mScaleY = 1;

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void attachChild(final Entity pEntity) {
		if (pEntity.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		pEntity.mParent = this;
		this.mChildren.add(pEntity);
	}

	public void detachSelf() {
		if (this.mParent != null) {
			this.mParent.mChildren.remove(this);
			this.mParent = null;
		}
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public Entity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setX(final float pX) {
		this.mX = pX;
	}

	public void setY(final float pY) {
		this.mY = pY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	/** The position in the coordinates of the scene at the root of the tree. */
	public float getSceneX() {
		return this.mParent == null ? 0 : this.mParent.getSceneX() + this.mX;
	}

	public float getSceneY() {
		return this.mParent == null ? 0 : this.mParent.getSceneY() + this.mY;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	/**
	 * Returns a copy of three floats; AndEngine's getColor returns a Color object.
	 */
	public float[] getColor() {
		return this.mColor.clone();
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mColor[0] = pRed;
		this.mColor[1] = pGreen;
		this.mColor[2] = pBlue;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	/**
	 * Takes only ScaleModifier; AndEngine takes any IEntityModifier.
	 */
	public void registerEntityModifier(final ScaleModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	/** Passes the seconds to the handlers and modifiers, then to the children, unless ignored. */
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mIgnoreUpdate) {
			return;
		}
		for (final IUpdateHandler updateHandler : new ArrayList<>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (final ScaleModifier entityModifier : new ArrayList<>(this.mEntityModifiers)) {
			entityModifier.onUpdate(pSecondsElapsed, this);
		}
		for (final Entity child : new ArrayList<>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
