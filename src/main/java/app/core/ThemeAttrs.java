package app.core;

import cn.quamemex.boxsettings.R;

/**
 * Attribute id arrays for styled attribute lookups. Order must stay fixed, since read values are
 * indexed by position.
 */
public abstract class ThemeAttrs {
    public static final int[] iconAttrs;
    public static final int[] dividerAttrs;
    public static final int[] viewAttrs;
    public static final int[] gridAttrs;
    public static final int[] cardAttrs;
    public static final int[] chipAttrs;
    public static final int[] tabAttrs;
    public static final int[] sliderAttrs;
    public static final int[] switchAttrs;
    public static final int[] shapeAttrs;
    static {
        // The app's own attrs are named through R.attr: aapt v1 cannot keep their first-commit ids
        // (0x7f04....), so only the android attrs keep their numbers. Each array stays sorted by id.
        iconAttrs = new int[]{ R.attr.progressValue, R.attr.progressBackgroundColor, R.attr.progressColor, R.attr.progressMode, R.attr.progressStrokeWidth };
        dividerAttrs = new int[]{ R.attr.deletableImageDrawable, R.attr.deletableDeleteIcon };
        // The first commit also listed 0x7f040265, 0x7f0402d0, 0x7f0403fd and 0x7f040465 after these;
        // no widget reads them, so they have no R.attr here.
        viewAttrs = new int[]{ 16842901, 16842904, 16842906, 16843088, 16843296, R.attr.clearIcon, R.attr.clearIconHeight, R.attr.clearIconWidth, R.attr.eyeIconHeight, R.attr.eyeShowIcon, R.attr.eyeHideIcon, R.attr.eyeIconWidth };
        gridAttrs = new int[]{ 16842901, 16842904, 16843033, 16843087, R.attr.itvDrawable, R.attr.itvImageHeight, R.attr.itvMarginBottom, R.attr.itvMarginRight, R.attr.itvMarginLeft, R.attr.itvMarginTop, R.attr.itvMode, R.attr.itvImage, R.attr.itvImageWidth, R.attr.reservedAttr2 };
        cardAttrs = new int[]{ 16843087, R.attr.nextPageSubtitle, R.attr.nextPageSubtitleColor };
        chipAttrs = new int[]{ 16843033, 16843087, R.attr.pageIcon, R.attr.reservedAttr2, R.attr.nextPage2Subtitle };
        tabAttrs = new int[]{ R.attr.valueTextColor, R.attr.valueIcon, R.attr.valueIconHeight, R.attr.valueIconWidth, R.attr.valueGravity, R.attr.valueTextSize, R.attr.valueText, R.attr.showIcon, R.attr.itemTitleColor, R.attr.itemTitleGravity, R.attr.itemTitleSize, R.attr.itemTitleText };
        sliderAttrs = new int[]{ 16843014, 16843087, R.attr.showIcon };
        switchAttrs = new int[]{ R.attr.radioButtonBackground, R.attr.radioTextColor, R.attr.radioTextSize, R.attr.radioItems, R.attr.radioGroupBackground, R.attr.radioTitlePaddingBottom, R.attr.radioTitle, R.attr.radioTitleColor, R.attr.radioTitleSize, R.attr.reservedAttr1, R.attr.showIcon };
        shapeAttrs = new int[]{ 16843087 };
    }
}
