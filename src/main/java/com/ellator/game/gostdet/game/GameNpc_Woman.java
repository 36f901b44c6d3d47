/*
 * Runs one woman NPC in the battle scene. Init sets the gauge and loads a look that depends on her
 * costume. Update runs once per frame and Paint draws her bust and a strength gauge near the top
 * of the screen. Each frame, Update reads the scene state from Applet.npcControl and moves pending
 * gauge into the current gauge in chunks. It also enters state 5 once the gauge is full and fires
 * queued attacks while she is idle. ChangeState picks a face for each state and resets the
 * per-state counters. PaintChar re-applies storeFlip, storeMotion and storeFace before each draw,
 * so face and motion changes show on the next paint.
 */
package com.ellator.game.gostdet.game;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.KeyAniManager;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

public class GameNpc_Woman extends GameNpc
{
	/**
	 * Frames left on the face set by ChangeFace(int). ChangeFace(int) sets it to 60 and Update
	 * counts it down to zero.
	 */
	public int face_tick;

	public GameNpc_Woman( )
	{
		Initialize( );
	}

	/**
	 * Resets the gauge to 0 of 100 with nothing pending. InitComm runs before LoadResource, which
	 * reads the dir stored here.
	 */
	public void Init(int type, int number, int grade , int direction)
	{
		npcType		= (byte)type;
		charIndex    = number;
		SetLevel(grade);
		dir = direction;
		
		SetMaxGage( 100 );
		SetCurGage( 0 );
		SetAddGage( 0 );
		
		storeFlip = 1;
		super.InitComm();
		LoadResource( charIndex );
	}

	// 캐릭터의 리소스를 불러들입니다.
	public void LoadResource( int index )
	{
		// Costume slots are zero-based while character numbers start at 1. The selection is
		// clamped to 0..5, so 7 becomes 5 and -1 becomes 0.
		byte charFace = CharacterManager.defaultHeroData.GetCostumeSelect( index - 1 );
		if( charFace < 0 ) charFace = 0;
		else if( charFace > 5 ) charFace = 5;
		
		charIndex = index;
		CharacterManager.ChangeMotion( charIndex , 0 , 0 );
		CharacterManager.ChangeCloth( charIndex , charFace );
		CharacterManager.GetGameCharByIndex( charIndex ).draw_state = 0;
		CharacterManager.GetGameCharByIndex( charIndex ).draw_dir = (byte)dir;
		CharacterManager.ChangeFlip( charIndex , 1 );
	}

	// 리소스를 해제합니다.
	public void FreeResource( )
	{
		CharacterManager.FreeData( charIndex );
	}

	public void Update( )
	{
		super.UpdateComm();
		
		if( aniGage > 0 ) aniGage--;
		
		if( face_tick > 0 ) face_tick--;
		
		// In scene state 0, a full enemy gauge starts the finish with 2 and skips the rest of this
		// frame. In scene state 2 with finishAttackChar 2, she enters state 8. The state check
		// keeps ChangeState from resetting her tick every frame.
		switch( Applet.npcControl.GetSceneState() )
		{
		case 0 :
			if( Applet.npcControl.enemy.GetCurGage() >= Applet.npcControl.enemy.GetMaxGage() )
			{
				Applet.npcControl.SetFinishStart( 2 );
				return;
			}
			break;
		case 2 :
			if( Applet.npcControl.finishAttackChar == 2 )
			{
				if( state != 8 )
					ChangeState( 8 , 0 , 0 );
			}
			break;
		}
		

		// 게이지가 Max 이면 상태를 변경합니다.
		if ( GetCurGage() >= GetMaxGage() 
				&& state != 4 
				&& state != 3 
				&& state != 2 
				&& state != 6
				&& state != 7
				&& state != 5 )
		{
			// The assist also enters state 5. The state guard above stops this from repeating
			// while she is in any of states 2 to 7.
			ChangeState( 5 , 0 , 0 );
			Applet.npcControl.assist.ChangeState( 5 , 0 , 0 );
		}
		
		//-----------------------------------------------------------------------------------------
		// 누적된 게이지를 현재 게이지로 옮깁니다.
		if ( GetAddGage() != 0 )
		{
			if( GetAddGage()     > 0 )
			{
				// A quarter of the pending gauge moves each frame until that quarter drops below
				// 20, and then all of it moves. Pending 100 moves 25 and leaves 75; pending 60
				// gives 15, so all 60 move at once.
				int addHit = GetAddGage() / 4;
				if( addHit      <20 ) addHit = GetAddGage();

				AddAddGage( -addHit );
				AddCurGage( addHit  );
			}
			else
			{
				// The negative case mirrors the positive one. Pending -100 moves -25, and pending
				// -60 gives -15, so all -60 move at once.
				int addHit = GetAddGage() / 4;
				if( addHit     > -20 ) addHit = GetAddGage();

				AddAddGage( -addHit );
				AddCurGage( addHit  );
			}
		}

		//--------------------------------------------------------------------------
		// Attack 처리를 합니다.
		if( (state == 0 || state == 7 )
			&& Applet.npcControl.GetSceneState() == 0
			&& Applet.npcControl.enemy.state != 1
			&& Applet.npcControl.enemy.state != 8 )
		{
			// Attacks are dequeued only in state 0 or 7, in scene state 0, and when the enemy is
			// not in state 1 or 8. Each PutAttack uses one queued attack and asks the assist for
			// face motion 1 with a 60 tick.
			if( GetAttackArrCnt() > 0 )
			{
				PutAttack( );
				Applet.npcControl.assist.ChangeFace( 1 , 60  , 0 );
			}
		}
	}
	
