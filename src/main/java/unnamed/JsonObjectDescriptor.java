package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.json.JsonElement;

import java.util.List;

/**
 * Describes the structure named by serialName. Lookups by name and by index are passed to
 * elementDescriptor, which is built from MapSerializer(String, JsonElement).
 */
public final class JsonObjectDescriptor implements SerialDescriptor {
    public static final JsonObjectDescriptor instance = new JsonObjectDescriptor();
    public static final String serialName = "kotlinx.serialization.json.JsonObject";
    public final SerialDescriptor elementDescriptor;

    public JsonObjectDescriptor() {
        KSerializer keySerializer = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
        this.elementDescriptor = BuiltinSerializersKt.MapSerializer(keySerializer, JsonElement.Companion.serializer()).getDescriptor();
    }

    @Override
    public final int getElementIndex(String name) {
        name.getClass();
        return elementDescriptor.getElementIndex(name);
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final int getElementsCount() {
        // Always reports 2, and getElementName() gives each index back as its decimal string.
        return 2;
    }

    @Override
    public final String getElementName(int index) {
        return String.valueOf(index);
    }

    @Override
    public final List getElementAnnotations(int index) {
        // The forwarded call runs only for its effect; the result is always the empty list.
        elementDescriptor.getElementAnnotations(index);
        return CollectionsKt.emptyList();
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        return elementDescriptor.getElementDescriptor(index);
    }

    @Override
    public final List getAnnotations() {
        return CollectionsKt.emptyList();
    }

    @Override
    public final SerialKind getKind() {
        return StructureKind.MAP.INSTANCE;
    }

    @Override
    public final String getSerialName() {
        return serialName;
    }

    @Override
    public final boolean isElementOptional(int index) {
        elementDescriptor.isElementOptional(index);
        return false;
    }

    @Override
    public final boolean isInline() {
        return false;
    }
}
