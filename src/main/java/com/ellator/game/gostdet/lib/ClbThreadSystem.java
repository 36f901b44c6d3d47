/*
 * Keeps worker threads in numbered slots and forwards start, stop, pause, resume and call-time
 * changes to the ClbThread in each slot. init must run first to size the slot array. A single
 * TICK_PER_SECOND is shared by all slots and follows the most recent start or changeCallTime. The
 * tick conversion methods all read it.
 */
package com.ellator.game.gostdet.lib;

import com.ellator.game.gostdet.Thread_Main;

public class ClbThreadSystem {
    public static final int CLBTHREAD_NETWORK = 1;
    public static final int CLBTHREAD_MAIN    = 0;

    public static final int CLBTHREAD_MAXNUM   = 2;

    static  ClbThread[] pClbThread;
    static  int      thread_maxNumber = -1;

    public static int  TICK_PER_SECOND;

    public static void init(int thread_maxNum)
    {
        pClbThread = new ClbThread[thread_maxNum];
        thread_maxNumber = thread_maxNum;
    }


    public static  void	 start (int ThreadID, ClbThread pThread)
    {
        if(ThreadID >= thread_maxNumber)
            return;

        if(pThread == null)
        {

            return;
        }
        // callTime 50 gives 20 ticks per second; a callTime of 0 or less leaves the previous value
        // in place.
        if (pThread.callTime > 0)
            TICK_PER_SECOND = (1000/pThread.callTime);

        pClbThread[ThreadID	]	=pThread;
        pClbThread[ThreadID	]. Play();
    }

    public static void	stop  (int ThreadID)
    {
        if(ThreadID >= thread_maxNumber)
            return;

        if(pClbThread[ThreadID] == null)
            return;

        // Blocks until that thread ends.
        pClbThread[ThreadID] .Stop();
    }

    public static void	 stopAll()
    {
        int a;
        // Stops the slots in order, each waiting for its thread to end before the next one is
        // stopped.
        for(a=0;a<thread_maxNumber;a++)
                stop(a);
    }

    public static void	pause (int ThreadID)
    {
        if(ThreadID >= thread_maxNumber)
            return;

        if(pClbThread[ThreadID] == null)
            return;

        pClbThread[ThreadID] .Pause();
    }

    // Resume a stoped Thread.
    public static void	resume(int ThreadID)
    {
        if(ThreadID >= thread_maxNumber)
            return;

        if(pClbThread[ThreadID] == null)
            return;

        pClbThread[ThreadID] .Resume();
    }


    // change the callTime. TICK_PER_SECOND is updated too, so newCallTime must not be 0.
    public static void changeCallTime(int ThreadID, int newCallTime)
    {
        if(ThreadID >= thread_maxNumber)
            return;

        if(pClbThread[ThreadID] == null)
            return;

        pClbThread[ThreadID] .ChangeCallTime(newCallTime);
            TICK_PER_SECOND = (1000/newCallTime);
    }


    public  static  int GetTickBySecond (int ThreadID,int sec)
    {
        if(ThreadID >= thread_maxNumber) return 1;
        // At 20 ticks per second, 3 seconds gives 60 ticks; ThreadID only guards the range.
        return sec * TICK_PER_SECOND;
    }

    public  static  int GetTickBySecond (int sec)
    {
        return sec * TICK_PER_SECOND;
    }

    public  static  int GetSecondByTick(int  tick)
    {
        // Integer division: 45 ticks at 20 per second gives 2. Throws ArithmeticException while
        // TICK_PER_SECOND is still 0.
        return tick / TICK_PER_SECOND;
    }

    public  static  long GetMilliSeccondBytick(int tick)
    {
        return (long)pClbThread[tick].callTime;
    }

    public  static  long GetGapTime (int ThreadID)
    {
        // Only slot 0 is read, as a Thread_Main; any other ID gives 0.
        return (ThreadID == 0)? ((Thread_Main)pClbThread[ThreadID]).gapTime : 0;
    }
}
