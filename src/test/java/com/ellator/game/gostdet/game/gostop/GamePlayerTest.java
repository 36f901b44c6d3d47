/*
 * Checks GamePlayer's scoring on hand-picked captured cards, without Android. The two players are
 * linked as each other's OtherPlayer, so rules that look at the opponent have one. Cards are given
 * through eat, which calls SetGetCard. Scores, flags, multipliers and counters are then read from
 * GetScore, CheckGodolee, CheckDan, SetScore and the player fields.
 */
package com.ellator.game.gostdet.game.gostop;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/** Scoring rules of GamePlayer on cards each test picks. */
public class GamePlayerTest {

    /** Game_Gostop's CardValue table (private there). */
    private static final byte[] CARD_VALUE = {
            110, 7, 1, 1, 11, 7, 1, 1, 110, 7, 1, 1, 11, 6, 1, 1,
            10, 6, 1, 1, 10, 8, 1, 1, 10, 6, 1, 1, 110, 11, 1, 1,
            10, 8, 1, 1, 10, 8, 1, 1, 110, 2, 1, 1, (byte) 105, 10, 5, 2,
            2, 2, 3, 3,
    };

    private GamePlayer me, other;

    @Before
    public void setUp() {
        me = new GamePlayer();
        other = new GamePlayer();
        me.init(null, CARD_VALUE, null, 0);
        // The last argument is the player index, 0 for me and 1 for other.
        other.init(null, CARD_VALUE, null, 1);
        me.OtherPlayer = other;
        other.OtherPlayer = me;
    }

    /** A mission nobody has won (m_Mission[7] == -1). */
    private static int[] noMission() {
        int[] m = new int[13];
        // Only slot 7 is set; the other twelve slots stay 0.
        m[7] = -1;
        return m;
    }

    private static void eat(GamePlayer p, int... cards) {
        for (int c : cards) p.SetGetCard(c, 0);
    }

    @Test
    public void gwangThreeIsThreeOrTwoWithTheRainCardFourIsFourFiveIsFifteen() {
        // Both players hold 8 and 28, yet their scores differ by their third card, so each set is
        // scored on that player's own cards.
        eat(me, 0, 8, 28);
        eat(other, 8, 28, 44);                     // 44 is the rain (December) gwang
        assertEquals(3, me.GetScore(1));
        assertEquals(2, other.GetScore(1));
        eat(me, 40);
        assertEquals(4, me.GetScore(1));
        eat(me, 44);
        assertEquals(15, me.GetScore(1));
    }

    @Test
    public void fiveAnimalsScoreOneAndOneMoreEach() {
        // Four animals score 0, the fifth scores 1 and the sixth 2: the count minus 4.
        eat(me, 16, 20, 24, 36);
        assertEquals(0, me.GetScore(2));
        eat(me, 45);
        assertEquals(1, me.GetScore(2));
        eat(me, 32);
        assertEquals(2, me.GetScore(2));
    }

    @Test
    public void godoriAndEachRibbonSetAddTheirPointsAndFireOnce() {
        eat(me, 4, 12);
        assertEquals(2, me.CheckGodolee());      // warning: two birds, the other holds none
        // The second call returns 0, so the warning fires only once.
        assertEquals(0, me.CheckGodolee());
        eat(me, 29, 1, 5, 9);
        assertEquals(3, me.CheckGodolee());
        assertEquals(3, me.CheckDan(4));          // m_MkCk[4] is hong-dan
        assertEquals(0, me.CheckDan(4));
        assertEquals(3, me.m_MkCk[4]);
        assertEquals(0, me.m_MkCk[5]);
        // 5 for godori plus 3 for hong-dan gives 8.
        assertEquals(5 + 3, me.GetScore(255));    // godori 5 + hong-dan 3
        eat(me, 21, 33, 37, 13, 17, 25);          // chung-dan and cho-dan
        assertEquals(3, me.m_MkCk[5]);
        assertEquals(3, me.m_MkCk[3]);
        // Nine ribbons score 9 - 4 = 5 on top of 5 + 3 + 3 + 3, giving 19 in all.
        assertEquals(5 + 3 + 3 + 3 + (9 - 4), me.GetScore(255)); // 9 ribbons also score as tti
    }

