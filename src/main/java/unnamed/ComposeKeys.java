/*
 * Holds, as static constants, the Compose UI node setters and alignments that the screens' layout
 * code names, under each screen's own field names. The four ComposeKey setters at the top are the
 * sources. The later names are the same instances, NodeSetter lambdas that call them, or new
 * wrapper objects (SlotKey, VerticalAlignment and others) around them or around an alignment. The
 * setters are what RuntimeFunctions.set takes to write a node's measure policy, composition
 * locals, key hash and modifier.
 */
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function1;

/** The layout-node setters and alignments that the screens' compiled layout code names. */
public final class ComposeKeys {
    /**
     * Static fields are set in the order written, so every alias below must stay after its source,
     * or it would read null.
     */
    public static final ComposeKey SET_MEASURE_POLICY = new ComposeKey(ComposeUiNode.Companion.getSetMeasurePolicy());
    public static final ComposeKey SET_LOCALS = new ComposeKey(ComposeUiNode.Companion.getSetResolvedCompositionLocals());
    public static final ComposeKey SET_KEY_HASH = new ComposeKey(ComposeUiNode.Companion.getSetCompositeKeyHash());
    public static final ComposeKey SET_MODIFIER = new ComposeKey(ComposeUiNode.Companion.getSetModifier());
    /**
     * RuntimeFunctions.applyKeyHash passes this to Updater.reconcile, which runs it on the node on
     * every recomposition.
     */
    public static final Function1 APPLY_ON_DEACTIVATED = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
    public static final Alignment TOP_START = Alignment.Companion.getTopStart();
    /**
     * STATE holds the horizontal centre alignment, not a setter.
     */
    public static final Alignment.Horizontal STATE = Alignment.Companion.getCenterHorizontally();
    public static final Alignment.Vertical TOP = Alignment.Companion.getTop();
    public static final Alignment.Horizontal START = Alignment.Companion.getStart();
    public static final Alignment CENTER = Alignment.Companion.getCenter();
    public static final Alignment.Vertical CENTER_VERTICALLY = Alignment.Companion.getCenterVertically();
    // The paywall's names for the setters and the start alignment.
    public static final ComposeKey SetState = SET_MEASURE_POLICY;
    public static final ComposeKey SetDensity = SET_LOCALS;
    public static final ComposeKey SetHashCode = SET_KEY_HASH;
    public static final ComposeKey SetModifier = SET_MODIFIER;
    public static final Alignment.Horizontal startAlignment = START;
    /**
     * This is the same alignment as TOP_START, under another name.
     */
    public static final Alignment GrayColorFilter = Alignment.Companion.getTopStart();

    // The settings sections' names: the locals setter, and the alignments of their columns and rows.
    public static final ComposeKey SET_LOCAL_MAP = SET_LOCALS;
    public static final Alignment.Horizontal COLUMN_ALIGNMENT = START;
    /**
     * This is a new wrapper around TOP, and rowAlignment below is this same instance, not a second
     * wrapper.
     */
    public static final VerticalAlignment ROW_ALIGNMENT = new VerticalAlignment(TOP);
    public static final VerticalAlignment rowAlignment = ROW_ALIGNMENT;
    /**
     * These four are separate NodeSetter objects that call through to the ComposeKey on each call.
     * setCompositeKeyHash below differs: it is the ComposeKey itself.
     */
    public static final NodeSetter setModifier = (node, value) -> SET_MODIFIER.invoke(node, value);
    public static final NodeSetter setKeyHash = (node, value) -> SET_KEY_HASH.invoke(node, value);
    public static final NodeSetter setLocals = (node, value) -> SET_LOCALS.invoke(node, value);
    public static final NodeSetter setMeasurePolicy = (node, value) -> SET_MEASURE_POLICY.invoke(node, value);

    // The detail page's, the PIN gate's and the sheets' names.
    public static final NodeSetter setCompositeKeyHash = SET_KEY_HASH;
    public static final ComposeKey SET_CHANNEL_STATE = SET_MEASURE_POLICY;
    public static final ComposeKey SET_DENSITY = SET_LOCALS;
    public static final ComposeKey SET_HASH = SET_KEY_HASH;
    public static final Alignment center = CENTER;
    public static final Alignment BOTTOM_CENTER = Alignment.Companion.getBottomCenter();
    /**
     * Each new HorizontalAlignment or VerticalAlignment here is a distinct object, and only
     * CHANNEL_STATE shares HORIZONTAL_START's instance.
     */
    public static final HorizontalAlignment centerHorizontally = new HorizontalAlignment(Alignment.Companion.getCenterHorizontally());
    public static final HorizontalAlignment HORIZONTAL_START = new HorizontalAlignment(Alignment.Companion.getStart());
    public static final HorizontalAlignment CHANNEL_STATE = HORIZONTAL_START;
    public static final VerticalAlignment centerVertically = new VerticalAlignment(Alignment.Companion.getCenterVertically());
    public static final VerticalAlignment VERTICAL_TOP = new VerticalAlignment(Alignment.Companion.getTop());
    // The groups editor's names.
    public static final Alignment.Horizontal channelStateKey = START;
    public static final ComposeKey setChannelState = SET_MEASURE_POLICY;
    public static final ComposeKey setDensity = SET_LOCALS;
    public static final ComposeKey setCompositeHash = SET_KEY_HASH;
    // The merged content lambdas' names (ComposeContentLambda, ChannelSheetLambda).
    public static final ComposeKey MeasurePolicy = SET_MEASURE_POLICY;
    public static final ComposeKey SET_POLICY = SET_MEASURE_POLICY;
    public static final ComposeKey DensityKey = SET_LOCALS;
    public static final ComposeKey CompositeHash = SET_KEY_HASH;
    public static final ComposeKey ModifierKey = SET_MODIFIER;
    /**
     * Despite its name, TopStart wraps the horizontal start alignment, not the box's top-start
     * one.
     */
    public static final AlignmentKey TopStart = new AlignmentKey(Alignment.Companion.getStart());
    public static final Alignment.Horizontal CenterHorizontally = Alignment.Companion.getCenterHorizontally();
    public static final Alignment.Horizontal COLUMN_ALIGN = Alignment.Companion.getStart();
    public static final VerticalAlign ROW_ALIGN = new VerticalAlign(Alignment.Companion.getCenterVertically());
    public static final Alignment BOX_ALIGN = Alignment.Companion.getTopStart();
    // The channel sheet stands at the right edge of the player.
    public static final Alignment SHEET_ALIGN = Alignment.Companion.getCenterEnd();

    // The quick settings panel's place in its box, and its column's alignment.
    public static final Alignment scopeKey = Alignment.Companion.getCenterEnd();
    public static final Alignment.Horizontal columnAlignment = START;

    // The player's transport row spans the width.
    public static final AlignmentSpec FILL_ALIGNMENT = new AlignmentSpec(SizeModifiers.FILL_MAX_WIDTH);

    // ComposeLambda2's names: the node setters, a column's and a row's alignment, a box's.
    public static final SlotKey stateKey = new SlotKey(SET_MEASURE_POLICY);
    public static final SlotKey densityKey = new SlotKey(SET_LOCALS);
    public static final SlotKey hashKey = new SlotKey(SET_KEY_HASH);
    public static final SlotKey modifierKey = new SlotKey(SET_MODIFIER);
    public static final CrossAlignment defaultKey = new CrossAlignment(START);
    public static final Alignment.Vertical labelKey = TOP;
    public static final Alignment imageKey = TOP_START;

    /**
     * The class holds only constants and is never instantiated.
     */
    private ComposeKeys() {
    }
}
