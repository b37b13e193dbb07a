/*
 * Delays another vectorized animation spec by a fixed offset: the duration grows by the offset,
 * and play times are shifted back by it before reaching the delegate. Until the offset has passed,
 * the spec reports the starting value and velocity without calling the delegate.
 */
package unnamed;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.VectorizedAnimationSpec;
import java.util.Objects;

public final class TimeShiftedTimeline implements VectorizedAnimationSpec {

    public final VectorizedAnimationSpec delegate;
    /**
     * Compared against the play time given to the query methods, which VectorizedAnimationSpec
     * measures in nanoseconds. It is added to durations and subtracted from play times.
     */
    public final long offsetUs;

    public TimeShiftedTimeline(VectorizedAnimationSpec delegate, long offsetUs) {
        this.delegate = delegate;
        this.offsetUs = offsetUs;
    }

    @Override
    public final boolean isInfinite() {
        return delegate.isInfinite();
    }

    @Override
    public final long getDurationNanos(AnimationVector sample, AnimationVector sample2, AnimationVector sample3) {
        VectorizedAnimationSpec delegate = this.delegate;
        // Example: a delegate lasting 300 with an offset of 1000 gives 1300.
        return delegate.getDurationNanos(sample, sample2, sample3) + offsetUs;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal only when the offsets match and the delegates are equal; hashCode combines the
        // same two fields.
        if (obj instanceof TimeShiftedTimeline) {
            TimeShiftedTimeline other = (TimeShiftedTimeline)obj;
            VectorizedAnimationSpec a = other.delegate;
            VectorizedAnimationSpec b = delegate;
            if (other.offsetUs == offsetUs && Objects.equals(a, b)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = delegate.hashCode() * 31;
        Long offset = Long.valueOf(this.offsetUs);
        return hash + offset.hashCode();
    }

    @Override
    public final AnimationVector getVelocityFromNanos(long unit, AnimationVector sample, AnimationVector sample2, AnimationVector sample3) {
        long offset = offsetUs;
        // Positions below the offset fall before the delegate's range, so no delegate call is
        // made. Here the third sample is returned, and getValueFromNanos returns the first. Example:
        // with offset 1000, unit 1500 asks the delegate for 500.
        if (unit < offset) {
            return sample3;
        }
        return delegate.getVelocityFromNanos(unit - offset, sample, sample2, sample3);
    }

    @Override
    public final AnimationVector getValueFromNanos(long unit, AnimationVector sample, AnimationVector sample2, AnimationVector sample3) {
        long offset = offsetUs;
        // Before the offset, the first sample, the initial value, is returned. At exactly the
        // offset, the delegate is asked for play time 0.
        if (unit < offset) {
            return sample;
        }
        return delegate.getValueFromNanos(unit - offset, sample, sample2, sample3);
    }
}
