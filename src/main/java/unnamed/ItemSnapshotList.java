/*
 * Presents loaded items padded by counts of placeholder slots before and after them, so the
 * reported size is the sum of all three. Reads subtract the leading count to reach an item, and
 * any index outside the item window yields null.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.collections.AbstractList;

public final class ItemSnapshotList extends AbstractList<Object> {
    public final int placeholdersAfter;
    public final int placeholdersBefore;
    public final ArrayList items;

    public ItemSnapshotList(ArrayList items, int placeholdersBefore, int placeholdersAfter) {
        super();
        this.placeholdersBefore = placeholdersBefore;
        this.placeholdersAfter = placeholdersAfter;
        this.items = items;
    }

    @Override
    public final int getSize() {
        return this.items.size() + this.placeholdersBefore + this.placeholdersAfter;
    }

    @Override
    public final Object get(int index) {
        int before = this.placeholdersBefore;
        // Leading and trailing placeholders read as null
        if (index < 0 || index >= before) {
            ArrayList arrayList = this.items;
            // An index maps into items only inside [before, before + items.size()). With 2
            // leading, 3 items and 1 trailing, the size is 6, index 3 reads items.get(1), and
            // indexes 0, 1 and 5 return null.
            if (index < arrayList.size() + before && before <= index) {
                return arrayList.get(index - before);
            }
            int size = arrayList.size() + before;
            if (index >= getSize() || size > index) {
                StringBuilder builder = new StringBuilder("Illegal attempt to access index ").append(index).append(" in ItemSnapshotList of size ");
                builder.append(getSize());
                return null;
            }
        }
        return null;
    }
}
