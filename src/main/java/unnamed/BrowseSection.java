/*
 * Ties each browse tab to a Section. Note that FILMS maps to Section.MOVIES and MY_LIST to
 * Section.MYLIST.
 */
package unnamed;

import java.util.Arrays;

/**
 * The browse screen's tabs, one per section in the section's order; GUIDE is the tab the guide
 * screen marks (Live TV). ENTRIES walks them in order.
 */
public enum BrowseSection {
    HOME(Section.HOME),
    LIVE(Section.LIVE),
    FILMS(Section.MOVIES),
    SERIES(Section.SERIES),
    MY_LIST(Section.MYLIST);

    /**
     * Built during enum initialisation from values(), so it walks the constants in declaration
     * order.
     */
    public static final SectionIterable ENTRIES = new SectionIterable(Arrays.asList(values()));
    /**
     * An alias, not a separate constant: GUIDE == LIVE holds.
     */
    public static final BrowseSection GUIDE = LIVE;

    public final Section section;

    BrowseSection(Section section) {
        this.section = section;
    }
}
