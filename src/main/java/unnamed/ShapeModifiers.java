package unnamed;

public abstract class ShapeModifiers {
    public static final TaskRunner defaultShape;

    static {
        ValueFactory config = new ValueFactory((byte) 12);
        defaultShape = new TaskRunner(config, (byte) 0);
    }

    public static final Modifier withBackground(Modifier modifier, Shape shape, long backgroundColor, BorderSpec border, float borderWidth) {
        Modifier base = ModifierCompanion.INSTANCE;
        // A graphics layer is added only for a positive borderWidth.
        Modifier drawn = modifier.then(borderWidth > 0.0f ? GraphicsLayers.graphicsLayer(base, 1.0f, borderWidth, TransformOrigins.center, shape, false, ShadowDefaults.color, ShadowDefaults.color, 524288) : base);
        Modifier borderModifier = base;
        if (border != null) {
            float width = border.width;
            Fill fill = border.fill;
            borderModifier = new BorderElement(width, fill, shape);
        }
        // Clipping is applied last, so the border and background are cut to the shape.
        return Clips.clip(Backgrounds.background(drawn.then(borderModifier), backgroundColor, shape), shape);
    }

    /**
     * Only the surface color is tinted, and only when the consumed flag is true. Any other color
     * is returned unchanged.
     */
    public static final long resolveContentColor(long color, float elevation, Composer compose) {
        Palette scheme = (Palette) compose.consume(PaletteLocals.palette);
        boolean darkTheme = (Boolean) compose.consume(PaletteLocals.tonalElevation);
        long default_ = scheme.surface;
        int tonal = ColorAlpha.tonalLevel;
        if (ColorValues.same(color, default_) && darkTheme) {
            if (DpValues.same(elevation, 0.0f)) {
                return default_;
            }
            // The tint grows with the logarithm of the elevation.
            color = Renderer.compositeOver(ColorAlpha.withAlpha(((float) Math.log(elevation + 1.0f) * 4.5f + 2.0f) / 100.0f, scheme.tint), default_);
        }
        return color;
    }
}
