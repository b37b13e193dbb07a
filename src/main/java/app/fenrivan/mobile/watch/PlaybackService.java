/*
 * Media3 session service that mirrors the app's playback state into a MediaSession. On creation it
 * applies the repository's current player and now-playing item through updateSession, then
 * launches an observer task on a main-thread supervisor scope. updateSession wraps the player in a
 * MetadataForwardingPlayer, pushes changed metadata to that wrapper's listeners, and either builds
 * the session or points it at the new wrapper. A null player releases everything and stops the
 * service, and onGetSession hands controllers whatever session is current.
 */
package app.fenrivan.mobile.watch;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

import app.fenrivan.mobile.MainActivity;
import app.fenrivan.mobile.MobileApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import unnamed.MetadataForwardingPlayer;
import unnamed.NowPlaying;
import unnamed.PlaybackRepository;
import unnamed.ServiceObserverTask;

public final class PlaybackService extends MediaSessionService {
    public static final int DEFAULT_VALUE;
    public MediaSession session;
    /**
     * The wrapper the session plays through, kept so updates for the same player reuse it; it is
     * cleared together with session.
     */
    public MetadataForwardingPlayer forwardingPlayer;
    public final CoroutineScope scope;

    static {
        DEFAULT_VALUE = 0;
    }

    public PlaybackService() {
        // SupervisorJob stops one failing child from cancelling the others, and the Main
        // dispatcher runs launched work on the main thread, where the session expects player
        // changes.
        this.scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
    }

    @Override // androidx.media3.session.MediaSessionService
    public final MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo) {
        // Null before any player has arrived or after release, which makes Media3 reject the
        // connecting controller.
        return this.session;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        PlaybackRepository repository = ((MobileApp) getApplication()).getGraph().getPlaybackRepository();
        // Applies the values already held by the repository, so the session is built, or the
        // service stopped, without waiting for the observer task.
        updateSession((Player) repository.playerState.state.getValue(), (NowPlaying) repository.nowPlaying.state.getValue());
        ServiceObserverTask observer = new ServiceObserverTask(repository, this, null, (byte) 17);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, observer);
    }

    @Override
    public final void onDestroy() {
        // Cancels the observer first, so no late update can rebuild a session after releaseSession
        // clears it.
        CoroutineScopeKt.cancel(this.scope, null);
        releaseSession();
        super.onDestroy();
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        Player player;
        MediaSession current = this.session;
        if (current != null && (player = current.getPlayer()) != null) {
            // When the user removes the app's task, playback is stopped before the session is
            // released and the service ends.
            player.stop();
        }
        releaseSession();
        stopSelf();
    }

    public final void updateSession(Player player, NowPlaying nowPlaying) {
        // With no player there is nothing to publish, so the session and wrapper are dropped and
        // the service stops itself.
        if (player == null) {
            releaseSession();
            stopSelf();
            return;
        }
        MetadataForwardingPlayer existing = this.forwardingPlayer;
        Uri uri = null;
        // Reuses the wrapper only while it still wraps the same player.
        reuse: {
            if (existing != null) {
                if (existing.player != player) {
                    existing = null;
                }
                if (existing != null) {
                    break reuse;
                }
            }
            existing = new MetadataForwardingPlayer(player);
            this.forwardingPlayer = existing;
        }
        MediaMetadata metadata;
        if (nowPlaying != null) {
            MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
            metadataBuilder.setDisplayTitle(nowPlaying.title).setTitle(nowPlaying.title);
            metadataBuilder.setArtist(nowPlaying.subtitle);
            String artworkUrl = nowPlaying.artworkUrl;
            if (artworkUrl != null) {
                if (!artworkUrl.startsWith("http")) {
                    artworkUrl = null;
                }
                if (artworkUrl != null) {
                    uri = Uri.parse(artworkUrl);
                }
            }
            metadataBuilder.setArtworkUri(uri);
            metadata = metadataBuilder.build();
        } else {
            metadata = MediaMetadata.EMPTY;
        }
        // Listeners hear only about real changes; a repeated update with equal title, subtitle and
        // artwork sends nothing.
        if (!metadata.equals(existing.metadata)) {
            existing.metadata = metadata;
            Set listenerSet = existing.listeners.keySet();
            // Iterates over a copy of the keys, so a listener can add or remove itself during the
            // callback without a ConcurrentModificationException.
            Iterator iterator = new ArrayList(listenerSet).iterator();
            while (iterator.hasNext()) {
                ((Player.Listener) iterator.next()).onMediaMetadataChanged(metadata);
            }
        }
        MediaSession current = this.session;
        if (current == null) {
            MediaSession.Builder builder = new MediaSession.Builder(this, existing);
            // Tapping the session UI reopens MainActivity, reusing it if it is already on top.
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            PendingIntent activity = PendingIntent.getActivity(this, 0,
                    new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setSessionActivity(activity);
            this.session = builder.build();
            return;
        }
        // Swaps players; the session checks that the new player advertises a session, shares the
        // old one's looper and that this call comes from that looper.
        if (current.getPlayer() != existing) {
            current.setPlayer(existing);
        }
    }

    /**
     * Can be called repeatedly: with no session it only clears the two fields.
     */
    public final void releaseSession() {
        MediaSession current = this.session;
        if (current != null) {
            // Releasing unregisters the session. Failures are ignored so that both fields below
            // are always cleared.
            try {
                current.release();
            } catch (Exception unused) {
            }
        }
        this.session = null;
        this.forwardingPlayer = null;
    }
}
