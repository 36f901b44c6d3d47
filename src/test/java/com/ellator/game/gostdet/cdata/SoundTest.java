/*
 * Tests the sound layer against Robolectric's media shadows: Sound starts or queues clips by list
 * index on numbered channels, ClbSound.SoundControl carries queued requests out, and
 * getCurPlayingIndex or getPlayState reports each channel. ClbSound keeps static state, so setUp
 * re-inits it and turns every volume and vibration on before each test. Requests made through
 * SetEf, SetSound or BufControl are checked only after a SoundControl call, while Sound.play is
 * checked at once.
 */
package com.ellator.game.gostdet.cdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.lib.ClbSound;
import com.ellator.game.gostdet.lib.ClbSoundClip;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    @Before
    public void setUp() {
        // Set first, because the players are created from it and the vibration test reads its
        // vibrator service from it.
        Applet.context = RuntimeEnvironment.getApplication();
        // players refuse calls in a wrong state, as on a device
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
        // every clip the players open lasts 100 ms
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Clears channel state left by the previous test in this process.
        ClbSound.init();
        ClbSound.setVolume(5);
        ClbSound.setVolumeVoice(5);
        ClbSound.setVolumeBgm(5);
        ClbSound.setVibration(1);
    }

    @Test
    public void indexPlaysTheClipItsListFileNames() {
        Sound.play(57, 0, true, 25);                  // f_soundlist_0.bin line 57
        assertEquals(57, Sound.getCurPlayingIndex(25));
        Sound.SetEf(1662, 15);                        // f_soundlist_8.bin line 62
        ClbSound.SoundControl();
        assertEquals(1662, Sound.getCurPlayingIndex(15));
        Sound.SetEf(150, 3);                          // list 0 has no line 150
        ClbSound.SoundControl();
        assertEquals(-1, Sound.getCurPlayingIndex(3));
    }

    @Test
    public void voiceChannelPlaysWhileEffectsAreOff() {
        // Only the effects volume drops to 0; the voice volume stays 5 from setUp, and channel 15
        // follows it.
        ClbSound.setVolume(0);
        Sound.SetEf(1662, 15);
        ClbSound.SoundControl();
        assertEquals(1662, Sound.getCurPlayingIndex(15));
    }

    @Test
    public void effectChannelPlaysAgainAfterItsFirstClip() {
        // With no channel argument the effect goes to channel 0, which is the channel checked
        // below.
        Sound.SetEf(1);
        ClbSound.SoundControl();
        assertEquals(1, Sound.getCurPlayingIndex(0));
        Sound.SetEf(2);
        ClbSound.SoundControl();
        assertEquals(2, Sound.getCurPlayingIndex(0));
    }

    @Test
    public void musicOffStopsTheMusicAndKeepsTheNextTrackOff() {
        Sound.play(57, 0, true, 25);
        ClbSound.setVolumeBgm(0);                     // options / game menu: music off ...
        Sound.play(ClbSound.getLastSoundIndex(25), 0, true, 25);   // ... and the replay they do
        assertEquals(-1, Sound.getCurPlayingIndex(25));
        // With music volume 0, neither a direct play nor a queued SetSound followed by
        // SoundControl starts channel 25, so its play state stays 0.
        Sound.play(56, 0, true, 25);
        Sound.SetSound(57, 0, true, 25);
        ClbSound.SoundControl();
        assertEquals(0, ClbSound.getPlayState(25));
    }

    @Test
    public void vibrationOffGivesNone() {
        Vibrator v = (Vibrator) Applet.context.getSystemService(Context.VIBRATOR_SERVICE);
        ClbSound.setVibration(0);
        // The 600 is the duration the shadow vibrator reports below; with vibration at 0 nothing
        // reaches it.
        Sound.VibrationSet(40, 600);
        assertFalse(shadowOf(v).isVibrating());
        ClbSound.setVibration(1);
        Sound.VibrationSet(40, 600);
        assertEquals(600, shadowOf(v).getMilliseconds());
    }

    @Test
    public void bufferedVoicesPlayOneAfterAnother() {
        // Both voices wait in a buffer for channel 16; each BufControl hands over the next one
        // only once the channel's current clip has finished.
        Sound.SetBufEf(1603, 16);
        Sound.SetBufEf(1612, 16);
        Sound.BufControl();
        ClbSound.SoundControl();
        assertEquals(1603, Sound.getCurPlayingIndex(16));
        // Still inside 1603's 100 ms, so 1612 keeps waiting.
        Sound.BufControl();
        ClbSound.SoundControl();
        assertEquals(1603, Sound.getCurPlayingIndex(16));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));   // the first clip ends
        Sound.BufControl();
        ClbSound.SoundControl();
        assertEquals(1612, Sound.getCurPlayingIndex(16));
    }

    @Test
    public void initLeavesEveryChannelIdle() {
        Sound.SetSound(1, 5, false, 3);               // channel 3 plays at order 5
        ClbSound.SoundControl();
        ClbSound.init();                              // restart in the same process
        ClbSound.setVolume(5);
        ClbSound.setPlayState(3, 1);                  // busy, with no order of its own
        ClbSoundClip clip = new ClbSoundClip();
        clip.clip = -1;
        clip.index = 7;
        ClbSound.play(clip, 0, false, 3);             // an order-0 request must not be skipped
        assertEquals(7, ClbSound.getLastSoundIndex(3));
    }
}
