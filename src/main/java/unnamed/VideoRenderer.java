/*
 * A plain holder of a renderer's texture, surface and listening players; counter is static, so all
 * instances share one value.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/** A view that renders video through a texture: its current texture and surface, and the players drawing to it. */
public final class VideoRenderer {
    public static int counter;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final CopyOnWriteArrayList<PlayerWrapper> listeners = new CopyOnWriteArrayList<>();
}
