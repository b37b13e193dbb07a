package unnamed;

/** What a Creator builds from a PoolConnection; the code calls none of its members. */
public interface g71 {
}
