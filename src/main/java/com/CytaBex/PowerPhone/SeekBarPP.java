/*
 * Overrides the namespace string the inherited integer seek-bar preference reports, returning this
 * app package's resource namespace; the constructor only forwards to the base.
 */
package com.CytaBex.PowerPhone;

import android.content.Context;
import android.util.AttributeSet;

import com.CytaBex.blurengine.SeekBarPreferenceInt;

public final class SeekBarPP extends SeekBarPreferenceInt {

	@Override
    public String getPreferenceNamespace() {
        return "http://schemas.android.com/apk/res/com.CytaBex.PowerPhone";
    }
	public SeekBarPP(Context context, AttributeSet attrs) {
        super(context, attrs);
	}
}
