package com.ellator.game.gostdet.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.game.gostop.GamePlayer;
import com.ellator.game.gostdet.game.gostop.Game_Gostop;
import com.ellator.game.gostdet.lib.ClbThreadSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoPlayManagerTest {

    /** With auto-play granted, the human's turn waits the queued delay, then the computer's pick is played. */
    @Test
    public void autoPlayPicksTheHumansCardAfterItsDelay() {
        Applet.testValue = 0;
        // At 30 ticks a second an Update is worth 33 ms, so 40 updates use 40 × 33 = 1320 ms of
        // auto-play time.
        ClbThreadSystem.TICK_PER_SECOND = 30;
        CharacterManager.defaultHeroData = new GameCharInfo_Hero();
        // The hero is granted AUTO_PLAY_AD_SEC seconds, in milliseconds, so StartAutoSpeed has
        // time to spend.
        CharacterManager.defaultHeroData.SetAutoPlayTime(AutoPlayManager.AUTO_PLAY_AD_SEC * 1000);
        GameMain.gameState = GameMain.GAME_STATE_RUN;
        GameMain.runState = 0;

        Game_Gostop programs = GameMain.gameGostop;   // the program keeps it equal to GameMain.curGame: put back at the end
        Game_Gostop game = GameMain.gameGostop = new Game_Gostop();
        // These fields put the round at the human's card pick, which is where auto-play acts.
        game.m_CurrentPro = 50;
        game.m_PlayState = 15;
        game.m_CurPlayer = 0;
        game.bCardSelectPrepareOk = true;
        game.powerItemApply = -1;
        GamePlayer me = game.m_Player[0];
        me.m_MyCard[0] = 52;   // a dummy card: worth least
        me.m_MyCard[1] = 48;   // a bonus card: the computer's pick
        me.m_CardCount = 2;

        AutoPlayManager auto = new AutoPlayManager();
        auto.Init();
        assertTrue(auto.StartAutoSpeed());

        for (int i = 0; i < 20; i++) auto.Update();
        assertEquals(10, me.m_SelC);                 // the 1000 ms speed delay has not run out
        for (int i = 0; i < 20; i++) auto.Update();
        // After 40 updates the delay has passed and the bonus card in slot 1 is the one played.
        assertEquals(1, me.m_SelC);
        assertEquals(AutoPlayManager.AUTO_PLAY_AD_SEC * 1000 - 40 * 33, CharacterManager.defaultHeroData.GetAutoPlayTime());
        GameMain.gameGostop = programs;
    }
}
