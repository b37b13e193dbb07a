/*
 * Holds one ClipData, fixed at construction, as a single clipboard entry.
 */
package unnamed;

import android.content.ClipData;

/** A clip entry for the clipboard. */
public final class ClipboardText {
    public final ClipData clipData;

    public ClipboardText(ClipData clipData) {
        this.clipData = clipData;
    }
}
