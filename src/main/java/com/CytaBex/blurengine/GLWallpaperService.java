package com.CytaBex.blurengine;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A wallpaper service whose engines draw with a GLSurfaceView.Renderer on a GL thread of their
 * own, through EGL14. The renderer's GL10 and EGLConfig arguments are null: it only passes them on.
 */
public abstract class GLWallpaperService extends WallpaperService
{
	public class GLEngine extends Engine
	{
		private int mEGLContextClientVersion = 2;
		private int mRenderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
		private GLThread mGLThread = null;

		public void setEGLContextClientVersion(int version)
		{
			mEGLContextClientVersion = version;
		}

		/**
		 * Starts the GL thread that runs the renderer, as GLSurfaceView.setRenderer does.
		 */
		public void setRenderer(GLSurfaceView.Renderer renderer)
		{
			mGLThread = new GLThread(renderer);
			mGLThread.start();
		}

		/**
		 * RENDERMODE_CONTINUOUSLY (1) draws frame after frame; RENDERMODE_WHEN_DIRTY (0) draws
		 * only when the surface is created or changes.
		 */
		public void setRenderMode(int renderMode)
		{
			synchronized (mGLThread)
			{
				mRenderMode = renderMode;
				mGLThread.notifyAll();
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			// Android delivers touches only to an engine that asks for them.
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder)
		{
			super.onSurfaceCreated(holder);
			synchronized (mGLThread)
			{
				mGLThread.mHolder = holder;
				// The thread waits for the size that onSurfaceChanged always brings next.
				mGLThread.mWidth = 0;
				mGLThread.mHeight = 0;
				mGLThread.notifyAll();
			}
		}

		/**
		 * Returns once the renderer has taken the new size, so that events that follow find it.
		 */
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
			super.onSurfaceChanged(holder, format, width, height);
			synchronized (mGLThread)
			{
				mGLThread.mWidth = width;
				mGLThread.mHeight = height;
				int request = ++mGLThread.mSizeRequested;
				mGLThread.notifyAll();
				while (mGLThread.mSizeApplied < request && mGLThread.mHolder != null && mGLThread.isAlive())
					waitFor(mGLThread);
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible)
		{
			super.onVisibilityChanged(visible);
			synchronized (mGLThread)
			{
				mGLThread.mVisible = visible;
				mGLThread.notifyAll();
			}
		}

		/**
		 * Returns once the GL thread has let go of the surface.
		 */
		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder)
		{
			synchronized (mGLThread)
			{
				mGLThread.mHolder = null;
				mGLThread.notifyAll();
				while (mGLThread.mEglSurface != EGL14.EGL_NO_SURFACE && mGLThread.isAlive())
					waitFor(mGLThread);
			}
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDestroy()
		{
			super.onDestroy();
			synchronized (mGLThread)
			{
				mGLThread.mExit = true;
				mGLThread.notifyAll();
			}
			try {
				mGLThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}

		private void waitFor(Object monitor)
		{
			try {
				monitor.wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}

		/**
		 * Owns the EGL display, context and window surface, and makes every renderer call. Its
		 * fields are guarded by its own monitor.
		 */
		private class GLThread extends Thread
		{
			private final GLSurfaceView.Renderer mRenderer;
			private SurfaceHolder mHolder = null;
			private int mWidth = 0;
			private int mHeight = 0;
			private int mSizeRequested = 0;
			private int mSizeApplied = 0;
			private boolean mVisible = true;
			private boolean mExit = false;

			private EGLDisplay mEglDisplay = EGL14.EGL_NO_DISPLAY;
			private EGLContext mEglContext = EGL14.EGL_NO_CONTEXT;
			private EGLSurface mEglSurface = EGL14.EGL_NO_SURFACE;

			GLThread(GLSurfaceView.Renderer renderer)
			{
				super("GLThread");
				mRenderer = renderer;
			}

			@Override
			public void run()
			{
				try {
					while (true)
					{
						boolean created = false;
						boolean draw;
						int sizeRequest, width, height;
						synchronized (this)
						{
							while (!mExit && !(mHolder != null && mWidth > 0 && (mSizeApplied < mSizeRequested
									|| mVisible && mRenderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY)))
							{
								if (mHolder == null)
									releaseEgl();
								wait();
							}
							if (mExit)
								return;
							if (mEglSurface == EGL14.EGL_NO_SURFACE)
							{
								createEgl();
								created = true;
							}
							sizeRequest = mSizeRequested;
							width = mWidth;
							height = mHeight;
							draw = mVisible;
						}

						if (created)
							mRenderer.onSurfaceCreated(null, null);
						if (created || mSizeApplied < sizeRequest)
							mRenderer.onSurfaceChanged(null, width, height);
						if (draw)
						{
							mRenderer.onDrawFrame(null);
							EGL14.eglSwapBuffers(mEglDisplay, mEglSurface);
						}

						synchronized (this)
						{
							mSizeApplied = sizeRequest;
							notifyAll();
						}
					}
				} catch (InterruptedException e) {
					// Ends the thread.
				} finally {
					synchronized (this)
					{
						releaseEgl();
					}
				}
			}

			private void createEgl()
			{
				mEglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
				int[] version = new int[2];
				EGL14.eglInitialize(mEglDisplay, version, 0, version, 1);

				int[] configAttributes = {
						EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
						EGL14.EGL_DEPTH_SIZE, 16,
						EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
						EGL14.EGL_NONE };
				EGLConfig[] configs = new EGLConfig[1];
				int[] configCount = new int[1];
				EGL14.eglChooseConfig(mEglDisplay, configAttributes, 0, configs, 0, 1, configCount, 0);

				int[] contextAttributes = { EGL14.EGL_CONTEXT_CLIENT_VERSION, mEGLContextClientVersion, EGL14.EGL_NONE };
				mEglContext = EGL14.eglCreateContext(mEglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
				mEglSurface = EGL14.eglCreateWindowSurface(mEglDisplay, configs[0], mHolder, new int[]{ EGL14.EGL_NONE }, 0);
				EGL14.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);
			}

			/**
			 * Lets go of the surface and the context with it: the next surface gets a new context
			 * and the renderer's onSurfaceCreated again.
			 */
			private void releaseEgl()
			{
				if (mEglSurface != EGL14.EGL_NO_SURFACE)
				{
					EGL14.eglMakeCurrent(mEglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
					EGL14.eglDestroySurface(mEglDisplay, mEglSurface);
					EGL14.eglDestroyContext(mEglDisplay, mEglContext);
					EGL14.eglTerminate(mEglDisplay);
					mEglSurface = EGL14.EGL_NO_SURFACE;
					mEglContext = EGL14.EGL_NO_CONTEXT;
					mEglDisplay = EGL14.EGL_NO_DISPLAY;
				}
				notifyAll();
			}
		}
	}
}
