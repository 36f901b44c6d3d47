/*
 * Shows a purchase popup for one shop tab (game items, boosters, replays or slot coins), lays out
 * its touch buttons, reacts to input and hands the chosen row to the network layer. SetCanvas
 * opens it: it picks the tab, sets bFocus and enters the start state, which loads the images.
 * update then advances the tick counters and moves the popup through its states, and paint draws
 * the current frame. The two share the tick, runState and state fields. An error or thank-you
 * message can be raised over the popup with SetError. While it shows, input is held until code 16
 * or 17 returns to the list.
 */
package com.ellator.game.gostdet.game;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.game.gostop.ItemBox;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

/**
 * State constants and price tables are static, while the per-popup state lives in public instance
 * fields that other screens may read and write directly.
 */
public class SkillBox
{	
	public final static int STATE_START   = 0 ;
	public final static int STATE_SKILL   = 1 ;
	public final static int STATE_ERROR   = 2 ;
	public final static int STATE_MESSAGE = 3 ;
	public final static int STATE_DISAPPEAR = 4 ;
	public final static int STATE_ENTER = 5 ;
	public final static int STATE_END = 6 ;
	
	public final static int SPECIAL_BUY_NONE   = -1;
	public final static int SPECIAL_BUY_BIG    = 0 ;
	public final static int SPECIAL_BUY_JOCBO     = 1 ;	
	public final static int SPECIAL_BUY_REVERSAL   = 2 ;	
	public final static int SPECIAL_BUY_BIG_SPECAL  = 3 ;
	public final static int SPECIAL_BUY_MAXNUM   = 4 ;	
	
	public final static int CASH_TAP_GAMEITEM  = 0 ;
	public final static int CASH_TAP_BOOSTER   = 1 ;
	public final static int CASH_TAP_REPLAY    = 2 ;
	public final static int CASH_TAP_SLOT_COIN = 3 ;
	public final static int CASH_TAP_MAXNUM    = 4 ;
	
	public final static int TIME_EXPLAIN_POPUP = 100;
	
	public final static int ERROR_BUY_CHIP_THANKS     = 0 ;
	public final static int ERROR_MAXNUM = 1 ;
	
	public static int[] COSTUME_BUY_MONEY = {0  , 3900 , 4900 , 5900 , 6900 , 7900 };
	public static int[] COSTUME_COIN_MONEY = {0  , 3000 , 5000 , 7000 , 9000 , 12000 };
		 
	public final static int CASH_SLOT_COIN_MAX	  = 4 ;	
	
			
	public static int[] CASH_ITEM_PACK_MONEY  = {57000 , 57000 , 47500 , 28500   };
	public static int[] DIS_ITEM_PACK         = { 70   , 70    , 50    , 25      };
		
	public final static int[] CASH_ITEM_SPECIAL_MONEY  = {4400 , 3300 , 3300 , 27000   };		
	public static int[] DIS_ITEM_SPECIAL         = { 42   , 40   , 50   , 70   };
		
		
	public static int CASH_BOOSTER_PACK_MONEY  = 19900;
	public static int DIS_BOOST_PACK         = 32;
		
	public static int CASH_GAMEITEM_MAXNUM   = 2;
	/**
	 * Unit counts for the two buy rows. The game item, booster and replay tabs use these rows, and
	 * SetError uses them for the thank-you text, so the index must stay below
	 * CASH_GAMEITEM_MAXNUM.
	 */
	public static int[] CASH_GAMITEM_CNT   = { 10 , 30   }; 
	/**
	 * Indexed [itemKind][row], where itemKind comes from Applet.GetChiper(5). There are ten kinds,
	 * so itemKind must be 0..9; for example, kind 6 row 1 costs 4900.
	 */
	public static int[][] CASH_GAMEITEM_MONEY  = {	{ 1100 , 2500  },{ 1100 , 2500  },{ 1100 , 2500  },{ 1100 , 2500  },{ 1100 , 2500  },
													{ 1100 , 2500  },{ 2200 , 4900  },{ 2200 , 4900  },{ 1500 , 3500  },{ 3300  , 6900  } };
	
	/**
	 * Only three booster kinds exist, so a booster itemKind must be 0..2 or paint throws.
	 */
	public static int[][] CASH_BOOSTER_MONEY  = {	{ 2200 , 4900  }, 
													{ 2200 , 4900  },
													{ 2500 , 5500   } };
	
