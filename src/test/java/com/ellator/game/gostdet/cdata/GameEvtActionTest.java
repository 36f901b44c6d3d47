/*
 * Checks the round event object in two ways. A mission-success event must keep the game paused on
 * every frame it runs, then clear both flags when its counter reaches zero. A pee-taking event,
 * set inside a fully booted game, must change only the enemy control's face. The second test runs
 * Applet.Init and one Frame first, so that GameMain.gameGostop and both character controls exist
 * before the event is set.
 */
package com.ellator.game.gostdet.cdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.MainActivity;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.game.EvtAction;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.game.gostop.Game_Gostop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameEvtActionTest {

    /** An event holds the round while it plays its whole lifetime, then frees itself and releases the pause. */
    @Test
    public void eventRunsToItsEndAndReleasesThePause() {
        GameEvtAction ev = new GameEvtAction();
        ev.Set(0, EvtAction.EVEACT_MISSION_SUCCESS, 0, 0, 0, 0, 0, 0, 0);
        assertTrue(ev.bAction);
        assertTrue(ev.bGamePause);

        int frames = 0;
        // The 500-frame cap ends the loop if the counter never reaches zero, so a stuck event
        // fails the assertions below instead of hanging the run.
        while (ev.eventCnt > 0 && frames < 500) {
            ev.Run();
            frames++;
            // The pause is checked only while the counter is still positive, because the frame
            // that brings it to zero is the one that releases the pause.
            if (ev.eventCnt > 0) {
                assertTrue(ev.bGamePause);
            }
        }
        assertEquals(0, ev.eventCnt);
        // More than 70 frames shows the event ran its full length rather than ending early.
        assertTrue(frames > 70); // its maxTick
        assertFalse(ev.bGamePause);
        assertFalse(ev.bAction);
    }

    /** A pee taken in a round changes the face of the other player (the enemy's control), not the taker's. */
    @Test
    public void peeTakenChangesTheOtherPlayersFace() {
        Applet.mainApp = Robolectric.buildActivity(MainActivity.class).get();
        Applet.context = RuntimeEnvironment.getApplication();
        Applet.Init();
        Applet.playMode = 0;
        CharacterManager.defaultHeroData.SetCurStageStory(0);
        CharacterManager.SetEnemy(CharacterManager.storyVsCharacter[0], CharacterManager.mainCharData.npcData[0], 0);
        // Clearing the canvas stack, posting a screen change and running one Frame builds the
        // go-stop game that GameMain.gameGostop returns below.
        Applet.popCanvasStackAll();
        Applet.postScreenChange(50, 0, 1, 0);
        Applet.Frame();
        Game_Gostop g = GameMain.gameGostop;
        // Player 0 is current and both faces start at 0, so a face of 4 afterwards can only come
        // from the event.
        g.m_CurPlayer = 0;
        CharacterManager.charControlHero.face = 0;
        CharacterManager.charControlEne.face = 0;

        g.gameEvent.Set(0, EvtAction.EVEACT_TAKE_PEE, 1, 0, 0, 0, 0, 0, 0);

        assertEquals(4, CharacterManager.charControlEne.face);
        assertEquals(0, CharacterManager.charControlHero.face);
        // A counter of zero right after Set shows that this event kind does its work at once,
        // without running frames.
        assertEquals(0, g.gameEvent.eventCnt);
    }
}
