/*
 * Checks ClbTextData's word wrapping of text with dollar-prefixed colour codes: line start
 * offsets, widths within the box, breaks at newlines, two-line pages, and that each text slot
 * keeps its own result. Plain JUnit with no Android runner.
 */
package com.ellator.game.gostdet.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClbTextDataTest {

    @Test
    public void wrapsColouredTextIntoLinesAndPages() {
        String s = "$yHello world, this is $ga long $wtext that\nshould wrap across several lines $oon a narrow $sbox and then page.";
        ClbTextData.SetFont(3);
        ClbTextData.SetTextIndex(1);
        ClbTextData.WordWrapingPage(s, 200, 64, 32, 1);
        // Slot 1 holds each line's start offset, and entry n is the text's length, closing the
        // last line.
        short[] p = ClbTextData.parsingTxt[1];
        int n = ClbTextData.GetParsingTextTotalLine();

        assertTrue(n > 4);
        assertEquals(s.length(), p[n]);
        for (int i = 0; i < n; i++) {
            assertTrue(p[i] < p[i + 1]);
            // No line starts just after a dollar sign, so a colour code is never split from its
            // letter.
            assertTrue("code split at line " + i, p[i] == 0 || s.charAt(p[i] - 1) != '$');
            assertTrue("line " + i + " too wide", ClbTextData.GetStringWidth(s.substring(p[i], p[i + 1]).trim()) <= 200);
        }
        int nl = s.indexOf('\n') + 1;
        boolean brokeAtNewline = false;
        for (int i = 0; i < n; i++) brokeAtNewline |= p[i] == nl;
        assertTrue(brokeAtNewline);

        assertEquals(2, ClbTextData.GetOnePageLineNum());
        // Pages round up: 7 lines make 4 pages.
        assertEquals((n + 1) / 2, ClbTextData.GetTotalPage());
        // More NextPage calls than pages leave the current page on the last one.
        for (int i = 0; i < n; i++) ClbTextData.NextPage();
        assertEquals(ClbTextData.GetTotalPage() - 1, ClbTextData.GetCurPage());

        ClbTextData.SetTextIndex(0);
        // Empty text in slot 0 gives no pages, and slot 1's line count stays as it was.
        ClbTextData.WordWrapingPage("", 200, 64, 32, 0);
        assertEquals(0, ClbTextData.GetTotalPage());
        ClbTextData.SetTextIndex(1);
        assertEquals(n, ClbTextData.GetParsingTextTotalLine());
        ClbTextData.SetTextIndex(0);
    }

    @Test
    public void colourCodesHaveNoWidth() {
        ClbTextData.SetFont(3);
        assertEquals(ClbTextData.GetStringWidth("ab"), ClbTextData.GetStringWidth("$yab$w"));
        // A dollar sign before a letter that is not a colour code is measured as ordinary text.
        assertTrue(ClbTextData.GetStringWidth("$xab") > ClbTextData.GetStringWidth("ab"));
    }
}