	/**
	 * Replay prices depend only on the row, not on an item kind.
	 */
	public static int[] CASH_REPLAY_ITEM_MONEY  = { 2200  , 4900  };
	
	
	/**
	 * Parallel to CASH_SLOT_COIN_MONEY, four rows matching CASH_SLOT_COIN_MAX; for example, row 2
	 * sells 15000 coins for 24000.
	 */
	public static int[] CASH_SLOT_COIN_CNT  = { 1000  , 5000 , 15000 , 41000  };
	public static int[] CASH_SLOT_COIN_MONEY = { 1900  , 8900 , 24000  , 59000  };
	public static int[] DIS_SLOT_COIN  = { 0   , 10  , 20   , 30  };
	
				
    public int specialBuy       ;
    public int specialBuyParam  ;
    /**
     * Set by CheckButton from the pressed button's param_2.
     */
    public int mSelect ;

	/**
	 * Countdown that update lowers by one per frame down to zero; SetCanvas and ChangeTab reset it
	 * to zero.
	 */
	public int tick_clickCash;
	public int clickedCashTab;		
	public int curSelectCash;
	public byte cashItemKind;
	public int tabSub;
	    										        
	/**
	 * paint draws nothing while this is false, and update clears it when the popup finishes.
	 */
	public boolean bFocus;
				
	/**
	 * tick is reset by every changeState. runState is 0 when idle, 1 for the short phase after a
	 * state change and 2 while a PushState target waits; runState_tick counts frames within that
	 * phase.
	 */
	int tick ;
    int state ;
    public int runState;
    public int runState_tick;
    public int pushState; 
	
	public int mError;
	public int touchParam;
			
	public myImage imgBoard;
	public myImage imgInner;
	public myImage imgNumberCnt;
	
	String messageStr;
	/**
	 * Indexed by error number; the ERROR_BUY_CHIP_THANKS entry is used as a String.format pattern
	 * with one string argument.
	 */
	public static String[] SKILL_ERROR_STR;
	
	public void init()
    {
    	StageInit();
	}
	
