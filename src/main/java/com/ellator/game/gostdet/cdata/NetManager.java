package com.ellator.game.gostdet.cdata;

import com.ellator.game.gostdet.ads.AdControl;

/**
 * The hub of the outside services (Applet.netManager): the ads (adControl), the server messages
 * (netData) and the push setting. No game server exists here. Must be created on the UI thread,
 * because AdControl creates the ad back end's Handler.
 */
public class NetManager {
    public AdControl adControl;
    public NetData netData;

    // push notices on (1) or off (0); kept with the options (file 0)
    private byte pushRecieve = 1;

    public NetManager() {
        adControl = new AdControl();
        netData = new NetData();
    }

    // Company logo screen (2): start the ad back end.
    public void InitStart() {
        // The ad back end starts at the logo screen, not when NetManager is built.
        adControl.Init();
    }

    // Title screen (3): nothing more to start without a game server.
    public void InitStart_2() {
    }

    public int GetPushRecieve() {
        return pushRecieve;
    }

    /**
     * Any byte is kept as given. The options file stores it.
     */
    public void SetPushRecieve(byte recieve) {
        pushRecieve = recieve;
    }
}
