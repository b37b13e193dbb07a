package unnamed;

public final class SourceHolder {
    /**
     * Set once in the constructor and never reassigned.
     */
    public final Source source;

    public SourceHolder(final Source source) {
        this.source = source;
    }
}
