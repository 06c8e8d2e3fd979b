package com.CytaBex.blurengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GLES20RendererTest
{
	private static final int STATICBACK = com.CytaBex.PowerPhone.R.drawable.staticback; // 48 x 24
	private static final int SCREENELEMENT = com.CytaBex.PowerPhone.R.drawable.screenelement1; // an 8 x 8 square in 16 x 16

	/** A renderer on a GPU with or without non-power-of-two textures. */
	private static GLES20Renderer renderer(final boolean npot)
	{
		return new GLES20Renderer(RuntimeEnvironment.getApplication()) {
			@Override
			public boolean IsTextureNPOTSupported()
			{
				// Without npot the answer is always false. With it, the superclass's own check
				// still decides.
				return npot && super.IsTextureNPOTSupported();
			}
		};
	}

	@Test
	public void textureKeepsItsSizeWithNPOTAndIsRescaledToPowersOfTwoWithout()
	{
		TextureData kept = new TextureData(renderer(true));
		kept.ReadDataFromResource(STATICBACK, false);
		assertEquals(48, kept.mBitmap.getWidth());
		assertEquals(24, kept.mBitmap.getHeight());
		assertEquals(64, kept.mWidth);
		assertEquals(32, kept.mHeight);

		// 48 rounds up to 64 and 24 to 32 in both cases. With NPOT only the size fields take them;
		// without it the bitmap itself is rescaled and the original size is kept apart.
		TextureData scaled = new TextureData(renderer(false));
		scaled.ReadDataFromResource(STATICBACK, false);
		assertEquals(64, scaled.mBitmap.getWidth());
		assertEquals(32, scaled.mBitmap.getHeight());
		assertEquals(48, scaled.mOriginalwidth);
		assertEquals(24, scaled.mOriginalheight);
	}

	@Test
	public void textAndImagesBecomePointArraysOfTheirLitPixels() throws Exception
	{
		BlurLog log = new BlurLog();
		GLES20Renderer renderer = renderer(true);
		String id = "instance=" + renderer.mInstanceID;

		// Empty text gives no points, and the call returns the array id it was given.
		assertEquals(3, renderer.CreateTextPoints("", "", 3));
		assertTrue(log.said("SendTextPointBuffer", id, "pointArrayID=3", "points=0"));

		renderer.CreateTextPoints("Power", "Phone", 4);
		int textPoints = Integer.parseInt(log.last("SendTextPointBuffer").replaceAll(".*points=", ""));
		// Only a range is checked, since the count depends on how the font draws the two words.
		// The upper bound is a quarter of a 150 by 150 area.
		assertTrue(textPoints > 50 && textPoints < 150 * 150 / 4);

		assertEquals(5, renderer.CreatePointArrayFromResourceImage(5, SCREENELEMENT));
		// The 8 x 8 square gives 64 points, one per lit pixel of the 16 x 16 image.
		assertTrue(log.said("SendTextPointBuffer", id, "pointArrayID=5", "points=64"));
	}
}
