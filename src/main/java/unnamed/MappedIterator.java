/*
 * Implements map by passing each value to the Guava Function held in mapper and returning its
 * result. The wrapped iterator goes to BaseIterator's constructor.
 */
package unnamed;

import com.google.common.base.Function;

import java.util.Iterator;

public final class MappedIterator extends BaseIterator {
    public final Function mapper;

    public MappedIterator(Iterator it, Function mapper) {
        super(it);
        this.mapper = mapper;
    }

    @Override
    public final Object map(Object a) {
        return this.mapper.apply(a);
    }
}
