/*
 * Holds one user event: an ID, four integer parameters, a delay and an attached object. SetEvent
 * fills every field at once, and Copy takes them from another event. pData is shared by reference,
 * not duplicated.
 */
package com.ellator.game.gostdet.lib;

public class ClbUserEvent {

    public int	 eventId;	// 倍脊 蹺陛 index . 0朝 ыさ欽..
    public int		 param1;		// 濠蹺 蹺陛...
    public int		 param2;
    public int		 param3;
    public int		 param4;
    public int   delayTime;		// 2档婦 螞歜葬, 撮蠱...
    public Object pData;	// User Data
    public void SetEvent(int	 id, int			p1, int p2,int p3,int p4,  int Delay,  Object pD )
    {
        eventId		=id;
        param1		=p1;
        param2		=p2;
        param3		=p3;
        param4		=p4;
        delayTime	=Delay;
        pData		=pD;
    }

    public void Copy( ClbUserEvent pEvent)
    {
        eventId     =pEvent.eventId;
        param1		=pEvent.param1;
        param2		=pEvent.param2;
        param3		=pEvent.param3;
        param4		=pEvent.param4;
        delayTime   =pEvent.delayTime;
        pData		=pEvent.pData;
    }
}
