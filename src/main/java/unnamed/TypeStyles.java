/*
 * Static catalogue of text styles, built once when the class initializes; most fields are
 * TextStyle2 objects made from a font family, a size, a weight, two floats and an int.
 * Initializers, the three bare static blocks included, run top to bottom. The alias fields near
 * the end reuse earlier instances instead of building new ones, and the last eight fields are vn3
 * objects given the same arguments as TextStyle2 fields above them.
 */
package unnamed;

/**
 * Abstract, so it is not instantiated directly; every member is static.
 */
public abstract class TypeStyles {

    /**
     * Style field names give family, size, weight and the fifth argument, e.g. serif88W300Lh10 is
     * SERIF, 88, 300 and 1.0; a trailing letter marks a later field whose name would otherwise
     * repeat one above.
     */
    public static final TextStyle2 serif88W300Lh10 = new TextStyle2(FontFamily.SERIF, 88.0f, 300, 0.0f, 1.0f, 104);

    public static final TextStyle2 serif40W300Lh11 = new TextStyle2(FontFamily.SERIF, 40.0f, 300, -0.025f, 1.1f, 96);

    /**
     * Differs from mono11W0Lh135b only in the fourth argument, 0.32 against 0.08, and the int, 36
     * against 100.
     */
    public static final TextStyle2 mono11W0Lh135 = new TextStyle2(FontFamily.MONO, 11.0f, 0, 0.32f, 1.35f, 36);

    public static final TextStyle2 mono12W0Lh135 = new TextStyle2(FontFamily.MONO, 12.0f, 0, 0.2f, 1.35f, 36);

    /**
     * GLYPH aliases this style.
     */
    public static final TextStyle2 serif30W300Lh112 = new TextStyle2(FontFamily.SERIF, 30.0f, 300, -0.02f, 1.12f, 96);

    public static final TextStyle2 serif22W300Lh115 = new TextStyle2(FontFamily.SERIF, 22.0f, 300, -0.015f, 1.15f, 96);

    /**
     * sans15W0Lh145b below is built from the same arguments but is a separate object, so a
     * reference comparison between the two is false.
     */
    public static final TextStyle2 sans15W0Lh145 = new TextStyle2(FontFamily.SANS, 15.0f, 0, 0.0f, 1.45f, 108);

    /**
     * sans15W0Lh14b further down repeats these arguments.
     */
    public static final TextStyle2 sans15W0Lh14 = new TextStyle2(FontFamily.SANS, 15.0f, 0, 0.0f, 1.4f, 108);

    public static final TextStyle2 sans13W0Lh14 = new TextStyle2(FontFamily.SANS, 13.0f, 0, 0.0f, 1.4f, 108);

    /**
     * This and mono11W0Lh13b to g are MONO 11, weight 0, 1.3; only the fourth argument and the int
     * tell them apart, e.g. c and d differ only in 100 against 36.
     */
    public static final TextStyle2 mono11W0Lh13 = new TextStyle2(FontFamily.MONO, 11.0f, 0, 0.22f, 1.3f, 36);

    public static final TextStyle2 sans15W600Lh12 = new TextStyle2(FontFamily.SANS, 15.0f, 600, 0.0f, 1.2f, 104);

    public static final TextStyle2 mono11W0Lh12 = new TextStyle2(FontFamily.MONO, 11.0f, 0, 0.16f, 1.2f, 36);

    public static final TextStyle2 sans16W0Lh13 = new TextStyle2(FontFamily.SANS, 16.0f, 0, 0.0f, 1.3f, 108);

    public static final TextStyle2 mono12W0Lh15 = new TextStyle2(FontFamily.MONO, 12.0f, 0, 0.0f, 1.5f, 108);

    public static final TextStyle2 mono28W500Lh12 = new TextStyle2(FontFamily.MONO, 28.0f, 500, 0.3f, 1.2f, 96);

    public static final TextStyle2 mono12W0Lh13 = new TextStyle2(FontFamily.MONO, 12.0f, 0, 0.16f, 1.3f, 36);

    public static final TextStyle2 sans14W0Lh135 = new TextStyle2(FontFamily.SANS, 14.0f, 0, 0.0f, 1.35f, 108);

    public static final TextStyle2 mono12W500Lh10 = new TextStyle2(FontFamily.MONO, 12.0f, 500, 0.0f, 1.0f, 104);

