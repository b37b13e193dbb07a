package unnamed

/** The account session: accountId is null until an account is signed in. */
data class Session(val accountId: String?)
