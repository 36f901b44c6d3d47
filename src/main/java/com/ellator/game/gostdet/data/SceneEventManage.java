/*
 * Keeps a static, ordered list of scene events with room for 10 entries. Each entry is an
 * animation container, a scene speech or a simple speech object. eventCnt is the index of the last
 * entry, -1 when empty, so init must run before first use and loops run up to and including
 * eventCnt. AddLoad and AddObj append, and DeleteIndex frees an entry by kind and closes the gap.
 * KeyControl, Update and Paint visit entries in order, and Update and Paint remove finished
 * entries during the loop, stepping i back so the entry shifted into that slot is not skipped.
 */
package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.lib.AniContainer;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.KeyAniManager;

public class SceneEventManage{
	public static final int REG_EVENT_MAXNUM=10; 
	public static final int REG_EVT_KIND_ANI=1;
	public static final int REG_EVT_KIND_SPEECH=0;	
	public static final int REG_EVT_KIND_SIMPLE_SPEECH=2;
	public static int eventCnt;	
	public static int[] event_kind=new int[REG_EVENT_MAXNUM];
	public static int[] event_param1=new int[REG_EVENT_MAXNUM];
	public static int[] event_param2=new int[REG_EVENT_MAXNUM];
	public static Object[] event_obj=new Object[REG_EVENT_MAXNUM];

	public static void init(){
		eventCnt=-1;	
	}
	/**
	 * Loads a speech or animation resource and appends it. Returns 0 when loading fails, with
	 * nothing added, and otherwise 1. Any other kind returns 1 without adding an entry.
	 */
	public static int AddLoad(int reg_kind,int resourceId){
		if(reg_kind==SceneEventManage.REG_EVT_KIND_SPEECH){
			SceneSpeech sp=new SceneSpeech();
			if(sp.LoadBinary(resourceId)==false)
				return 0;
				
			SceneEventManage.eventCnt++;
			SceneEventManage.event_kind[SceneEventManage.eventCnt]=reg_kind;
			SceneEventManage.event_obj[SceneEventManage.eventCnt]=sp;			
		}
		else if(reg_kind==SceneEventManage.REG_EVT_KIND_ANI){
			AniContainer aniContainer=ClbLoader.CreateAniContainer(resourceId);
			if(aniContainer==null)
				return 0;
			eventCnt++;
			event_kind[eventCnt]=reg_kind;
			event_obj[eventCnt]=aniContainer;
		}
		
		return 1;
	}
	/**
	 * Appends o as given. Its kind decides how it is freed, updated and drawn, and the loops treat
	 * any kind other than REG_EVT_KIND_ANI and REG_EVT_KIND_SPEECH as a SimpleSpeechObj.
	 */
	public static void AddObj(int reg_kind,Object o){
		eventCnt++;
		event_kind[eventCnt]=reg_kind;
		event_obj[eventCnt]=o;		
	}
	/**
	 * Returns false only for an index past the last entry.
	 */
	public static boolean DeleteIndex(int index){
		if(index>eventCnt)
			return false;

		if(event_kind[index]==SceneEventManage.REG_EVT_KIND_ANI){
			cons.SAFE_DELETE_ANICONTAINER((AniContainer)SceneEventManage.event_obj[index]);
			SceneEventManage.event_obj[index]=null;
		}
		else if(event_kind[index]==SceneEventManage.REG_EVT_KIND_SPEECH){
			((SceneSpeech)SceneEventManage.event_obj[index]).Free(true);
			SceneEventManage.event_obj[index]=null;
		}
		else if(event_kind[index]==SceneEventManage.REG_EVT_KIND_SIMPLE_SPEECH)
		{
			((SimpleSpeechObj )SceneEventManage.event_obj[index]).Free();
			SceneEventManage.event_obj[index]=null;
		}

		// Shifts the eventCnt-index entries after index down by one in all four parallel arrays;
		// deleting index 1 of entries 0-3 moves 2 and 3 into slots 1 and 2.
		if(index<SceneEventManage.eventCnt){
			System.arraycopy(SceneEventManage.event_kind, index+1, SceneEventManage.event_kind, index, SceneEventManage.eventCnt-index);
			System.arraycopy(SceneEventManage.event_param1, index+1, SceneEventManage.event_param1, index, SceneEventManage.eventCnt-index);
			System.arraycopy(SceneEventManage.event_param2, index+1, SceneEventManage.event_param2, index, SceneEventManage.eventCnt-index);
			System.arraycopy(SceneEventManage.event_obj, index+1, SceneEventManage.event_obj, index, SceneEventManage.eventCnt-index);
		}
		SceneEventManage.event_obj[SceneEventManage.eventCnt]=null;
		SceneEventManage.eventCnt--;
		return true;
	}
	/**
	 * Walks from the last entry down, so each DeleteIndex removes the tail and nothing has to
	 * shift.
	 */
	public static void DeleteAll(){
		int i;
		for(i=SceneEventManage.eventCnt;i>=0;i--){
			DeleteIndex(i);
		}
	}
	
