/*
 * Runs the hero side of the same duel. InitData sets up the 0 to 100 gage and the state,
 * LoadResource binds the character at charIndex in motion 7, Update advances one frame and Paint
 * draws the bust and the gage. Update watches the enemy's gage through Applet.npcControl, moves
 * the hero and the assist to state 5 when its own gage fills, drains the pending gage and fires
 * queued attacks. State and face changes are kept in storeMotion and storeFace so that PaintChar
 * can reapply them before each draw.
 */
package com.ellator.game.gostdet.game;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.KeyAniManager;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

public class GameNpc_Hero extends GameNpc {
    public GameNpc_Hero() {
        Initialize();
    }

    /**
     * InitData can also be called alone. It resets the gage and state without touching the
     * character's motion or facing.
     */
    public void Init(int npcType, int charIndex, int level, int dir) {
        InitData(npcType, charIndex, level, dir);
        LoadResource(this.charIndex);
    }

    public void InitData(int npcType, int charIndex, int level, int dir) {
        this.npcType = (byte) npcType;
        this.charIndex = charIndex;
        SetLevel(level);
        this.dir = dir;
        SetMaxGage(100);
        SetCurGage(0);
        SetAddGage(0);
        this.storeFlip = 0;
        super.InitComm();
    }

    /**
     * Releases nothing, whereas the enemy's version calls CharacterManager.FreeData.
     */
    public void FreeResource() {
    }

    public void LoadResource(int charIndex) {
        this.charIndex = charIndex;
        LoadHeroCharacter(this.charIndex);
    }

    /**
     * Works on the charIndex argument rather than the field and sets motion 7, the hero's idle
     * motion in ChangeState.
     */
    public void LoadHeroCharacter(int charIndex) {
        CharacterManager.ChangeMotion(charIndex, 7, 0);
        CharacterManager.GetGameCharByIndex(charIndex).draw_state = 0;
        CharacterManager.GetGameCharByIndex(charIndex).draw_dir = (byte) this.dir;
    }

    public void Update() {
        UpdateComm();
        if (this.aniGage > 0) {
            this.aniGage--;
        }
        // In scene state 0 a full enemy gage starts the finish with SetFinishStart(0) and ends
        // this frame early.
        switch (Applet.npcControl.GetSceneState()) {
            case 0:
                if (Applet.npcControl.enemy.GetCurGage() >= Applet.npcControl.enemy.GetMaxGage()) {
                    Applet.npcControl.SetFinishStart(0);
                    return;
                }
                break;
            case 2:
                // With finishAttackChar 0 in scene state 2, the hero enters state 8 once. The
                // break inside the if only leaves the switch, as the end of the case would.
                if (Applet.npcControl.finishAttackChar == 0 && this.state != 8) {
                    ChangeState(8, 0, 0);
                    break;
                }
        }
        // Same promotion rule as the enemy, but here the assist is sent to state 5 rather than 3.
        if (GetCurGage() >= GetMaxGage() && this.state != 4 && this.state != 3 && this.state != 2 && this.state != 6 && this.state != 7 && this.state != 5) {
            ChangeState(5, 0, 0);
            Applet.npcControl.assist.ChangeState(5, 0, 0);
        }
        // Move the pending gage amount into the current gage a quarter at a time
        if (GetAddGage() != 0) {
            int addHit;
            if (GetAddGage() > 0) {
                // With 40 pending the quarter is 10, which is under 20, so all 40 move in one
                // frame. Only amounts of 80 or more are spread over several frames.
                addHit = GetAddGage() / 4;
                if (addHit < 20) {
                    addHit = GetAddGage();
                }
                AddAddGage(-addHit);
                AddCurGage(addHit);
            } else {
                addHit = GetAddGage() / 4;
                if (addHit > -20) {
                    addHit = GetAddGage();
                }
                AddAddGage(-addHit);
                AddCurGage(addHit);
            }
        }
        // Unlike the enemy there is no wait on state_tick. An attack is held while the enemy is in
        // state 1 or 8, and each release also gives the assist face 1 for 60 ticks.
        if ((this.state == 0 || this.state == 7) && Applet.npcControl.GetSceneState() == 0 && Applet.npcControl.enemy.state != 1 && Applet.npcControl.enemy.state != 8 && GetAttackArrCnt() > 0) {
            PutAttack();
            Applet.npcControl.assist.ChangeFace(1, 60, 0);
        }
    }

