/*
 * Reports, for kind 24, whether the resources' configuration is in night mode, by masking uiMode
 * and comparing the result with the night-yes value; any other kind throws.
 */
package unnamed;

import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

/**
 * The system bars' dark-mode detector (kind 24): MainActivity hands it to SystemBarStyle.auto for
 * both bars, which then take light icons when the configuration is in night mode.
 */
public final class StyleLambda implements Function1<Resources, Boolean> {
    public final byte kind;

    public StyleLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Boolean invoke(Resources resources) {
        switch (this.kind) {
            // Example: uiMode 33 masks to 32 and gives true; uiMode 17 masks to 16 and gives
            // false.
            case 24:
                // 48 is Configuration.UI_MODE_NIGHT_MASK and 32 UI_MODE_NIGHT_YES.
                return (resources.getConfiguration().uiMode & 48) == 32;
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
