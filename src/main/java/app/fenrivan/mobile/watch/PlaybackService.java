package app.fenrivan.mobile.watch;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.media3.session.MediaSessionService;

import app.fenrivan.mobile.MainActivity;
import app.fenrivan.mobile.MobileApp;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.TextUtils2;
import unnamed.PlaybackEngine;
import unnamed.LogUtil;
import unnamed.AppUtils;
import unnamed.SizeLimitedBitmapSource;
import unnamed.SizeTable;
import unnamed.ButtonList;
import unnamed.ServiceObserverTask;
import unnamed.SchedulerDispatcher;
import unnamed.SessionBuilder;
import unnamed.SessionImpl;
import unnamed.PlaybackRepository;
import unnamed.DecodingBitmapLoader;
import unnamed.NowPlaying;
import unnamed.SessionController;
import unnamed.JobHandle;
import unnamed.MainDispatcherHolder;
import unnamed.PlayerSession;
import unnamed.CoroutineDispatchers;
import unnamed.CollectionsUtils;
import unnamed.MathUtils;
import unnamed.TestTags;
import unnamed.TrackMetadataBuilder;
import unnamed.JobScope;
import unnamed.ScopeContext;
import unnamed.TrackMetadata;
import unnamed.BitmapSupport;
import unnamed.BitmapSource;
import unnamed.SessionCallback;
import unnamed.PlayerListener;
import unnamed.MetadataForwardingPlayer;
import unnamed.LayoutFunctions;
import unnamed.SetPlayerTask;
import unnamed.PlayerHandle;
import unnamed.HandlerUtils;

public final class PlaybackService extends MediaSessionService {
    public static final int DEFAULT_VALUE;
    public PlayerSession session;
    public MetadataForwardingPlayer sessionHolder;
    public final JobScope scope;

    static {
        DEFAULT_VALUE = 0;
    }

    public PlaybackService() {
        // A supervisor job stops one failed child from cancelling the others. Children run on the
        // main dispatcher.
        JobHandle job = LayoutFunctions.supervisorJob();
        SchedulerDispatcher defaultDispatcher = CoroutineDispatchers.DEFAULT;
        ScopeContext context = AppUtils.plus(job, MainDispatcherHolder.MAIN);
        this.scope = new JobScope(context);
    }

    @Override // androidx.media3.session.MediaSessionService
    public final PlayerSession onGetSession(SessionController session) {
        // This is null whenever no player is active.
        return this.session;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        PlaybackRepository repository = (PlaybackRepository) ((MobileApp) getApplication()).getGraph().playbackRepository.getValue();
        // Syncs with the current state once before observing, so the session exists before the
        // first emission arrives.
        updateSession((PlayerHandle) repository.playerState.state.getValue(), (NowPlaying) repository.nowPlaying.state.getValue());
        ServiceObserverTask observer = new ServiceObserverTask(repository, this, null, (byte) 17);
        TestTags.launch(this.scope, null, observer, 3);
    }

    @Override
    public final void onDestroy() {
        // The scope is cancelled first so the observer cannot rebuild a session after it has been
        // released.
        MathUtils.cancelScope(this.scope, null);
        releaseSession();
        super.onDestroy();
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        PlayerHandle player;
        PlayerSession current = this.session;
        if (current != null && (player = current.getPlayer()) != null) {
            player.stopPlayback();
        }
        releaseSession();
        stopSelf();
    }

