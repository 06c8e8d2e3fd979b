/*
 * Ties accelerometer delivery to the wallpaper's visibility and passes each reading's values array
 * straight to the renderer's UpdateSensorData, so the renderer only gets readings while it is on
 * screen.
 */
package com.CytaBex.blurengine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Feeds accelerometer readings to one renderer while the wallpaper is visible.
 */
public class SensorController implements SensorEventListener
{
	private final SensorManager mSensorManager;
	private final GLES20Renderer mRenderer;

	public SensorController(Context context, GLES20Renderer renderer)
	{
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		mRenderer = renderer;
	}

	public void VisibilityChanged(boolean visible)
	{
		// Showing registers this listener at SENSOR_DELAY_GAME. Hiding unregisters it from every
		// sensor, so no reading arrives while the wallpaper is hidden.
		if (visible)
			mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		else
			mSensorManager.unregisterListener(this);
	}

	public void Destroy()
	{
		// Teardown unregisters whatever the last visibility left registered.
		mSensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		mRenderer.UpdateSensorData(event.values);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
}
