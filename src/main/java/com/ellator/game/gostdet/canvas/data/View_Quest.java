/*
 * Shows a sliding quest popup with three tabs: daily quests, step quests and a scrollable list of
 * nine works. The caller runs init, then Update and Paint each frame and InputKey on key events;
 * Update returns 1 once the closing slide ends. ChangeState resets tick, and that one counter
 * drives the 15-tick slide-in and slide-out, the START to RUN switch and the 5-tick input guard.
 * TouchSetting registers drag area 1, whose vertical drag offset scrolls the step and works lists
 * drawn inside the clip that Paint sets.
 */
package com.ellator.game.gostdet.canvas.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.data.GameWorks;
import com.ellator.game.gostdet.game.LanguageGlobal;
import com.ellator.game.gostdet.game.gostop.DayQuest;
import com.ellator.game.gostdet.game.gostop.StepQuest;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

public class View_Quest {
	/**
	 * Update moves START to RUN and ends END after more than 15 ticks; input is handled only in
	 * RUN.
	 */
	static final public int STATE_START 		= 0;
	static final public int STATE_RUN			= 0x01;
	static final public int STATE_END			= 0x02;

	/**
	 * A tab value is also the param of its tab button and the index of its label in STR_SRC_QUEST.
	 */
	static final public int TAB_DAY_QUEST 	= 0;
	static final public int TAB_STEP_QUEST 	= 1;
	static final public int TAB_ARCHIEVE 	= 2;
	static final public int TAB_MAXNUM		= 3;

	public int state;
	public int tick;	
	
	public int tab;
	public int runState;
	
	/**
	 * Height of one step block in the list; it is also used to work out the scroll limit in
	 * TouchSetting.
	 */
	public int list_step_contents_height;
	public int list_step_start_y;
	
	public int list_work_contents_height;
	public int list_work_start_y;
	
	/**
	 * A non-zero stored position replaces the live drag offset when the lists are drawn; init sets
	 * both to 0.
	 */
	public int store_step_list_pos_y;
	public int store_work_list_pos_y;
	
	public myImage imgInner;
	
	public void init()
	{
		// An out-of-range tab, for example 3, falls back to the daily tab.
		if(tab < 0 || tab >= TAB_MAXNUM)
			tab = 0;

		ChangeTab(tab);

		ChangeState(STATE_START);
	
		Applet.works.init();
		
		list_step_contents_height = 465;
		list_step_start_y =  Graph.lcd_ch - 420;
		
		list_work_contents_height = 250;
		list_work_start_y =  Graph.lcd_ch - 290;

		store_step_list_pos_y = 0;
		store_work_list_pos_y = 0;
	}
	
	/**
	 * imgInner is created only while it is null, so repeated START states reuse the loaded image.
	 */
	public void Load()
	{
		if(imgInner == null)
		{
			imgInner = ClbLoader.CreateImage(605, 0, 0);
			ClbUtil.SystemGC();
		}
	}
	
	public void Free()
	{
		// Setting the field to null after deleting lets Load create the image again the next time
		// the popup opens.
		cons.SAFE_DELETE_IMAGE(imgInner);
		imgInner = null;	
		ClbUtil.SystemGC();
	}
	
	public void ChangeTab(int _tab)
	{
		tab = _tab;
		TouchSetting(0, 0);
	}
	
	/**
	 * Rebuilds all touch input. It adds three tab buttons with id 12 and param j, centred at
	 * lcd_cw-200, lcd_cw and lcd_cw+200, then the close button and drag area 1, which matches the
	 * clip rectangle in Paint. The bottom button with id 13 is added last.
	 */
	public void TouchSetting(int state, int param)
	{
		TouchScreen.initTouch();

		for(int j = 0; j < TAB_MAXNUM; j++)
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(12, Graph.lcd_cw - 200 + (j * 200), Graph.lcd_ch - 540 + 100, 200, 70, 1, 2, 0, j);
				
		TouchScreen.SetButton_Clr(Graph.lcd_cw + 260, Graph.lcd_ch + 470);

		TouchScreen.mTouchArea[1].SetTouchDragArea(1, Graph.lcd_cw, Graph.lcd_ch - 540 + 110, 630, 834, 1, 0, 0, 0);
		TouchScreen.dragTime = 50;
		TouchScreen.touchArea_count = 2;
		
		
		switch(tab){
		case TAB_DAY_QUEST:
			break;
		case TAB_STEP_QUEST:
		{
			int level = Applet.stepQuest.GetStepLevel();
			// The list starts scrolled to its lowest limit so the current step is in view. For
			// example, level 3 gives -(2*465+150) = -1080 as both the limit and the starting drag.
			if(level > 0)
			{
				TouchScreen.mTouchArea[1].minmax_height.x = -((level - 1) * list_step_contents_height + 150);
				TouchScreen.mTouchArea[1].minmax_height.y = 0;
				TouchScreen.mTouchArea[1].curDrag.y = (TouchScreen.mTouchArea[1].touchDragMove.y = TouchScreen.mTouchArea[1].minmax_height.x);
			}
			break;
		}
		default:
		{
			// The works tab (the default case) gets a fixed scroll range of -1700 to 0.
			TouchScreen.mTouchArea[1].minmax_height.x = -1700;
			TouchScreen.mTouchArea[1].minmax_height.y = 0;
			break;
		}
		}

		TouchScreen.mButton[TouchScreen.button_count++].SetButton(13, Graph.lcd_cw, Graph.lcd_ch - 540 + 1010, 280, 70, 1, 1, 0, 0);
	}
	
