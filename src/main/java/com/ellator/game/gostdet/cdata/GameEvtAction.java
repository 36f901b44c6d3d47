package com.ellator.game.gostdet.cdata;

import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.game.EvtAction;

/**
 * The queue of in-game banner events (Applet.gameEvent for the slot machine and missions, and
 * Game_Gostop's own for the round). It holds the data; the behaviour is game.EvtAction, whose
 * methods take this object.
 * While any event is queued, bAction is set and bGamePause holds the round; freeing the last
 * event clears both.
 */
public class GameEvtAction {
    public EvtAction evtAction = new EvtAction();
    public EvtActionPart[] eventPart;
    public int eventCnt;
    public boolean bAction;
    public boolean bGamePause;

    public GameEvtAction() {
        init();
    }

    public void init() {
        // Every slot always holds a part. Free rotates parts to the tail instead of nulling them,
        // so eventPart[i] is never null.
        eventPart = new EvtActionPart[EvtAction.GAME_EVENT_MAXNUM];
        for (int i = 0; i < EvtAction.GAME_EVENT_MAXNUM; i++) {
            eventPart[i] = new EvtActionPart();
        }
        eventCnt = 0;
        bAction = false;
        bGamePause = false;
    }

    public void Set(int type, int evt_type, int evt_param1, int evt_param2, int evt_param3, int evt_param4, int evt_param5, int evt_param6, int evt_param7) {
        evtAction.Set(this, type, evt_type, evt_param1, evt_param2, evt_param3, evt_param4, evt_param5, evt_param6, evt_param7);
    }

    /** One tick of every event; true when an event was freed (the caller redraws / resets touch). */
    public boolean Run() {
        return evtAction.Run(this);
    }

    public void Draw() {
        // EvtAction.Draw reads eventPart[0] before its loop.
        if (eventCnt > 0) {
            evtAction.Draw(this);
        }
    }

    public boolean InputKey(int key) {
        return evtAction.InputKey(this, key);
    }

    public void ForceExit() {
        evtAction._ForceExit(this);
    }

    /** A state change restarts the part's tick: the opening and closing draws count mTick from 0. */
    public void ChangeRunState(int i, int state) {
        eventPart[i].runState = state;
        eventPart[i].mTick = 0;
        evtAction._ChangeRunState(this, i, state);
    }

    public void ImgRelease(int i) {
        EvtActionPart part = eventPart[i];
        for (int k = 0; k < part.ppImg.length; k++) {
            part.ppImg[k] = cons.SAFE_DELETE_IMAGE(part.ppImg[k]);
        }
        for (int k = 0; k < part.aniContainer.length; k++) {
            part.aniContainer[k] = cons.SAFE_DELETE_ANICONTAINER(part.aniContainer[k]);
        }
        evtAction._ImgRelease(part);
    }

    /**
     * Removes event i; later events move down one slot and the freed part goes to the tail.
     * EvtAction.Run keeps using its reference to the freed part in the same pass (and may test it
     * for a second Free), so the part is left in a neutral state: runState 0, tick 0.
     */
    public void Free(int i) {
        ImgRelease(i);
        EvtActionPart part = eventPart[i];
        part.runState = 0;
        part.mTick = 0;
        part.bGamePause = false;
        // i must be below eventCnt. For example, with eventCnt 4, Free(1) moves parts 2 and 3 to
        // slots 1 and 2, and the freed part goes to slot 3. For the last event the copy length is
        // 0.
        System.arraycopy(eventPart, i + 1, eventPart, i, eventCnt - 1 - i);
        eventPart[eventCnt - 1] = part;
        eventCnt--;

        // The pause and the action flag last only while something is queued.
        if (eventCnt == 0) {
            bAction = false;
            bGamePause = false;
        }
    }

    public void FreeAll() {
        while (eventCnt > 0) {
            // Each Free(0) shifts the rest down, so slot 0 always holds the next event to free.
            Free(0);
        }
        // Cleared even when nothing was queued, so a stale flag cannot hold the round.
        bAction = false;
        bGamePause = false;
    }
}
