/*
 * Lookup table from a ContentKind's ordinal to the branch number that a switch over it takes.
 */
package unnamed;

/** The branch of each ContentKind in the rails' count label: 1 channels, 2 films, 3 series. */
public final class ContentKindSwitch {
    public static final int[] $SwitchMap$unnamed$MediaType = new int[ContentKind.values().length];

    static {
        // Kinds not set here keep the int default 0, which a switch over this table sends to its
        // default case.
        $SwitchMap$unnamed$MediaType[ContentKind.CHANNELS.ordinal()] = 1;
        $SwitchMap$unnamed$MediaType[ContentKind.FILMS.ordinal()] = 2;
        $SwitchMap$unnamed$MediaType[ContentKind.SERIES.ordinal()] = 3;
    }

    private ContentKindSwitch() {
    }
}
