/*
 * Drives a character fighting beside the hero. Init sets level, gage, direction and screen
 * position, then LoadResource binds its CharacterManager entry to the costume the hero data
 * selects for it. Update counts face_tick down and fires queued attacks only while the scene runs
 * and no fighter is down. ChangeState picks a face per state and resets the state counters;
 * PaintChar draws the bust plus a hit effect.
 */
package com.ellator.game.gostdet.game;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.KeyAniManager;

public class GameNpc_Assist extends GameNpc
{
    /**
     * Drops by one each Update and stops at zero.
     */
    public int		face_tick;


    public GameNpc_Assist()
    {
        Initialize();
    }

    // 캐릭터 종류, 캐릭터 번호, 레벨, 방향을 설정한다
    public void	Init(int charKind, int kind, int level, int dir)
    {
        this.npcType		= (byte)charKind;
        this.charIndex		= kind;

        SetLevel(level);

        this.dir			= dir;
        SetMaxGage(100);
        SetCurGage(0);
        SetAddGage(0);

        storeFlip			= 1;

        InitComm();

        charPosX			= Graph.lcd_cw - 250 + ClbUtil.Rand(20);

        LoadResource(kind);
    }

    public void LoadResource(int kind)
    {
        // Costume choice is read at kind - 1 and clamped to 0..5, so -1 becomes 0 and 7 becomes 5.
        byte costumeNum	= CharacterManager.defaultHeroData.GetCostumeSelect(kind - 1);
        if( costumeNum < 0 )
            costumeNum = 0;
        else if( costumeNum > 5 )
            costumeNum = 5;

        this.charIndex	= kind;
        CharacterManager.ChangeMotion(this.charIndex,	0, 0);
        CharacterManager.ChangeCloth(this.charIndex,	costumeNum);
        CharacterManager.GetGameCharByIndex(this.charIndex).draw_state		= 0;
        CharacterManager.GetGameCharByIndex(this.charIndex).draw_dir			= (byte)dir;
        CharacterManager.ChangeFlip(this.charIndex, 1);
    }

    public void FreeResource()
    {
        CharacterManager.FreeData(charIndex);
    }


    public void Update()
    {
        UpdateComm();

        if( face_tick > 0 )
            -- face_tick;

        // Attacks go out only in states 0 and 7 with scene state 0, and only while neither the
        // hero or woman (chosen by scene type) nor the enemy is in state 1 or 8; otherwise they
        // stay queued.
        if( state == 0 || state == 7 )
        {
            // 장면이 진행 중이고 상대가 쓰러지지 않았을 때만 공격한다
            if( !(Applet.npcControl.GetSceneState() == 0) )	return;

            if( Applet.npcControl.GetSceneType() == 0 )
            {
                if( Applet.npcControl.hero.state == 1 || Applet.npcControl.hero.state == 8 )		return;
            }
            else
            {
                if( Applet.npcControl.woman.state == 1 || Applet.npcControl.woman.state == 8 )	return;
            }
            if( Applet.npcControl.enemy.state == 1 || Applet.npcControl.enemy.state == 8 )		return;

            if( GetAttackArrCnt() > 0 )
                PutAttack();
        }
    }

    public void	MakeCoinByAttack(int combo)
    {
        int	posY	= -70;
        int posX	= charPosX + moveOffsetX + moveShakeX + moveIdleX;

        int value	= combo;
        // Costs the hero as many coins as the combo and passes the same value to the coin effect
        // at this NPC's drawn x and y -70; combo 5 deducts 5.
        CharacterManager.defaultHeroData.AddCoinCnt( -value );
        Applet.sceneCoin.CoinGenerateByAttack(posX, posY, value, 3, SceneCoin.COIN_TYPE_DISAPPEAR);
    }


    public void PaintChar(int BaseYPos)
    {
        Applet.gPixelOp.kind	= 0;

        // Stored flip, motion and face are applied to the CharacterManager entry just before
        // drawing, so the bust shows this NPC's last choices.
        CharacterManager.ChangeFlip(charIndex, storeFlip);
        CharacterManager.ChangeMotion(charIndex, storeMotion, 0);
        CharacterManager.ChangeFace(charIndex, storeFace);

        CharacterManager.Draw_Bust(charIndex, charPosX + moveOffsetX + moveShakeX + moveIdleX, BaseYPos + moveOffsetY + moveShakeY + moveIdleY, 45, 45, Applet.gPixelOp);

        // Shown for the first 15 ticks of state 2; damageType % 3 picks the animation.
        if( state == 2 && tick < 15 )	// 피격 이펙트
            KeyAniManager.Paint_OP_Container_Ani(Applet.aniHit[damageType % 3], tick, damagePosX, BaseYPos + damagePosY, 0, 100, 100, 0, 1, 0, 0, -16777216L);
    }

    public void Paint(int baseY, int drawGage)
    {
        PaintChar(baseY);
    }

    public void ChangeState(int newState, int param1, int param2)
    {
        // face starts at 4, which states 2, 5 and 7 keep; unlisted states give -1 and leave the
        // face as it is. In state 2, param1 below 10 picks damage type 1 or 2 at even odds,
        // otherwise 0.
        int face = 4;

        switch( newState )
        {
            case 0:
                face	= 0;
                break;
            case 1:
            case 8:
                face	= 6;
                break;
            case 2:
                damagePosX	= GetPosX() - 20;
                damagePosY	= -60;
                damageType	= param1 < 10 ? ClbUtil.Rand(100) < 50 ? 1 : 2 : 0;
                break;
            case 3:
                face	= 3;
                break;
            case 4:
                face	= 5;
                break;
            case 5:
                break;
            case 7:
                break;
            default:
                face	= -1;
                break;
        }
        CharacterManager.GetGameCharByIndex(charIndex).draw_state = 0;
        if( face >= 0 )
        {
            CharacterManager.ChangeFace(charIndex, face);
            storeFace	= face;
        }

        state			= (byte)newState;
        stateTotalTick	= (0);
        state_tick		= (0);
        state_step		= (0);
        state_value		= (0);

        storeMotion		= 0;

        ChangeStateComm(newState, param1, param2);
    }

    public void ChangeFace(int face, int faceTick, int weaponTime)
    {
        int motion;

        // Faces 0, 1 and 2 map to motions 0, 3 and 4, kept in both storeFace and charFace; other
        // values change nothing.
        switch( face )
        {
            case 0:		motion = 0;	break;
            case 1:		motion = 3;	break;
            case 2:		motion = 4;	break;
            default:	motion = -1;		
        }

        if( motion >= 0 )
        {
            CharacterManager.ChangeMotion(charIndex, motion, 0);
            storeFace	= motion;
            charFace	= motion;
            charFaceTick= faceTick;
        }
    }

    public void ChangeSubState(int state)
    {
        // Asking for the current sub state again is ignored, so its tick and step don't restart;
        // sub state 3 shows face 2, any other face 0.
        if( stateSub == state )	return;

        if( state == 3 )
        {
            CharacterManager.ChangeFace(charIndex, 2);
        }
        else
        {
            CharacterManager.ChangeFace(charIndex, 0);
        }		

        stateSub		= (byte)state;
        stateSub_tick	= 0;
        stateSub_step	= 0;
        ChangeSubStateComm(state);
    }


    public int			GetPosX()
    {
        // Leaves out moveShakeX, unlike the x drawn in PaintChar, so the damage position set in
        // ChangeState carries no shake.
        return	charPosX + moveOffsetX + moveIdleX;
    }
}
