/*
 * Animates up to 100 tokens that fly from a source point to a target point and then apply a game
 * effect: a coin gain, a slot power or coin count, or a compensation. AddMoveApplyEffect fills the
 * next free slot. Each UpdateMoveApplyEffect call moves every live entry through STATE_READY,
 * STATE_MOVE and STATE_APPLY, and removes it a few ticks after its effect is granted.
 * DrawMoveApplyEffect paints each entry with a scale and pixel-op setting chosen by its state.
 * Positions are kept in cons fixed point and unfixed for distance checks and drawing. Only the
 * first listCnt slots are live.
 */
package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.lib.ClbMath;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.KeyAniManager;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.stVector2;

public class MoveApplyEffectManager
{
	public static final byte EFFECT_LIST_MAX=100;
	public static final byte EFFECT_SLOT_COIN_ADD=5;
	public static final byte EFFECT_SLOT_POWER_ADD=4;
	public static final byte EFFECT_COIN_ADD=3;
	public static final byte EFFECT_COMPENSATION_STATIC=2;
	public static final byte EFFECT_MAXNUM=6;
	public static final byte EFFECT_COMPENSATION_MOVE=1;
	public static final byte STATE_APPLY=2;
	public static final byte STATE_MOVE=1;
	public static final byte STATE_READY=0;
	
	/**
	 * Preallocated pool: entries are reused through init() and Copy rather than reallocated, and
	 * slots from listCnt on hold stale data.
	 */
	public MoveApplyEffect[] moveEffect=new MoveApplyEffect[EFFECT_LIST_MAX];
	public int listCnt;
	
	/**
	 * Scratch vector overwritten inside move steps; it carries nothing between entries or calls.
	 */
	stVector2 calcVec=new stVector2();
	
	public MoveApplyEffectManager()
	{
		int i;
		for(i=0;i<EFFECT_LIST_MAX;i++)
			moveEffect[i]=new MoveApplyEffect();
			
		init();
	}
	public void init()
	{
		listCnt=0;
	}	
	
	/**
	 * Counts live entries of the given kind; when mine is true, entries already in STATE_APPLY are
	 * left out.
	 */
	public int GetEffectCnt_byKind(int kind,boolean mine)
	{
		int i;
		int cnt=0;
		if(mine==true)
		{
			for(i=0;i<listCnt;i++)
			{
				if(moveEffect[i].GetKind()==kind && moveEffect[i].state!=STATE_APPLY)
					cnt++;
			}
		}
		else
		{
			for(i=0;i<listCnt;i++)
			{
				if(moveEffect[i].GetKind()==kind)
					cnt++;
			}
		}
		return cnt;
		
	}
	/**
	 * Same count, but value slot 0 must also equal value.
	 */
	public int GetEffectCnt_byKind(int kind,int value,boolean mine)
	{
		int i;
		int cnt=0;
		if(mine==true)
		{
			for(i=0;i<listCnt;i++)
			{
				if(moveEffect[i].GetKind()==kind && moveEffect[i].GetValue(0)==value && moveEffect[i].state!=STATE_APPLY)
					cnt++;
			}
		}
		else
		{
			for(i=0;i<listCnt;i++)
			{
				if(moveEffect[i].GetKind()==kind && moveEffect[i].GetValue(0)==value)
					cnt++;
			}
		}
		return cnt;
		
	}	
	
