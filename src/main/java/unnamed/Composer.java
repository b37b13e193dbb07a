/*
 * Wraps the Compose runtime's composer so that the screens' generated code can call it under the
 * code's own method names as well as the standard ones. Composer.of finds or creates the single
 * wrapper of a real composer in a weak map, and every call is then passed straight to the real
 * one. After each call that opens, ends or skips a group, or starts or ends providers, sync copies
 * the real composer's inserting flag and key hashes into the public fields that the screens read.
 * Those fields are therefore only current after such a call. consume also swaps three of the
 * code's composition locals for wrappers around Compose's own locals.
 */
package unnamed;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.CancellationHandle;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.tooling.CompositionData;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.WeakHashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The code's composer (also named UiComposer and fk1 in the screens): Compose's Composer, handing
 * each call to the real composer it wraps, one wrapper per real composer. It adds the code's
 * other names for the same calls (here and in UiComposer and fk1, its other names, which it
 * extends) and keeps the fields that the screens read (inserting, compositeKeyHash) in step with
 * the real composer after each group call.
 */
public final class Composer extends UiComposer {
    /**
     * Keys are held weakly, and each value only through a WeakReference. A strong value would keep
     * its real composer reachable through the real field, and the entry would never be dropped.
     * All access synchronizes on the map, since WeakHashMap is not thread-safe.
     */
    private static final WeakHashMap<androidx.compose.runtime.Composer, WeakReference<Composer>> wrappers = new WeakHashMap<>();

    public final androidx.compose.runtime.Composer real;

    private Composer(androidx.compose.runtime.Composer real) {
        this.real = real;
        // Fills the mirrored fields at once, so a fresh wrapper never shows default values.
        sync();
    }

    /** The wrapper of a composer that the runtime hands in. */
    public static Composer of(androidx.compose.runtime.Composer composer) {
        // The runtime may hand in a wrapper already, since this class is a Composer subtype; it is
        // re-synced and returned rather than wrapped a second time.
        if (composer instanceof Composer) {
            Composer wrapper = (Composer) composer;
            wrapper.sync();
            return wrapper;
        }
        synchronized (wrappers) {
            WeakReference<Composer> ref = wrappers.get(composer);
            Composer wrapper = ref == null ? null : ref.get();
            // A null ref means no wrapper was made yet; a cleared ref means the old one was
            // collected. The replacement loses nothing, because all its state is read from the
            // real composer.
            if (wrapper == null) {
                wrapper = new Composer(composer);
                wrappers.put(composer, new WeakReference<>(wrapper));
            } else {
                wrapper.sync();
            }
            return wrapper;
        }
    }

    /**
     * Every alias field gets either the inserting flag or the composite key hash; only
     * compoundKeyHash comes from the real composer's own compound hash. For example, if
     * getCompositeKeyHashCode returns 7, then compositeKeyHash, compoundHash, keyHash and
     * currentKey all read 7 until the next group call.
     */
    private void sync() {
        this.inserting = real.getInserting();
        this.compositeKeyHash = real.getCompositeKeyHashCode();
        this.compoundKeyHash = real.getCompoundKeyHash();
        this.compoundHash = compositeKeyHash;
        this.S = inserting;
        this.T = compositeKeyHash;
        this.keyHash = compositeKeyHash;
        this.currentKey = compositeKeyHash;
    }

    // The settings sections' names for the key hash, the checks and the remembered slots.
    public long keyHash;
    public long currentKey;

    public final void skipRemaining() {
        skipToGroupEnd();
    }

    /**
     * Returns ComposerCompanion.Empty when the slot holds no value yet. storeSlot must then follow
     * with the computed value, or the slot still holds Empty next time.
     */
    public final Object nextSlot() {
        return real.rememberedValue();
    }

    public final void storeSlot(Object value) {
        real.updateRememberedValue(value);
    }

    // The code's other names for the same calls.

    public final boolean shouldExecute(int flags, boolean parametersChanged) {
        // Takes its arguments in the opposite order to Compose's shouldExecute and swaps them
        // back; callers pass the force bit first.
        return real.shouldExecute(parametersChanged, flags);
    }

    public final boolean changedValue(Object value) {
        // Uses changedInstance, which compares by reference, while changed(Object) compares with
        // equals.
        return real.changedInstance(value);
    }

    public final void updateValue(Object value) {
        real.updateRememberedValue(value);
    }

    /** Opens a movable group keyed by dataKey, so that its slots follow the key when a list reorders. */
    @Override
    public final void startGroupWithKey(int key, Object dataKey) {
        // Same call as startMovableGroup, so it must be closed with endMovableGroup.
        real.startMovableGroup(key, dataKey);
        sync();
    }

    public final boolean changedBoolean(boolean value) {
        return real.changed(value);
    }

    public final boolean changedInt(int value) {
        return real.changed(value);
    }

    public final boolean changedFloat(float value) {
        return real.changed(value);
    }