    /**
     * The coin count in defaultHeroData is reduced by coinCnt before the same number of
     * disappearing coins is spawned at the hero's drawn x.
     */
    public void MakeCoinByAttack(int coinCnt) {
        int posX = ((this.charPosX + this.moveOffsetX) + this.moveShakeX) + this.moveIdleX;
        CharacterManager.defaultHeroData.AddCoinCnt(-coinCnt);
        Applet.sceneCoin.CoinGenerateByAttack(posX, -70, coinCnt, 3, SceneCoin.COIN_TYPE_DISAPPEAR);
    }

    /**
     * Unlike the enemy, the gage is drawn on every call, whatever drawGage is.
     */
    public void Paint(int baseY, int drawGage) {
        PaintChar(baseY);
        // The hero gage is drawn mirrored from the enemy's. The fill grows rightward from x, and
        // the unfilled part is drawn at x + width_Image with a source offset of fillWidth.
        int x = Graph.lcd_cw - 225;
        Graph.DrawImage(Applet.imgStrengthGage, x - 4, 7, 0, 2, 0, 0, 1, 0, null);
        int width_Image = myImage.getWidth_Image(Applet.imgStrengthGage, 1);
        int height_Image = myImage.getHeight_Image(Applet.imgStrengthGage, 1);
        // A 200-pixel image with a gage of 75 gives 150 pixels filled from x.
        int fillWidth = (GetCurGage() * width_Image) / GetMaxGage();
        if (fillWidth > width_Image) {
            fillWidth = width_Image;
        }
        Applet.gPixelOp.kind = 0;
        if (this.aniGage > 0) {
            PixelOp.set(Applet.gPixelOp, 4, this.aniGage * 20, -1L);
        }
        if (fillWidth < width_Image && GetAddGage() != 0) {
            if (GetAddGage() > 0) {
                int addWidth = (GetAddGage() * width_Image) / GetMaxGage();
                fillWidth += addWidth;
                if (fillWidth < 0) {
                    fillWidth = 0;
                } else if (fillWidth > width_Image) {
                    fillWidth = width_Image;
                }
                Graph.SetColor(-16711936);
                // The green band ends at the new fill edge, so it starts at fillWidth - addWidth.
                Graph.FillRect((x + fillWidth) - addWidth, 7, addWidth, height_Image, 0, 1);
            } else {
                // The band starts at the current fill edge, x + fillWidth. It is capped at
                // fillWidth by the same check the enemy uses.
                int subWidth = (-(GetAddGage() * width_Image)) / GetMaxGage();
                if (((width_Image - fillWidth) + subWidth) - width_Image > 0) {
                    subWidth = fillWidth;
                }
                Graph.SetColor(-16711936);
                Graph.FillRect(x + fillWidth, 7, subWidth, height_Image, 2, 1);
            }
        }
        // Draws the unfilled part of the image, width_Image - fillWidth wide, taken from source
        // offset fillWidth, so the fill on the left stays visible.
        Graph.DrawImagePart(Applet.imgStrengthGage, x + width_Image, 7, width_Image - fillWidth, height_Image, fillWidth, 0, 0, 0, 0, 2, 1, 0, Applet.gPixelOp);
    }

    /**
     * Same painting as the enemy's PaintChar, except that the hit effect sits 20 pixels left of
     * the hero, where ChangeState(2) placed it.
     */
    public void PaintChar(int baseY) {
        Applet.gPixelOp.kind = 0;
        if (this.state == 8) {
            PixelOp.set(Applet.gPixelOp, 4, this.tick < 10 ? this.tick * 5 : 50, -65536L);
        }
        CharacterManager.ChangeFlip(this.charIndex, this.storeFlip);
        CharacterManager.ChangeMotion(this.charIndex, this.storeMotion, 0);
        CharacterManager.ChangeFace(this.charIndex, this.storeFace);
        int posX = ((this.charPosX + this.moveOffsetX) + this.moveShakeX) + this.moveIdleX;
        CharacterManager.Draw_Bust(this.charIndex, posX, ((baseY + this.moveOffsetY) + this.moveShakeY) + this.moveIdleY, 45, 45, Applet.gPixelOp);
        if (this.state == 2 && this.tick < 15) {
            KeyAniManager.Paint_OP_Container_Ani(Applet.aniHit[this.damageType % 3], this.tick, this.damagePosX, baseY + this.damagePosY, 0, 100, 100, 0, 1, 0, 0, -16777216L);
        }
    }