	public void StageInit()
	{
		mError = 0 ;
		bFocus = false;
				
	}
	
	
	/**
	 * Only code 16 in the message state has an effect: it copies the button's param_2 into mSelect
	 * and plays a sound. type_ref is always returned unchanged.
	 */
	public int CheckButton(int button_index,int type_ref)
	{		
		if(state== STATE_MESSAGE)
		{
			if(type_ref==16)
			{													
				mSelect = TouchScreen.mButton[button_index].param_2;		
				
				Sound.SetEf(1,0);			
				
			}						
		}
		return type_ref;
	}
	
		
	/**
	 * Clears every registered touch button, then registers the set for the current state.
	 * Positions use the same origin as paint (screen centre, lcd_ch-520), so hit boxes sit over
	 * the drawn rows. The last SetButton argument is the row index; for example, game-item row 1
	 * sits at y+620.
	 */
	public void TouchSetting(int yoff,int yoff_on)
	{		
		TouchScreen.initTouch();		
		if(state == STATE_SKILL)
		{			
			int x = Graph.lcd_cw ;
			int y = Graph.lcd_ch-520 ;
												
				
			if(clickedCashTab == CASH_TAP_GAMEITEM
			  ||clickedCashTab == CASH_TAP_BOOSTER
			  ||clickedCashTab == CASH_TAP_REPLAY )
			{						
				for(int i=0;i<CASH_GAMEITEM_MAXNUM;i++)
				{
					TouchScreen.mButton[TouchScreen.button_count++].SetButton
					(16, x+180,y+480+i*140,230,80,1,1,0,i);
				}
			}
			else if(clickedCashTab == CASH_TAP_SLOT_COIN )
			{			
				for(int i=0;i<CASH_SLOT_COIN_MAX;i++)
				{
					TouchScreen.mButton[TouchScreen.button_count++].SetButton
					(16, x+180,y+410+i*135,230,80,1,1,0,i);
				}
			}
										
			// Code 17 sits at the top-right close icon that paint draws at xi+310. Code 10 sits
			// below the rows, next to where the reward button is drawn at yi+930.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17,x+310,y+30,80,80,1,1,0,0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(10,x,y+935,180,80,1,1,0,0);
					
		}
		else if(state == STATE_ERROR)
		{
			TouchScreen.mButton[TouchScreen.button_count++].SetButton
			(17,Graph.lcd_cw,yoff,40,Graph.lcd_ch,1,1,0,0);	
		}	
		else if(state == STATE_MESSAGE)
		{
			TouchScreen.mButton[TouchScreen.button_count++].SetButton
			(16,Graph.lcd_cw-40,yoff,40,Graph.lcd_ch,1,1,0,0);	
			TouchScreen.mButton[TouchScreen.button_count++].SetButton
			(17,Graph.lcd_cw+40,yoff_on,40,Graph.lcd_ch,1,1,0,0);				
		}			
	}		
	/**
	 * Key 0 is ignored. Any other key skips the slide-in from START or ENTER, and the method
	 * returns true for every nonzero key, so the caller treats the input as consumed. In the error
	 * state only code 16 (with Ctrl) or 17 leaves, through PushState, so the return to STATE_SKILL
	 * waits for update's runState 2 countdown.
	 */
	public boolean inputProcess(int key)
	{
		if(key==0) return false;
		
		if(state == STATE_START
	    ||state==STATE_ENTER)
	    {
	    	changeState(STATE_SKILL);			
			return true;
		}
		
		if(state==STATE_ERROR)
		{				
			if(Applet.KeyPressCheck_Ctrl(16)
			||Applet.KeyPressCheck(17))
			{
				Applet.ChangeMoveTick(-5, 17);
				PushState(STATE_SKILL);
				return true;
			}
								
    		return true;
		}		
    	else if(state == STATE_SKILL)
    	{
    		if(Applet.KeyPressCheck(17))
        	{
    			Applet.ChangeMoveTick(-5, 17);
    			TouchScreen.DeleteClrBtn();
    			changeState(STATE_DISAPPEAR);
        		return true;
        	}
        	else if(Applet.KeyPressCheck(16)){
	        	// TouchScreen.paramStore is passed as the row index, which becomes curSelectCash
	        	// and the purchase index.
	        	ClickBtnIcon(clickedCashTab,TouchScreen.paramStore);
	        	return true;
    		}
    		else if(Applet.KeyPressCheck(10)){
	        	Applet.ChangeMoveTick(-5, 10,0,false);
	        	// The screen only changes when the ad control reports the reward button as
	        	// available; otherwise the press is consumed with no effect.
	        	if(Applet.netManager.adControl.CheckAvailRvBtn(1, 0, 0))
				{																			
					Sound.SetEf(1);
					Applet.changeNextScreenDirect(18,1,0,0);
					return true;
				}	        	
	        	return true;
    		}
    		return true;
    	}
		return true;
	}
	/**
	 * Returns true only when the popup has finished: after 15 ticks of DISAPPEAR (images freed) or
	 * at once in END, with bFocus cleared in both cases. Both counters advance before the state
	 * checks, so thresholds count this frame.
	 */
	public boolean update()
	{		
		tick++;
		runState_tick++;
		
		
		if(tick_clickCash>0) {
			tick_clickCash--;
		}
		
		// runState_tick>5 first holds on the sixth frame. In phase 2 this calls changeState, which
		// sets runState back to 1 and resets the counters, so the deferred change ends the wait.
		if(runState==1)
		{
			if(runState_tick>5)
			{
				runState=0;	
			}
		}
		else if(runState==2)
		{
			if(runState_tick>5)
			{
				changeState(pushState);
			}			
		}
		
		// If the touch list holds fewer than two buttons after tick 2 in STATE_SKILL, the buttons
		// are registered again.
		int btn_num=2;
		if(state == STATE_START
		 ||state == STATE_ENTER)
    	{				
    		if(tick > 15)
    		{
    			changeState(STATE_SKILL);    			
    		}
    		
    	}
		else if(state == STATE_SKILL)
    	{
			if(tick > 2
			&&TouchScreen.button_count<btn_num)
			{
				TouchSetting(0,0); 
			}
		}
		else if(state == STATE_DISAPPEAR)
    	{
    		if(tick > 15)
    		{
				Free();
				bFocus = false;    	
				return true;
    		}
    	}	
		else if(state == STATE_END)
    	{			
			bFocus = false;			
			return true;
    	}
		
		
		
		return false;
	}
	public void paint(int x,int y)
	{
		int activeCanvasId = Applet.getActiveCanvasId();
		
		if(!bFocus) return;
				
		int xi,yi;		
		xi = Graph.lcd_cw;
		yi = Graph.lcd_ch-520 ;
		int curveTick = 15;
		int move_tick=0;
			
		if(state == STATE_START
			||state == STATE_ENTER)
		{				
			// Slide-in (mode 1) and slide-out (mode 2) both run over curveTick=15 frames, matching
			// the 15-tick thresholds in update, and shift everything horizontally.
			move_tick = Applet.PopupMoveTick(75,curveTick, tick,1); 			
			xi+=move_tick;
		}				
		else if(state == STATE_DISAPPEAR)
		{					
			move_tick = Applet.PopupMoveTick(75,curveTick, tick,2); 			
			xi+=move_tick;
		}	
		
		
		// 바탕판
		Graph.DrawImage(imgBoard,xi,yi ,   
    			0, 0,0, 1,0,0,null);
	    			
		Graph.DrawImage(Applet.imgTitleBand,xi,yi+18 ,   
    			0, 0,0, 1,1,0,null);
			
				    							    							
		// These three tabs share one layout with two rows. itemKind selects the name, the icon and
		// the price row.
		if(clickedCashTab==CASH_TAP_GAMEITEM
		 ||clickedCashTab==CASH_TAP_BOOSTER
		 ||clickedCashTab==CASH_TAP_REPLAY)
		{			
			byte itemKind = Applet.GetChiper(5);
			int confirm_y; 
			
			if(clickedCashTab==CASH_TAP_GAMEITEM)
				Applet.tempString = ItemBox.ITEM_NAME_STR[itemKind] ;   	
			else if(clickedCashTab==CASH_TAP_BOOSTER)
				Applet.tempString = ItemBox.BOOSTER_NAME_STR[itemKind] ;   	
			else
				Applet.tempString = ItemBox.REPLAY_NAME ;   					
	    	
	    	Applet.tempString+=" "+LanguageGlobal.STR_SRC_WORD[10];
	    		    		
			confirm_y = yi+15;
			
			Applet.DrawOutlineString(xi,confirm_y,1,1,-2951L,Applet.color_titleBand_outline,
					Applet.tempString,3,5);		
			
			// 설명창
			Graph.DrawImage(imgInner,xi ,yi+250 ,   
    				3,0, 0,1,1,0,null);
    		Graph.DrawImage(imgInner,xi-7 ,yi+210 ,   
    				5,0, 0,1,1,0,null);
    		
			
			
			if(clickedCashTab==CASH_TAP_GAMEITEM)
			 {			 					
				Applet.tempString = ItemBox.ITEM_EXPLAIN_STR[itemKind] ; 
				Graph.DrawImage(Applet.imgItemSkill,xi-7 ,yi+210 ,   
		    				0, itemKind,0, 1,1,0,null);
				
			 }
			else if(clickedCashTab==CASH_TAP_BOOSTER)
			{
				Applet.tempString = ItemBox.BOOSTER_EXPLAIN_STR[itemKind] ; 
				Graph.DrawImage(Applet.imgItemStage,xi-7 ,yi+210 ,   
	    				0, itemKind,0, 1,1,0,null);
			}
			else
			{
				Applet.tempString = ItemBox.REPLAY_EXPLAIN ; 
				Graph.DrawImage(Applet.imgItemResult,xi-7 ,yi+210 ,   
	    				0, 0,0, 1,1,0,null);
			}
						
			
			Graph.SetColor(-12107979);
			// Text narrower than 600 px is drawn on one line. Longer text is wrapped into text
			// slot 2 and drawn from there, and the slot is then set back to 0 so later text calls
			// use the default slot.
			if(ClbTextData.GetStringWidth(Applet.tempString)<600)
			{
				Graph.DRAWSTRING(
						xi,yi+300, 1 , 1,
						Applet.tempString);
			}
			else
			{
				ClbTextData.SetTextIndex(2);
				ClbTextData.WordWrapingPage(Applet.tempString, 600, 100, cons.TEXT_GAP_NORMAL, 2);					
				ClbTextData.DrawCurPageText(xi,yi+290,  1, 1,cons.TEXT_GAP_NORMAL,-1);
				ClbTextData.SetTextIndex(0);
			}			
			
			
			for(int i=0;i<CASH_GAMEITEM_MAXNUM;i++)
			{
				// Rows start at 480 and are 140 apart, the same spacing TouchSetting uses for the
				// hit boxes.
				int btn_y = 480+i*140;
    			
    			Graph.DrawImage(imgInner,xi ,yi+btn_y ,   
    					0,0, 0,1,1,0,null);
    			Graph.DrawImage(imgInner,xi-240 ,yi+btn_y ,   
    					5,0, 0,1,1,0,null);
    					
    			if(clickedCashTab==CASH_TAP_GAMEITEM)
    			{
    				Graph.DrawImage(Applet.imgItemSkill,xi-240 ,yi+btn_y ,   
        					0, itemKind,0, 1,1,0,null);	    					
    			}
    			else if(clickedCashTab==CASH_TAP_BOOSTER)
    			{
    				Graph.DrawImage(Applet.imgItemStage,xi-240 ,yi+btn_y ,   
        					0, itemKind,0, 1,1,0,null); 
    			}
    			else
    			{
    				Graph.DrawImage(Applet.imgItemResult,xi-240 ,yi+btn_y ,   
        					0, 0,0, 1,1,0,null); 
    			}
    			
    			
    			// 수량
    			Graph.DrawImage(imgNumberCnt,xi-140,yi+btn_y ,  
						10,0, 0,2,1,0,null);
				
				Applet.DrawNumberDotSplit(CASH_GAMITEM_CNT[i],xi-145,yi+btn_y,0,
						   1,65535,-2,imgNumberCnt,13);
				
    			// Buy 
    			if(Applet.move_tick < 0
	    		&&Applet.moveValue==16
	    		&&Applet.moveParam==i)
	    			btn_y+=Applet.move_tick*2;
					
				Graph.DrawImage(imgInner,xi+180,yi+btn_y ,   
        				2,0, 0,1,1,0,null); 
								
				// Game items and boosters index their price by [itemKind][row]; replays index by
				// row alone.
				long price;
				if(clickedCashTab==CASH_TAP_GAMEITEM)
				{
					price = CASH_GAMEITEM_MONEY[itemKind][i]; 
				}
				else if(clickedCashTab==CASH_TAP_BOOSTER){
					price = CASH_BOOSTER_MONEY[itemKind][i]; 
				}
				else{
					price = CASH_REPLAY_ITEM_MONEY[i]; 
				}
	
				
				Applet.DrawNumberDotSplit(price,xi+182,yi+btn_y,1,
						1,65535,-1,Applet.imgNumber_Money,13);
					
			}			
			
		}
		else if(clickedCashTab==CASH_TAP_SLOT_COIN)
		{			
			// Slot coins use four rows starting at 410, 135 apart, matching TouchSetting.
			int confirm_y; 						
														
			if(clickedCashTab==CASH_TAP_SLOT_COIN)
			{				
				Applet.tempString = LanguageGlobal.STR_SRC_WORD[3];																	
			}			        		    
			else
			{
				Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[37];
			}			
	    	Applet.tempString+=" "+LanguageGlobal.STR_SRC_WORD[10];
	    	
	    	
			confirm_y = yi+15;
			Applet.DrawOutlineString(xi,confirm_y,1,1,-2951L,Applet.color_titleBand_outline,
					Applet.tempString,3,5);
			
			
			// 설명
			Graph.DrawImage(imgInner,xi ,yi+220 ,   
    				3,0, 0,1,1,0,null);
    		Graph.DrawImage(imgInner,xi-7 ,yi+180 ,   
    				5,0, 0,1,1,0,null);
						
			if(clickedCashTab==CASH_TAP_SLOT_COIN)
			{				
				Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[39];																			
			}					     		    
			else
			{
				Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[38];
			}	
			Graph.DrawImage(Applet.imgIconPlusShop,xi-7 ,yi+180 ,   
    				0,1, 0,1,1,0,null);
						
			
			Graph.SetColor(-12107979);
			if(ClbTextData.GetStringWidth(Applet.tempString)<600)
			{
				Graph.DRAWSTRING(
						xi,yi+270, 1 , 1,
						Applet.tempString);
			}
			else
			{
				ClbTextData.SetTextIndex(2);
				ClbTextData.WordWrapingPage(Applet.tempString, 600, 100, cons.TEXT_GAP_NORMAL, 2);					
				ClbTextData.DrawCurPageText(xi,yi+260,  1, 1,cons.TEXT_GAP_NORMAL,-1);
				ClbTextData.SetTextIndex(0);
			}			
			
			
			for(int i=0;i<CASH_SLOT_COIN_MAX;i++)
			{
				int btn_y = 410+i*135;
    			
    			Graph.DrawImage(imgInner,xi ,yi+btn_y ,   
    					0,0, 0,1,1,0,null);
    			Graph.DrawImage(imgInner,xi-240 ,yi+btn_y ,   
    					5,0, 0,1,1,0,null);
    					
    			Graph.DrawImage(Applet.imgIconPlusShop,xi-240 ,yi+btn_y ,   
        					0,1, 0,1,1,0,null);
    			
    			
    			// 수량
    			Graph.DrawImage(imgNumberCnt,xi-150,yi+btn_y ,  
						10,0, 0,2,1,0,null);
				
				Applet.DrawNumberDotSplit(CASH_SLOT_COIN_CNT[i],xi-160,yi+btn_y,0,
						                  1,65535,-2,imgNumberCnt,13);
				
    			if(Applet.move_tick < 0
    			&&Applet.moveValue==16
    			&&Applet.moveParam==i)
        			btn_y+=Applet.move_tick*2;
					
				
				Graph.DrawImage(imgInner,xi+180,yi+btn_y ,   
        				2,0, 0,1,1,0,null); 
								
				long price = CASH_SLOT_COIN_MONEY[i];
												
				Applet.DrawNumberDotSplit(price,xi+182,yi+btn_y,1,
						1,65535,-1,Applet.imgNumber_Money,13);
			}						
		
			// Shows the hero's current coin balance beside the heading.
			if(clickedCashTab==CASH_TAP_SLOT_COIN)
			{				
				Applet.DrawRoundTextRectHorz(xi-210, yi+160,180, 1, 1, null);
				Graph.DrawImage(Applet.imgIconShopSm,xi-270,yi+159, (0), (1), (0), (1), (1),0,null);
				
				
				Applet.DrawNumberDotSplit(CharacterManager.defaultHeroData.GetCoinCnt(),xi-260,yi+159,
						0,1,65535,-2,Applet.imgNumber_chip_middle,14);
			}
			
		}
						
		// Reward Btn
		if(Applet.netManager.adControl.CheckAvailRvBtn(1, 0, 0))
		{
			// Button code 10 is passed only when the active canvas id is 9; otherwise -1 is
			// passed.
			Applet.netManager.adControl.DrawRvBtn(xi,yi+930,activeCanvasId==9?10:-1,0,0,0,null);
		}
		
		
		// 닫기 버튼
    	if(state==STATE_ERROR
    	||state==STATE_MESSAGE)
		{
			DrawPopupMessage();										
		}
		else
		{
			Applet.DrawImageScaleByMoveTick(Applet.imgBtnClose, 
					xi+310, yi+20, 
	    			0, 0,0, 1,1,0,null,
	    			17,0,0,0);
		}
		
		
	}
	
