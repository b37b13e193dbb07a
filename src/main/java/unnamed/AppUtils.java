/*
 * Holds shared helpers and composable screens for a television playlist browser. The helpers copy
 * Parcelables through a Parcel, clamp duration-to-millisecond conversions, fold ASCII case, size
 * AC-3 sync frames from the static rate tables, walk composition slot tables, and encode span
 * styles for the clipboard. The composables follow one pattern: they fold each parameter's change
 * state into a bit mask, skip when nothing changed, emit layout nodes by hand, and leave a restart
 * block behind. BrowseDashboard, BrowseScreen and ScreenPager each get a BrowseViewModel from the
 * current ViewModelStoreOwner and filter BrowseSection entries by catalog flags. They then hand
 * the result to BrowseContent, which places a rail or tabs around caller content.
 */
package unnamed;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.InfiniteTransitionKt;
import androidx.compose.animation.core.RepeatMode;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.LayoutDirection;

import android.content.ClipData;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Annotation;
import android.text.SpannableString;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.ExtractedText;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlin.time.DurationUnit;
import kotlinx.serialization.SerializationException;

public abstract class AppUtils {

    /**
     * A single composable lambda instance created at class load with a fixed key, so every reader
     * of this field gets the same object rather than a new lambda per composition.
     */
    public static final ComposableLambda emptyContent;
    /**
     * Aliases of ColorRole constants kept as static fields. defaultContentColor below is the same
     * object as onSurfaceVariant, so an identity comparison treats the two alike.
     */
    public static final ColorRole onSecondaryContainer;
    public static final ColorRole secondaryContainer;
    public static final ColorRole secondary;
    public static final ColorRole onSurfaceVariant;
    public static final ColorRole defaultContentColor;
    /**
     * Plain lookup tables read by index. sampleRates is the table that ac3SyncframeSize indexes
     * with its first argument, so only 0 to 2 are valid there; channelCounts has eight entries, so
     * its indices run from 0 to 7.
     */
    public static final int[] blockCounts;
    public static final int[] sampleRates;
    public static final int[] lowSampleRates;
    public static final int[] channelCounts;
    public static final int[] bitRates;
    public static final int[] frameSizes;
    /**
     * One zero-length array shared by every reader; it has no elements, so nothing can be changed
     * through it.
     */
    public static final StackTraceElement[] emptyStackTrace;
    public static final SharedPool sharedPool;
    /**
     * Sentinel object: lookupValue treats a stored value identical to this object as absent and
     * returns null. Writing it into a values slot therefore hides that entry from lookups while
     * its key stays in the sorted keys array.
     */
    public static final Object lock;
    /**
     * Monitor that getViewModelScope holds across its whole check-then-store, so two threads
     * asking for the same host's scope at once cannot both create one.
     */
    public static final LockHolder viewModelLock;

    static {
        emptyContent = ComposableLambdaKt.composableLambdaInstance(-1177767695, false, new ByteSeed((byte) 11));
        onSecondaryContainer = ColorRole.OnSecondaryContainer;
        secondaryContainer = ColorRole.SecondaryContainer;
        secondary = ColorRole.Secondary;
        onSurfaceVariant = ColorRole.OnSurfaceVariant;
        // Static fields are assigned in textual order, so this line must stay after the
        // onSurfaceVariant assignment; placed earlier it would copy null.
        defaultContentColor = onSurfaceVariant;
        blockCounts = new int[]{1, 2, 3, 6};
        sampleRates = new int[]{48000, 44100, 32000};
        lowSampleRates = new int[]{24000, 22050, 16000};
        channelCounts = new int[]{2, 1, 2, 3, 3, 4, 4, 5};
        // bitRates and frameSizes are parallel tables of 19 entries, and ac3SyncframeSize indexes
        // both by bitrateIndex / 2.
        bitRates = new int[]{32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};
        frameSizes = new int[]{69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393};
        emptyStackTrace = new StackTraceElement[0];
        sharedPool = new SharedPool(new KeyFactory((byte) 13), new ValueFactory((byte) 7), (byte) 9);
        lock = new Object();
        viewModelLock = new LockHolder((byte) 20);
    }

    /**
     * Deep-copies a Parcelable by writing it into a fresh Parcel and reading it back through the
     * given Creator; a null input returns null without obtaining a Parcel. The copy is only as
     * complete as the type's writeToParcel and createFromParcel pair. A Creator for another type
     * would read the same bytes as that type and give a wrong object or throw.
     */
    public static Parcelable copyParcelable(Parcelable parcelable, Parcelable.Creator creator) {
        if (parcelable == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            // Rewinds to the start after writing; without it the Creator would begin reading at
            // the end of the data just written.
            parcel.setDataPosition(0);
            return (Parcelable) creator.createFromParcel(parcel);
        } finally {
            // Recycling in finally returns the pooled Parcel even when writeToParcel or
            // createFromParcel throws.
            parcel.recycle();
        }
    }

    // Results are capped at 2^62 - 1.
    public static final long multiplySaturated(long value, DurationUnit unit) {
        // Converts a count of the given unit to milliseconds. The switch reads
        // kotlin.time.DurationUnit ordinals, where 2 is milliseconds and 3 to 6 are seconds,
        // minutes, hours and days. Nanoseconds and microseconds reach the default branch, which
        // warns and returns 0 instead of a fractional result.
        long millisPerUnit;
        switch (unit.ordinal()) {
            case 2:
                millisPerUnit = 1;
                break;
            case 3:
                millisPerUnit = 1000;
                break;
            case 4:
                millisPerUnit = 60000;
                break;
            case 5:
                millisPerUnit = 3600000;
                break;
            case 6:
                millisPerUnit = 86400000;
                break;
            default:
                Errors.warn(unit, "Wrong unit for millisMultiplier: ");
                return 0L;
        }
        // Fast paths: zero gives zero, a value of 1 returns the factor, and a factor of 1 returns
        // the value. Each is clamped to the same cap as the general case.
        if (value == 0) return 0L;
        if (value == 1) {
            if (millisPerUnit <= 4611686018427387903L) return millisPerUnit;
            return 4611686018427387903L;
        }
        if (millisPerUnit == 1) {
            if (value <= 4611686018427387903L) return value;
            return 4611686018427387903L;
        }
        // Sums the bit lengths of both operands. A sum of 62 or less keeps the product below 2^62,
        // under the cap. A sum of 64 or more puts it at 2^62 or above, so it is clamped. Exactly
        // 63 puts it in [2^61, 2^63), which still fits a signed long, so it is computed and then
        // compared. Example: 90 seconds gives 7 + 10 = 17 bits, so 90 * 1000 = 90000 is returned
        // directly.
        int bits = 128 - Long.numberOfLeadingZeros(value) - Long.numberOfLeadingZeros(millisPerUnit);
        if (bits < 63) return value * millisPerUnit;
        if (bits > 63) return 4611686018427387903L;
        long product = value * millisPerUnit;
        if (product <= 4611686018427387903L) return product;
        return 4611686018427387903L;
    }

    /**
     * Builds a new list with one copy per element, in order, through copyParcelable. Null elements
     * stay null, and a null list returns null rather than an empty list. Elements are read by
     * index, so get should be cheap for the list type passed in.
     */
    public static ArrayList copyParcelableList(List list, Parcelable.Creator creator) {
        if (list == null) {
            return null;
        }
        ArrayList list1 = new ArrayList();
        int i = 0;
        while (i < list.size()) {
            list1.add(copyParcelable((Parcelable) list.get(i), creator));
            i++;
        }
        return list1;
    }

    /**
     * Each of these three appends one handler element to the end of the modifier chain, after
     * every element the caller already placed there; the analytics object is captured by that
     * element.
     */
    public static final Modifier withKeyHandler(Modifier modifier, Analytics analytics) {
        return modifier.then(new KeyHandlerLambda(analytics));
    }

    public static final Modifier withFocusHandler(Modifier modifier, Analytics analytics) {
        return modifier.then(new FocusHandlerLambda(analytics));
    }

    public static final Modifier withScrollHandler(Modifier modifier, Analytics analytics) {
        return modifier.then(new ScrollHandlerLambda(analytics));
    }

    /**
     * Compares two strings ignoring case for ASCII letters only; every other character must match
     * exactly. The length of s is read before the identity check, so a null s throws even when
     * both arguments are null. Strings of different lengths are unequal without a scan.
     */
    public static boolean equalsIgnoreAsciiCase(String s, String s1) {
        int length = s.length();
        if (s == s1) {
            return true;
        }
        if (length != s1.length()) {
            return false;
        }
        int i = 0;
        while (i < length) {
            char charAt = s.charAt(i);
            char charAt1 = s1.charAt(i);
            if (charAt != charAt1) {
                // Folds the character to lower case with |0x20 and subtracts 'a'. Letters land in
                // 0 to 25, and anything else wraps to a large value in the unsigned char range.
                // Example: 'A' (65) and 'a' (97) both give 0 and match. '@' (64) gives 96 - 97,
                // which wraps to 65535 and fails the below-26 test, and '[' (91) gives 26, which
                // also fails.
                char c = (char) ((charAt | 0x20) - 97);
                if (c >= '\u001a' || c != (char) ((charAt1 | 0x20) - 97)) {
                    return false;
                }
            }
            i++;
        }
        return true;
    }

    /**
     * Depth-first search of the slot table range [start, end) for the group whose NodeInfo key is
     * the same object as key; it returns that group's index or null. Each group takes five ints in
     * layout, and the fourth holds its size, so i plus that size is the next sibling. Only groups
     * with key 206 whose object equals GROUP_MARKER are examined, and a group's children are
     * searched before its next sibling.
     */
    public static final Integer findCompositionIndex(SlotTable table, GroupKey key, int start, int end) {
        int[] groups = table.layout;
        int i = start;
        while (i < end) {
            NodeInfo info = null;
            // Computed before the match test so the loop can step over the whole subtree. Example:
            // a group at index 4 with size 3 has its next sibling at 7 and children at 5 and 6.
            int next = groups[i * 5 + 3] + i;
            if (table.isGroup(i) && table.keyAt(i) == 206
                    && ComposeUtils.valuesEqual(table.objectAt(i, groups), KeyConstants.GROUP_MARKER)) {
                Object slot = table.slotAt(i, 0);
                NodeHolder holder = slot instanceof NodeHolder ? (NodeHolder) slot : null;
                NodeValue value = holder != null ? holder.value : null;
                if (value instanceof NodeInfo) {
                    info = (NodeInfo) value;
                }
                // Matching uses ==, so an equal but distinct key object is not found.
                if (info != null && info.key == key) {
                    return i;
                }
            }
            if (table.hasChildren(i)) {
                // The recursion covers exactly the group's children, i + 1 up to next, and a match
                // found there is returned before any later sibling is looked at.
                Integer childResult = findCompositionIndex(table, key, i + 1, next);
                if (childResult != null) {
                    return childResult;
                }
            }
            i = next;
        }
        return null;
    }

    /**
     * Returns the element itself when its key equals key, otherwise null. The getClass() call
     * throws on a null key before any comparison.
     */
    public static ContextElement firstIfKeyMatches(ContextElement element, ContextKey key) {
        key.getClass();
        return ComposeUtils.valuesEqual(element.getKey(), key) ? element : null;
    }

    /**
     * Returns the sync frame size for a sample-rate index (0 to 2 into sampleRates) and a bitrate
     * code, or -1 when either is out of range. Each pair of codes shares one table row, so
     * bitrateIndex / 2 selects the row. For 44100 the row comes from frameSizes, and odd codes add
     * one before doubling. 32000 and 48000 multiply the bitRates entry by 6 and by 4.
     */
    public static int ac3SyncframeSize(int index, int bitrateIndex) {
        int half = bitrateIndex / 2;
        // The upper bound is checked on the half, not the raw code, so 37 is accepted (half 18,
        // the last row) and 38 is rejected. A negative code needs the separate < 0 test, because
        // -1 / 2 is 0 in Java.
        if (index < 0 || index >= 3 || bitrateIndex < 0 || half >= 19) {
            return -1;
        }
        int sampleRate = sampleRates[index];
        if (sampleRate == 44100) {
            int rate = frameSizes[half];
            // Example: index 1 (44100) with code 5 gives row 2, frameSizes[2] = 104, and (1 + 104)
            // * 2 = 210; code 4 gives 208.
            return (bitrateIndex % 2 + rate) * 2;
        }
        int rate = bitRates[half];
        if (sampleRate == 32000) {
            // Example: code 8 gives row 4, where bitRates[4] = 64. At 32000 this returns 384, and
            // at 48000 the final return gives 256.
            return rate * 6;
        }
        return rate * 4;
    }

    /**
     * Returns the platform View hosted by the holder's layout node. When the node has no interop
     * host, or the host has no view, the failure goes to CheckHelpers.fail, and the trailing null
     * is returned only if that call returns normally.
     */
    public static final View getInteropView(NodeHolderView holder) {
        ModifierNode node = UiNodes.requireLayoutNode(holder.node).interopHost;
        View interopView = node != null ? node.getInteropView() : null;
        if (interopView != null) {
            return interopView;
        }
        CheckHelpers.fail("Could not fetch interop view");
        return null;
    }

    /**
     * Returns one coroutine scope per ViewModelHost, stored among the host's closeables under a
     * fixed key. The first call builds it from the main immediate dispatcher plus a new supervisor
     * job, and later calls find the stored instance. The whole check-then-store runs under
     * viewModelLock, so concurrent first calls cannot create two scopes for the same host.
     */
    public static final CloseableScope getViewModelScope(ViewModelHost viewModelHost) {
        synchronized (viewModelLock) {
            CloseableScope viewModelScope = (CloseableScope) viewModelHost.getCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY");
            if (viewModelScope == null) {
                ContextValue dispatcher = EmptyContexts.INSTANCE;
                // When no main dispatcher implementation can be loaded, the catch keeps the empty
                // context, so the scope is still created, with the supervisor job and no
                // dispatcher.
                try {
                    DispatcherHolder holder = CoroutineDispatchers.main;
                    dispatcher = MainLoader.instance.immediate;
                } catch (MissingImplementationError | IllegalStateException e) {
                    // no main dispatcher available; keep the empty context
                }
                ViewModelScope2Holder:
                {
                }
                // A supervisor job lets one child coroutine fail without cancelling its siblings
                // or the scope itself.
                CloseableScope viewModelScope2 = new CloseableScope(dispatcher.plus(RuntimeFunctions.newSupervisorJob()));
                // Stored under the same key read above, so the next call for this host returns
                // this instance.
                viewModelHost.addCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", viewModelScope2);
                return viewModelScope2;
            }
            return viewModelScope;
        }
    }

    /**
     * ASCII-only test, so accented and other non-ASCII capitals return false and the ASCII case
     * helpers leave them untouched.
     */
    public static boolean isUpperCaseLetter(char c) {
        return c >= 'A' && c <= 'Z';
    }

    /**
     * Wraps the three arguments in a new OverlayLayer on each call; nothing is cached here.
     */
    public static final Modifier newOverlayLayer(OverlayBox box, ParcelWriter writer, OverlayPolicy policy) {
        return new OverlayLayer(box, writer, policy);
    }

    /**
     * Removal by key for a single element: when the element's key equals key the result is the
     * empty context, otherwise the element stays. As in firstIfKeyMatches, a null key throws at
     * getClass().
     */
    public static ContextValue getElementOrEmpty(ContextElement element, ContextKey key) {
        key.getClass();
        return ComposeUtils.valuesEqual(element.getKey(), key) ? EmptyContexts.INSTANCE : element;
    }

    /**
     * Adds element to context. An empty context yields the element itself; otherwise context.fold
     * runs the ComposeKey folder starting from element, and that folder decides how entries merge.
     * A null context throws at getClass().
     */
    public static ContextValue combineContext(ContextElement element, ContextValue context) {
        context.getClass();
        return context == EmptyContexts.INSTANCE ? element : (ContextValue) context.fold(new ComposeKey((byte) 27), element);
    }

    /**
     * Finds the View that hosts the node's layout node. The attached flag is checked first, and a
     * detached node is reported through StateChecks.illegalState before any lookup is tried.
     */
    public static final View getViewForNode(ModifierNodeHolder node) {
        if (!((NodeHolderView) node).node.attached) {
            StateChecks.illegalState("Cannot get View because the Modifier node is not currently attached.");
        }
        return (View) ViewLookup.findView(UiNodes.requireLayoutNode(node));
    }