    public final boolean changedLong(long value) {
        return real.changed(value);
    }

    /** Ends a group: the node opened by startReusableNode when isNode, else a replace group. */
    public final void endGroup(boolean isNode) {
        // isNode must match what was opened. True pairs with startNode, startReusableNode or the
        // no-argument startRestartGroup; false pairs with startReplaceGroup. A mismatch leaves the
        // real composer's group stack unbalanced.
        if (isNode) {
            real.endNode();
        } else {
            real.endReplaceGroup();
        }
        sync();
    }

    /**
     * With false this closes a replace group, not one opened by startReplaceableGroup; the
     * no-argument endReplaceableGroup closes those.
     */
    public final void endReplaceableGroup(boolean isNode) {
        endGroup(isNode);
    }

    public final void createNodeWith(Function0<?> factory) {
        // Like useNode and the slot and change calls, it is not followed by sync, so the mirrored
        // fields stay as the last group call set them.
        createNode(factory);
    }

    public final DensityScope currentLocals() {
        // Builds a new DensityScope over the current composition-local map on every call; nothing
        // is cached.
        return new DensityScope(real.getCurrentCompositionLocalMap());
    }

    /** The groups editor's name for the composition locals. */
    public final DensityScope currentDensity() {
        return currentLocals();
    }

    public final DensityScopeImpl getDensity() {
        return new DensityScopeImpl(real.getCurrentCompositionLocalMap());
    }

    /** Opens a reusable node group (startReusableNode). */
    public final void startRestartGroup() {
        // This opens a reusable node, not a restart group, so it must be closed with endNode or
        // endGroup(true) and yields no RecomposeScope.
        real.startReusableNode();
        sync();
    }

    public final CompositionLocalMap currentCompositionLocalMap() {
        return real.getCurrentCompositionLocalMap();
    }

    public final boolean defaultsInvalid() {
        return real.getDefaultsInvalid();
    }

    // Compose's Composer, handed on.

    @Override
    public Applier<?> getApplier() {
        return real.getApplier();
    }

    @Override
    public boolean getInserting() {
        return real.getInserting();
    }

    @Override
    public boolean getSkipping() {
        return real.getSkipping();
    }

    @Override
    public boolean getDefaultsInvalid() {
        return real.getDefaultsInvalid();
    }

    @Override
    public androidx.compose.runtime.RecomposeScope getRecomposeScope() {
        return real.getRecomposeScope();
    }

    @Override
    public Object getRecomposeScopeIdentity() {
        return real.getRecomposeScopeIdentity();
    }

    @Override
    public int getCompoundKeyHash() {
        return real.getCompoundKeyHash();
    }

    @Override
    public long getCompositeKeyHashCode() {
        return real.getCompositeKeyHashCode();
    }

    @Override
    public void startReplaceableGroup(int key) {
        // Every group-opening and group-closing call re-syncs, because these calls change the
        // insert state and key hash that the mirrored fields hold.
        real.startReplaceableGroup(key);
        sync();
    }

    @Override
    public void endReplaceableGroup() {
        real.endReplaceableGroup();
        sync();
    }

    @Override
    public void startReplaceGroup(int key) {
        real.startReplaceGroup(key);
        sync();
    }

    @Override
    public void endReplaceGroup() {
        real.endReplaceGroup();
        sync();
    }

    @Override
    public void startMovableGroup(int key, Object dataKey) {
        real.startMovableGroup(key, dataKey);
        sync();
    }

    @Override
    public void endMovableGroup() {
        real.endMovableGroup();
        sync();
    }

    @Override
    public void startDefaults() {
        real.startDefaults();
        sync();
    }

    @Override
    public void endDefaults() {
        real.endDefaults();
        sync();
    }

    @Override
    public Composer startRestartGroup(int key) {
        // Returns this wrapper rather than the real composer, so the generated code keeps calling
        // through the code's names.
        real.startRestartGroup(key);
        sync();
        return this;
    }

    /** The real scope, wrapped so that the code can set the block that restarts it. */
    @Override
    public RecomposeScope endRestartGroup() {
        // The real composer returns null when the group needs no restart. A new wrapper is made on
        // each call, so two calls never give the same RecomposeScope object.
        ScopeUpdateScope scope = real.endRestartGroup();
        sync();
        return scope == null ? null : new RecomposeScope(scope);
    }

    @Override
    public void insertMovableContent(MovableContent<?> value, Object parameter) {
        real.insertMovableContent(value, parameter);
    }

    @Override
    public void insertMovableContentReferences(List<Pair<MovableContentStateReference, MovableContentStateReference>> references) {
        real.insertMovableContentReferences(references);
    }

    @Override
    public void sourceInformation(String sourceInformation) {
        real.sourceInformation(sourceInformation);
    }

    @Override
    public void sourceInformationMarkerStart(int key, String sourceInformation) {
        real.sourceInformationMarkerStart(key, sourceInformation);
    }

