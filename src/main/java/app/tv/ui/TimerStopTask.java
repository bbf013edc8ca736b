/*
 * Runs as a timer task that cancels the countdown timer held in EpisodeFragmentLabel's static
 * field, clears that field, then calls startCountdown on the label it was given.
 */
package app.tv.ui;

import com.lorlavik.tv.fragment.EpisodeFragmentLabel;

import java.util.Timer;
import java.util.TimerTask;

// ============================================================================
// TimerStopTask
// Cancela el timer compartido y vuelve a llamar al label
// ============================================================================
public final class TimerStopTask extends TimerTask {
    public final EpisodeFragmentLabel label;

    public TimerStopTask(EpisodeFragmentLabel label) {
        this.label = label;
    }

    @Override
    public final void run() {
        Timer timer = EpisodeFragmentLabel.countdownTimer;
        // The field may already be null, and startCountdown still runs in that case.
        if (timer != null) {
            timer.cancel();
            EpisodeFragmentLabel.countdownTimer = null;
        }
        label.startCountdown();
    }
}
