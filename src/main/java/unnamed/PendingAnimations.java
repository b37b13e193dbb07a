/*
 * Holds a list animator's queued work: four pending lists filled before a run, the batch lists
 * that group work started from them, and the shared timings, which default to 120 for duration and
 * 250 for both delays. There is no logic here, and every list is final, so a list is emptied and
 * refilled in place rather than replaced.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The item animations of a list waiting for the next run (removals, moves, changes, adds), the
 * batches started and not yet finished, and their durations.
 */
public final class PendingAnimations {
    public long duration = 120L;
    public long moveDelay = 250L;
    public long changeDelay = 250L;
    public final ArrayList<AnimatedItem> removals = new ArrayList<>();
    public final ArrayList<MoveInfo> moves = new ArrayList<>();
    public final ArrayList<ChangeInfo> changes = new ArrayList<>();
    public final ArrayList<AnimatedItem> adds = new ArrayList<>();
    public final ArrayList<AnimatedItem> removing = new ArrayList<>();
    public final ArrayList<ArrayList<MoveInfo>> moveBatches = new ArrayList<>();
    public final ArrayList<ArrayList<ChangeInfo>> changeBatches = new ArrayList<>();
    public final ArrayList<ArrayList<AnimatedItem>> addBatches = new ArrayList<>();
}