	/**
	 * Returns the current time plus 60000 ms.
	 */
	public long FreeChargingTime(){
		return ClbUtil.CurrentTimeMs()+60000L;
	}
	
	public boolean FreeChargingApply(){
		return true;
	}
	
	public int FreeChargingCnt(){
		return 1;
	}
	
	/**
	 * Always returns true, so ClickBtnIcon never rejects a row.
	 */
	public boolean CheckItemIndex(int mMap,int mStage)
	{
		return true;
	}
	
	public boolean LoadData()
	{
		return true;
	}
	
	public boolean SaveData()
	{
		return true;
	}
	
	public void ItemInitialize()
	{
		
	}
	
	public boolean TouchClick(int x,int y)
	{
		return true;
	}
	
	/**
	 * Reads the line count from text slot 1, which SetError filled. runState gives a divisor that
	 * scales the popup height, so with runState 2 at runState_tick 3 the height is
	 * (confirm_h+30)/3. The divisor is clamped to at least 1 to avoid dividing by zero, and the
	 * text is drawn only when it reaches 1, which is full size.
	 */
	public void DrawPopupMessage()
	{
		int off_y = 0;	
		int confirm_h = 0;
		
		ClbTextData.SetTextIndex(1);
   		confirm_h = ClbTextData.GetParsingTextTotalLine()*cons.TEXT_GAP_NORMAL;
    		
		int tick = 0;
		if(runState==1)
		{
			tick = 5 - (runState_tick>5?
					                     5:this.tick);
		}
		else if(runState==2)
		{
			tick = runState_tick;
		}
		
		
		if(tick<=0) tick = 1;
		
		final int CON = 10;		
		PixelOp.set(Applet.gPixelOp,1,60,0xFF000000L - 0x100000000L);
		
		Graph.FillRect_Ex(0,0,Graph.lcd_w,Graph.lcd_h ,0,0,0,Applet.gPixelOp);
		
		int img_base;
		// The error state uses image base 0 and the message state uses CON (10).
		if(state==STATE_ERROR)
		{
			img_base=0;
		}
		else
		{
			img_base=CON;
		}
		Applet.DrawPopupWarn(Graph.lcd_cw,Graph.lcd_ch,
    				600,(confirm_h+30)/tick,
    				1,1,img_base,8,220,null);
				
		if(tick<=1)
		{
			Graph.SetColor(-16777216);									
			ClbTextData.DrawCurPageText(Graph.lcd_cw,Graph.lcd_ch-(confirm_h>>1)+off_y+25,
					   1,1,cons.TEXT_GAP_NORMAL,-1);
		}
		ClbTextData.SetTextIndex(0);	
		
	}
	
	
	
