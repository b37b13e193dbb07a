package unnamed;

import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public interface UriDataSource extends DataSource {
  void addTransferListener(TransferListener transferListener);
  long open(DataSpec dataSpec) throws IOException;
  Uri getUri();
  /**
   * Sources without headers inherit this empty map.
   */
  default Map getResponseHeaders() { return Collections.EMPTY_MAP; }
  /**
   * Any IOException of the source may be thrown, so callers must handle it.
   */
  void close() throws IOException;
}
