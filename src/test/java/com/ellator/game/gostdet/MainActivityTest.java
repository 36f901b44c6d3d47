package com.ellator.game.gostdet;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsAndTheMainThreadAdvancesFrames() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(c.get(), Applet.mainApp);
        int t0 = Applet.tick;
        long end = System.currentTimeMillis() + 5000;
        while (Applet.tick < t0 + 3 && System.currentTimeMillis() < end) Thread.sleep(20);
        assertTrue("frames advanced: " + (Applet.tick - t0), Applet.tick >= t0 + 3);
        c.pause().stop().destroy();
    }
}