	/**
	 * Switches to the error state and builds the text. Any number other than ERROR_BUY_CHIP_THANKS
	 * takes SKILL_ERROR_STR directly. The thanks case formats "name count word" into the pattern,
	 * with paramStore as the row and paramStore1 as the item kind; for example, slot coin row 1
	 * inserts 5000. The text is wrapped at width 400 into slot 1, which DrawPopupMessage later
	 * reads.
	 */
	public void SetError(int numberCur,int type,int paramStore,int paramStore1)
	{
		int off_y = 0;
		Sound.SetEf(12,0);		
		changeState(STATE_ERROR);    	
		mError = numberCur;
		
		if(numberCur !=ERROR_BUY_CHIP_THANKS){
			messageStr = SKILL_ERROR_STR[numberCur];
			Sound.SetEf(3,0);
		}
		else
		{			
			if(type==CASH_TAP_GAMEITEM)
			{
				Applet.tempString = ItemBox.ITEM_NAME_STR[paramStore1]+" "+ CASH_GAMITEM_CNT[paramStore]+LanguageGlobal.STR_SRC_WORD[8];
				messageStr =  String.format(SKILL_ERROR_STR[numberCur],Applet.tempString);
			}
			else if(type== CASH_TAP_BOOSTER)
			{
				Applet.tempString = ItemBox.BOOSTER_NAME_STR[paramStore1]+" "+ CASH_GAMITEM_CNT[paramStore]+LanguageGlobal.STR_SRC_WORD[8];
				messageStr =  String.format(SKILL_ERROR_STR[numberCur],Applet.tempString);
			}
			else if(type== CASH_TAP_REPLAY)
			{
				Applet.tempString = ItemBox.REPLAY_NAME+" "+ CASH_GAMITEM_CNT[paramStore]+LanguageGlobal.STR_SRC_WORD[8];
				messageStr =  String.format(SKILL_ERROR_STR[numberCur],Applet.tempString);					
			}
			else if(type== CASH_TAP_SLOT_COIN)
			{
				Applet.tempString = LanguageGlobal.STR_SRC_WORD[3]+" "+ CASH_SLOT_COIN_CNT[paramStore]+LanguageGlobal.STR_SRC_WORD[8];
				messageStr =  String.format(SKILL_ERROR_STR[numberCur],Applet.tempString);					
			}
			Sound.SetEf(26);
		}
		
		
		
		ClbTextData.SetTextIndex(1);
		ClbTextData.WordWrapingPage( messageStr, 400, 200,cons.TEXT_GAP_NORMAL, 1);
		int confirm_h = ClbTextData.GetParsingTextTotalLine()*cons.TEXT_GAP_NORMAL
					   +60;
    			
		// Places the single dismiss button half the text height below the screen centre.
		int confirm_y = Graph.lcd_ch+(confirm_h>>1);
		
		// Clears the list buttons so that only the dismiss button responds while the message is
		// shown.
		TouchScreen.initTouch();
		TouchScreen.mButton[TouchScreen.button_count++].SetButton
					(17,Graph.lcd_cw,confirm_y+off_y,120,120,1,1,0,0);
		ClbTextData.SetTextIndex(0);
	}
	
	
	public void ChangeRunState(int param){
		
		runState = param;
		// Restarting runState_tick makes the countdown in update begin again for the new phase.
		runState_tick=0;
	}
	
