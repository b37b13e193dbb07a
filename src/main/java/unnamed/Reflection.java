/*
 * Java code calls classOf to get the KClass for a Class, as Kotlin's own reflection lookup returns
 * it.
 */
package unnamed;

/** The Kotlin class of a Java class, as the screens name view model classes (Kotlin's Reflection). */
public final class Reflection {
    private Reflection() {
    }

    public static kotlin.reflect.KClass classOf(Class type) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(type);
    }
}
