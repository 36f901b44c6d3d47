/*
 * Plays game audio on 26 numbered channels, each with its own MediaPlayer for streaming, plus one
 * SoundPool shared by all channels for preloaded samples. A sound index is turned into an asset
 * path through list files. The asset is then either loaded into the SoundPool (loadSoundClip, then
 * play) or streamed on the channel's player (playDirect through LoadClip). Requests can be queued
 * per channel with SetSound or SetSoundDirect and are sent out by SoundControl, and an order value
 * decides which request wins a busy or contested channel. Per-channel arrays (play state, order,
 * bound clip, stream ID) are shared by every method and cleared by stop, which also runs from each
 * player's completion listener. init must run first, and mute or a zero volume for the channel's
 * group drops requests.
 */
package com.ellator.game.gostdet.lib;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.ellator.game.gostdet.Applet;

public class ClbSound {
    // channels 0..14 are effects, 15..24 voice, 25 bgm
    private static final int SOUND_CHANNEL_MAXNUM  = 25;

    /**
     * One pool for all channels; play() keeps the stream ID it returns in soundStreamId so stop()
     * can end it.
     */
    private static SoundPool soundPlayer;
    private static AudioManager audioManager;

    /**
     * Effect volume is the level divided by 5, so level 5 gives 1.0; at 0, effect requests return
     * without playing.
     */
    private static float volume;
    /**
     * BGM volume, additionally scaled by 0.7 in setVolumeBgm; at 0, channel 25 requests return
     * without playing.
     */
    private static float bgmVolume;
    private static float voiceVolume;
    private static boolean bMute;

    private static int maxVolume;

    private static int  vibration;
    private static int  skipSndCnt;
    private static int[] playState    = new int[SOUND_CHANNEL_MAXNUM+1];       // 0 = idle, 1 = playing
    private static int[] soundPlayTime= new int[SOUND_CHANNEL_MAXNUM+1];
    private static int[] soundOrder   = new int[SOUND_CHANNEL_MAXNUM+1];        // smaller num must be more lower prio.
    /**
     * Last SoundPool stream ID per channel; reset to 0 by stop().
     */
    private static int[] soundStreamId = new int[SOUND_CHANNEL_MAXNUM+1];

    /**
     * Clip currently bound to the channel, null while idle; stop() unloads it from the SoundPool
     * on effect channels when its bLoad is 0 or less.
     */
    private static ClbSoundClip[] soundChannelClip = new ClbSoundClip[SOUND_CHANNEL_MAXNUM+1];
    /**
     * Pending requests queued by SetSound and SetSoundDirect, played and then cleared by
     * SoundControl; preserveOrder and preserveLoop hold the matching order and loop flag.
     */
    private static ClbSoundClip[] preserveChannelClip = new ClbSoundClip[SOUND_CHANNEL_MAXNUM+1];

    private static int[] preserveOrder = new int[SOUND_CHANNEL_MAXNUM+1];
    private static boolean[] preserveLoop = new boolean[SOUND_CHANNEL_MAXNUM+1];
    /**
     * Reusable per-channel records: directLoadSoundClip is bound by playDirect, and tempSoundClip
     * carries SetSoundDirect's index. Both keep clip -1, so play() routes them to streaming.
     */
    private static ClbSoundClip[] directLoadSoundClip = new ClbSoundClip[SOUND_CHANNEL_MAXNUM+1];
    private static ClbSoundClip[] tempSoundClip       = new ClbSoundClip[SOUND_CHANNEL_MAXNUM+1];
    /**
     * Index last requested on each channel, -1 until the first request; stop() leaves it as it is.
     */
    static int[] lastSoundIndex = new int[SOUND_CHANNEL_MAXNUM+1];

    private static Vibrator vib;
    /**
     * One streaming player per channel; stop() returns it to idle before LoadClip sets a new
     * source.
     */
    private static MediaPlayer[] mediaPlayer                          = new MediaPlayer[SOUND_CHANNEL_MAXNUM+1];
    /**
     * One listener per channel, attached in playDirect, so that a finished stream frees its
     * channel through stop().
     */
    private static MediaPlayer.OnCompletionListener[] completionListeners = new MediaPlayer.OnCompletionListener[SOUND_CHANNEL_MAXNUM+1];


