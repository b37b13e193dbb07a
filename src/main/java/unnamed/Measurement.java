/*
 * Plain mutable holder with no logic; every field starts at zero until set.
 */
package unnamed;

/** One weighted sample of a sliding window: its order of arrival, its weight and its value. */
public final class Measurement {
    public int sequence;
    public int length;
    public float value;
}
