/*
 * Application entry point and Coil's singleton image loader factory. onCreate installs a crash
 * handler that records to the crash folder, builds the AppComponents graph, and then launches a
 * start-up task and a crash-log task on the graph's scope. getGraph returns that graph and throws
 * if it is called before onCreate has assigned it. newImageLoader sets up OkHttp network fetching,
 * memory and disk caches, and a narrower decoder dispatcher on low-memory devices.
 */
package app.fenrivan.mobile;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.File;

import coil3.ComponentRegistry;
import coil3.ImageLoader;
import coil3.SingletonImageLoader;
import coil3.Uri;
import coil3.network.NetworkFetcher;
import coil3.network.okhttp.OkHttpNetworkFetcher;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.CrashLambda;
import unnamed.LoaderLambda;
import unnamed.AppStartTask;
import unnamed.AppComponents;
import unnamed.CacheLambda;
import unnamed.CrashHandler;
import unnamed.CrashRecorder;
import unnamed.CrashLogTask;

public final class MobileApp extends Application implements SingletonImageLoader.Factory {
    /**
     * Null until onCreate runs; read it through getGraph, which throws instead of returning null.
     */
    public AppComponents graph;

    @Override // coil3.SingletonImageLoader.Factory
    public final ImageLoader newImageLoader(Context context) {
        ImageLoader.Builder builder = new ImageLoader.Builder(context);
        ComponentRegistry.Builder components = new ComponentRegistry.Builder();
        LoaderLambda callFactory = new LoaderLambda((byte) 10);
        NetworkFetcher.Factory fetcherFactory = OkHttpNetworkFetcher.factory(callFactory);
        KClass sourceType = Reflection.getOrCreateKotlinClass(Uri.class);
        // Registers the OkHttp network fetcher for Uri sources. The other component lists stay empty.
        components.add(fetcherFactory, sourceType);
        builder.components(components.build());
        CacheLambda memoryCacheFactory = new CacheLambda(context, (byte) 0);
        // Coil calls these factories lazily, so the caches are only built when the loader first
        // needs them.
        builder.memoryCache((Function0) memoryCacheFactory);
        CacheLambda diskCacheFactory = new CacheLambda(context, (byte) 1);
        builder.diskCache((Function0) diskCacheFactory);
        // "activity" is the ActivityManager service name. If the service is missing, totalMemory
        // stays 0, which fails the check below and keeps Coil's default decoder context.
        Object service = context.getSystemService("activity");
        ActivityManager manager = service instanceof ActivityManager ? (ActivityManager) service : null;
        long totalMemory = 0;
        if (manager == null) {
            totalMemory = 0;
        } else {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(memoryInfo);
            totalMemory = memoryInfo.totalMem;
        }
        // Devices with at most 2 GiB of memory decode images on a dispatcher limited to two parallel tasks.
        Integer parallelism = null;
        // For example, a device reporting 1610612736 bytes (1.5 GiB) gets parallelism 2, while one
        // reporting 3 GiB, or 0 from a missing service, gets no limit.
        if (1 <= totalMemory && totalMemory < 2147483649L) {
            parallelism = 2;
        }
        if (parallelism != null) {
            CoroutineDispatcher decoderDispatcher = Dispatchers.getIO().limitedParallelism(parallelism.intValue(), null);
            builder.decoderCoroutineContext(decoderDispatcher);
        }
        return builder.build();
    }

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        // Crash records go to the crash folder under the app's private files directory.
        File crashDir = FilesKt.resolve(getFilesDir(), "crash");
        CrashLambda logSink = new CrashLambda((byte) 29);
        CrashRecorder logger = new CrashRecorder(crashDir, logSink);
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The new handler wraps the previous default handler, and it is installed unless the
        // current default is a CrashHandler holding this same recorder.
        if (previous instanceof CrashHandler ? ((CrashHandler) previous).recorder != logger : true) {
            // The handler is set before the graph is built, so a crash while constructing
            // AppComponents already reaches it.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(logger, previous));
        }
        this.graph = new AppComponents(this);
        // Both tasks run on the graph's scope, so they must be launched after graph is assigned.
        BuildersKt.launch(getGraph().scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppStartTask(this, null, (byte) 9));
        BuildersKt.launch(getGraph().scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CrashLogTask(logger, this, null, (byte) 7));
    }

    public final AppComponents getGraph() {
        AppComponents appComponents = this.graph;
        if (appComponents != null) {
            return appComponents;
        }
        Intrinsics.throwUninitializedPropertyAccessException("graph");
        throw null;
    }
}
