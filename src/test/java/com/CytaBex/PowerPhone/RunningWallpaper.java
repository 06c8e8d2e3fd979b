package com.CytaBex.PowerPhone;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;

import com.CytaBex.blurengine.BlurLog;

import org.robolectric.Robolectric;

/**
 * Does the wallpaper system's part: sets Main up, creates its engine and shows it on a surface.
 */
final class RunningWallpaper
{
	final BlurLog log = new BlurLog();
	final Main service = Robolectric.setupService(Main.class);
	final Main.LiveGLEngine engine = (Main.LiveGLEngine) service.onCreateEngine();
	final SurfaceHolder holder = engine.getSurfaceHolder();
	/** The renderer stand-in's instance of this engine, as its lines name it. */
	final String instance;

	RunningWallpaper(int width, int height) throws Exception
	{
		instance = "instance=" + log.last("getInstanceID").replace("getInstanceID id=", "");
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, width, height);
		engine.onVisibilityChanged(true);
	}

	void stop()
	{
		engine.onSurfaceDestroyed(holder);
		engine.onDestroy();
		service.onDestroy();
	}
}