    /**
     * Must run before any other method: it builds the players, clip records and SoundPool, and it
     * needs Applet.context to be set.
     */
    public static void init(){
        int a;
        bMute = false;
        for(a=0;a<SOUND_CHANNEL_MAXNUM+1;a++)
            {
                playState[a]		= 0;
                soundPlayTime[a]	= 0;
                // -1: the channel is idle, so a request of any order may take it.
                soundOrder[a]		= -1;
                soundChannelClip[a]	= null;
                preserveChannelClip[a] = null;
                preserveOrder[a]	= 0;
                preserveLoop[a]		= false;

                directLoadSoundClip[a] = new ClbSoundClip();
                tempSoundClip[a]	   = new ClbSoundClip();

                // clip -1 means no SoundPool sample, so play() streams these records through
                // playDirect and releaseSoundClip leaves them alone.
                directLoadSoundClip[a].clip				= -1;			// invalidate..
                directLoadSoundClip[a].index			= -1;			//
                directLoadSoundClip[a].param			= 0;			//
                directLoadSoundClip[a].bLoad			= -1;

                tempSoundClip[a].clip					= -1;
                tempSoundClip[a].index					= -1;
                tempSoundClip[a].param					= 0;
                tempSoundClip[a].bLoad					= -1;
                lastSoundIndex[a]                       = -1;
                mediaPlayer[a]                          = new MediaPlayer();
            }


        // Each listener captures its own channel number, because stop() needs the index and the
        // callback only receives the MediaPlayer.
        completionListeners[0] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(0);
            }
        };

        completionListeners[1] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(1);
            }
        };

        completionListeners[2] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(2);
            }
        };

        completionListeners[3] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(3);
            }
        };

        completionListeners[4] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(4);
            }
        };

        completionListeners[5] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(5);
            }
        };

        completionListeners[6] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(6);
            }
        };

        completionListeners[7] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(7);
            }
        };

        completionListeners[8] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(8);
            }
        };

        completionListeners[9] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(9);
            }
        };

        completionListeners[10] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(10);
            }
        };

        completionListeners[11] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(11);
            }
        };

        completionListeners[12] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(12);
            }
        };

        completionListeners[13] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(13);
            }
        };



        completionListeners[14] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(14);
            }
        };


        completionListeners[15] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(15);
            }
        };


        completionListeners[16] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(16);
            }
        };


        completionListeners[17] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(17);
            }
        };


        completionListeners[18] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(18);
            }
        };


        completionListeners[19] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(19);
            }
        };


        completionListeners[20] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(20);
            }
        };


        completionListeners[21] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(21);
            }
        };


        completionListeners[22] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(22);
            }
        };


        completionListeners[23] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(23);
            }
        };


        completionListeners[24] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(24);
            }
        };


        completionListeners[25] = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop(25);
            }
        };






                audioManager = (AudioManager)Applet.context.getSystemService(Context.AUDIO_SERVICE);
                // Allows up to 52 SoundPool streams at once on the music stream.
                soundPlayer = new SoundPool( 52, AudioManager.STREAM_MUSIC, 0);

                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                maxVolume = 100;
        vib = (Vibrator) Applet.context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static void delete(){
            releaseSoundPlayer();
    }

    /**
     * Stops every channel before freeing the players; init must run again before the class is used
     * further.
     */
    public static boolean	releaseSoundPlayer()
    {
        int a;
        for(a=0;a<SOUND_CHANNEL_MAXNUM+1;a++)
            {   stop(a);
                mediaPlayer[a].release();
            }

        soundPlayer.release();
        return true;
    }

    /**
     * Returns false if any step throws, for example on a missing asset; pClip's fields are then
     * left unchanged.
     */
    public static  boolean	loadSoundClip(ClbSoundClip pClip,int index)
    {
        AssetFileDescriptor assetFile = null;
        int iListIndex = index / 200;
        int iOffset = index % 200;

        String strCSV = ClbLoader.getFileLineString("data/"+"f_soundlist_"+iListIndex+".bin",iOffset);

        try {
            assetFile = Applet.context.getAssets().openFd(strCSV);
            // SoundPool loads in the background, so bLoad = 1 only records the request; the sample
            // may not be ready for an immediate play().
            pClip.clip = soundPlayer.load(assetFile, 1);
            // bLoad 1 keeps stop() from unloading this clip when its channel stops; use
            // releaseSoundClip to free it.
            pClip.bLoad = 1;
        }
        catch(Exception e){
            return false;
        }

        return true;
    }

    /**
     * Unloads the sample and marks the record empty; does nothing when clip is already -1, so
     * repeated calls have no further effect.
     */
    public static  void    releaseSoundClip(ClbSoundClip pClip)
    {
        if(pClip.clip >= 0) {
            soundPlayer.unload(pClip.clip);
            pClip.clip  = -1;
            pClip.index = -1;
        }
    }

    /**
     * The channel's last SoundPool stream ID is stopped, whatever the channel. Errors from
     * stopping are swallowed, so the state below is always cleared.
     */
    public static  void    stop(int a)
    {
        try{
            if(soundPlayer != null)
            {
                soundPlayer.stop(soundStreamId[a]);
                soundStreamId[a] = 0;
            }
            // Every branch resets the channel's MediaPlayer; only effect channels also unload a
            // bound SoundPool clip that was not loaded through loadSoundClip.
            if(a < 25)
            {
                if(a < 15)
                {
                    if(soundChannelClip[a] != null && soundChannelClip[a].bLoad <= 0)
                        releaseSoundClip(soundChannelClip[a]);
                    // Effects are streamed through the channel's MediaPlayer too (playDirect), which
                    // must be back in its idle state before the next setDataSource.
                    if(mediaPlayer[a] != null)
                    {
                        mediaPlayer[a].stop();
                        mediaPlayer[a].reset();
                    }
                }
                else
                {
                    if(mediaPlayer[a] != null)
                    {
                        mediaPlayer[a].stop();
                        mediaPlayer[a].reset();
                    }
                }
            }
            else
            {
                if(mediaPlayer[a] != null)
                {
                    mediaPlayer[a].stop();
                    mediaPlayer[a].reset();
                }
            }
        }
        catch(Exception ex)
        {

        }
        // Setting order to -1 lets a request of any order take the channel next.
        playState[a] = 0;
        soundPlayTime[a] = 0;
        soundChannelClip[a] = null;
        soundOrder[a] = -1;
    }

    /**
     * Muting stops all 26 channels, and unmuting restarts nothing. While muted, every play and
     * queue call returns early and SoundControl skips the queue.
     */
    public static void setMute(boolean bMute)
    {
        int a;
        ClbSound.bMute = bMute;
        if(bMute)
        {
            for(a = 0; a < SOUND_CHANNEL_MAXNUM+1; a ++)
            {
                stop(a);
            }
        }
    }

    public static  void    setVolume(int volumeLevel)
    {
        // Level 5 gives 1.0 and level 3 gives 0.6. Only the effect MediaPlayers are updated here;
        // SoundPool streams already playing keep their volume, and new ones read it in play().
        volume = (float)volumeLevel / 5.0f;
        int a;
        for(a = 0; a < 15;a ++)
        {
            mediaPlayer[a].setVolume(volume, volume);
        }
    }

    public static  void    setVolumeBgm(int volumeLevel)
    {
        bgmVolume = (float)volumeLevel / 5.0f;
        // Level 5 gives 0.7, and level 3 gives 0.6 × 0.7 = 0.42.
        bgmVolume = (float)((double)bgmVolume * 0.7);
        mediaPlayer[25].setVolume(bgmVolume, bgmVolume);
    }

    public static  void    setVolumeVoice(int volumeLevel)
    {
        // Only stored; voice channels read it when they next start.
        voiceVolume = (float)volumeLevel / 5.0f;
    }

    /**
     * Returns the sound index only while the channel is marked playing, has a bound clip and its
     * MediaPlayer is playing, so SoundPool playback reports -1.
     */
    public static   int	getCurPlayingIndex(int a)
    {
        if(playState[a] == 0)
            return  -1;

        if(soundChannelClip[a] == null)
            return  -1;
        if(mediaPlayer[a].isPlaying() == false)
            return -1;

        return soundChannelClip[a].index;
    }

    public static  void	playDirect(int index,int order,boolean bRepeat,int channelNum)
    {
        // Stopping first frees the channel and returns its MediaPlayer to idle, even if the
        // request is then dropped for mute or zero volume.
        stop(channelNum);

        if(bMute)
            return;
        // Each channel checks the volume it plays at: effects 0..14, voice 15..24, BGM 25.
        if(channelNum != 25) {
            if ((channelNum < 15 ? volume : voiceVolume) == 0.0f)
                return;
        }
        else
            if (bgmVolume == 0.0f)
                return;

        // On a failed load the channel stays stopped and no state is set.
        if(!LoadClip(index,channelNum))
            return;
        mediaPlayer[channelNum].setLooping(bRepeat);
        if(channelNum < 25){
            if(channelNum < 15) {
                mediaPlayer[channelNum].setVolume(volume, volume);
            }
            else
            {
                mediaPlayer[channelNum].setVolume(voiceVolume, voiceVolume);
            }
        }
        else
        {
            mediaPlayer[channelNum].setVolume(bgmVolume, bgmVolume);
        }
        // The listener runs stop(channelNum) when a non-looping stream ends.
        mediaPlayer[channelNum].setOnCompletionListener(completionListeners[channelNum]);
        mediaPlayer[channelNum].start();


        playState[channelNum] = 1;
        soundPlayTime[channelNum] = 0;
        soundOrder[channelNum] = order;
        // The channel's single direct record is reused, so only its index tells one direct sound
        // from the next.
        soundChannelClip[channelNum] = directLoadSoundClip[channelNum];
        soundChannelClip[channelNum].index       = (short)index;
        lastSoundIndex[channelNum] = index;
    }

    /**
     * Does not stop the channel first. The SoundPool stream ID returned by play() is kept per channel.
     */
    public static  void	play(ClbSoundClip pClip,int order, boolean bRepeat,int channel)
    {
        if(bMute)
            return;

        if(channel != 25) {
            if ((channel < 15 ? volume : voiceVolume) == 0.0f)
                return;
        }
        else
        if (bgmVolume == 0.0f)
            return;


        // A busy channel with a higher order turns away lower-order requests, but only three in a
        // row: with order 5 playing, requests of order 2 are skipped three times and the fourth
        // plays. skipSndCnt is shared by all channels and reset by any request that gets through.
        if(playState[channel] != 0){
            if(soundOrder[channel] > order && skipSndCnt < 3){
                ++skipSndCnt ;
                return;
            }
        }
        skipSndCnt = 0;
        // clip >= 0 means a SoundPool sample; loop -1 repeats forever and 0 plays once, at
        // priority 1 and rate 1.
        if(pClip.clip >= 0){
            if(channel < 25){
                if(channel < 15) {
                    soundStreamId[channel] = soundPlayer.play(pClip.clip, volume, volume, 1, bRepeat ? -1 : 0, 1);
                }
                else
                {
                    soundStreamId[channel] = soundPlayer.play(pClip.clip, voiceVolume, voiceVolume, 1, bRepeat ? -1 : 0, 1);
                }
            }
            else
            {
                soundStreamId[channel] = soundPlayer.play(pClip.clip, bgmVolume, bgmVolume, 1, bRepeat ? -1 : 0, 1);
            }
            playState[channel] = 1;
            soundPlayTime[channel] = 0;
            soundOrder[channel] = order;
            soundChannelClip[channel] = pClip;
        }
        else{
            // No sample is loaded, so the index is streamed instead; playDirect stops the channel
            // first.
            playDirect(pClip.index,order,bRepeat,channel);
        }
        lastSoundIndex[channel] = pClip.index;
    }

    /**
     * Queues a request rather than playing it; SoundControl plays it later. A pending request with
     * a higher order blocks lower ones, while an equal or higher order replaces it: with order 3
     * pending, a new order-3 request wins.
     */
    public static  void		SetSound(ClbSoundClip pClip,int order, boolean bRepeat, int channel)
    {
        if(bMute)
            return;
        if(channel != 25) {
            if ((channel < 15 ? volume : voiceVolume) == 0.0f)
                return;
        }
        else
        if (bgmVolume == 0.0f)
            return;



        if(preserveChannelClip[channel] != null){
            if(preserveOrder[channel] > order)
                return;
        }

        preserveChannelClip[channel]	= pClip;
        preserveOrder[channel]			= order;
        preserveLoop[channel]			= bRepeat;
    }

    public static  void	SetSoundDirect(int index,int order, boolean bRepeat, int channel)
    {
        if(bMute)
            return;
        if(channel != 25) {
            if ((channel < 15 ? volume : voiceVolume) == 0.0f)
                return;
        }
        else
        if (bgmVolume == 0.0f)
            return;

        if(preserveChannelClip[channel] != null){
            if(preserveOrder[channel] > order)
                return;
        }

        // The channel has one temp record, so a later direct request queued on the same channel
        // overwrites this index.
        tempSoundClip[channel].index = (short)index;

        preserveChannelClip[channel]	= tempSoundClip[channel];
        preserveOrder[channel]			= order;
        preserveLoop[channel]			= bRepeat;
    }


    /**
     * Plays each pending request through play(), so the busy-channel order rule still applies,
     * then clears it whether or not it played.
     */
    public static  void	SoundControl()
    {
        int a;

        if(bMute) {
                return;
        }

        for(a=0; a< SOUND_CHANNEL_MAXNUM+1;a++){
            if (preserveChannelClip[a] != null) {
                play(preserveChannelClip[a], preserveOrder[a], preserveLoop[a], a);
                preserveChannelClip[a] = null;
            }
        }
    }


    public static  void	setVibration(int vibration)
    {
     ClbSound.vibration = vibration;
    }

    /**
     * Does nothing when vibration is 0; type is passed to the vibrator as the length in
     * milliseconds.
     */
    public static  void	VibrationSet(int time,int type){
        if(vibration == 0)
              return;
        vib.vibrate(type);
    }

    public static  int  getVibration(){
        return    vibration;
    }

    public static  float getVolume()
    {
        return volume;
    }


    public static  float getVolumeBgm()
    {
        return bgmVolume;
    }

    public static  float getVolumeVoice()
    {
        return voiceVolume;
    }

    public static  boolean getMute()
    {
        return bMute;
    }

    public static  int	getPlayState(int a)
    {
        return playState[a];
    }

    public static  void   setPlayState(int channel,int state)
    {
        // Marking a channel idle also resets its order, so any request can take it.
        if(state == 0)
           soundOrder[channel] = -1;

        playState[channel] = state;
    }

    /**
     * Returns the channel that owns the given MediaPlayer, or -1 if none matches.
     */
    public static	int	getChannelIndexByClip(Object mediaPlayer)
    {
        int a,b;
            for(a=0;a<SOUND_CHANNEL_MAXNUM+1;a++)
            {
                if(ClbSound.mediaPlayer[a] != null)
                {
                    if(ClbSound.mediaPlayer[a].equals(mediaPlayer))
                    {
                        b = a;
                        return b;
                    }
                }
            }
            return -1;
    }

    public static int getLastSoundIndex(int channel)
    {
        return lastSoundIndex[channel];
    }


    /**
     * Streams a sound on the channel's MediaPlayer, mapping the index to an asset path in the same
     * way as loadSoundClip. The player must be idle, which stop() ensures; returns false if any
     * step throws.
     */
    public static  boolean LoadClip(int index,int channel)
    {
        AssetFileDescriptor assetFile = null;
        int iListIndex = index / 200;
        int iOffset = index % 200;

        String strCSV = ClbLoader.getFileLineString("data/"+"f_soundlist_"+iListIndex+".bin",iOffset);

        try {
            assetFile = Applet.context.getAssets().openFd(strCSV);
            mediaPlayer[channel].setDataSource(assetFile.getFileDescriptor(), assetFile.getStartOffset(),assetFile.getLength());
            // prepare() blocks until the player is ready to start.
            mediaPlayer[channel].prepare();
            // The player keeps its own copy of the descriptor.
            assetFile.close();
        }
        catch(Exception e){
            return false;
        }
        return true;
    }

}