	/**
	 * Defers the state change until update has counted more than five frames.
	 */
	public void PushState(int param){
		
		pushState = param;
		ChangeRunState(2);
	}
	
	/**
	 * Resets tick and starts the runState 1 phase before the per-state work runs. END frees the
	 * images, START loads them, and SKILL registers the list buttons.
	 */
	public void changeState(int param)
	{
				
		tick = 0;
		state = param;		
		ChangeRunState(1);
		
		switch(state)
		{
			case STATE_END:
				Free();    				
				break;
	    	case STATE_MESSAGE:
	    	
	    		break;	
	    	case STATE_START:
	    		tick = 0;
	    		Load();
	    		break;
	    	case STATE_SKILL:
	    		TouchSetting(0,0);
	    		break;
	    	case STATE_ENTER:
	    		tick = 0;
	    		break;
	    		
    		default:
    	}
	}
	
	/**
	 * The three images are created together and Free nulls all three, so checking imgBoard alone
	 * stops repeated STARTs from loading twice.
	 */
	public void Load()
	{
		if(imgBoard==null){			
			imgBoard = ClbLoader.CreateImage(1206, 0, 0);
			imgInner = ClbLoader.CreateImage(1207, 0, 0);
			imgNumberCnt = ClbLoader.CreateImage(4205, 0, 0);
			ClbUtil.SystemGC();
		}
	}
	
