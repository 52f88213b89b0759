/*
 * Turns a text view into a countdown button. start disables it and shows the seconds left, and
 * stop restores the saved text and enables it again; stop runs when called or when the timer
 * finishes. One timer is kept at a time, and a null timer means the view is idle.
 */
package com.eltara.commonlib;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Clickable "send code" text. While counting down it shows the seconds left and cannot be tapped;
 * afterwards it shows its own text again.
 */
public class CountTimeView extends AppCompatTextView {

    /**
     * Read only when start builds a timer, so a change takes effect from the next start.
     */
    private int time;
    private CountDownTimer timer;
    private CharSequence sendText;

    public CountTimeView(Context context) {
        super(context);
    }

    public CountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The length of the countdown in milliseconds.
     */
    public void setTime(int time) {
        this.time = time;
    }

    public void start() {
        // The text is saved only when idle, because on a restart the view already shows a count
        // such as "42s", which must not become the send text.
        if (timer == null) {
            sendText = getText();
        } else {
            timer.cancel();
        }
        setEnabled(false);
        // Ticks every 1000 ms. When the time runs out, onFinish goes through stop, the same path
        // as a manual stop.
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so a 60000 ms countdown shows 60s down to 1s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                stop();
            }
        };
        timer.start();
    }

    /**
     * Ends the countdown and shows the send text again; does nothing when not counting.
     */
    public void stop() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        setText(sendText);
        setEnabled(true);
    }
}