	/**
	 * Appends at index listCnt and does nothing when all 100 slots are in use. Coordinates come in
	 * as pixels and are stored as cons.FIX values. Arguments a through e fill value slots 0-4,
	 * which hold the amount or the compensation page, index and count read on apply.
	 */
	public void AddMoveApplyEffect(int srcx,int srcy,int dstx,int dsty,int kind,int a,int b,int c,int d,int e)
	{
		if(listCnt>=EFFECT_LIST_MAX)return;
		MoveApplyEffect mae=moveEffect[listCnt];
		mae.init();
		mae.SetKind((byte)kind);
		mae.SetValue(0, a);
		mae.SetValue(1, b);
		mae.SetValue(2, c);
		mae.SetValue(3, d);
		mae.SetValue(4, e);
		
		mae.curvec.x=cons.FIX(srcx);
		mae.curvec.y=cons.FIX(srcy);
		
		mae.targetpos.x=cons.FIX(dstx);
		mae.targetpos.y=cons.FIX(dsty);
		
		// beforeVec always holds the position from before the latest move step.
		mae.beforeVec.copy(mae.curvec);
		
		mae.force=30;
		if(kind==EFFECT_COIN_ADD)
			mae.force=ClbUtil.Rand_2(20, 25);
		else if(kind==EFFECT_COMPENSATION_MOVE)
			mae.force=1;
			
		// After this, EFFECT_COMPENSATION_MOVE has force 0 and EFFECT_SLOT_COIN_ADD has force 10,
		// while EFFECT_SLOT_POWER_ADD and EFFECT_COMPENSATION_STATIC keep 30.
		if(kind==EFFECT_COMPENSATION_MOVE || kind==EFFECT_COMPENSATION_MOVE)
			mae.force=0;
		else if(kind==EFFECT_SLOT_COIN_ADD)
			mae.force=10;
						
		// Coin-add tokens skip the waiting stage and start flying at once.
		if(kind==EFFECT_COIN_ADD)
			mae.ChangeState(STATE_MOVE);
		else 
			mae.ChangeState(STATE_READY);
									
		listCnt++;
	}
	public void UpdateMoveApplyEffect()
	{
		int i;
		MoveApplyEffect mae;
		int dist;
		for(i=0;i<listCnt;i++)
		{
			mae=moveEffect[i];
			// Both counters are raised before any check, so each comparison below reads the
			// incremented value.
			mae.state_tick++;
			mae.tick++;
			if(mae.state==STATE_READY)
			{
				if(mae.GetKind()==EFFECT_SLOT_COIN_ADD)
				{
					if(mae.state_tick>5)
					{
						// The launch angle is 90 minus a random offset. The sine is negated, so y
						// decreases for angles whose sine is positive. The force gets a large
						// random boost before the move begins.
						int r_ang=90-ClbUtil.Rand_2(-10, 20);
						mae.moveVec.x=ClbMath.Cos[r_ang];
						mae.moveVec.y=(-ClbMath.Sin[r_ang]);
						mae.force+=ClbUtil.Rand_2(200000, 400000);
						mae.ChangeState(STATE_MOVE);
					}					
				}
				else if(mae.GetKind()==EFFECT_COMPENSATION_STATIC)
				{
					// Static compensation plays its sound at state_tick 2, then waits until
					// state_tick exceeds 40.
					if(mae.state_tick==2){
						Sound.SetEf(48);
					}
					else if(mae.state_tick>40)
						mae.ChangeState(STATE_MOVE);
						
				}
				else if(mae.GetKind()==EFFECT_COMPENSATION_MOVE)
				{
					if(mae.state_tick>5)
					{
						Sound.SetEf(48);
						mae.ChangeState(STATE_MOVE);
					}
				}
				else
				{
					if(mae.state_tick>5)
					{
						mae.ChangeState(STATE_MOVE);
					}
				}
					
			}
			else if(mae.state==STATE_MOVE)
			{
				if(mae.GetKind()==EFFECT_SLOT_COIN_ADD)
				{
					dist=ClbMath.Distance2D(cons.UNFIX(mae.curvec.x), cons.UNFIX(mae.curvec.y),  cons.UNFIX(mae.targetpos.x), cons.UNFIX(mae.targetpos.y) ) ;
					// Slot coins apply on arrival within 20 pixels or after 90 ticks, whichever
					// comes first.
					if(dist<20 || mae.state_tick>90)
					{
						mae.ChangeState(STATE_APPLY);
					}
					else
					{
						// Force grows by 1/40 of itself per tick, e.g. 400000 becomes 410000, and
						// is capped at cons.FIX(30).
						mae.force+=(mae.force/40);
						if(mae.force>cons.FIX(30))
							mae.force=cons.FIX(30);
							
							// Before state_tick 20 the coin keeps its launch direction; from then
							// on it is steered toward the target every tick.
							if(mae.state_tick>=20){
								calcVec.x=mae.targetpos.x-mae.curvec.x;
								calcVec.y=mae.targetpos.y-mae.curvec.y;
								ClbMath.NormalVector2D_fast(calcVec);
								// far from the target: bend the path upwards
								if(dist>100)
									calcVec.y-=20000;
								ClbMath.NormalVector2D_fast(calcVec);
								mae.moveVec.copy(calcVec);	
							}	
						
														
						mae.beforeVec.copy(mae.curvec);	
						
						
						mae.curvec.x+=cons.FIXMULT(mae.moveVec.x, mae.force);
						mae.curvec.y+=cons.FIXMULT(mae.moveVec.y, mae.force);	
						
					}
				}
				else if(mae.GetKind()==EFFECT_COMPENSATION_STATIC)
				{
					// Static compensation never moves; it applies once state_tick passes 20.
					if(mae.state_tick>20)
						mae.ChangeState(STATE_APPLY);
				}
				else
				{
					dist=ClbMath.Distance2D(cons.UNFIX(mae.curvec.x), cons.UNFIX(mae.curvec.y),  cons.UNFIX(mae.targetpos.x), cons.UNFIX(mae.targetpos.y) ) ;
					// Within 20 pixels, a compensation move applies at once. Other kinds first
					// snap curvec onto the target and apply on the next tick, when the positions
					// are equal.
					if(dist<20)
					{
						
						if(mae.GetKind()==EFFECT_COMPENSATION_MOVE){
							mae.ChangeState(STATE_APPLY);
						}
						else{
							if(mae.curvec.x==mae.targetpos.x && mae.curvec.y==mae.targetpos.y)
							{
								mae.curvec.copy(mae.targetpos);
								mae.ChangeState(STATE_APPLY);
							}
							else
							{
								mae.curvec.x=mae.targetpos.x;
								mae.curvec.y=mae.targetpos.y;
							}
						}
														
					}
					else
					{
						mae.beforeVec.copy(mae.curvec);
						
						// Heads straight at the target at the current force.
						calcVec.x=mae.targetpos.x-mae.curvec.x;
						calcVec.y=mae.targetpos.y-mae.curvec.y;
						
						ClbMath.NormalVector2D_fast(calcVec);
						mae.moveVec.copy(calcVec);		
						
						mae.curvec.x+=(calcVec.x*mae.force);
						mae.curvec.y+=(calcVec.y*mae.force);	
					}
					
					// Time limits make every kind apply even if it never reaches the target. A
					// compensation move, whose force is 0, applies after 200 ticks unless it
					// already starts within 20 pixels; the rest apply after 90.
					if(mae.GetKind()==EFFECT_COMPENSATION_MOVE)
					{
						if(mae.state_tick>200)
							mae.ChangeState(STATE_APPLY);
					}
					else if(mae.state_tick>90)
						mae.ChangeState(STATE_APPLY);
				}
					
					
			}
			else if(mae.state==STATE_APPLY)
			{
				boolean erase=false;
				int value;
				switch(mae.GetKind())
				{
					case EFFECT_COMPENSATION_MOVE:
					case EFFECT_COMPENSATION_STATIC:						
						// Sound at state_tick 1; at state_tick 2 the compensation built from value
						// slots 0-2 is set and applied; the entry is erased once state_tick
						// exceeds 5.
						if(mae.state_tick==1){
							Sound.SetEf(53);
						}
						else if(mae.state_tick==2)
						{
							int page=mae.GetValue(0);
							int index=mae.GetValue(1);
							int count=mae.GetValue(2);
							
							Applet.tempCompensation.Set(page, index , count);
							
							Applet.tempCompensation.Apply();
						}
						else if(mae.state_tick>5)
							erase=true;
					break;
					case EFFECT_COIN_ADD:
						// Halving the force each tick makes the token coast to a stop along its
						// last direction; the amount in value slot 0 is granted once, at
						// state_tick 2.
						mae.force/=2;
						
						mae.curvec.x+=cons.FIXMULT(mae.moveVec.x, mae.force);
						mae.curvec.y+=cons.FIXMULT(mae.moveVec.y, mae.force);
						
						if(mae.state_tick==2){
							GameMain.AddCoinAdd(mae.GetValue(0));
						}
						else if(mae.state_tick>5)
							erase=true;
					break;
					case EFFECT_SLOT_POWER_ADD:					
					case EFFECT_SLOT_COIN_ADD:						
						// Same coasting, but the grant waits one tick after the sound and goes to
						// the slot manager's power or coin count, chosen by kind.
						mae.force/=2;
						mae.curvec.x+=cons.FIXMULT(mae.moveVec.x, mae.force);
						mae.curvec.y+=cons.FIXMULT(mae.moveVec.y, mae.force);
						
						if(mae.state_tick==1)
							Sound.SetEf(39);
						else if(mae.state_tick==2)
						{
							switch(mae.GetKind())
							{
								case EFFECT_SLOT_POWER_ADD:
									value=mae.GetValue(0);
									Applet.slotManager.AddPowerGagePreCnt(value);
								break;
								case EFFECT_SLOT_COIN_ADD:
									value=mae.GetValue(0);
									Applet.slotManager.AddCoinPreCnt(value);
								break;
							}							
						}
						else if(mae.state_tick>5)
							erase=true;
					break;
					// Kinds without an apply rule are removed on their first apply tick.
					default:
						erase=true;
				}
				
				if(erase==true)
				{
					// Removes by copying the last live entry into slot i. The i-- makes the loop
					// update that entry in its new slot, which it had not reached this call. The
					// order of entries is not kept.
					listCnt--;
					moveEffect[i].Copy(moveEffect[listCnt]);
					i--;
				}
			}
		}
	}
	public void DrawMoveApplyEffect()
	{
		int i;
		MoveApplyEffect mae;
		int scale;
		for(i=0;i<listCnt;i++)
		{
			mae=moveEffect[i];				
			Applet.gPixelOp.kind=0;
			
			scale=mae.state_tick;
			
			if(mae.state==STATE_READY)
			{
				scale=100;
				// The third argument falls by 50 per tick and reaches 0 at state_tick 5, e.g. 200
				// at state_tick 1.
				PixelOp.set(Applet.gPixelOp, 4, (5-mae.state_tick)*50, -1L);
			}
			else if(mae.state==STATE_APPLY)
			{
				// Apply-stage tokens grow from 100. At state_tick 3 a coin add is drawn at 115 and
				// other kinds at 160. The pixel-op value drops by 40 per tick, from 200 at
				// state_tick 1.
				scale=mae.state_tick;
				if(mae.GetKind()==EFFECT_COIN_ADD)
					scale*=5;
				else
					scale*=20;
					
				scale+=100;
				PixelOp.set(Applet.gPixelOp, 1, (6-mae.state_tick)*40, -16777216L);
			}
			else
			{
				scale=100;
				
				if(mae.GetKind()==EFFECT_COIN_ADD && mae.state_tick<5)
				{
					PixelOp.set(Applet.gPixelOp, 4, (5-mae.state_tick)*50, -1L);
				}
			}
			
			
			switch(mae.GetKind())
			{
				case EFFECT_COMPENSATION_MOVE:
				case EFFECT_COMPENSATION_STATIC:
					KeyAniManager.Paint_OP_Container_Ani(Applet.aniWinLightEndless, mae.tick, cons.UNFIX(mae.curvec.x), cons.UNFIX(mae.curvec.y), 0, 100, 100, 0,0,Applet.gPixelOp);
					if(mae.state==STATE_MOVE)
						PixelOp.set(Applet.gPixelOp, 4, 50+(cons.ABS(20-((mae.tick%40)))*5), -1L);
						
					Applet.DrawCompensationIcon(cons.UNFIX(mae.curvec.x), cons.UNFIX(mae.curvec.y), mae.GetValue(0), mae.GetValue(1), mae.GetValue(2), 0, 18, 1, 1, -1, Applet.imgNumber_itemPack, Applet.gPixelOp);	
				break;
				case EFFECT_SLOT_POWER_ADD:
					
					Graph.DrawImageScale(Applet.imgEffSpot, cons.UNFIX(mae.curvec.x), cons.UNFIX(mae.curvec.y), 0, 0, 0, scale, scale, 1, 1, 0, 0, Applet.gPixelOp);	
				break;
				case EFFECT_SLOT_COIN_ADD:
					Graph.DrawImageScale(Applet.imgIconShopMiddle, cons.UNFIX(mae.curvec.x), cons.UNFIX(mae.curvec.y), 0, 1, 0, scale, scale, 1, 1, 0, 0, Applet.gPixelOp);		
				break;
				case EFFECT_COIN_ADD:
					Graph.DrawImageScale(Applet.imgIconShopMiddle, cons.UNFIX(mae.curvec.x), cons.UNFIX(mae.curvec.y), 0, 1, 0, scale, scale, 1, 1, 0, 0, Applet.gPixelOp);					
				break;
				default:
					// Unlisted kinds spin by 5 degrees per state tick while drawn.
					Graph.DrawImageRotateZoom(Applet.imgEffSpot, cons.UNFIX(mae.curvec.x), cons.UNFIX(mae.curvec.y), 0, 0, 0, scale, scale, 1, 1, mae.state_tick*5, 0,0,Applet.gPixelOp);
			}
			
		}
	}
}
