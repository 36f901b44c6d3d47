/*
 * Loads assets through ClbLoader from the application's files. A non-looping animation ends when
 * Update stops returning 0 and the paint call returns 1 past its last frame. Unknown image and
 * animation ids give placeholder objects that can be measured and drawn. Text files come back as
 * arrays of lines, or null when absent.
 */
package com.ellator.game.gostdet.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ellator.game.gostdet.Applet;

@RunWith(RobolectricTestRunner.class)
public class ClbLoaderTest {

    @Before
    public void setUp() {
        Applet.context = RuntimeEnvironment.getApplication();
        // Paint calls below draw at 360, 640, the centre of this 720 by 1280 surface.
        Graph.InitGraph(720, 1280);
    }

    /** EvtAction's GO event closes only when the animation's paint reports its end. */
    @Test
    public void nonLoopingAnimationEndsAfterItsLength() {
        assertNotNull(ClbLoader.getFileStringsByLine("ani/11002.txt"));
        AniContainer a = ClbLoader.CreateAniContainer(11002);   // a_eff_go_1
        assertFalse(a.loop);
        int ticks = 0;
        while (AniContainer.Update(a) == 0) ticks++;
        // An animation 10 frames long gives 9 zero returns before it reports its end.
        assertEquals(a.length - 1, ticks);
        // Paint returns 0 for the last real frame and 1 for the index one past it, which is the
        // end signal.
        assertEquals(0, KeyAniManager.Paint_OP_Container_Ani(a, a.length - 1, 360, 640, 0, 100, 100, 0, 0, 0, 0, 0));
        assertEquals(1, KeyAniManager.Paint_OP_Container_Ani(a, a.length, 360, 640, 0, 100, 100, 0, 0, 0, 0, 0));
    }

    /** Missing art never gives null: callers read sizes, draw, and test wrapList_mid2 without checks. */
    @Test
    public void missingIdsGivePlaceholders() {
        myImage img = ClbLoader.CreateImage(1);
        // The object exists but carries no bitmap; its width is still the placeholder size.
        assertNull(img.bmp);
        assertEquals(ClbLoader.PLACEHOLDER_SIZE, myImage.getWidth_Image(img, 0));
        Graph.DrawImage(img, 10, 10, 2, 1, 0, 1, 1, 0, null);
        Graph.DrawImage(null, 10, 10, 0, 0, 0, 1, 1, 0, null);

        // An id with no file still gives a container with its lists set.
        AniContainer a = ClbLoader.CreateAniContainer(19999);
        assertNotNull(a.wrapList_mid2);
        assertEquals(0, KeyAniManager.Paint_OP_Container_Ani(a, 0, 360, 640, 0, 100, 100, 0, 0, 0, 0, 0));
    }

    /** LanguageGlobal reads its tables by line: seven woman names, the hero's last; a missing file is null. */
    @Test
    public void textFileReadByLine() {
        String[] names = ClbLoader.getFileStringsByLine("speech/game/file_src_name_woman.txt");
        assertEquals(7, names.length);
        // A single line read by index matches the same line of the full array.
        assertEquals(names[6], ClbLoader.getFileLineString("speech/game/file_src_name_woman.txt", 6));
        assertNull(ClbLoader.getFileStringsByLine("speech/none.txt"));
    }
}
