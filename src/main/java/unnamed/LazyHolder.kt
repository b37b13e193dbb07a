/*
 * Caches the generated serializer; PUBLICATION lets racing threads each build one, but all of them
 * get the first result published.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** An object that kotlinx.serialization writes as itself; SerializerHolder hands out its serializer, made on first use. */
@Serializable
object LazyHolder {
    @JvmField
    val instance: Lazy<KSerializer<LazyHolder>> = lazy(LazyThreadSafetyMode.PUBLICATION) { serializer() }
}
