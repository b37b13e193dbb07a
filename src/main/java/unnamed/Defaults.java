package unnamed;

public interface Defaults {
    /**
     * One shared instance, created once when the interface initialises.
     */
    public static final IndexedLambda DEFAULT = new IndexedLambda((byte) 21);
}
