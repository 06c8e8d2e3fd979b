package com.CytaBex.blurengine;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Dialog preference for an int edited in steps of 1; the int twin of SeekBarPreferenceFloat.
 */
public class SeekBarPreferenceInt extends DialogPreference implements SeekBar.OnSeekBarChangeListener 
{
	private final int mMinValue;
	private final int mMaxValue;
	private int mCurrentValue;
	private final int mDefaultValue;
	private SeekBar mSeekBar;
	private TextView mValueText;

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	private static final String PREFERENCE_NS = "http://schemas.android.com/apk/res/com.CytaBex.blurengine";
	private static final String ATTR_MIN_VALUE = "minValue";
	private static final String ATTR_MAX_VALUE = "maxValue";
	private static final String ATTR_DEFAULT_VALUE = "defaultValue";

	private static final int DEFAULT_MIN_VALUE = 0;
	private static final int DEFAULT_MAX_VALUE = 100;

	private static final int DEFAULT_CURRENT_VALUE = 50;

	public SeekBarPreferenceInt(Context context, AttributeSet attrs) 
	{
		super(context,attrs);

		// Min and max come from getPreferenceNamespace(), the default from the android one;
		// missing attributes fall back to 0, 100 and 50.
		mMinValue   = attrs.getAttributeIntValue(getPreferenceNamespace(), ATTR_MIN_VALUE , DEFAULT_MIN_VALUE );
		mMaxValue   = attrs.getAttributeIntValue(getPreferenceNamespace(), ATTR_MAX_VALUE , DEFAULT_MAX_VALUE );
		mDefaultValue = attrs.getAttributeIntValue(ANDROID_NS, ATTR_DEFAULT_VALUE, DEFAULT_CURRENT_VALUE );
	}

	/**
	 * The namespace of minValue and maxValue; an application overrides it with its own.
	 */
	public String getPreferenceNamespace()
	{
		return PREFERENCE_NS;
	}

	@Override 
	protected View onCreateDialogView() 
	{
		mCurrentValue = getPersistedInt(mDefaultValue);

		LayoutInflater inflater =
				(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.dialog_slider, null);
		((TextView)view.findViewById(R.id.min_value)).setText(Integer.toString(mMinValue));
		((TextView)view.findViewById(R.id.max_value)).setText(Integer.toString(mMaxValue));

		mSeekBar = view.findViewById(R.id.seek_bar);
		
		// Progress counts steps above the minimum: min 10 and max 60 give 0..50.
		mSeekBar.setMax(mMaxValue - mMinValue);
		mSeekBar.setProgress(mCurrentValue - mMinValue);
		mSeekBar.setOnSeekBarChangeListener(this);

		mValueText = view.findViewById(R.id.current_value);
		mValueText.setText(Integer.toString(mCurrentValue));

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
				persistInt(mCurrentValue);
			}
			notifyChanged();
		}
	}

	@Override
	public CharSequence getSummary() 
	{
		// The summary text is a format string receiving the stored value, e.g. "%d" gives "50".
		String summary = super.getSummary().toString();
		return String.format(summary, getPersistedInt(mDefaultValue));
	}
	
	@Override
	public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) 
	{
		// Inverse of the setProgress mapping: progress 25 with minimum 10 gives 35.
		mCurrentValue = value + mMinValue;
		mValueText.setText(Integer.toString(mCurrentValue));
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
