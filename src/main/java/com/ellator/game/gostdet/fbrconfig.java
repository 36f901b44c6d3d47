package com.ellator.game.gostdet;

/**
 * Remote game settings (a Firebase Remote Config wrapper in the shipped game). No remote service is
 * reachable here, so the fixed defaults are the values in use.
 */
public class fbrconfig {
    // A full-screen ad after every FULL_ADS_RATE_CNT-th play (Game_Gostop tests playCnt % rate == 4,
    // so the rate must be above 4 and never 0).
    public static final int DEF_FULL_ADS_RATE_CNT = 10;
    // The banner is shown during play while the Go count is below this.
    public static final int DEF_GOSTOP_BANNER_CNT = 3;

    public static int getFULL_ADS_RATE_CNT() {
        // With 10, the ad comes after plays 4, 14, 24 and so on.
        return DEF_FULL_ADS_RATE_CNT;
    }

    public static int getGOSTOP_BANNER_CNT() {
        return DEF_GOSTOP_BANNER_CNT;
    }
}
