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

    public void Init(int i, int i2, int i3, int i4) {
        // The data is split from loading the resource so the hero's fields can be reset without
        // reloading the character. FreeResource releases nothing.
        InitData(i, i2, i3, i4);
        LoadResource(this.charIndex);
    }

    public void InitData(int i, int i2, int i3, int i4) {
        this.npcType = (byte) i;
        this.charIndex = i2;
        SetLevel(i3);
        this.dir = i4;
        SetMaxGage(100);
        SetCurGage(0);
        SetAddGage(0);
        this.storeFlip = 0;
        super.InitComm();
    }

    public void FreeResource() {
    }

    public void LoadResource(int i) {
        this.charIndex = i;
        LoadHeroCharacter(this.charIndex);
    }

    public void LoadHeroCharacter(int i) {
        CharacterManager.ChangeMotion(i, 7, 0);
        CharacterManager.GetGameCharByIndex(i).draw_state = (byte) 0;
        CharacterManager.GetGameCharByIndex(i).draw_dir = (byte) this.dir;
    }

    public void Update() {
        UpdateComm();
        if (this.aniGage > 0) {
            this.aniGage--;
        }
        switch (Applet.npcControl.GetSceneState()) {
            case (byte) 0:
                if (Applet.npcControl.enemy.GetCurGage() >= Applet.npcControl.enemy.GetMaxGage()) {
                    Applet.npcControl.SetFinishStart(0);
                    return;
                }
                break;
            case (byte) 2:
                // Here the break sits inside the if, but it is the last statement in the switch,
                // so both paths continue to the gage checks.
                if (Applet.npcControl.finishAttackChar == 0 && this.state != (byte) 8) {
                    ChangeState(8, 0, 0);
                    break;
                }
        }
        // The hero's full gage sends the assist to state 5, where the enemy's sends it to state 3.
        // The excluded states match the enemy's.
        if (GetCurGage() >= GetMaxGage() && this.state != (byte) 4 && this.state != (byte) 3 && this.state != (byte) 2 && this.state != (byte) 6 && this.state != (byte) 7 && this.state != (byte) 5) {
            ChangeState(5, 0, 0);
            Applet.npcControl.assist.ChangeState(5, 0, 0);
        }
        // Move the pending gage amount into the current gage a quarter at a time
        if (GetAddGage() != 0) {
            int abs;
            if (GetAddGage() > 0) {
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
        // The hero attacks only during scene state 0, and only while the enemy is in neither state
        // 1 nor the finish state 8. Each attack also sets the assist's face 1 for 60 ticks.
        if ((this.state == (byte) 0 || this.state == (byte) 7) && Applet.npcControl.GetSceneState() == (byte) 0 && Applet.npcControl.enemy.state != (byte) 1 && Applet.npcControl.enemy.state != (byte) 8 && GetAttackArrCnt() > 0) {
            PutAttack();
            Applet.npcControl.assist.ChangeFace(1, 60, 0);
        }
    }

    public void MakeCoinByAttack(int i) {
        int posX = ((this.charPosX + this.moveOffsetX) + this.moveShakeX) + this.moveIdleX;
        // The attack amount is taken from the hero's coins before the disappearing coins are
        // spawned.
        CharacterManager.defaultHeroData.AddCoinCnt(-i);
        Applet.sceneCoin.CoinGenerateByAttack(posX, -70, i, 3, SceneCoin.COIN_TYPE_DISAPPEAR);
    }

    public void Paint(int i, int i2) {
        PaintChar(i);
        // The hero gage is drawn mirrored from the enemy's. The fill grows rightward from i3, and
        // the unfilled part is drawn at i3 + width_Image with a source offset of i2.
        int i3 = Graph.lcd_cw - 225;
        Graph.DrawImage(Applet.imgStrengthGage, i3 - 4, 7, 0, 2, 0, 0, 1, 0, null);
        int width_Image = myImage.getWidth_Image(Applet.imgStrengthGage, 1);
        int height_Image = myImage.getHeight_Image(Applet.imgStrengthGage, 1);
        i2 = (GetCurGage() * width_Image) / GetMaxGage();
        if (i2 > width_Image) {
            i2 = width_Image;
        }
        Applet.gPixelOp.kind = (byte) 0;
        if (this.aniGage > 0) {
            PixelOp.set(Applet.gPixelOp, (byte) 4, this.aniGage * 20, -1L);
        }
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
                // The green band ends at the new fill edge i2, so it starts at i2 - addWidth.
                Graph.FillRect((i3 + i2) - addWidth, 7, addWidth, height_Image, 0, 1);
            } else {
                int subWidth = (-(GetAddGage() * width_Image)) / GetMaxGage();
                if (((width_Image - i2) + subWidth) - width_Image > 0) {
                    subWidth = i2;
                }
                Graph.SetColor(-16711936);
                Graph.FillRect(i3 + i2, 7, subWidth, height_Image, 2, 1);
            }
        }
        Graph.DrawImagePart(Applet.imgStrengthGage, i3 + width_Image, 7, width_Image - i2, height_Image, i2, 0, 0, 0, 0, 2, 1, 0, Applet.gPixelOp);
    }

    public void PaintChar(int i) {
        Applet.gPixelOp.kind = (byte) 0;
        if (this.state == (byte) 8) {
            int i2;
            PixelOp pixelOp = Applet.gPixelOp;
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
        int i4 = this.charIndex;
        int posX = ((this.charPosX + this.moveOffsetX) + this.moveShakeX) + this.moveIdleX;
        CharacterManager.Draw_Bust(i4, posX, ((i + this.moveOffsetY) + this.moveShakeY) + this.moveIdleY, 45, 45, Applet.gPixelOp);
        if (this.state == (byte) 2 && this.tick < 15) {
            KeyAniManager.Paint_OP_Container_Ani(Applet.aniHit[this.damageType % 3], this.tick, this.damagePosX, i + this.damagePosY, 0, 100, 100, 0, 1, 0, 0, -16777216L);
        }
    }

    public void ChangeState(int i, int i2, int i3) {
        int i4 = i2;
        int i5 = i3;
        int i6 = 1;
        int i7 = -1;
        switch (i) {
            case 0:
                i6 = 7;
                break;
            case 1:
                i6 = 5;
                break;
            case 2:
                this.damagePosX = GetPosX() - 20;
                this.damagePosY = -70;
                // The hero's fixed-effect threshold is 10, not the enemy's 5. Below 10 it is 1, or
                // 2 on half of the rolls.
                if (i4 >= 10) {
                    i6 = 0;
                } else if (ClbUtil.Rand(100) >= 50) {
                    i6 = 2;
                }
                this.damageType = i6;
            // Case 2 falls through here as well, so a hero hit always plays motion 3, and
            // damageType only selects the hit effect.
            case 4:
                i6 = 3;
                break;
            case 3:
                break;
            // Both state 5 and state 7 set motion 0 with face 5. Here the face is stored, whereas
            // the enemy clears storeFace on every state change.
            case 5:
                i6 = 0;
                i7 = 5;
                break;
            case 7:
                i6 = 0;
                i7 = 5;
                break;
            case 8:
                i6 = 5;
                break;
            default:
                i6 = -1;
                break;
        }
        if (i6 >= 0) {
            CharacterManager.ChangeMotion(this.charIndex, i6, 0);
            this.storeMotion = i6;
        }
        CharacterManager.GetGameCharByIndex(this.charIndex).draw_state = (byte) 0;
        if (i7 >= 0) {
            CharacterManager.ChangeFace(this.charIndex, i7);
            this.storeFace = i7;
        }
        this.state = (byte) i;
        this.stateTotalTick = 0;
        this.state_tick = 0;
        this.state_step = 0;
        this.state_value = 0;
        this.state_param = i4;
        this.state_param2 = i5;
        ChangeStateComm(i, i4, i5);
    }

    public void ChangeFace(int i, int i2, int i3) {
        // Face case 1 leaves i4 at its starting value of 2. An unknown face id changes nothing.
        int i4 = 2;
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
            CharacterManager.ChangeFace(this.charIndex, i4);
            this.storeFace = i4;
            this.charFace = i4;
            this.charFaceTick = i2;
        }
    }

    public void ChangeSubState(int i) {
        if (this.stateSub != i) {
            if (i == 3) {
                CharacterManager.ChangeMotion(this.charIndex, 5, 0);
            } else {
                CharacterManager.ChangeMotion(this.charIndex, 7, 0);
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
        // The gage x comes from lcd_cw - 325 and image frame 0, while Paint uses lcd_cw - 225 and
        // frame 1. The formula matches the enemy's.
        int i = Graph.lcd_cw - 325;
        int width_Image = myImage.getWidth_Image(Applet.imgStrengthGage, 0);
        int i2 = (GetCurGage() * width_Image) / GetMaxGage();
        if (i2 > width_Image) {
            i2 = width_Image;
        }
        return i + (width_Image - i2);
    }

    public int GetGagePosY() {
        return 8;
    }
}
