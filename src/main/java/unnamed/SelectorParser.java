/*
 * Holds a parser's mutable state: collected segments, a position and a state byte. It also holds
 * shared splitters on ':' and '*'.
 */
package unnamed;

import com.google.common.base.Splitter;

import java.util.ArrayList;

public final class SelectorParser {
    public final ArrayList segments = new ArrayList();
    public int position;
    public byte state = 0;
    public static final Splitter colonSeparator = Splitter.on(':');
    public static final Splitter starSeparator = Splitter.on('*');
}
