/*
 * Guava-style immutable collection that holds a single non-null element, answering size,
 * membership, iteration, list view and array copying from that one field.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;

import java.util.Iterator;

/**
 * Immutable set holding exactly one element.
 */
public final class SingletonImmutableSet extends ImmutableCollection {
  public final transient Object element;

  public SingletonImmutableSet(Object element) {
    // Rejects null with NullPointerException, so element is never null in the methods below.
    element.getClass();
    this.element = element;
  }

  @Override
  public final int size() {
    return 1;
  }

  @Override
  public final boolean contains(Object target) {
    // Uses element.equals, so a null target gives false instead of throwing.
    return element.equals(target);
  }

  @Override
  public final Iterator iterator() {
    return singletonIterator();
  }

  @Override
  public final UnmodifiableIterator singletonIterator() {
    return Iterators.singletonIterator(element);
  }

  @Override
  public final ImmutableList asList() {
    return ImmutableList.of(element);
  }

  @Override
  public final boolean isPartialView() {
    return false;
  }

  @Override
  public final int copyIntoArray(int i, Object[] dst) {
      // Writes at offset i and returns i + 1, the next free slot for a caller filling one array
      // from several collections.
      dst[i] = element;
    return i + 1;
  }

  @Override
  public final int hashCode() {
    // The same value a set's hash would have, since that hash is the sum of its elements' hashes.
    return element.hashCode();
  }

  @Override
  public final String toString() {
    // One element inside brackets, for example "[x]".
    return '[' + element.toString() + ']';
  }
}
