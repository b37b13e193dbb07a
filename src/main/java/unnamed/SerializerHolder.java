/*
 * Returns the value of LazyHolder.instance, cast to KSerializer.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
    public final KSerializer serializer() {
        return (KSerializer) LazyHolder.instance.getValue();
    }
}
