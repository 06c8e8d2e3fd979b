/*
 * Bridges a GLSurfaceView rendering thread to a native engine instance: the constructor gets an
 * instance id from GLESRendererNative, and surface callbacks, touch events, sensor values and
 * texture uploads are then forwarded with that id. On surface creation the native side is set up
 * first, then two empty hook methods run, and only after them is the scene-objects flag set. The
 * texture and point helpers decode resource images into bitmaps, then send a GL upload, a
 * normalized point list or a raw pixel array to the native side. Lifecycle, event and settings
 * methods are synchronized on the renderer, while the scene-offset and texture helpers are not.
 */
package com.CytaBex.blurengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLES20Renderer implements GLSurfaceView.Renderer
{
	private Context mContext;
	/**
	 * Reused for every touch event: slots 0 and 1 take the touch position and slots 2 and 3 are
	 * reset to zero each time.
	 */
	private float[] OutXY=new float[4];

    private GLESRendererNative RendererNative;
    
    /**
     * -1 means no native instance yet; the constructor replaces it with the id from getInstanceID.
     */
    public int mInstanceID=-1;
    
    /**
     * Recomputed on every surface change, so it reflects the latest surface size only.
     */
    public boolean mLandscapeView=false;
    
    public GLES20Renderer(Context context)
    {
        RendererNative=new GLESRendererNative();
        mContext=context;
        
        if (RendererNative!=null && mInstanceID==-1)
        {
            mInstanceID=RendererNative.getInstanceID();
        }
    }
    
	/**
	 * Called from onSurfaceCreated on the GL thread after the native surface setup; empty here, so
	 * a subclass can override it to create GL resources while the context is current.
	 */
	public synchronized void CreateDeviceObjects(GLESRendererNative RendererNative,int pInstanceId)
	{
	}
	
	/**
	 * Runs after CreateDeviceObjects and before the native scene-objects flag is set to true.
	 */
	public synchronized void CreateSceneObjects(GLESRendererNative RendererNative,int pInstanceId)
	{
	}

	/**
	 * Runs before the native surface-change call, with mLandscapeView already updated for the new
	 * size.
	 */
	public synchronized void onBeforeSurfaceChanged(GLESRendererNative RendererNative,int pInstanceId,int width, int height)
	{
	}
	
    public float getSceneOffset()
    {
    	return RendererNative.getSceneOffset(mInstanceID);
    }
    
    public void setSceneOffset(float sceneOffset)
    {
    	if (RendererNative!=null)
    	{
    		RendererNative.setSceneOffset(mInstanceID, sceneOffset);
    	}
    }

    @Override
    public synchronized void onDrawFrame(GL10 glUnused)
    {
        if (RendererNative!=null)
        {
        	RendererNative.onDrawFrame(mInstanceID,glUnused);
        }
    }

    @Override
    public synchronized void onSurfaceChanged(GL10 glUnused, int width, int height)
    {
        if (RendererNative!=null)
        {
        	// For example 1920x1080 gives true, while a square surface or 1080x1920 gives false.
        	mLandscapeView=(width>height);
        	onBeforeSurfaceChanged(RendererNative,mInstanceID,width,height);
	        RendererNative.onSurfaceChanged(mInstanceID,glUnused,width,height);
        }
    }

    @Override
    public synchronized void onSurfaceCreated(GL10 glUnused, EGLConfig config)
    {
        if (RendererNative!=null)
        {
        	// Native setup comes first so the hooks below run against an initialized instance; the
        	// flag is set last, once both hooks have finished.
        	RendererNative.onSurfaceCreated(mInstanceID,glUnused, config);
        	CreateDeviceObjects(RendererNative,mInstanceID);
        	CreateSceneObjects(RendererNative,mInstanceID);
        	RendererNative.setSceneObjectsCreated(mInstanceID,true);
        }
    }

    public synchronized void ApplySettingsParameter(int ParameterID,float value)
    {
    	if (RendererNative!=null )
    	{
    	   	   // Unlike the other forwards, no instance id is passed; only the parameter index and
    	   	   // value reach the native side.
    	   	   RendererNative.ApplySettingsParameter(ParameterID,value);
    	}
    }
    
    public synchronized void ProcessEvent(MotionEvent motionE)
    {
        if (RendererNative!=null)
        {
            OutXY[0]=motionE.getX();
            OutXY[1]=motionE.getY();
            OutXY[2]=0.0f;
            OutXY[3]=0.0f;
            // getAction keeps the pointer-index bits, so only plain DOWN, MOVE and UP match;
            // cancel and secondary-pointer actions fall to default and are dropped.
            switch (motionE.getAction())
            {
                default:break;
                    
                case MotionEvent.ACTION_DOWN:
                        RendererNative.onProcessEvent(mInstanceID,GLESRendererNative.MOTION_EVENT_ACTION_DOWN,OutXY);
                        break;
                case MotionEvent.ACTION_MOVE:
                        RendererNative.onProcessEvent(mInstanceID,GLESRendererNative.MOTION_EVENT_ACTION_MOVE,OutXY);
                        break;
                case MotionEvent.ACTION_UP:
                        RendererNative.onProcessEvent(mInstanceID,GLESRendererNative.MOTION_EVENT_ACTION_UP,OutXY);
                        break;
            }
        }
    }
    
    public synchronized void SurfaceDestroyed()
    {
        if (RendererNative!=null)
        {
            RendererNative.SurfaceDestroyed(mInstanceID);
        }
    }

    public synchronized void UpdateSensorData(float[] values)
    {
        if (RendererNative!=null)
        {
            // Sensor values travel through the same event entry point as touches, passed in place
            // of the coordinate array and tagged SENSOR_CHANGED.
            RendererNative.onProcessEvent(mInstanceID,GLESRendererNative.SENSOR_CHANGED,values);
        }
    }

    
    public Context GetContext()
    {
    	return mContext;
    }
    
    /**
     * These act on whichever texture is bound to GL_TEXTURE_2D; since neither filter uses mipmaps,
     * a texture with only level 0 is complete.
     */
    public void SetDefaultTextureAttributes()
    {
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
    }

    /**
     * Creates a native texture for the resource, uploads the resource image into it and
     * optionally reports the image dimensions through outter_atributes.
     */
    public void UpdateTextureFromResource(int textureResource,boolean AutoRecycleTexture,TextureAtributes outter_atributes)
    {
    	if (RendererNative!=null)
    	{
    		// The parameter and upload calls below act on the bound texture, so they rely on the
    		// GL state this native call leaves.
    		RendererNative.CreateTexture(mInstanceID,textureResource);
    		SetDefaultTextureAttributes();
            
            // TextureData reads the resource; its original and final sizes are copied out and its
            // bitmap or byte buffer is uploaded.
            TextureData texdata=new TextureData(this);
            texdata.ReadDataFromResource(textureResource, AutoRecycleTexture);
            if (texdata!=null)
            {
            	if (outter_atributes!=null)
            	{
            		outter_atributes.mOriginalwidth=texdata.mOriginalwidth;
            		outter_atributes.mOriginalheight=texdata.mOriginalheight;
            		outter_atributes.mWidth=texdata.mWidth;
            		outter_atributes.mHeight=texdata.mHeight;
            	}
                // The native side receives the original dimensions, not mWidth and mHeight.
                RendererNative.SetTextureAttributes(mInstanceID,textureResource,texdata.mOriginalwidth,texdata.mOriginalheight);
            	TextureImage2D(texdata);
            	// Freed after the upload, since GL has already copied the pixels into the texture.
            	texdata.recycle();
            }

        }
    }
    
    public void UpdateTextureFromResource(int textureResource,boolean AutoRecycleTexture)
    {
    	UpdateTextureFromResource(textureResource,AutoRecycleTexture,null);
    }

    /**
     * Uploads level 0 of the bound texture: a bitmap goes through GLUtils with the bitmap's own
     * format, otherwise the byte buffer is read as mWidth x mHeight RGBA bytes; with neither set
     * nothing is uploaded and true is still returned.
     */
    public boolean TextureImage2D(TextureData texdata)
    {
    	if (texdata.mBitmap!=null)
    	{
    		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0,texdata.mBitmap, 0 );
    	}
    	else
    	if (texdata.mByteBuffer!=null)
    	{
    		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D,0,GLES20.GL_RGBA,texdata.mWidth,texdata.mHeight,0,GLES20.GL_RGBA,GLES20.GL_UNSIGNED_BYTE,texdata.mByteBuffer);
    	}
    	return true;
    }
    
    public boolean IsTextureNPOTSupported()
    {
    	// A plain substring test on the space-separated extension list.
    	return GLES20.glGetString(GLES20.GL_EXTENSIONS).contains("GL_OES_texture_npot");
    }
    
    /**
     * Draws up to two centered rows of text into a 150x150 bitmap and turns the lit pixels into a
     * point array; the first baseline is at (75, 75) and the second at 75 + 18 x 1.1 = 94.8. The
     * given id is returned unchanged.
     */
    public int CreateTextPoints(String Row1,String Row2,int pointArrayID)
    {
		int textWidth=150;
		int textHeight=150;
		int TextPixelSize=18;

		Bitmap bitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		// The black background is what SendTextPointBuffer treats as empty.
		bitmap.eraseColor(Color.BLACK);
		Paint textPaint = new Paint();
		textPaint.setTextSize(TextPixelSize);
		// With anti-aliasing off, glyph pixels are either black or white, so the non-zero test in
		// SendTextPointBuffer gives a clean mask.
		textPaint.setAntiAlias(false);
		textPaint.setARGB(0xff, 0xff, 0xff, 0xff);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTypeface(Typeface.SANS_SERIF);
		
		int px=textWidth/2;
		int py=textHeight/2;
		canvas.drawText(Row1, px, py, textPaint );
		canvas.drawText(Row2, px, py+(TextPixelSize*1.1f), textPaint );
		
		SendTextPointBuffer(bitmap,pointArrayID);
		bitmap.recycle();
		
		return pointArrayID;
    }
    
    /**
     * Same point conversion as the text path, but on a decoded resource image; the given id is
     * returned unchanged.
     */
    public int CreatePointArrayFromResourceImage(int pointArrayID,int resourceID)
    {
    	Bitmap bitmap=CreateBitmapFromResource(resourceID);
		SendTextPointBuffer(bitmap,pointArrayID);
		bitmap.recycle();
		return pointArrayID;
    }
    
    public int CreatePixelArrayFromResourceImage(int pixelArrayID,int resourceID)
    {
    	Bitmap bitmap=CreateBitmapFromResource(resourceID);
		SendPixelsBuffer(bitmap,pixelArrayID);
		bitmap.recycle();
		return pixelArrayID;
    }

    /**
     * Copies the bitmap row by row into ARGB ints, using the width as the stride, and hands them
     * to the native side with the dimensions.
     */
    private void SendPixelsBuffer(Bitmap bitmap,int objectID)
    {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];

		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		
		if (RendererNative!=null )
		{
			RendererNative.SendPixelBuffer(mInstanceID,objectID,bitmap.getWidth(),bitmap.getHeight(),pixels);
		}
    }
    
    // Collects every non-black pixel as a point in normalized [-1,1] coordinates (y pointing up).
    private void SendTextPointBuffer(Bitmap bitmap,int pointArrayID)
    {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];

		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		
		int index=0;
		// Sized for the worst case where every pixel is lit; only the first texel entries are
		// filled.
		float[] fx=new float[bitmap.getWidth()*bitmap.getHeight()];
		float[] fy=new float[bitmap.getWidth()*bitmap.getHeight()];
		
		int texel=0;
		for(int y = 0; y < bitmap.getHeight(); y++)
		{
			for(int x = 0; x < bitmap.getWidth(); x++)
			{
				// The mask drops alpha, so a fully transparent pixel with any colour still counts
				// as lit and only RGB zero is skipped.
				int rgb = pixels[index++] & 0xFFFFFF;
				if(rgb!=0)
				{
					// For example x = 75 in a width of 150 gives 0.5, which the second loop maps
					// to 0.0; y = 0 gives 0.0, which maps to 1.0 at the top.
					fx[texel]=(float)x/(float)bitmap.getWidth();
					fy[texel]=(float)y/(float)bitmap.getHeight();
					texel++;
				}
			}
		}
		
		// Holds x and y interleaved, two floats per point; an image with no lit pixels sends a
		// zero-length array.
		float[] particleBuf = new float[texel*2];
		
		for (int a=0;a<texel;a++)
		{
			particleBuf[a*2+0]= fx[a]*2.0f-1.0f;
			particleBuf[a*2+1]=1f-fy[a]*2.0f;
		}
		if (RendererNative!=null )
		{
			RendererNative.SendTextPointBuffer(mInstanceID,pointArrayID,particleBuf);
		}
    }

	/**
	 * The stream is closed in the finally block even if decoding throws, and close errors are
	 * ignored; BitmapFactory returns null for data it can't decode, and that null is returned as
	 * is.
	 */
	public Bitmap CreateBitmapFromResource(int resource)
	{
		final InputStream is = GetContext().getResources().openRawResource(resource);
		Bitmap bmp;
		try {
			bmp = BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch(IOException e) {
				// Ignore.
			}
		}
    	return bmp;
	}
}
