package com.ellator.game.gostdet;

import com.ellator.game.gostdet.lib.ClbThread;

/**
 * The main game thread: runs one frame of Applet every callTime ms and keeps how long it took
 * (gapTime, read by ClbThreadSystem.GetGapTime).
 */
public class Thread_Main extends ClbThread {
    public long gapTime;

    public Thread_Main(Object pUserData, int callTime, boolean bLoop) {
        super(pUserData, callTime, bLoop);
    }

    @Override
    public void run() {
        while (!bExit) {
            long t0 = System.currentTimeMillis();
            if (!bPause) {
                Applet.Frame();
                if (Applet.mainApp != null) Applet.mainApp.ShowFrame();
            }
            // Measures only the frame's work, not the sleep that follows it.
            gapTime = System.currentTimeMillis() - t0;
            try {
                // Sleeps what is left of callTime. An overrun frame still sleeps 1 ms, e.g.
                // callTime 33 and gapTime 40 give 1.
                Thread.sleep(Math.max(1, callTime - gapTime));
            } catch (InterruptedException e) {
                // An interrupt ends the thread.
                return;
            }
            if (!bLoop) break;
        }
    }
}
