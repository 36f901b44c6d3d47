/*
 * Runs the enemy side of a duel scene. Init binds a character slot and empties a 0 to 100 gage.
 * Update runs each frame, and Paint draws the character bust, plus the gage bar when asked. Update
 * reads the shared Applet.npcControl for finish conditions, turns a full gage into state 5, drains
 * the pending gage amount into the current gage and releases queued attacks. ChangeState,
 * ChangeFace and ChangeSubState set a motion on the character at charIndex and record it in
 * storeMotion, which PaintChar reapplies before each draw.
 */
package com.ellator.game.gostdet.game;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.KeyAniManager;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

public class GameNpc_Enemy extends GameNpc {
    public GameNpc_Enemy() {
        Initialize();
    }

    /**
     * Must run before Update or Paint. It leaves the gage empty with nothing pending, then binds
     * the character through LoadResource, which reads the dir set here.
     */
    public void Init(int npcType, int charIndex, int level, int dir) {
        this.npcType = (byte) npcType;
        this.charIndex = charIndex;
        SetLevel(level);
        this.dir = dir;
        SetMaxGage(100);
        SetCurGage(0);
        SetAddGage(0);
        this.storeFlip = 0;
        super.InitComm();
        LoadResource(this.charIndex);
    }

    /**
     * Puts the character at charIndex into motion 0 with draw_state 0, facing the stored dir.
     */
    public void LoadResource(int charIndex) {
        this.charIndex = charIndex;
        CharacterManager.ChangeMotion(this.charIndex, 0, 0);
        CharacterManager.GetGameCharByIndex(this.charIndex).draw_state = 0;
        CharacterManager.GetGameCharByIndex(this.charIndex).draw_dir = (byte) this.dir;
    }

    public void FreeResource() {
        CharacterManager.FreeData(this.charIndex);
    }

    /**
     * Order per frame: common update, gage flash fade, finish checks, full-gage promotion, gage
     * drain, attack release, and the hit motion switch.
     */
    public void Update() {
        UpdateComm();
        if (this.aniGage > 0) {
            this.aniGage--;
        }
        // In scene state 0 a finish starts when the opposing gage is full. That is the hero's gage
        // for scene type 0 and the woman's for type 1; any other type checks nothing. The early
        // return skips the rest of this frame.
        switch (Applet.npcControl.GetSceneState()) {
            case 0:
                if (Applet.npcControl.GetSceneType() != 0) {
                    if (Applet.npcControl.GetSceneType() == 1 && Applet.npcControl.woman.GetCurGage() >= Applet.npcControl.woman.GetMaxGage()) {
                        Applet.npcControl.SetFinishStart(1);
                        return;
                    }
                } else if (Applet.npcControl.hero.GetCurGage() >= Applet.npcControl.hero.GetMaxGage()) {
                    Applet.npcControl.SetFinishStart(1);
                    return;
                }
                break;
            case 2:
                // Once the scene is in state 2 with finishAttackChar 1, this enemy enters state 8,
                // and only once, because of the state check.
                if (Applet.npcControl.finishAttackChar == 1 && this.state != 8) {
                    ChangeState(8, 0, 0);
                }
                break;
        }
        // A full gage moves this enemy into state 5 and the assist into state 3. States 2, 3, 4, 6
        // and 7 are skipped, so a hit, a motion already in progress, or state 7 is never cut
        // short, and state 5 itself is entered once.
        if (GetCurGage() >= GetMaxGage() && this.state != 4 && this.state != 3 && this.state != 2 && this.state != 6 && this.state != 7 && this.state != 5) {
            ChangeState(5, 0, 0);
            Applet.npcControl.assist.ChangeState(3, 0, 0);
        }
        // Move the pending gage amount into the current gage a quarter at a time
        if (GetAddGage() != 0) {
            int addHit;
            if (GetAddGage() > 0) {
                // With 100 pending, the first frame moves 25. The 75 left gives a quarter of 18,
                // which is under 20, so the next frame moves all 75 and the pending amount ends at
                // exactly zero.
                addHit = GetAddGage() / 4;
                if (addHit < 20) {
                    addHit = GetAddGage();
                }
                AddAddGage(-addHit);
                AddCurGage(addHit);
            } else {
                // Integer division truncates toward zero, so -75 gives -18. That is above -20, so
                // the whole remainder is taken at once.
                addHit = GetAddGage() / 4;
                if (addHit > -20) {
                    addHit = GetAddGage();
                }
                AddAddGage(-addHit);
                AddCurGage(addHit);
            }
        }
        // Attacks are released only after state 0 or 7 has lasted more than 3 ticks, while the
        // scene is in state 0 and CheckHeroAttack returns 0. One queued attack goes out per call
        // through PutAttack.
        if ((this.state == 0 || this.state == 7) && this.state_tick > 3) {
            if (Applet.npcControl.GetSceneState() != 0) {
                return;
            }
            if (Applet.npcControl.CheckHeroAttack() != 0) {
                return;
            }
            if (GetAttackArrCnt() > 0) {
                PutAttack();
                return;
            }
            return;
        }
        // ChangeState(2) sets motion 4. On the tenth tick of the hit state the character switches
        // to motion 2 without updating storeMotion.
        if (this.state == 2 && this.state_tick == 10) {
            CharacterManager.ChangeMotion(this.charIndex, 2, 0);
        }
    }

