package unnamed

import kotlinx.coroutines.launch

class PlaybackHandler : PlaybackController(), TimeListener {
    lateinit var sessionFactory: Factory
    var session: SuspendLoader? = null

    override fun onDestroy() {
        closeSessionNow()
    }

    override fun onEvent(source: ChannelSource, mode: Mode, timestamp: Long) {
        if (mode == Mode.Main) {
            val ready = source.ready
            // Only Main-mode events with ready state 4 or 5 start work; others are ignored.
            if (ready == 4) {
                getBrowseRepository().launch(block = Inner(this, null, 0))
                return
            }
            if (ready == 5) {
                getBrowseRepository().launch(block = Inner(this, null, 1))
            }
        }
    }

    suspend fun ensureSession() {
        // Repeat calls reuse the existing session instead of submitting a second loader.
        if (session == null) {
            val loader = SuspendLoader()
            sessionFactory.submit(loader)
            session = loader
        }
    }

    suspend fun closeSession() {
        val current = session
        if (current != null) {
            val closer = Closer(current)
            sessionFactory.submit(closer)
            // The session is cleared once its closer is submitted, so a second close is a no-op.
            session = null
        }
    }

    /**
     * This is the non-suspending close for the lifecycle callbacks, and it hands the closer over
     * with offer instead of submit.
     */
    fun closeSessionNow() {
        val current = session
        if (current != null) {
            val closer = Closer(current)
            sessionFactory.offer(closer)
            session = null
        }
    }

    override fun onCleared() {
        closeSessionNow()
    }
}
