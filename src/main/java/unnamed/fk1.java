/*
 * Gives Compose's Composer calls the short names that the shared components call. Each method
 * forwards to one Composer call and adds nothing but casts and wrappers. Calls must pair as
 * Compose requires: X with r, W with p(false), Z with p(true), and S with q.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalMap;

/**
 * The composer under the shared components' name fk1: Compose's Composer calls under their short
 * names, and the fields S (inserting) and T (the composite key hash) that Composer keeps in step.
 */
public abstract class fk1 implements androidx.compose.runtime.Composer {
    public boolean S;
    public long T;

    public final fk1 X(int key) {
        startRestartGroup(key);
        return this;
    }

    /**
     * A null result stays null through the cast, and any non-null scope must be a y44 or the cast
     * throws.
     */
    public final y44 r() {
        return (y44) endRestartGroup();
    }

    /**
     * The arguments reach shouldExecute in swapped order, so here the flags come first.
     */
    public final boolean N(int flags, boolean parametersChanged) {
        return shouldExecute(parametersChanged, flags);
    }

    public final void Q() {
        skipToGroupEnd();
    }

    public final void W(int key) {
        startReplaceGroup(key);
    }

    /** Ends the node opened by Z when isNode, else a replace group. */
    public final void p(boolean isNode) {
        if (isNode) {
            endNode();
        } else {
            endReplaceGroup();
        }
    }

    public final void S() {
        startDefaults();
    }

    public final void q() {
        endDefaults();
    }

    public final boolean x() {
        return getDefaultsInvalid();
    }

    public final boolean f(Object value) {
        return changed(value);
    }

    /**
     * Unlike f, this compares by identity instead of by equals.
     */
    public final boolean h(Object value) {
        return changedInstance(value);
    }

    public final boolean e(long value) {
        return changed(value);
    }

    public final boolean g(boolean value) {
        return changed(value);
    }

    public final Object j(g21 local) {
        return consume(local.local);
    }

    public final rl3 l() {
        return new rl3(getCurrentCompositionLocalMap());
    }

    public final void Z() {
        startReusableNode();
    }

    /**
     * After Z, Compose expects exactly one of two calls: k, which runs createNode while inserting,
     * or i0, which runs useNode otherwise.
     */
    public final void k(ax0 factory) {
        createNode(factory);
    }

    public final void i0() {
        useNode();
    }

    /**
     * Returns Compose's Composer.Empty marker when nothing is remembered at this slot yet; f0 then
     * stores the value.
     */
    public final Object K() {
        return rememberedValue();
    }

    public final void f0(Object value) {
        updateRememberedValue(value);
    }

    /** A group keyed by a value, kept with its slots when its position moves. */
    public final void U(int key, Object dataKey) {
        startMovableGroup(key, dataKey);
    }
}
