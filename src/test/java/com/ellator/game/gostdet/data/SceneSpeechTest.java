/*
 * Tests the story scene player. SceneSpeech must read a hand-built scene binary, GameScript must
 * step through lines by frame and tap until the scene ends, and the story music and the first
 * drawn scene are checked. A few single SceneSpeech calls are also tested. setUp builds
 * MainActivity, runs Applet.Init and resets SceneEventManage, so each test starts with an empty
 * event list. scene writes the size, offset table, line records and element blocks. short16 writes
 * 16-bit values, and tap presses and releases one key bit around a single KeyProcess call.
 */
package com.ellator.game.gostdet.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.MainActivity;
import com.ellator.game.gostdet.lib.ClbSound;
import com.ellator.game.gostdet.lib.ClbUserEvent;
import com.ellator.game.gostdet.lib.Graph;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class SceneSpeechTest {

    @Before
    public void setUp() {
        Applet.mainApp = Robolectric.buildActivity(MainActivity.class).get();
        Applet.context = RuntimeEnvironment.getApplication();
        Applet.Init();
        SceneEventManage.init();
    }

    /**
     * A scene file as SceneSpeech.SetBinary reads it (little-endian): narrator lines, then
     * element blocks {lineId, records...} where each record is {kind, trigger, payload}.
     */
    static byte[] scene(String[] lines, int[][] elems) {
        // Line records are collected first, because each offset depends on the bytes of the
        // records written before it.
        ByteArrayOutputStream recs = new ByteArrayOutputStream();
        int[] offs = new int[lines.length];
        for (int i = 0; i < lines.length; i++) {
            offs[i] = 2 * lines.length + recs.size();
            byte[] t = lines[i].getBytes(StandardCharsets.UTF_8);
            // Each record is two header bytes, then one length byte, then the UTF-8 text, so a
            // line's text can be at most 255 bytes.
            recs.write(255);
            recs.write(0);
            recs.write(t.length);
            recs.write(t, 0, t.length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The leading size covers the count, offsets and records but not itself: for "Bye" alone
        // it is 2 + 2 + 6 = 10.
        short16(out, 2 + 2 * lines.length + recs.size());
        short16(out, lines.length);
        for (int o : offs) short16(out, o);
        out.write(recs.toByteArray(), 0, recs.size());
        // The element count is a single byte, so at most 255 blocks can be written.
        out.write(elems.length);
        for (int[] e : elems) {
            // Each block is the line id in 16 bits, the byte e[1], a 16-bit count of the bytes
            // that follow, then those bytes. In the test, e[1] is 2, matching the two commands
            // parsed from the seven payload bytes.
            short16(out, e[0]);
            out.write(e[1]);
            short16(out, e.length - 2);
            for (int k = 2; k < e.length; k++) out.write(e[k]);
        }
        return out.toByteArray();
    }

    /**
     * Writes the low byte, then the high byte; bits above 16 are dropped.
     */
    static void short16(ByteArrayOutputStream o, int v) {
        o.write(v & 0xff);
        o.write((v >> 8) & 0xff);
    }

    static void tap(GameScript gs) {
        // The bit is set only for one KeyProcess call and cleared afterwards, so the following Run
        // sees no key held.
        Applet.keyInput = 1 << 16;
        gs.KeyProcess(Applet.keyInput);
        Applet.keyInput = 0;
    }

    @Test
    public void sceneFileIsParsedIntoLinesAndElements() {
        // line 0: a layer command (kind 16: chara, param) then a wait of 7 at character 3
        SceneSpeech sp = new SceneSpeech();
        // Each of these syllables is 3 bytes in UTF-8, so 50 give a length byte of 150, above 127
        // but within 255.
        String longLine = "가".repeat(50);             // 150 bytes
        sp.LoadBinary(scene(new String[]{"Hello there", "Bye", longLine},
                new int[][]{{0, 2, 16, 0, 0xff, 2, 45, 3, 7}}));
        assertEquals(3, sp.TotalLine());
        // Lines are read out of order to show that SetLine reaches each line by its offset rather
        // than by reading forward.
        sp.SetLine(2);
        assertEquals(longLine, sp.CurStringByLine());
        sp.SetLine(1);
        assertEquals("Bye", sp.CurStringByLine());
        assertEquals(0, sp.cmd_count);
        sp.SetLine(0);
        assertEquals("Hello there", sp.CurStringByLine());
        assertEquals(2, sp.cmd_count);
        // Command 0 takes 16, 0, 0xff, 2, so its slot 3 holds 2; command 1 takes 45, 3, 7.
        assertEquals(16, sp.cmd_list[0][0]);
        assertEquals(2, sp.cmd_list[0][3]);
        assertEquals(45, sp.cmd_list[1][0]);
        assertEquals(3, sp.cmd_list[1][1]);
        assertEquals(7, sp.cmd_list[1][2]);
    }

    /** One character a frame; a tap shows the whole line, the next tap the next line; the scene then ends. */
    @Test
    public void sceneRunsLineByLineToItsEnd() {
        String[] lines = {"The first line", "And the second"};
        SceneSpeech sp = new SceneSpeech();
        sp.LoadBinary(scene(lines, new int[0][]));
        SceneEventManage.AddObj(SceneEventManage.REG_EVT_KIND_SPEECH, sp);
        sp.SetLineRange(-1, -1);
        sp.SetLine(0);
        GameScript gs = new GameScript();
        gs.scriptMode = GameScript.STORYMODE_ENDING;

        // Run returns 0 while the scene continues and 1 once it has ended.
        for (int line = 0; line < lines.length; line++) {
            assertEquals(line, sp.CurLine());
            // Five frames reveal five characters, so the position is 5 before the tap.
            for (int f = 0; f < 5; f++) assertEquals(0, gs.Run());
            assertEquals(5, sp.speechWordPos);
            tap(gs);
            // The first tap jumps to the full line length, one more Run marks the line done, and
            // the second tap moves on.
            assertEquals(lines[line].length(), sp.speechWordPos);
            gs.Run();
            assertTrue(sp.bSpeechDone);
            tap(gs);
        }
        int end = 0;
        // Up to five frames are allowed for the ending, with a tap after each frame that has not
        // ended it.
        for (int f = 0; f < 5 && end == 0; f++) {
            end = gs.Run();
            if (end == 0) tap(gs);
        }
        assertEquals(1, end);
        // When the scene ends, the mode returns to 0 and the counter reads -1, showing that the
        // speech was removed from SceneEventManage.
        assertEquals(0, gs.scriptMode);
        assertEquals(-1, SceneEventManage.eventCnt);
    }

    /** GameScript.Set starts the story music on the music channel when the music is on. */
    @Test
    public void storyMusicStartsWhenMusicIsOn() {
        // Both volumes are set to 5, because the music only starts when music is on.
        ClbSound.init();
        ClbSound.setVolume(5);
        ClbSound.setVolumeBgm(5);
        GameScript gs = new GameScript();
        gs.Set(0, 0, 0, 0);
        assertEquals(GameScript.STORYMODE_ENDING, gs.scriptMode);
        // The music index on channel 25 is read only after SoundControl has run.
        ClbSound.SoundControl();
        int bgm = ClbSound.getLastSoundIndex(25);
        assertTrue(bgm == 56 || bgm == 57);
    }

    /** Scene 800 as the game plays it: chapter 1's first opponent speaks, at the centre, over the story background. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void storySceneShowsItsSpeakerOverABackground() {
        GameScript gs = new GameScript();
        gs.Set(0, 0, 0, 0);
        // One Run loads the first line and its speaker before drawing.
        gs.Run();
        // Drawing goes into a bitmap the size of the screen, and the target is reset afterwards.
        Bitmap b = Bitmap.createBitmap(Graph.lcd_w, Graph.lcd_h, Bitmap.Config.ARGB_8888);
        Graph.SetTarget(b);
        gs.Draw();
        Graph.ResetTarget();
        // The speech object is the first event registered by Set.
        SceneSpeech sp = (SceneSpeech) SceneEventManage.event_obj[0];
        int chara = CharacterManager.storyVsCharacter[0];
        assertEquals(chara, sp.curSpeechChara);
        assertEquals(chara, sp.characterList[0]);
        // The background pixel must be non-transparent, and the pixel at the centre, at height
        // 800, must differ from it.
        assertNotEquals(0, b.getPixel(100, 500));                                // the background
        assertNotEquals(b.getPixel(100, 500), b.getPixel(Graph.lcd_cw, 800));   // the speaker
    }

    @Test
    public void characterIdsAbove127AreKept() {
        SceneSpeech sp = new SceneSpeech();
        // 200 is above the signed byte range, so the check shows that the id is kept without
        // turning negative.
        sp.CheckAddChara(200);
        assertTrue(sp.CheckCharaAdded(200));
    }

    @Test
    public void layerCameraCommandMovesItsOwnLayer() {
        SceneSpeech sp = new SceneSpeech();
        // The command targets layer 3; after one update that layer's x is 50, while layer 0 stays
        // at 0.
        sp.AddCamCmd(SceneSpeech.CAMCMD_KIND_MOVING, 1, 3, 0, 0, 50);
        sp.UpdateCamCmd();
        assertEquals(50, sp.vector3_layer[3].x);
        assertEquals(0, sp.vector3_layer[0].x);
    }

    /** Script command 52 with param1 103 posts exactly one event, 103, carrying its two indexes. */
    @Test
    public void scriptCommand52PostsOneEventOfItsKind() throws Exception {
        // eventQueue is private in Applet, so it is reached through reflection; it is cleared
        // under the list's own lock, so that no other thread adds to it mid-clear.
        Field f = Applet.class.getDeclaredField("eventQueue");
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<ClbUserEvent> queue = (List<ClbUserEvent>) f.get(null);
        synchronized (queue) { queue.clear(); }
        new SceneSpeech().SetScriptCommand(52, 1, 2, 103, 0, 0);
        assertEquals(1, queue.size());
        assertEquals(103, queue.get(0).eventId);
        assertEquals(1, queue.get(0).param1);
        assertEquals(2, queue.get(0).param2);
    }
}