	/**
	 * Animation entries take no key input; this always returns 0.
	 */
	public static int KeyControl(int keycode)	
	{
		int i;
		for(i=0;i<=SceneEventManage.eventCnt;i++)
		{
			if(SceneEventManage.event_obj[i]==null)continue;
			if(SceneEventManage.event_kind[i]==SceneEventManage.REG_EVT_KIND_ANI){
				
			}
			else if(SceneEventManage.event_kind[i]==SceneEventManage.REG_EVT_KIND_SPEECH){
				((SceneSpeech)SceneEventManage.event_obj[i]).KeyControl(keycode);
			}
			else
				((SimpleSpeechObj)SceneEventManage.event_obj[i]).KeyControl(keycode);
		}
		
		return 0;
	}
	
	/**
	 * An animation ends when AniContainer.Update returns a positive value, and a speech ends when
	 * Run returns a negative one. Returns the index of the last remaining entry, or -1 when none
	 * remain.
	 */
	public static int Update(){
		int i,ret=0;
		for(i=0;i<=SceneEventManage.eventCnt;i++)
		{
			if(SceneEventManage.event_obj[i]==null)continue;
			if(SceneEventManage.event_kind[i]==SceneEventManage.REG_EVT_KIND_ANI){				
				if(AniContainer.Update((AniContainer)SceneEventManage.event_obj[i])>0){
					DeleteIndex(i);
					i--;
					continue;
				}
			}
			else if(SceneEventManage.event_kind[i]==SceneEventManage.REG_EVT_KIND_SPEECH){
				ret=((SceneSpeech)SceneEventManage.event_obj[i]).Run();
				if(ret<0){
					DeleteIndex(i);
					i--;
					continue;
				}
			}
			else{
				ret=((SimpleSpeechObj)SceneEventManage.event_obj[i]).Run();
				if(ret<0){
					DeleteIndex(i);
					i--;
					continue;
				}
			}
		}
		return SceneEventManage.eventCnt;
	}
	public static void Paint(){		
		//리턴값은 종결 여부로.
		int rval=0;
		int i;
		for(i=0;i<=SceneEventManage.eventCnt;i++)
		{
			if(SceneEventManage.event_obj[i]==null)continue;
			if(SceneEventManage.event_kind[i]==SceneEventManage.REG_EVT_KIND_ANI){
				// Animations are drawn at event_param1, event_param2, which neither add method
				// sets; a positive result from painting also removes the entry.
				rval=KeyAniManager.Paint_OP_Container_Ani((AniContainer)SceneEventManage.event_obj[i],((AniContainer)SceneEventManage.event_obj[i]).tick,SceneEventManage.event_param1[i],SceneEventManage.event_param2[i], 0, 100, 100, 0,0,0,0,0L);
				if(rval>0){
					DeleteIndex(i);
					i--;
					continue;
				}
			}
			else if(SceneEventManage.event_kind[i]==SceneEventManage.REG_EVT_KIND_SPEECH){
				// The speech is registered as the script's current speech object before it draws.
				Applet.script.SetCurFileSpeechObj((SceneSpeech)SceneEventManage.event_obj[i]);
				((SceneSpeech)SceneEventManage.event_obj[i]).Draw();
			}
			else
				((SimpleSpeechObj)SceneEventManage.event_obj[i]).Draw();
		}
	}

}
