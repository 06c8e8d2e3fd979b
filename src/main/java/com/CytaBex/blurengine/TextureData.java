package com.CytaBex.blurengine;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

/**
 * TextureData keeps data about image and its dimensions.
 */
public class TextureData extends TextureAtributes {

    public Bitmap mBitmap = null;
    public ByteBuffer mByteBuffer = null;
    public int mResourceID = 0;

    private GLES20Renderer mRenderer = null;

    /**
     * @param Renderer renderer used to load bitmaps and query texture support
     */
    public TextureData(GLES20Renderer Renderer) {
        super();
        mRenderer = Renderer;
    }

    /**
     * Creates TextureData from resource
     *
     * @param resourceId resource to load
     * @param alpha whether to build an RGBA byte buffer for bitmaps with alpha
     */
    public void ReadDataFromResource(final int resourceId, boolean alpha) {
        mResourceID = resourceId;
        mBitmap = mRenderer.CreateBitmapFromResource(resourceId);

        mOriginalwidth = mBitmap.getWidth();
        mOriginalheight = mBitmap.getHeight();
        mWidth = pow2(mOriginalwidth);
        mHeight = pow2(mOriginalheight);

        // Rescale only when the GPU lacks non-power-of-two textures and a side is not already a
        // power of two; otherwise the bitmap keeps its original size while mWidth and mHeight
        // still hold the rounded sizes.
        if(mRenderer.IsTextureNPOTSupported() == false &&
                (mOriginalwidth != mWidth || mOriginalheight != mHeight)) {
            Bitmap scaledbitmap = Bitmap.createScaledBitmap(mBitmap,
                    mWidth,
                    mHeight,
                    true);
            mBitmap.recycle();
            mBitmap = scaledbitmap;
            ReadFromBitmap(mBitmap, alpha);
        } else {
            ReadFromBitmap(mBitmap, alpha);
        }
    }

    /**
     * Releases the bitmap, if any
     */
    public void recycle() {
        if(mBitmap != null)
            mBitmap.recycle();
    }

    /**
     * Copies the bitmap pixels into an RGBA byte buffer when the bitmap has
     * alpha and alpha is requested
     *
     * @param bitmap source bitmap
     * @param alpha whether alpha is requested
     */
    public void ReadFromBitmap(Bitmap bitmap, boolean alpha) {
        // Without alpha, or when alpha is not requested, mByteBuffer is left unchanged and mBitmap
        // is kept.
        if(bitmap.hasAlpha() && alpha == true){
            // ARGB pixels are stored as RGBA bytes
            byte[] buf = new byte[bitmap.getWidth() * bitmap.getHeight() * 4];
            for(int il = 0; il < bitmap.getHeight(); ++il) {
                for(int iw = 0; iw < bitmap.getWidth(); ++iw) {
                    int c = bitmap.getPixel(iw, il);
                    // Packed ARGB becomes R, G, B, A bytes in row order, e.g. 0x80FF0000 gives FF
                    // 00 00 80.
                    buf[4 * (iw + il * bitmap.getWidth()) + 0] = (byte)((c >> 16) & 255);
                    buf[4 * (iw + il * bitmap.getWidth()) + 1] = (byte)((c >>  8) & 255);
                    buf[4 * (iw + il * bitmap.getWidth()) + 2] = (byte)((c >>  0) & 255);
                    buf[4 * (iw + il * bitmap.getWidth()) + 3] = (byte)((c >> 24) & 255);
                }
            }
            mByteBuffer = ByteBuffer.allocateDirect(bitmap.getWidth() * bitmap.getHeight() * 4);
            // Rewind so a reader starts at the first pixel.
            mByteBuffer.put(buf).position(0);
            mBitmap.recycle();
            mBitmap = null;
        }
    }


    // Smallest power of two not below oldsize, capped at the GL maximum texture size
    private static int pow2(int oldsize) {
        int newsize;
        IntBuffer maxsize = IntBuffer.allocate(1);
        // This needs a current GL context on the calling thread.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxsize);
        int maxValue = maxsize.get();

        // The result is at least 2, e.g. 1 gives 2 and 300 gives 512, and doubling stops once it
        // reaches the maximum.
        for (newsize = 2; newsize < oldsize && newsize != maxValue; newsize *= 2)
            ;
        return newsize;
    }
}
