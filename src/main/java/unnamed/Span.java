package unnamed;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Serves one of two roles, chosen by constructor: a staggered-grid span holding child views, or a
 * weighted sample window holding Measurements. Each method casts owner and views for one role
 * only.
 */
public final class Span {
    public static final Comparator sequenceComparator = (a, b) -> ((Measurement) a).sequence - ((Measurement) b).sequence;
    public static final Comparator valueComparator = (a, b) -> Float.compare(((Measurement) a).value, ((Measurement) b).value);
    public final Object owner;
    public final Object views;
    public int cachedStart;
    public int cachedEnd;
    public int totalLength;
    public int poolSize;

    // Layout span: owner is the layout manager, views its children, poolSize holds the span index
    public Span(StaggeredGridLayoutManager owner, int index) {
        this.owner = owner;
        this.views = new ArrayList<>();
        this.cachedStart = Integer.MIN_VALUE;
        this.cachedEnd = Integer.MIN_VALUE;
        this.totalLength = 0;
        this.poolSize = index;
    }

    /**
     * Appends a weighted sample and trims the window to 2000 units. In this role cachedStart
     * records the last sort (1 ascending, 0 descending, -1 none), cachedEnd is the next sequence
     * number and poolSize counts spare Measurements in owner.
     */
    public void addMeasurement(float value, int length) {
        Measurement[] pool = (Measurement[]) owner;
        ArrayList list = (ArrayList) views;
        // Sorts only when the last sort was not ascending; the entry appended below does not
        // trigger another sort.
        if (cachedStart != 1) {
            Collections.sort(list, sequenceComparator);
            cachedStart = 1;
        }
        int used = poolSize;
        Measurement m;
        if (used > 0) {
            // A pooled Measurement is reused; all three of its fields are overwritten below.
            m = pool[--poolSize];
        } else {
            m = new Measurement();
        }
        m.sequence = cachedEnd++;
        m.length = length;
        m.value = value;
        list.add(m);
        totalLength += length;
        // keep at most 2000 units of weight, trimming the oldest entries
        int threshold;
        while ((threshold = totalLength) > 2000) {
            // Example: a total of 2020 gives an excess of 20. An oldest entry of 50 shrinks to 30,
            // while one of 15 is removed and the loop trims 5 more.
            int excess = threshold - 2000;
            Measurement oldest = (Measurement) list.get(0);
            int oldLen = oldest.length;
            if (oldLen <= excess) {
                totalLength -= oldLen;
                list.remove(0);
                // At most 5 spares are kept, matching the pool array's size; further removed
                // entries are dropped.
                if (poolSize < 5) {
                    pool[poolSize++] = oldest;
                }
            } else {
                oldest.length = oldLen - excess;
                totalLength -= excess;
            }
        }
    }

    /**
     * Precondition: views is non-empty. Reads the end of the last child through the manager's orientation helper.
     */
    public final void updateCachedEnd() {
        ArrayList list = (ArrayList) views;
        View view = (View) list.get(list.size() - 1);
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        cachedEnd = orientation((StaggeredGridLayoutManager) owner).getDecoratedEnd(view);
        // the child must carry layout params
        params.getClass();
    }

    /**
     * Resetting both caches to MIN_VALUE makes getStart and getEnd measure again; poolSize is left
     * as it is.
     */
    public final void clear() {
        ((ArrayList) views).clear();
        cachedStart = Integer.MIN_VALUE;
        cachedEnd = Integer.MIN_VALUE;
        totalLength = 0;
    }

    /**
     * When the manager lays out in reverse, the scan runs from the last child backwards.
     */
    public final int findFirstVisible() {
        boolean reverse = ((StaggeredGridLayoutManager) owner).getReverseLayout();
        ArrayList list = (ArrayList) views;
        return reverse ? findVisiblePosition(list.size() - 1, -1) : findVisiblePosition(0, list.size());
    }

    /**
     * Mirror of findFirstVisible: in reverse layout, the scan runs from the first child forwards.
     */
    public final int findLastVisible() {
        boolean reverse = ((StaggeredGridLayoutManager) owner).getReverseLayout();
        ArrayList list = (ArrayList) views;
        return reverse ? findVisiblePosition(0, list.size()) : findVisiblePosition(list.size() - 1, -1);
    }

    /**
     * Walks views from start toward end, exclusive. Returns the adapter position of the first
     * child that overlaps the range from the start to the end after padding and extends past at least one edge, or -1. With
     * range 0..100, a child at 90..120 qualifies and one at 10..50 does not.
     */
    public final int findVisiblePosition(int start, int end) {
        StaggeredGridLayoutManager mgr = (StaggeredGridLayoutManager) owner;
        int homeEnd = orientation(mgr).getStartAfterPadding();
        int boundedEnd = orientation(mgr).getEndAfterPadding();
        int dir = end > start ? 1 : -1;
        for (int i = start; i != end; i += dir) {
            View child = (View) ((ArrayList) views).get(i);
            int childStart = orientation(mgr).getDecoratedStart(child);
            int childEnd = orientation(mgr).getDecoratedEnd(child);
            boolean fullyVisible = childStart <= boundedEnd;
            boolean partiallyVisible = childEnd >= homeEnd;
            if (fullyVisible && partiallyVisible) {
                if (childStart < homeEnd || childEnd > boundedEnd) {
                    return mgr.getPosition(child);
                }
            }
        }
        return -1;
    }

