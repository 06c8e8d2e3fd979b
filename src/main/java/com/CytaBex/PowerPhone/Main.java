/*
 * Runs an OpenGL ES 2.0 live wallpaper in which each engine gets a WallpaperRenderer that first
 * uploads a fixed set of drawables as textures and then describes the scene to the native renderer
 * as a list of configuration objects. The nested SceneObject subclasses hold only public parameter
 * fields, anonymous subclasses set per-object values in instance initializers, and enum ordinals
 * serve as integer IDs for settings and blend modes. Default shared preferences push the frame
 * rate and background lock to the newest renderer whenever they change or an engine becomes
 * visible. The scene offset read back after touches lives in outer fields shared by all engines,
 * is written to a private preferences file when an engine is hidden, and is read back before each
 * surface change.
 */
package com.CytaBex.PowerPhone;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.CytaBex.blurengine.GLES20Renderer;
import com.CytaBex.blurengine.GLESRendererNative;
import com.CytaBex.blurengine.GLWallpaperService;
import com.CytaBex.blurengine.SensorController;
import com.CytaBex.blurengine.TextureAtributes;

/**
 * Listens to the default shared preferences so that setting changes reach the renderer without
 * restarting the wallpaper; the listener is registered in onCreate and removed in onDestroy.
 */
public class Main extends GLWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener 
{
	//preferences
	public static final String SHARED_PREFS_NAME = "wallpapersettings";
	/**
	 * Name of the private preferences file that holds only the saved scene offsets, kept apart
	 * from the default preferences that feed ApplyAllSettings.
	 */
	public static final String SHARED_PREFS_CUST_NAME = "customwallpapersettings";
	
	/**
	 * Keys inside that file: one offset and one "has been set" flag per orientation, so a saved
	 * offset of 0.0 can be told apart from no offset at all.
	 */
	public static final String SCENE_OFFSET_PORTRAIT = "sceneoffsetportrait";
	public static final String SCENE_OFFSET_LANDSCAPE = "sceneoffsetlandscape";
	public static final String SCENE_OFFSET_PORTRAIT_INITIATED = "sceneoffsetportraitinitiated";
	public static final String SCENE_OFFSET_LANDSCAPE_INITIATED = "sceneoffsetlandscapeinitiated";
	
	/**
	 * Default shared preferences, null until onCreate; ApplyAllSettings skips its work while this
	 * is null.
	 */
	public SharedPreferences m_Prefs = null;
	private WallpaperRenderer mRenderer = null;
	
	/**
	 * Last offsets read from the renderer after a touch, one per orientation; shared by every
	 * engine because they belong to the service, not the engine.
	 */
	private float mPortraitSceneOffset = 0.0f;
	private float mLandscapeSceneOffset = 0.0f;
	
	/**
	 * Become true after the first touch in that orientation, or when loaded as true from the
	 * private file.
	 */
	private boolean mPortraitSceneOffsetInitated = false;
	private boolean mLandscapeSceneOffsetInitated = false;
	
	/**
	 * Index passed to CreatePixelArrayFromResourceImage for the animated background and the
	 * default PixelArrayID of AnimatedBackground.
	 */
	public static int PIXEL_ARRAY_ANIMATED_BACKGROUND = 0;
	/**
	 * The ordinals are the parameter IDs handed to ApplySettingsParameter and the native
	 * controllers, so inserting or reordering entries changes the IDs: FPS is 22 and
	 * BackroundMovingFactor is 2 in this order.
	 */
	public enum Settings{BackroundColor, BackroundColorIntensity, BackroundMovingFactor, SteamColor, SteamColorIntensity, LightsColor, LightsColorIntensity, TextColor, TextColorIntensity, TextOpacity , SteamQuality , SteamOpacity , PatternTrailsCount , PatternTrailsOpacity , PatternTrailsColor , PatternTrailsColorIntensity , BlinkLightsColor , BlinkLightsColorIntensity , BlinkLightsOpacity , OnTouchLightsColor , OnTouchLightsColorIntensity , OnTouchLightsOpacity ,FPS}
	/**
	 * Blending fields store these ordinals, so BLEND_OPAQUE is 0, BLEND_TRANSPARENT 1,
	 * BLEND_ADDITIVE 2 and BLEND_MULTIPLIED 3.
	 */
	public enum TextureBlending{BLEND_OPAQUE, BLEND_TRANSPARENT , BLEND_ADDITIVE , BLEND_MULTIPLIED}
	int confTransparent = 5;
	
	
	/**
	 * Parameter record for a sprite: position and size in the units the native side expects, a
	 * texture named by its drawable resource ID, and min, max and delta values for rotation and
	 * alpha; the defaults give a static, fully opaque sprite.
	 */
	public class SingleSprite extends GLESRendererNative.SceneObject
	{
		public String ClassName = "CSingleSprite";
		//Configuration parameters
		public float[] Position = new float[]{0.0f, 0.0f};
		/**
		 * Subclasses below declare their own Size field, which by Java rules hides this one; an
		 * assignment to Size inside those subclasses writes the subclass field, and this one keeps
		 * 0.8 by 0.8.
		 */
		public float[] Size = new float[]{0.8f, 0.8f};
		public int Texture = 0;
		public int Blending = TextureBlending.BLEND_TRANSPARENT.ordinal();
		public float RotationValueMin = 0.0f;
		public float RotationValueMax = 0.0f;
		public float RotationValueDeltha = 0.0f;
		public float AlphaValueMin = 1.0f;
		public float AlphaValueMax = 1.0f;
		public float AlphaValueDeltha = 0.0f;
		public boolean Background = false;
	}
	
