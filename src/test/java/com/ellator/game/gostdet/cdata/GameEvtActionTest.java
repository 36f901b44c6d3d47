package com.ellator.game.gostdet.cdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellator.game.gostdet.game.EvtAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameEvtActionTest {

    /** An event holds the round while it plays its whole lifetime, then frees itself and releases the pause. */
    @Test
    public void eventRunsToItsEndAndReleasesThePause() {
        GameEvtAction ev = new GameEvtAction();
        ev.Set(0, EvtAction.EVEACT_MISSION_SUCCESS, 0, 0, 0, 0, 0, 0, 0);
        assertTrue(ev.bAction);
        assertTrue(ev.bGamePause);

        int frames = 0;
        while (ev.eventCnt > 0 && frames < 500) {
            ev.Run();
            frames++;
            if (ev.eventCnt > 0) {
                assertTrue(ev.bGamePause);
            }
        }
        assertEquals(0, ev.eventCnt);
        assertTrue(frames > 70); // its maxTick
        assertFalse(ev.bGamePause);
        assertFalse(ev.bAction);
    }
}