    @Test
    public void piCountsFromTenWithDoublePiAndCardThirtyTwoAsDoublePi() {
        eat(me, 2, 3, 6, 7, 10, 11, 14, 15);
        assertEquals(8, me.GetCardCount(8));
        eat(me, 41);                               // double pi
        assertEquals(10, me.GetCardCount(8));
        // Ten pi score 1, and twelve pi below score 3: the count minus 9.
        assertEquals(1, me.GetScore(8));
        eat(me, 32);                               // goes to the animals first
        assertEquals(10, me.GetCardCount(8));
        // Card 32 is taken again with 1 and deleted from kind 6, which moves it to the pi pile,
        // where it counts 2: 10 + 2 = 12.
        me.SetGetCard(32, 1);
        me.CardDelete_Kind(6, 32);
        assertEquals(12, me.GetCardCount(8));
        assertEquals(0, me.GetCardCount(6));
        assertEquals(3, me.GetScore(8));
    }

    @Test
    public void goPointsAreAddedBySetScoreAndFromThreeGoTheScoreDoublesAndShakeDoubles() {
        eat(me, 0, 8, 28);
        eat(other, 40);                            // no gwang-bak here
        me.m_GoCnt = 3;
        assertEquals(3, me.GetScore(255));         // no go points in m_VScore
        assertEquals(3, me.m_VScore);
        me.IncreaseShakeCnt(1);
        int total = me.SetScore(noMission(), 1, me.m_VScore, 0);
        assertEquals(3 + 3, me.m_Score);
        // Three gwang give 3, SetScore adds 3 for the goes to make 6, and with m_Mul of 4 the
        // total is 6 × 4 = 24.
        assertEquals(2 * 2, me.m_Mul);             // 2^(3-2) for go, 2^1 for the shake
        assertEquals(24, total);
    }

    @Test
    public void bakOnTheLoserDoublesEach() {
        eat(me, 0, 8, 28, 2, 3, 6, 7, 10, 11, 14, 15, 18, 19);
        eat(other, 22, 23, 26, 27, 30);           // five pi, no gwang
        other.m_GoCnt = 1;
        me.SetScore(noMission(), 1, me.GetScore(255), 0);
        assertEquals(0x1 | 0x10 | 0x100, me.m_PEndFlag1);
        // Three flags are set, and 8 = 2 × 2 × 2, one doubling for each.
        assertEquals(8, me.m_Mul);
        assertEquals(0, me.m_MungFlag);
        eat(me, 4, 12, 16, 20, 24, 29, 36);       // seven animals
        me.SetScore(noMission(), 1, me.GetScore(255), 0);
        assertEquals(1, me.m_MungFlag);
        // The seven animals set m_MungFlag and double once more: 8 × 2 = 16.
        assertEquals(16, me.m_Mul);
    }

    @Test
    public void bbakKeepsThePreviousTurnForTheConsecutiveCheck() {
        me.IncreaseBBakCnt(1, 4);
        assertEquals(1, me.m_PeeCnt);
        me.IncreaseBBakCnt(1, 6);
        assertEquals(2, me.m_PeeCnt);
        // After the bbak at turn 6, m_Bbak_LastTurn still holds 4, and 4 + 2 = 6.
        assertEquals(6, me.m_Bbak_LastTurn + 2);  // 6 follows the bbak of turn 4
    }

    @Test
    public void bloodCardGivesSinglePiFirstAndRecordsWhereItLay() {
        // Other starts with a pi count of 4: card 41 counts 2, and cards 2 and 3 count 1 each.
        eat(other, 41, 2, 3);
        other.GetBloodCard(2, me);
        assertEquals(1, me.GetPickupCardCount());
        assertEquals(2, me.m_PicCard[0]);
        assertEquals(2, other.m_PicCard[0]);
        // Card 2 was the second card other ate, after 41, so its place is index 1.
        assertEquals(1, other.m_PicCard_back_index[0]);
        assertEquals(2, other.GetCardCount(8));    // only the double pi is left
        // Sending both picked entries to me leaves me with a pi count of 2.
        me.TakeCard_Send_MyEatCard(me.m_PicCard[0]);
        me.TakeCard_Send_MyEatCard(me.m_PicCard[1]);
        assertEquals(2, me.GetCardCount(8));
    }

    @Test
    public void stageInitClearsTheRoundAndTakesNoCardFromTheDeck() {
        eat(me, 0, 8);
        me.m_GoCnt = 2;
        me.m_MyCard[0] = 5;
        // The 28 passed in comes back unchanged because no card is drawn, and hand slot 0 is reset
        // to 100.
        assertEquals(28, me.StageInit(2, new byte[52], 28));
        assertEquals(0, me.GetCardCount(9));
        assertEquals(0, me.m_GoCnt);
        assertEquals(100, me.m_MyCard[0]);
    }
}