	public boolean TouchClick(int x, int y)
	{
		int value = TouchScreen.touchArea_value;
		switch(value)
		{
		}
		return false;
	}
	
	
	public void InputKey(int keyCode)
	{
		// Returns before KeyPressReset, both for key code 0 and during the first 5 ticks after a
		// state change.
		if(keyCode == 0)
			return;
		if(tick < 5)
			return;
		
		if(state == STATE_RUN)
		{
			// Key 17 is the close button. It removes that button, starts the END slide and plays a
			// sound.
			if(Applet.KeyPressCheck(17))
			{
				TouchScreen.DeleteClrBtn();
				ChangeState(STATE_END);
				Sound.SetEf(0, 0);
			}
			else if(Applet.KeyPressCheck(12))
			{				
				// paramStore holds the param of the pressed tab button. Pressing the tab that is
				// already open does nothing, so its scroll position is kept.
				if(tab != TouchScreen.paramStore)
				{
					// 여기서 누른 버튼 값과 현재 탭값을 비교한다.
					Applet.ChangeMoveTick(-5, 12, TouchScreen.paramStore, true);
					ChangeTab(TouchScreen.paramStore);
				}
			}
			else if(Applet.KeyPressCheck(13))
			{
				// The action follows the label Paint draws on the bottom button: works request on
				// the works tab, friend ranking on the others.
				if(tab == TAB_ARCHIEVE)
				{
					Applet.ChangeMoveTick(-5, 13);
					Applet.RequestWorks();
				}
				else
				{
					Applet.ChangeMoveTick(-5, 13);
					Applet.RequestFriendRank();
				}
			}
		}
		Applet.KeyPressReset();
	}
	
	public int Update()
	{
		tick++;
		
		switch(state)
		{
		case STATE_START:
			if(tick > 15)
			{
				ChangeState(STATE_RUN);
			}
			break;
		case STATE_END:
			if(tick > 15)
			{
				Free();
				// Frees the image before returning 1, so Load must run again before the next
				// Paint.
				return 1;
			}
			break;
		}
		return 0;
	}
		
	public void ChangeState(int _state)
	{
		state = _state;
		// Resetting tick restarts both the slide animation and the 5-tick input guard in InputKey.
		tick = 0;
		
		switch(state)
		{
		case STATE_START:
			Load();
			break;
		case STATE_RUN:
			Applet.TouchSetting(0, 0);
			break;
		}
	}
	
