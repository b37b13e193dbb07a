/*
 * Connects a controls panel to a player. Player events refresh the matching parts of the panel,
 * button clicks run player commands or open menus, and closing a popup can restart the auto-hide
 * timer. All three entry points read the panel's fields on each call, so they see its current
 * player and buttons.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.media3.common.Player;
import androidx.media3.common.util.Util;

public final class PlayerControlsListener
        implements Player.Listener, View.OnClickListener, PopupWindow.OnDismissListener {

    public final ControlsPanel controller;

    public PlayerControlsListener(ControlsPanel controller) {
        this.controller = controller;
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        // Each test checks whether the event set contains any listed id, so one call can run
        // several updates, in this order. Id 13 is in every list, so that event refreshes every
        // part of the panel.
        ControlsPanel controller = this.controller;
        int[] p = {4, 5, 13};
        if (events.containsAny(p)) {
            controller.updatePlayState();
        }
        p = new int[] {4, 5, 7, 13};
        if (events.containsAny(p)) {
            controller.updateProgress();
        }
        p = new int[] {8, 13};
        if (events.containsAny(p)) {
            controller.updateLoading();
        }
        p = new int[] {9, 13};
        if (events.containsAny(p)) {
            controller.updateDuration();
        }
        p = new int[] {8, 9, 11, 0, 16, 17, 13};
        if (events.containsAny(p)) {
            controller.updateControlsVisibility();
        }
        p = new int[] {11, 0, 13};
        if (events.containsAny(p)) {
            controller.updateNavigation();
        }
        p = new int[] {12, 13};
        if (events.containsAny(p)) {
            controller.updateSpeed();
        }
        p = new int[] {2, 13};
        if (events.containsAny(p)) {
            controller.updateVolume();
        }
    }

    @Override
    public final void onClick(View view) {
        ControlsPanel controller = this.controller;
        AutoHideController autoHide = controller.autoHide;
        Player player = controller.player;
        ImageView subtitleButton = controller.subtitleButton;
        View speedButton = controller.speedButton;
        View shuffleButton = controller.shuffleButton;
        View repeatButton = controller.repeatButton;
        // Without a player a click has no effect, not even restarting the hide timer.
        if (player == null) {
            return;
        }
        // Runs for any click while a player is present, including clicks whose command is
        // unavailable; those then reach the end of the method with no action.
        autoHide.restartHideTimer();
        if (controller.nextButton == view) {
            if (player.isCommandAvailable(9)) {
                player.seekToNext();
                return;
            }
        } else if (controller.previousButton == view) {
            if (player.isCommandAvailable(7)) {
                player.seekToPrevious();
                return;
            }
        } else if (controller.fastForwardButton == view) {
            if (player.getPlaybackState() != 4
                    && player.isCommandAvailable(12)) {
                player.seekForward();
                return;
            }
        } else if (controller.rewindButton == view) {
            if (player.isCommandAvailable(11)) {
                player.seekBack();
                return;
            }
        } else if (controller.playPauseButton == view) {
            // While the play button shows, this button starts playback; otherwise it pauses.
            if (Util.shouldShowPlayButton(player, controller.showPlayButtonIfSuppressed)) {
                Util.handlePlayButtonAction(player);
                return;
            } else if (player.isCommandAvailable(1)) {
                player.pause();
                return;
            }
        } else if (controller.repeatModeButton == view) {
            if (player.isCommandAvailable(15)) {
                int currentMode = player.getRepeatMode();
                int supportedModes = controller.supportedRepeatModes;
                int newRepeatMode = currentMode;
                // Steps to the next of the three repeat modes that the panel supports.
                for (int i = 1; i <= 2; i++) {
                    // Tries the next mode and then the one after, wrapping modulo 3. Mode 0 always
                    // qualifies, while modes 1 and 2 need bits 1 and 2 of the supported set.
                    // Example: current 0 with supported 2 rejects 1 and picks 2; current 0 with
                    // supported 0 keeps 0.
                    int mode = (currentMode + i) % 3;
                    boolean supported =
                            mode == 0
                                    || (mode == 1
                                    && (supportedModes & 1) != 0)
                                    || (mode == 2
                                    && (supportedModes & 2) != 0);
                    if (supported) {
                        newRepeatMode = mode;
                        break;
                    }
                }
                player.setRepeatMode(newRepeatMode);
                return;
            }
        } else if (controller.shuffleModeButton == view) {
            if (player.isCommandAvailable(14)) {
                player.setShuffleModeEnabled(!player.getShuffleModeEnabled());
                return;
            }
        } else if (repeatButton == view) {
            // Opening a menu stops the hide timer, so the panel stays up while the popup is open;
            // onDismiss may restart it.
            autoHide.stopHideTimer();
            controller.showMenu(controller.repeatMenu, repeatButton);
            return;
        } else if (shuffleButton == view) {
            autoHide.stopHideTimer();
            controller.showMenu(controller.shuffleMenu, shuffleButton);
            return;
        } else if (speedButton == view) {
            autoHide.stopHideTimer();
            controller.showMenu(controller.speedMenu, speedButton);
            return;
        } else if (subtitleButton == view) {
            autoHide.stopHideTimer();
            controller.showMenu(controller.subtitleMenu, subtitleButton);
        }
    }

    @Override
    public final void onDismiss() {
        ControlsPanel controller = this.controller;
        // Without hideOnDismiss, the timer stays stopped after a menu closes.
        if (controller.hideOnDismiss) {
            controller.autoHide.restartHideTimer();
        }
    }

}
