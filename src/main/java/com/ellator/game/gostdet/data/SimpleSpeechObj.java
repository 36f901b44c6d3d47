package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.Graph;

/**
 * A one-line speech box without a scene file, registered in SceneEventManage as
 * REG_EVT_KIND_SIMPLE_SPEECH. The text appears one character per frame; the OK key (16) first
 * shows the whole text, then closes the box. Run returns -1 once closed, and SceneEventManage then
 * deletes it.
 */
public class SimpleSpeechObj {
    public String speechWord;
    public int speechWordPos;
    public boolean bEnd;

    public SimpleSpeechObj(String str) {
        speechWord = str;
    }

    /**
     * Shows one more character per frame. It returns -1 from the frame after the box is closed.
     */
    public int Run() {
        if (bEnd) {
            return -1;
        }
        if (speechWordPos < speechWord.length()) {
            speechWordPos++;
        }
        return 0;
    }

    public int KeyControl(int key_state) {
        // No input returns 0. Any input returns 1, whether or not OK was pressed.
        if (key_state == 0) {
            return 0;
        }
        if (Applet.KeyPressCheck(16)) {
            // The first OK shows the whole line, and the second one closes the box.
            if (speechWordPos < speechWord.length()) {
                speechWordPos = speechWord.length();
            } else {
                bEnd = true;
            }
        }
        return 1;
    }

    public void Draw() {
        if (bEnd) {
            return;
        }
        // The same text window as SceneSpeech.
        Graph.SetColor(0xff000000L);
        Graph.FillRect(Graph.lcd_cw, 865, 666, 212, 1, 0);
        if (speechWordPos > 0) {
            Graph.SetColor(0xffffffffL);
            ClbTextData.SetFont(4);
            ClbTextData.DrawString(speechWord, 50, 895, 0, 0, 0, speechWordPos, 0);
            // Puts back the default font (3) for the drawing that follows.
            ClbTextData.SetFont(3);
        }
    }

    public void Free() {
        // Setting bEnd makes the next Run return -1, so the manager deletes the box.
        speechWord = "";
        bEnd = true;
    }
}
