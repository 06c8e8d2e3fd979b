/*
 * A dialog preference that edits a float between a minimum and maximum with a seek bar, storing it
 * as an int scaled by 10, so one decimal place survives. The bounds come from the library's own
 * attribute namespace and the default from android:defaultValue. Each time the dialog view is
 * created the persisted value is read back; moving the bar updates the current value and label,
 * and only a positive close persists it.
 */
package com.CytaBex.blurengine;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarPreferenceFloat extends DialogPreference implements SeekBar.OnSeekBarChangeListener 
{
	private final float mMinValue;
	private final float mMaxValue;
	private float mCurrentValue;
	private final float mDefaultValue;
	private SeekBar mSeekBar;
	private TextView mValueText;
	// The value is persisted as an int scaled by this factor.
	private float subDevideFactor=10.0f;

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	private static final String PREFERENCE_NS = "http://schemas.android.com/apk/res/com.CytaBex.blurengine";
	private static final String ATTR_MIN_VALUE = "minFloatValue";
	private static final String ATTR_MAX_VALUE = "maxFloatValue";
	private static final String ATTR_DEFAULT_VALUE = "defaultValue";

	private static final float DEFAULT_MIN_VALUE = 0.0f;
	private static final float DEFAULT_MAX_VALUE = 10.f;

	private static final float DEFAULT_CURRENT_VALUE = 1.0f;

	public SeekBarPreferenceFloat(Context context, AttributeSet attrs) 
	{
		super(context,attrs);

		mMinValue   = attrs.getAttributeFloatValue(PREFERENCE_NS, ATTR_MIN_VALUE , DEFAULT_MIN_VALUE );
		mMaxValue   = attrs.getAttributeFloatValue(PREFERENCE_NS, ATTR_MAX_VALUE , DEFAULT_MAX_VALUE );
		mDefaultValue = attrs.getAttributeFloatValue(ANDROID_NS, ATTR_DEFAULT_VALUE, DEFAULT_CURRENT_VALUE );
	}

	@Override 
	protected View onCreateDialogView() 
	{
		// For example a default of 1.0 becomes a persisted default of 10, and a stored 25 reads
		// back as 2.5.
		mCurrentValue = getPersistedInt((int)(mDefaultValue * subDevideFactor)) / subDevideFactor;

		LayoutInflater inflater =
				(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.dialog_slider, null);
		((TextView)view.findViewById(R.id.min_value)).setText(Float.toString(mMinValue));
		((TextView)view.findViewById(R.id.max_value)).setText(Float.toString(mMaxValue));

		mSeekBar = view.findViewById(R.id.seek_bar);
		
		// With min 0 and max 10 the bar has 100 steps; progress is offset by the minimum, so min
		// 2.0 and value 3.5 give progress 15.
		mSeekBar.setMax((int)((mMaxValue - mMinValue)*subDevideFactor));
		mSeekBar.setProgress((int)((mCurrentValue - mMinValue)*subDevideFactor));
		mSeekBar.setOnSeekBarChangeListener(this);

		mValueText = view.findViewById(R.id.current_value);
		mValueText.setText(Float.toString(mCurrentValue));

		return view;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) 
	{
		super.onDialogClosed(positiveResult);

		if (positiveResult) 
		{
			if (shouldPersist()) 
			{
				// The cast truncates toward zero, so 2.55 would store 25 and read back as 2.5.
				persistInt((int)(mCurrentValue * subDevideFactor));
			}
			notifyChanged();
		}
	}

	@Override
	public CharSequence getSummary() 
	{
		// The summary text is used as a format string, so a summary such as "%.1f" shows the
		// stored value.
		String summary = super.getSummary().toString();
		float value = getPersistedInt((int)(mDefaultValue * subDevideFactor)) / subDevideFactor;
		return String.format(summary,value);
	}
	
	@Override
	public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) 
	{
		// Inverse of the progress mapping: progress 15 with min 2.0 gives 3.5.
		mCurrentValue = (float)value/subDevideFactor + mMinValue;
		mValueText.setText(Float.toString(mCurrentValue));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seek) 
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seek) 
	{
	}
}
