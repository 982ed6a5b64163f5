// Stand-in for AndEngine: a scene that stays over the camera and is offered touches first.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
