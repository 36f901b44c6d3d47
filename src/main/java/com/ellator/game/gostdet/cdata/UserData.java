package com.ellator.game.gostdet.cdata;

/**
 * The player's account (Applet.userData). The unique number is given by the game server; without
 * one it stays 0 and the option screen shows no ID.
 */
public class UserData {
    private long uniqueNum = 0;

    public long GetUniqueNum() {
        return uniqueNum;
    }
}
