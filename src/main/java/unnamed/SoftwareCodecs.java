package unnamed;

import java.util.List;

public abstract class SoftwareCodecs {

    /**
     * Codec name prefixes, each ending with its dot.
     */
    public static final List softwarePrefixes = bx2.i0(new String[]{"OMX.google.", "c2.android."});
}
