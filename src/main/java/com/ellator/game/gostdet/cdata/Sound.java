package com.ellator.game.gostdet.cdata;

import com.ellator.game.gostdet.lib.ClbSound;

/**
 * The game's sound calls, handed on to ClbSound. Channels: 0..14 effects, 15..24 voices,
 * 25 music. A sound index names its clip through the list file data/f_soundlist_&lt;index/200&gt;.bin.
 * SetEf/SetSound/SetBufEf requests are played by ClbSound.SoundControl() at the next frame;
 * play() starts at once.
 */
public class Sound {

    /**
     * Channels 0..25, so 25 (music) is the last.
     */
    private static final int CHANNEL_MAXNUM = 26;
    /**
     * At most 16 clips wait per channel. Further SetBufEf calls are dropped.
     */
    private static final int BUF_MAXNUM     = 16;

    /** Voice clips waiting for their channel to go quiet (SetBufEf), per channel. */
    private static int[][] bufList  = new int[CHANNEL_MAXNUM][BUF_MAXNUM];
    private static int[]   bufCount = new int[CHANNEL_MAXNUM];
    /** A buffered clip was handed to ClbSound and has not been played by SoundControl yet. */
    private static boolean[] bufIssued = new boolean[CHANNEL_MAXNUM];

    /** An effect on channel 0. */
    public static void SetEf(int index)
    {
        SetEf(index, 0);
    }

    public static void SetEf(int index, int channel)
    {
        // Order 0, not looping.
        ClbSound.SetSoundDirect(index, 0, false, channel);
    }

    /**
     * Queues a voice clip to play after the clips already queued on the channel. The first one
     * starts at the next frame when the channel is free; BufControl() starts each next one when
     * the one before has ended.
     */
    public static void SetBufEf(int index, int channel)
    {
        // Starts directly only when nothing is waiting, nothing was just handed over, and the
        // channel is silent. Otherwise the clip queues, so the order holds.
        if(bufCount[channel] == 0 && !bufIssued[channel] && ClbSound.getPlayState(channel) == 0)
        {
            SetEf(index, channel);
            // The channel still reads silent until SoundControl runs. This flag stops a second
            // call in the same frame from starting over it.
            bufIssued[channel] = true;
            return;
        }
        if(bufCount[channel] >= BUF_MAXNUM)
            return;
        bufList[channel][bufCount[channel]++] = index;
    }

    /** Queues count clips of indexes, in order. */
    public static void SetBufEf_array(int[] indexes, int count, int channel)
    {
        // count must not exceed indexes.length.
        for(int a = 0; a < count; a++)
            SetBufEf(indexes[a], channel);
    }

    /**
     * Once per frame, before ClbSound.SoundControl(): starts the next queued clip of every
     * channel whose previous clip has ended.
     */
    public static void BufControl()
    {
        for(int ch = 0; ch < CHANNEL_MAXNUM; ch++)
        {
            if(bufIssued[ch])
            {
                // handed over this frame; SoundControl has not started it yet
                bufIssued[ch] = false;
                continue;
            }
            // Waits while the channel still plays or nothing is queued.
            if(bufCount[ch] == 0 || ClbSound.getPlayState(ch) != 0)
                continue;
            int index = bufList[ch][0];
            bufCount[ch]--;
            // Drops the head of the queue. For example, {a, b, c} leaves {b, c} with count 2.
            System.arraycopy(bufList[ch], 1, bufList[ch], 0, bufCount[ch]);
            SetEf(index, ch);
            bufIssued[ch] = true;
        }
    }

    /** Queues a clip for the next frame with its order and looping. */
    public static void SetSound(int index, int order, boolean loop, int channel)
    {
        ClbSound.SetSoundDirect(index, order, loop, channel);
    }

    /** Starts a clip at once on the channel (music: 56 in the game, 57 in the menus, channel 25). */
    public static void play(int index, int order, boolean loop, int channel)
    {
        ClbSound.playDirect(index, order, loop, channel);
    }

    /** Stops the channel and drops the clips queued on it. */
    public static void stop(int channel)
    {
        // The queue is cleared first, so BufControl cannot start the next waiting clip after the
        // stop.
        bufCount[channel] = 0;
        bufIssued[channel] = false;
        ClbSound.stop(channel);
    }

    /** The index playing on the channel, or -1. */
    public static int getCurPlayingIndex(int channel)
    {
        return ClbSound.getCurPlayingIndex(channel);
    }

    /** True when voices are heard (voice volume above 0). */
    public static boolean checkVoiceSnd()
    {
        return ClbSound.getVolumeVoice() > 0;
    }

    public static int getVibration()
    {
        return ClbSound.getVibration();
    }

    /** Vibrates for ms milliseconds when vibration is on. */
    public static void VibrationSet(int time, int ms)
    {
        ClbSound.VibrationSet(time, ms);
    }

    public static float getVolumeBgm()
    {
        return ClbSound.getVolumeBgm();
    }
}
