package com.CytaBex.PowerPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.view.MotionEvent;

import com.CytaBex.blurengine.BlurLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperEngineTest
{
	@Test
	public void shownEngineBuildsTheSceneInTheRendererAndDraws() throws Exception
	{
		RunningWallpaper wallpaper = new RunningWallpaper(480, 800);
		BlurLog log = wallpaper.log;
		String id = wallpaper.instance;

		// Each of the 17 textures is both created and given attributes.
		assertEquals(17, log.lines("CreateTexture").size());
		assertEquals(17, log.lines("SetTextureAttributes").size());
		assertTrue(log.said("SetTextureAttributes", id, "textureID=0x7f020015", "width=48", "height=24"));
		assertTrue(log.said("ClearSceneObjects", id));
		assertTrue(log.said("createFPSController", id, "updatesPerSecond=22"));
		assertTrue(log.said("createOffsetAnimator", id, "step=48", "factor=24", "elements=2"));
		assertTrue(log.said("SendPixelBuffer", id, "objectID=0", "width=24", "height=40"));
		assertEquals(28, log.lines("AddSceneObject").size());
		assertTrue(log.said("AddSceneObject", "ClassName=CSingleSprite", "Texture=0x7f020015", "Blending=0", "objects=1"));
		assertTrue(log.said("AddSceneObject", "ClassName=TextureUpdateAnimator", "Texture=0x7f020012", "Blending=2", "objects=2"));
		assertTrue(log.said("onDrawFrame", id, "frame=1"));
		assertTrue(log.said("ApplySettingsParameter", "index=22", "value=50"));
		assertTrue(log.said("ApplySettingsParameter", "index=2", "value=0"));

		wallpaper.stop();
		assertEquals(1, log.lines("SurfaceDestroyed").size());
		// frames=0 would mean the engine was destroyed without drawing a frame.
		assertFalse(log.said("SurfaceDestroyed", id, "frames=0"));
	}

	@Test
	public void touchOffsetsAreSavedPerOrientationOnHideAndSentBackOnlyWhereTouched() throws Exception
	{
		RunningWallpaper wallpaper = new RunningWallpaper(480, 800);
		BlurLog log = wallpaper.log;
		String id = wallpaper.instance;

		drag(wallpaper, 300, 204); // 96 of 480 pixels: 0.2 of the scene
		wallpaper.engine.onVisibilityChanged(false);

		SharedPreferences saved = wallpaper.service.getSharedPreferences(Main.SHARED_PREFS_CUST_NAME, Context.MODE_PRIVATE);
		assertTrue(saved.getBoolean(Main.SCENE_OFFSET_PORTRAIT_INITIATED, false));
		assertEquals(0.2f, saved.getFloat(Main.SCENE_OFFSET_PORTRAIT, 0), 1e-5f);
		// The read default is true, so this passes only if false was stored for the undragged
		// landscape.
		assertFalse(saved.getBoolean(Main.SCENE_OFFSET_LANDSCAPE_INITIATED, true));

		// Turning to a landscape that was never dragged sends no offset, and the renderer is told
		// the offset does not come from settings.
		wallpaper.engine.onSurfaceChanged(wallpaper.holder, PixelFormat.RGBX_8888, 800, 480);
		assertEquals("setIsSceneOffsetFromSettings " + id + " value=false", log.last("setIsSceneOffsetFromSettings"));
		assertFalse(log.said("setSceneOffset", id));

		wallpaper.engine.onVisibilityChanged(true);
		drag(wallpaper, 500, 420); // 80 of 800 pixels: from 0.2 to 0.3
		wallpaper.engine.onVisibilityChanged(false);
		// Each orientation keeps its own key, so the landscape drag leaves portrait at 0.2.
		assertEquals(0.3f, saved.getFloat(Main.SCENE_OFFSET_LANDSCAPE, 0), 1e-5f);
		assertEquals(0.2f, saved.getFloat(Main.SCENE_OFFSET_PORTRAIT, 0), 1e-5f);

		wallpaper.engine.onSurfaceChanged(wallpaper.holder, PixelFormat.RGBX_8888, 480, 800);
		assertEquals("setIsSceneOffsetFromSettings " + id + " value=true", log.last("setIsSceneOffsetFromSettings"));
		assertEquals("setSceneOffset " + id + " value=0.2", log.last("setSceneOffset"));
		wallpaper.stop();
	}

	/** A horizontal drag: DOWN, two MOVEs and UP. */
	static void drag(RunningWallpaper wallpaper, float fromX, float toX)
	{
		// Each row is an action and an x. The first MOVE is halfway, so the drag arrives in two
		// equal steps.
		float[][] steps = { { MotionEvent.ACTION_DOWN, fromX }, { MotionEvent.ACTION_MOVE, (fromX + toX) / 2 },
				{ MotionEvent.ACTION_MOVE, toX }, { MotionEvent.ACTION_UP, toX } };
		// Every event has time 0 and y 400; only the action and x change.
		for (float[] step : steps)
			wallpaper.engine.onTouchEvent(MotionEvent.obtain(0, 0, (int) step[0], step[1], 400, 0));
	}
}
