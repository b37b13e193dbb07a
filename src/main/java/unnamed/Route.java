/*
 * Value pair of a via string and an XtreamProvider, with equality, hashing and text built from
 * both; either part may be null.
 */
package unnamed;

import java.util.Objects;

public final class Route {
    public final String via;
    public final XtreamProvider portal;

    /**
     * The constructor takes portal first, while the fields and toString put via first.
     */
    public Route(XtreamProvider portal, String via) {
        this.via = via;
        this.portal = portal;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Route)) return false;
        Route other = (Route) o;

        if (!Objects.equals(via, other.via)) return false;
        if (!Objects.equals(portal, other.portal)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // A null part counts as 0, e.g. via null and a portal hash of 7 give 7.
        int result = (via == null ? 0 : via.hashCode()) * 31;
        result = result + (portal != null ? portal.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "Route(via=" + via + ", portal=" + portal + ")";
    }
}
