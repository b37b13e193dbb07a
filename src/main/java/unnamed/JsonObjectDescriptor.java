package unnamed;

import java.util.List;

/**
 * Describes the structure named by serialName. Lookups by name and by index are passed to
 * elementDescriptor, which is built from ya4.h(q52.a).
 */
public final class JsonObjectDescriptor implements zi4 {
    public static final JsonObjectDescriptor instance = new JsonObjectDescriptor();
    public static final String serialName = "kotlinx.serialization.json.JsonObject";
    public final rg2 elementDescriptor;

    public JsonObjectDescriptor() {
        ru4 keySerializer = ru4.a;
        this.elementDescriptor = ya4.h(q52.a).b;
    }

    @Override
    public final int a(String name) {
        name.getClass();
        return elementDescriptor.a(name);
    }

    @Override
    public final boolean f() {
        return false;
    }

    @Override
    public final int d() {
        // Always reports 2, and e() gives each index back as its decimal string.
        return 2;
    }

    @Override
    public final String e(int index) {
        return String.valueOf(index);
    }

    @Override
    public final List i(int index) {
        // The forwarded call runs only for its effect; the result is always y31.k.
        elementDescriptor.i(index);
        return y31.k;
    }

    @Override
    public final zi4 j(int index) {
        return elementDescriptor.j(index);
    }

    @Override
    public final List getAnnotations() {
        return y31.k;
    }

    @Override
    public final hr2 c() {
        return cv4.d;
    }

    @Override
    public final String b() {
        return serialName;
    }

    @Override
    public final boolean k(int index) {
        elementDescriptor.k(index);
        return false;
    }

    @Override
    public final boolean h() {
        return false;
    }
}
