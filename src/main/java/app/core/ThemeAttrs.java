package app.core;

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
        iconAttrs = new int[]{ 2130969533, 2130969534, 2130969537, 2130969538, 2130969539 };
        dividerAttrs = new int[]{ 2130968943, 2130968944 };
        viewAttrs = new int[]{ 16842901, 16842904, 16842906, 16843088, 16843296, 2130968779, 2130968780, 2130968781, 2130969161, 2130969162, 2130969163, 2130969164, 2130969189, 2130969296, 2130969597, 2130969701 };
        gridAttrs = new int[]{ 16842901, 16842904, 16843033, 16843087, 2130969166, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969625 };
        cardAttrs = new int[]{ 16843087, 2130969779, 2130969781 };
        chipAttrs = new int[]{ 16843033, 16843087, 2130969564, 2130969625, 2130969780 };
        tabAttrs = new int[]{ 2130968877, 2130968879, 2130968880, 2130968881, 2130968882, 2130968897, 2130968898, 2130969604, 2130969785, 2130969787, 2130969795, 2130969796 };
        sliderAttrs = new int[]{ 16843014, 16843087, 2130969604 };
        switchAttrs = new int[]{ 2130969548, 2130969549, 2130969550, 2130969551, 2130969559, 2130969560, 2130969561, 2130969562, 2130969563, 2130969579, 2130969604 };
        shapeAttrs = new int[]{ 16843087 };
    }
}
