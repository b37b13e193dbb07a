/*
 * Value key made of a name and three maps. Equality and hashing go by content, so equal keys match
 * in hash-based collections.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Objects;

public final class MapSetKey {
    public final String name;
    public final ImmutableMap firstMap;
    public final ImmutableMap secondMap;
    public final ImmutableMap thirdMap;

    /**
     * Each map is copied into an ImmutableMap, so later changes to the passed HashMaps do not
     * affect the key. copyOf throws on a null map, key or value, while name may be null.
     */
    public MapSetKey(String name, HashMap firstMap, HashMap secondMap, HashMap thirdMap) {
        this.name = name;
        this.firstMap = ImmutableMap.copyOf(firstMap);
        this.secondMap = ImmutableMap.copyOf(secondMap);
        this.thirdMap = ImmutableMap.copyOf(thirdMap);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapSetKey)) {
            return false;
        }
        MapSetKey other = (MapSetKey) obj;
        if (Objects.equals(this.name, other.name) && this.firstMap.equals(other.firstMap) && this.secondMap.equals(other.secondMap) && this.thirdMap.equals(other.thirdMap)) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, so equal keys get equal hashes.
        return Objects.hash(new Object[]{this.name, this.firstMap, this.secondMap, this.thirdMap});
    }
}
