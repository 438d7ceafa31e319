// Stand-in for the B4A runtime class objects.Timer, written from its callers: Initialize(processBA, "updateTavoli",
// 10000) + setEnabled(true/false) drive `_updatetavoli_tick()`; `_tmranimation` is never initialised, so setEnabled
// on it does nothing. Ticks run on the UI thread (BA.handler) and raise `<event>_tick` on the BA, sender = the timer.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String eventName;
    private long interval;
    private Runnable ticker;

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public void setEnabled(boolean enabled) {
        if (ticker != null)
            BA.handler.removeCallbacks(ticker);
        ticker = null;
        if (!enabled || ba == null)
            return;
        ticker = new Runnable() {
            public void run() {
                if (ticker != this)
                    return;
                BA.handler.postDelayed(this, interval);
                ba.raiseEvent(Timer.this, eventName);
            }
        };
        BA.handler.postDelayed(ticker, interval);
    }
}
