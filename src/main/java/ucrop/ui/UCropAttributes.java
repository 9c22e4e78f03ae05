package ucrop.ui;

public abstract class UCropAttributes {

    /**
     * final fixes only the array references; any caller can still overwrite the elements.
     */
    public static final int[] CROP_VIEW_ATTRS = {
            2130969857,
            2130969858,
            2130969859,
            2130969860,
            2130969861,
            2130969862,
            2130969863,
            2130969864,
            2130969865,
            2130969866,
            2130969867,
            2130969868,
            2130969869
    };

    public static final int[] ASPECT_RATIO_ATTRS = {
            2130969854,
            2130969855,
            2130969856
    };
}