    /**
     * State to motion: 0 gives 7, 1 and 8 give 5, 2 and 4 give 3, 3 gives 1, and 5 and 7 give
     * motion 0 with face 5. Any other state, 6 included, keeps the current motion. Unlike the
     * enemy, storeFace is kept unless face 5 is set, and param1 and param2 are stored.
     */
    public void ChangeState(int newState, int param1, int param2) {
        int motion = 1;
        int face = -1;
        switch (newState) {
            case 0:
                motion = 7;
                break;
            case 1:
                motion = 5;
                break;
            case 2:
                this.damagePosX = GetPosX() - 20;
                this.damagePosY = -70;
                // The hero's fixed-effect threshold is 10, not the enemy's 5. Below 10 it is 1, or
                // 2 on half of the rolls; motion holds the effect until case 4 sets the motion.
                if (param1 >= 10) {
                    motion = 0;
                } else if (ClbUtil.Rand(100) >= 50) {
                    motion = 2;
                }
                this.damageType = motion;
            // Case 2 falls through after damageType is set, so every hit plays motion 3.
            case 4:
                motion = 3;
                break;
            // State 3 keeps the starting motion 1.
            case 3:
                break;
            case 5:
                motion = 0;
                face = 5;
                break;
            case 7:
                motion = 0;
                face = 5;
                break;
            case 8:
                motion = 5;
                break;
            default:
                motion = -1;
                break;
        }
        if (motion >= 0) {
            CharacterManager.ChangeMotion(this.charIndex, motion, 0);
            this.storeMotion = motion;
        }
        CharacterManager.GetGameCharByIndex(this.charIndex).draw_state = 0;
        if (face >= 0) {
            CharacterManager.ChangeFace(this.charIndex, face);
            this.storeFace = face;
        }
        this.state = (byte) newState;
        this.stateTotalTick = 0;
        this.state_tick = 0;
        this.state_step = 0;
        this.state_value = 0;
        this.state_param = param1;
        this.state_param2 = param2;
        ChangeStateComm(newState, param1, param2);
    }

    /**
     * The hero's face changes set the face, not the motion as the enemy's do. The motion from the
     * last state is left untouched.
     */
    public void ChangeFace(int faceId, int faceTick, int delay) {
        // Face case 1 leaves face at its starting value of 2. An unknown face id changes nothing.
        int face = 2;
        switch (faceId) {
            case 0:
                face = 0;
                break;
            case 1:
                break;
            case 2:
                face = 4;
                break;
            default:
                face = -1;
                break;
        }
        if (face >= 0) {
            CharacterManager.ChangeFace(this.charIndex, face);
            this.storeFace = face;
            this.charFace = face;
            this.charFaceTick = faceTick;
        }
    }

    /**
     * Acts only on a real change. Sub-state 3 plays motion 5 and every other sub-state plays the
     * idle motion 7.
     */
    public void ChangeSubState(int subState) {
        if (this.stateSub != subState) {
            if (subState == 3) {
                CharacterManager.ChangeMotion(this.charIndex, 5, 0);
            } else {
                CharacterManager.ChangeMotion(this.charIndex, 7, 0);
            }
            this.stateSub = (byte) subState;
            this.stateSub_tick = 0;
            this.stateSub_step = 0;
            ChangeSubStateComm(subState);
        }
    }

    public int GetPosX() {
        return (this.charPosX + this.moveOffsetX) + this.moveIdleX;
    }

    /**
     * Measures from lcd_cw - 325 and scales by frame 0 of the gage image, while Paint uses lcd_cw
     * - 225 and frame 1. It returns x plus the unfilled width.
     */
    public int GetGagePosX() {
        int x = Graph.lcd_cw - 325;
        int width_Image = myImage.getWidth_Image(Applet.imgStrengthGage, 0);
        int fillWidth = (GetCurGage() * width_Image) / GetMaxGage();
        if (fillWidth > width_Image) {
            fillWidth = width_Image;
        }
        return x + (width_Image - fillWidth);
    }

    public int GetGagePosY() {
        return 8;
    }
}