	/**
	 * Frees and nulls the images so the next Load creates them again.
	 */
	public void Free()
	{
		mError = 0 ;
		tick = 0;			
	
		cons.SAFE_DELETE_IMAGE(imgBoard); imgBoard = null;
		cons.SAFE_DELETE_IMAGE(imgInner); imgInner = null;
		cons.SAFE_DELETE_IMAGE(imgNumberCnt); imgNumberCnt = null;
		
		ClbUtil.SystemGC();
	}
	
	/**
	 * Entry point: resets the selection, makes the popup visible, sets the tab, then starts the
	 * slide-in, which also loads the images.
	 */
	public void SetCanvas(int tab)
	{
		curSelectCash = 0;
		clickedCashTab = tab;
		tick_clickCash= 0;
		bFocus = true;
		
		ChangeTab(tab);
		changeState(STATE_START);
       	
	}
	
	public void ChangeTab(int sel)
	{
		clickedCashTab = sel;
		tick_clickCash = 0 ;			
		TouchSetting(0,0); 
	}	
	
	/**
	 * Starts the press animation for code 16 on this row, records the row in curSelectCash and
	 * sends the purchase right away.
	 */
	public boolean ClickBtnIcon(int type,int index)
	{
 	 	
	 	if(!CheckItemIndex(type,index)) return false;

		Applet.ChangeMoveTick(-5, 16,index);
		curSelectCash = index;   		
		BuyLink();         		
		return true;
	}
	
	/**
	 * Maps the tab to a page id (game item 2, booster 1, replay 3, slot coin 6). Any other tab
	 * keeps -1 and sends nothing. chapter is the same GetChiper(5) value paint uses as itemKind,
	 * and payCount is set to zero before the request is sent.
	 */
	public boolean BuyLink()
	{				
		byte chapter = Applet.GetChiper(5); 
		int pageId = -1;	
		
		// 서버와 처리.		
		if(clickedCashTab== CASH_TAP_GAMEITEM )
		{				
			pageId = 2;
		}
		else if(clickedCashTab== CASH_TAP_BOOSTER)
		{
			pageId = 1;
		}		
		else if(clickedCashTab== CASH_TAP_REPLAY)
		{
			pageId = 3;
		}
		else if(clickedCashTab== CASH_TAP_SLOT_COIN)
		{
			pageId = 6;
		}
														   					
		if(pageId >=0)
		{						
	   		Applet.gameNet.payCount = 0;
			Applet.gameNet.BuyLink(pageId,curSelectCash,chapter);
		}	
		
		
				
		return true;
	}
}
