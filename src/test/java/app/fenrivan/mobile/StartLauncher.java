/*
 * Runs the app start once under Robolectric, either from main or as a test, and saves what the
 * screen shows. start registers codecs, runs the startup provider and holds animations still
 * before building the activity. It then advances the looper for about three seconds and draws the
 * decor view to a PNG. Finally it writes the Compose semantics tree, which findCompose locates and
 * print walks, to a text file.
 */
package app.fenrivan.mobile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.startup.InitializationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Robolectric stands in for Android. It creates the manifest's MobileApp, launches
 * MainActivity, lets the main looper run, and writes target/start.png (a screenshot) and
 * target/start.txt (the composed semantics tree).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class StartLauncher {

    /**
     * Lets the Robolectric test run from a plain main: each failure's trace goes to stderr, and
     * the exit code is 0 only when everything passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartLauncher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The device's decoders (H.264 and AAC) in the shadow codec list, for the player.
        unnamed.DeviceCodecs.INSTANCE.register();
        // The host creates the manifest's content providers before the first activity.
        Robolectric.setupContentProvider(InitializationProvider.class, "app.fenrivan.mobile.androidx-startup");
        // The boot screen's animations repeat for ever; held still, they let the looper go idle.
        unnamed.StillAnimations.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The licence check waits on the network in real time; the looper runs beside it.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        View root = activity.getWindow().getDecorView();
        // A view that has not been laid out has size 0, and createBitmap rejects 0, so each side
        // is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target");
        out.mkdirs();
        try (FileOutputStream png = new FileOutputStream(new File(out, "start.png"))) {
            // PNG ignores the quality argument; 100 only fills the slot.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        StringBuilder text = new StringBuilder();
        ViewRootForTest compose = findCompose(root);
        // Without a Compose root, the text stays empty and start.txt is written empty.
        if (compose != null) {
            print(compose.getSemanticsOwner().getUnmergedRootSemanticsNode(), 0, text);
        }
        Files.write(new File(out, "start.txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("Wrote target/start.png and target/start.txt");
    }

    /**
     * Searches depth-first in child order; the first Compose root found wins, and null means there
     * is none.
     */
    static ViewRootForTest findCompose(View view) {
        if (view instanceof ViewRootForTest) {
            return (ViewRootForTest) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewRootForTest found = findCompose(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void print(SemanticsNode node, int depth, StringBuilder text) {
        // Indents two spaces per level: a node at depth 2 gets four spaces and its children get
        // six.
        text.append("  ".repeat(depth)).append("Node #").append(node.getId()).append(' ')
                .append(node.getBoundsInRoot()).append(' ').append(node.getConfig()).append('\n');
        for (SemanticsNode child : node.getChildren()) {
            print(child, depth + 1, text);
        }
    }
}
