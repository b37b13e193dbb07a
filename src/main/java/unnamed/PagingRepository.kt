package unnamed

/**
 * The graph's paging repository over the channel stop list and its helpers; built by
 * AppComponents, no listed file calls it yet.
 */
class PagingRepository(
    val pagingHelper: PagingHelper,
    val queuePagingHelper: PagingHelper,
    val queueTransformHelper: TransformHelper,
    val transformHelper: TransformHelper,
    val listTransformHelper: TransformHelper,
    val detailTransformHelper: TransformHelper,
    val validationHelper: ValidationHelper,
    val contentHelper: ContentHelper,
    val selectionHelper: SelectionHelper,
    val stopListRepository: StopListRepository,
)
