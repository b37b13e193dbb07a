package app.fenrivan.mobile;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import unnamed.CrashLambda;
import unnamed.LoaderLambda;
import unnamed.ImageLoaderProvider;
import unnamed.ClassRefs;
import unnamed.ClassRef;
import unnamed.AppStartTask;
import unnamed.IoDispatcher;
import unnamed.SchedulerDispatcher;
import unnamed.LoaderComponents;
import unnamed.AppImageLoader;
import unnamed.AppComponents;
import unnamed.ImageLoaderBuilder;
import unnamed.ComposeUtils;
import unnamed.CacheLambda;
import unnamed.CoroutineDispatchers;
import unnamed.LazyValue;
import unnamed.RemoteImage;
import unnamed.TestTags;
import unnamed.CrashHandler;
import unnamed.TypedFactory;
import unnamed.FactoryProvider;
import unnamed.CrashRecorder;
import unnamed.ImageDefaults;
import unnamed.FileUtils;
import unnamed.TaskDispatcher;
import unnamed.CrashLogTask;
import unnamed.LambdaFactory;

public final class MobileApp extends Application implements ImageLoaderProvider {
    public AppComponents graph;

    @Override // unnamed.ImageLoaderProvider
    public final AppImageLoader createImageLoader(Context context) {
        ImageLoaderBuilder imageLoaderFactory = new ImageLoaderBuilder(context);
        ArrayList factories = new ArrayList();
        ArrayList decoderFactories = new ArrayList();
        ArrayList interceptors = new ArrayList();
        ArrayList mappers = new ArrayList();
        ArrayList keyers = new ArrayList();
        LoaderLambda arrayPool = new LoaderLambda((byte) 10);
        FactoryProvider fetcherProvider = new FactoryProvider(new LambdaFactory(arrayPool, (byte) 12));
        ClassRef sourceType = ClassRefs.get(RemoteImage.class);
        // Registers a mapper for RemoteImage sources. The other component lists stay empty.
        mappers.add(new TypedFactory(fetcherProvider, sourceType, (byte) 17));
        imageLoaderFactory.components = new LoaderComponents(TestTags.toList(factories), TestTags.toList(decoderFactories), TestTags.toList(interceptors), TestTags.toList(mappers), TestTags.toList(keyers));
        CacheLambda diskCachePathProvider = new CacheLambda(context, (byte) 0);
        // Both caches are lazy and are built only when the loader first uses them.
        imageLoaderFactory.memoryCacheLazy = new LazyValue(diskCachePathProvider);
        CacheLambda factory = new CacheLambda(context, (byte) 1);
        imageLoaderFactory.diskCacheLazy = new LazyValue(factory);
        // "activity" is Context.ACTIVITY_SERVICE. With no ActivityManager, totalMemory stays 0 and
        // is treated as unknown.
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
        // Devices with at most 2 GiB of memory get a dispatcher limited to two parallel tasks.
        Integer memoryClassMb = null;
        // The upper bound 2147483649 is 2^31 + 1 bytes. For example, 2147483648 (2 GiB) is
        // limited, 3 GiB is not, and 0 (unknown) is not.
        if (1 <= totalMemory && totalMemory < 2147483649L) {
            memoryClassMb = 2;
        }
        if (memoryClassMb != null) {
            int mb = memoryClassMb.intValue();
            SchedulerDispatcher defaultDispatcher = CoroutineDispatchers.DEFAULT;
            TaskDispatcher imageConfig = IoDispatcher.INSTANCE.limitTo(mb);
            imageLoaderFactory.defaults = ImageDefaults.copy((ImageDefaults) imageLoaderFactory.defaults, imageConfig, null, 16375);
        }
        AppImageLoader imageLoaderFactory2 = imageLoaderFactory.build();
        return imageLoaderFactory2;
    }

    @Override // android.app.Application
    public final void onCreate() {
        // The crash handler is installed before the graph is built, so failures inside
        // AppComponents are recorded too.
        super.onCreate();
        Object crashLogger = CrashRecorder.Companion;
        File crashDir = FileUtils.resolve(getFilesDir(), "crash");
        CrashLambda logSink = new CrashLambda((byte) 29);
        CrashRecorder logger = new CrashRecorder(crashDir, logSink);
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashHandler ? ((CrashHandler) previous).recorder != logger : true) {
            // The previous handler is passed along so it still runs after the recorder.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(logger, previous));
        }
        this.graph = new AppComponents(this);
        // Both tasks run on appScope, so they must be launched after graph is assigned.
        TestTags.launch(getGraph().appScope, null, new AppStartTask(this, null, (byte) 9), 3);
        TestTags.launch(getGraph().appScope, null, new CrashLogTask(logger, this, null, (byte) 7), 3);
    }

    public final AppComponents getGraph() {
        AppComponents appComponents = this.graph;
        // Throws if called before onCreate has assigned graph.
        if (appComponents != null) {
            return appComponents;
        }
        ComposeUtils.throwUninitialized("graph");
        throw null;
    }
}