    public static final TextStyle2 serif48W300Lh10 = new TextStyle2(FontFamily.SERIF, 48.0f, 300, 0.0f, 1.0f, 104);

    /**
     * serif26W300Lh115b further down repeats these exact arguments.
     */
    public static final TextStyle2 serif26W300Lh115 = new TextStyle2(FontFamily.SERIF, 26.0f, 300, -0.02f, 1.15f, 96);

    public static final TextStyle2 serif16W0Lh135 = new TextStyle2(FontFamily.SERIF, 16.0f, 0, 0.0f, 1.35f, 108);

    public static final TextStyle2 mono11W0Lh135b = new TextStyle2(FontFamily.MONO, 11.0f, 0, 0.08f, 1.35f, 100);

    public static final TextStyle2 serif20W0Lh10 = new TextStyle2(FontFamily.SERIF, 20.0f, 0, -0.01f, 1.0f, 100);

    public static final TextStyle2 sans12W500Lh12 = new TextStyle2(FontFamily.SANS, 12.0f, 500, 0.0f, 1.2f, 104);

    public static final TextStyle2 sans15W600Lh10 = new TextStyle2(FontFamily.SANS, 15.0f, 600, 0.0f, 1.0f, 104);

    public static final TextStyle2 mono11W0Lh13b = new TextStyle2(FontFamily.MONO, 11.0f, 0, 0.24f, 1.3f, 36);

    public static final TextStyle2 serif30W0Lh102 = new TextStyle2(FontFamily.SERIF, 30.0f, 0, -0.03f, 1.02f, 100);

    public static final TextStyle2 mono11W0Lh13c = new TextStyle2(FontFamily.MONO, 11.0f, 0, 0.1f, 1.3f, 100);

    public static final TextStyle2 serif15W0Lh14 = new TextStyle2(FontFamily.SERIF, 15.0f, 0, 0.0f, 1.4f, 108);

    public static final TextStyle2 mono11W0Lh13d = new TextStyle2(FontFamily.MONO, 11.0f, 0, 0.1f, 1.3f, 36);

    public static final TextStyle2 serif20W0Lh12 = new TextStyle2(FontFamily.SERIF, 20.0f, 0, 0.0f, 1.2f, 108);

    public static final TextStyle2 mono11W0Lh12b = new TextStyle2(FontFamily.MONO, 11.0f, 0, 0.14f, 1.2f, 36);

    /**
     * Same arguments as sans15W0Lh14; FIELD, BODY_LARGE and bodyLarge point at that one, not this.
     */
    public static final TextStyle2 sans15W0Lh14b = new TextStyle2(FontFamily.SANS, 15.0f, 0, 0.0f, 1.4f, 108);

    /**
     * Not a twin of serif40W300Lh11: the fourth argument is -0.02 against -0.025, and the fifth
     * 1.0 against 1.1.
     */
    public static final TextStyle2 serif40W300Lh10b = new TextStyle2(FontFamily.SERIF, 40.0f, 300, -0.02f, 1.0f, 96);

    public static final TextStyle2 sans13W600Lh13 = new TextStyle2(FontFamily.SANS, 13.0f, 600, 0.0f, 1.3f, 104);

    public static final TextStyle2 mono11W0Lh13e = new TextStyle2(FontFamily.MONO, 11.0f, 0, 0.12f, 1.3f, 36);

    public static final TextStyle2 sans13W0Lh13 = new TextStyle2(FontFamily.SANS, 13.0f, 0, 0.0f, 1.3f, 108);

    public static final TextStyle2 mono11W0Lh10 = new TextStyle2(FontFamily.MONO, 11.0f, 0, 0.18f, 1.0f, 36);

    public static final TextStyle2 serif20W0Lh115 = new TextStyle2(FontFamily.SERIF, 20.0f, 0, -0.01f, 1.15f, 100);

    public static final TextStyle2 serif24W0Lh112 = new TextStyle2(FontFamily.SERIF, 24.0f, 0, -0.015f, 1.12f, 100);

    public static final TextStyle2 mono11W0Lh13f = new TextStyle2(FontFamily.MONO, 11.0f, 0, 0.2f, 1.3f, 36);

    public static final TextStyle2 mono12W500Lh12 = new TextStyle2(FontFamily.MONO, 12.0f, 500, 0.08f, 1.2f, 96);

