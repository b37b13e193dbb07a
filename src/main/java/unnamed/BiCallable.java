package unnamed;

/** Composable content of a composer and its changed flags, under the transport row's name (BinaryFunction). */
public interface BiCallable extends BinaryFunction {
}
