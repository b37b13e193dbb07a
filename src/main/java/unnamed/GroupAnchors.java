/*
 * Maps group indices to anchors; get(int) boxes the index and returns null for a group with no
 * entry.
 */
package unnamed;

import java.util.HashMap;

/** Source information by group index. */
public final class GroupAnchors extends HashMap<Integer, GroupAnchor> {
    public Object get(int group) {
        return super.get(group);
    }
}
