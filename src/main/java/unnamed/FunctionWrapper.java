package unnamed;

/** A remembered reference to a method of a view model or host, handed to a control. */
public interface FunctionWrapper {
}