    public static final TextStyle2 mono11W0Lh13g = new TextStyle2(FontFamily.MONO, 11.0f, 0, 0.06f, 1.3f, 100);

    public static final TextStyle2 mono11W500Lh10 = new TextStyle2(FontFamily.MONO, 11.0f, 500, 0.0f, 1.0f, 104);

    public static final TextStyle2 serif17W0Lh13 = new TextStyle2(FontFamily.SERIF, 17.0f, 0, 0.0f, 1.3f, 108);

    public static final TextStyle2 sans14W600Lh13 = new TextStyle2(FontFamily.SANS, 14.0f, 600, 0.0f, 1.3f, 104);

    public static final TextStyle2 mono20W500Lh10 = new TextStyle2(FontFamily.MONO, 20.0f, 500, 0.0f, 1.0f, 104);

    public static final TextStyle2 sans15W0Lh13 = new TextStyle2(FontFamily.SANS, 15.0f, 0, 0.0f, 1.3f, 108);

    public static final TextStyle2 sans15W600Lh13 = new TextStyle2(FontFamily.SANS, 15.0f, 600, 0.0f, 1.3f, 104);

    /**
     * Unlike mono28W500Lh12, the fourth argument is 0.12 and the fifth 1.1; the int 96 is shared.
     */
    public static final TextStyle2 mono28W500Lh11 = new TextStyle2(FontFamily.MONO, 28.0f, 500, 0.12f, 1.1f, 96);

    public static final TextStyle2 sans24W0Lh10 = new TextStyle2(FontFamily.SANS, 24.0f, 0, 0.0f, 1.0f, 108);

    /**
     * Same arguments as serif26W300Lh115; TITLE uses neither, as it points at serif26W300Lh112.
     */
    public static final TextStyle2 serif26W300Lh115b = new TextStyle2(FontFamily.SERIF, 26.0f, 300, -0.02f, 1.15f, 96);

    public static final TextStyle2 sans15W0Lh145b = new TextStyle2(FontFamily.SANS, 15.0f, 0, 0.0f, 1.45f, 108);

    /**
     * Same arguments as sans13W0Lh14, which label and bodySmall use.
     */
    public static final TextStyle2 sans13W0Lh14b = new TextStyle2(FontFamily.SANS, 13.0f, 0, 0.0f, 1.4f, 108);

    public static final TextStyle2 sans13W600Lh12 = new TextStyle2(FontFamily.SANS, 13.0f, 600, 0.0f, 1.2f, 104);

    public static final TextStyle2 mono11W0Lh12c = new TextStyle2(FontFamily.MONO, 11.0f, 0, 0.06f, 1.2f, 100);

    /**
     * HEADLINE points at this style.
     */
    public static final TextStyle2 serif28W300Lh11 = new TextStyle2(FontFamily.SERIF, 28.0f, 300, -0.02f, 1.1f, 96);

    public static final TextStyle2 mono12W0Lh135b = new TextStyle2(FontFamily.MONO, 12.0f, 0, 0.06f, 1.35f, 100);

    // built but never kept in a field
    static {
        // Same arguments as sans14W600Lh13, which is kept.
        new TextStyle2(FontFamily.SANS, 14.0f, 600, 0.0f, 1.3f, 104);
    }

    public static final TextStyle2 sans15W0Lh15 = new TextStyle2(FontFamily.SANS, 15.0f, 0, 0.0f, 1.5f, 108);

    static {
        // Runs in place between the initializers of sans15W0Lh15 and sans14W600Lh12; its result is
        // dropped as well.
        new TextStyle2(FontFamily.SANS, 15.0f, 500, 0.0f, 1.2f, 104);
    }

    public static final TextStyle2 sans14W600Lh12 = new TextStyle2(FontFamily.SANS, 14.0f, 600, 0.0f, 1.2f, 104);

    /**
     * mono11W0Lh12e below is built from the same arguments.
     */
    public static final TextStyle2 mono11W0Lh12d = new TextStyle2(FontFamily.MONO, 11.0f, 0, 0.0f, 1.2f, 108);

    public static final TextStyle2 mono12W500Lh12b = new TextStyle2(FontFamily.MONO, 12.0f, 500, 0.04f, 1.2f, 96);

    /**
     * Same arguments as sans15W0Lh13.
     */
    public static final TextStyle2 sans15W0Lh13b = new TextStyle2(FontFamily.SANS, 15.0f, 0, 0.0f, 1.3f, 108);

