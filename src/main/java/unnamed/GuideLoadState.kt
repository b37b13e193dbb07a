package unnamed

/** Load state of the programme guide, as StopListRepository reports it. */
enum class GuideLoadState { NONE, LOADING, READY, FAILED }
