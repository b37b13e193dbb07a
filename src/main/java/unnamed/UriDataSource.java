package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

public interface UriDataSource extends ByteReader {
  void addTransferListener(TransferObserver transferListener);
  long open(DataSpec dataSpec);
  Uri getUri();
  /**
   * Sources without headers inherit this empty map.
   */
  default Map getResponseHeaders() { return Collections.EMPTY_MAP; }
  /**
   * Any of the listed exceptions may be thrown, so callers must handle each.
   */
  void close() throws FileCloseException, ContentCloseException, StreamCloseException, ResourceReleaseException, SourceCloseException;
}
