package unnamed;

import java.util.ArrayList;

public final class SelectorParser {
    public final ArrayList segments = new ArrayList();
    public int position;
    public byte state = 0;
    /**
     * Both separators are static, so all parser instances share them.
     */
    public static final Separator colonSeparator = Separator.on(':');
    public static final Separator starSeparator = Separator.on('*');
}
