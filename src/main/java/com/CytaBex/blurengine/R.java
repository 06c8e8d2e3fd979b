package com.CytaBex.blurengine;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int maxFloatValue=0x7f010003;
        public static final int minFloatValue=0x7f010002;
        public static final int maxValue=0x7f010001;
        public static final int minValue=0x7f010000;
    }
    public static final class color {
        public static final int gray_color=0x7f050003;
        public static final int main_grid_view_default_color=0x7f050001;
        public static final int main_grid_view_highlight_color=0x7f050000;
        public static final int white_color=0x7f050002;
    }
    public static final class drawable {
        public static final int gridview_selector=0x7f020005;
        public static final int gridview_selector_default=0x7f020006;
        public static final int gridview_selector_select=0x7f020007;
        public static final int ic_launcher=0x7f020008;
        public static final int main_grid_view_cell_background_default=0x7f020010;
        public static final int main_grid_view_cell_background_selected=0x7f020011;
    }
    public static final class id {
        public static final int current_value=0x7f0a0003;
        public static final int grid_view=0x7f0a000a;
        public static final int grid_view_cell_image=0x7f0a0009;
        public static final int grid_view_images=0x7f0a0007;
        public static final int main_screen_grid_view_root=0x7f0a0008;
        public static final int max_value=0x7f0a0006;
        public static final int min_value=0x7f0a0005;
        public static final int seekBar=0x7f0a000c;
        public static final int seek_bar=0x7f0a0004;
        public static final int textView1=0x7f0a000d;
        public static final int title=0x7f0a000b;
    }
    public static final class layout {
        public static final int dialog_slider=0x7f030001;
        public static final int grid_view=0x7f030002;
        public static final int grid_view_cell=0x7f030003;
        public static final int scenes_galery=0x7f030004;
        public static final int sliderview=0x7f030005;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_CytaBex_blurengine_SeekBarPreference.
           @see #com_CytaBex_blurengine_SeekBarPreference_maxValue
           @see #com_CytaBex_blurengine_SeekBarPreference_minValue
         */
        public static final int[] com_CytaBex_blurengine_SeekBarPreference = {
            0x7f010000, 0x7f010001
        };
        /** Attributes that can be used with a com_CytaBex_blurengine_SeekBarPreferenceFloat.
           @see #com_CytaBex_blurengine_SeekBarPreferenceFloat_maxFloatValue
           @see #com_CytaBex_blurengine_SeekBarPreferenceFloat_minFloatValue
         */
        public static final int[] com_CytaBex_blurengine_SeekBarPreferenceFloat = {
            0x7f010002, 0x7f010003
        };
        /**
         * <p>This symbol is the offset where the {@link com.CytaBex.blurengine.R.attr#maxFloatValue}
         * attribute's value can be found in the {@link #com_CytaBex_blurengine_SeekBarPreferenceFloat} array.
         * @attr name com.CytaBex.blurengine:maxFloatValue
         */
        public static final int com_CytaBex_blurengine_SeekBarPreferenceFloat_maxFloatValue = 1;
        /**
         * <p>This symbol is the offset where the {@link com.CytaBex.blurengine.R.attr#minFloatValue}
         * attribute's value can be found in the {@link #com_CytaBex_blurengine_SeekBarPreferenceFloat} array.
         * @attr name com.CytaBex.blurengine:minFloatValue
         */
        public static final int com_CytaBex_blurengine_SeekBarPreferenceFloat_minFloatValue = 0;
        /**
         * <p>This symbol is the offset where the {@link com.CytaBex.blurengine.R.attr#maxValue}
         * attribute's value can be found in the {@link #com_CytaBex_blurengine_SeekBarPreference} array.
         * @attr name com.CytaBex.blurengine:maxValue
         */
        public static final int com_CytaBex_blurengine_SeekBarPreference_maxValue = 1;
        /**
         * <p>This symbol is the offset where the {@link com.CytaBex.blurengine.R.attr#minValue}
         * attribute's value can be found in the {@link #com_CytaBex_blurengine_SeekBarPreference} array.
         * @attr name com.CytaBex.blurengine:minValue
         */
        public static final int com_CytaBex_blurengine_SeekBarPreference_minValue = 0;
    };
}
