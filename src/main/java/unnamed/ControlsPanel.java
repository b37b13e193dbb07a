/*
 * Keeps the control bar's views in step with one player. Each update method reads one thing from
 * the player and writes it to one view, and does nothing while either is unset. The owner fills in
 * the player and views as public fields, so updates may run in any order and may run again after a
 * field changes. A button tied to a player command is enabled only while the player offers that
 * command. Every menu opens in the one shared popup window.
 */
package unnamed;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.common.util.Util;

/**
 * The player's control bar: its buttons, texts and menus and the player they command. Each update
 * brings one part in line with the player.
 */
public final class ControlsPanel {
    public final AutoHideController autoHide;
    public final PopupWindow menuWindow;
    public Player player;
    public View nextButton;
    public View previousButton;
    public View fastForwardButton;
    public View rewindButton;
    public View playPauseButton;
    public View repeatModeButton;
    public View shuffleModeButton;
    public View repeatButton;
    public View shuffleButton;
    public View speedButton;
    public ImageView subtitleButton;
    public TextView positionText;
    public TextView durationText;
    public View loadingView;
    public View repeatMenu;
    public View shuffleMenu;
    public View speedMenu;
    public View subtitleMenu;
    public boolean showPlayButtonIfSuppressed = true;
    public boolean hideOnDismiss;
    public int supportedRepeatModes;

    public ControlsPanel(AutoHideController autoHide, PopupWindow menuWindow) {
        this.autoHide = autoHide;
        this.menuWindow = menuWindow;
    }

    public final void updatePlayState() {
        if (player != null && playPauseButton != null) {
            // Activated means the pause look: the button is activated while the player would not
            // show a play button.
            playPauseButton.setActivated(!Util.shouldShowPlayButton(player, showPlayButtonIfSuppressed));
        }
    }

    public final void updateProgress() {
        if (player != null && positionText != null) {
            // Milliseconds become whole seconds with the remainder dropped, so 83,500 ms gives 83
            // and the text 01:23.
            positionText.setText(DateUtils.formatElapsedTime(player.getCurrentPosition() / 1000));
        }
    }

    public final void updateLoading() {
        if (player != null && loadingView != null) {
            loadingView.setVisibility(player.isLoading() ? View.VISIBLE : View.GONE);
        }
    }

    public final void updateDuration() {
        // A negative duration, as when the player does not yet know it, leaves the previous text
        // in place.
        if (player != null && durationText != null && player.getDuration() >= 0) {
            durationText.setText(DateUtils.formatElapsedTime(player.getDuration() / 1000));
        }
    }

    public final void updateControlsVisibility() {
        enable(fastForwardButton, 12);
        enable(rewindButton, 11);
        enable(repeatModeButton, 15);
        enable(shuffleModeButton, 14);
    }

    public final void updateNavigation() {
        enable(nextButton, 9);
        enable(previousButton, 7);
    }

    public final void updateSpeed() {
        if (player != null && speedButton != null) {
            // The text is the speed's float text plus x, so normal speed reads 1.0x.
            speedButton.setContentDescription(player.getPlaybackParameters().speed + "x");
        }
    }

    public final void updateVolume() {
        if (player != null && subtitleButton != null) {
            subtitleButton.setEnabled(player.isCommandAvailable(30));
        }
    }

    public final void showMenu(View menu, View anchor) {
        // The single popup takes the given menu as its content, so each menu in turn is shown in
        // the same window.
        menuWindow.setContentView(menu);
        menuWindow.showAsDropDown(anchor);
    }

    private void enable(View button, int command) {
        if (button != null) {
            // With no player, every such button is disabled.
            button.setEnabled(player != null && player.isCommandAvailable(command));
        }
    }
}