    static {
        // The only style here with int 32; this result is dropped too.
        new TextStyle2(FontFamily.MONO, 11.0f, 500, 0.12f, 1.2f, 32);
    }

    public static final TextStyle2 sans14W0Lh12 = new TextStyle2(FontFamily.SANS, 14.0f, 0, 0.0f, 1.2f, 108);

    public static final TextStyle2 sans13W600Lh12b = new TextStyle2(FontFamily.SANS, 13.0f, 600, 0.0f, 1.2f, 104);

    public static final TextStyle2 sans13W500Lh12 = new TextStyle2(FontFamily.SANS, 13.0f, 500, 0.0f, 1.2f, 104);

    /**
     * Same arguments as mono11W0Lh12d above.
     */
    public static final TextStyle2 mono11W0Lh12e = new TextStyle2(FontFamily.MONO, 11.0f, 0, 0.0f, 1.2f, 108);

    public static final TextStyle2 mono11W0Lh10b = new TextStyle2(FontFamily.MONO, 11.0f, 0, 0.04f, 1.0f, 100);

    public static final TextStyle2 mono12W500Lh12c = new TextStyle2(FontFamily.MONO, 12.0f, 500, 0.06f, 1.2f, 96);

    public static final TextStyle2 sans15W0Lh125 = new TextStyle2(FontFamily.SANS, 15.0f, 0, 0.0f, 1.25f, 108);

    public static final TextStyle2 mono11W0Lh12f = new TextStyle2(FontFamily.MONO, 11.0f, 0, 0.06f, 1.2f, 100);

    public static final TextStyle2 sans13W600Lh125 = new TextStyle2(FontFamily.SANS, 13.0f, 600, 0.0f, 1.25f, 104);

    public static final TextStyle2 mono11W0Lh125 = new TextStyle2(FontFamily.MONO, 11.0f, 0, 0.04f, 1.25f, 100);

    public static final TextStyle2 sans12W0Lh125 = new TextStyle2(FontFamily.SANS, 12.0f, 0, 0.0f, 1.25f, 108);

    public static final TextStyle2 serif22W300Lh11 = new TextStyle2(FontFamily.SERIF, 22.0f, 300, -0.01f, 1.1f, 96);

    public static final TextStyle2 sans15W600Lh125b = new TextStyle2(FontFamily.SANS, 15.0f, 600, 0.0f, 1.25f, 104);

    public static final TextStyle2 sans13W0Lh135 = new TextStyle2(FontFamily.SANS, 13.0f, 0, 0.0f, 1.35f, 108);

    public static final TextStyle2 sans16W0Lh125 = new TextStyle2(FontFamily.SANS, 16.0f, 0, 0.0f, 1.25f, 108);

    /**
     * TITLE points at this style.
     */
    public static final TextStyle2 serif26W300Lh112 = new TextStyle2(FontFamily.SERIF, 26.0f, 300, -0.02f, 1.12f, 96);

    public static final TextStyle2 sans15W500Lh13 = new TextStyle2(FontFamily.SANS, 15.0f, 500, 0.0f, 1.3f, 104);

    public static final TextStyle2 mono11W0Lh14 = new TextStyle2(FontFamily.MONO, 11.0f, 0, 0.02f, 1.4f, 100);

    public static final TextStyle2 serif22W300Lh115b = new TextStyle2(FontFamily.SERIF, 22.0f, 300, -0.01f, 1.15f, 96);

    public static final TextStyle2 sans14W0Lh13 = new TextStyle2(FontFamily.SANS, 14.0f, 0, 0.0f, 1.3f, 108);

    public static final TextStyle2 mono12W0Lh135c = new TextStyle2(FontFamily.MONO, 12.0f, 0, 0.0f, 1.35f, 108);

    /**
     * Differs from serif20W0Lh115 in the fourth argument, 0.0 against -0.01, and the int, 108
     * against 100.
     */
    public static final TextStyle2 serif20W0Lh115c = new TextStyle2(FontFamily.SERIF, 20.0f, 0, 0.0f, 1.15f, 108);

    /**
     * Same arguments as sans13W0Lh13, the one CHIP points at.
     */
    public static final TextStyle2 sans13W0Lh13b = new TextStyle2(FontFamily.SANS, 13.0f, 0, 0.0f, 1.3f, 108);

