package com.CytaBex.PowerPhone;

import android.graphics.PixelFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the wallpaper system's part for Main under Robolectric, which attaches no
 * wallpaper engine itself. Run by `mvn -B test -Dtest=LiveWallpaperHost`; what it shows is what
 * the renderer stand-in prints.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperHost
{
	@Test
	public void run() throws Exception
	{
		// Set up, created, sized for portrait and shown; returns once the scene is drawn.
		RunningWallpaper wallpaper = new RunningWallpaper(480, 800);
		Thread.sleep(500);
		WallpaperEngineTest.drag(wallpaper, 400, 160);
		wallpaper.engine.onVisibilityChanged(false);
		wallpaper.engine.onSurfaceChanged(wallpaper.holder, PixelFormat.RGBX_8888, 800, 480);
		wallpaper.engine.onSurfaceChanged(wallpaper.holder, PixelFormat.RGBX_8888, 480, 800);
		wallpaper.engine.onVisibilityChanged(true);
		Thread.sleep(500);
		wallpaper.stop();
	}
}
