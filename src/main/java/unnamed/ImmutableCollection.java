/*
 * Declares, over AbstractCollection, what each immutable collection must supply: an unmodifiable
 * iterator, a list view, whether it is a partial view, and a copy into an array from an offset.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableIterator;

import java.util.AbstractCollection;

/** Base of the immutable collections: their iterator, list view and array copy. */
public abstract class ImmutableCollection extends AbstractCollection {

    public abstract UnmodifiableIterator singletonIterator();

    public abstract ImmutableList asList();

    public abstract boolean isPartialView();

    public abstract int copyIntoArray(int offset, Object[] dst);
}
