package unnamed;

import androidx.compose.runtime.CompositionLocalMap;

import kotlin.jvm.functions.Function0;

/**
 * The composer under the screens' name UiComposer: the fields and calls of Composer, the one
 * class that implements them, as the screens read them.
 */
public abstract class UiComposer extends fk1 {
    public boolean inserting;
    public long compositeKeyHash;
    public long compoundHash;
    public int compoundKeyHash;

    public abstract boolean shouldExecute(int flags, boolean parametersChanged);

    /** Compose's changed(Object), as the lock settings name it. */
    public boolean changedValue(Object value) {
        return changed(value);
    }

    public abstract boolean changedBoolean(boolean value);

    public abstract boolean changedInt(int value);

    public abstract boolean changedFloat(float value);

    public abstract boolean changedLong(long value);

    public abstract void endGroup(boolean isNode);

    public abstract void endReplaceableGroup(boolean isNode);

    public abstract void createNodeWith(Function0<?> factory);

    public abstract DensityScope currentLocals();

    /** The locals given to a layout node (currentLocals). */
    public final DensityScope densityScope() {
        return currentLocals();
    }

    /** Ends a group: a node when isNode (endGroup). */
    public final void end(boolean isNode) {
        endGroup(isNode);
    }

    public final void skipUntilGroupEnd() {
        skipToGroupEnd();
    }

    /** Opens a group keyed by a data key (startMovableGroup). */
    public void startGroupWithKey(int key, Object dataKey) {
        startMovableGroup(key, dataKey);
    }

    public abstract CompositionLocalMap currentCompositionLocalMap();

    public abstract boolean defaultsInvalid();

    @Override
    public abstract Composer startRestartGroup(int key);

    @Override
    public abstract RecomposeScope endRestartGroup();

    // The detail page's and the sheets' names for the same calls.
    public final boolean shouldCompose(int flags, boolean parametersChanged) {
        return shouldExecute(flags, parametersChanged);
    }

    public final void startGroup(int key) {
        startReplaceGroup(key);
    }

    public final void startReusableGroup() {
        startReusableNode();
    }

    public final void skipGroup() {
        skipToGroupEnd();
    }

    // ComposeLambda2's names.
    public final boolean shouldUpdate(int flags, boolean parametersChanged) {
        return shouldExecute(flags, parametersChanged);
    }

    public final void beginNode() {
        startReusableNode();
    }

    public abstract Object nextSlot();

    public final void updateSlot(Object value) {
        updateRememberedValue(value);
    }

    public final LocalValues currentCompositionLocalScope() {
        return currentLocals();
    }
}
