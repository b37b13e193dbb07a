/*
 * Plain mutable state with no logic; callers read and set both fields directly.
 */
package unnamed;

/** A list view's side of its item animations: its animator and whether a run of it is posted. */
public final class ItemAnimatorHost {
    public PendingAnimations mItemAnimator;
    public boolean mPostedAnimatorRunner;
}
