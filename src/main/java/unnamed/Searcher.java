package unnamed;

import androidx.room.PooledConnection;
import androidx.room.Transactor.SQLiteTransactionType;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Adds execute and a Boolean matches check to Room's PooledConnection.
 */
public interface Searcher extends PooledConnection {
    Object execute(SQLiteTransactionType type, Function2 block, Continuation continuation);

    Boolean matches(Continuation continuation);
}