	/**
	 * Full-screen background record with opaque blending by default; VisiblePoint is set per
	 * instance in CreateSceneObjects.
	 */
	public class SimpleBackground extends GLESRendererNative.SceneObject
	{
		public String ClassName = "CSingleSprite";
		
		//Configuration parameters
		public float[] Position = new float[] { 0.0f, 0.0f};
		public float[] VisiblePoint = new float[]{0.0f , 0.0f};
		public int Texture = 0;
		public int Blending = TextureBlending.BLEND_OPAQUE.ordinal();
	}

	/**
	 * Background whose texture is paired with a pixel array and an edge texture, blended
	 * additively by default.
	 */
	public class AnimatedBackground extends GLESRendererNative.SceneObject
	{
		public String ClassName = "TextureUpdateAnimator";
		
		//Configuration parameters
		public float[] Position = new float[] { 0.0f, 0.0f};
		public float TimeOutValue = 0.0f;
		
		public int Texture = 0;
		public int TextureEdge = 0;
		/**
		 * CreateSceneObjects replaces this with the ID returned by
		 * CreatePixelArrayFromResourceImage.
		 */
		public int PixelArrayID = PIXEL_ARRAY_ANIMATED_BACKGROUND;
		
		public int Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
	}	
	
	/**
	 * Sprite with four alpha timelines of four floats each plus a repeat range given by
	 * StartRepeatKey and FinishRepeatKey; the anonymous instances below assign fresh arrays, so no
	 * two objects share a timeline array.
	 */
	public class Lightning extends SingleSprite
	{
		//Configuration parameters		
		public float[] Size = new float[]{1.1f, 1.1f};
		/**
		 * Each array holds four values; the five instances keep the last two values of timelines 2
		 * and 3 at 0 to 2 and 2 to 0 while varying the first two.
		 */
		public float[] AlphaTimeLine0 = new float[]{2.0f, 2.0f, 0.0f, 0.0f};
		public float[] AlphaTimeLine1 = new float[]{1.0f, 2.0f, 0.0f, 0.0f};
		public float[] AlphaTimeLine2 = new float[]{0.01f, 0.03f, 0.0f, 1.0f};
		public float[] AlphaTimeLine3 = new float[]{0.05f, 0.1f, 1.0f, 0.0f};
		
		/**
		 * Repeat range over the timeline keys; Lightning and Whirl default to 1 through 3,
		 * ConvertorLight to 2 through 3.
		 */
		public int StartRepeatKey = 1;
		public int FinishRepeatKey = 3;
	}

	public class Whirl extends SingleSprite
	{
		//Configuration parameters 
		public float[] Size = new float[]{1.2f, 1.2f};
		public float[] AlphaTimeLine0 = new float[]{2.0f, 2.0f, 0.0f, 0.0f};
		public float[] AlphaTimeLine1 = new float[]{1.0f, 2.0f, 0.0f, 0.0f};
		public float[] AlphaTimeLine2 = new float[]{0.01f, 0.03f, 0.0f, 1.0f};
		public float[] AlphaTimeLine3 = new float[]{0.05f, 0.1f, 1.0f, 0.0f};
		
		public int StartRepeatKey = 1;
		public int FinishRepeatKey = 3;
	}

