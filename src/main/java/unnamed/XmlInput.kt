/*
 * Builds a platform pull parser without namespace processing, so names keep their prefixes; the
 * null input encoding leaves detection to the parser.
 */
package unnamed

import android.util.Xml
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser

/** An XML document read as a stream of pull events, from a byte stream in the document's own encoding. */
class XmlInput(stream: InputStream) {
    val parser: XmlPullParser = Xml.newPullParser().apply {
        setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        setInput(stream, null)
    }
}