    @Override
    public void sourceInformationMarkerEnd() {
        real.sourceInformationMarkerEnd();
    }

    @Override
    public void skipToGroupEnd() {
        real.skipToGroupEnd();
        sync();
    }

    @Override
    public void deactivateToEndGroup(boolean changed) {
        real.deactivateToEndGroup(changed);
        sync();
    }

    @Override
    public void skipCurrentGroup() {
        real.skipCurrentGroup();
        sync();
    }

    @Override
    public void startNode() {
        real.startNode();
        sync();
    }

    @Override
    public void startReusableNode() {
        real.startReusableNode();
        sync();
    }

    @Override
    public <T> void createNode(Function0<? extends T> factory) {
        real.createNode(factory);
    }

    @Override
    public void useNode() {
        real.useNode();
    }

    @Override
    public void endNode() {
        real.endNode();
        sync();
    }

    @Override
    public void startReusableGroup(int key, Object dataKey) {
        real.startReusableGroup(key, dataKey);
        sync();
    }

    @Override
    public void endReusableGroup() {
        real.endReusableGroup();
        sync();
    }

    @Override
    public void disableReusing() {
        real.disableReusing();
    }

    @Override
    public void enableReusing() {
        real.enableReusing();
    }

    @Override
    public int getCurrentMarker() {
        return real.getCurrentMarker();
    }

    @Override
    public void endToMarker(int marker) {
        real.endToMarker(marker);
        sync();
    }

    @Override
    public <V, T> void apply(V value, Function2<? super T, ? super V, Unit> block) {
        real.apply(value, block);
    }

    @Override
    public Object joinKey(Object left, Object right) {
        return real.joinKey(left, right);
    }

    @Override
    public Object rememberedValue() {
        return real.rememberedValue();
    }

    @Override
    public void updateRememberedValue(Object value) {
        real.updateRememberedValue(value);
    }

    @Override
    public boolean changed(Object value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(boolean value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(char value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(byte value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(short value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(int value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(float value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(long value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(double value) {
        return real.changed(value);
    }

    @Override
    public boolean changedInstance(Object value) {
        return real.changedInstance(value);
    }

    @Override
    public void recordUsed(androidx.compose.runtime.RecomposeScope scope) {
        real.recordUsed(scope);
    }

    @Override
    public boolean shouldExecute(boolean parametersChanged, int flags) {
        return real.shouldExecute(parametersChanged, flags);
    }

    @Override
    public void recordSideEffect(Function0<Unit> effect) {
        real.recordSideEffect(effect);
    }

    @Override
    public CompositionLocalMap getCurrentCompositionLocalMap() {
        return real.getCurrentCompositionLocalMap();
    }

    @Override
    public <T> T consume(CompositionLocal<T> key) {
        // The code's names for the density, font resolver and layout direction read the real ones.
        if (key == Locals.densityLocal) {
            return (T) new DensityUnits(real.consume(androidx.compose.ui.platform.CompositionLocalsKt.getLocalDensity()));
        }
        if (key == Locals.fontResolverLocal) {
            return (T) new FontResolver(real.consume(androidx.compose.ui.platform.CompositionLocalsKt.getLocalFontFamilyResolver()));
        }
        if (key == Locals.sizeClassLocal) {
            // Layout direction is mapped by ordinal: Ltr (0) gives SizeClass.values()[0] and Rtl
            // (1) gives values()[1]. SizeClass therefore needs at least two constants in that
            // order.
            return (T) SizeClass.values()[real.consume(androidx.compose.ui.platform.CompositionLocalsKt.getLocalLayoutDirection()).ordinal()];
        }
        // All other locals, including ones the screens provide themselves, are read from the real
        // composer unchanged.
        return real.consume(key);
    }

    @Override
    public void startProviders(ProvidedValue<?>[] values) {
        // startProviders must be matched by endProviders, and startProvider by endProvider; both
        // pairs re-sync.
        real.startProviders(values);
        sync();
    }

    @Override
    public void endProviders() {
        real.endProviders();
        sync();
    }

    @Override
    public void startProvider(ProvidedValue<?> value) {
        real.startProvider(value);
        sync();
    }

    @Override
    public void endProvider() {
        real.endProvider();
        sync();
    }

    @Override
    public CompositionData getCompositionData() {
        return real.getCompositionData();
    }

    @Override
    public void collectParameterInformation() {
        real.collectParameterInformation();
    }

    @Override
    public CancellationHandle scheduleFrameEndCallback(Function0<Unit> action) {
        return real.scheduleFrameEndCallback(action);
    }

    @Override
    public CompositionContext buildContext() {
        return real.buildContext();
    }

    @Override
    public CoroutineContext getApplyCoroutineContext() {
        return real.getApplyCoroutineContext();
    }

    @Override
    public ControlledComposition getComposition() {
        return real.getComposition();
    }

    @Override
    public void disableSourceInformation() {
        real.disableSourceInformation();
    }
}