    /**
     * MIN_VALUE marks an empty cache. An empty span returns notFound without caching it.
     */
    public final int getEnd(int notFound) {
        if (cachedEnd != Integer.MIN_VALUE) {
            return cachedEnd;
        }
        if (((ArrayList) views).size() == 0) {
            return notFound;
        }
        updateCachedEnd();
        return cachedEnd;
    }

    /**
     * Returns the last child of an unbroken run of focusable children, read from the front of
     * views when direction is -1 and from the back otherwise. The run stops at the first
     * unfocusable child or at a child at or past position start; the comparison flips in reverse
     * layout. Returns null when the run is empty.
     */
    public final View findFocusable(int start, int direction) {
        View found = null;
        StaggeredGridLayoutManager mgr = (StaggeredGridLayoutManager) owner;
        ArrayList list = (ArrayList) views;
        int bound;
        if (direction == -1) {
            int n = list.size();
            for (int i = 0; i < n; i++) {
                View child = (View) list.get(i);
                boolean pastPosition;
                if (mgr.getReverseLayout() && mgr.getPosition(child) <= start) {
                    pastPosition = true;
                } else if (mgr.getReverseLayout()) {
                    pastPosition = false;
                } else if (mgr.getPosition(child) >= start) {
                    pastPosition = true;
                } else {
                    pastPosition = false;
                }
                if (pastPosition) {
                    break;
                }
                if (child.hasFocusable()) {
                    found = child;
                } else {
                    break;
                }
            }
            return found;
        } else {
            bound = list.size() - 1;
            for (int i = bound; i >= 0; i--) {
                View child = (View) list.get(i);
                boolean pastPosition;
                if (mgr.getReverseLayout() && mgr.getPosition(child) >= start) {
                    pastPosition = true;
                } else if (mgr.getReverseLayout()) {
                    pastPosition = false;
                } else if (mgr.getPosition(child) <= start) {
                    pastPosition = true;
                } else {
                    pastPosition = false;
                }
                if (pastPosition) {
                    break;
                }
                if (child.hasFocusable()) {
                    found = child;
                } else {
                    break;
                }
            }
            return found;
        }
    }

    /**
     * Weighted median: the value of the first entry, in valueComparator order, whose running
     * length reaches half the total. Lengths 3, 1, 4 give a total of 8 and a target of 4, so the
     * second entry's value is returned. Returns NaN when empty.
     */
    public final float getPercentileValue() {
        ArrayList list = (ArrayList) views;
        if (cachedStart != 0) {
            Collections.sort(list, valueComparator);
            cachedStart = 0;
        }
        float target = totalLength * 0.5f;
        int cumulative = 0;
        for (int i = 0; i < list.size(); i++) {
            Measurement m = (Measurement) list.get(i);
            cumulative += m.length;
            if (cumulative >= target) {
                return m.value;
            }
        }
        return list.isEmpty() ? Float.NaN : ((Measurement) list.get(list.size() - 1)).value;
    }

    /**
     * Same caching rule as getEnd, measuring the first child's start.
     */
    public final int getStart(int notFound) {
        ArrayList list = (ArrayList) views;
        int cached = cachedStart;
        if (cached != Integer.MIN_VALUE) {
            return cached;
        }
        if (list.size() == 0) return notFound;
        View view = (View) list.get(0);
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        StaggeredGridLayoutManager mgr = (StaggeredGridLayoutManager) owner;
        cachedStart = orientation(mgr).getDecoratedStart(view);
        // the child must carry layout params
        params.getClass();
        return cachedStart;
    }

    public Span(int cachedStart, ArrayList views, int cachedEnd, int totalLength, int poolSize, String owner) {
        this.cachedStart = cachedStart;
        this.views = views;
        this.cachedEnd = cachedEnd;
        this.totalLength = totalLength;
        this.poolSize = poolSize;
        this.owner = owner;
    }

    /**
     * Measurement window: owner is a pool with room for five spare Measurements; cachedStart -1
     * means no sort yet.
     */
    public Span() {
        super();
        this.owner = new Measurement[5];
        this.views = new ArrayList();
        this.cachedStart = -1;
    }

    // The manager's helper for its orientation: starts and ends of children and of the padded area.
    private static OrientationHelper orientation(StaggeredGridLayoutManager mgr) {
        return OrientationHelper.createOrientationHelper(mgr, mgr.getOrientation());
    }
}