	/**
	 * Small sprite with a single alpha timeline and a TimeOutValue that CreateSceneObjects
	 * staggers between instances.
	 */
	public class ScreenElement extends SingleSprite
	{
		//Configuration parameters 
		public float TimeOutValue = 0.25f;
		public float[] Size = new float[]{0.15f, 0.15f};
		public float[] AlphaTimeLine0 = new float[]{0.0f, 1.0f, 0.0f, 1.0f};
	}

	/**
	 * Light sprite with a two-second timeout by default and four alpha timelines that repeat from
	 * key 2 to key 3.
	 */
	public class ConvertorLight extends SingleSprite
	{
		//Configuration parameters 
		public float TimeOutValue = 2.0f;
		public float[] Size = new float[]{0.2f, 0.4f};
		public float[] AlphaTimeLine0 = new float[]{1.0f, 1.2f, 0.0f, 0.0f};
		public float[] AlphaTimeLine1 = new float[]{0.7f, 1.0f, 0.0f, 1.0f};
		public float[] AlphaTimeLine2 = new float[]{0.1f, 0.2f, 1.0f, 0.4f};
		public float[] AlphaTimeLine3 = new float[]{0.03f, 0.08f, 0.4f, 1.0f};
		
		public int StartRepeatKey = 2;
		public int FinishRepeatKey = 3;
	}

	
	
