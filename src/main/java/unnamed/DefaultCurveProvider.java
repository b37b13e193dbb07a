package unnamed;

public final class DefaultCurveProvider implements CurveProvider {

    public static final DefaultCurveProvider INSTANCE = new DefaultCurveProvider();

    public static final RangeCurve DEFAULT_CURVE = new RangeCurve(1.0f, 1500.0f);

    @Override
    public final Curve get(int index) {
        return DEFAULT_CURVE;
    }
}
