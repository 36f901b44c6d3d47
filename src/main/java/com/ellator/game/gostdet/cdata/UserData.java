package com.ellator.game.gostdet.cdata;

/**
 * The player's account (Applet.userData). The unique number is given by the game server; there is
 * none here, so it is 0 and the option screen shows no ID.
 */
public class UserData {
    /**
     * Always 0, so every caller gets the same number and nothing can tell accounts apart by it.
     */
    public long GetUniqueNum() {
        return 0;
    }
}
