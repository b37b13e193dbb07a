/*
 * Runs one of thirteen small tasks, chosen by the byte kind given to the constructor, on the
 * target and argument it was built with. Each case casts those two objects to the types it needs,
 * so the kind must match what was passed in. The tasks include classifying the active network for
 * a tracker, swapping a video surface into players, merging steering pathway URIs into a playlist
 * merger, and forwarding video and analytics events to a player. Kind 10 creates a kind 11
 * instance that shares the same flag and runs it on a new thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.Surface;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MultiPurposeRunnable implements Runnable {

    /**
     * Selects the branch of run(): values 0 to 11 each have their own case, and any other value
     * falls to the default branch.
     */
    public final byte kind;
    public final Object target;
    public final Object argument;

    /**
     * The first object becomes target, the second becomes argument, and the kind comes last.
     */
    public MultiPurposeRunnable(Object o1, Object o2, byte kind) {
        this.kind = kind;
        this.target = o1;
        this.argument = o2;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Object target = this.target;
        Object argument = this.argument;

        switch (kind) {
            case 0: {
                // Kind 0 classifies the active connection as a small integer and reports it to the
                // tracker. The labeled blocks pick the result: leaving the unknown block gives 0,
                // and leaving the detected block keeps the value already set.
                ConnectionHolder this$0 = (ConnectionHolder) target;
                Context context = (Context) argument;
                NetworkTypeTracker tracker = this$0.tracker;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                int networkType;
                detected:
                {
                    unknown:
                    {
                        // A missing ConnectivityManager runs to the end of the unknown block,
                        // giving 0.
                        if (connectivityManager != null) {
                            NetworkInfo activeNetworkInfo;
                            try {
                                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            } catch (SecurityException e) {
                                // Without permission to read the network state, the type is
                                // unknown (0).
                                break unknown;
                            }
                            resolved:
                            {
                                // A network that is absent or not connected gives 1.
                                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                                    int type = activeNetworkInfo.getType();
                                    // Android type 0 is mobile and type 1 is Wi-Fi, and Wi-Fi
                                    // yields 2 directly. Types 4 and 5 keep 4, like mobile, and go
                                    // on to the subtype switch.
                                    if (type != 0) {
                                        if (type == 1) {
                                            networkType = 2;
                                            break detected;
                                        }
                                        networkType = 4;
                                        if (type != 4 && type != 5) {
                                            // Type 6 gives 5 and type 9 gives 7, and both skip the
                                            // subtype switch. Every other non-mobile type gives 8.
                                            if (type != 6) {
                                                if (type != 9) {
                                                    networkType = 8;
                                                    break detected;
                                                }
                                                networkType = 7;
                                                break detected;
                                            }
                                            networkType = 5;
                                            break resolved;
                                        }
                                    } else {
                                        networkType = 4;
                                    }
                                    // Mobile connections are refined by telephony subtype.
                                    // Subtypes 1 and 2 give 3, the listed middle values keep 4, 13
                                    // gives 5, 18 gives 2, and unlisted subtypes give 6. For
                                    // example, mobile with subtype 13 yields 5.
                                    switch (activeNetworkInfo.getSubtype()) {
                                        case 1:
                                        case 2:
                                            networkType = 3;
                                            break;
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 14:
                                        case 15:
                                        case 17:
                                            break;
                                        case 13:
                                            networkType = 5;
                                            break;
                                        case 18:
                                            networkType = 2;
                                            break;
                                        case 20:
                                            // Subtype 20 gives 9 only from API 29 on. On older
                                            // releases it counts as unknown (0).
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                networkType = 9;
                                                break;
                                            }
                                            break unknown;
                                        default:
                                            networkType = 6;
                                            break;
                                    }
                                } else {
                                    networkType = 1;
                                }
                            }
                            break detected;
                        }
                    }
                    networkType = 0;
                }
                // From API 31, a result of 5 is not reported here. Instead a telephony callback is
                // registered and at once unregistered, and only a failure reports 5.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        // A null TelephonyManager makes this throw NullPointerException, which the
                        // catch below turns into setState(5).
                        telephonyManager.getClass();
                        TelephonyStateCallback telephonyStateCallback = new TelephonyStateCallback(tracker);
                        telephonyManager.registerTelephonyCallback(tracker.executor, telephonyStateCallback);
                        telephonyManager.unregisterTelephonyCallback(telephonyStateCallback);
                    } catch (RuntimeException unused) {
                        tracker.setState(5);
                    }
                } else {
                    tracker.setState(networkType);
                }
                return;
            }
            // Kinds 1 and 2 pass the argument to the consumer. Kind 1 casts it to Bitmap first, so
            // any other argument throws ClassCastException.
            case 1:
                ((Consumer) target).accept((Bitmap) argument);
                return;
            case 2:
                ((Consumer) target).accept(argument);
                return;
            case 3: {
                VideoRenderer this$03 = (VideoRenderer) target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) argument;
                int counter = VideoRenderer.counter;
                SurfaceTexture oldTexture = this$03.surfaceTexture;
                Surface oldSurface = this$03.surface;
                // Kind 3 wraps the new texture in a Surface and records both on the renderer
                // before handing the surface out.
                Surface surface = new Surface(surfaceTexture);
                this$03.surfaceTexture = surfaceTexture;
                this$03.surface = surface;
                // Every player is moved to the new surface before the old texture and surface are
                // released, so none is left rendering into a released one. The copy-on-write list
                // lets listeners change during this loop without a
                // ConcurrentModificationException.
                for (PlayerWrapper player : (CopyOnWriteArrayList<PlayerWrapper>) this$03.listeners) {
                    player.sample.setVideoSurface(surface);
                }
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            }
            case 4: {
                // Kind 4 merges new steering pathways into the playlist merger. The merger must
                // already be started, or checkState throws IllegalStateException.
                SteeringSession this$04 = (SteeringSession) target;
                SourceKey endValue = (SourceKey) argument;
                MessengerHolder holder = (MessengerHolder) ((HolderWrapper) this$04.clock).content;
                holder.getClass();
                PlaylistMerger playlistMerger = (PlaylistMerger) holder.target;
                Preconditions.checkState(playlistMerger.started);
                ImmutableList pairs = endValue.endValue;
                HashSet merged = playlistMerger.merged;
                java.util.ListIterator iterator = pairs.listIterator(0);
                int index = 0;
                // A pair is applied only when its source name is already merged and its target is
                // not. The target is marked merged inside the loop, so later pairs can chain from
                // it. With merged {A}, the pairs (A to B) then (B to C) add both B and C, while
                // the reverse order adds only B.
                while (iterator.hasNext()) {
                    PairEntry pair = (PairEntry) iterator.next();
                    String contains = pair.name;
                    MapSetKey val$key = pair.key;
                    String n = pair.other;
                    if (merged.contains(contains) && !merged.contains(n)) {
                        ImmutableList.Builder s = ImmutableList.builderWithExpectedSize(4);
                        ImmutableList.Builder builder = ImmutableList.builderWithExpectedSize(4);
                        ImmutableList sources = playlistMerger.sources;
                        ImmutableMap secondMap = val$key.secondMap;
                        int size = sources.size();
                        // index only advances here and is reset to 0 after each applied pair, so
                        // every pair scans all sources from the start.
                        while (index < size) {
                            Object item = sources.get(index);
                            index++;
                            SteeringSource source = (SteeringSource) item;
                            // Each source must already hold a URI for the source name. A missing
                            // one makes getClass throw NullPointerException.
                            Uri key2 = (Uri) source.uris.get(contains);
                            String name = source.key.id;
                            key2.getClass();
                            Uri uri;
                            // A URI given in the second map for this source id wins. Otherwise a
                            // URI is built from the source's original URI and the key.
                            if (secondMap.containsKey(name)) {
                                uri = (Uri) secondMap.get(name);
                                uri.getClass();
                            } else {
                                uri = PlaylistMerger.builderFor(key2, val$key).build();
                            }
                            if (uri != null) {
                                // New and original URIs are added in step, so position i in each
                                // list belongs to the same source.
                                s.add(uri);
                                builder.add(key2);
                            }
                        }
                        PlaylistMerger.addUris(pair, playlistMerger.videoUris, s, builder);
                        PlaylistMerger.addUris(pair, playlistMerger.audioUris, s, builder);
                        PlaylistMerger.addUris(pair, playlistMerger.textUris, s, builder);
                        // The target name is marked merged only after its URIs have been gathered
                        // and added.
                        merged.add(n);
                        MessengerHolder messengerHolder = playlistMerger.messenger;
                        ImmutableList builder2 = s.build();
                        ImmutableList originals = builder.build();
                        HashMap byUri = ((Registry) messengerHolder.target).byUri;
                        // Both lists must be the same length, because entry i of each is read
                        // together below.
                        Preconditions.checkState(builder2.size() == originals.size());
                        for (int i6 = 0; i6 < builder2.size(); i6++) {
                            // Each original URI must already be registered. The new URI is stored
                            // under the target name, then added to the owners map or merged into
                            // an existing owner. It is then registered in byUri to the same entry,
                            // so later lookups by the new URI reach it.
                            UriRegistration registryEntry = (UriRegistration) byUri.get(originals.get(i6));
                            registryEntry.getClass();
                            Uri uri2 = (Uri) builder2.get(i6);
                            registryEntry.state.uris.put(n, uri2);
                            HashMap map = registryEntry.owners;
                            OwnerEntry ownerEntry = (OwnerEntry) map.get(uri2);
                            if (ownerEntry == null) {
                                map.put(uri2, new OwnerEntry(registryEntry.index, uri2, n));
                            } else {
                                ownerEntry.names.add(n);
                            }
                            byUri.put(uri2, registryEntry);
                        }
                        index = 0;
                    }
                }
                playlistMerger.startValue = endValue.startValue;
                // -9223372036854775807 is Long.MIN_VALUE + 1, the value Media3 uses as
                // C.TIME_UNSET.
                playlistMerger.seekTo(-9223372036854775807L);
                return;
            }
            case 5: {
                Runnable task = (Runnable) target;
                Releaser releaser = (Releaser) argument;
                // Kind 5: the finally block releases even if the task throws, and the exception
                // still propagates afterwards.
                try {
                    task.run();
                } finally {
                    releaser.release();
                }
                return;
            }
            case 6: {
                TaskOwner releasable = (TaskOwner) target;
                Future cancellableFuture = (Future) argument;
                // Kind 6 cancels without interrupting a running task, and only when the owner's
                // value is a ClosedMarker.
                if (releasable.value instanceof ClosedMarker) {
                    cancellableFuture.cancel(false);
                }
                return;
            }
            case 7: {
                PlayerBinder playerWrapper$7 = (PlayerBinder) target;
                VideoSize format = (VideoSize) argument;
                PlayerWrapper playerWrapper = playerWrapper$7.wrapper;
                PlayerCore mediaSample = playerWrapper.sample;
                // Kind 7 stores the size before notifying listeners, so pendingFormat already
                // holds the new value when they run. 25 is Player.EVENT_VIDEO_SIZE_CHANGED.
                mediaSample.pendingFormat = format;
                mediaSample.eventHandler.sendEvent(25, listener -> ((Player.Listener) listener).onVideoSizeChanged(format));
                return;
            }
            case 8: {
                PlayerBinder playerWrapper$7 = (PlayerBinder) target;
                DecoderCounters listener = (DecoderCounters) argument;
                synchronized (listener) {
                }
                PlayerWrapper wrapper = playerWrapper$7.wrapper;
                AnalyticsDispatcher dispatcher = wrapper.sample.analyticsCollector;
                // Kind 8 builds an event time from the collector's current timeline. It dispatches
                // onVideoDisabled under id 1020, which is AnalyticsListener.EVENT_VIDEO_DISABLED.
                EventTime eventTime = dispatcher.createEventTime((Timeline) dispatcher.timeline);
                dispatcher.dispatch(eventTime, 1020, analytics -> ((AnalyticsListener) analytics).onVideoDisabled(eventTime, listener));
                return;
            }
            case 9: {
                PlayerBinder playerWrapper$7 = (PlayerBinder) target;
                AnalyticsListener event = (AnalyticsListener) argument;
                PlayerWrapper wrapper2 = playerWrapper$7.wrapper;
                // Kind 9 registers the analytics listener with the player's collector.
                wrapper2.sample.analyticsCollector.addListener(event);
                return;
            }
            case 10: {
                WakeLockHolder wakeLockHolder = (WakeLockHolder) target;
                AtomicBoolean atomicBoolean = (AtomicBoolean) argument;
                WakeLockManager manager = wakeLockHolder.manager;
                // Kind 10: when the flag is set, the release runs as kind 11 on a new named thread
                // instead of the caller's thread.
                if (atomicBoolean.get()) {
                    new Thread(new MultiPurposeRunnable(manager, atomicBoolean, (byte) 11), "ExoPlayer:WakeLockManager").start();
                }
                return;
            }
            case 11: {
                WakeLockManager wakeLockManager$11 = (WakeLockManager) target;
                AtomicBoolean wakeRequested = (AtomicBoolean) argument;
                // Kind 11 reads the flag again under the manager's lock, because it may have been
                // cleared between scheduling and this thread running. A null wake lock is skipped.
                synchronized (wakeLockManager$11) {
                    if (wakeRequested.get()) {
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) wakeLockManager$11.wakeLock;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                return;
            }
            default: {
                Pending pending = (Pending) target;
                Attachable future = (Attachable) argument;
                // Default kind: does nothing if pending is already done. The future is stored
                // before attach, so it is already in place if attach calls back into pending.
                if (!pending.done) {
                    pending.completable = future;
                    future.attach(pending);
                }
                return;
            }
        }
    }
}
