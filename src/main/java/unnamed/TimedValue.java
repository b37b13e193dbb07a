package unnamed;

public final class TimedValue extends et4 {
    public int value;

    public TimedValue(long t, int value) {
        super(t);
        this.value = value;
    }

    /**
     * Copies only value. A node of another et4 subtype makes the cast throw.
     */
    @Override
    public final void a(et4 node) {
        value = ((TimedValue) node).value;
    }

    /**
     * Returns a new node at time t carrying the same value.
     */
    @Override
    public final et4 b(long t) {
        return new TimedValue(t, value);
    }
}
