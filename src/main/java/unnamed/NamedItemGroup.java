/*
 * Holds a name and a list of items with value equality: two groups are equal when their names and
 * lists are equal, and hashCode combines them as the items hash plus 31 times the name hash.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

public final class NamedItemGroup {
    public final String name;
    public final java.util.ArrayList items;

    public NamedItemGroup(final String name, final java.util.ArrayList items) {
        // Throws NullPointerException on a null name before any field is set.
        name.getClass();
        this.name = name;
        this.items = items;
    }

    public final boolean equals(final Object o) {
        boolean b = true;
        if (this != o) {
            if (o instanceof NamedItemGroup) {
                final NamedItemGroup group = (NamedItemGroup) o;
                b = (Objects.equals(this.name, group.name) && this.items.equals(group.items) && b);
            } else {
                b = false;
            }
        }
        return b;
    }

    public final int hashCode() {
        return this.items.hashCode() + this.name.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "Group(name=" + this.name + ", items=" + this.items + ")";
    }
}
