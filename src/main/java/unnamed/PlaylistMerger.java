/*
 * Holds the state of merging content steering pathways into a playlist, plus two static helpers
 * that derive a pathway's URIs. builderFor rewrites one URI for a pathway. addUris applies it to
 * every rendition that has a URI under the cloned pathway's name, collecting clones and originals
 * in matching order. seekTo only records a position in reloadPositionMs.
 */
package unnamed;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Merges content steering pathways into a playlist: the pathways merged so far, the variants and
 * renditions whose URIs each pathway gets, and the pathway priority to follow.
 */
public final class PlaylistMerger {
    public boolean started;
    public final HashSet merged = new HashSet();
    public ImmutableList sources = ImmutableList.of();
    public List videoUris = ImmutableList.of();
    public List audioUris = ImmutableList.of();
    public List textUris = ImmutableList.of();
    public MessengerHolder messenger;
    public ImmutableList startValue = ImmutableList.of();
    public long reloadPositionMs;

    /** The pathway's URI replacement: its host in place of the URI's, and its parameters added. */
    public static Uri.Builder builderFor(Uri uri, MapSetKey key) {
        Uri.Builder builder = uri.buildUpon();
        if (key.name != null) {
            // encodedAuthority replaces host and port together; a null name keeps the URI's own
            // authority.
            builder.encodedAuthority(key.name);
        }
        for (Object entry : key.firstMap.entrySet()) {
            Map.Entry param = (Map.Entry) entry;
            // Parameters are appended after any the URI already has, e.g. a URI on host a with
            // name b and {p: 1} ends up on host b with ?p=1 added.
            builder.appendQueryParameter((String) param.getKey(), (String) param.getValue());
        }
        return builder;
    }

    /** Adds each rendition's clone URI and its original, for those the cloned pathway serves. */
    public static void addUris(PairEntry pair, List renditions, ImmutableList.Builder clones, ImmutableList.Builder originals) {
        for (Object item : renditions) {
            Uri original = (Uri) ((SteeringSource) item).uris.get(pair.name);
            // Renditions the pathway doesn't serve are skipped in both lists, so clones and
            // originals stay the same length and aligned by index.
            if (original != null) {
                clones.add(builderFor(original, pair.key).build());
                originals.add(original);
            }
        }
    }

    public final void seekTo(long positionMs) {
        reloadPositionMs = positionMs;
    }
}
