/*
 * Holds the saved playlists and the id of the active one for kotlinx.serialization storage.
 * childSerializers builds the list element's ListSerializer of Playlist lazily, on first use. The
 * mask constructor fills in defaults for anything the stored form lacked. activePlaylist looks the
 * active id up in the list.
 */
package app.fenrivan.domain.library;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

/**
 * The saved playlists and the id of the active one (null when none is). Stored through
 * PlaylistsStateSerializer; an element left out of the stored form keeps its default.
 */
public final class PlaylistsState {
    // Element serializers by index; index 0 (active) needs none of its own.
    public static final Lazy<KSerializer<?>>[] childSerializers = new Lazy[]{
            null,
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> BuiltinSerializersKt.ListSerializer(Playlist.Companion.serializer()))
    };

    public final String active;
    public final List<Playlist> list;

    public PlaylistsState(String active, List<Playlist> list) {
        this.active = active;
        this.list = list;
    }

    // The deserializer's form: bit 0 of mask is set when active was read, bit 1 when list was.
    public PlaylistsState(int mask, String active, List<Playlist> list) {
        // Example: mask 2 (only list read) gives a null active and the list as read; mask 0 gives
        // a null active and an empty list.
        this((mask & 1) != 0 ? active : null, (mask & 2) != 0 ? list : CollectionsKt.emptyList());
    }

    /** The active playlist, or null. */
    public Playlist activePlaylist() {
        for (Playlist playlist : list) {
            // A linear scan in list order: a null active matches nothing, an empty list gives
            // null, and among duplicate ids the first playlist wins.
            if (playlist.getId().equals(active)) return playlist;
        }
        return null;
    }
}