	public void MakeCoinByAttack( int coinCnt ) 
	{
		// Coins start at the drawn x, including shake and idle offsets, and at a fixed y of -70.
		// The same count is taken off the hero's coin total first.
		int x = charPosX + moveOffsetX + moveShakeX + moveIdleX ;
		int y = -70;
		CharacterManager.defaultHeroData.AddCoinCnt(-coinCnt);
		Applet.sceneCoin.CoinGenerateByAttack( x , y , coinCnt , 3 , SceneCoin.COIN_TYPE_DISAPPEAR);

	}

	public void PaintChar( int imgY )
	{
		Applet.gPixelOp.kind = 0;
		
		if( state == 8 )
		{
			// In state 8 the tint strength rises by 5 per tick and holds at 50 from tick 10 on.
			PixelOp.set( Applet.gPixelOp , 4 , tick < 10 ? tick * 5 : 50 , -65536L );
		}

		int mg = moveAttackGapX;
		
		// 캐릭터를 그려 줍니다.
		CharacterManager.ChangeFlip( charIndex , storeFlip );
		CharacterManager.ChangeMotion( charIndex , storeMotion , 0 );
		CharacterManager.ChangeFace( charIndex , storeFace   );
		CharacterManager.Draw_Bust( charIndex , charPosX + moveOffsetX + moveShakeX + moveIdleX , imgY + moveOffsetY + moveShakeY + moveIdleY , 45, 45, Applet.gPixelOp);

		if( state == 2 && tick < 15 )
		{
			// The hit animation plays for the first 15 ticks of state 2. The clip is chosen by
			// damageType modulo 3 and placed at the spot ChangeState recorded.
			KeyAniManager.Paint_OP_Container_Ani( Applet.aniHit[damageType % 3] , tick , damagePosX , imgY + damagePosY , 0 , 100 , 100 , 0 , 1 , 0 , 0 , -16777216L );
		}		
		
	}


	// 캐릭터를 그려줍니다.
	public void Paint( int imgY , int drawGage )
	{
		PaintChar( imgY );
		
		// 게이지를 그려줍니다.
		int x = Graph.lcd_cw - 225;

		// 게이지의 외곽을 그려줍니다.
		Graph.DrawImage( Applet.imgStrengthGage , x - 4 , 7 , 0 , 2 , 0 , 0 , 1 , 0 , null );

		int imgW = myImage.getWidth_Image (Applet.imgStrengthGage , 0);
		int imgH = myImage.getHeight_Image(Applet.imgStrengthGage , 0);

		// Fill width is proportional to the gauge: 50 of 100 on a 200-pixel image gives 100. It is
		// clamped to imgW, and it needs a non-zero max gauge, which Init sets to 100.
		int curW = GetCurGage() * imgW / GetMaxGage();
		if( curW > imgW ) curW = imgW;

		// 누적된 게이지가 있으면 결과를 그려 줍니다.
		Applet.gPixelOp.kind = 0;
		// Critical 게이지
		if( aniGage > 0 ) {
			// While aniGage counts down, the gauge draws with strength aniGage * 20.
			PixelOp.set( Applet.gPixelOp , 4 , aniGage * 20 , -1L );
		}

		int curW2 = curW;
		if( curW < imgW )
		{
			if( GetAddGage() != 0 )
			{
				if( GetAddGage() > 0 )
				{
					// A positive pending amount draws a green bar that ends at curW2. With cur 50,
					// pending 20 of 100 and width 200, hitW is 40 and curW2 is 140, so the bar
					// starts at x + 100.
					int hitW = GetAddGage() * imgW / GetMaxGage();

					curW2 = curW + hitW;
					if( curW2 < 0 ) curW2 = 0;
					else if( curW2 > imgW ) curW2 = imgW;

					Graph.SetColor( 0xff00ff00 );
					Graph.FillRect( x + curW2 - hitW , 7 , hitW , imgH , 0 , 1 );
				}
				else
				{
					// A negative pending amount draws green from x + curW with anchor 2. The width
					// is hitW unless hitW exceeds curW, in which case it is curW. curW2 then goes
					// back to curW, so the image below still shows the real fill.
					int hitW = (-GetAddGage()) * imgW / GetMaxGage();

					curW2 = hitW;
					if( (imgW - curW) + hitW > imgW ) curW2 = curW;


					Graph.SetColor( 0xff00ff00 );
					Graph.FillRect( x + curW , 7 , curW2 , imgH , 2 , 1 );

					curW2 = curW;
				}
			}

		}
	
		// Draws the gauge image from column curW2 to its end, placed against x + imgW with anchor
		// 2.
		Graph.DrawImagePart( Applet.imgStrengthGage , x + imgW , 7 , imgW - curW2 , imgH , curW2 , 0 , 0 , 0 , 0 , 2 , 1 , 0 , Applet.gPixelOp );
	}


