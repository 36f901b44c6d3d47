/*
 * Shows the ranking popup. Start() records the hero's best match money as the player's score,
 * submits it to each leaderboard, loads the top scores back and finds the player's place among
 * them. Update() then drives a three-state cycle: the popup slides in, waits for key 17, and
 * slides out. Draw() reads the arrays Start() filled, so Start() must run before Update() or
 * Draw().
 */
package com.ellator.game.gostdet.cdata;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.data.RankStage;
import com.ellator.game.gostdet.game.GameRankConnect;
import com.ellator.game.gostdet.lib.Graph;
import com.google.android.gms.games.StandInLeaderboards;

/**
 * The ranking screen (8, Applet.gameRank). Start() sends the player's score to the ranking service
 * and reads the top scores back; GameRankConnect formats them. The score ranked is the hero's best
 * money in a match (m_MaxMoney).
 */
public class GameRank {
    public static final int STATE_START = 0;
    public static final int STATE_RUN = 1;
    public static final int STATE_END = 2;

    // Leaderboard of each rank kind (GameRankConnect.RANK_SCORE ...)
    public static final String[] LEADERBOARD_ID = { "rank_score" };

    public int menuTap;
    /**
     * One row per rank kind; only the first rank_cnt[kind] entries of a row are filled and drawn.
     */
    public long[][] rank_score = new long[GameRankConnect.RANK_MAXNUMBER][RankStage.PERSON_MAXNUMBER];
    public int[] rank_cnt = new int[GameRankConnect.RANK_MAXNUMBER];
    public long[] my_score = new long[GameRankConnect.RANK_MAXNUMBER];
    // 1-based place of the player, 0 when not ranked
    public int[] my_order = new int[GameRankConnect.RANK_MAXNUMBER];

    public int runState;
    public int tick;

    GameRankConnect connect = new GameRankConnect();

    public void Start() {
        menuTap = GameRankConnect.RANK_SCORE;

        my_score[GameRankConnect.RANK_SCORE] = CharacterManager.defaultHeroData.m_MaxMoney;
        for (int kind = 0; kind < GameRankConnect.RANK_MAXNUMBER; kind++) {
            StandInLeaderboards.submitScore(LEADERBOARD_ID[kind], my_score[kind]);

            long[] top = StandInLeaderboards.loadTopScores(LEADERBOARD_ID[kind]);
            // The count is capped so a longer top list cannot overrun the row; a shorter list just
            // draws fewer lines.
            rank_cnt[kind] = Math.min(top.length, RankStage.PERSON_MAXNUMBER);
            my_order[kind] = 0;
            for (int i = 0; i < rank_cnt[kind]; i++) {
                rank_score[kind][i] = top[i];
                // The place is the first row with an equal score, so ties take the higher place.
                // For example, top {900, 500, 500} with my score 500 gives order 2; a score not in
                // the list leaves 0.
                if (my_order[kind] == 0 && top[i] == my_score[kind]) my_order[kind] = i + 1;
            }
        }

        ChangeRunState(STATE_START);
    }

    public void Free() {
    }

    // > 0 once the screen has closed
    public int Update() {
        tick++;
        switch (runState) {
            case STATE_START:
                // ChangeRunState resets tick to 0 and Update increments before testing, so the
                // switch happens on the 16th Update.
                if (tick > 15) ChangeRunState(STATE_RUN);
                break;
            case STATE_END:
                if (tick > 15) return 1;
                break;
        }
        return 0;
    }

    public void ChangeRunState(int state) {
        runState = state;
        tick = 0;
        // Touch buttons are rebuilt only once the slide-in ends, so the close button becomes
        // active only in STATE_RUN.
        if (state == STATE_RUN) Applet.TouchSetting(0, 0);
    }

    public void InputProcess(int keyInput) {
        if (keyInput == 0) return;
        // Keys pressed during a slide are ignored, but KeyPressReset below still consumes them.
        if (runState == STATE_RUN && Applet.KeyPressCheck(17)) {
            Sound.SetEf(2);
            ChangeRunState(STATE_END);
        }
        Applet.KeyPressReset();
    }

    public void TouchSetting() {
        TouchScreen.initTouch();
        // Button code 17 is the key InputProcess checks, placed at y + 500 where Draw puts the
        // close image.
        TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw, Graph.lcd_ch + 500, 200, 80, 1, 1, 0, 0);
    }

    public void TouchClick(int x, int y) {
    }

    // The title, the top scores and the player's own line, with a close button.
    public void Draw() {
        int x = Graph.lcd_cw;
        int y = Graph.lcd_ch;
        if (runState == STATE_START) {
            // PopupMoveTick gives a horizontal offset over 15 ticks: mode 1 slides in, mode 2
            // slides out.
            x += Applet.PopupMoveTick(75, 15, tick, 1);
        } else if (runState == STATE_END) {
            x += Applet.PopupMoveTick(75, 15, tick, 2);
        }

        Applet.DrawWoodCommonPopup(x, y, 1180, 1, 1, 1);
        Applet.DrawTitleBandString(x, y - 535, 1, connect.GetRankCatName(menuTap));

        for (int i = 0; i < rank_cnt[menuTap]; i++) {
            Applet.DrawOutlineString(x - 200, y - 400 + i * 60, 0, 1, -7874817L, -16757375L, (i + 1) + ".", 2, 4);
            Applet.DrawOutlineString(x + 200, y - 400 + i * 60, 2, 1, -7874817L, -16757375L, connect.GetRankString(this, i), 2, 4);
        }

        Applet.DrawOutlineString(x, y + 400, 1, 1, -16176796L, -6628097L, connect.GetUserRankString(this), 2, 4);

        Applet.DrawImageScaleByMoveTick(Applet.imgBtnClose, x, y + 500, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
    }
}