    /**
     * Coins start from the drawn x, including shake and idle offsets, at a fixed height of -70.
     */
    public void MakeCoinByAttack(int coinCnt) {
        int posX = ((this.charPosX + this.moveOffsetX) + this.moveShakeX) + this.moveIdleX;
        Applet.sceneCoin.CoinGenerateByAttack(posX, -70, coinCnt);
    }

    /**
     * The stored flip, motion and face are reapplied to the character at charIndex before drawing,
     * so that drawing shows what ChangeState and ChangeFace last recorded. In state 8 the tint
     * strength rises 5 per tick and holds at 50 from tick 10. Both scene-type branches draw at the
     * same position.
     */
    public void PaintChar(int baseY) {
        Applet.gPixelOp.kind = 0;
        if (this.state == 8) {
            PixelOp.set(Applet.gPixelOp, 4, this.tick < 10 ? this.tick * 5 : 50, -65536L);
        }
        CharacterManager.ChangeFlip(this.charIndex, this.storeFlip);
        CharacterManager.ChangeMotion(this.charIndex, this.storeMotion, 0);
        CharacterManager.ChangeFace(this.charIndex, this.storeFace);
        if (Applet.npcControl.GetSceneType() == 0) {
            CharacterManager.Draw_Bust(this.charIndex, ((this.charPosX + this.moveOffsetX) + this.moveShakeX) + this.moveIdleX, ((baseY + this.moveOffsetY) + this.moveShakeY) + this.moveIdleY, 45, 45, Applet.gPixelOp);
        } else {
            int posX = ((this.charPosX + this.moveOffsetX) + this.moveShakeX) + this.moveIdleX;
            CharacterManager.Draw_Bust(this.charIndex, posX, ((baseY + this.moveOffsetY) + this.moveShakeY) + this.moveIdleY, 45, 45, Applet.gPixelOp);
        }
        // The hit effect plays for the first 15 ticks of state 2. It is picked from aniHit by
        // damageType and placed where ChangeState fixed damagePosX and damagePosY.
        if (this.state == 2 && this.tick < 15) {
            KeyAniManager.Paint_OP_Container_Ani(Applet.aniHit[this.damageType % 3], this.tick, this.damagePosX, baseY + this.damagePosY, 0, 100, 100, 0, 0, 0, 0, -16777216L);
        }
    }

    public void Paint(int baseY, int drawGage) {
        PaintChar(baseY);
        if (drawGage > 0) {
            // The enemy gage sits 18 pixels right of the screen centre. drawGage only chooses
            // whether the gage is drawn at all.
            int x = (Graph.lcd_cw + 10) + 8;
            Graph.DrawImage(Applet.imgStrengthGage, x - 4, 7, 0, 2, 0, 0, 1, 0, null);
            int width_Image = myImage.getWidth_Image(Applet.imgStrengthGage, 1);
            int height_Image = myImage.getHeight_Image(Applet.imgStrengthGage, 1);
            // For example, a 200-pixel image with a gage of 50 gives 100 filled pixels. The cap
            // covers a current gage above the maximum.
            int fillWidth = (GetCurGage() * width_Image) / GetMaxGage();
            if (fillWidth > width_Image) {
                fillWidth = width_Image;
            }
            Applet.gPixelOp.kind = 0;
            if (this.aniGage > 0) {
                // aniGage drops by one each Update, so the flash strength falls in steps of 20
                // until it reaches zero.
                PixelOp.set(Applet.gPixelOp, 4, this.aniGage * 20, -1L);
            }
            // The pending amount is drawn in green next to the fill, and only while the gage isn't
            // full. This bar grows from its right edge, so its x is measured back from x +
            // width_Image.
            if (fillWidth < width_Image && GetAddGage() != 0) {
                if (GetAddGage() > 0) {
                    // addWidth uses the same scale as the fill. With a 200-pixel image, 25 pending
                    // adds 50 pixels of green.
                    int addWidth = (GetAddGage() * width_Image) / GetMaxGage();
                    fillWidth += addWidth;
                    if (fillWidth < 0) {
                        fillWidth = 0;
                    } else if (fillWidth > width_Image) {
                        fillWidth = width_Image;
                    }
                    Graph.SetColor(-16711936);
                    Graph.FillRect((x + width_Image) - fillWidth, 7, addWidth, height_Image, 0, 1);
                } else {
                    // A negative pending amount is drawn as a band starting 5 pixels left of the
                    // fill edge, made 5 pixels wider to match.
                    int subWidth = (-(GetAddGage() * width_Image)) / GetMaxGage();
                    // The condition simplifies to subWidth > fillWidth, which caps the green band
                    // at the width already filled.
                    if (((width_Image - fillWidth) + subWidth) - width_Image > 0) {
                        subWidth = fillWidth;
                    }
                    Graph.SetColor(-16711936);
                    Graph.FillRect(((x + width_Image) - fillWidth) - 5, 7, subWidth + 5, height_Image, 0, 1);
                }
            }
            // Only the unfilled part, width_Image - fillWidth, is covered by the gage image, which
            // leaves the fill showing.
            Graph.DrawImagePart(Applet.imgStrengthGage, x, 7, width_Image - fillWidth, height_Image, 0, 0, 0, 1, 0, 0, 1, 0, Applet.gPixelOp);
        }
    }

