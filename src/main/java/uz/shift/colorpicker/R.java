package uz.shift.colorpicker;

public final class R {
    public static final class attr {
        public static final int colors = 2130968682;
        public static final int orientation = 2130968853;
        public static final int selectedColorIndex = 2130968921;
    }
    public static final class id {
        public static final int horizontal = 2131296429;
        public static final int vertical = 2131296741;
    }
    public static final class styleable {
        public static final int[] LineColorPicker = {2130968682, 2130968853, 2130968921};
        public static final int LineColorPicker_colors = 0;
        public static final int LineColorPicker_orientation = 1;
        public static final int LineColorPicker_selectedColorIndex = 2;
    }
}
