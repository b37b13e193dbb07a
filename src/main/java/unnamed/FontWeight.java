/*
 * Represents a font weight as an int from 1 to 1000. Shared constants cover the steps from 100 to
 * 900, and the aliases point at those same instances instead of building new ones. Instances order
 * by weight through compareTo. equals and hashCode both use only the weight, so two separately
 * built objects with the same value are equal and hash alike.
 */
package unnamed;

import androidx.compose.ui.text.internal.InlineClassHelperKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FontWeight implements Comparable<FontWeight> {
    public static final FontWeight Normal;
    public static final FontWeight Medium;
    public static final FontWeight SemiBold;
    public static final FontWeight Light;
    public static final FontWeight Regular;
    /**
     * This is the same instance as Medium, so MediumAlias == Medium holds, as do Regular == Normal
     * and DemiBold == SemiBold.
     */
    public static final FontWeight MediumAlias;
    public static final FontWeight DemiBold;
    public static final FontWeight Bold;
    public final int weight;

    static {
        FontWeight weight100 = new FontWeight(100);
        FontWeight weight200 = new FontWeight(200);
        FontWeight weight300 = new FontWeight(300);
        Normal = new FontWeight(400);
        Medium = new FontWeight(500);
        SemiBold = new FontWeight(600);
        FontWeight weight700 = new FontWeight(700);
        FontWeight weight800 = new FontWeight(800);
        FontWeight weight900 = new FontWeight(900);
        // Light is the 300 instance and Bold the 700 instance, both built earlier in this block.
        Light = weight300;
        Regular = Normal;
        MediumAlias = Medium;
        DemiBold = SemiBold;
        Bold = weight700;
        CollectionsKt.listOf(new FontWeight[]{weight100, weight200, weight300, Normal, Medium, SemiBold, weight700, weight800, weight900});
    }

    public FontWeight(int weight) {
        this.weight = weight;
        boolean inRange = false;
        // The valid range is 1 to 1000 inclusive. A value of 0 or 1001 throws
        // IllegalArgumentException. weight is assigned before the check.
        if (1 <= weight && weight < 1001) {
            inRange = true;
        }
        if (!inRange) {
            InlineClassHelperKt.throwIllegalArgumentException("Font weight can be in range [1, 1000]. Current value: " + weight);
        }
    }

    /**
     * Orders by weight alone, so 300 against 700 gives a negative value; a null other throws
     * NullPointerException when its weight is read.
     */
    public final int compareWeight(FontWeight other) {
        return Intrinsics.compare(this.weight, other.weight);
    }

    @Override
    public final int compareTo(FontWeight other) {
        return compareWeight(other);
    }

    /**
     * Two instances are equal whenever their weights match, even if they are different objects.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FontWeight)) {
            return false;
        }
        int otherWeight = ((FontWeight) other).weight;
        return this.weight == otherWeight;
    }

    /**
     * The weight itself serves as the hash, which keeps it consistent with equals comparing only
     * the weight.
     */
    public final int hashCode() {
        return this.weight;
    }

    public final String toString() {
        return "FontWeight(weight=" + this.weight + ")";
    }
}
