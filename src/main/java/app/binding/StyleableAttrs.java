/*
 * Holds nine constant int arrays of attribute ids as static fields; nothing in this class reads,
 * sorts or changes them.
 */
package app.binding;

/**
 * Styleable attribute id arrays used to read view attributes.
 */
@SuppressWarnings("unused")
public abstract class StyleableAttrs {
    /**
     * Every array lists distinct ids in ascending numeric order. Lengths run from one in iconAttrs
     * to eight in groupAttrs and viewAttrs.
     */
    public static final int[] chartAttrs = new int[] {2130969035, 2130969442, 2130969490, 2130969491, 2130969561};
    public static final int[] groupAttrs = new int[]{16843104, 2130968642, 2130968643, 2130968644, 2130968645, 2130968646, 2130968647, 2130968648};
    public static final int[] iconAttrs = new int[]{2130968928};
    public static final int[] indicatorAttrs = {2130968637, 2130968638, 2130968640};
    public static final int[] inputAttrs = new int[]{2130968692, 2130968693, 2130968694, 2130968697, 2130969036, 2130969317, 2130969577};
    public static final int[] progressAttrs = new int[]{2130968914, 2130969758};
    public static final int[] stepperAttrs = new int[]{2130968725, 2130968731, 2130968732, 2130968933};
    public static final int[] tabAttrs = new int[]{2130968690, 2130968938, 2130969103, 2130969140, 2130969141, 2130969551};
    public static final int[] viewAttrs = new int[]{16842901, 16842967, 16842969, 16843072, 16843692, 16843699, 16843700, 16843840};
}
