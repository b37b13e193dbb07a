package unnamed;

/**
 * Where a BaseStateHolder's state comes from.
 */
public interface StateHolderSource {
}
