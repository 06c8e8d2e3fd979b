/*
 * Declares the JNI entry points into the native library "Blur", which is loaded when the class
 * initializes, before any native method can run. Most methods take an instance id from
 * getInstanceID as their first argument to select an engine instance; AddSceneObject and
 * ApplySettingsParameter don't. The integer codes tell onProcessEvent whether its float array
 * holds a touch phase position or sensor values.
 */
package com.CytaBex.blurengine;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLESRendererNative
{
	/**
	 * Passed as userEvent to onProcessEvent; GLES20Renderer maps touch down, move and up to the
	 * first three codes and sensor updates to the fourth.
	 */
	public static int MOTION_EVENT_ACTION_DOWN=1;
	public static int MOTION_EVENT_ACTION_MOVE=2;
	public static int MOTION_EVENT_ACTION_UP=3;
	public static int SENSOR_CHANGED=4;
	
	public native void onSurfaceCreated(int instance,GL10 gl,EGLConfig config);
	public native void onSurfaceChanged(int instance,GL10 gl,int width,int height);
	public native void onDrawFrame(int instance,GL10 gl);
	public native void onProcessEvent(int instance,int userEvent,float[] XYInfo);

	public native int getInstanceID();
	
	public native void createFPSController(int instance,int updatesPerSecond);

	public native void createColorAnimator(int instance,float step,int srcColor,int dstColor);

	public native void createOffsetAnimator(int instance,float[] values,float step,float factor,int elements);
	
	public native void SendTextPointBuffer(int instance,int pointArrayID,float[] pointArray);
	public native void SendPixelBuffer(int instance,int objectID,int width,int height,int[] pixelArray);

	public native boolean getSceneObjectsCreated(int instance);
	public native void setSceneObjectsCreated(int instance,boolean enable);
	
	public native void setSceneOffset(int instance,float value);
	public native float getSceneOffset(int instance);
	
	public native void setIsSceneOffsetFromSettings(int instance,boolean value);
	
	public native void CreateTexture(int instance,int textureID);
	public native void SetTexture(int instance,int textureID);
	public native void SetTextureAttributes(int instance,int textureID,int Width,int Height);

	public native void ReleaseInstanceID(int instance);
	
	public native void SurfaceDestroyed(int instance);
	
	public native void AddSceneObject(SceneObject newobj);
	
	public native void ClearSceneObjects(int instance);

	public native void ApplySettingsParameter(int index,float value);

	/**
	 * Plain data passed to AddSceneObject; InstanceID defaults to 0 and ClassName to
	 * "SceneObject".
	 */
	public static class SceneObject
	{
		public int InstanceID=0;
		public String ClassName="SceneObject";
	}
	
	/**
	 * Runs once at class initialization, so the library is in place before any native call on this
	 * class.
	 */
	static 
	{
        System.loadLibrary("Blur");
    }
}
