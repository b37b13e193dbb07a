package unnamed;

/**
 * Wraps a timeline and moves it by offsetUs. Durations grow by the offset, and positions shrink by
 * it before they reach the delegate.
 */
public final class TimeShiftedTimeline implements Timeline {

    public final Timeline delegate;
    public final long offsetUs;

    public TimeShiftedTimeline(Timeline delegate, long offsetUs) {
        this.delegate = delegate;
        this.offsetUs = offsetUs;
    }

    @Override
    public final boolean isReady() {
        return delegate.isReady();
    }

    @Override
    public final long getDurationUs(Sample sample, Sample sample2, Sample sample3) {
        Timeline delegate = this.delegate;
        return delegate.getDurationUs(sample, sample2, sample3) + offsetUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TimeShiftedTimeline) {
            TimeShiftedTimeline other = (TimeShiftedTimeline)obj;
            Timeline a = other.delegate;
            Timeline b = delegate;
            if (other.offsetUs == offsetUs && ComposeUtils.equal(a, b)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // hashCode uses the same two fields as equals, so equal wrappers hash alike.
        int hash = delegate.hashCode() * 31;
        Long offset = Long.valueOf(this.offsetUs);
        return hash + offset.hashCode();
    }

    @Override
    public final Sample getSampleBefore(long unit, Sample sample, Sample sample2, Sample sample3) {
        long offset = offsetUs;
        // Positions below the offset fall before the delegate's range, so no delegate call is
        // made. Here the third sample is returned, and getSampleAfter returns the first. Example:
        // with offset 1000, unit 1500 asks the delegate for 500.
        if (unit < offset) {
            return sample3;
        }
        return delegate.getSampleBefore(unit - offset, sample, sample2, sample3);
    }

    @Override
    public final Sample getSampleAfter(long unit, Sample sample, Sample sample2, Sample sample3) {
        long offset = offsetUs;
        if (unit < offset) {
            return sample;
        }
        return delegate.getSampleAfter(unit - offset, sample, sample2, sample3);
    }
}
