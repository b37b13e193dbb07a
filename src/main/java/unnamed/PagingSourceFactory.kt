/*
 * Both fields are lateinit, so reading one before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package unnamed

/** Paging source factory of the app graph; AppComponents sets its fields after building it. */
class PagingSourceFactory {
    lateinit var appComponents: AppComponents
    lateinit var pagingHelper: PagingHelper
}