    /**
     * State to motion: 0 gives 0, 1 gives 1, 2, 4 and 6 give 4, 3 gives 3, and 5 and 7 give 2. Any
     * other state, 8 included, keeps the current motion. Every call resets the state counters and
     * storeFace, then runs the common handling.
     */
    public void ChangeState(int newState, int param1, int param2) {
        int motion = 1;
        switch (newState) {
            case 0:
                motion = 0;
                break;
            case 1:
                break;
            case 2:
                this.damagePosX = GetPosX() + 20;
                this.damagePosY = -70;
                // With param1 of 5 or more the hit effect is fixed at 0. Otherwise it stays 1, or
                // becomes 2 on half of the random rolls; motion holds the effect until case 4.
                if (param1 >= 5) {
                    motion = 0;
                } else if (ClbUtil.Rand(100) >= 50) {
                    motion = 2;
                }
                this.damageType = motion;
            // Case 2 falls through here after damageType is set, so a hit always plays motion 4.
            case 4:
            case 6:
                motion = 4;
                break;
            case 3:
                motion = 3;
                break;
            case 5:
            case 7:
                motion = 2;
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
        this.state = (byte) newState;
        this.stateTotalTick = 0;
        this.state_tick = 0;
        this.state_step = 0;
        this.state_value = 0;
        this.storeFace = 0;
        ChangeStateComm(newState, param1, param2);
    }

    /**
     * For this enemy a face change sets the motion: id 0 gives motion 0, 1 gives 1, and 2 gives 4.
     * Any other id changes nothing.
     */
    public void ChangeFace(int faceId, int faceTick, int delay) {
        int motion = 1;
        switch (faceId) {
            case 0:
                motion = 0;
                break;
            case 1:
                break;
            case 2:
                motion = 4;
                break;
            default:
                motion = -1;
                break;
        }
        if (motion >= 0) {
            CharacterManager.ChangeMotion(this.charIndex, motion, 0);
            this.storeMotion = motion;
            this.charFace = motion;
            this.charFaceTick = faceTick;
        }
    }

    /**
     * Acts only on a real change. Sub-state 3 plays motion 1 and every other sub-state plays
     * motion 0.
     */
    public void ChangeSubState(int subState) {
        if (this.stateSub != subState) {
            if (subState == 3) {
                CharacterManager.ChangeMotion(this.charIndex, 1, 0);
            } else {
                CharacterManager.ChangeMotion(this.charIndex, 0, 0);
            }
            this.stateSub = (byte) subState;
            this.stateSub_tick = 0;
            this.stateSub_step = 0;
            ChangeSubStateComm(subState);
        }
    }

    /**
     * Leaves out moveShakeX, so a hit effect placed from it does not follow the shake.
     */
    public int GetPosX() {
        return (this.charPosX + this.moveOffsetX) + this.moveIdleX;
    }

    /**
     * Gives the left edge of the filled part, measured from lcd_cw + 10, because the fill occupies
     * the right end of the bar.
     */
    public int GetGagePosX() {
        int x = Graph.lcd_cw + 10;
        int width_Image = myImage.getWidth_Image(Applet.imgStrengthGage, 1);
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
