/*
 * Keeps groups of attribute ids as public static int arrays on an abstract class with no other
 * members; some arrays hold literal numeric ids, some this app's R.attr entries, and some both.
 */
package app.attrs;

import cn.quamemex.boxsettings.R;

public abstract class StyleableAttrs {
    public static final int[] viewAttrs = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };
    public static final int[] textAttrs = {
            16844082, 16844083, 16844095, 16844143, 16844144, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex
    };
    public static final int[] checkableAttrs = {
            16843173, 16844052
    };
    public static final int[] colorAttrs = {
            16843173, 16843551, 16844359, R.attr.alpha, R.attr.lStar
    };
    /**
     * Holds only fontProvider entries from R.attr, whatever its name suggests.
     */
    public static final int[] dividerAttrs = {
            R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout,
            R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily
    };
}