    /**
     * The boot and browse screens' names for styles above.
     */
    public static final TextStyle2 TITLE = serif26W300Lh112;
    /**
     * Each alias copies a reference when its line runs, so both names give one object; it must
     * stay below its target, since Java rejects reading a later static field by simple name in an
     * initializer.
     */
    public static final TextStyle2 BODY_MEDIUM = sans15W0Lh145;
    /**
     * MONO and HEADER hold the same instance, mono11W0Lh13.
     */
    public static final TextStyle2 MONO = mono11W0Lh13;
    public static final TextStyle2 CAPTION = mono11W0Lh135;
    public static final TextStyle2 GLYPH = serif30W300Lh112;
    /**
     * FIELD, BODY_LARGE and bodyLarge all hold sans15W0Lh14.
     */
    public static final TextStyle2 FIELD = sans15W0Lh14;
    // The browse screens' styles: a section's headline, body text, group rows, tabs and chips.
    public static final TextStyle2 HEADLINE = serif28W300Lh11;
    // The detail page's and the sheets' names.
    public static final TextStyle2 title = serif22W300Lh115;
    /**
     * body and BODY hold the same instance, sans14W0Lh135.
     */
    public static final TextStyle2 body = sans14W0Lh135;
    /**
     * label and bodySmall share sans13W0Lh14.
     */
    public static final TextStyle2 label = sans13W0Lh14;
    /**
     * subtitle and ROW_COUNT share mono12W0Lh13.
     */
    public static final TextStyle2 subtitle = mono12W0Lh13;
    public static final TextStyle2 BODY = sans14W0Lh135;
    public static final TextStyle2 BODY_LARGE = sans15W0Lh14;
    public static final TextStyle2 ROW_TITLE = sans15W600Lh12;
    public static final TextStyle2 ROW_COUNT = mono12W0Lh13;
    /**
     * title, TAB_TITLE and titleLarge are one instance, serif22W300Lh115.
     */
    public static final TextStyle2 TAB_TITLE = serif22W300Lh115;
    public static final TextStyle2 CHIP = sans13W0Lh13;
    // A titled section's header (the recent searches').
    public static final TextStyle2 HEADER = mono11W0Lh13;
    // The trailer overlay's heading, message and reason.
    public static final TextStyle2 titleLarge = serif22W300Lh115;
    public static final TextStyle2 bodyLarge = sans15W0Lh14;
    public static final TextStyle2 bodySmall = sans13W0Lh14;

    /**
     * The shared components' names (ComponentsKt): f dialog titles, i body and captions, m the
     * filter field, j section labels, B0 icon rows, C0 card lines, E0 and F0 a toggle's title and
     * value.
     */
    public static final vn3 f = new vn3(FontFamily.SERIF, 22.0f, 300, -0.015f, 1.15f, 96);
    /**
     * f above and i onward repeat the arguments of TextStyle2 fields (f serif22W300Lh115, i
     * sans13W0Lh14) but are separate vn3 objects, so changing a TextStyle2 line leaves them as
     * they are.
     */
    public static final vn3 i = new vn3(FontFamily.SANS, 13.0f, 0, 0.0f, 1.4f, 108);
    /**
     * m and E0 share arguments with sans15W0Lh13 and with each other, yet are two objects.
     */
    public static final vn3 m = new vn3(FontFamily.SANS, 15.0f, 0, 0.0f, 1.3f, 108);
    /**
     * j repeats the arguments of mono11W0Lh13, the style MONO and HEADER alias.
     */
    public static final vn3 j = new vn3(FontFamily.MONO, 11.0f, 0, 0.22f, 1.3f, 36);
    /**
     * B0 and C0 repeat sans14W0Lh13 and sans14W0Lh135, differing only in 1.3 against 1.35.
     */
    public static final vn3 B0 = new vn3(FontFamily.SANS, 14.0f, 0, 0.0f, 1.3f, 108);
    public static final vn3 C0 = new vn3(FontFamily.SANS, 14.0f, 0, 0.0f, 1.35f, 108);
    public static final vn3 E0 = new vn3(FontFamily.SANS, 15.0f, 0, 0.0f, 1.3f, 108);
    /**
     * F0 repeats mono12W0Lh13, the style subtitle and ROW_COUNT alias.
     */
    public static final vn3 F0 = new vn3(FontFamily.MONO, 12.0f, 0, 0.16f, 1.3f, 36);
}
