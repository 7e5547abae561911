package app.galvaza.pipeffect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that turns to the next page every interval by itself, on the main thread. With
 * cycle on, the last page is followed by the first.
 */
public class AutoScrollViewPager extends ViewPager {
    /**
     * Ticks are posted to the main looper, so page turns always run on the UI thread whatever
     * thread starts the scroll.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 1500;
    private boolean cycle;
    private boolean autoScroll;

    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            int next = getCurrentItem() + 1;
            // An adapter must be set before the first tick runs.
            if (next < getAdapter().getCount()) {
                setCurrentItem(next);
            } else if (cycle) {
                setCurrentItem(0);
            }
            // The tick reposts itself even when it turns no page, so it keeps running until
            // stopAutoScroll removes it.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first means calling start twice still leaves only one pending tick, not two
        // turns per interval.
        handler.removeCallbacks(scroll);
        handler.postDelayed(scroll, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scroll);
    }

    /** A new interval takes effect at once, also when scrolling has already started. */
    public void setInterval(long interval) {
        this.interval = interval;
        if (autoScroll) {
            // The restart drops the pending tick, so the next turn comes a full new interval from
            // now.
            startAutoScroll();
        }
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }
}