    /**
     * Maps a Section by ordinal to a translated label: 0 Home, 1 Live TV, 2 Films, 3 Series, 4 My
     * list. Only the ordinal is read, so reordering the Section enum changes which label each
     * constant gets. Any other ordinal goes to CheckHelpers.noWhenBranch.
     */
    public static final String sectionLabel(Section section) {
        switch (section.ordinal()) {
            case 0:
                return StringResources.translate("Home", null);
            case 1:
                return StringResources.translate("Live TV", null);
            case 2:
                return StringResources.translate("Films", null);
            case 3:
                return StringResources.translate("Series", null);
            case 4:
                return StringResources.translate("My list", null);
            default:
                CheckHelpers.noWhenBranch();
                return null;
        }
    }

    /**
     * Builds a short identity label from the simple class name, or the full name for anonymous
     * classes, whose simple name is empty. Then comes '@' and the identity hash in lowercase hex,
     * padded to at least seven digits. Example: identity hash 0x1a2b in class Foo gives
     * Foo@0001a2b. System.identityHashCode is used, so an overridden hashCode does not change the
     * label.
     */
    public static final String toDebugString(Object o) {
        return Formats.concat(o.getClass().isAnonymousClass() ? o.getClass().getName() : o.getClass().getSimpleName(), "@", String.format("%07x", Arrays.copyOf(new Object[]{Integer.valueOf(System.identityHashCode(o))}, 1)));
    }

    /**
     * Always throws SerializationException. A null serial name means the input carried no class
     * discriminator and no default serializer was registered. Otherwise the message names the
     * missing subclass and the scope's base class and lists the registration steps.
     */
    public static final void throwSubclassNotFound(PolymorphicScope scope, String s) {
        String str = "in the polymorphic scope of '" + scope.describe() + "'";
        if (s == null) {
            throw new SerializationException("Class discriminator was missing and no default serializers were registered " + str + ".");
        }
        StringBuilder sb = Formats.newBuilder("Serializer for subclass '", s, "' is not found ", str,
                ".\nCheck if class with serial name '");
        Formats.appendAll(sb, s, "' exists and serializer is registered in a corresponding SerializersModule.\nTo be registered automatically, class '", s, "' has to be '@Serializable', and the base class '");
        throw new SerializationException(sb.append(scope.describe()).append("' has to be sealed and '@Serializable'.").toString());
    }

    /**
     * Maps stored codes 0 to 4 to ARGB_8888, ALPHA_8, RGB_565, RGBA_F16 and HARDWARE. Any other
     * code, negative ones included, falls back to ARGB_8888 rather than failing.
     */
    public static final Bitmap.Config toBitmapConfig(int i) {
        if (i == 0) return Bitmap.Config.ARGB_8888;
        if (i == 1) return Bitmap.Config.ALPHA_8;
        if (i == 2) return Bitmap.Config.RGB_565;
        if (i == 3) return Bitmap.Config.RGBA_F16;
        if (i == 4) return Bitmap.Config.HARDWARE;
        return Bitmap.Config.ARGB_8888;
    }

    /**
     * Puts annotated text on the clipboard as plain text while keeping its span styles. With no
     * span styles the raw text goes into the ClipData. Otherwise each style range becomes an
     * android.text.Annotation span whose value holds that style's fields, written to a Parcel and
     * Base64-encoded. A null style list is treated as empty.
     */
    public static final ClipboardText toClipAnnotatedString(AnnotatedString annotated) {
        List result = annotated.getSpanStyles();
        if (result == null) {
            result = EmptyLists.INSTANCE;
        }
        CharSequence string = annotated.getText();
        if (!result.isEmpty()) {
            SpannableString spannable = new SpannableString(string);
            // One writer serves every range. Its Parcel is recycled and replaced at the start of
            // each iteration, so each annotation holds only its own range's fields.
            ParcelWriter writer = new ParcelWriter((byte) 21, false);
            writer.parcel = Parcel.obtain();
            int size = result.size();
            for (int i = 0; i < size; i++) {
                SpanRange range = (SpanRange) result.get(i);
                SpanStyleData style = (SpanStyleData) range.item;
                int start = range.start;
                int end = range.end;
                Parcel parcel = (Parcel) writer.parcel;
                parcel.recycle();
                writer.parcel = Parcel.obtain();
                ColorWrapper colorWrapper = style.foreground;
                long background = style.background;
                long letterSpacing = style.letterSpacing;
                long fontSize = style.fontSize;

                // Every field uses the same layout: a one-byte tag, then the payload, written only
                // when the field is set. The tags are 1 foreground, 2 font size, 3 weight, 4
                // style, 5 synthesis, 6 feature settings, 7 letter spacing, 8 baseline shift, 9
                // geometric transform, 10 background, 11 decoration and 12 shadow. A reader must
                // use the same numbers and payload shapes.
                long colorValue = colorWrapper.color();
                long unspecified = ColorValue.UNSPECIFIED;
                if (!ValueEquality.equal(colorValue, unspecified)) {
                    writer.writeByte((byte) 1);
                    long packed = style.foreground.color();
                    Parcel parcel2 = (Parcel) writer.parcel;
                    parcel2.writeLong(packed);
                }

                long unspecifiedUnit = TextUnits.UNSPECIFIED;
                if (!TextUnits.equal(fontSize, unspecifiedUnit)) {
                    writer.writeByte((byte) 2);
                    writer.writeTextUnit(fontSize);
                }

                FontWeight weight = style.fontWeight;
                if (weight != null) {
                    writer.writeByte((byte) 3);
                    int weightValue = weight.weight;
                    Parcel parcel2 = (Parcel) writer.parcel;
                    parcel2.writeInt(weightValue);
                }

                FontStyle fontStyle = style.fontStyle;
                if (fontStyle != null) {
                    int styleValue = fontStyle.value;
                    writer.writeByte((byte) 4);
                    byte flag;
                    // The condition reduces to styleValue == 1: only value 1 writes flag 1, and 0
                    // or any other value writes 0.
                    if (styleValue == 0 || styleValue != 1) {
                        flag = 0;
                    } else {
                        flag = 1;
                    }
                    writer.writeByte(flag);
                }

                FontSynthesis synthesis = style.fontSynthesis;
                if (synthesis != null) {
                    int synthValue = synthesis.value;
                    writer.writeByte((byte) 5);
                    int flag = 0;
                    // Synthesis values map 0 to 0, 65535 to 1, 1 to 2 and 2 to 3. Any other value
                    // writes 0, the same byte as value 0.
                    if (synthValue == 0) {
                        flag = 0;
                    } else if (synthValue == 65535) {
                        flag = 1;
                    } else if (synthValue == 1) {
                        flag = 2;
                    } else if (synthValue == 2) {
                        flag = 3;
                    }
                    writer.writeByte((byte) flag);
                }

                String family = style.fontFeatureSettings;
                if (family != null) {
                    writer.writeByte((byte) 6);
                    Parcel parcel2 = (Parcel) writer.parcel;
                    parcel2.writeString(family);
                }

                // Letter spacing is compared against the same unspecified text unit as font size,
                // and its tag 7 is written after the feature settings' tag 6 in the stream.
                if (!TextUnits.equal(letterSpacing, unspecifiedUnit)) {
                    writer.writeByte((byte) 7);
                    writer.writeTextUnit(letterSpacing);
                }

                TextScale textScale = style.baselineShift;
                if (textScale != null) {
                    float scaleValue = textScale.value;
                    writer.writeByte((byte) 8);
                    writer.writeFloat(scaleValue);
                }

                ShadowOffset offset = style.geometricTransform;
                if (offset != null) {
                    writer.writeByte((byte) 9);
                    writer.writeFloat(offset.scaleX);
                    writer.writeFloat(offset.skewX);
                }

                if (!ValueEquality.equal(background, unspecified)) {
                    writer.writeByte((byte) 10);
                    Parcel parcel2 = (Parcel) writer.parcel;
                    parcel2.writeLong(background);
                }

                TextDirection direction = style.textDecoration;
                if (direction != null) {
                    writer.writeByte((byte) 11);
                    int directionValue = direction.mask;
                    Parcel parcel2 = (Parcel) writer.parcel;
                    parcel2.writeInt(directionValue);
                }

                TextShadow shadow = style.shadow;
                if (shadow != null) {
                    writer.writeByte((byte) 12);
                    long shadowColor = shadow.color;
                    Parcel parcel2 = (Parcel) writer.parcel;
                    parcel2.writeLong(shadowColor);
                    long offsetPacked = shadow.offset;
                    // The shadow offset packs two floats into one long, the first in the high 32
                    // bits and the second in the low 32. Each is unpacked with intBitsToFloat and
                    // written as a float, followed by the blur radius.
                    writer.writeFloat(Float.intBitsToFloat((int) (offsetPacked >> 32)));
                    writer.writeFloat(Float.intBitsToFloat((int) (offsetPacked & 0xFFFFFFFFL)));
                    writer.writeFloat(shadow.blurRadius);
                }

                Parcel parcel2 = (Parcel) writer.parcel;
                // Base64 flag 0 is DEFAULT, which wraps long output with line breaks. Span flag 33
                // is SPAN_EXCLUSIVE_EXCLUSIVE, so the annotation does not grow when text is
                // inserted at either end.
                String base64 = Base64.encodeToString(parcel2.marshall(), 0);
                spannable.setSpan(new Annotation("androidx.compose.text.SpanStyle", base64), start, end, 33);
            }
            string = spannable;
        }
        // The styled SpannableString replaces the text only when spans were encoded; "plain text"
        // is just the ClipData label.
        ClipData data = ClipData.newPlainText("plain text", string);
        return new ClipboardText(data);
    }

    /**
     * Fills an ExtractedText for an input method from the field's text and selection. startOffset
     * 0 and partialStartOffset -1 report the whole text instead of a partial change, and
     * partialEndOffset is the full length. flags is 1, FLAG_SINGLE_LINE, only when the text has no
     * newline, and a single newline clears it.
     */
    public static final ExtractedText toExtractedText(TextFieldValue value) {
        ExtractedText text = new ExtractedText();
        String value1 = value.text.text;
        text.text = value1;
        text.startOffset = 0;
        text.partialEndOffset = value1.length();
        text.partialStartOffset = -1;
        long selection = value.selection;
        text.selectionStart = TextRanges.start(selection);
        text.selectionEnd = TextRanges.end(selection);
        text.flags = !StringScan.containsChar(value.text.text, '\n') ? 1 : 0;
        return text;
    }

    /**
     * Lower-cases ASCII capitals only. It scans to the first capital and returns the same String
     * instance when there is none, so already-lower input is not copied. From the first capital
     * on, it copies the chars once and XORs 0x20 into each capital, so 'A' (65) becomes 'a' (97).
     */
    public static String toLowerCaseAscii(String s) {
        int length = s.length();
        for (int i = 0; i < length; i++) {
            if (isUpperCaseLetter(s.charAt(i))) {
                char[] cs = s.toCharArray();
                // The inner loop continues from the first capital rather than restarting, since
                // nothing before it needs changing.
                for (; i < length; i++) {
                    char c = cs[i];
                    if (isUpperCaseLetter(c)) {
                        cs[i] = (char) (c ^ ' ');
                    }
                }
                return String.valueOf(cs);
            }
        }
        return s;
    }

    /**
     * Mirror of toLowerCaseAscii. It returns s unchanged when it holds no 'a' to 'z'; otherwise it
     * copies once and flips bit 0x20 on each lower-case ASCII letter from the first one found, so
     * 'q' (113) becomes 'Q' (81). Non-ASCII letters are left alone.
     */
    public static String toUpperCaseAscii(String s) {
        int length = s.length();
        for (int i = 0; i < length; i++) {
            char charAt = s.charAt(i);
            if (charAt < 'a' || charAt > 'z') continue;
            char[] cs = s.toCharArray();
            for (; i < length; i++) {
                char c = cs[i];
                if (c < 'a' || c > 'z') continue;
                cs[i] = (char) (c ^ ' ');
            }
            return String.valueOf(cs);
        }
        return s;
    }

    /**
     * Walks from the group at index up through each parent to the root, adding one entry per group
     * to a NodeCollector: key, object slot or EmptySlot marker, node count and a locator. The
     * first entry gets keyInfo, and each later entry gets the anchor of the child added just
     * before it. Example: for index 7 whose parent is 3, whose parent is 0, entries come out as 7
     * with keyInfo, 3 with anchor(7), then 0 with anchor(3).
     */
    public static final ArrayList collectNodeValues(SlotTable table, int index, Integer keyInfo) {
        Object info2 = keyInfo;
        Collector collector = new NodeCollector(table);
        int parent = table.parentOf(index);
        AnchorHandle info = table.anchorAt(index);
        int i = index;
        while (i >= 0) {
            Object slot = table.hasObject(i) ? table.objectAt(i, table.layout) : EmptySlot.MARKER;
            collector.add(table.keyAt(i), slot, table.source.nodeCountAt(i), info2);
            if (parent >= 0) {
                AnchorHandle parentInfo = table.anchorAt(parent);
                int nextParent = table.parentOf(parent);
                // previous keeps the anchor of the group just added, so that anchor becomes the
                // locator in its parent's entry on the next pass.
                AnchorHandle previous = info;
                info = parentInfo;
                i = parent;
                parent = nextParent;
                info2 = previous;
                continue;
            }
            // With no parent left, i becomes negative and the loop ends after this root entry.
            i = parent;
            info2 = info;
        }
        return (ArrayList) collector.items;
    }

