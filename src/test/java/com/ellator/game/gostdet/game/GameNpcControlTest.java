/*
 * Draws the battle scene's speech balloon into an offscreen bitmap and counts the pixels it
 * changed. The app is built and initialised first, so that Applet.npcControl exists. The enemy is
 * placed at the horizontal centre, facing direction 0, before a short line is pushed. Paint_Speech
 * is the only drawing call made.
 */
package com.ellator.game.gostdet.game;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.MainActivity;
import com.ellator.game.gostdet.lib.Graph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The speech balloon of the battle scene. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameNpcControlTest {

    @Test
    public void pushedLineIsDrawnInABalloon() {
        Applet.mainApp = Robolectric.buildActivity(MainActivity.class).get();
        Applet.context = RuntimeEnvironment.getApplication();
        Applet.Init();
        GameNpcControl npc = Applet.npcControl;
        npc.Init((byte) 0, 600);
        npc.enemy.charPosX = Graph.lcd_cw;
        npc.enemy.dir = 0;
        npc.PushString_Enemy("고!", 0);

        Bitmap b = Bitmap.createBitmap(Graph.lcd_w, Graph.lcd_h, Bitmap.Config.ARGB_8888);
        Graph.SetTarget(b);
        npc.Paint_Speech();
        // Resetting the target sends later drawing back to where it went before SetTarget.
        Graph.ResetTarget();

        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        int drawn = 0;
        // A newly created ARGB_8888 bitmap is fully transparent (0), so every nonzero pixel was
        // drawn by Paint_Speech.
        for (int p : px) if (p != 0) drawn++;
        assertTrue("balloon pixels: " + drawn, drawn > 1000);
    }
}