	// 상태 처리를 합니다.
	public void ChangeState(int now , int param1 , int param2 )
	{
		// The face defaults to 4. States 5 and 7 use that default, and any unlisted state keeps
		// the current face.
		int face = 4;
		switch( now )
		{
		case 0 :
			face = 0;
			break;
		case 1 :
		case 8 :
			face = 6;
			break;
		case 2 :
			// 피격 이펙트의 위치와 종류를 정합니다.
			damagePosX = (GetPosX() - 20);
			damagePosY = -60;
			// param1 of 10 or more gives hit type 0. Lower values give 1 or 2 with even odds.
			damageType = param1 >= 10 ? 0 : (ClbUtil.Rand(100) < 50 ? 1 : 2 );		
			break;
		case 3 :
			face = 3;
			break;
		case 4 :
			face = 5;
			break;
		case 5 :
		case 7 :
			break;
		default :
			face = -1;
			break;
		}
	
		CharacterManager.GetGameCharByIndex( charIndex ).draw_state = 0;
		if( face >= 0 ) 
		{
			CharacterManager.ChangeFace ( charIndex , face   );
			storeFace = face;
		}
		state = (byte)now;
		// All per-state counters and storeMotion are reset before ChangeStateComm, so
		// ChangeStateComm sees the new state starting at tick 0.
		stateTotalTick = 0;
		state_tick = 0;
		state_step = 0;
		state_value = 0;
		
		storeMotion = 0;
		ChangeStateComm(now , param1 , param2 );
	}

	/**
	 * Maps 0, 1 and 2 to indexes 0, 3 and 4 and applies them through ChangeMotion. The index is
	 * also stored as storeFace and charFace, with faceTick as charFaceTick. Other values are
	 * ignored, and duration is never read.
	 */
	public void ChangeFace( int motion , int faceTick , int duration )
	{
		int index = -1;
		switch( motion )
		{
		case 0 :
			index = 0;
			break;
		case 1 :
			index = 3;
			break;
		case 2 :
			index = 4;
			break;
		}

		if( index >= 0 )
		{
			CharacterManager.ChangeMotion( charIndex , index , 0 );
			storeFace  = index;
			charFace = index;
			charFaceTick = faceTick;
		}
	}
	
	// 고객의 표정을 바꾸어 줍니다.
	public void ChangeFace(int face)
	{	
		// Only faces 0 to 6 are applied, and each one restarts the 60-frame face_tick.
		if (face >= 0 && face < 7)
		{
			face_tick = 60;
			CharacterManager.ChangeFace(charIndex, face);
		}
	}
	
	public void ChangeSubState(int stateSub_)
	{
		// Only a real change resets the face (2 for sub-state 3, otherwise 0) and the sub-state
		// counters.
		if( stateSub != stateSub_ )
		{
			if( stateSub_ != 3 )
			{
				CharacterManager.ChangeFace ( charIndex , 0   );	
			} 
			else
			{
				CharacterManager.ChangeFace ( charIndex , 2   );
			}
			
			stateSub = (byte)stateSub_ ;
			stateSub_tick = 0;
			stateSub_step = 0;
			ChangeSubStateComm( stateSub_ );
		}
	}
	
	public int GetPosX(  )
	{	
		// Leaves out the shake offsets that the draw position includes. ChangeState uses this
		// value for damagePosX.
		return charPosX + moveOffsetX + moveIdleX;
	}

	// 게이지의 Position을 구합니다.
	public int GetGagePosX( )
	{
		// Returns x + imgW - filled width, measured from lcd_cw - 325. For example, a 200-pixel
		// image that is half full gives x + 100.
		int x = Graph.lcd_cw - 325;
		int imgW  = myImage.getWidth_Image( Applet.imgStrengthGage , 0 );       
		int curW2 = GetCurGage() * imgW / GetMaxGage();

		if( curW2 > imgW ) curW2 = imgW;

		return( x + imgW - curW2 );
	}

	public int GetGagePosY( )
	{
		return 8;
	}

}
