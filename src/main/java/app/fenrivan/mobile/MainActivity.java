package app.fenrivan.mobile;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import unnamed.PipModeListener;
import unnamed.PictureInPictureHelper;
import unnamed.SplashController;
import unnamed.BaseComponentActivity;
import unnamed.StyleLambda;
import unnamed.ComposeDefaults;
import unnamed.AppComponents;
import unnamed.SplashController31;
import unnamed.ComposeUtils;
import unnamed.MainContent;
import unnamed.ViewModelStoreTree;
import unnamed.ActivityAction;
import unnamed.AppForegroundObserver;
import unnamed.ComposeHostView;
import unnamed.LazyValue;
import unnamed.InsetsStyleTask;
import unnamed.SourceHolder;
import unnamed.InsetsTrackerView;
import unnamed.InsetsStylers;
import unnamed.InsetsStyler;
import unnamed.InsetsStyler28;
import unnamed.ViewModelInitializer;
import unnamed.InsetsStyler29;
import unnamed.InsetsStyler30;
import unnamed.ContentLambda;
import unnamed.InsetsStyler35;
import unnamed.SavedStateTree;
import unnamed.LifecycleTree;
import unnamed.AppLifecycleOwner;

public final class MainActivity extends BaseComponentActivity {
    public static final int DEFAULT_VALUE;
    public final AppForegroundObserver appStateListener;
    public PictureInPictureHelper pictureInPicture;
    public final LazyValue viewModelHolder;

    static {
        DEFAULT_VALUE = 0;
    }

    public MainActivity() {
        ViewModelInitializer viewModelInitializer = new ViewModelInitializer(this, (byte) 5);
        this.viewModelHolder = new LazyValue(viewModelInitializer);
        this.appStateListener = new AppForegroundObserver(this);
    }

    public final AppComponents getGraph() {
        return ((MobileApp) getApplication()).getGraph();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SplashController windowInsets;
        int sdk = Build.VERSION.SDK_INT;
        // The splash controller must be installed before super.onCreate. The keep condition
        // decides how long the splash stays on screen.
        if (sdk >= 31) {
            windowInsets = new SplashController31(this);
        } else {
            windowInsets = new SplashController(this);
        }
        windowInsets.install();
        windowInsets.setKeepCondition(new ActivityAction(this, (byte) 15));
        super.onCreate(savedInstanceState);
        SourceHolder statusBarStyle = new SourceHolder(new StyleLambda((byte) 24));
        SourceHolder navigationBarStyle = new SourceHolder(new StyleLambda((byte) 24));
        // The styler is chosen once per process from the SDK level and cached in
        // InsetsStylers.current, so later activities reuse it.
        InsetsStyler res = InsetsStylers.current;
        View decorView = getWindow().getDecorView();
        InsetsStyler styler = InsetsStylers.current;
        if (styler == null) {
            if (sdk >= 35) {
                styler = new InsetsStyler35();
            } else if (sdk >= 30) {
                styler = new InsetsStyler30();
            } else if (sdk >= 29) {
                styler = new InsetsStyler29();
            } else if (sdk >= 28) {
                styler = new InsetsStyler28();
            } else {
                styler = new InsetsStyler();
            }
            InsetsStylers.current = styler;
        }
        InsetsStyleTask styleTask = new InsetsStyleTask(styler, statusBarStyle, navigationBarStyle, this, decorView, (byte) 0);
        ViewGroup group = (ViewGroup) decorView;
        // Adds a hidden tracker view unless one tagged with a styler is already attached.
        int index = 0;
        while (true) {
            if (index >= group.getChildCount()) {
                Context context = group.getContext();
                View trackerView = new InsetsTrackerView(styleTask, context);
                trackerView.setTag(styler);
                // 8 is View.GONE. The tracker takes no space and never draws; it only observes
                // insets for styleTask.
                trackerView.setVisibility(8);
                trackerView.setWillNotDraw(true);
                group.addView(trackerView);
                break;
            }
            int next = index + 1;
            View child = group.getChildAt(index);
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            if (child.getTag() instanceof InsetsStyler) {
                break;
            }
            index = next;
        }
        // Applies the bar styles right away instead of waiting for the tracker view to report.
        styleTask.run();
        Window window = getWindow();
        styler.adjustLayout(window);
        // Registered on the process lifecycle, which outlives this activity, so onDestroy must
        // remove it to let the activity be collected.
        AppLifecycleOwner.INSTANCE.registry.addObserver(this.appStateListener);
        this.pictureInPicture = new PictureInPictureHelper(this);
        MainContent content = new MainContent(this, (byte) 0);
        ContentLambda composable = new ContentLambda(-1047229836, true, content);
        ViewGroup.LayoutParams layoutParams = ComposeDefaults.LAYOUT_PARAMS;
        View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup viewGroup = (ViewGroup) rootView;
        View firstChild = viewGroup.getChildAt(0);
        ComposeHostView existing;
        // On reuse, setContent replaces the composition and the early return skips both the owner
        // tags and setContentView, because the view is already attached.
        if (firstChild instanceof ComposeHostView) {
            existing = (ComposeHostView) firstChild;
        } else {
            existing = null;
        }
        if (existing != null) {
            existing.setParentCompositionContext(null);
            existing.setContent(composable);
            return;
        }
        ComposeHostView composeView = new ComposeHostView(this);
        composeView.setParentCompositionContext(null);
        composeView.setContent(composable);
        View rootDecorView = getWindow().getDecorView();
        // Owners are tagged on the decor view only where none are set, and before setContentView,
        // so the host view finds them when it attaches.
        if (LifecycleTree.get(rootDecorView) == null) {
            rootDecorView.setTag(R.id.view_tree_lifecycle_owner, this);
        }
        if (ViewModelStoreTree.get(rootDecorView) == null) {
            rootDecorView.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (SavedStateTree.get(rootDecorView) == null) {
            rootDecorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }
        setContentView(composeView, layoutParams);
    }

    @Override
    public final void onDestroy() {
        AppLifecycleOwner.INSTANCE.registry.removeObserver(this.appStateListener);
        PictureInPictureHelper helper = this.pictureInPicture;
        // Reaching here with no helper means onCreate never got as far as creating it, and this
        // throws.
        if (helper == null) {
            ComposeUtils.throwUninitialized("pictureInPicture");
            throw null;
        }
        MainActivity mainActivity = helper.activity;
        PipModeListener feature = helper.pipListener;
        // Detaches the picture-in-picture listener and observer before super.onDestroy so neither
        // outlives the activity.
        mainActivity.pipModeListeners.remove(feature);
        mainActivity.lifecycleRegistry.removeObserver(helper.lifecycleObserver);
        super.onDestroy();
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        PictureInPictureHelper helper = this.pictureInPicture;
        if (helper == null) {
            ComposeUtils.throwUninitialized("pictureInPicture");
            throw null;
        }
        // From SDK 31 on, this path never enters picture-in-picture. Any failure to enter is
        // ignored and the activity stays full screen.
        if (helper.supported && helper.active && Build.VERSION.SDK_INT < 31) {
            try {
                helper.activity.enterPictureInPictureMode(helper.buildParams());
                return;
            } catch (Throwable unused) {
                return;
            }
        }
    }
}