    public final void updateSession(PlayerHandle player, NowPlaying nowPlaying) {
        // With no player there is nothing to control, so the session is released and the service
        // stops.
        if (player == null) {
            releaseSession();
            stopSelf();
            return;
        }
        MetadataForwardingPlayer existing = this.sessionHolder;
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
            this.sessionHolder = existing;
        }
        PlayerHandle wrapped = existing.player;
        boolean offLooper = false;
        TrackMetadata metadata;
        if (nowPlaying != null) {
            TrackMetadataBuilder metadataBuilder = new TrackMetadataBuilder();
            metadataBuilder.displayTitle = metadataBuilder.title = nowPlaying.title;
            metadataBuilder.artist = nowPlaying.subtitle;
            String artworkUrl = nowPlaying.artworkUrl;
            if (artworkUrl != null) {
                // Only URLs starting with "http", which includes "https", become artwork. Any
                // other scheme leaves the artwork URI null.
                if (!TextUtils2.startsWith(artworkUrl, "http", false)) {
                    artworkUrl = null;
                }
                if (artworkUrl != null) {
                    uri = Uri.parse(artworkUrl);
                }
            }
            metadataBuilder.artworkUri = uri;
            metadata = new TrackMetadata(metadataBuilder);
        } else {
            metadata = TrackMetadata.EMPTY;
        }
        // Listeners are notified only on a real change. They are iterated over a copy, so a
        // listener may unregister during the callback.
        if (!metadata.equals(existing.metadata)) {
            existing.metadata = metadata;
            Set listenerSet = existing.listeners.keySet();
            Iterator iterator = CollectionsUtils.toList((Iterable) listenerSet).iterator();
            while (iterator.hasNext()) {
                ((PlayerListener) iterator.next()).onMetadataChanged(metadata);
            }
        }
        PlayerSession current = this.session;
        if (current == null) {
            SessionBuilder builder = new SessionBuilder(this, existing);
            // The flags are FLAG_ACTIVITY_SINGLE_TOP for the intent, and FLAG_UPDATE_CURRENT |
            // FLAG_IMMUTABLE for the PendingIntent.
            PendingIntent activity = PendingIntent.getActivity(this, 0,
                    new Intent(this, MainActivity.class).addFlags(536870912), 201326592);
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 31) {
                LogUtil.checkArgument(activity.isActivity());
            }
            builder.sessionActivity = activity;
            // A builder may build only once.
            LogUtil.checkState(!builder.built);
            builder.built = true;
            Object lock = PlayerSession.LOCK;
            int bitmapSize = (Integer) SessionImpl.MAX_BITMAP_SIZE.get();
            Context context = builder.context;
            if (sdk < 27) {
                // 1 is TypedValue.COMPLEX_UNIT_DIP. Below SDK 27, the size is at least 320 dp in
                // pixels, for example 640 px at density 2.0.
                bitmapSize = Math.max(bitmapSize,
                        (int) TypedValue.applyDimension(1, 320.0F, context.getResources().getDisplayMetrics()));
            }
            BitmapSource loader = builder.bitmapLoader;
            if (loader == null) {
                BitmapSupport options = new BitmapSupport(context);
                // The decoder limit is just under twice the session size. For example, a size of
                // 512 gives 1023.
                options.maxBitmapSize = bitmapSize * 2 - 1;
                loader = builder.bitmapLoader = new DecodingBitmapLoader(options);
            }
            BitmapSource limited = new BitmapSupport(loader, bitmapSize, (byte) 13);
            builder.bitmapLoader = limited;
            if (sdk == 29) {
                // Size limits derived once from the display in both orientations.
                AtomicReference cache = SessionBuilder.cachedDisplaySizes;
                SizeTable sizes = (SizeTable) cache.get();
                if (sizes == null) {
                    Display defaultDisplay = context.getSystemService(WindowManager.class).getDefaultDisplay();
                    Point size = new Point();
                    defaultDisplay.getSize(size);
                    Point realSize = new Point();
                    defaultDisplay.getRealSize(realSize);
                    int height = realSize.y;
                    int width = realSize.x;
                    // Swaps real width and height, then subtracts the bars seen in portrait. For
                    // example, real 1080x2400 with size 1080x2232 gives 2400x912, and limits of
                    // 372 and 400.
                    int rotatedWidth = height - (width - size.x);
                    int rotatedHeight = width - (height - size.y);
                    Point rotated = new Point(rotatedWidth, rotatedHeight);
                    int[] limits = {Math.max(size.x / 6, size.y / 6), Math.max(rotated.x / 6, rotated.y / 6)};
                    sizes = new SizeTable(2, limits);
                    cache.set(sizes);
                }
                limited = builder.bitmapLoader = new SizeLimitedBitmapSource(limited, sizes);
            }
            builder.bitmapLoader = new PlaybackEngine(limited);
            PendingIntent sessionActivity = builder.sessionActivity;
            Bundle tokenExtras = builder.tokenExtras;
            BitmapSource bitmapLoader = builder.bitmapLoader;
            MetadataForwardingPlayer sessionPlayer = builder.player;
            ButtonList customLayout = builder.customLayout;
            ButtonList mediaButtons = builder.mediaButtons;
            ButtonList commandButtons = builder.commandButtons;
            SessionCallback callback = builder.callback;
            Bundle extras = builder.extras;
            this.session = new PlayerSession(context, sessionPlayer, sessionActivity, customLayout, mediaButtons,
                    commandButtons, callback, extras, tokenExtras, bitmapLoader);
            return;
        }
        // Swaps players on the session's own handler. The new player must advertise a session and
        // share the old one's looper, and this call must come from that looper.
        if (current.getPlayer() != existing) {
            LogUtil.checkArgument(wrapped.canAdvertiseSession());
            LogUtil.checkArgument(wrapped.getApplicationLooper() == current.getPlayer().getApplicationLooper());
            LogUtil.checkState(wrapped.getApplicationLooper() == Looper.myLooper() ? true : offLooper);
            SessionImpl impl = current.impl;
            SetPlayerTask task = new SetPlayerTask(impl, existing, (byte) 23);
            HandlerUtils.postOrRun(impl.handler, task);
        }
    }

    public final void releaseSession() {
        PlayerSession current = this.session;
        if (current != null) {
            // Unregisters under the shared lock before releasing. Failures are ignored so that
            // both fields below are always cleared.
            try {
                Object objectLock = PlayerSession.LOCK;
                synchronized (objectLock) {
                    PlayerSession.SESSIONS.remove(current.impl.id);
                }
                current.impl.release();
            } catch (Exception unused) {
            }
        }
        // Clearing both fields makes the next updateSession build a new wrapper and a new session.
        this.session = null;
        this.sessionHolder = null;
    }
}
