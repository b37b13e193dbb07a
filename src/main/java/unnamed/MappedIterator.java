package unnamed;

import java.util.Iterator;

public final class MappedIterator extends BaseIterator {
    public final Mapper mapper;

    public MappedIterator(Iterator it, Mapper mapper) {
        super(it);
        this.mapper = mapper;
    }

    @Override
    public final Object map(Object a) {
        return this.mapper.apply(a);
    }
}
