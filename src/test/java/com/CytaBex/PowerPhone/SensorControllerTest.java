package com.CytaBex.PowerPhone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class SensorControllerTest
{
	@Test
	public void accelerometerReadingsReachTheRendererOnlyWhileShown() throws Exception
	{
		ShadowSensorManager sensors = shadowOf((SensorManager)
				RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The shadow sensor manager has no accelerometer until one is added, so it is added before
		// the wallpaper is shown and getDefaultSensor can find it.
		sensors.addSensor(accelerometer);

		RunningWallpaper wallpaper = new RunningWallpaper(480, 800);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{ 1.5f, -9.5f, 0.25f }).build());
		assertTrue(wallpaper.log.said("onProcessEvent", wallpaper.instance, "userEvent=4", "values=1.5,-9.5,0.25"));

		wallpaper.engine.onVisibilityChanged(false);
		assertFalse(sensors.hasListener(wallpaper.service.m_SensorController));
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{ 2, 2, 2 }).build());
		// The hidden controller has no listener, so this reading must not appear.
		assertFalse(wallpaper.log.said("onProcessEvent", "values=2,2,2"));

		wallpaper.engine.onVisibilityChanged(true);
		assertTrue(sensors.hasListener(wallpaper.service.m_SensorController));
		wallpaper.stop();
		// Stop must drop the listener even though the wallpaper was shown last.
		assertTrue(sensors.getListeners().isEmpty());
	}
}