    /**
     * Shows the two strings and the callback inside Widgets.frame; the callback must be non-null.
     * The mask i gives each parameter three bits starting at bit 1. When a field is 0 the composer
     * is asked, and 4, 32 or 256 marks a changed value, while 2, 16 or 128 marks an unchanged one.
     * The body is skipped only when all three are unchanged and bit 0 does not force it: 0x93
     * selects those bits, and 146 is 2 + 16 + 128.
     */
    public static final void ErrorMessage(String s, String s1, Callback callback, Composer composer, int i) {
        callback.getClass();
        composer.startRestartGroup(-2120729564);
        int i2 = i;
        if ((i & 6) == 0) {
            i2 |= (composer.changed(s) ? 4 : 2);
        }
        if ((i & 48) == 0) {
            i2 |= (composer.changed(s1) ? 32 : 16);
        }
        if ((i & 384) == 0) {
            i2 |= (composer.changedInstance(callback) ? 256 : 128);
        }
        if (composer.shouldExecute(i2 & 1, (i2 & 0x93) != 146)) {
            Widgets.frame(null, (Function2) ComposableLambdas.create(68959773, new ComposeLambda3(s, s1, callback, (byte) 0), composer), composer, 48);
        } else {
            composer.skipToGroupEnd();
        }
        // The restart block keeps the same arguments and the incoming mask, so this function can
        // be rerun by itself when state it read changes.
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ErrorLambda(s, s1, callback, i, (byte) 0);
        }
    }

    /**
     * Draws the startup progress bar: a 180 by 2 outline-colored track holding a sweep driven by a
     * 0 to 1 progress. The progress restarts every 1600 ms with linear easing. A 16 high gap and a
     * translated caption follow. With no parameters, i != 0 is passed as the change test.
     */
    public static final void BootScreen(Composer composer, int i) {
        composer.startRestartGroup(1615723694);
        if (composer.shouldExecute(i & 1, i != 0)) {
            State progress = InfiniteTransitionKt.animateFloat(InfiniteTransitionKt.rememberInfiniteTransition("boot-sweep", composer, 0, 0), 0.0F, 1.0F,
                    LayoutSpecs.repeatable(AnimationSpecKt.tween(1600, 0, EasingKt.getLinearEasing()), RepeatMode.Restart), "progress",
                    composer, 29112, 0);
            Modifier clip = Modifier.Companion;
            Modifier track = SizeModifiers.size(clip, 180.0F, 2.0F);
            long foreground = Colors.OUTLINE;
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            Modifier clipped = ClipKt.clipToBounds(Backgrounds.background(track, foreground, rectangle));
            // This block emits the track as a Box node by hand: reuse or create the node, then set
            // measure policy, locals, compound key hash and modifier, in that order. Every node
            // emission in this class uses the same sequence. endGroup(true) below closes the node,
            // so the spacer and caption are its siblings, not its children.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(ComposeKeys.TOP_START, false);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap density = composer.currentLocals();
            Modifier modifier = ComposedModifierKt.materializeModifier(composer, clipped);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            RuntimeFunctions.set(ComposeKeys.SET_MEASURE_POLICY, composer, boxPolicy);
            RuntimeFunctions.set(ComposeKeys.SET_LOCALS, composer, density);
            Integer cidObj = hashCode;
            RuntimeFunctions.set(ComposeKeys.SET_KEY_HASH, composer, cidObj);
            RuntimeFunctions.applyKeyHash(composer);
            RuntimeFunctions.set(ComposeKeys.SET_MODIFIER, composer, modifier);
            float direction;
            // Under a right-to-left layout the sweep gets -1 instead of 1, so SweepLambda receives
            // a mirrored direction.
            if (composer.consume(CompositionLocalsKt.getLocalLayoutDirection()) == LayoutDirection.Rtl) {
                direction = -1.0f;
            } else {
                direction = 1.0f;
            }
            // The sweeping bar is 40 percent of the track's width and its full height; for the 180
            // wide track that is 72 wide.
            Modifier sized = SizeKt.fillMaxWidth(SizeKt.fillMaxHeight(clip, 1.0F), 0.4F);
            // The layer lambda is rebuilt only when the direction or the progress State object
            // changes. This function never calls progress.getValue(), so animation frames do not
            // invalidate it through a read here.
            boolean changed = composer.changedFloat(direction) | composer.changed(progress);
            Object obj = composer.rememberedValue();
            if (changed || obj == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                obj = new SweepLambda(direction, progress, (byte) 0);
                composer.updateRememberedValue(obj);
            }
            BoxKt.Box(Backgrounds.background(GraphicsLayerModifierKt.graphicsLayer(sized, (Function1) obj), Colors.ACCENT, rectangle), composer, 0);
            composer.endGroup(true);
            SpacerKt.Spacer(SizeModifiers.height(clip, 16.0F), composer, 0);
            Widgets.text(StringResources.translate("Verifying license", null), TypeStyles.CAPTION, Colors.MUTED, null, 0, 0, new TextAlignment(3), composer, 0, 56);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new AnimationLambda(i, (byte) 0);
        }
    }

    /**
     * Lays out a browse screen in one of two modes, read from screen.mode by ordinal. Mode 0
     * stacks the caller's content, weighted to fill, above the tabs in a column. Mode 1 puts a
     * side rail beside the content in a row and pads the content by the system bar insets. Both
     * nodes carry the "screen-browse" test tag. section may be null, and its change check then
     * compares ordinal -1.
     */
    public static final void BrowseContent(BrowseLayout screen, ArrayList items, BrowseSection section, Analytics analytics, Callback callback, ComposableLambda content, Composer composer, int i) {
        ComposeKey key1 = ComposeKeys.SET_MODIFIER;
        ComposeKey key2 = ComposeKeys.SET_KEY_HASH;
        ComposeKey key3 = ComposeKeys.SET_LOCALS;
        ComposeKey key4 = ComposeKeys.SET_MEASURE_POLICY;

        analytics.getClass();
        composer.startRestartGroup(-2065768720);
        int i2 = i;
        if ((i & 6) == 0) {
            // When the caller sets the slot's high bit (8 here, 64 for items) the value is
            // compared by identity, otherwise by equals; the same choice recurs for later slots.
            i2 |= ((i & 8) == 0 ? composer.changed(screen) : composer.changedInstance(screen)) ? 4 : 2;
        }
        if ((i & 48) == 0) {
            i2 |= ((i & 64) == 0 ? composer.changed(items) : composer.changedInstance(items)) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composer.changedInt(section == null ? -1 : section.ordinal()) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= composer.changedInstance(analytics) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            i2 |= composer.changedInstance(callback) ? 16384 : 8192;
        }
        if ((i & 196608) == 0) {
            i2 |= composer.changedInstance(content) ? 131072 : 65536;
        }
        // 0x12493 picks bit 0 and the low bit of each of the six slots, and 74898 is the value
        // when all six are marked unchanged, so the layout is skipped only then.
        if (composer.shouldExecute(i2 & 1, (i2 & 0x12493) != 74898)) {
            int ordinal = screen.mode.ordinal();
            NodeConstructor nodeKey = NodeConstructors.CONSTRUCTOR;
            // Any mode other than 0 or 1 opens and closes an empty replace group and reports
            // through CheckHelpers.noWhenBranch.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    composer.startReplaceGroup(-928840994);
                    composer.endGroup(false);
                    CheckHelpers.noWhenBranch();
                    return;
                }
                composer.startReplaceGroup(-928832692);
                FillModifier baseModifier = SizeModifiers.FILL_MAX_SIZE;
                Modifier screenModifier = SemanticsModifiers.testTag(baseModifier, "screen-browse");
                RowPolicy tb = RowLayouts.rowPolicy(LayoutHelpers.ROW_ARRANGEMENT, ComposeKeys.TOP, composer, 0);
                int cid = Long.hashCode(composer.compositeKeyHash);
                DensityScope density = composer.currentLocals();
                Modifier modifier = ComposeUtils.materialize(composer, screenModifier);
                NodeFactories.INSTANCE.getClass();
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(nodeKey);
                } else {
                    composer.useNode();
                }
                RuntimeFunctions.set(key4, composer, tb);
                RuntimeFunctions.set(key3, composer, density);
                RuntimeFunctions.set(key2, composer, cid);
                RuntimeFunctions.applyKeyHash(composer);
                RuntimeFunctions.set(key1, composer, modifier);
                // (i2 >> 3) & 0x1FFE moves the items, section, analytics and callback slots down
                // by one into the rail's first four slots, so the rail can skip on the same change
                // facts.
                NavBars.sideRail(items, section, analytics, callback, composer, (i2 >> 3) & 0x1FFE);
                Modifier weighted = new WeightModifier(1.0f, true).then(baseModifier);
                WeakHashMap cache = WindowInsetsHolder.CACHE;
                Insets insets = InsetsProvider.current(composer).systemBars;
                Modifier adjusted = ModifierHelper.insetsPadding(weighted, new InsetsPadding(insets, 9));
                content.invoke(adjusted, composer, (i2 >> 12) & 0x70);
                composer.endGroup(true);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-928839676);
                Modifier screenModifier = SemanticsModifiers.testTag(SizeModifiers.FILL_MAX_SIZE, "screen-browse");
                ColumnPolicy oc = ColumnLayouts.columnPolicy(LayoutHelpers.COLUMN_ARRANGEMENT, ComposeKeys.START, composer, 0);
                int cid = Long.hashCode(composer.compositeKeyHash);
                DensityScope density = composer.currentLocals();
                Modifier modifier = ComposeUtils.materialize(composer, screenModifier);
                NodeFactories.INSTANCE.getClass();
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(nodeKey);
                } else {
                    composer.useNode();
                }
                RuntimeFunctions.set(key4, composer, oc);
                RuntimeFunctions.set(key3, composer, density);
                RuntimeFunctions.set(key2, composer, cid);
                RuntimeFunctions.applyKeyHash(composer);
                RuntimeFunctions.set(key1, composer, modifier);
                // In the column the content comes first and takes the remaining height through
                // weight 1, and the tabs are emitted after it.
                Modifier weighted = SizeModifiers.fillMaxWidth(new WeightModifier(1.0f, true), 1.0F);
                content.invoke(weighted, composer, (i2 >> 12) & 0x70);
                NavBars.topTabs(items, section, analytics, composer, (i2 >> 3) & 0x3FE);
                composer.endGroup(true);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }

        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new BrowseLambda(screen, items, section, analytics, callback, content, i, (byte) 1);
        }
    }

    /**
     * Main browse dashboard. It gets a BrowseViewModel from the current ViewModelStoreOwner, with
     * an initializer remembered per repo, collects its UI state, and wires effects for loading,
     * lifecycle, back handling and scroll. It then works out the visible sections, the licence
     * label and urgency, and passes a body lambda holding all of these to BrowseContent. The
     * parameter named analytics is the BrowseLayout passed as BrowseContent's screen.
     */
    public static final void BrowseDashboard(DataRepository repo, LicenseState license, String status, Long expiryDate, BrowseLayout analytics, SettingsActions actions, StopListRepository stopList, ChannelTab item, Composer composer, int i) {
        String displayStatus = status;
        actions.getClass();
        composer.startRestartGroup(-685086518);
        int i2 = i;
        if ((i & 6) == 0) {
            i2 |= ((i & 8) == 0 ? composer.changed(repo) : composer.changedInstance(repo)) ? 4 : 2;
        }
        if ((i & 48) == 0) {
            i2 |= composer.changedInstance(license) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composer.changed(status) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= composer.changed(expiryDate) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            i2 |= ((32768 & i) == 0 ? composer.changed(analytics) : composer.changedInstance(analytics)) ? 16384 : 8192;
        }
        if ((i & 196608) == 0) {
            i2 |= ((i & 0x40000) == 0 ? composer.changed(actions) : composer.changedInstance(actions)) ? 131072 : 65536;
        }
        if ((i & 1572864) == 0) {
            i2 |= ((i & 2097152) == 0 ? composer.changed(stopList) : composer.changedInstance(stopList)) ? 1048576 : 524288;
        }
        if ((i & 12582912) == 0) {
            i2 |= composer.changed(item) ? 8388608 : 4194304;
        }

        // 0x492493 covers bit 0 and eight slots; the body is skipped only when all eight are
        // marked unchanged and nothing forces it.
        if (composer.shouldExecute(i2 & 1, (i2 & 0x492493) != 4793490)) {
            composer.startReplaceGroup(-1238133696);
            ViewModelBuilder builder = new ViewModelBuilder((byte) 1);
            int i3 = i2 & 14;
            // The repo key is true when the caller marked repo changed (slot value 4) or, for an
            // identity-compared value, when changedInstance sees a new instance. The same test
            // recurs below for every remembered value built from repo.
            int i4 = ((i3 != 4) && ((i2 & 8) == 0 || !composer.changedInstance(repo))) ? 0 : 1;
            Object obj = composer.rememberedValue();
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            if (i4 != 0 || obj == empty) {
                obj = new ListLambda(repo, (byte) 0);
                composer.updateRememberedValue(obj);
            }
            Analytics analytics1 = (Analytics) obj;
            builder.addInitializer(Reflection.classOf(BrowseViewModel.class), analytics1);
            ViewModelFactory factory = builder.build();
            composer.endGroup(false);

            // Without a ViewModelStoreOwner in the composition, the failure goes to
            // CheckHelpers.fail and the function returns.
            StoreOwner owner = (StoreOwner) composer.consume(ViewModelHooks.LOCAL_OWNER);
            if (owner == null) {
                CheckHelpers.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                return;
            }
            CreationParams creation = CreationDefaults.defaultsFor(owner);
            BrowseViewModel viewModel = (BrowseViewModel) ViewModels.viewModel(Reflection.classOf(BrowseViewModel.class), owner, factory, creation, composer);
            MutableState s = StateCollectors.collectState(viewModel.getUiState(), composer, 0);
            // One scroll state is shared by the scroll-derived states, the scroll-keyed effects
            // and the body lambda below.
            LazyListState scrollState = ScrollStates.remember(0, composer, 3);

            boolean changed1 = composer.changedInstance(viewModel);
            Object o1 = composer.rememberedValue();
            if (changed1 || o1 == empty) {
                o1 = new DashboardLambda(viewModel, null, (byte) 0);
                composer.updateRememberedValue(o1);
            }
            BiCallback startBlock = (BiCallback) o1;
            Unit unit = Unit.INSTANCE;
            Effects.launched(startBlock, composer, unit);

            int i5 = (i3 != 4) && ((i2 & 8) == 0 || !composer.changedInstance(repo)) ? 0 : 1;
            Object o2 = composer.rememberedValue();
            if (i5 != 0 || o2 == empty) {
                o2 = new HandlerLambda(repo, null, (byte) 2);
                composer.updateRememberedValue(o2);
            }
            Effects.launched((BiCallback) o2, composer, unit);

            int i6 = (i3 != 4) && ((i2 & 8) == 0 || !composer.changedInstance(repo)) ? 0 : 1;
            Object o3 = composer.rememberedValue();
            if (i6 != 0 || o3 == empty) {
                o3 = new ListLambda(repo, (byte) 1);
                composer.updateRememberedValue(o3);
            }
            ModifierHelper.lifecycleEffect(null, (Analytics) o3, composer, 6);

            Object o4 = composer.rememberedValue();
            // readySection is remembered without keys, so it is read from viewModel.launchTarget
            // on the first composition only; a later change of the launch target does not update
            // it.
            if (o4 == empty) {
                LaunchTarget secState = viewModel.launchTarget;
                if (secState instanceof ReadySection) {
                    o4 = (ReadySection) secState;
                } else {
                    o4 = null;
                }
                composer.updateRememberedValue(o4);
            }
            ReadySection readySection = (ReadySection) o4;

            Object o5 = composer.rememberedValue();
            // errorState is seeded from the launch target in the same way, but as a MutableState;
            // the scroll and playback lambdas below receive it and can replace its value.
            if (o5 == empty) {
                LaunchTarget secState = viewModel.launchTarget;
                o5 = RuntimeFunctions.mutableStateOf(secState instanceof ErrorSection ? (ErrorSection) secState : null);
                composer.updateRememberedValue(o5);
            }
            MutableState errorState = (MutableState) o5;

            boolean changed2 = composer.changedInstance(viewModel);
            Object o6 = composer.rememberedValue();
            if (changed2 || o6 == empty) {
                o6 = new DashboardLambda(viewModel, null, (byte) 1);
                composer.updateRememberedValue(o6);
            }
            Effects.launched((BiCallback) o6, composer, unit);

            boolean changed3 = composer.changedInstance(viewModel);
            Object o7 = composer.rememberedValue();
            if (changed3 || o7 == empty) {
                o7 = new SignalLambda(viewModel, (byte) 1);
                composer.updateRememberedValue(o7);
            }
            Effects.disposable(viewModel, (Analytics) o7, composer);

            // Back handling is enabled whenever the current section is not HOME; the remembered
            // ViewLambda decides what back does.
            boolean showBack = ((SectionState) s.getValue()).section != Section.HOME;
            boolean changed4 = composer.changedInstance(viewModel);
            Object o8 = composer.rememberedValue();
            if (changed4 || o8 == empty) {
                o8 = new ViewLambda(viewModel, (byte) 10);
                composer.updateRememberedValue(o8);
            }
            PlatformHooks.backHandler(showBack, (Callback) o8, composer, 0, 0);

            Object o9 = composer.rememberedValue();
            if (o9 == empty) {
                // A derived state with no remember keys: the lambda reads scrollState itself, so
                // the derived value follows scrolling while the remembered object stays the same.
                o9 = DerivedStates.derivedStateOf(new ScrollLambda(scrollState, (byte) 0));
                composer.updateRememberedValue(o9);
            }
            State scrolled = (State) o9;
            // Reading the derived boolean here subscribes this composition to it, and because it
            // is derived, only a flip of the value recomposes; it also keys the next effect.
            Boolean scrolledVal = (Boolean) scrolled.getValue();
            scrolledVal.getClass();

            boolean changed5 = composer.changedInstance(viewModel);
            Object o10 = composer.rememberedValue();
            if (changed5 || o10 == empty) {
                o10 = new StartObservingLambda(viewModel, scrolled, null, (byte) 0);
                composer.updateRememberedValue(o10);
            }
            Effects.launched((BiCallback) o10, composer, scrolledVal);

            Object o11 = composer.rememberedValue();
            if (o11 == empty) {
                o11 = DerivedStates.derivedStateOf(new ScrollLambda2(scrollState, s, (byte) 14));
                composer.updateRememberedValue(o11);
            }
            State heroLift = (State) o11;

            Section section = ((SectionState) s.getValue()).section;
            boolean scrollChanged = composer.changed(scrollState);
            Object o12 = composer.rememberedValue();
            if (scrollChanged || o12 == empty) {
                o12 = new ShowLambda(scrollState, errorState, null, (byte) 8);
                composer.updateRememberedValue(o12);
            }
            // Keyed on the current section, so switching sections restarts this effect with the
            // scroll and error state.
            Effects.launched((BiCallback) o12, composer, section);

            ErrorSection errorSection = (ErrorSection) errorState.getValue();
            Integer listSize = ((SectionState) s.getValue()).items.size();
            boolean z1 = composer.changed(s) | composer.changed(scrollState);
            boolean z2 = (i3 == 4 || (i2 & 8) != 0 && composer.changedInstance(repo)) | z1;
            Object o13 = composer.rememberedValue();
            if (z2 || o13 == empty) {
                o13 = new PlaybackLambda(scrollState, repo, errorState, s, null);
                composer.updateRememberedValue(o13);
            }
            // Keyed on the error section and the item count; the playback lambda is rebuilt when
            // the state holder, the scroll state or repo changes.
            Effects.launched2(errorSection, listSize, (BiCallback) o13, composer);

            // Builds the visible sections from BrowseSection.ENTRIES in declared order: ordinal 2
            // only when the catalog has films, ordinal 3 only when it has series, and every other
            // entry always. BrowseScreen and ScreenPager repeat this filter, so a change here
            // belongs in all three.
            CatalogFlags groups = ((SectionState) s.getValue()).catalog;
            ArrayList filteredSections = new ArrayList();
            SectionIterable iter = BrowseSection.ENTRIES;
            iter.getClass();
            SectionIterator iterator = new SectionIterator(iter, (byte) 0);
            while (iterator.hasNext()) {
                Object next = iterator.next();
                boolean include;
                switch (((BrowseSection) next).ordinal()) {
                    case 2:
                        include = groups.hasFilms;
                        break;
                    case 3:
                        include = groups.hasSeries;
                        break;
                    default:
                        include = true;
                        break;
                }
                if (include) {
                    filteredSections.add(next);
                }
            }

            // Finds the first visible entry whose section equals the current one. When none
            // matches, for example because that entry was filtered out above, activeSec is null
            // and BrowseContent receives null.
            Section activeSection = ((SectionState) s.getValue()).section;
            activeSection.getClass();
            int count = filteredSections.size();
            int scanIdx = 0;
            Object candidate;
            do {
                if (scanIdx >= count) {
                    candidate = null;
                    break;
                }
                candidate = filteredSections.get(scanIdx);
                scanIdx++;
            } while (((BrowseSection) candidate).section != activeSection);
            BrowseSection activeSec = (BrowseSection) candidate;

            boolean viewModelChanged = composer.changedInstance(viewModel);
            int i8 = i2 & 0x70000;
            // The section callback is rebuilt when the viewModel instance or actions change; i8 ==
            // 131072 means the caller marked the actions slot changed.
            boolean z3 = viewModelChanged | (i8 == 131072 || (i2 & 0x40000) != 0 && composer.changedInstance(actions));
            Object o15 = composer.rememberedValue();
            if (z3 || o15 == empty) {
                o15 = new CallbackLambda(viewModel, actions, (byte) 10);
                composer.updateRememberedValue(o15);
            }
            Analytics callback = (Analytics) o15;

            LicenseSection licenseSection;
            // LicenseHelper.toSection runs only for a non-null licence; a null licence passes null
            // to the body.
            if (license != null) {
                LicenseHelper helper = LicenseHelper.INSTANCE;
                licenseSection = LicenseHelper.toSection(license);
            } else {
                licenseSection = null;
            }

            // Display label: null or empty status gives null, and known statuses get translated
            // labels. Any other status, such as "blocked", is shown as given, because
            // displayStatus starts as status. The cases are String.hashCode values of the
            // literals, and each case still calls equals, so a hash collision cannot pick the
            // wrong label.
            long licTime = System.currentTimeMillis();
            if (status != null && status.length() != 0) {
                switch (status.hashCode()) {
                    case 110628630:
                        if (status.equals("trial")) {
                            Integer daysLeft;
                            if (expiryDate != null && expiryDate.longValue() != 0L) {
                                // Days left is the remaining milliseconds divided by 86,400,000,
                                // rounded up, and never below 0. Example: an expiry 1.5 days ahead
                                // gives 2 and the plural text, 6 hours ahead gives 1, and a past
                                // expiry gives 0 and the last-day text. An expiry of null or 0
                                // counts as unknown and shows plain "Trial".
                                daysLeft = (int) Math.max(0.0, Math.ceil((expiryDate.longValue() - licTime) / 8.64E07));
                            } else {
                                daysLeft = null;
                            }
                            if (daysLeft == null) {
                                displayStatus = StringResources.translate("Trial", null);
                            } else if (daysLeft.intValue() == 0) {
                                displayStatus = StringResources.translate("Trial \u00b7 last day", null);
                            } else {
                                displayStatus = StringResources.translatePlural(daysLeft, "Trial \u00b7 {n} day left", "Trial \u00b7 {n} days left", null);
                            }
                        }
                        break;
                    case 874513475:
                        if (status.equals("licensed")) {
                            displayStatus = StringResources.translate("Licensed", null);
                        }
                        break;
                    case -1309235419:
                        if (status.equals("expired")) {
                            displayStatus = StringResources.translate("Trial ended", null);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                displayStatus = null;
            }

            // Urgency reads the clock again and repeats the day count. It is true for a trial with
            // 3 or fewer days left, for "expired" and for "blocked"; a trial with no known expiry
            // is not urgent.
            long expiryTime = System.currentTimeMillis();
            boolean isUrgent = false;
            if (status != null) {
                switch (status.hashCode()) {
                    case 110628630:
                        if (status.equals("trial")) {
                            Integer daysLeft = null;
                            if (expiryDate != null && expiryDate.longValue() != 0L) {
                                daysLeft = (int) Math.max(0.0, Math.ceil((expiryDate.longValue() - expiryTime) / 8.64E07));
                            }
                            if (daysLeft != null && daysLeft.intValue() <= 3) {
                                isUrgent = true;
                            }
                        }
                        break;
                    case -1309235419:
                        isUrgent = status.equals("expired");
                        break;
                    case -21437972:
                        isUrgent = status.equals("blocked");
                        break;
                    default:
                        break;
                }
            }

            Configuration config = (Configuration) composer.consume(AndroidLocals.CONFIGURATION);
            // peekHeight is 45 percent of the screen height in dp, so a 540 dp screen gives 243.
            float peekHeight = config.screenHeightDp * 0.45F;
            MutableState playerState = StateCollectors.collectState(((PlayerState) repo.app.container.player.playerState.getValue()).flow, composer, 0);

            Object[] saveKeys = new Object[0];
            Object synced = composer.rememberedValue();
            if (synced == empty) {
                synced = new ListLambda2((byte) 19);
                composer.updateRememberedValue(synced);
            }
            // Kept through rememberSaveable with no input keys, with ListLambda2 remembered once
            // as its initializer.
            MutableState watchWhileResume = (MutableState) Saveables.rememberSaveable(saveKeys, (Callback) synced, composer, 48);

            Context appContext = ((Context) composer.consume(AndroidLocals.CONTEXT)).getApplicationContext();
            boolean contextChanged = composer.changed(appContext);
            Object o17 = composer.rememberedValue();
            // The flow is built from a coroutine task on the application context, then passed
            // through the buffer and conflate helpers. It is rebuilt only when the application
            // context changes, and collected with null as its starting value.
            if (contextChanged || o17 == empty) {
                appContext.getClass();
                CoroutineTask task = new CoroutineTask(appContext, null, (byte) 9);
                BufferOverflow strategy = BufferOverflow.SUSPEND;
                ContextValue wrapperContext = EmptyContexts.INSTANCE;
                o17 = LayoutHelpers.conflate(Tokens.buffer(new ChannelBuilder(task, wrapperContext, -2, strategy), -1));
                composer.updateRememberedValue(o17);
            }
            State promoState = StateCollectors.collectFlow((Flow) o17, null, composer, 48);

            boolean hasContent = ((SectionState) s.getValue()).features.enabled;
            RestrictState promo = (RestrictState) promoState.getValue();
            // The promo shows only when the state's features are enabled and the collected promo
            // state exists, is marked shown, is neither dismissed nor snoozed, and has status
            // ExemptionMode.OFF. Before the flow emits, promo is null and nothing shows.
            boolean showPromo = hasContent && promo != null && promo.shown && !promo.dismissed && !promo.snoozed && promo.status == ExemptionMode.OFF;

            MutableState connectedFlag = Flows.collectAsMutable(Animations.asFlow(((SessionState) composer.consume(SessionHooks.LOCAL_SESSION)).current().events), composer);
            State epgState = StateCollectors.collectState(repo.epgState(), composer, 0);

            boolean showLiveEpg;
            // The live guide needs the Live section, a stop list and a channel tab, and a guide
            // progress total above 0; a missing progress counts as 0.
            if (((SectionState) s.getValue()).section == Section.LIVE && stopList != null && item != null) {
                ProgressInfo progress = ((EpgState) epgState.getValue()).progress;
                if ((progress != null ? progress.total : 0) > 0) {
                    showLiveEpg = true;
                } else {
                    showLiveEpg = false;
                }
            } else {
                showLiveEpg = false;
            }

            ComposableLambda bodyContent = ComposableLambdas.create(1433914577,
                    new LicenseContentLambda(showLiveEpg, stopList, item, analytics, actions, viewModel, repo, scrollState, peekHeight, showPromo, licenseSection,
                            watchWhileResume, s, displayStatus, isUrgent, readySection, license, status, connectedFlag, errorState, heroLift, playerState),
                    composer);

            // Tests the actions slot: 131072 means marked changed, and bit 0x40000 asks for an
            // identity check. The settings opener is a function reference to actions.openSettings,
            // rebuilt only in those cases.
            int openChanged = i8 != 131072 && ((i2 & 0x40000) == 0 || !composer.changedInstance(actions)) ? 0 : 1;
            Object o18 = composer.rememberedValue();
            if (openChanged != 0 || o18 == empty) {
                o18 = new ReflectiveLambda(0, actions, SettingsActions.class, "openSettings", "openSettings()V", 0, (byte) 2);
                composer.updateRememberedValue(o18);
            }
            Callback settingsOpener = (Callback) (FunctionReference) o18;

            // The mask moves the layout's slot (bits 13 to 15) down into BrowseContent's first
            // slot and sets both bits of the content slot; every other slot is 0, so BrowseContent
            // checks those values itself.
            BrowseContent(analytics, filteredSections, activeSec, callback, settingsOpener, bodyContent, composer, 0x30000 | i2 >> 12 & 0xe);
        } else {
            composer.skipToGroupEnd();
        }

        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new BrowseDashboardRestart(repo, license, status, expiryDate, analytics, actions, stopList, item, i);
        }
    }

    public static final void assignToggle(MutableState state, boolean boolean1) {
        state.setValue(boolean1);
    }

    /**
     * An empty spacer that carries a key handler: the caller's modifier gets the handler appended
     * by withKeyHandler, and nothing visible is drawn. 19 and 18 are the two-slot form of the skip
     * test described at ErrorMessage.
     */
    public static final void HandledBox(Modifier modifier, Analytics analytics, Composer composer, int i) {
        composer.startRestartGroup(-932836462);
        int i2 = i;
        if ((i & 6) == 0) {
            i2 |= (composer.changed(modifier) ? 4 : 2);
        }
        if ((i & 48) == 0) {
            i2 |= (composer.changedInstance(analytics) ? 32 : 16);
        }
        if (composer.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            Modifier withKey = withKeyHandler(modifier, analytics);
            Spacers.spacer(composer, withKey);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new HandledLambda((byte) 2, i, modifier, analytics);
        }
    }

    /**
     * Shows the status of the current section's playlist in a padded column: the section title,
     * then one of three blocks chosen from errorCode and errorMessage. A message without a code
     * shows the message and a retry button. No code and no message shows a loading text or a
     * per-section empty text. Any code shows a failure block with the mapped explanation, retry
     * and change buttons, and the raw code.
     */
    public static final void PlaylistStatus(SectionState state, Callback reload, Callback change, Composer composer, int i) {
        composer.startRestartGroup(1100731994);
        int i2 = i;
        if ((i & 6) == 0) {
            i2 |= (((i & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2);
        }
        if ((i & 48) == 0) {
            i2 |= (composer.changedInstance(reload) ? 32 : 16);
        }
        if ((i & 384) == 0) {
            i2 |= (composer.changedInstance(change) ? 256 : 128);
        }
        if (composer.shouldExecute(i2 & 1, (i2 & 0x93) != 146)) {
            EmptyModifier base = EmptyModifier.INSTANCE;
            Modifier padded = LayoutSpecs.paddingSymmetric(SizeModifiers.fillMaxWidth(base, 1.0F), 16.0F, 20.0F);
            ColumnPolicy oc = ColumnLayouts.columnPolicy(LayoutHelpers.COLUMN_ARRANGEMENT, ComposeKeys.START, composer, 0);
            int cid = Long.hashCode(composer.compositeKeyHash);
            DensityScope density = composer.currentLocals();
            Modifier modifier = ComposeUtils.materialize(composer, padded);
            NodeFactories.INSTANCE.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = NodeConstructors.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeKey setPolicy = ComposeKeys.SET_MEASURE_POLICY;
            RuntimeFunctions.set(setPolicy, composer, oc);
            ComposeKey setLocals = ComposeKeys.SET_LOCALS;
            RuntimeFunctions.set(setLocals, composer, density);
            Integer cidObj = cid;
            ComposeKey setKeyHash = ComposeKeys.SET_KEY_HASH;
            RuntimeFunctions.set(setKeyHash, composer, cidObj);
            RuntimeFunctions.applyKeyHash(composer);
            ComposeKey setModifier = ComposeKeys.SET_MODIFIER;
            RuntimeFunctions.set(setModifier, composer, modifier);
            String currentSection = sectionLabel(state.section);
            TextStyle2 headline = TypeStyles.HEADLINE;
            long contentColor = Colors.ON_SURFACE;
            Widgets.text(currentSection, headline, contentColor, null, 1, 0, null, composer, 24576, 104);
            Spacers.spacer(composer, SizeModifiers.height(base, 10.0F));
            String errorCode = state.errorCode;
            String errorMessage = state.errorMessage;
            // errorCode is tested first, so when both a code and a message are set the message is
            // ignored and the code block is shown.
            if (errorCode == null && errorMessage != null) {
                composer.startReplaceGroup(-654223993);
                Widgets.text(errorMessage, TypeStyles.BODY, Colors.SECONDARY_TEXT, null, 0, 0, null, composer, 0, 120);
                Spacers.spacer(composer, SizeModifiers.height(base, 12.0F));
                // i2 & 0x70 carries reload's change bits straight into the button's second slot,
                // where its callback sits.
                Widgets.outlinedButton(StringResources.translate("Try again", null), reload, null, false, false, composer, i2 & 0x70, 28);
                composer.endGroup(false);
            } else if (errorCode == null) {
                // Each branch opens a replace group with its own key, so moving between branches
                // swaps whole groups instead of reusing slots of a different shape.
                composer.startReplaceGroup(-1268023225);
                String message;
                if (state.loading) {
                    message = StringResources.translate("Loading your playlist\u2026", null);
                } else {
                    // The empty text is chosen by Section ordinal, in the same order sectionLabel
                    // uses.
                    switch (state.section.ordinal()) {
                        case 0:
                            message = StringResources.translate("Nothing watched and nothing starred yet. Anything you open turns up here.", null);
                            break;
                        case 1:
                            message = StringResources.translate("This playlist has no live channels.", null);
                            break;
                        case 2:
                            message = StringResources.translate("This provider exposes no films. Xtream portals list them through their own API; M3U playlists have to name a group for them.", null);
                            break;
                        case 3:
                            message = StringResources.translate("This provider exposes no series. Xtream portals list them through their own API; M3U playlists have to name a group for them.", null);
                            break;
                        case 4:
                            message = StringResources.translate("Nothing here yet. Hold OK on any channel, film or series to keep it in this list.", null);
                            break;
                        default:
                            CheckHelpers.noWhenBranch();
                            return;
                    }
                }
                Widgets.text(message, TypeStyles.BODY_LARGE, Colors.SECONDARY_TEXT, null, 0, 0, null, composer, 0, 120);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-653846661);
                Widgets.text(StringResources.translate("Your playlist could not be loaded.", null), TypeStyles.TITLE, contentColor, null, 0, 0, null, composer, 0, 120);
                Spacers.spacer(composer, SizeModifiers.height(base, 6.0F));
                ErrorPattern network = ErrorMapper.NETWORK;
                String reference = state.errorReference;
                ErrorInfo mappedError;
                // A blank code gets a generic retry text. Otherwise ErrorMapper.describe maps the
                // code together with its reference, and a null result falls back to the
                // quote-the-reference text.
                if (StringScan.isBlank(errorCode)) {
                    mappedError = new ErrorInfo(StringResources.translate("Something stopped it before the list arrived. Try again.", null), true);
                } else {
                    mappedError = ErrorMapper.describe(errorCode, reference);
                    if (mappedError == null) {
                        mappedError = new ErrorInfo(StringResources.translate("The playlist could not be loaded. Try again, and quote the reference below if it keeps happening.",
                                null), true);
                    }
                }
                Widgets.text(mappedError.message, TypeStyles.BODY, Colors.SECONDARY_TEXT, null, 0, 0, null, composer, 0, 120);
                Spacers.spacer(composer, SizeModifiers.height(base, 12.0F));
                RowPolicy tb = RowLayouts.rowPolicy(new SpacedArrangement(8.0F, true, new CheckHelpers((byte) 4)), ComposeKeys.TOP, composer, 6);
                int cid2 = Long.hashCode(composer.compositeKeyHash);
                DensityScope density2 = composer.currentLocals();
                Modifier modifier2 = ComposeUtils.materialize(composer, base);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                RuntimeFunctions.set(setPolicy, composer, tb);
                RuntimeFunctions.set(setLocals, composer, density2);
                Formats.setKeyHash(cid2, composer, setKeyHash, composer);
                RuntimeFunctions.set(setModifier, composer, modifier2);
                Widgets.outlinedButton(StringResources.translate("Try again", null), reload, null, false, false, composer, i2 & 0x70, 28);
                // i2 >> 3 & 0x70 moves the change callback's slot (bits 7 to 9) down into the
                // button's callback slot.
                Widgets.outlinedButton(StringResources.translate("Change playlist", null), change, null, false, false, composer, i2 >> 3 & 0x70, 28);
                composer.endGroup(true);
                Spacers.spacer(composer, SizeModifiers.height(base, 8.0F));
                Widgets.text(errorCode, TypeStyles.MONO, Colors.MUTED, null, 0, 0, null, composer, 0, 120);
                composer.endGroup(false);
            }
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new GenericLambda(state, reload, change, i, (byte) 7);
        }
    }

    /**
     * Full-screen message for a failed start: a title, an explanation picked from the trimmed
     * reference, a retry button, and a support line quoting the diagnostic and the reference.
     * (flags >> 3) & 0x70 forwards the retry callback's change bits from slot 2 to the button's
     * slot 1.
     */
    public static final void StartupErrorScreen(String reference, String diagnostic, Callback retry, Composer composer, int i) {
        composer.startRestartGroup(-1583690013);
        int flags = i;
        if ((i & 6) == 0) {
            flags |= composer.changed(reference) ? 4 : 2;
        }
        if ((i & 48) == 0) {
            flags |= composer.changed(diagnostic) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            flags |= composer.changedInstance(retry) ? 256 : 128;
        }
        if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
            // U+FE0E after the warning sign requests the text rather than the emoji presentation
            // of that symbol.
            String title = "\u26a0\ufe0e " + StringResources.translate("Lumen\u00b7TV could not start", null);
            Widgets.text(title, TypeStyles.TITLE, Colors.ERROR, null, 0, 0, new TextAlignment(3), composer, 0, 56);
            Modifier base = Modifier.Companion;
            SpacerKt.Spacer(SizeModifiers.height(base, 10.0F), composer, 0);
            ErrorPattern network = ErrorMapper.NETWORK;
            // A null reference counts as empty. The patterns are tried in the order CLOCK, SERVER,
            // NETWORK, and the first match wins, so a reference matching several gets the earliest
            // text; no match gives the general text.
            String trimMe = kotlin.text.StringsKt.trim((CharSequence) (reference == null ? "" : reference)).toString();
            ErrorInfo errorInfo;
            if (trimMe.length() == 0) {
                errorInfo = new ErrorInfo(StringResources.translate("Something stopped it before it finished starting. Try again.", null), true);
            } else if (ErrorMapper.CLOCK.matches(trimMe)) {
                errorInfo = new ErrorInfo(StringResources.translate("The licence server refused this television\u2019s request. If the television\u2019s clock is wrong, correcting it usually fixes this.", null), true);
            } else if (ErrorMapper.SERVER.matches(trimMe)) {
                errorInfo = new ErrorInfo(StringResources.translate("The licence server answered with an error. Nothing is wrong with this television or its network \u2014 try again in a moment.", null), true);
            } else if (ErrorMapper.NETWORK.matches(trimMe)) {
                errorInfo = new ErrorInfo(StringResources.translate("It could not reach its licence server. Check the television\u2019s network connection, then try again.", null), true);
            } else {
                errorInfo = new ErrorInfo(StringResources.translate("It could not finish starting. Try again, and quote the reference below if it keeps happening.", null), true);
            }
            TextStyle2 bodyStyle = TypeStyles.BODY_MEDIUM;
            long contentColor = Colors.SECONDARY_TEXT;
            // The explanation is at most 420 wide and centered, so long texts wrap instead of
            // spanning the screen.
            Modifier limited = SizeModifiers.widthIn(base, 0.0F, 420.0F, 1);
            TextAlignment center = new TextAlignment(3);
            Widgets.text(errorInfo.message, bodyStyle, contentColor, limited, 0, 0, center, composer, 3072, 48);

            SpacerKt.Spacer(SizeModifiers.height(base, 24.0F), composer, 0);
            Widgets.primaryButton(StringResources.translate("Try again", null), retry, null, false, composer, (flags >> 3) & 0x70, 12);

            SpacerKt.Spacer(SizeModifiers.height(base, 28.0F), composer, 0);
            AnnotatedString.Builder sb = new AnnotatedString.Builder();
            sb.append(StringResources.translate("If it keeps happening, email support@tvapp.example and quote:", null));
            sb.append(" ");
            // The diagnostic part is optional: when present it is set in the accent color and a
            // monospace font and followed by two spaces. The reference always follows, in the
            // secondary text color.
            if (diagnostic != null) {
                FontFamily mono = FontFamily.Companion.getMonospace();
                long accent = Colors.ACCENT;
                // pushStyle returns the style's stack index, and pop in finally closes exactly
                // that style, so a failing append cannot leave it open over later text.
                int boldIndex = sb.pushStyle(SpanStyles.of(accent, null, mono));
                try {
                    sb.append(diagnostic);
                } finally {
                    sb.pop(boldIndex);
                }
                sb.append("  ");
            }
            int dimIndex = sb.pushStyle(SpanStyles.of(contentColor, null, null));
            try {
                sb.append(reference);
            } finally {
                sb.pop(dimIndex);
            }
            Widgets.annotatedText(sb.toAnnotatedString(), TypeStyles.MONO, Colors.MUTED, SizeModifiers.widthIn(base, 0.0F, 420.0F, 1), 0, new TextAlignment(3), composer, 3072, 16);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ErrorLambda(reference, diagnostic, retry, i, (byte) 1);
        }
    }

    /**
     * Filter field for group search. The caller's query and change callback pass straight to
     * TextFields.textField, tagged "at-group-filter", with the shared field style, a rounded shape
     * and a color set built from the surface, field-background, accent and outline colors.
     */
    public static final void GroupFilterField(String query, Analytics callback, Modifier modifier, Composer composer, int i) {
        composer.startRestartGroup(945555186);
        int i2 = i;
        if ((i & 6) == 0) {
            i2 |= (composer.changed(query) ? 4 : 2);
        }
        if ((i & 48) == 0) {
            i2 |= (composer.changedInstance(callback) ? 32 : 16);
        }
        if ((i & 384) == 0) {
            i2 |= composer.changed(modifier) ? 256 : 128;
        }
        if (composer.shouldExecute(i2 & 1, (i2 & 0x93) != 146)) {
            Modifier modifier2 = SemanticsModifiers.testTag(modifier, "at-group-filter");
            TextStyle2 textStyle = TypeStyles.FIELD;
            long textColor = Colors.ON_SURFACE;
            StyledText styledText = TextFieldColorsHelper.styled(textStyle, textColor);
            KeyboardConfig keyboard = new KeyboardConfig(0, 7, 116);
            RoundedShape shape = Shapes.ROUNDED;
            long fieldBackground = Colors.FIELD_BACKGROUND;
            long accent = Colors.ACCENT;
            FieldColorSet colors = FieldColors.colors(textColor, textColor, fieldBackground, fieldBackground, accent, accent, Colors.OUTLINE, composer);
            TextFields.textField(query, callback, modifier2, false, styledText, Backgrounds.PREFIX_SLOT, Backgrounds.SUFFIX_SLOT, null, null, keyboard, null, true, 0, 0, shape, colors, composer,
                    i2 & 0x70 | (i2 & 0xE | 0x6C00000), 12779520, 0, 1932888);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new GenericLambda(query, callback, modifier, i, (byte) 15);
        }
    }

    /**
     * Searchable list of groups: a filter field above a lazy column. The query is normalized and
     * matched as a substring against the normalized string NormalizerLambda extracts from each
     * group, and an empty normalized query shows every group. Rows are keyed "group:" plus the
     * group name. The list content is rebuilt when the filtered list, keys, selection, loading
     * flag, callbacks, heading or query change.
     */
    public static final void GroupSearchList(List allGroups, String heading, String query, Analytics trailing, Analytics onSelect, Modifier modifier, GroupInfo selectedGroup, boolean isLoading, LazyListState scrollState, Composer composer, int i, int i1) {
        allGroups.getClass();
        query.getClass();
        trailing.getClass();
        onSelect.getClass();
        composer.startRestartGroup(-368931603);
        int i2 = i;
        if ((i & 6) == 0) {
            i2 |= (((i & 8) == 0 ? composer.changed(allGroups) : composer.changedInstance(allGroups)) ? 4 : 2);
        }
        if ((i & 48) == 0) {
            i2 |= (composer.changed(heading) ? 32 : 16);
        }
        if ((i & 384) == 0) {
            i2 |= (composer.changed(query) ? 256 : 128);
        }
        if ((i & 3072) == 0) {
            i2 |= (composer.changedInstance(trailing) ? 2048 : 1024);
        }
        if ((i & 24576) == 0) {
            i2 |= (composer.changedInstance(onSelect) ? 16384 : 8192);
        }
        // i1 carries default flags: 0x20 for modifier, 0x40 for selectedGroup, 0x80 for isLoading
        // and 0x100 for scrollState. A defaulted modifier, selection or loading flag gets both
        // slot bits set, so it never counts as changed on its own.
        int i3 = i1 & 0x20;
        if (i3 != 0) {
            i2 |= 0x30000;
        } else if ((0x30000 & i) == 0) {
            i2 |= composer.changed(modifier) ? 131072 : 65536;
        }
        int i4 = i1 & 0x40;
        int i5 = 1572864;
        if (i4 == 0) {
            if ((i & 0x180000) == 0) {
                i5 = ((i & 0x200000) == 0 ? composer.changed(selectedGroup) : composer.changedInstance(selectedGroup)) ? 1048576 : 524288;
                i2 |= i5;
            }
        } else {
            i2 |= i5;
        }
        int i6 = i1 & 0x80;
        if (i6 != 0) {
            i2 |= 0xc00000;
        } else if ((i & 0xc00000) == 0) {
            i2 |= composer.changedBoolean(isLoading) ? 8388608 : 4194304;
        }
        LazyListState scrollState2;
        if ((i & 0x6000000) == 0) {
            int i7;
            if ((i1 & 0x100) == 0) {
                scrollState2 = scrollState;
                if (composer.changed(scrollState)) {
                    i7 = 67108864;
                } else {
                    i7 = 33554432;
                }
            } else {
                scrollState2 = scrollState;
                i7 = 33554432;
            }
            i2 |= i7;
        } else {
            scrollState2 = scrollState;
        }

        GroupInfo selected;
        boolean loading;
        Modifier modifier2;
        if (composer.shouldExecute(i2 & 1, (i2 & 0x2492493) != 38347922)) {
            composer.startDefaults();
            EmptyModifier companion = EmptyModifier.INSTANCE;
            // On a recomposition with valid defaults, the earlier defaults are kept and the
            // defaults group is skipped. Otherwise the defaulted parameters become EmptyModifier,
            // null, false and a newly remembered scroll state. Masking with 0xf1ffffff clears the
            // scroll state's slot, so it is checked again.
            if ((i & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
                modifier2 = modifier;
                i2 = (i1 & 0x100) != 0 ? i2 & 0xf1ffffff : i2;
                selected = selectedGroup;
            } else {
                if (i3 != 0) {
                    modifier2 = companion;
                } else {
                    modifier2 = modifier;
                }
                if (i4 != 0) {
                    selected = null;
                } else {
                    selected = selectedGroup;
                }
                if (i6 != 0) {
                    isLoading = false;
                }
                if ((i1 & 0x100) != 0) {
                    scrollState2 = ScrollStates.remember(0, composer, 3);
                    i2 &= 0xf1ffffff;
                }
            }
            composer.endDefaults();
            ErrorPattern pattern = SearchNormalizer.PATTERN;
            Object normalizer = composer.rememberedValue();
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            if (normalizer == empty) {
                normalizer = new NormalizerLambda((byte) 6);
                composer.updateRememberedValue(normalizer);
            }
            Analytics normalizerExtractor = (Analytics) normalizer;
            normalizerExtractor.getClass();

            // Example: if the query normalizes to "sp", a group whose normalized string is
            // "sports" is kept and one whose string is "news" is dropped, in the original order.
            String normalizedQuery = SearchNormalizer.normalize(query);
            List filteredList;
            if (normalizedQuery.length() == 0) {
                filteredList = allGroups;
            } else {
                ArrayList filtered = new ArrayList<>();
                filteredList = filtered;
                for (Object group : allGroups) {
                    if (StringScan.contains(SearchNormalizer.normalize((String) normalizerExtractor.invoke(group)), normalizedQuery, false)) {
                        filtered.add(group);
                    }
                }
            }

            // Keys are recomputed only when the filtered list changes. With an empty query the
            // filtered list is allGroups itself, so the keys follow that list directly.
            boolean listChanged = composer.changed(filteredList);
            Object itemKeys = composer.rememberedValue();
            if (listChanged || itemKeys == empty) {
                ArrayList keys = new ArrayList<>(CollectionSizes.sizeOrDefault(filteredList, 10));
                Iterator iterator = filteredList.iterator();
                while (iterator.hasNext()) {
                    keys.add("group:" + ((GroupInfo) iterator.next()).name);
                }
                itemKeys = LayoutSpecs.toStableList(keys);
                composer.updateRememberedValue(itemKeys);
            }
            List listKeys = (List) itemKeys;

            ColumnPolicy oc = ColumnLayouts.columnPolicy(LayoutHelpers.COLUMN_ARRANGEMENT, ComposeKeys.START, composer, 0);
            int cid = Long.hashCode(composer.compositeKeyHash);
            DensityScope density = composer.currentLocals();
            Modifier modifier3 = ComposeUtils.materialize(composer, modifier2);
            NodeFactories.INSTANCE.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeConstructors.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            RuntimeFunctions.set(ComposeKeys.SET_MEASURE_POLICY, composer, oc);
            RuntimeFunctions.set(ComposeKeys.SET_LOCALS, composer, density);
            Integer cidObj = cid;
            RuntimeFunctions.set(ComposeKeys.SET_KEY_HASH, composer, cidObj);
            RuntimeFunctions.applyKeyHash(composer);
            RuntimeFunctions.set(ComposeKeys.SET_MODIFIER, composer, modifier3);

            Modifier withPadding = LayoutSpecs.paddingSymmetric(SizeModifiers.fillMaxWidth(companion, 1.0F), 16.0F, 4.0F);
            int shifted = i2 >> 6;
            // i2 >> 6 moves the query slot (bits 7 to 9) and the trailing callback's slot (bits 10
            // to 12) down into GroupFilterField's first two slots; 0x180 marks its modifier
            // static, since the padded modifier is built here.
            GroupFilterField(query, trailing, withPadding, composer, shifted & 0x70 | (shifted & 0xe | 0x180));

            DpPadding contentPadding = new DpPadding(16.0F, 8.0F, 16.0F, 8.0F);
            SpacedArrangement spacing = new SpacedArrangement(6.0F, true, new CheckHelpers((byte) 4));

            boolean changed = (0x1C00000 & i2) == 8388608 | ((0x380000 & i2) == 1048576 || (i2 & 0x200000) != 0 && composer.changedInstance(selected))
                    | (0xE000 & i2) == 16384 | composer.changedInstance(filteredList) | composer.changedInstance(listKeys) | (i2 & 0x70) == 32 | (i2 & 0x380) == 256;
            Object lambdaContent = composer.rememberedValue();
            if (!changed && lambdaContent != empty) {
                loading = isLoading;
            } else {
                // The assignment inside the call sets loading for the restart block at the same
                // time as it passes isLoading to the content.
                LeadingListContent listContent = new LeadingListContent(selected, filteredList, loading = isLoading, onSelect, listKeys, heading, query);
                composer.updateRememberedValue(listContent);
                lambdaContent = listContent;
            }

            // i2 >> 21 & 0x70 moves the scroll state's slot (bits 25 to 27) into the lazy column's
            // second slot.
            UiNodes.lazyColumn(null, scrollState2, contentPadding, spacing, null, null, false, null, (Analytics) lambdaContent, composer, i2 >> 21 & 0x70 | 0x6180, 489);

            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
            modifier2 = modifier;
            loading = isLoading;
            selected = selectedGroup;
        }

        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new GroupSearchLambda(allGroups, heading, query, trailing, onSelect, modifier2, selected, loading, scrollState2, i, i1);
        }
    }

    /**
     * One group row: a clickable rounded card at least 52 tall, with the name taking the free
     * width and the count after it. Selection changes four colors. The background becomes the
     * accent at 10 percent alpha, the border the accent at 55 percent, the name the accent, and
     * the count secondary text instead of muted.
     */
    public static final void GroupItem(GroupInfo group, boolean isSelected, Callback clickCallback, Composer composer, int i) {
        composer.startRestartGroup(893685807);
        int i2 = i;
        if ((i & 6) == 0) {
            i2 |= (((i & 8) == 0 ? composer.changed(group) : composer.changedInstance(group)) ? 4 : 2);
        }
        if ((i & 48) == 0) {
            i2 |= (composer.changedBoolean(isSelected) ? 32 : 16);
        }
        if ((i & 384) == 0) {
            i2 |= (composer.changedInstance(clickCallback) ? 256 : 128);
        }
        if (composer.shouldExecute(i2 & 1, (i2 & 0x93) != 146)) {
            // The card is clipped to a rounded shape of radius 10 before the rectangular
            // background is drawn, so the fill follows the rounded corners.
            RoundedShape roundedShape = Shapes.rounded(10.0F);
            Modifier sizedBox = UiNodes.clip(SizeModifiers.heightIn(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0F), 52.0F, Float.NaN), roundedShape);
            int rowScale = Colors.ROW_SCALE;

            long backgroundColor;
            if (isSelected) {
                backgroundColor = Colors.withAlphaPercent(10, Colors.ACCENT);
            } else {
                backgroundColor = Colors.CARD;
            }
            Modifier backgroundRect = Backgrounds.background(sizedBox, backgroundColor, Animations.RECTANGLE);

            long borderColor;
            if (isSelected) {
                borderColor = Colors.withAlphaPercent(55, Colors.ACCENT);
            } else {
                borderColor = Colors.OUTLINE;
            }
            Modifier borderedBox = ElementHelpers.border(backgroundRect, 1.0F, borderColor, roundedShape);

            // Chain order is size, clip, background, border, click, tag, then padding, so the
            // click area and the tag cover the whole card while the padding only insets the row's
            // contents.
            Modifier clickableBox = ModifierHelper.clickable(borderedBox, false, null, new ClickRole(0), clickCallback, 11);
            Modifier semanticModifier = SemanticsModifiers.testTag(clickableBox, "at-group");
            semanticModifier = LayoutSpecs.paddingSymmetric(semanticModifier, 16.0F, 12.0F);

            RowPolicy tb = RowLayouts.rowPolicy(new SpacedArrangement(12.0F, true, new CheckHelpers((byte) 4)), ComposeKeys.CENTER_VERTICALLY, composer, 54);
            int cid = Long.hashCode(composer.compositeKeyHash);
            DensityScope density = composer.currentLocals();
            Modifier modifier = ComposeUtils.materialize(composer, semanticModifier);
            NodeFactories.INSTANCE.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeConstructors.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            RuntimeFunctions.set(ComposeKeys.SET_MEASURE_POLICY, composer, tb);
            RuntimeFunctions.set(ComposeKeys.SET_LOCALS, composer, density);
            Integer cidObj = cid;
            RuntimeFunctions.set(ComposeKeys.SET_KEY_HASH, composer, cidObj);
            RuntimeFunctions.applyKeyHash(composer);
            RuntimeFunctions.set(ComposeKeys.SET_MODIFIER, composer, modifier);

            String displayText = group.name;
            TextStyle2 textStyle = TypeStyles.ROW_TITLE;
            long textColor;
            if (isSelected) {
                textColor = Colors.ACCENT;
            } else {
                textColor = Colors.ON_SURFACE;
            }
            WeightModifier textWeight = new WeightModifier(1.0f, true);
            Widgets.text(displayText, textStyle, textColor, textWeight, 2, 0, null, composer, 0x6000, 96);

            // The count is always shown through String.valueOf, so a count of 0 appears as "0"
            // rather than being hidden.
            String badgeText = String.valueOf(group.count);
            TextStyle2 countStyle = TypeStyles.ROW_COUNT;
            long countColor;
            if (isSelected) {
                countColor = Colors.SECONDARY_TEXT;
            } else {
                countColor = Colors.MUTED;
            }
            Widgets.text(badgeText, countStyle, countColor, null, 1, 0, null, composer, 0x6000, 104);

            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }

        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new GroupItemLambda(group, isSelected, clickCallback, i, (byte) 1);
        }
    }

    /**
     * Browse screen with the guide section active. It builds the same BrowseViewModel as
     * BrowseDashboard and applies the same section filter, then passes BrowseSection.GUIDE as the
     * active section and wraps the caller's content in ContentLambda. onBackgroundClick must be
     * non-null, because getClass() throws on null.
     */
    public static final void BrowseScreen(DataRepository data, BrowseLayout screen, Callback onBackgroundClick, Callback onGuideClick, ComposableLambda content, Composer composer, int i) {
        onBackgroundClick.getClass();
        composer.startRestartGroup(313022884);
        int i2 = i;
        if ((i & 6) == 0) {
            i2 |= (((i & 8) == 0 ? composer.changed(data) : composer.changedInstance(data)) ? 4 : 2);
        }
        if ((i & 48) == 0) {
            i2 |= (((i & 64) == 0 ? composer.changed(screen) : composer.changedInstance(screen)) ? 32 : 16);
        }
        if ((i & 384) == 0) {
            i2 |= (composer.changedInstance(onBackgroundClick) ? 256 : 128);
        }
        if ((i & 3072) == 0) {
            i2 |= (composer.changedInstance(onGuideClick) ? 2048 : 1024);
        }
        if ((i & 24576) == 0) {
            i2 |= (composer.changedInstance(content) ? 16384 : 8192);
        }
        if (composer.shouldExecute(i2 & 1, (i2 & 0x2493) != 9362)) {
            composer.startReplaceGroup(167287482);
            ViewModelBuilder builder = new ViewModelBuilder((byte) 1);
            int cond = (i2 & 14) != 4 && ((i2 & 8) == 0 || !composer.changedInstance(data)) ? 0 : 1;
            Object l1 = composer.rememberedValue();
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            if (cond != 0 || l1 == empty) {
                l1 = new ListLambda(data, (byte) 2);
                composer.updateRememberedValue(l1);
            }
            Analytics initializer = (Analytics) l1;
            builder.addInitializer(Reflection.classOf(BrowseViewModel.class), initializer);
            ViewModelFactory factory = builder.build();
            composer.endGroup(false);

            StoreOwner owner = (StoreOwner) composer.consume(ViewModelHooks.LOCAL_OWNER);
            if (owner == null) {
                CheckHelpers.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                return;
            }
            CreationParams creation = CreationDefaults.defaultsFor(owner);
            BrowseViewModel viewModel = (BrowseViewModel) ViewModels.viewModel(Reflection.classOf(BrowseViewModel.class), owner, factory, creation, composer);
            CatalogFlags groups = ((SectionState) StateCollectors.collectState(viewModel.getUiState(), composer, 0).getValue()).catalog;
            ArrayList filteredSections = new ArrayList();
            SectionIterable iter = BrowseSection.ENTRIES;
            iter.getClass();
            SectionIterator iterator = new SectionIterator(iter, (byte) 0);
            while (iterator.hasNext()) {
                Object next = iterator.next();
                boolean has;
                switch (((BrowseSection) next).ordinal()) {
                    case 2:
                        has = groups.hasFilms;
                        break;
                    case 3:
                        has = groups.hasSeries;
                        break;
                    default:
                        has = true;
                        break;
                }
                if (has) {
                    filteredSections.add(next);
                }
            }

            // The callback given to BrowseContent is rebuilt when onBackgroundClick's slot is
            // marked changed or the viewModel instance changes.
            boolean guideClickChanged = (i2 & 0x380) == 256 | composer.changedInstance(viewModel);
            Object guideObj = composer.rememberedValue();
            if (guideClickChanged || guideObj == empty) {
                guideObj = new CallbackLambda(onBackgroundClick, viewModel, (byte) 11);
                composer.updateRememberedValue(guideObj);
            }
            Analytics guide = (Analytics) guideObj;

            ComposableLambda wrappedContent = ComposableLambdas.create(-1006657158, new ContentLambda(content, (byte) 1), composer);
            // Mask: screen's slot moves down to BrowseContent's first slot, and the section and
            // content slots are marked static because both are fixed here. onGuideClick's slot
            // (bits 10 to 12) moves up into the callback slot (bits 13 to 15).
            BrowseContent(screen, filteredSections, BrowseSection.GUIDE, guide, onGuideClick, wrappedContent, composer, i2 >> 3 & 0xe | 0x30180 | i2 << 3 & 0xe000);
        } else {
            composer.skipToGroupEnd();
        }

        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new BrowseScreenRestart(data, screen, onBackgroundClick, onGuideClick, content, i);
        }
    }

    /**
     * Resolves defaults for a selectable themed surface and hands drawing to ThemedSurfaceContent.
     * With defaults, the colors come from the local content color: transparent, that color,
     * transparent, and that color at 38 percent alpha. The shape comes from the surface shape
     * token, and isHighlighted is forced to true. The change mask is the first parameter, named
     * index.
     */
    public static final void ThemedSurface(int index, ComposableLambda content, Callback onClick, Composer composer, ThemeHolder theme, Modifier modifier, SurfaceShape surfaceShape, boolean isHighlighted) {
        composer.startRestartGroup(1413012038);
        int newIndex = index;
        if ((index & 6) == 0) {
            newIndex |= (composer.changedInstance(onClick) ? 4 : 2);
        }
        if ((index & 48) == 0) {
            newIndex |= (composer.changed(modifier) ? 32 : 16);
        }
        int withDefaults = newIndex | 0x180;
        if ((index & 0xc00) == 0) {
            withDefaults = newIndex | 0x580;
        }
        int flags = withDefaults | 0x6000;
        if ((0x30000 & index) == 0) {
            flags = 0x16000 | withDefaults;
        }
        if ((0x180000 & index) == 0) {
            flags |= composer.changedInstance(content) ? 1048576 : 524288;
        }
        ThemeHolder holder;
        SurfaceShape shape;
        if (composer.shouldExecute(flags & 1, (0x92493 & flags) != 599186)) {
            composer.startDefaults();
            int propagated;
            if ((index & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
                propagated = flags & ~0x71c00;
                holder = theme;
                shape = surfaceShape;
            } else {
                long screenColor = ((ColorValue) composer.consume(ContentColors.LOCAL)).value;
                DefaultColors defaults = (DefaultColors) composer.consume(ColorSchemes.LOCAL);
                // The defaults object caches the first holder it builds, and later calls reuse it.
                // When the cached content color differs from the current local one, a new holder
                // is built for this call and the cache is left as it is.
                holder = defaults.cachedButtonColors;
                if (holder == null) {
                    long transparent;
                    // The assignment inside the constructor call stores the new holder in the
                    // cache and uses it for this call in one step.
                    holder = defaults.cachedButtonColors = new ThemeHolder(transparent = ColorValue.TRANSPARENT, screenColor, transparent, ColorValue.withAlpha(0.38F, screenColor));
                }
                long resolvedTextColor = holder.contentColor;
                if (!ValueEquality.equal(resolvedTextColor, screenColor)) {
                    long disabledContent = ColorValue.withAlpha(0.38F, screenColor);
                    long container = holder.containerColor;
                    long mutedColor = holder.disabledContainerColor;
                    // 16L is the unspecified colour
                    long newSurface = screenColor == 16L ? resolvedTextColor : screenColor;
                    long newBorder = disabledContent != 16L ? disabledContent : holder.disabledContentColor;
                    holder = new ThemeHolder(container, newSurface, mutedColor, newBorder);
                }
                shape = ShapeResolver.resolve(Tokens.SURFACE_SHAPE, composer);
                propagated = flags & ~0x71c00;
                isHighlighted = true;
            }
            composer.endDefaults();
            int shiftedFlags = propagated << 3;
            ThemedSurfaceContent(propagated >> 3 & 0xe | shiftedFlags & 0x70 | propagated & 0x380 | shiftedFlags & 0x70000 | propagated & 0x380000,
                    content, onClick, composer, holder, modifier, shape, isHighlighted);
        } else {
            composer.skipToGroupEnd();
            holder = theme;
            shape = surfaceShape;
        }

        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ThemedLambda(onClick, modifier, isHighlighted, holder, shape, content, index);
        }
    }

    /**
     * Draws the surface with a remembered interaction source and a clipped, sized background in
     * the container or disabled container color. A selectable modifier adds a ripple, and a
     * centered box gives the caller's content the content or disabled content color. The size is
     * the icon size plus the padding on both sides, by 40.
     */
    public static final void ThemedSurfaceContent(int index, ComposableLambda content, Callback onClick, Composer composer, ThemeHolder theme, Modifier modifier, SurfaceShape surfaceShape, boolean isHighlighted) {
        composer.startRestartGroup(-1134296466);
        int flags = index;
        if ((index & 6) == 0) {
            flags |= (composer.changed(modifier) ? 4 : 2);
        }
        if ((index & 48) == 0) {
            flags |= (composer.changedInstance(onClick) ? 32 : 16);
        }
        if ((index & 384) == 0) {
            flags |= (composer.changedBoolean(isHighlighted) ? 256 : 128);
        }
        if ((index & 3072) == 0) {
            flags |= (composer.changed(surfaceShape) ? 2048 : 1024);
        }
        if ((index & 24576) == 0) {
            flags |= (composer.changed(theme) ? 16384 : 8192);
        }
        if ((0x30000 & index) == 0) {
            flags |= (composer.changed(null) ? 131072 : 65536);
        }
        if ((index & 1572864) == 0) {
            flags |= (composer.changedInstance(content) ? 1048576 : 524288);
        }
        if (composer.shouldExecute(flags & 1, (flags & 0x92493) != 599186)) {
            composer.startReplaceGroup(977045485);
            Object visibleState = composer.rememberedValue();
            // The interaction source is created once and kept in this slot, so press and ripple
            // state persist across recompositions.
            if (visibleState == EmptySlot.MARKER) {
                visibleState = new InteractionSource();
                composer.updateRememberedValue(visibleState);
            }
            InteractionSource interactions = (InteractionSource) visibleState;
            composer.endGroup(false);

            RippleTheme rippleTheme = RippleDefaults.INSTANCE;
            Modifier touchTarget = modifier.then(TouchTargets.MINIMUM);
            float padding = Tokens.PADDING;
            // Example: an icon size of 24 with a padding of 8 would give a width of 24 + 16 = 40.
            long size = StateCollectors.dpSize(Tokens.ICON_SIZE + (padding + padding), 40.0F);
            FillModifier fillWidth = SizeModifiers.FILL_MAX_WIDTH;
            Modifier selectable = ModifierHelper.selectable(
                    Backgrounds.background(UiNodes.clip(SizeModifiers.size(touchTarget, DpSizes.width(size), DpSizes.height(size)), surfaceShape),
                            isHighlighted ? theme.containerColor : theme.disabledContainerColor, surfaceShape),
                    interactions, Ripples.ripple(0.0F, 7), isHighlighted, new ClickRole(0), onClick, 8);

            ModifierLambda semantics = new ModifierLambda((byte) 10);
            Modifier clamped = selectable.then(new ModifierNodeLambda(semantics));

            BoxPolicy boxPolicy = Boxes.measurePolicy(ComposeKeys.CENTER, false);
            int keyHash = UiNodes.currentKeyHash(composer);
            DensityScope density = composer.currentLocals();
            Modifier modifier2 = ComposeUtils.materialize(composer, clamped);
            NodeFactories.INSTANCE.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeConstructors.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            RuntimeFunctions.set(ComposeKeys.SET_MEASURE_POLICY, composer, boxPolicy);
            RuntimeFunctions.set(ComposeKeys.SET_LOCALS, composer, density);
            ComposeKey id = ComposeKeys.SET_KEY_HASH;
            // The key hash is written only when inserting or when the remembered value differs, so
            // an unchanged hash is not rewritten on each recomposition.
            if (composer.inserting || !ComposeUtils.valuesEqual(composer.rememberedValue(), keyHash)) {
                Formats.updateKeyHash(keyHash, composer, keyHash, id);
            }
            RuntimeFunctions.set(ComposeKeys.SET_MODIFIER, composer, modifier2);

            long currentColor;
            if (isHighlighted) {
                currentColor = theme.contentColor;
            } else {
                currentColor = theme.disabledContentColor;
            }
            // isHighlighted picks the color content sees through ContentColors.LOCAL. (flags >>
            // 15) & 0x70 moves content's slot (bits 19 to 21) into the provider's content slot.
            ProviderUtils.provide(ContentColors.LOCAL.provides(new ColorValue(currentColor)), content, composer, ((flags >> 15) & 0x70) | 8);

            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ThemedLambda(modifier, onClick, isHighlighted, surfaceShape, theme, content, index);
        }
    }

    /**
     * Resolves two defaults and hands everything to ElementHelpers.lazyList. With defaults,
     * indicator comes from Flows.defaultFling, shape comes from OverscrollDefaults.remember, and
     * isError is forced true. The interaction wrapper around state and leadingIcon is remembered
     * and rebuilt only when either is reported changed.
     */
    public static final void TextFieldPanel(TextFieldState state, Modifier modifier, TextFieldStyle textStyle, DpPadding padding, TextFieldBorder border, TextFieldBorder2 leadingIcon, TextFieldIndicator indicator, boolean isError, TextFieldHolder shape, Analytics modifierToApply, Composer composer, int index, int i1) {
        TextFieldIndicator finalIndicator;
        TextFieldHolder finalShape;
        composer.startRestartGroup(-2072102870);
        int newIndex = index;
        if ((index & 6) == 0) {
            newIndex |= (composer.changed(state) ? 4 : 2);
        }
        if ((index & 48) == 0) {
            newIndex |= (composer.changed(modifier) ? 32 : 16);
        }
        if ((index & 384) == 0) {
            newIndex |= (composer.changed(textStyle) ? 256 : 128);
        }
        int flags = ((index & 0xc00) == 0 ? newIndex | (composer.changed(padding) ? 2048 : 1024) : newIndex) | 0x6000;
        if ((index & 0x30000) == 0) {
            flags |= composer.changed(border) ? 131072 : 65536;
        }
        if ((0x180000 & index) == 0) {
            flags |= composer.changed(leadingIcon) ? 1048576 : 524288;
        }
        if ((0xc00000 & index) == 0) {
            flags |= 0x400000;
        }
        int allFlags = 0x6000000 | flags;
        if ((0x30000000 & index) == 0) {
            allFlags = 0x16000000 | flags;
        }
        int extraFlags;
        if ((i1 & 6) == 0) {
            extraFlags = i1 | (composer.changedInstance(modifierToApply) ? 4 : 2);
        } else {
            extraFlags = i1;
        }
        int one = 1;
        if (composer.shouldExecute(allFlags & 1, (0x12492493 & allFlags) != 306783378 || (extraFlags & 3) != 2)) {
            composer.startDefaults();
            int resolved;
            if ((index & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
                finalShape = shape;
                resolved = allFlags & 0x8e3fffff;
                finalIndicator = indicator;
            } else {
                finalIndicator = Flows.defaultFling(composer);
                finalShape = OverscrollDefaults.remember(composer);
                resolved = 0x8e3fffff & allFlags;
                isError = true;
            }
            composer.endDefaults();
            int callbackInputs = resolved & 0xe | resolved >> 15 & 0x70;
            // cond is set when state's or leadingIcon's slot was marked changed by the caller or,
            // when left uncertain, the composer reports a change.
            int cond = ((callbackInputs & 0xe ^ 6) > 4 && composer.changed(state) || (callbackInputs & 6) == 4 ? 1 : 0)
                    | (((callbackInputs & 0x70 ^ 0x30) <= 32 || !composer.changed(leadingIcon)) && (callbackInputs & 0x30) != 32 ? 0 : one);
            Object interactions = composer.rememberedValue();
            if (cond != 0 || interactions == EmptySlot.MARKER) {
                interactions = new TextFieldInteraction(new TextFieldCallbacks(state, leadingIcon, (byte) 9));
                composer.updateRememberedValue(interactions);
            }
            TextFieldInteraction interaction = (TextFieldInteraction) interactions;
            int shifted = resolved >> 3;
            ElementHelpers.lazyList(modifier, textStyle, interaction, padding, finalIndicator, isError, finalShape, border, leadingIcon, modifierToApply, composer,
                    shifted & 0x1c00000 | (shifted & 0xe | 0x30000 | shifted & 0x70 | resolved & 0x1c00 | 0xe000 & resolved)
                            | resolved << 12 & 0x70000000, resolved >> 18 & 0xe | extraFlags << 3 & 0x70);
        } else {
            composer.skipToGroupEnd();
            finalIndicator = indicator;
            finalShape = shape;
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new TextFieldLambda(state, modifier, textStyle, padding, border, leadingIcon, finalIndicator, isError, finalShape, modifierToApply, index, i1);
        }
    }

    /**
     * Channel list for the live section. A loader remembered per stopList runs in an effect keyed
     * on stopList, together with a focused-item state that starts as null. The rows are remembered
     * from the stop list and the focused item. listScreen receives the rows, a trailing action
     * tied to actions, a picker built over the focused item, and a wrapper padded by the system
     * bar insets.
     */
    public static final void LiveChannelList(StopListRepository stopList, ChannelTab item, BrowseLayout screen, SettingsActions actions, Composer composer, int i) {
        composer.startRestartGroup(-523097446);
        int i2 = i;
        if ((i & 6) == 0) {
            i2 |= (((i & 8) == 0 ? composer.changed(stopList) : composer.changedInstance(stopList)) ? 4 : 2);
        }
        if ((i & 48) == 0) {
            i2 |= (composer.changed(item) ? 32 : 16);
        }
        if ((i & 384) == 0) {
            i2 |= ((i & 512) == 0 ? composer.changed(screen) : composer.changedInstance(screen)) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= ((i & 0x1000) == 0 ? composer.changed(actions) : composer.changedInstance(actions)) ? 2048 : 1024;
        }
        if (composer.shouldExecute(i2 & 1, (i2 & 0x493) != 1170)) {
            int i4 = i2 & 14;
            int i5 = ((i4 != 4) && ((i2 & 8) == 0 || !composer.changedInstance(stopList))) ? 0 : 1;
            Object obj = composer.rememberedValue();
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            if (i5 != 0 || obj == empty) {
                obj = new ItemLambda(stopList, null, (byte) 5);
                composer.updateRememberedValue(obj);
            }
            BiCallback loader = (BiCallback) obj;
            int shiftedLeft = i2 << 3;

            Object focusState = composer.rememberedValue();
            if (focusState == empty) {
                focusState = RuntimeFunctions.mutableStateOf(null);
                composer.updateRememberedValue(focusState);
            }
            MutableState focusedItem = (MutableState) focusState;

            boolean loaderChanged = composer.changedInstance(loader);
            Object stackInfo = composer.rememberedValue();
            if (loaderChanged || stackInfo == empty) {
                stackInfo = new ContainerLambda(loader, focusedItem, null, (byte) 1);
                composer.updateRememberedValue(stackInfo);
            }
            Effects.launched((BiCallback) stackInfo, composer, stopList);

            // Reading focusedItem here subscribes this function to it, so each focus change
            // recomposes it and refreshes the rows.
            RowHolder dirtyRow = ProviderUtils.rememberRows(stopList, (MediaItem) focusedItem.getValue(), composer, i4);

            WeakHashMap cache = WindowInsetsHolder.CACHE;
            Insets insets = InsetsProvider.current(composer).systemBars;
            InsetsPadding insetsPadding = new InsetsPadding(insets, 16);

            int actionsChanged = (i2 & 0x1c00) != 2048 && ((i2 & 0x1000) == 0 || !composer.changedInstance(actions)) ? 0 : 1;
            Object stackInfo2 = composer.rememberedValue();
            if (actionsChanged != 0 || stackInfo2 == empty) {
                stackInfo2 = new ShowLambda2(actions, (byte) 15);
                composer.updateRememberedValue(stackInfo2);
            }
            Analytics onTrailingAction = (Analytics) stackInfo2;

            ComposableLambda picker = ComposableLambdas.create(-1604605951, new PickerLambda(focusedItem, actions, (byte) 4), composer);
            ComposableLambda wrapper = ComposableLambdas.create(247501485, new WrapperLambda(insetsPadding, (byte) 3), composer);

            ProviderUtils.listScreen(stopList, screen, item, null, dirtyRow, onTrailingAction, picker, null, null, wrapper, composer,
                    i2 >> 3 & 0x70 | (i4 | 0x30180c00) | shiftedLeft & 0x380 | 0x8000, 384);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new LiveChannelListRestart(stopList, item, screen, actions, i, (byte) 0);
        }
    }

    /**
     * A single glyph in the accent color whose graphics layer is driven by a 0 to 1 phase. The
     * phase runs for 1200 ms, reverses, and loops. Only the State object goes to the layer lambda,
     * which is remembered per State, and i != 0 serves as the change test as in BootScreen.
     */
    public static final void PulseIndicator(Composer composer, int i) {
        composer.startRestartGroup(-1646862059);
        if (composer.shouldExecute(i & 1, i != 0)) {
            State alpha = InfiniteTransitionKt.animateFloat(InfiniteTransitionKt.rememberInfiniteTransition("boot-pulse", composer, 0, 0), 0.0F, 1.0F,
                    LayoutSpecs.repeatable(AnimationSpecKt.tween(1200, 0, EasingKt.getLinearEasing()), RepeatMode.Reverse), "phase",
                    composer, 29112, 0);
            TextStyle2 style2 = TypeStyles.GLYPH;
            long contentColor = Colors.ACCENT;

            boolean changed = composer.changed(alpha);
            Object lambdaState = composer.rememberedValue();
            if (changed || lambdaState == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                lambdaState = new AnimationLambda2(alpha, (byte) 0);
                composer.updateRememberedValue(lambdaState);
            }
            Function1 layerBlock = (Function1) lambdaState;
            Widgets.text("\u25ca", style2, contentColor, GraphicsLayerModifierKt.graphicsLayer(Modifier.Companion, layerBlock), 0, 0, null, composer, 6, 112);
        } else {
            composer.skipToGroupEnd();
        }

        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new AnimationLambda(i, (byte) 1);
        }
    }

    /**
     * Header row for a section: the translated label and, when countLabel is non-null, a bordered
     * clickable chip with a search icon and the label text. section and onClick must be non-null,
     * and section's change check compares its ordinal.
     */
    public static final void TabSection(Section section, String countLabel, Callback onClick, Composer composer, int i) {
        section.getClass();
        onClick.getClass();
        composer.startRestartGroup(407354477);
        int i2 = i;
        if ((i & 6) == 0) {
            i2 |= (composer.changedInt(section.ordinal()) ? 4 : 2);
        }
        if ((i & 48) == 0) {
            i2 |= (composer.changed(countLabel) ? 32 : 16);
        }
        if ((i & 384) == 0) {
            i2 |= (composer.changedInstance(onClick) ? 256 : 128);
        }
        if (composer.shouldExecute(i2 & 1, (i2 & 0x93) != 146)) {
            EmptyModifier baseModifier = EmptyModifier.INSTANCE;
            Modifier textPadded = LayoutSpecs.paddingEach(SizeModifiers.fillMaxWidth(baseModifier, 1.0F), 16.0F, 14.0F, 16.0F, 0.0F, 8);
            SpacedArrangement progressSpec = new SpacedArrangement(12.0F, true, new CheckHelpers((byte) 4));
            Alignment.Vertical progressKey = ComposeKeys.CENTER_VERTICALLY;
            RowPolicy progressWrapper = RowLayouts.rowPolicy(progressSpec, progressKey, composer, 54);
            int cid = Long.hashCode(composer.compositeKeyHash);
            DensityScope density = composer.currentLocals();
            Modifier columnModifier = ComposeUtils.materialize(composer, textPadded);
            NodeFactories.INSTANCE.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = NodeConstructors.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeKey setPolicy = ComposeKeys.SET_MEASURE_POLICY;
            RuntimeFunctions.set(setPolicy, composer, progressWrapper);
            ComposeKey setLocals = ComposeKeys.SET_LOCALS;
            RuntimeFunctions.set(setLocals, composer, density);
            Integer cidObj = cid;
            ComposeKey setKeyHash = ComposeKeys.SET_KEY_HASH;
            RuntimeFunctions.set(setKeyHash, composer, cidObj);
            RuntimeFunctions.applyKeyHash(composer);
            ComposeKey setModifier = ComposeKeys.SET_MODIFIER;
            RuntimeFunctions.set(setModifier, composer, columnModifier);

            String resolvedName = sectionLabel(section);
            TextStyle2 tabTextStyle = TypeStyles.TAB_TITLE;
            long textColor = Colors.ON_SURFACE;
            Widgets.text(resolvedName, tabTextStyle, textColor, null, 1, 0, null, composer, 24576, 104);

            if (countLabel == null) {
                // The two branches use replace groups with adjacent keys, and the empty group here
                // keeps the slot structure, so toggling countLabel between null and a value swaps
                // the whole chip group.
                composer.startReplaceGroup(1774739399);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1774739400);
                RoundedShape shapes = Shapes.ROUNDED;
                if (!(1.0F > 0.0)) {
                    Assertions.requireArgument("invalid weight; must be greater than zero");
                }
                // The chip takes weight 1 and is at least 40 high. Its chain is weight, border,
                // clip, click, tag, then 14 of horizontal padding.
                Modifier weightedRow = SizeModifiers.heightIn(new WeightModifier(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, false), 40.0F, Float.NaN);
                Modifier backgroundBox = UiNodes.clip(ElementHelpers.border(weightedRow, 1.0F, Colors.OUTLINE, shapes), shapes);
                Modifier clickedRow = ModifierHelper.clickable(backgroundBox, false, null, new ClickRole(0), onClick, 11);
                Modifier visibleRow = SemanticsModifiers.testTag(clickedRow, "at-index");
                visibleRow = LayoutSpecs.paddingAxis(visibleRow, 14.0F, 0.0F, 2);

                RowPolicy rowWrapper = RowLayouts.rowPolicy(new SpacedArrangement(8.0F, true, new CheckHelpers((byte) 4)), progressKey, composer, 54);
                int rowCid = Long.hashCode(composer.compositeKeyHash);
                DensityScope rowDensity = composer.currentLocals();
                Modifier rowModifier = ComposeUtils.materialize(composer, visibleRow);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                RuntimeFunctions.set(setPolicy, composer, rowWrapper);
                RuntimeFunctions.set(setLocals, composer, rowDensity);
                Formats.setKeyHash(rowCid, composer, setKeyHash, composer);
                RuntimeFunctions.set(setModifier, composer, rowModifier);

                ImageVector icon = Icons.SEARCH;
                long iconColor = Colors.ACCENT;
                IconViews.icon(icon, null, SizeModifiers.squareSize(baseModifier, 16.0F), iconColor, composer, 432, 0);

                TextStyle2 badgeStyle = TypeStyles.CHIP;
                float badgeWeight = 1.0f;
                if (!(1.0F > 0.0)) {
                    Assertions.requireArgument("invalid weight; must be greater than zero");
                }
                Widgets.text(countLabel, badgeStyle, textColor, new WeightModifier(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : badgeWeight, false), 1, 0, null, composer, 24576, 96);

                composer.endGroup(true);
                composer.endGroup(false);
            }
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new GenericLambda(section, countLabel, onClick, i, (byte) 6);
        }
    }

    /**
     * Lazy list for the dashboard body, filling the size and driven by the shared scroll state.
     * All inputs and the system bar insets padding go into a SectionListLambda, which is rebuilt
     * only when one of them is reported changed. The second mask i1 covers errorSection and mode.
     */
    public static final void DashboardList(SectionState state, BrowseViewModel viewModel, DataRepository repo, LazyListState scrollState, float peekHeight, SettingsActions actions, boolean showEpg, boolean showPromo, boolean urgent, boolean showStatus, ErrorSection errorSection, PlayerMode mode, Composer composer, int i, int i1) {
        composer.startRestartGroup(694227433);
        int i2 = i;
        if ((i & 6) == 0) {
            i2 |= (((i & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2);
        }
        if ((i & 0x30) == 0) {
            i2 |= ((i & 0x40) == 0 ? composer.changed(viewModel) : composer.changedInstance(viewModel)) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            i2 |= ((i & 0x200) == 0 ? composer.changed(repo) : composer.changedInstance(repo)) ? 256 : 128;
        }
        if ((i & 0xc00) == 0) {
            i2 |= composer.changed(scrollState) ? 2048 : 1024;
        }
        if ((i & 0x6000) == 0) {
            i2 |= composer.changedFloat(peekHeight) ? 16384 : 8192;
        }
        if ((i & 0x30000) == 0) {
            i2 |= ((i & 0x40000) == 0 ? composer.changed(actions) : composer.changedInstance(actions)) ? 131072 : 65536;
        }
        if ((i & 0x180000) == 0) {
            i2 |= composer.changedBoolean(showEpg) ? 1048576 : 524288;
        }
        if ((i & 0xc00000) == 0) {
            i2 |= composer.changedBoolean(showPromo) ? 8388608 : 4194304;
        }
        if ((i & 0x6000000) == 0) {
            i2 |= composer.changedBoolean(urgent) ? 67108864 : 33554432;
        }
        if ((i & 0x30000000) == 0) {
            i2 |= composer.changedBoolean(showStatus) ? 536870912 : 268435456;
        }
        int i3;
        if ((i1 & 6) == 0) {
            i3 = i1 | (((i1 & 8) == 0 ? composer.changed(errorSection) : composer.changedInstance(errorSection)) ? 4 : 2);
        } else {
            i3 = i1;
        }
        if ((i1 & 0x30) == 0) {
            i3 |= composer.changedInt(mode.ordinal()) ? 32 : 16;
        }
        boolean noChange = false;
        // The body runs when either mask reports a change: i2 across its ten slots, or i3 with its
        // two slots, where 0x13 and 18 are the two-slot form of the unchanged test.
        if (composer.shouldExecute(i2 & 1, (0x12492493 & i2) != 306783378 || (i3 & 0x13) != 18)) {
            WeakHashMap cache = WindowInsetsHolder.CACHE;
            Insets insets = InsetsProvider.current(composer).systemBars;
            InsetsPadding insetsPadding = new InsetsPadding(insets, 16);
            FillModifier fillSize = SizeModifiers.FILL_MAX_SIZE;
            DpPadding contentPadding = LayoutSpecs.paddingValues(24.0F, 7);
            // Each term is one input's change test. The chain uses non-short-circuit |, so every
            // composer.changed call runs and records its value, keeping the composer's slot reads
            // in the same sequence on each pass.
            boolean stateChanged = (i2 & 0xe) == 4 || (i2 & 8) != 0 && composer.changedInstance(state);
            boolean changed = ((i2 & 0x70) == 32 || (i2 & 0x40) != 0 && composer.changedInstance(viewModel)) | stateChanged | (0xe000 & i2) == 16384
                    | ((0x70000 & i2) == 131072 || (i2 & 0x40000) != 0 && composer.changedInstance(actions))
                    | ((i2 & 0x380) == 256 || (i2 & 0x200) != 0 && composer.changedInstance(repo)) | (0x1c00000 & i2) == 8388608
                    | (0xe000000 & i2) == 67108864 | (0x70000000 & i2) == 536870912 | (i2 & 0x1c00) == 2048 | composer.changed(insetsPadding)
                    | ((i3 & 0xe) == 4 || (i3 & 8) != 0 && composer.changedInstance(errorSection)) | (i3 & 0x70) == 32
                    | ((0x380000 & i2) == 1048576 ? true : noChange);
            Object o = composer.rememberedValue();
            if (changed || o == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                SectionListLambda listContent = new SectionListLambda(state, repo, showEpg, viewModel, peekHeight, actions, showPromo, urgent, showStatus, scrollState, insetsPadding, errorSection, mode);
                composer.updateRememberedValue(listContent);
                o = listContent;
            }
            // i2 >> 6 & 0x70 moves the scroll state's slot (bits 10 to 12) into the lazy column's
            // second slot.
            UiNodes.lazyColumn(fillSize, scrollState, contentPadding, null, null, null, false, null, (Analytics) o, composer, i2 >> 6 & 0x70 | 0x186, 504);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SectionListUpdater(state, viewModel, repo, scrollState, peekHeight, actions, showEpg, showPromo, urgent, showStatus, errorSection, mode, i, i1);
        }
    }

    /**
     * Browse screen for a pager, using the same view model and section filter as BrowseScreen with
     * pageSelected as the active section. The guide callback combines pageSelected, onYesClick,
     * viewModel and onPlayClick, and the content lambda receives onPageSelected. onYesClick must
     * be non-null.
     */
    public static final void ScreenPager(DataRepository repo, BrowseLayout screen, BrowseSection pageSelected, Callback onYesClick, Callback onPlayClick, Callback onGuideClick, BiCallback onPageSelected, Composer composer, int i) {
        onYesClick.getClass();
        composer.startRestartGroup(-1318755778);
        int i2 = i;
        if ((i & 6) == 0) {
            i2 |= ((i & 8) == 0 ? composer.changed(repo) : composer.changedInstance(repo)) ? 4 : 2;
        }
        if ((i & 48) == 0) {
            i2 |= ((i & 64) == 0 ? composer.changed(screen) : composer.changedInstance(screen)) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composer.changedInt(pageSelected.ordinal()) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= composer.changedInstance(onYesClick) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            i2 |= composer.changedInstance(onPlayClick) ? 16384 : 8192;
        }
        if ((i & 196608) == 0) {
            i2 |= composer.changedInstance(onGuideClick) ? 131072 : 65536;
        }
        if ((i & 1572864) == 0) {
            i2 |= composer.changedInstance(onPageSelected) ? 1048576 : 524288;
        }
        if (composer.shouldExecute(i2 & 1, (i2 & 0x92493) != 599186)) {
            composer.startReplaceGroup(-308941004);
            ViewModelBuilder builder = new ViewModelBuilder((byte) 1);
            int cond = (i2 & 14) != 4 && ((i2 & 8) == 0 || !composer.changedInstance(repo)) ? 0 : 1;
            Object vmState = composer.rememberedValue();
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            if (cond != 0 || vmState == empty) {
                vmState = new ListLambda(repo, (byte) 3);
                composer.updateRememberedValue(vmState);
            }
            Analytics initializer = (Analytics) vmState;
            builder.addInitializer(Reflection.classOf(BrowseViewModel.class), initializer);
            ViewModelFactory factory = builder.build();
            composer.endGroup(false);

            StoreOwner owner = (StoreOwner) composer.consume(ViewModelHooks.LOCAL_OWNER);
            if (owner == null) {
                CheckHelpers.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                return;
            }
            CreationParams creation = CreationDefaults.defaultsFor(owner);
            BrowseViewModel viewModel = (BrowseViewModel) ViewModels.viewModel(Reflection.classOf(BrowseViewModel.class), owner, factory, creation, composer);
            CatalogFlags groups = ((SectionState) StateCollectors.collectState(viewModel.getUiState(), composer, 0).getValue()).catalog;
            ArrayList filteredSections = new ArrayList();
            SectionIterable iter = BrowseSection.ENTRIES;
            iter.getClass();
            SectionIterator iterator = new SectionIterator(iter, (byte) 0);
            while (iterator.hasNext()) {
                Object next = iterator.next();
                boolean has;
                switch (((BrowseSection) next).ordinal()) {
                    case 2:
                        has = groups.hasFilms;
                        break;
                    case 3:
                        has = groups.hasSeries;
                        break;
                    default:
                        has = true;
                        break;
                }
                if (has) {
                    filteredSections.add(next);
                }
            }

            int sectionFlags = i2 & 0x380;
            // Rebuilt when the page, onYesClick or onPlayClick slots are marked changed, or the
            // viewModel instance changes.
            boolean guideClickChanged = sectionFlags == 256 | (i2 & 0x1c00) == 2048 | composer.changedInstance(viewModel) | (i2 & 0xe000) == 16384;
            Object guideObj = composer.rememberedValue();
            if (guideClickChanged || guideObj == empty) {
                PagerLambda lambda = new PagerLambda(pageSelected, onYesClick, viewModel, onPlayClick, (byte) 3, false);
                composer.updateRememberedValue(lambda);
                guideObj = lambda;
            }
            Analytics guide = (Analytics) guideObj;

            ComposableLambda content = ComposableLambdas.create(833058600, new PagerContentLambda(onPageSelected), composer);
            int shifted = i2 >> 3;
            // Mask: the page slot stays in place as BrowseContent's section slot, screen moves
            // down one slot, and content is marked static. onGuideClick (bits 16 to 18) moves down
            // into the callback slot (bits 13 to 15).
            BrowseContent(screen, filteredSections, pageSelected, guide, onGuideClick, content, composer, sectionFlags | (0x30000 | shifted & 0xe) | shifted & 0xe000);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ScreenPagerLambda(repo, screen, pageSelected, onYesClick, onPlayClick, onGuideClick, onPageSelected, i);
        }
    }

    /**
     * Returns the Android Bitmap inside the holder. The instanceof test fails for null, so a null
     * holder throws UnsupportedOperationException rather than NullPointerException.
     */
    public static final Bitmap unwrapBitmap(BitmapHolder bitmap) {
        if (!(bitmap instanceof BitmapHolder)) {
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Bitmap");
        }
        return bitmap.bitmap;
    }

    /**
     * Wraps cause in a new IOException whose message adds the file's canonical path and the free
     * space on its partition. getCanonicalPath can itself throw; the message then says the
     * metadata could not be attached, and the original cause is still chained. getFreeSpace
     * returns 0 when the path names no partition, so a 0 there does not prove a full disk.
     */
    public static IOException withFileDiagnostics(File file, IOException cause) {
        StringBuilder message = new StringBuilder("Inoperable file:");
        try {
            message.append(" canonical[" + file.getCanonicalPath() + "] freeSpace[" + file.getFreeSpace() + "]");
        } catch (IOException e) {
            message.append(" failed to attach additional metadata");
        }
        String msg = message.toString();
        return new IOException(msg, cause);
    }

    /**
     * Reads the parent directory's existence, type and read and write permissions. Every branch,
     * including a missing parent, ends in withFileDiagnostics(file, cause), so the returned
     * message is the same whatever the checks find.
     */
    public static IOException withParentDiagnostics(File file, IOException cause) {
        File parent = file.getParentFile();
        if (parent == null) {
            return withFileDiagnostics(file, cause);
        }
        if (parent.exists()) {
            if (parent.isFile()) {
                if (parent.canRead()) {
                    if (parent.canWrite()) {
                        return withFileDiagnostics(file, cause);
                    }
                    return withFileDiagnostics(file, cause);
                }
                if (parent.canWrite()) {
                    return withFileDiagnostics(file, cause);
                }
                return withFileDiagnostics(file, cause);
            } else {
                if (parent.canRead()) {
                    if (parent.canWrite()) {
                        return withFileDiagnostics(file, cause);
                    }
                    return withFileDiagnostics(file, cause);
                }
                if (parent.canWrite()) {
                    return withFileDiagnostics(file, cause);
                }
                return withFileDiagnostics(file, cause);
            }
        }
        return withFileDiagnostics(file, cause);
    }

    /**
     * Suspends until the connection completes. The intercepted continuation is wrapped in a
     * cancellable holder, and a cancellation handler is registered before the completion callback
     * that resumes it. holder.result() returns the value if completion has already happened, and
     * otherwise the suspension marker that the calling coroutine handles.
     */
    public static final Object awaitCallback(PoolConnection result, BaseContinuation continuation) {
        ResumableHolder holder = new ResumableHolder(1, PlatformHooks.intercepted(continuation));
        holder.initCancellability();
        holder.invokeOnCancellation(new CallbackHandler(result, (byte) 1));
        result.onComplete(new CallbackResumer(holder, (byte) 1));
        return holder.result();
    }

    /**
     * Reader-side form of collectNodeValues: walks from neighbor up through its parents and
     * records each group's key, node or EmptySlot marker, node count and locator. A closed or
     * empty reader returns the shared empty list. When parentInfo is null the reader's current
     * parent is used, or neighbor's parent if that is negative.
     */
    public static final List collectChildKeys(SlotReader reader, Integer groupIndex, int neighbor, Integer parentInfo) {
        Object anchor = groupIndex;
        if (!reader.closed && reader.size() != 0) {
            Collector collector = new NodeCollector(reader);
            int parent;
            if (parentInfo != null) {
                parent = parentInfo;
            } else {
                parent = reader.parent;
                if (parent < 0) {
                    parent = reader.parentOf(neighbor, reader.groups);
                }
            }
            if (groupIndex == null) {
                int currentSlot = reader.currentSlot;
                int[] groups = reader.groups;
                // When groupIndex is null, the first locator is the reader's slot offset inside
                // neighbor plus any source offset recorded for it. Example: current slot 12,
                // neighbor's first slot 9 and a recorded offset of 2 give 5; with no source info
                // the offset is 0 and the result is 3.
                int slotOffset = currentSlot - reader.slotIndex(reader.groupAddress(neighbor), groups);
                GroupAnchors sourceInfo = reader.sourceInfo;
                GroupAnchor info;
                int offset;
                if (sourceInfo != null && (info = (GroupAnchor) sourceInfo.get(neighbor)) != null) {
                    offset = info.offset;
                } else {
                    offset = 0;
                }
                groupIndex = slotOffset + offset;
                anchor = groupIndex;
            }
            int address = reader.groupAddress(neighbor) * 5;
            int[] groups = reader.groups;
            int key;
            if (address < groups.length) {
                key = reader.keyOf(neighbor);
            } else {
                // If neighbor's address lies past the end of the groups array, the walk starts one
                // level up: the parent's key is used, and its parent becomes the next step.
                int next = parent >= 0 ? reader.parentOf(parent, groups) : parent;
                key = reader.keyOf(parent);
                neighbor = parent;
                parent = next;
            }
            while (neighbor >= 0) {
                int groupAddress = reader.groupAddress(neighbor);
                // Bit 0x20000000 in the group's second field decides whether the entry carries the
                // group's node or the EmptySlot marker.
                collector.add(key, (reader.groups[groupAddress * 5 + 1] & 0x20000000) != 0 ? reader.nodeOf(neighbor) : EmptySlot.MARKER, reader.nodeCount(neighbor), anchor);
                anchor = reader.anchorOf(neighbor);
                if (parent >= 0) {
                    int next = reader.parentOf(parent, reader.groups);
                    key = reader.keyOf(parent);
                    neighbor = parent;
                    parent = next;
                    continue;
                }
                neighbor = parent;
            }
            return (ArrayList) collector.items;
        }
        return EmptyLists.INSTANCE;
    }

    /**
     * Looks key up with a binary search over the first size entries of keys, which must be sorted
     * for a match to be found. A missing key and a slot holding the lock sentinel both return
     * null, as does a stored null.
     */
    public static final Object lookupValue(SlotMap map, int key) {
        map.getClass();
        int[] keys = map.keys;
        int index = LayoutHelpers.binarySearch(map.size, key, keys);
        if (index >= 0) {
            Object value = map.values[index];
            if (value != AppUtils.lock) {
                return value;
            }
        }
        return null;
    }

    /** The text's accessible decoration: its semantics set by capture (ComposeContentLambda kind 8). */
    public static UiModifier decorate(Modifier modifier, Action capture) {
        return ContentModifiers.decorate(modifier, capture);
    }
}
