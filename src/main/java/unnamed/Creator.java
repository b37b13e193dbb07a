/*
 * Single-method factory that produces a g71 from a PoolConnection.
 */
package unnamed;

public interface Creator {
    g71 create(PoolConnection poolConnection);
}
