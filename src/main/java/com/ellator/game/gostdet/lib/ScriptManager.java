package com.ellator.game.gostdet.lib;

import com.ellator.game.gostdet.data.SceneSpeech;

/**
 * Applet.script: runs the small draw scripts that scenes carry (SceneSpeech element 43 gives a
 * direct-draw layer its resource and its script; SceneSpeech.Draw runs it every frame in mode 1).
 *
 * Code format, little-endian, one opcode byte followed by its operands:
 * <pre>
 *  0  END
 *  1  DRAW     u8 layer, s16 x, s16 y, u8 frame, u8 ax, u8 ay
 *              draws the current scene's directDraw_resList[layer] at (x, y+opval_y): an image
 *              with column = frame and anchors ax/ay, or an animation (advanced one tick per draw)
 *  2  FILL     s32 argb, s16 x, s16 y, s16 w, s16 h   solid rectangle at (x, y+opval_y), top-left
 *  3  MOVE_Y   s16 dy                                 opval_y += dy
 *  4  LINE_END s16 line                               forceSpeechLine_End = line
 * </pre>
 * Drawing opcodes act only in mode 1 (draw); the others act in any mode.
 */
public class ScriptManager {
    /** Running y offset of the drawing opcodes; SceneSpeech clears it before each layer. */
    public int opval_y;
    /** Scene command 53 (next line) advances only while the current line is below this. */
    public int forceSpeechLine_End = Short.MAX_VALUE;

    public SceneSpeech curSpeech;

    public void SetCurFileSpeechObj(SceneSpeech sp) {
        curSpeech = sp;
    }

    public void runScript(byte[] data, int off, int mode) {
        int pc = off;
        while (pc < data.length) {
            int op = data[pc++];
            switch (op) {
                case 1: {
                    int layer = data[pc];
                    int x = ClbUtil.readShort_Sign(data, pc + 1);
                    int y = ClbUtil.readShort_Sign(data, pc + 3);
                    int frame = data[pc + 5];
                    int ax = data[pc + 6];
                    int ay = data[pc + 7];
                    pc += 8;
                    if (mode != 1) break;
                    myViewRes res = curSpeech.directDraw_resList[layer];
                    if (res instanceof AniContainer) {
                        AniContainer ani = (AniContainer) res;
                        AniContainer.Update(ani);
                        KeyAniManager.Paint_OP_Container_Ani(ani, ani.tick, x, y + opval_y, 0, 100, 100, 0, 0, 0, 0, 0L);
                    } else if (res instanceof myImage) {
                        Graph.DrawImage((myImage) res, x, y + opval_y, frame, 0, 0, ax, ay, 0, null);
                    }
                } break;
                case 2: {
                    int argb = ClbUtil.readInt_Sign(data, pc);
                    int x = ClbUtil.readShort_Sign(data, pc + 4);
                    int y = ClbUtil.readShort_Sign(data, pc + 6);
                    int w = ClbUtil.readShort_Sign(data, pc + 8);
                    int h = ClbUtil.readShort_Sign(data, pc + 10);
                    pc += 12;
                    if (mode != 1) break;
                    Graph.SetColor(argb);
                    Graph.FillRect(x, y + opval_y, w, h, 0, 0);
                } break;
                case 3:
                    opval_y += ClbUtil.readShort_Sign(data, pc);
                    pc += 2;
                    break;
                case 4:
                    forceSpeechLine_End = ClbUtil.readShort_Sign(data, pc);
                    pc += 2;
                    break;
                default:
                    return;
            }
        }
    }
}