	public void Paint()
	{
		int x = Graph.lcd_cw;
		int y = Graph.lcd_ch - 540;
		int move_x = 0;
		switch(state)
		{
		case STATE_START:
			// During START and END the whole popup is shifted by PopupMoveTick's offset to slide
			// in or out. In RUN it stays centred.
			move_x = Applet.PopupMoveTick(75, 15, tick, 1);
			x += move_x;
			break;
		case STATE_END:
			move_x = Applet.PopupMoveTick(75, 15, tick, 2);
			x += move_x;
			break;
		}
		
		
		Applet.DrawWoodCommonPopup(x, y, 1070, 1, 0, 1);
		
		// Inactive tabs are drawn first with frames 3+i. The active tab is drawn last with frame 6
		// and its label 5 pixels higher, so it lies on top.
		for(int i = 0; i < TAB_MAXNUM; i++)
		{
			if(i != tab)
			{
				Graph.DrawImage(imgInner, x - 200 + (i * 200), y + 100, 3+i, 0, 0, 1, 2, 0, null);
				Applet.DrawOutlineString(x - 200 + (i * 200), y + 75, 1, 1, -1, 0xff621e08,  LanguageGlobal.STR_SRC_QUEST[i], 1, 4);
			}
		}
		Graph.DrawImage(imgInner, x - 200 + (tab * 200), y + 100, 6, 0, 0, 1, 2, 0, null);
		Applet.DrawOutlineString(x - 200 + (tab * 200), y + 70, 1, 1, -1, 0xff621e08,  LanguageGlobal.STR_SRC_QUEST[tab], 1, 4);
		
		// Clips list drawing to the same 630 by 834 rectangle as drag area 1.
		Graph.SetClip(x, y + 110, 630, 834, 1, 0);
		
		switch(tab){
		case TAB_DAY_QUEST:	
			DrawDayQuest(x, y);
			break;
		case TAB_STEP_QUEST:	
			DrawStepQuest(x, y);
			break;
		default:				
			DrawWorks(x, y);
			break;
		}
		
		Graph.ResetClip();
		
		if(tab == TAB_ARCHIEVE)
			Applet.DrawBtnCommString(x, y + 1010, 0, "업적점수", 13, 0, Applet.moveParam);
		else
			Applet.DrawBtnCommString(x, y + 1010, 0, "랭킹보기", 13, 0, Applet.moveParam);
		
	}	
	
	
public void DrawDayQuest(int x, int y)
{	
	
	Applet.DrawRoundTextRectHorz(x, y + 494 + 250, 280, 1, 1, null);

	// Hour is 23 minus time field 3 and min is 60 minus time field 4. For example, fields 22 and
	// 15 give 1 and 45. When hour is 0 only the minute part is shown.
	int hour =23 - ClbUtil.GetCurrentDayTime(3) ;
	int min = 60 - ClbUtil.GetCurrentDayTime(4);
	Applet.tempString = "$w" + LanguageGlobal.STR_SRC_ETC_2[28]+": $y";
			
	if(hour > 0)
	{
		Applet.tempString += hour;
		Applet.tempString += LanguageGlobal.STR_SRC_WORD[16];
	}

	Applet.tempString += min;
	Applet.tempString += LanguageGlobal.STR_SRC_WORD[17];
	
	ClbTextData.DrawString(Applet.tempString, x, y + 496 + 250 , 1, 1, 0, 0xFFFFFFFF, 0);
	
	Applet.DrawRoundTextRectHorz(x, y + 542 + 260, 500, 1, 1, null);
	Applet.DrawOutlineString(x , y + 546 + 260, 1, 1, -1, 0xff000000, "자정 0시에 초기화되고 다시 셋팅됩니다", 1, 3);
	
	Graph.DrawImage(imgInner, x, y+150, 0, 0, 0, 1, 0, 0, null);
	PixelOp.set(Applet.gPixelOp, 1, 150, 0xff000000);
	Applet.DrawRoundTextRectHorz(x, y+190, 500, 1, 1, Applet.gPixelOp);
	
	// Each of the three daily slots takes a row 120 pixels apart, starting at y+280 for slot 0.
	for(int i = 0; i < 3; i++)
	{
		int str_y =  y + 120 * (i+2) + 40;
		byte kind =Applet.dayQuest.quest[i].GetKind();

		// Eight kinds per level. For example, kind 2 at level 1 gives index 10, which reads goal
		// dayQuest_goal[10] and rewards dayQuest_comp[30..32]. Indexes past the goal table skip
		// the slot.
		int quest_index = kind + Applet.dayQuest.quest[i].GetLevel() * 8;
		if(quest_index >= DayQuest.dayQuest_goal.length)
			continue;
		
		int quest_goal = DayQuest.dayQuest_goal[quest_index];
		int quest_cur = Applet.dayQuest.quest[i].GetCurCnt();

		Applet.DrawCompensationIcon(x - 85 - 88, str_y + 2,
				DayQuest.dayQuest_comp[quest_index*3 + 0],
				DayQuest.dayQuest_comp[quest_index*3 + 1],
				DayQuest.dayQuest_comp[quest_index*3 + 2]);
		
		if(Applet.dayQuest.quest[i].GetSuccess() > 0)
		{
			Graph.DrawImage(Applet.imgFinishIcon, x - 238, str_y - 22, 0, 0, 0, 1, 1, 0, null);
		}

		// The gauge is drawn only once there is some progress.
		if(quest_cur > 0)
		{
			Applet.Draw3DivGageBar(x - 85, str_y + 23, imgInner, 2, quest_cur, quest_goal, 313, 5, 5, 5);
		}

		Applet.tempString = String.format(CharacterManager.QUEST_MISSION[kind], (quest_goal));
		Applet.tempString += " $s"+String.format(LanguageGlobal.STR_SRC_QUEST[4], quest_cur, quest_goal);
		ClbTextData.BeginOutlineText(0, 0xFF000000, 2);
		Graph.SetColor(0xFFFFFFFF);
		ClbTextData.DrawString(Applet.tempString, x + 70, str_y - 20, 1, 1, 0, 0xFFFFFFFF, 0);
		ClbTextData.EndOutlineText();
	}			
}

/**
 * Draws step blocks from 0 up to the current level, each list_step_contents_height apart. Earlier
 * steps show every slot as finished with cur equal to goal. The current step shows live progress
 * from stepQuest.quest[j], and the loop breaks right after it, so later steps are never drawn.
 */
public void DrawStepQuest(int x, int y)
{
	int level = Applet.stepQuest.GetStepLevel();
	
	int start_y = list_step_start_y;
	
	// The live drag offset is used unless a stored position is non-zero.
	if(store_step_list_pos_y == 0)
		start_y += TouchScreen.mTouchArea[1].touchDragMove.y;
	else
		start_y += store_step_list_pos_y;
	
	for(int i = 0; i < 10; i ++)
	{
		Graph.DrawImage(imgInner, x, start_y, 0, 0, 0, 1, 0, 0, null);
		
		Graph.DrawImage(imgInner, x-140,  start_y + 40, 1, 0, 0, 1, 1, 0, null);
		
		Applet.tempString = String.format(LanguageGlobal.STR_SRC_QUEST[5], i + 1);
		Applet.DrawOutlineString(x - 140, start_y + 40, 1, 1, -1, 0xff000000, Applet.tempString, 1);
		
		// completed steps are drawn as fully achieved
		if(i < level)
		{
			for(int j = 0; j < 3; j++)//slot 값.. 
			{
				// Slot rows sit 130, 250 and 370 pixels below the block top.
				int str_y =  start_y + 130 + j * 120;
				
				byte kind =StepQuest.stepQuest_kind[i][j];
				int quest_goal = StepQuest.stepQuest_goal[i][j];
				int quest_cur = quest_goal;
				
				Applet.DrawCompensationIcon(x - 85 -88, str_y + 2,
						StepQuest.stepQuest_comp[i][j * 3 + 0],
						StepQuest.stepQuest_comp[i][j * 3 + 1],
						StepQuest.stepQuest_comp[i][j * 3 + 2]);
				
				
				Graph.DrawImage(Applet.imgFinishIcon, x - 238, str_y - 22, 0, 0, 0, 1, 1, 0, null);
				
				Applet.Draw3DivGageBar(x - 85, str_y + 23, imgInner, 2, quest_cur, quest_goal, 313, 5, 5, 5);
				
				Applet.tempString = String.format(CharacterManager.QUEST_MISSION[kind], quest_goal);
				
				Applet.DrawOutlineString(x + 70, str_y - 20, 1, 1, -1, 0xFF000000,   Applet.tempString, 1);
			}
		}
		else if(i == level)
		{
			for(int j = 0; j < 3; j++)//slot 값.. 
			{
				int str_y =  start_y + 130 + j * 120;
				
				byte kind = StepQuest.stepQuest_kind[i][j];
				int quest_cur =  Applet.stepQuest.quest[j].GetCurCnt();
				int quest_goal = StepQuest.stepQuest_goal[i][j];
				
				Applet.DrawCompensationIcon(x - 85 -88, str_y + 2,
						StepQuest.stepQuest_comp[i][j * 3 + 0],
						StepQuest.stepQuest_comp[i][j * 3 + 1],
						StepQuest.stepQuest_comp[i][j * 3 + 2]);
				
				if(Applet.stepQuest.quest[j].GetSuccess() > 0)
				{
					Graph.DrawImage(Applet.imgFinishIcon, x - 238, str_y - 22, 0, 0, 0, 1, 1, 0, null);
				}
				if(quest_cur > 0)
				{
					Applet.Draw3DivGageBar(x - 85, str_y + 23, imgInner, 2, quest_cur, quest_goal, 313, 5, 5, 5);
				}
				
				Applet.tempString = String.format(CharacterManager.QUEST_MISSION[kind], quest_goal);
				Applet.tempString += " $s"+String.format(LanguageGlobal.STR_SRC_QUEST[4], quest_cur, quest_goal);
				ClbTextData.BeginOutlineText(0, 0xFF000000, 2);
				Graph.SetColor(0xFFFFFFFF);
				ClbTextData.DrawString(Applet.tempString, x + 70, str_y - 20, 1, 1, 0, 0xFFFFFFFF, 0);
				ClbTextData.EndOutlineText();
			}
			break;
		}
		
		start_y += list_step_contents_height;
	}
}

/**
 * Draws nine work entries, list_work_contents_height apart. Each bar is scaled to the entry's
 * third threshold, with three threshold markers and reward icons along it.
 */
public void DrawWorks(int x, int y)
{
	int bar_image_width = myImage.getWidth_Image(Applet.imgCommGage, 0);
	int bar_image_height = myImage.getHeight_Image(Applet.imgCommGage, 0);
	
	// gPixelOp_2 dims the reward icons for thresholds the work has not reached yet.
	PixelOp.set(Applet.gPixelOp_2, 0x06, Graph.ALPHA_MAX, 0xff000000);
	
	
	int start_y = list_work_start_y;
	
	if(store_work_list_pos_y == 0)
		start_y += TouchScreen.mTouchArea[1].touchDragMove.y;
	else
		start_y += store_work_list_pos_y;
	

	for(int i = 0; i < 9; i ++)
	{
		Applet.DrawWoodCommonListBar(x, start_y, list_work_contents_height - 10, 1, 1, 0, Applet.imgWoodCommonListBar, null);
		byte work_step = Applet.works.GetWorksStep(i);
		
		//Sub Back
		PixelOp.set(Applet.gPixelOp, 1, 180, 0xff000000);
		Graph.FillRect_Ex(x, start_y - 70, 618, 50, 1, 1, 0, Applet.gPixelOp);
		
		Graph.SetColor(0xFF895C35);
		Graph.DrawLine(x - 309, start_y - 96, x + 309, start_y - 96);
		Graph.DrawLine(x - 309, start_y - 46, x + 309, start_y - 46);
		
		Graph.DrawNum(Applet.imgNumber_Aura, x - 280, start_y - 70, 0, i + 1, 1, 1, -6, false);

		int curCount = Applet.works.workCurCnt[i];
		// The third threshold, at i*3+2, is the full length of the bar.
		int goalCount = GameWorks.workSuccessCount[i*3+2];
		// For example, a 300-pixel bar with 50 of 100 done draws 150 pixels. Counts past the goal
		// are clamped to the full width.
		int bar_width = curCount*bar_image_width / goalCount;
		if(bar_width > bar_image_width)
			bar_width = bar_image_width;

		Graph.DrawImage(Applet.imgCommGage, x-260 - 7, start_y+60, 0, 1, 0, 0, 1, 0, null);
		Graph.DrawImagePart(Applet.imgCommGage, x-260, start_y+60, bar_width, bar_image_height, 0,  0, 0,0,0, 0, 1, 0, null);

		for(int j = 0; j < 3; j++)
		{
			// A marker's x is proportional to its threshold. For example, threshold 30 of goal 100
			// on a 300-pixel bar sits 90 pixels in.
			int x_dist = (int)(GameWorks.workSuccessCount[i*3+j]*bar_image_width) / goalCount;
			// compensationWorks holds nine values per work, three per threshold. Icons for
			// thresholds j at or above work_step get the dimming op.
			Applet.DrawCompensationIcon(x-260 - 7 + 2 + x_dist, start_y - 5, GameWorks.compensationWorks[i*9+j*3+0], GameWorks.compensationWorks[i*9+j*3+1], GameWorks.compensationWorks[i*9+j*3+2], -1, 18, 1, 1, -1, Applet.imgNumber_itemPack, ((j>= work_step)? Applet.gPixelOp_2 : null));
			Graph.DrawImageScale(Applet.imgArrowHorz, x-260 + x_dist, start_y + 35, 0, 0, 0, 50, 50, 1, 1, 5, 0, null);
			Graph.DrawNum(Applet.imgNumber_lv, x-260 + x_dist, start_y + 95, 0, GameWorks.workSuccessCount[i*3+j], 1, 1, -1, false);
		}
		
		// A finished work gets the finish icon and yellow text instead of white.
		if(Applet.works.workCurCnt[i] >= goalCount)
		{
			Graph.DrawImage(Applet.imgFinishIcon, x - 240, start_y - 70, 0, 0, 0, 1, 1, 0, null);
			Applet.DrawShadowString(x + 20, start_y - 70, 1, 1, 0xFFFFFF00, 0xFF000000, 
					Applet.works.workString[i]);
		}
		else
		{
			Applet.DrawShadowString(x + 20, start_y - 70, 1, 1, 0xFFFFFFFF, 0xFF000000, 
					Applet.works.workString[i]);
		}

		start_y += list_work_contents_height;
	}
	
	Graph.ResetClip();
}

}
