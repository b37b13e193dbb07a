/*
 * Passes weight and fill unchanged to WeightModifier and adds nothing.
 */
package unnamed;

/** The layout weight of a row's or column's child under the channel sheet's name: the weight modifier. */
public final class LayoutWeight extends WeightModifier {
    public LayoutWeight(float weight, boolean fill) {
        super(weight, fill);
    }
}