	/**
	 * Preferences are fetched before the listener is registered on them, so
	 * onSharedPreferenceChanged can never see m_Prefs as null.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		m_Prefs	= PreferenceManager.getDefaultSharedPreferences(this);
		m_Prefs.registerOnSharedPreferenceChangeListener(this);		
	}
	
	/**
	 * Stops the sensor controller and removes the preference listener before the base service
	 * shuts down; both checks allow for onCreate or onCreateEngine never having run.
	 */
	@Override
	public void onDestroy() {
		if (m_SensorController != null)
			m_SensorController.Destroy();
		
		if (m_Prefs != null)
			m_Prefs.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
	
	
	/**
	 * Changes of any key in the default preferences lead to one full reapply.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		ApplyAllSettings(key);
	}

	/**
	 * The key argument is ignored: both settings are pushed on every call, which is why
	 * onVisibilityChanged can pass an empty string. Nothing happens until an engine has created
	 * mRenderer and onCreate has set m_Prefs.
	 */
	public void ApplyAllSettings(String key)
	{
		if (mRenderer != null)
		{
			if (m_Prefs != null)
			{
				// With no stored value the frame rate defaults to 50.
				mRenderer.ApplySettingsParameter(Settings.FPS.ordinal() , m_Prefs.getInt("setfps_seekbar" , 50));
				
				// A locked background (the default) sends a moving factor of 0.0, otherwise 1.0;
				// for example, unticking the lock box sends 1.0 under ID 2.
				mRenderer.ApplySettingsParameter(Settings.BackroundMovingFactor.ordinal(), m_Prefs.getBoolean("lockbackground_check" , true) ? 0.0f : 1.0f);
			}
		}
	}

	/**
	 * Created with the renderer in onCreateEngine and told about visibility changes by each
	 * engine.
	 */
	public SensorController m_SensorController = null;
	
	@Override
	public WallpaperService.Engine onCreateEngine() {
		// Each new engine replaces mRenderer, so ApplyAllSettings from then on drives only this
		// latest renderer, even when an older engine is the one becoming visible.
		mRenderer = new WallpaperRenderer(getApplication());
		// The sensor controller follows the newest renderer, as mRenderer does.
		if (m_SensorController != null)
			m_SensorController.Destroy();
		m_SensorController = new SensorController(this, mRenderer);
		// The instance initializer runs after LiveGLEngine's constructor has stored the service
		// and renderer, so GL setup happens once those references exist.
		return new LiveGLEngine(this , mRenderer) {

			{
				// Setting the client version to 2 before setRenderer matches the GLES20Renderer
				// base; the renderer then draws every frame instead of on request.
				setEGLContextClientVersion(2); // choose OpenGL ES 2.0
				setRenderer(mRenderer);				
				setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			}
		};
	}

	/**
	 * Scene description for one wallpaper instance: device objects (textures) first, then scene
	 * objects that refer to those textures by resource ID, plus restoring the saved offset before
	 * surface changes.
	 */
	public class WallpaperRenderer extends GLES20Renderer
	{

		public WallpaperRenderer(Context context) {
			super(context);
		}

		/**
		 * Receives the staticback upload's attributes; CreateSceneObjects reads its original width
		 * and height for the offset animator.
		 */
		private TextureAtributes mAttrBackground = new TextureAtributes();
		
		/**
		 * Every Texture and TextureEdge used in CreateSceneObjects names one of these resource
		 * IDs, so a new sprite texture needs an upload here as well.
		 */
		@Override
		public synchronized void CreateDeviceObjects(GLESRendererNative nativeRenderer, int instanceID) {
			// This is the only upload in the file that passes an attributes object, which is what
			// fills mAttrBackground.
			UpdateTextureFromResource(R.drawable.staticback, false , mAttrBackground);
			UpdateTextureFromResource(R.drawable.ppback, false );
			
			UpdateTextureFromResource(R.drawable.generator_base, false);			
			UpdateTextureFromResource(R.drawable.generator_ring, false);
			UpdateTextureFromResource(R.drawable.generator_lights, false);
			UpdateTextureFromResource(R.drawable.generator_trails, false);
			
			UpdateTextureFromResource(R.drawable.light1, false);
			
			UpdateTextureFromResource(R.drawable.lightning1, false);
			UpdateTextureFromResource(R.drawable.lightning2, false);
			UpdateTextureFromResource(R.drawable.lightning3, false);
			UpdateTextureFromResource(R.drawable.lightning4, false);
			UpdateTextureFromResource(R.drawable.lightning5, false);
			
			UpdateTextureFromResource(R.drawable.convertorlight, false);
			UpdateTextureFromResource(R.drawable.sideconvertorlight, false);			
			
			UpdateTextureFromResource(R.drawable.whirl1, false);
			UpdateTextureFromResource(R.drawable.whirl2, false);

			UpdateTextureFromResource(R.drawable.screenelement1, false);
			
		}

		
		/**
		 * Rebuilds the scene for one instance: clears it, adds the frame-rate and offset
		 * controllers, then adds objects in a fixed order, backgrounds first, then generator,
		 * lightning, lights, whirls and screen elements.
		 */
		@Override
		public synchronized void CreateSceneObjects(GLESRendererNative nativeRenderer, int instanceID) {
			// Starts from an emptied list for this instance, so a second call rebuilds rather than
			// appends.
			nativeRenderer.ClearSceneObjects(instanceID);

			// The controllers are keyed by Settings ordinals, the same IDs ApplyAllSettings sends,
			// so the FPS and moving-factor preferences reach these controllers.
			nativeRenderer.createFPSController(instanceID, Settings.FPS.ordinal());
			// The animator uses the static background's original pixel size, which the staticback
			// upload in CreateDeviceObjects writes into mAttrBackground.
			nativeRenderer.createOffsetAnimator(instanceID, new float[]{0.0f , 0.0f}, mAttrBackground.mOriginalwidth, mAttrBackground.mOriginalheight, Settings.BackroundMovingFactor.ordinal());
			
			// The anonymous subclass's initializer runs after the base field initializers, so
			// values set here override the class defaults.
			nativeRenderer.AddSceneObject(new SimpleBackground()
			{
				{
					InstanceID = instanceID;
					VisiblePoint = new float[]{1024.8f , 512.0f};
					Texture = R.drawable.staticback;					
					Blending = TextureBlending.BLEND_OPAQUE.ordinal();
				}
			});

			nativeRenderer.AddSceneObject(new AnimatedBackground()
			{
				{
					InstanceID = instanceID;
					TimeOutValue = 2.0f;
					// Builds the pixel array from the same ppback drawable used as the texture and
					// keeps the returned ID.
					PixelArrayID = CreatePixelArrayFromResourceImage(PIXEL_ARRAY_ANIMATED_BACKGROUND, R.drawable.ppback);
					Texture = R.drawable.ppback;
					TextureEdge = R.drawable.light1;
				}
			});
			
			nativeRenderer.AddSceneObject(new SingleSprite()
			{
				{
					InstanceID = instanceID;
					Texture = R.drawable.generator_base;
				}
			});

			// The ring, lights and trails layers share the 0 to 40 rotation range with delta 10,
			// and only the trails also cycle alpha between 0 and 1 with delta 0.2.
			nativeRenderer.AddSceneObject(new SingleSprite()
			{
				{
					InstanceID = instanceID;
					RotationValueMin = 0.0f;
					RotationValueMax = 40.0f;
					RotationValueDeltha = 10.0f;
					Texture = R.drawable.generator_ring;
				}
			});

			nativeRenderer.AddSceneObject(new SingleSprite()
			{
				{
					InstanceID = instanceID;
					RotationValueMin = 0.0f;
					RotationValueMax = 40.0f;
					RotationValueDeltha = 10.0f;
					
					Texture = R.drawable.generator_lights;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});

			// The trails layer fades with alpha delta 0.2 between AlphaValueMin 0 and
			// AlphaValueMax 1.
			nativeRenderer.AddSceneObject(new SingleSprite()
			{
				{
					InstanceID = instanceID;
					RotationValueMin = 0.0f;
					RotationValueMax = 40.0f;
					RotationValueDeltha = 10.0f;
					
					AlphaValueMin = 0.0f;
					AlphaValueMax = 1.0f;
					AlphaValueDeltha = 0.2f;
					
					Texture = R.drawable.generator_trails;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});
			
			
			// The five lightning sprites use rotation values from 0.5 to 1.3 in steps of 0.2 and
			// first-timeline ranges that grow from 1.8 to 1.8 up to 4.0 to 5.0, so their timings
			// differ.
			nativeRenderer.AddSceneObject(new Lightning()
			{
				{
					InstanceID = instanceID;
					RotationValueMin = 0.5f;
					RotationValueMax = 0.5f;
					RotationValueDeltha = 1.0f;
					// Timeline 2 runs 0 to 2 over 0.01 to 0.02 and timeline 3 runs 2 back to 0
					// over 0.03 to 0.04.
					AlphaTimeLine0 = new float[]{1.8f, 1.8f, 0.0f, 0.0f};
					AlphaTimeLine1 = new float[]{0.2f, 0.2f, 0.0f, 0.0f};
					AlphaTimeLine2 = new float[]{0.01f, 0.02f, 0.0f, 2.0f};
					AlphaTimeLine3 = new float[]{0.03f, 0.04f, 2.0f, 0.0f};
					
					Texture = R.drawable.lightning1;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});

			nativeRenderer.AddSceneObject(new Lightning()
			{
				{
					InstanceID = instanceID;
					RotationValueMin = 0.7f;
					RotationValueMax = 0.7f;
					RotationValueDeltha = 1.0f;
					AlphaTimeLine0 = new float[]{2.3f, 2.7f, 0.0f, 0.0f};
					AlphaTimeLine1 = new float[]{0.1f, 0.4f, 0.0f, 0.0f};
					AlphaTimeLine2 = new float[]{0.01f, 0.02f, 0.0f, 2.0f};
					AlphaTimeLine3 = new float[]{0.03f, 0.04f, 2.0f, 0.0f};
					
					Texture = R.drawable.lightning2;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});

			nativeRenderer.AddSceneObject(new Lightning()
			{
				{
					InstanceID = instanceID;
					RotationValueMin = 0.9f;
					RotationValueMax = 0.9f;
					RotationValueDeltha = 1.0f;
					AlphaTimeLine0 = new float[]{2.7f, 3.3f, 0.0f, 0.0f};
					AlphaTimeLine1 = new float[]{0.1f, 0.6f, 0.0f, 0.0f};
					AlphaTimeLine2 = new float[]{0.01f, 0.02f, 0.0f, 2.0f};
					AlphaTimeLine3 = new float[]{0.03f, 0.04f, 2.0f, 0.0f};
					
					Texture = R.drawable.lightning3;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});

			nativeRenderer.AddSceneObject(new Lightning()
			{
				{
					InstanceID = instanceID;
					RotationValueMin = 1.1f;
					RotationValueMax = 1.1f;
					RotationValueDeltha = 1.0f;
					AlphaTimeLine0 = new float[]{3.3f, 4.0f, 0.0f, 0.0f};
					AlphaTimeLine1 = new float[]{0.1f, 0.5f, 0.0f, 0.0f};
					AlphaTimeLine2 = new float[]{0.01f, 0.02f, 0.0f, 2.0f};
					AlphaTimeLine3 = new float[]{0.03f, 0.04f, 2.0f, 0.0f};
					
					Texture = R.drawable.lightning4;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});
			
			nativeRenderer.AddSceneObject(new Lightning()
			{
				{
					InstanceID = instanceID;
					RotationValueMin = 1.3f;
					RotationValueMax = 1.3f;
					RotationValueDeltha = 1.0f;
					AlphaTimeLine0 = new float[]{4.0f, 5.0f, 0.0f, 0.0f};
					AlphaTimeLine1 = new float[]{0.1f, 0.4f, 0.0f, 0.0f};
					AlphaTimeLine2 = new float[]{0.01f, 0.02f, 0.0f, 2.0f};
					AlphaTimeLine3 = new float[]{0.03f, 0.04f, 2.0f, 0.0f};
					
					Texture = R.drawable.lightning5;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});
			
			
			// Seven bottom lights share y = -0.65 at x = -0.345, -0.23, -0.115, 0, 0.115, 0.23 and
			// 0.345, a step of 0.115; they are added in a different order from left to right.
			nativeRenderer.AddSceneObject(new ConvertorLight()
			{
				{
					InstanceID = instanceID;
					Position = new float[]{0.0f, -0.65f};
					Texture = R.drawable.convertorlight;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});
			
			nativeRenderer.AddSceneObject(new ConvertorLight()
			{
				{
					InstanceID = instanceID;
					Position = new float[]{-0.230f, -0.65f};
					Texture = R.drawable.convertorlight;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});

			nativeRenderer.AddSceneObject(new ConvertorLight()
			{
				{
					InstanceID = instanceID;
					Position = new float[]{-0.115f, -0.650f};
					Texture = R.drawable.convertorlight;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});

			nativeRenderer.AddSceneObject(new ConvertorLight()
			{
				{
					InstanceID = instanceID;
					Position = new float[]{-0.345f, -0.65f};
					Texture = R.drawable.convertorlight;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});
			
			nativeRenderer.AddSceneObject(new ConvertorLight()
			{
				{
					InstanceID = instanceID;
					Position = new float[]{0.230f, -0.65f};
					Texture = R.drawable.convertorlight;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});

			nativeRenderer.AddSceneObject(new ConvertorLight()
			{
				{
					InstanceID = instanceID;
					Position = new float[]{0.115f, -0.65f};
					Texture = R.drawable.convertorlight;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});

			nativeRenderer.AddSceneObject(new ConvertorLight()
			{
				{
					InstanceID = instanceID;
					Position = new float[]{0.345f, -0.65f};
					Texture = R.drawable.convertorlight;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});
			
			// Two side lights at x = -0.53 and 0.53 override the size to a tall 0.2 by 0.95 and
			// use the side texture.
			nativeRenderer.AddSceneObject(new ConvertorLight()
			{
				{
					InstanceID = instanceID;
					Position = new float[]{-0.53f, 0.0f};
					Size = new float[]{0.2f ,0.95f};
					Texture = R.drawable.sideconvertorlight;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});

			nativeRenderer.AddSceneObject(new ConvertorLight()
			{
				{
					InstanceID = instanceID;
					Position = new float[]{0.53f, 0.0f};
					Size = new float[]{0.2f ,0.95f};
					Texture = R.drawable.sideconvertorlight;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});

			// Five whirl layers share whirl1 and identical timelines, with size growing by 0.05
			// from 0.95 to 1.15 while the rotation value drops from 53 to 49; the last two use a
			// rotation delta of 10 instead of 20.
			nativeRenderer.AddSceneObject(new Whirl()
			{
				{
					InstanceID = instanceID;
					RotationValueMin = 53.0f;
					RotationValueMax = 53.0f;
					RotationValueDeltha = 20.0f;
					
					Size = new float[]{0.95f, 0.95f};
					
					AlphaTimeLine0 = new float[]{2.2f, 2.7f, 0.0f, 0.0f};
					AlphaTimeLine1 = new float[]{0.1f, 0.7f, 0.0f, 0.0f};
					AlphaTimeLine2 = new float[]{0.01f, 0.04f, 0.0f, 1.0f};
					AlphaTimeLine3 = new float[]{0.04f, 0.07f, 1.0f, 0.0f};
					
					Texture = R.drawable.whirl1;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});

			nativeRenderer.AddSceneObject(new Whirl()
			{
				{
					InstanceID = instanceID;
					RotationValueMin = 52.0f;
					RotationValueMax = 52.0f;
					RotationValueDeltha = 20.0f;
					
					Size = new float[]{1.0f, 1.0f};
					
					AlphaTimeLine0 = new float[]{2.2f, 2.7f, 0.0f, 0.0f};
					AlphaTimeLine1 = new float[]{0.1f, 0.7f, 0.0f, 0.0f};
					AlphaTimeLine2 = new float[]{0.01f, 0.04f, 0.0f, 1.0f};
					AlphaTimeLine3 = new float[]{0.04f, 0.07f, 1.0f, 0.0f};
					
					Texture = R.drawable.whirl1;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});

			nativeRenderer.AddSceneObject(new Whirl()
			{
				{
					InstanceID = instanceID;
					RotationValueMin = 51.0f;
					RotationValueMax = 51.0f;
					RotationValueDeltha = 20.0f;
					
					Size = new float[]{1.05f, 1.05f};
					
					AlphaTimeLine0 = new float[]{2.2f, 2.7f, 0.0f, 0.0f};
					AlphaTimeLine1 = new float[]{0.1f, 0.7f, 0.0f, 0.0f};
					AlphaTimeLine2 = new float[]{0.01f, 0.04f, 0.0f, 1.0f};
					AlphaTimeLine3 = new float[]{0.04f, 0.07f, 1.0f, 0.0f};
					
					Texture = R.drawable.whirl1;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});

			nativeRenderer.AddSceneObject(new Whirl()
			{
				{
					InstanceID = instanceID;
					RotationValueMin = 50.0f;
					RotationValueMax = 50.0f;
					RotationValueDeltha = 10.0f;
					
					Size = new float[]{1.10f, 1.10f};
					
					AlphaTimeLine0 = new float[]{2.2f, 2.7f, 0.0f, 0.0f};
					AlphaTimeLine1 = new float[]{0.1f, 0.7f, 0.0f, 0.0f};
					AlphaTimeLine2 = new float[]{0.01f, 0.04f, 0.0f, 1.0f};
					AlphaTimeLine3 = new float[]{0.04f, 0.07f, 1.0f, 0.0f};
					
					Texture = R.drawable.whirl1;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});

			nativeRenderer.AddSceneObject(new Whirl()
			{
				{
					InstanceID = instanceID;
					RotationValueMin = 49.0f;
					RotationValueMax = 49.0f;
					RotationValueDeltha = 10.0f;
					
					Size = new float[]{1.15f, 1.15f};
					
					AlphaTimeLine0 = new float[]{2.2f, 2.7f, 0.0f, 0.0f};
					AlphaTimeLine1 = new float[]{0.1f, 0.7f, 0.0f, 0.0f};
					AlphaTimeLine2 = new float[]{0.01f, 0.04f, 0.0f, 1.0f};
					AlphaTimeLine3 = new float[]{0.04f, 0.07f, 1.0f, 0.0f};
					
					Texture = R.drawable.whirl1;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});

			// Three screen elements at y = 0.67 and x = -0.17, 0 and 0.17 have timeouts of 3.0,
			// 3.5 and 4.0, each 0.5 later than the one before.
			nativeRenderer.AddSceneObject(new ScreenElement()
			{
				{
					InstanceID = instanceID;
					TimeOutValue = 3.0f;
					Position = new float[]{-0.17f, 0.67f};
					RotationValueMin = 10.0f;
					RotationValueMax = 10.0f;
					RotationValueDeltha = 1.0f;
					Texture = R.drawable.screenelement1;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});
			
			nativeRenderer.AddSceneObject(new ScreenElement()
			{
				{
					InstanceID = instanceID;
					TimeOutValue = 3.5f;
					Position = new float[]{0.0f, 0.67f};
					RotationValueMin = 10.0f;
					RotationValueMax = 10.0f;
					RotationValueDeltha = 1.0f;
					Texture = R.drawable.screenelement1;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});
			
			nativeRenderer.AddSceneObject(new ScreenElement()
			{
				{
					InstanceID = instanceID;
					TimeOutValue = 4.0f;
					Position = new float[]{0.17f, 0.67f};
					RotationValueMin = 10.0f;
					RotationValueMax = 10.0f;
					RotationValueDeltha = 1.0f;
					Texture = R.drawable.screenelement1;
					Blending = TextureBlending.BLEND_ADDITIVE.ordinal();
				}
			});
			

		}
		
		/**
		 * Reloads both offsets and flags from the private file, replacing the in-memory values,
		 * then hands the native side the offset for the renderer's current orientation only if
		 * that orientation has been set; otherwise it marks the offset as not coming from
		 * settings.
		 */
		@Override
		public synchronized void onBeforeSurfaceChanged(
			GLESRendererNative nativeRenderer, int instanceID, int width,
			int height) {
			
			
			// The file is written by onVisibilityChanged when an engine is hidden, so these are
			// the values from the last hide, with 0.0 and false when nothing was ever saved.
			SharedPreferences prefs = Main.this.
					getSharedPreferences(Main.SHARED_PREFS_CUST_NAME, 
							Context.MODE_PRIVATE);

			mLandscapeSceneOffsetInitated = prefs.getBoolean(Main.SCENE_OFFSET_LANDSCAPE_INITIATED, false);
			mPortraitSceneOffsetInitated = prefs.getBoolean(Main.SCENE_OFFSET_PORTRAIT_INITIATED, false);
			mLandscapeSceneOffset = prefs.getFloat(Main.SCENE_OFFSET_LANDSCAPE, 0.0f);
			mPortraitSceneOffset = prefs.getFloat(Main.SCENE_OFFSET_PORTRAIT, 0.0f);
			
			// For example, in landscape with the landscape flag true and 0.3 stored, the native
			// side gets true and 0.3, whatever the portrait values are.
			if (
					(mLandscapeView && mLandscapeSceneOffsetInitated)
					|| (!mLandscapeView && mPortraitSceneOffsetInitated) 		
				)
			{
				nativeRenderer.setIsSceneOffsetFromSettings(instanceID, true);
				if (mLandscapeView)
					nativeRenderer.setSceneOffset(instanceID, mLandscapeSceneOffset);				
				else
					nativeRenderer.setSceneOffset(instanceID, mPortraitSceneOffset);
			}
			else
				nativeRenderer.setIsSceneOffsetFromSettings(instanceID, false);
		}
	}

	public String sTestValue = "";
	
	/**
	 * Forwards touches to its own renderer, records the resulting offset, and saves offsets to the
	 * private file when hidden.
	 */
	public class LiveGLEngine extends GLEngine 
	{
		private WallpaperRenderer mRendererRef = null;
		private Main mService = null;

		/**
		 * Keeps its own renderer reference, so touches and surface destruction reach this engine's
		 * renderer even after mRenderer points to a newer one.
		 */
		public LiveGLEngine(Main s , WallpaperRenderer r) {
			mService = s;
			mRendererRef = r;
		}

		
		/**
		 * The offset is read after ProcessEvent, so it reflects this touch; it is stored under the
		 * orientation the renderer reports at that moment.
		 */
		@Override
		public synchronized void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			
			if (mRendererRef != null)
			{
				mRendererRef.ProcessEvent(event);
				
				// Marking the orientation as set is what lets onBeforeSurfaceChanged restore this
				// offset later.
				if (mRendererRef.mLandscapeView)
				{
					mLandscapeSceneOffsetInitated = true;
					mLandscapeSceneOffset = mRendererRef.getSceneOffset();
				}
				else
				{
					mPortraitSceneOffsetInitated = true;
					mPortraitSceneOffset = mRendererRef.getSceneOffset();
				}
			}
		}
		

		/**
		 * Becoming visible reapplies preferences before the sensor controller hears of the change;
		 * becoming hidden writes the offsets to disk.
		 */
		@Override
		public synchronized void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
		
			// The empty key is fine because ApplyAllSettings reads no key argument.
			if (visible)
				mService.ApplyAllSettings("");

			if (mService.m_SensorController != null)
				mService.m_SensorController.VisibilityChanged(visible);

			
			// Saves all four values together, so the flags and offsets in the file always come
			// from the same moment.
			if (!visible)
			{
				SharedPreferences prefs = getSharedPreferences(Main.SHARED_PREFS_CUST_NAME, 
						Context.MODE_PRIVATE);

				SharedPreferences.Editor editor = prefs.edit();			
				editor.putBoolean(Main.SCENE_OFFSET_LANDSCAPE_INITIATED, mLandscapeSceneOffsetInitated);
				editor.putBoolean(Main.SCENE_OFFSET_PORTRAIT_INITIATED, mPortraitSceneOffsetInitated);
				editor.putFloat(Main.SCENE_OFFSET_LANDSCAPE, mLandscapeSceneOffset);
				editor.putFloat(Main.SCENE_OFFSET_PORTRAIT, mPortraitSceneOffset);
				// commit writes synchronously, so the values are on disk before this method
				// returns.
				editor.commit();
				
			}
			
		}

		/**
		 * The renderer is told before the base engine tears the surface down.
		 */
		@Override
		public synchronized void onSurfaceDestroyed(SurfaceHolder holder) 
		{
			mRendererRef.SurfaceDestroyed();
			super.onSurfaceDestroyed(holder);
		}
		
	}
}
