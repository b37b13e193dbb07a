package unnamed;

/** A remembered reference to a method without arguments (FunctionReferenceAdapter). */
public interface ReferenceFunction extends FunctionWrapper, Callback {
}
