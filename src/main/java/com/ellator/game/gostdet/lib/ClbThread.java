package com.ellator.game.gostdet.lib;

public abstract class ClbThread extends java.lang.Thread
{

    public  Object    pUserData;	// User Data Pointer
    /**
     * Interval in milliseconds between calls; ClbThreadSystem divides 1000 by it.
     */
    public  int      callTime;		// Thread is called in every callTime miriSecond.

    public  boolean       bLoop;		// Thread is called in infinite repetition.

    // Running Condition.
    public  boolean       bPause;
    public  boolean       bExit;
    public ClbThread(Object pUserData, int CallTime, boolean bLoop)
    {
        callTime	    = CallTime;
        this.bLoop	    =	bLoop;
        this.pUserData	=	pUserData;
    }

    // Pause the thread..
    public void Pause()			{ bPause=true;}
    // Resume the thread..
    public void Resume()		{ bPause=false;}


    // Change the function call interval.
    public void ChangeCallTime(int newCallTime){
        callTime=newCallTime;
    }

    // Stop the thread and wait until it ends. It takes some time. be careful
    public void Stop()
    {
        bExit	=true;

        boolean retry = true;
        while (retry) {
            try {
                join();
                retry = false;
            } catch (Exception e) {
            }
        }
    }

    // Start the thread.
    public void Play()
    {
        bPause=false;
        bExit=	false;
        start();				// run the thread..
    }

}
