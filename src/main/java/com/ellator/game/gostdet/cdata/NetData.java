package com.ellator.game.gostdet.cdata;

/**
 * Server message data (Applet.netManager.netData). The game asks for new server messages each time
 * the main menu opens; no game server exists here, so there is never anything to fetch.
 */
public class NetData {
    /**
     * Left empty: with no server there is nothing to check.
     */
    public void CheckMsgRequestTime() {
    }
}
