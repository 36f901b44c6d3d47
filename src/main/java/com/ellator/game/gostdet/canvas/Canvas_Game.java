package com.ellator.game.gostdet.canvas;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.data.SceneEventManage;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.lib.CanvasData;
import com.ellator.game.gostdet.lib.ClbCanvas;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.PixelOp;

/**
 * The screens that play: 50 is a go-stop round (GameMain), 61 a story scene and 64 the replay
 * of a chapter's story (GameScript).
 * Screen 61 shows, when the story progress sits on a chapter's last stage with flag cData[20]
 * set, the scene before that stage and then starts the round; after a chapter's last stage is
 * cleared, that chapter's ending talk; otherwise (the first story intro) the chapter's opening.
 * Screen 64 plays the three scenes of chapter `param` one after another.
 */
public class Canvas_Game extends ClbCanvas {

    public static final int SCENE_OPENING = 0;
    public static final int SCENE_BEFORE_LAST = 1;
    public static final int SCENE_ENDING = 2;
    public static final int SCENE_REPLAY = 3;

    /** Chapter whose ending talk the next screen 61 shows (-1: none). */
    public static int pendingEnding = -1;

    public int sceneKind;
    public int sceneChapter;
    public int sceneStep;
    /** A round is loaded (re-entering 50 after an overlay keeps it). */
    public boolean bGameLoaded;
    boolean bFinished;
    int progressAtStart;

    @Override
    public boolean loadResource(int id, int param) {
        switch (id) {
            case 50:
                // Taken before play so GameFinish can tell whether this round moved the story on.
                progressAtStart = Applet.GetCDataIndex2(0);
                Applet.GamePlayStart();
                GameMain.PrepareGamePlay(true, CharacterManager.defaultHeroData.GetCurStageStory());
                bGameLoaded = true;
                bFinished = false;
                break;
        }
        return true;
    }

