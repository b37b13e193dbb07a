package unnamed

/** The API client's session store; built by AppComponents, no listed file calls a member yet. */
class SessionStore
