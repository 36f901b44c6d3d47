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
     * The fields are set before InitComm, and the resource is loaded last because it uses
     * charIndex and dir.
     */
    public void Init(int i, int i2, int i3, int i4) {
        this.npcType = (byte) i;
        this.charIndex = i2;
        SetLevel(i3);
        this.dir = i4;
        SetMaxGage(100);
        SetCurGage(0);
        SetAddGage(0);
        this.storeFlip = 0;
        super.InitComm();
        LoadResource(this.charIndex);
    }

    public void LoadResource(int i) {
        this.charIndex = i;
        CharacterManager.ChangeMotion(this.charIndex, 0, 0);
        CharacterManager.GetGameCharByIndex(this.charIndex).draw_state = (byte) 0;
        CharacterManager.GetGameCharByIndex(this.charIndex).draw_dir = (byte) this.dir;
    }

    public void FreeResource() {
        CharacterManager.FreeData(this.charIndex);
    }

    public void Update() {
        UpdateComm();
        if (this.aniGage > 0) {
            this.aniGage--;
        }
        switch (Applet.npcControl.GetSceneState()) {
            case (byte) 0:
                // In scene type 0 the round ends when the hero's gage is full; in scene type 1 it
                // ends when the woman's gage is full. Either way the finish starts with 1 and the
                // rest of this update is skipped.
                if (Applet.npcControl.GetSceneType() != (byte) 0) {
                    if (Applet.npcControl.GetSceneType() == (byte) 1 && Applet.npcControl.woman.GetCurGage() >= Applet.npcControl.woman.GetMaxGage()) {
                        Applet.npcControl.SetFinishStart(1);
                        return;
                    }
                } else if (Applet.npcControl.hero.GetCurGage() >= Applet.npcControl.hero.GetMaxGage()) {
                    Applet.npcControl.SetFinishStart(1);
                    return;
                }
                break;
            case (byte) 2:
                // When finishAttackChar is 1 this enemy is the finish target. The state-8 check
                // keeps the finish state from being restarted every frame.
                if (Applet.npcControl.finishAttackChar == (byte) 1 && this.state != (byte) 8) {
                    ChangeState(8, 0, 0);
                }
                break;
        }
        // A full gage moves this enemy into state 5 and the assist into state 3. States 2, 3, 4, 6
        // and 7 are skipped, so a hit, a motion already in progress, or state 7 is never cut
        // short, and state 5 itself is entered once.
        if (GetCurGage() >= GetMaxGage() && this.state != (byte) 4 && this.state != (byte) 3 && this.state != (byte) 2 && this.state != (byte) 6 && this.state != (byte) 7 && this.state != (byte) 5) {
            ChangeState(5, 0, 0);
            Applet.npcControl.assist.ChangeState(3, 0, 0);
        }
        // Move the pending gage amount into the current gage a quarter at a time
        if (GetAddGage() != 0) {
            int abs;
            if (GetAddGage() > 0) {
                // Large pending amounts drain a quarter per frame; anything under 20 is applied
                // all at once. For example, 100 pending gives 25, 19, 14, and then the last 42 in
                // one step. Integer division rounds toward zero, so the negative branch mirrors
                // this with -20.
                abs = GetAddGage() / 4;
                if (abs < 20) {
                    abs = GetAddGage();
                }
                AddAddGage(-abs);
                AddCurGage(abs);
            } else {
                abs = GetAddGage() / 4;
                if (abs > -20) {
                    abs = GetAddGage();
                }
                AddAddGage(-abs);
                AddCurGage(abs);
            }
        }
        // An idle enemy, or one in state 7, attacks only after more than 3 ticks in that state,
        // only while the scene state is 0, and only when no hero attack is pending.
        if ((this.state == (byte) 0 || this.state == (byte) 7) && this.state_tick > 3) {
            if (Applet.npcControl.GetSceneState() != (byte) 0) {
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
        // Ten ticks into a hit the motion is switched to 2.
        if (this.state == (byte) 2 && this.state_tick == 10) {
            CharacterManager.ChangeMotion(this.charIndex, 2, 0);
        }
    }

    public void MakeCoinByAttack(int i) {
        int posX = ((this.charPosX + this.moveOffsetX) + this.moveShakeX) + this.moveIdleX;
        Applet.sceneCoin.CoinGenerateByAttack(posX, -70, i);
    }

    public void PaintChar(int i) {
        Applet.gPixelOp.kind = (byte) 0;
        if (this.state == (byte) 8) {
            int i2;
            PixelOp pixelOp = Applet.gPixelOp;
            // In state 8 the red tint builds 5 per tick, reaching 50 at tick 10, and stays there
            // after that.
            if (this.tick < 10) {
                i2 = this.tick * 5;
            } else {
                i2 = 50;
            }
            PixelOp.set(pixelOp, (byte) 4, i2, -65536L);
        }
        CharacterManager.ChangeFlip(this.charIndex, this.storeFlip);
        CharacterManager.ChangeMotion(this.charIndex, this.storeMotion, 0);
        CharacterManager.ChangeFace(this.charIndex, this.storeFace);
        int i4;
        if (Applet.npcControl.GetSceneType() == (byte) 0) {
            i4 = this.charIndex;
            CharacterManager.Draw_Bust(i4, ((this.charPosX + this.moveOffsetX) + this.moveShakeX) + this.moveIdleX, ((i + this.moveOffsetY) + this.moveShakeY) + this.moveIdleY, 45, 45, Applet.gPixelOp);
        } else {
            int i5 = this.charIndex;
            int posX = ((this.charPosX + this.moveOffsetX) + this.moveShakeX) + this.moveIdleX;
            CharacterManager.Draw_Bust(i5, posX, ((i + this.moveOffsetY) + this.moveShakeY) + this.moveIdleY, 45, 45, Applet.gPixelOp);
        }
        if (this.state == (byte) 2 && this.tick < 15) {
            KeyAniManager.Paint_OP_Container_Ani(Applet.aniHit[this.damageType % 3], this.tick, this.damagePosX, i + this.damagePosY, 0, 100, 100, 0, 0, 0, 0, -16777216L);
        }
    }

    public void Paint(int i, int i2) {
        PaintChar(i);
        if (i2 > 0) {
            // The enemy gage sits 18 pixels right of the screen centre. The i2 argument only
            // chooses whether the gage is drawn at all, and is then reused for the fill width.
            i = (Graph.lcd_cw + 10) + 8;
            Graph.DrawImage(Applet.imgStrengthGage, i - 4, 7, 0, 2, 0, 0, 1, 0, null);
            int width_Image = myImage.getWidth_Image(Applet.imgStrengthGage, 1);
            int height_Image = myImage.getHeight_Image(Applet.imgStrengthGage, 1);
            // The gage fill width is clamped to the image width, because the current gage may pass
            // its maximum.
            i2 = (GetCurGage() * width_Image) / GetMaxGage();
            if (i2 > width_Image) {
                i2 = width_Image;
            }
            Applet.gPixelOp.kind = (byte) 0;
            if (this.aniGage > 0) {
                PixelOp.set(Applet.gPixelOp, (byte) 4, this.aniGage * 20, -1L);
            }
            // The pending amount is drawn in green next to the fill, and only while the gage isn't
            // full. This bar grows from its right edge, so x is measured back from i +
            // width_Image.
            if (i2 < width_Image && GetAddGage() != 0) {
                if (GetAddGage() > 0) {
                    int addWidth = (GetAddGage() * width_Image) / GetMaxGage();
                    i2 += addWidth;
                    if (i2 < 0) {
                        i2 = 0;
                    } else if (i2 > width_Image) {
                        i2 = width_Image;
                    }
                    Graph.SetColor(-16711936);
                    Graph.FillRect((i + width_Image) - i2, 7, addWidth, height_Image, 0, 1);
                } else {
                    int subWidth = (-(GetAddGage() * width_Image)) / GetMaxGage();
                    // The condition simplifies to subWidth > i2, which caps the green band at the
                    // width already filled.
                    if (((width_Image - i2) + subWidth) - width_Image > 0) {
                        subWidth = i2;
                    }
                    Graph.SetColor(-16711936);
                    Graph.FillRect(((i + width_Image) - i2) - 5, 7, subWidth + 5, height_Image, 0, 1);
                }
            }
            // Only the unfilled part, width_Image - i2, is covered by the gage image, which leaves
            // the fill showing.
            Graph.DrawImagePart(Applet.imgStrengthGage, i, 7, width_Image - i2, height_Image, 0, 0, 0, 1, 0, 0, 1, 0, Applet.gPixelOp);
        }
    }

    public void ChangeState(int i, int i2, int i3) {
        int i4 = 1;
        switch (i) {
            case 0:
                i4 = 0;
                break;
            case 1:
                break;
            case 2:
                this.damagePosX = GetPosX() + 20;
                this.damagePosY = -70;
                // With i2 of 5 or more the hit effect is fixed at 0. Otherwise it stays 1, or
                // becomes 2 on half of the random rolls.
                if (i2 >= 5) {
                    i4 = 0;
                } else if (ClbUtil.Rand(100) >= 50) {
                    i4 = 2;
                }
                this.damageType = i4;
            // Case 2 has no break, so after damageType is stored it falls through to case 4 and
            // the motion is always overwritten with 4. A hit therefore always plays motion 4, and
            // damageType only chooses the hit effect, via damageType % 3.
            case 4:
            case 6:
                i4 = 4;
                break;
            case 3:
                i4 = 3;
                break;
            case 5:
            case 7:
                i4 = 2;
                break;
            default:
                i4 = -1;
                break;
        }
        if (i4 >= 0) {
            CharacterManager.ChangeMotion(this.charIndex, i4, 0);
            this.storeMotion = i4;
        }
        // Each state change resets draw_state and every state counter, and clears storeFace,
        // before the shared handling runs.
        CharacterManager.GetGameCharByIndex(this.charIndex).draw_state = (byte) 0;
        this.state = (byte) i;
        this.stateTotalTick = 0;
        this.state_tick = 0;
        this.state_step = 0;
        this.state_value = 0;
        this.storeFace = 0;
        ChangeStateComm(i, i2, i3);
    }

    public void ChangeFace(int i, int i2, int i3) {
        int i4 = 1;
        switch (i) {
            case 0:
                i4 = 0;
                break;
            case 1:
                break;
            case 2:
                i4 = 4;
                break;
            default:
                i4 = -1;
                break;
        }
        if (i4 >= 0) {
            CharacterManager.ChangeMotion(this.charIndex, i4, 0);
            this.storeMotion = i4;
            this.charFace = i4;
            this.charFaceTick = i2;
        }
    }

    public void ChangeSubState(int i) {
        if (this.stateSub != i) {
            if (i == 3) {
                CharacterManager.ChangeMotion(this.charIndex, 1, 0);
            } else {
                CharacterManager.ChangeMotion(this.charIndex, 0, 0);
            }
            this.stateSub = (byte) i;
            this.stateSub_tick = 0;
            this.stateSub_step = 0;
            ChangeSubStateComm(i);
        }
    }

    public int GetPosX() {
        return (this.charPosX + this.moveOffsetX) + this.moveIdleX;
    }

    public int GetGagePosX() {
        int i = Graph.lcd_cw + 10;
        int width_Image = myImage.getWidth_Image(Applet.imgStrengthGage, 1);
        int i2 = (GetCurGage() * width_Image) / GetMaxGage();
        if (i2 > width_Image) {
            i2 = width_Image;
        }
        // The value returned is the x of the left edge of the fill. With a 100-pixel image at half
        // gage, that is lcd_cw + 10 + 50.
        return i + (width_Image - i2);
    }

    public int GetGagePosY() {
        return 8;
    }
}
