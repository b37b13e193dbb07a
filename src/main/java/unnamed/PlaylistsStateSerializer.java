/*
 * Converts PlaylistsState to and from kotlinx.serialization's structured format with two elements:
 * a nullable String "active" at index 0 and a list "list" at index 1. The shared descriptor is
 * built once in the static initializer. The list's serializer is taken lazily from
 * PlaylistsState.childSerializers at index 1. Deserialization reads elements in whatever order the
 * decoder reports them and records which ones arrived in a bit mask passed to the PlaylistsState
 * constructor. Serialization leaves out elements equal to their defaults.
 */
package unnamed;

import app.fenrivan.domain.library.PlaylistsState;
import java.util.List;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class PlaylistsStateSerializer implements GeneratedSerializer<Object> {
    public static final PlaylistsStateSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        PlaylistsStateSerializer instance = new PlaylistsStateSerializer();
        INSTANCE = instance;

        // The element count 2 must match the two addElement calls; the true flag marks each
        // element optional, so input may omit it.
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("app.fenrivan.domain.library.PlaylistsState", instance, 2);
        builder.addElement("active", true);
        builder.addElement("list", true);

        descriptor = builder;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = PlaylistsStateSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        // Index 1 of this array must hold the list serializer; index 0 is never read here, because
        // the string serializer is used directly.
        Lazy[] serializers = PlaylistsState.childSerializers;

        String active = null;
        List list = null;
        // Bit 1 records that active was read and bit 2 that list was read; for input holding only
        // list, the mask ends at 2.
        int mask = 0;
        boolean cont = true;
        while (cont) {
            int index = composite.decodeElementIndex(descriptor);
            // -1 is the decoder's end-of-structure signal and ends the loop.
            if (index == -1) {
                cont = false;
            } else if (index == 0) {
                int slot = index;
                KSerializer accessor = StringSerializer.INSTANCE;
                Object accessorOut = active;
                // The value decoded so far is passed as the previous value, and a repeated index
                // overwrites active.
                active = (String) composite.decodeNullableSerializableElement(descriptor, slot, accessor, accessorOut);
                mask |= 1;
            } else if (index == 1) {
                int slot = index;
                Lazy lazy = serializers[1];
                Object lazyOut = lazy.getValue();
                Object accessorOut = list;
                list = (List) composite.decodeSerializableElement(descriptor, slot, (KSerializer) lazyOut, accessorOut);
                mask |= 2;
            } else {
                // Any index other than 0, 1 or -1 aborts decoding with UnknownFieldException
                // carrying that index.
                throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(descriptor);
        return new PlaylistsState(mask, active, list);
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        Lazy[] serializers = PlaylistsState.childSerializers;
        // Lists the same element serializers that serialize and deserialize use, with active
        // wrapped as nullable.
        return new KSerializer[]{
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                (KSerializer) serializers[1].getValue()
        };
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        PlaylistsState state = (PlaylistsState) value;
        // getClass() acts as a null check, so a null value throws before encoding starts.
        state.getClass();
        String active = state.active;
        List list = state.list;
        SerialDescriptor descriptor = PlaylistsStateSerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        Lazy[] serializers = PlaylistsState.childSerializers;
        // A null active is left out unless composite.shouldEncodeElementDefault(descriptor, 0) returns true.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || active != null) {
            int slot = 0;
            KSerializer accessor = StringSerializer.INSTANCE;
            Object accessorIn = active;
            composite.encodeNullableSerializableElement(descriptor, slot, accessor, accessorIn);
        }
        // A list equal to the empty list is left out under the same condition. On reading, a
        // missing element leaves its mask bit clear.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(list, CollectionsKt.emptyList())) {
            int slot = 1;
            Lazy lazy = serializers[1];
            Object lazyOut = lazy.getValue();
            Object accessorIn = list;
            composite.encodeSerializableElement(descriptor, slot, (KSerializer) lazyOut, accessorIn);
        }
        composite.endStructure(descriptor);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
