package unnamed

class PagedListLoader(
    val repository: StopListRepository,
    val query: ListQuery,
) : yg3<Int, Any>() {

    override suspend fun b(params: wg3<Int>): xg3<Int, Any> {
        val count = repository.countItems(query)
        val start = if (params is ug3) (params.b - params.a).coerceAtLeast(0) else (params.a() ?: 0).coerceIn(0, (count - 1).coerceAtLeast(0))
        val list = if (params is ug3) {
            val end = if (params.b > count) count else params.b
            if (start >= end) emptyList() else repository.getPagedItems(query, start, end)
        } else {
            val end = (start + params.a).coerceAtMost(count)
            if (start >= end) emptyList() else repository.getPagedItems(query, start, end)
        }
        return xg3(list, if (start > 0) start else null, if (start + list.size < count && list.isNotEmpty()) start + list.size else null, start, (count - (start + list.size)).coerceAtLeast(0))
    }
}