    @Override
    public boolean freeResource(int id, int param) {
        switch (id) {
            case 50:
                // Freed only while loaded, so a second freeResource call does nothing.
                if (bGameLoaded) GameMain.FreeResource(0);
                bGameLoaded = false;
                break;
            case 61:
            case 64:
                // scriptMode > 0 means a scene is set and still holds its data.
                if (Applet.gameScript.scriptMode > 0) {
                    SceneEventManage.DeleteAll();
                    Applet.gameScript.Free();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean handleEvent(int eventNum) {
        return true;
    }

    @Override
    public int CheckButton(int btnIdx, int key) {
        // While fading in or out, presses are rejected. TouchScreen then sets no key.
        if (runState != 0) return -1;
        if (screenId == 50) return GameMain.CheckButton(btnIdx, key);
        return key;
    }

    @Override
    public boolean TouchRelease(int x, int y) {
        if (screenId == 50 && bGameLoaded) return GameMain.TouchRelease(x, y);
        return true;
    }

    @Override
    public boolean TouchClick(int x, int y) {
        if (runState != 0) return false;
        if (screenId == 50 && bGameLoaded) return GameMain.TouchClick(x, y);
        return true;
    }

    @Override
    public boolean TouchDrag(int x, int y) {
        if (runState != 0) return false;
        if (screenId == 50 && bGameLoaded) return GameMain.TouchDrag(x, y);
        return true;
    }

    @Override
    public void TouchSetting(int p, int sub) {
        if (screenId == 50) {
            GameMain.SetTouch(p, sub);
            return;
        }
        // the scene buttons GameScript.Set makes: SKIP (key 11) and a full-screen key 16
        TouchScreen.initTouch();
        // SKIP is registered before the full-screen key 16. FindButton returns the first hit, so
        // SKIP wins inside its own box.
        TouchScreen.mButton[0].SetButton(11, Graph.lcd_cw - 260, Graph.lcd_ch + 400, 160, 80, 1, 1, 0, 0);
        TouchScreen.mButton[1].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
        TouchScreen.button_count = 2;
    }

    @Override
    public boolean inputProcess() {
        if (Applet.keyInput == 0) return false;
        if (runState != 0) {
            // Keys pressed during a fade are dropped, not queued.
            Applet.KeyPressReset();
            return true;
        }
        if (screenId == 50) {
            GameMain.InputKey(Applet.keyInput);
        } else {
            Applet.gameScript.KeyProcess(Applet.keyInput);
            Applet.KeyPressReset();
        }
        return true;
    }

    @Override
    public void update() {
        tick++;
        runState_tick++;

        if (runState == 2) {
            // runState 2 is the fade-out. The screen changes once pageFadeTick has passed.
            if (runState_tick > pageFadeTick) Applet.updateChangeScreen();
            return;
        }
        if (runState == 1 && runState_tick > pageFadeTick) {
            runState = 0;
            // The touch layout is set only when the fade-in ends.
            Applet.TouchSetting(0, 0);
        }

        if (screenId == 50) {
            if (!bGameLoaded || bFinished) return;
            int ret = GameMain.Update();
            if (ret != 0) GameFinish(ret);
        } else {
            // With no scene set (scriptMode 0) the screen finishes at once. Run() returning 1 ends
            // the scene.
            if (Applet.gameScript.scriptMode == 0 || Applet.gameScript.Run() == 1) SceneFinish();
        }
    }

    /** END (-1) or CLEAR (1): back to the main menu, through the chapter's ending when one is due. */
    void GameFinish(int ret) {
        // Stops further GameMain.Update calls until the screen is left.
        bFinished = true;
        if (ret == 1 && Applet.playMode == 0) {
            int stage = CharacterManager.defaultHeroData.GetCurStageStory();
            int progress = Applet.GetCDataIndex2(0);
            if (progress > progressAtStart) {
                // Stages 0..29 with stage % 3 == 2 are a chapter's last stage. E.g. clearing stage
                // 5 queues chapter 1's ending, but only if the progress grew, so replaying a
                // cleared stage queues nothing.
                if (stage < 30 && stage % 3 == 2) pendingEnding = stage / 3;
                // the story now stands before a chapter's last stage: its scene is due (screen 61)
                if (progress < 30 && progress % 3 == 2) {
                    Applet.SetCDataIndex(20, 1);
                    Applet.SaveFile(2, 0, 0);
                }
            }
        }
        BackToMenu();
        // screenChange(61) reads pendingEnding and clears it.
        if (pendingEnding >= 0) Applet.changeNextScreenDirect(61, 1, 0, 0, false);
    }

    /** Starts scene `step` of the current chapter (mode 1 = the chapter's ending talk). */
    void SceneSet(int step) {
        sceneStep = step;
        // Step 2 is the ending talk (mode 1, scene 0). Steps 0 and 1 are mode-0 scenes 0 and 1.
        if (step == 2) Applet.gameScript.Set(1, sceneChapter, 0, 0);
        else Applet.gameScript.Set(0, sceneChapter, step, 0);
    }

    void SceneFinish() {
        // A replay plays steps 0, 1 and 2, then falls through to BackToMenu.
        if (sceneKind == SCENE_REPLAY && sceneStep < 2) {
            SceneSet(sceneStep + 1);
            return;
        }
        if (sceneKind == SCENE_BEFORE_LAST) {
            // the scene is seen: play the stage the player chose
            Applet.SetCDataIndex(20, 0);
            Applet.SaveFile(2, 0, 0);
            Applet.popCanvasStackAll();
            Applet.postScreenChange(50, 0, 1, 0);
            Applet.AddEffectList(0, 0, 0, 1, 0xFF000000, 0);
            return;
        }
        // the scene freed every character: the menu opens anew, loading its own
        BackToMenu();
    }

    /** Empties the screen stack and opens the main menu with its resources, fading in. */
    void BackToMenu() {
        Applet.popCanvasStackAll();
        Applet.changeNextScreenPush(4, 0, 1, 0);
        Applet.AddEffectList(0, 0, 0, 1, 0xFF000000, 0);
    }

    @Override
    public void paint(CanvasData d) {
        if (d.id == 50) {
            if (bGameLoaded) GameMain.Paint();
        } else {
            Graph.SetColor(0xFF000000L);
            Graph.FillRect(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0);
            if (Applet.gameScript.scriptMode > 0) Applet.gameScript.Draw();
        }

        // pageFadeTick > 0 keeps the divisions below from dividing by zero.
        if (d.id == screenId && pageFadeTick > 0 && runState_tick <= pageFadeTick) {
            int a = 0;
            // Fade-in alpha falls by ALPHA_MAX / pageFadeTick per tick. E.g. a maximum of 255 and
            // 10 ticks give a step of 25: 155 at tick 4 and 5 at tick 10.
            if (runState == 1) a = Graph.ALPHA_MAX - (Graph.ALPHA_MAX / pageFadeTick) * runState_tick;
            else if (runState == 2) a = (Graph.ALPHA_MAX / pageFadeTick) * runState_tick;
            if (a > 0) {
                PixelOp.set(Applet.gPixelOp, 1, a, 0xFF000000L);
                Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
            }
        }
    }

    @Override
    public boolean delete_this() {
        return true;
    }

    @Override
    public boolean screenChange(int newId, int drawOver, int param) {
        // back to a round after an overlay: keep playing
        if (newId == 50 && screenId == 50 && bGameLoaded && drawOver == 0) {
            changeRunState(1);
            return true;
        }
        // back to a scene after something it pushed: keep the scene running
        if ((newId == 61 || newId == 64) && screenId == newId && drawOver == 0 && Applet.gameScript.scriptMode > 0) {
            changeRunState(1);
            return true;
        }
        screenId = newId;
        changeRunState(1);

        switch (newId) {
            case 61: {
                int progress = Applet.GetCDataIndex2(0);
                // A pending ending comes before the before-last-stage flag.
                if (pendingEnding >= 0) {
                    sceneKind = SCENE_ENDING;
                    sceneChapter = pendingEnding;
                    pendingEnding = -1;
                    SceneSet(2);
                } else if (Applet.GetCDataIndex(20) == 1 && progress % 3 == 2) {
                    sceneKind = SCENE_BEFORE_LAST;
                    sceneChapter = progress / 3;
                    SceneSet(1);
                } else {
                    sceneKind = SCENE_OPENING;
                    sceneChapter = progress / 3;
                    SceneSet(0);
                }
            } break;
            case 64:
                sceneKind = SCENE_REPLAY;
                sceneChapter = param;
                SceneSet(0);
                break;
        }

        // Resources are loaded only when drawOver > 0.
        if (drawOver > 0) loadResource(newId, param);
        return true;
    }

    @Override
    public void changeRunState(int state) {
        runState = state;
        // Resetting the tick restarts the fade for the new state.
        runState_tick = 0;
    }
}
