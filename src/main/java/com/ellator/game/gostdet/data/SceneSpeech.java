/*
 * Plays a scripted dialogue scene from a binary block: SetBinary splits it into a per-line table
 * of speaker, face and text plus a set of element records, and SetLine picks a line and calls
 * StartSpeech, which decodes that line's element record into at most 30 fixed-width command rows
 * in cmd_list. Each tick, Run counts down waits and lets CommandCheck apply the rows whose trigger
 * position the revealed text has reached. It then advances the reveal position speechWordPos and
 * steps queued camera commands while the camera is visible. KeyControl skips text, moves to the
 * next line or ends the scene, and Draw renders background, direct-draw script layers, character
 * busts and the speech window from the same shared fields. Once the scene ends speechMode becomes
 * -1, which makes Run return -1 and Draw return at once.
 */
package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.ResourceManager;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.lib.AniContainer;
import com.ellator.game.gostdet.lib.CameraView;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.ScriptCode_Base;
import com.ellator.game.gostdet.lib.ScriptCode_Obj;
import com.ellator.game.gostdet.lib.ScriptInstance;
import com.ellator.game.gostdet.lib.myImage;
import com.ellator.game.gostdet.lib.myViewRes;
import com.ellator.game.gostdet.lib.stVector3;

/**
 * Every per-scene buffer lives in a fixed-size array allocated by initStructure; Free nulls most
 * of them, so after Free the object needs initStructure again (SetBinary calls it) before
 * StartSpeech, CommandApply or Draw touch those arrays.
 */
public class SceneSpeech {

	/**
	 * Values stored in camCmdKind and dispatched in UpdateCamCmd: MOVING changes camera, layer or
	 * character positions, SHAKE changes camera rotation, DIRECT_MOVE drives the camera's pixel
	 * overlay.
	 */
	public static final int CAMCMD_KIND_MOVING = 0;
	public static final int CAMCMD_KIND_SHAKE = 1;
	public static final int CAMCMD_KIND_DIRECT_MOVE = 2;

	/**
	 * Capacity of the camera command queue; AddCamCmd silently drops commands beyond it.
	 */
	public static final int CAMCMD_LIST_MAXNUM = 10;
	/**
	 * The parallel arrays below hold one queued camera command per index 0..camCmdCount-1;
	 * UpdateCamCmd removes finished ones by moving the last entry into the freed slot, so queue
	 * order is not kept.
	 */
	public int camCmdCount;
	public byte[] camCmdKind = new byte[CAMCMD_LIST_MAXNUM];
	public byte[] camCmd_layerKind = new byte[CAMCMD_LIST_MAXNUM];
	public short[] camCmd_layerIndex = new short[CAMCMD_LIST_MAXNUM];
	public byte[] camCmd_workKind = new byte[CAMCMD_LIST_MAXNUM];
	/**
	 * Remaining ticks of each command, decremented before each application; stored as a byte, so a
	 * frame count above 127 wraps when AddCamCmd casts it.
	 */
	public byte[] camCmd_frame = new byte[CAMCMD_LIST_MAXNUM];
	/**
	 * Per-tick amount, target value or overlay color, depending on the command kind and work kind.
	 */
	public int[] camCmd_move = new int[CAMCMD_LIST_MAXNUM];
	
	/**
	 * Direct-draw layer index after which Draw paints the camera pixel overlay; 10, the default
	 * from init, matches none of Draw's overlay loops, which cover layers 0 to 7.
	 */
	public int cameraPixelLayer;
	public CameraView cameraView;

	public short scene_id;
	
	/**
	 * Holds bytes 4 onward of the loaded block; it starts with a table of two-byte line offsets
	 * indexed by line number, and those offsets point at line records inside this same array.
	 */
	public byte[] data;   //スピーチデータ

	public short data_length;

	public short line_total;
	/**
	 * Index of the line being shown; init sets -1, and IncreaseLine can leave it equal to
	 * line_total after the last line, which KeyControl treats as the end of the scene.
	 */
	public short line_cur;
	/**
	 * Offset in data of the current line's record: byte 0 speaker, byte 1 face, byte 2 text
	 * length, then the text bytes.
	 */
	public short line_point;
	public short line_start;
	public short line_end;
	public short elem_id_total;
	/**
	 * Element records from SetBinary, each a two-byte id, one header byte, then the payload;
	 * StartSpeech reads that header byte as the number of commands in the payload.
	 */
	public byte[][] elem_arr;
	
	/**
	 * line_tick and speechState_tick count Run calls since the line or the state began;
	 * speechDone_tick counts ticks after bSpeechDone is set and is handed to DrawSpeechDone.
	 */
	public short line_tick;
	public short speechState_tick;
	public int speechDone_tick;
	public int tick;
	/**
	 * While positive, Run only counts it down and skips command checks and text reveal, and
	 * KeyControl discards input; set by the pause and fade commands.
	 */
	public short waitTime;

	/**
	 * Number of characters of speechWord revealed so far; it is also compared with each command
	 * row's taig index to trigger that row mid-line.
	 */
	public short speechWordPos;
	public String speechWord;
	public short speechWordLen;
	/**
	 * Works like waitTime but is counted after CommandCheck in Run, so commands still run while
	 * the reveal and camera are held.
	 */
	public short speechDelay;
	public int speechCharaFace;
	/**
	 * Speaker index read unsigned from the line record, 0..255; only values below 250 are handled
	 * as characters, and 255 makes Draw show every other bust undimmed.
	 */
	public int curSpeechChara;
	/**
	 * Last speaker index below 250 set by StartSpeech; it keeps its value across lines whose
	 * speaker is out of that range.
	 */
	public int lastValidSpeechChara;
	
	/**
	 * Set by CommandCheck once the text has finished and no command row still reports busy;
	 * KeyControl then advances the line instead of skipping text.
	 */
	public boolean bSpeechDone;
	public int speechMode;	//-1:EndSpeech	0:demo 1:speech
	public int speechState;	//-1:speechstop  0:speechStart 1:speeching

	public int script_ccur;
	public int scriptInst_count;
	/**
	 * Up to five script instances built from kind-49 elements; scriptInst_count restarts at 0 on
	 * each line, but the instances are freed only in Free.
	 */
	public ScriptInstance[] scriptInst_list;

	public int cmd_count;
	public byte[][] cmd_list; // 0:cmdIndex
								// 1:taigindex
								// 2:charaindex
								// 3-:option

	public int byteData_count;
	/**
	 * Payload blobs of kind-43 elements, filled by StartSpeech and copied into directDraw_data
	 * when CommandApply runs that row; byteData_count restarts at 0 on each line.
	 */
	public byte[][] byteData_list;

	public myImage imgBtnTutorial;

	public boolean bSpeechWindow;
	public int windowType;

	/**
	 * Ten direct-draw layers, each with an image resource and a script byte array; Draw runs the
	 * scripts of the non-null slots through DrawDirect.
	 */
	public myViewRes[] directDraw_resList;
	public byte[][] directDraw_data;

	/**
	 * Per-layer and per-character positions and shake offsets changed by camera commands;
	 * character slots follow the order of characterList, not the character indexes.
	 */
	public stVector3[] vector3_layer;
	public stVector3[] vector3_layer_offset;
	public stVector3[] vector3_character;
	public stVector3[] vector3_character_offset;

	/**
	 * Indexes of characters used by the scene in first-use order, at most 10; it keeps growing
	 * over lines and is emptied only by init and initStructure.
	 */
	public int characterCount;
	public int[] characterList;
	
	public myImage imgBottomUi;
	
	
	
	public SceneSpeech() {
		initStructure();
	}
	
	/**
	 * Allocates fresh buffers: 30 command rows of 15 bytes, 30 blob slots, 10 direct-draw layers,
	 * 5 script slots and 10 vectors each for layers and characters. The starting depths, 1000 for
	 * layers and 500 for characters, are the same ones CamInit restores.
	 */
	public void initStructure() {
		characterCount = 0;
		characterList = new int[10];
		cmd_list = new byte[30][];
		for (int i = 0; i < 30; i++) {
			cmd_list[i] = new byte[15];
		}
		byteData_list = new byte[30][];
		directDraw_resList = new myViewRes[10];
		directDraw_data = new byte[10][];
		scriptInst_list = new ScriptInstance[5];
		cameraView = new CameraView();
		vector3_layer = new stVector3[10];
		vector3_layer_offset = new stVector3[10];
		for (int i = 0; i < 10; i++) {
			vector3_layer[i] = new stVector3(0, 0, 1000);
			vector3_layer_offset[i] = new stVector3();
		}
		vector3_character = new stVector3[10];
		vector3_character_offset = new stVector3[10];
		for (int i = 0; i < 10; i++) {
			vector3_character[i] = new stVector3(0, 0, 500);
			vector3_character_offset[i] = new stVector3();
		}
	}
	
	/**
	 * Resets playback state for a new scene without reallocating buffers; a line_cur of -1 means
	 * no line is selected yet, and cameraPixelLayer 10 keeps the overlay out of Draw.
	 */
	public void init() {
		bSpeechDone = false;
		cmd_count = 0;
		speechState = 0;
		waitTime = 0;
		speechDelay = 0;
		line_cur = -1;
		characterCount = 0;
		speechMode = 0;
		scriptInst_count = 0;
		line_tick = 0;
		speechState_tick = 0;
		speechDone_tick = 0;
		tick = 0;
		cameraPixelLayer = 10;
		CamInit();
	}
	/**
	 * Recenters the camera on the screen center, hides it, clears the camera queue and restores
	 * every layer and character vector to its starting depth with zero offset.
	 */
	public void CamInit() {
		cameraView.init();
		camCmdCount = 0;
		cameraView.visible = 0;
		cameraView.x = Graph.lcd_cw;
		cameraView.y = Graph.lcd_ch;
		cameraView.z = 0;
		cameraView.move_x =
				cameraView.move_y =
				cameraView.move_z = 0;
		for(int i=0;i<10;i++) {
			vector3_layer[i].init(0, 0, 1000);
			vector3_layer_offset[i].init();
		}
		for(int i=0;i<10;i++) {
			vector3_character[i].init(0, 0, 500);
			vector3_character_offset[i].init();
		}
	}

	/**
	 * Appends one command to the queue; the arguments are narrowed, so layerKind, workkind and
	 * frame keep only their low 8 bits and layerIndex its low 16.
	 */
	public void AddCamCmd(int cmd_k, int layerKind, int layerIndex, int workkind, int frame, int data) {
		if(camCmdCount>=CAMCMD_LIST_MAXNUM)
			return;
		
		camCmdKind[camCmdCount] = (byte) cmd_k;
		camCmd_layerKind[camCmdCount] = (byte) layerKind;
		camCmd_layerIndex[camCmdCount] = (short) layerIndex;
		camCmd_workKind[camCmdCount] = (byte) workkind;
		camCmd_frame[camCmdCount] = (byte) frame;
		camCmd_move[camCmdCount] = data;
		
		camCmdCount++;
		
	}

	/**
	 * Run calls this each tick while the camera is visible. Each command is applied once per tick
	 * with frame already decremented, and is removed on the tick after frame drops below 0, so a
	 * frame of 2 is applied three times (at 1, 0, -1). workKind % 10 picks the operation (0 adds
	 * move every tick, 1 alternates +move and -move by frame parity, 2 sets the value to move),
	 * and workKind / 10 picks the axis (0 x, 1 y, 2 z); workKind 21 shakes z.
	 */
	public void UpdateCamCmd() {
		
		for(int i=0;i<camCmdCount;i++) {
			if(camCmd_frame[i]<0) {
				// finished command: replace it with the last one and recheck this slot
				camCmdCount--;
				camCmdKind[i] = camCmdKind[camCmdCount];
				camCmd_layerKind[i] = camCmd_layerKind[camCmdCount];
				camCmd_layerIndex[i] = camCmd_layerIndex[camCmdCount];
				camCmd_workKind[i] = camCmd_workKind[camCmdCount];
				camCmd_frame[i] = camCmd_frame[camCmdCount];
				camCmd_move[i] = camCmd_move[camCmdCount];
				i--;
				continue;
			}
			camCmd_frame[i]--;
			switch(camCmdKind[i]) {
			case CAMCMD_KIND_MOVING:
				// layerKind 0 targets the camera itself, 1 the layer vector at layerIndex, and 2
				// the character whose character index is layerIndex.
				switch(camCmd_layerKind[i]) {
				case 0:
					switch(camCmd_workKind[i]%10) {
					case 0:
						switch(camCmd_workKind[i]/10) {
						case 0: cameraView.x += camCmd_move[i];break;
						case 1: cameraView.y += camCmd_move[i];break;
						case 2: cameraView.z += camCmd_move[i];break;
						}
						break;
					case 1:
						switch(camCmd_workKind[i]/10) {
						case 0: cameraView.move_x = camCmd_frame[i]%2==0 ? camCmd_move[i] : -camCmd_move[i];break;
						case 1: cameraView.move_y = camCmd_frame[i]%2==0 ? camCmd_move[i] : -camCmd_move[i];break;
						case 2: cameraView.move_z = camCmd_frame[i]%2==0 ? camCmd_move[i] : -camCmd_move[i];break;
						}
						break;
					case 2:
						switch(camCmd_workKind[i]/10) {
						case 0: cameraView.x = camCmd_move[i];break;
						case 1: cameraView.y = camCmd_move[i];break;
						case 2: cameraView.z = camCmd_move[i];break;
						}
						break;
					}
					break;
				case 1:
					switch(camCmd_workKind[i]%10) {
					case 0:
						switch(camCmd_workKind[i]/10) {
						case 0: vector3_layer[camCmd_layerIndex[i]].x += camCmd_move[i];break;
						case 1: vector3_layer[camCmd_layerIndex[i]].y += camCmd_move[i];break;
						case 2: vector3_layer[camCmd_layerIndex[i]].z += camCmd_move[i];break;
						}
						break;
					case 1:
						switch(camCmd_workKind[i]/10) {
						case 0: vector3_layer_offset[camCmd_layerIndex[i]].x = camCmd_frame[i]%2==0 ? camCmd_move[i] : -camCmd_move[i];break;
						case 1: vector3_layer_offset[camCmd_layerIndex[i]].y = camCmd_frame[i]%2==0 ? camCmd_move[i] : -camCmd_move[i];break;
						case 2: vector3_layer_offset[camCmd_layerIndex[i]].z = camCmd_frame[i]%2==0 ? camCmd_move[i] : -camCmd_move[i];break;
						}
						break;
					case 2:
						switch(camCmd_workKind[i]/10) {
						case 0: vector3_layer[camCmd_layerIndex[i]].x = camCmd_move[i];break;
						case 1: vector3_layer[camCmd_layerIndex[i]].y = camCmd_move[i];break;
						case 2: vector3_layer[camCmd_layerIndex[i]].z = camCmd_move[i];break;
						}
						break;
					}
					break;
				case 2:{
					// Character commands use the character's position in characterList; a
					// character that is not in the list is skipped, though the command still
					// counts down.
					int index = CheckCharaListIndex(camCmd_layerIndex[i]);
					if (index >= 0) {
						switch(camCmd_workKind[i]%10) {
						case 0:
							switch(camCmd_workKind[i]/10) {
							case 0: vector3_character[index].x += camCmd_move[i];break;
							case 1: vector3_character[index].y += camCmd_move[i];break;
							case 2: vector3_character[index].z += camCmd_move[i];break;
							}
							break;
						case 1:
							switch(camCmd_workKind[i]/10) {
							case 0: vector3_character_offset[index].x = camCmd_frame[i]%2==0 ? camCmd_move[i] : -camCmd_move[i];break;
							case 1: vector3_character_offset[index].y = camCmd_frame[i]%2==0 ? camCmd_move[i] : -camCmd_move[i];break;
							case 2: vector3_character_offset[index].z = camCmd_frame[i]%2==0 ? camCmd_move[i] : -camCmd_move[i];break;
							}
							break;
						case 2:
							switch(camCmd_workKind[i]/10) {
							case 0: vector3_character[index].x = camCmd_move[i];break;
							case 1: vector3_character[index].y = camCmd_move[i];break;
							case 2: vector3_character[index].z = camCmd_move[i];break;
							}
							break;
						}
					}
				}break;
				}
				break;
			case CAMCMD_KIND_SHAKE:
				// Only the camera (layerKind 0) can be rotated; other layer kinds do nothing
				// except count down.
				switch(camCmd_layerKind[i]) {
				case 0:
					switch(camCmd_workKind[i]%10) {
					case 0:	cameraView.rotate += camCmd_move[i];break;
					case 1:	cameraView.move_rotate = camCmd_frame[i]%2==0 ? camCmd_move[i] : -camCmd_move[i];break;
					case 2:	cameraView.rotate = camCmd_move[i];break;
					}
					break;
				}break;
			case CAMCMD_KIND_DIRECT_MOVE:{
				// For this kind, layerKind, layerIndex and move carry the overlay kind, the
				// overlay value and the color, and the color's alpha byte is forced to opaque.
				cameraView.pixel_kind = camCmd_layerKind[i];
				switch(camCmd_workKind[i]) {
				case 0:{cameraView.pixel_value += camCmd_layerIndex[i];}break;
				case 1:{
					// On odd remaining frames the overlay value is raised by layerIndex, and on
					// even frames it drops back to its base, which makes it flicker.
					if(camCmd_frame[i]%2==1)
						cameraView.move_pixelVal = camCmd_layerIndex[i];
					else
						cameraView.move_pixelVal = 0;
					if(camCmd_frame[i]==0)
						cameraView.move_pixelVal = 0;
				}break;
				case 2:{cameraView.pixel_value = camCmd_layerIndex[i];}break;
				}
				cameraView.pixel_color = 0xff000000 | camCmd_move[i];
			}break;
			}
		}
	}

	/**
	 * Adds a character only once and returns true when it is new. Capacity is the 10 slots of
	 * characterList with no bound check.
	 */
	public boolean CheckAddChara(int charaIndex){
		int i;
		for(i=0;i<characterCount;i++) {
			if(characterList[i] == charaIndex) return false;
		}
		characterList[characterCount] = charaIndex;
		characterCount++;
		return true;
	}
	
	public boolean CheckCharaAdded(int charaIndex){
		for(int i=0;i<characterCount;i++) {
			if(characterList[i] == charaIndex) return true;
		}
		return false;
	}

	/**
	 * Returns the slot in characterList, which is also the index into vector3_character and
	 * vector3_character_offset, or -1 when the character is absent.
	 */
	public int CheckCharaListIndex(int charaIndex) {
		for (int i = 0; i < characterCount; i++) {
			if (characterList[i] == charaIndex)
				return i;
		}
		return -1;
	}
	
	/**
	 * Releases the data of each listed character and, with bBg, frees every scene buffer, after
	 * which initStructure must run before another speech starts. In both cases it then resets
	 * state, marks the scene ended with speechMode -1, clears screenManage's back place and frees
	 * that screen.
	 */
	public void EndSpeech(boolean bBg) {
		for(int i=0;i<characterCount;i++) {
			CharacterManager.FreeData(characterList[i]);
		}
		if(bBg) {
			Free(true);
		}
		
		init();
		speechMode = -1;
		Applet.screenManage.backPlace_kind = -1;
		Applet.screenManage.FreeAll();
	}
	
	/**
	 * Resets the per-line state of every character already in the list before a new line starts.
	 */
	public void InitSpeechChar() {
		for(int i=0;i<characterCount;i++) {
			CharacterManager.character[characterList[i]].InitSpeechLine();
		}
	}
	
	/**
	 * Prepares line_cur for display and returns false only when line_cur is past the last line,
	 * otherwise true, even when the line has no element record. The text is laid out into pages in
	 * font 4 before the reveal starts, and font 3 is restored afterward. The element record whose
	 * first id byte equals the line index is then decoded into cmd_list.
	 */
	public boolean StartSpeech() {

		if(line_cur >= line_total)
			return false;
		
		InitSpeechChar();
		
		curSpeechChara = CurCharaByIine();
		speechCharaFace = CurFaceByIine();
		
		speechWord = CurStringByLine();
		speechWordPos = 0;
		speechWordLen = (short)speechWord.length();
		
		
		// Speaker indexes 250..255 are not characters, so they neither join the list nor change a
		// face.
		if(curSpeechChara>=0 && curSpeechChara<250) {
			CheckAddChara(curSpeechChara);
		}

		ClbTextData.SetFont(4);
		ClbTextData.WordWrapingPage(speechWord, 640, 130, 40, 0);
		ClbTextData.SetFont(3);
		
		bSpeechWindow = true;
		bSpeechDone = false;
		cmd_count = 0;
		byteData_count = 0;
		scriptInst_count = 0;
		speechState = 0;
		speechMode = 1;
		line_tick = 0;
		speechState_tick = 0;
		speechDone_tick = 0;
		
		if(curSpeechChara>=0 && curSpeechChara<250) {
			if(CharacterManager.character[curSpeechChara].charData == null) {
				CharacterManager.ChangeMotion(curSpeechChara, 0, 0);
			}
			CharacterManager.ChangeFace(curSpeechChara, speechCharaFace);
			lastValidSpeechChara = curSpeechChara;
		}
		
		
		// With no record for this line, cmd_count stays 0 and the line shows only its text.
		byte[] speechData = GetStartElementData(line_cur);
		if(speechData==null) {
			return true;
		}
		
		// Byte 2 is the element count; from byte 3, each element is a kind byte, a taig index byte
		// and a payload of a size fixed by the kind, copied into the row from column 2. pindex
		// must advance by exactly each payload size, since the next element is read from wherever
		// it stops; an unknown kind reads no payload.
		byte elem_sum = speechData[2];
		int pindex = 3;
		int elem_kind;
		
		short len = 0;
		
		for(int i=0;i<elem_sum;i++) {
			
			elem_kind = speechData[pindex];pindex++;
			int taigIndex = speechData[pindex];pindex++;
			switch(elem_kind) {
			
			case 15:
			{
				cmd_list[i][2] = speechData[pindex];pindex++;
				System.arraycopy(speechData, pindex, cmd_list[i], 3, 4);
				pindex += 4;
			}break;
			
			case 30:
			case 31:
			case 50:
			case 51:
				cmd_list[i][2] = speechData[pindex];pindex++;
				cmd_list[i][3] = speechData[pindex];pindex++;
				break;
				
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 14:
			case 16: case 17: case 18:
				cmd_list[i][2] = speechData[pindex];pindex++;
				cmd_list[i][3] = speechData[pindex];pindex++;
				break;
				
			case 39:
				cmd_list[i][2] = speechData[pindex];pindex++;	//placeindex
				cmd_list[i][3] = speechData[pindex];pindex++;	//patternIndex
				System.arraycopy(speechData, pindex, cmd_list[i], 4, 2);pindex += 2;	//fadeSpeed
				cmd_list[i][6] = speechData[pindex];pindex++;	//ScreenKind
				break;
			case 45:
				cmd_list[i][2] = speechData[pindex];pindex++;
				break;
			
			case 46:
				System.arraycopy(speechData, pindex, cmd_list[i], 2, 2);pindex += 2;
				System.arraycopy(speechData, pindex, cmd_list[i], 4, 2);pindex += 2;
				cmd_list[i][6] = speechData[pindex];pindex++;
				cmd_list[i][7] = speechData[pindex];pindex++;
				break;
				
			case 48:
				break;
				
			case 32:
			case 35:
				cmd_list[i][2] = speechData[pindex];pindex++;
				System.arraycopy(speechData, pindex, cmd_list[i], 3, 4);pindex += 4;
				break;
			case 23:
			case 33:
				cmd_list[i][2] = speechData[pindex];pindex++;
				cmd_list[i][3] = speechData[pindex];pindex++;
				System.arraycopy(speechData, pindex, cmd_list[i], 4, 4);pindex += 4;
				break;
			
			case 52:{
				System.arraycopy(speechData, pindex, cmd_list[i], 2, 2);pindex += 2;
				System.arraycopy(speechData, pindex, cmd_list[i], 4, 2);pindex += 2;
				cmd_list[i][6] = speechData[pindex];pindex++;
			}break;
			
			case 34:{
				cmd_list[i][2] = speechData[pindex];pindex++;
				cmd_list[i][3] = speechData[pindex];pindex++;
				System.arraycopy(speechData, pindex, cmd_list[i], 4, 4);pindex += 4;
			}break;
			
			case 36:{
				cmd_list[i][2] = speechData[pindex];pindex++;
				System.arraycopy(speechData, pindex, cmd_list[i], 3, 2);pindex += 2;
				cmd_list[i][5] = speechData[pindex];pindex++;
				cmd_list[i][6] = speechData[pindex];pindex++;
				cmd_list[i][7] = speechData[pindex];pindex++;
			}break;
			case 37:{
				System.arraycopy(speechData, pindex, cmd_list[i], 2, 2);pindex += 2;
				cmd_list[i][4] = speechData[pindex];pindex++;
				cmd_list[i][5] = speechData[pindex];pindex++;
				cmd_list[i][6] = speechData[pindex];pindex++;
			}break;
			case 38:{
				System.arraycopy(speechData, pindex, cmd_list[i], 2, 2);pindex += 2;
				cmd_list[i][4] = speechData[pindex];pindex++;
			}break;
			
			case 40:{
				System.arraycopy(speechData, pindex, cmd_list[i], 2, 2);pindex += 2;
				cmd_list[i][4] = speechData[pindex];pindex++;
				System.arraycopy(speechData, pindex, cmd_list[i], 5, 2);pindex += 2;
				System.arraycopy(speechData, pindex, cmd_list[i], 7, 2);pindex += 2;
			}break;
			
			// Layer element: column 2 is the layer slot, columns 3..4 the image id and column 5
			// the work index. The blob itself goes into byteData_list, with its slot in column 6
			// and its signed length in columns 7..8, so CommandApply can copy it later.
			case 43:{
				cmd_list[i][2] = speechData[pindex];pindex++;
				System.arraycopy(speechData, pindex, cmd_list[i], 3, 2);pindex += 2;
				cmd_list[i][5] = speechData[pindex];pindex++;
				cmd_list[i][6] = (byte)byteData_count;
				System.arraycopy(speechData, pindex, cmd_list[i], 7, 2);pindex += 2;
				len = ClbUtil.readShort_Sign(cmd_list[i], 7);
				byteData_list[byteData_count] = new byte[len];
				System.arraycopy(speechData, pindex, byteData_list[byteData_count], 0, len);pindex += len;
				byteData_count++;
			}break;
			
			// Script element: kind 0 keeps a two-byte value in columns 3..4, and kind 1 carries a
			// length-prefixed script whose first byte selects a base or object script, built with
			// id 32700 into the next scriptInst_list slot. Column 2 is set to -1, and CommandApply
			// has no branch for kind 49, so the row is removed the first time it is checked.
			case 49:{
				
				script_ccur = 0;
				
				byte script_kind = speechData[pindex];pindex++;
				if(script_kind == 0) {
					System.arraycopy(speechData, pindex, cmd_list[i], 3, 2);pindex += 2;
				}else if(script_kind == 1) {
					ScriptCode_Base sc = null;
					len = ClbUtil.readShort_Sign(speechData, pindex);pindex += 2;
					byte[] bt = new byte[len];
					System.arraycopy(speechData, pindex, bt, 0, len);pindex += len;
					int s_index = 0;
					byte substantive_kind = bt[s_index];s_index++;
					if (substantive_kind == 0) {
						sc = new ScriptCode_Base();
						ScriptCode_Base.SetScriptCode(bt, s_index, sc);
					} else if (substantive_kind == 1) {
						sc = new ScriptCode_Obj();
						ScriptCode_Obj.SetScriptCodeObj(bt, s_index, (ScriptCode_Obj)sc);
					}
					if (sc != null) {
						sc.id = 32700;
						scriptInst_list[scriptInst_count] = new ScriptInstance(sc);
						scriptInst_count++;
					}
				}
				
				cmd_list[i][2] = -1;
				
			}break;
			case 13:
			case 19:
			case 20:
			case 21:
			case 22:
				cmd_list[i][2] = speechData[pindex];pindex++;
				cmd_list[i][3] = speechData[pindex];pindex++;
				cmd_list[i][4] = speechData[pindex];pindex++;
				break;
				
			case 24:
				cmd_list[i][2] = speechData[pindex];pindex++;
				cmd_list[i][3] = speechData[pindex];pindex++;
				System.arraycopy(speechData, pindex, cmd_list[i], 4, 2);pindex += 2;
				cmd_list[i][6] = speechData[pindex];pindex++;
				System.arraycopy(speechData, pindex, cmd_list[i], 7, 4);pindex += 4;
				break;
				
			case 25:
				cmd_list[i][2] = speechData[pindex];pindex++;
				cmd_list[i][3] = speechData[pindex];pindex++;
				System.arraycopy(speechData, pindex, cmd_list[i], 4, 2);pindex += 2;
				cmd_list[i][6] = speechData[pindex];pindex++;
				break;
				
			case 26:
				cmd_list[i][2] = speechData[pindex];pindex++;
				System.arraycopy(speechData, pindex, cmd_list[i], 3, 2);pindex += 2;
				System.arraycopy(speechData, pindex, cmd_list[i], 5, 2);pindex += 2;
				break;
				
			case 41:
				cmd_list[i][2] = speechData[pindex];pindex++;
				break;
				
			case 44:
				cmd_list[i][2] = speechData[pindex];pindex++;
				break;
				
			case 47:
				break;
				
			case 55:
				System.arraycopy(speechData, pindex, cmd_list[i], 2, 2);pindex += 2;
				break;
				
			case 56:
				cmd_list[i][2] = speechData[pindex];pindex++;
				cmd_list[i][3] = speechData[pindex];pindex++;
				cmd_list[i][4] = speechData[pindex];pindex++;
				break;
				
			case 57:
			case 58:
				cmd_list[i][2] = speechData[pindex];pindex++;
				cmd_list[i][3] = speechData[pindex];pindex++;
				cmd_list[i][4] = speechData[pindex];pindex++;
				cmd_list[i][5] = speechData[pindex];pindex++;
				System.arraycopy(speechData, pindex, cmd_list[i], 6, 2);pindex += 2;
				break;

			case 59:{
				cmd_list[i][2] = speechData[pindex];pindex++;
				System.arraycopy(speechData, pindex, cmd_list[i], 3, 2);pindex += 2;
				cmd_list[i][5] = speechData[pindex];pindex++;
				cmd_list[i][6] = speechData[pindex];pindex++;
				System.arraycopy(speechData, pindex, cmd_list[i], 7, 4);pindex += 4;
			}break;
				
			default: break;
			}
			
			// Kind and taig index are written after the payload, and column 14 is set to -1 in
			// every row.
			cmd_list[i][0] = (byte) elem_kind;
			cmd_list[i][1] = (byte) taigIndex;
			cmd_list[i][14] = -1;	//special
			
			// For character kinds below 30 with a valid index in column 2, the character is
			// registered, and the appearance kinds (motion, face, cloth, flip, layers) take effect
			// here, before the text starts, not only when the row is applied.
			if(elem_kind>0 && elem_kind<30) {
				if (cmd_list[i][2] >= 0 && cmd_list[i][2] < 250) {
					CheckAddChara(cmd_list[i][2]);
					if (CheckCharaAdded(cmd_list[i][2])) {
						switch (elem_kind) {
						case 10:
							CharacterManager.ChangeMotion(cmd_list[i][2], cmd_list[i][3], 0);
							break;
						case 11:
							CharacterManager.ChangeFace(cmd_list[i][2], cmd_list[i][3]);
							break;
						case 12:
							CharacterManager.ChangeCloth(cmd_list[i][2], cmd_list[i][3]);
							break;
						case 14:
							CharacterManager.ChangeFlip(cmd_list[i][2], cmd_list[i][3]);
							break;
						case 16:
							CharacterManager.ChangeLayerBase(cmd_list[i][2], cmd_list[i][3]);
							break;
						case 17:
							CharacterManager.ChangeLayerBetween(cmd_list[i][2], cmd_list[i][3]);
							break;
						case 18:
							CharacterManager.ChangeLayerAfterFace(cmd_list[i][2], cmd_list[i][3]);
							break;
						}
					}
				}
			}
			
			// Stops at 30 rows, the number cmd_list holds; any further elements in the record are
			// ignored.
			cmd_count++;
			if(cmd_count>=30) break;
		}
		return true;
	}
	
	/**
	 * Returns 0 when nothing was pressed or input is blocked, otherwise 1. Key 11 ends the scene
	 * at once without freeing characters, and key 16 first completes the text, then moves to the
	 * next line once bSpeechDone is set. With line_total 5 and line_cur 4, a press sets line_cur
	 * to 5, SetLine refuses it and nothing restarts; the next press finds 5 < 5 false and ends the
	 * scene.
	 */
	public int KeyControl(int key_state) {
		
		if(key_state == 0)
			return 0;
		
		
		if(waitTime>0 || speechDelay>0) {
			Applet.KeyPressReset();
			return 0;
		}

		if(Applet.KeyPressCheck(11)) {
			Applet.ChangeMoveTick(-5, 11);
			init();
			speechMode = -1;
		}else if(Applet.KeyPressCheck(16)) {
			
			if(bSpeechDone == false) {
				SkipSpeechDone();
			}else {
				if(line_cur < line_total) {
					IncreaseLine();
				}else {
					init();
					speechMode = -1;
				}
			}
		}
		
		return 1;
	}
	
	/**
	 * Per-tick update that returns -1 once the scene has ended and 0 otherwise. The order matters:
	 * waitTime stops everything after the fade update, CommandCheck runs before the end test so
	 * that an ending command is seen on the same tick, and speechDelay holds only the reveal and
	 * the camera.
	 */
	public int Run() {

		tick++;
		if (Applet.screenManage.fade_tick > 0) {
			Applet.screenManage.UpdateSceneFadeInOut();
		}
		
		if(waitTime>0) {
			waitTime--;
			return 0;
		}

		line_tick++;
		speechState_tick++;
		CommandCheck();
		if(speechMode<0) {
			return -1;
		}

		if(speechDelay>0) {
			speechDelay--;
			return 0;
		}
		
		if(bSpeechDone) {
			speechDone_tick++;
		}
		
		// Reveals one character per tick, and only when speechState is not 0, that is once the
		// start commands are done. On the last page, or when layout produced no pages, the reveal
		// runs up to speechWordLen and then sets speechState -1. On an earlier page it stops at
		// the first character of the next page, read from parsingTxt[curTextIndex] at index
		// (page+1) × lines per page; with 3 lines per page on page 0, that is entry 3.
		if(   ClbTextData.GetCurPage()==(ClbTextData.GetTotalPage()-1)
			||ClbTextData.GetTotalPage()==0  ) {
			if(speechState!=0) {
				if(speechWordPos < speechWordLen) {
					speechWordPos++;
				}else {
					speechState = -1;
					speechState_tick = 0;
				}
			}
		}else if( ClbTextData.GetCurPage() < (ClbTextData.GetTotalPage()-1) ) {
			if( speechState!=0 ) {
				if(speechWordPos < ClbTextData.parsingTxt[ClbTextData.curTextIndex][(ClbTextData.GetCurPage()+1)*ClbTextData.GetOnePageLineNum()]) {
					speechWordPos++;
				}
			}
		}

		if(cameraView.visible>0) {
			UpdateCamCmd();
		}
		
		return 0;
	}
	
	/**
	 * When the camera is hidden, draws inside a clip the sky and background, layers 0..4, the
	 * character busts, layers 5..7 and the sky effect, then the speech window. The camera pixel
	 * overlay is painted after the layer equal to cameraPixelLayer when pixelMethod is 1 and
	 * pixel_kind is nonzero. Layers 5..9, the SKIP button and any screen fade are drawn whenever
	 * speechMode is not negative.
	 */
	public void Draw() {
		
		if(speechMode<0) return;

		if (cameraView.visible == 0) {
			Graph.SetClip(Graph.lcd_cw, 865, 666, 450, 1, 2);
			Applet.screenManage.DrawSky(null);
			Applet.screenManage.DrawBg(null, Graph.lcd_cw, 865);

			for (int layer = 0; layer < 5; layer++) {
				if (directDraw_data[layer] != null) {
					Applet.script.opval_y = 0;
					DrawDirect(directDraw_data[layer]);
				}
				if (cameraView != null) {
					if (cameraPixelLayer == layer && cameraView.pixelMethod == 1 && cameraView.pixel_kind != 0) {

						PixelOp.set(Applet.gPixelOp, cameraView.pixel_kind, cameraView.pixel_value + cameraView.move_pixelVal, cameraView.pixel_color);
						Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
					}
				}
			}
			PixelOp.set(Applet.gPixelOp, 1, 210, -16777216L);
			// Each listed character's Run is called from here once per frame. Non-speakers are
			// drawn first, dimmed unless the speaker index is 255, and the speaker is drawn in a
			// second pass so that it sits on top.
			for (int i = 0; i < characterCount; i++) {
				if (characterList[i] != curSpeechChara) {
					CharacterManager.character[characterList[i]].Run();
					if (curSpeechChara != 255) {
						if (characterList[i] != curSpeechChara) {
							CharacterManager.Draw_Bust(characterList[i], 0, 865, 3,50,-16777216L);
							continue;
						}
					}
					CharacterManager.Draw_Bust(characterList[i], 0, 865);
				}
			}
			for (int i = 0; i < characterCount; i++) {
				if (characterList[i] == curSpeechChara) {
					CharacterManager.character[characterList[i]].Run();
					CharacterManager.Draw_Bust(characterList[i], 0, 865);
				}
			}
			for (int layer = 5; layer < 8; layer++) {
				if (directDraw_data[layer] != null) {
					Applet.script.opval_y = 0;
					DrawDirect(directDraw_data[layer]);
				}
				if (cameraView != null && cameraPixelLayer == layer) {

					if (cameraView.pixelMethod == 1 && cameraView.pixel_kind != 0) {

						PixelOp.set(Applet.gPixelOp, cameraView.pixel_kind, cameraView.pixel_value + cameraView.move_pixelVal, cameraView.pixel_color);
						Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
					}
				}
			}
			Applet.screenManage.DrawSkyEffect(null);

			Graph.ResetClip();

			if (bSpeechWindow) {
				Graph.SetColor(-16777216);
				Graph.FillRect(Graph.lcd_cw, 865, 666, 212, 1, 0);

				// Text is drawn only after the first character is revealed, with speechWordPos
				// passed as the reveal limit for the current page.
				if (speechWordPos > 0) {
					if (curSpeechChara >= 0 && curSpeechChara < 250) {
						Graph.SetColor(0xffffffff);
						ClbTextData.SetFont(4);
						ClbTextData.DrawCurPageText(50, 895, 0, 0, cons.TEXT_GAP_LARGY, speechWordPos);
						ClbTextData.SetFont(3);
					} else {
						Graph.SetColor(0xffffffff);
						ClbTextData.SetFont(4);
						ClbTextData.DrawCurPageText(50, 895, 0, 0, cons.TEXT_GAP_LARGY, speechWordPos);
						ClbTextData.SetFont(3);
					}
				}

				if (speechWordPos > 0) {
					if (bSpeechDone) {
						Applet.screenManage.DrawSpeechDone(speechDone_tick);
					}
				}
			}
		}

		// This loop runs whether or not the camera is visible, so when it is hidden, layers 5..7
		// run a second time here, above the speech window.
		for (int layer = 5; layer < 10; layer++) {
			if (directDraw_data[layer] != null) {
				Applet.script.opval_y = 0;
				DrawDirect(directDraw_data[layer]);
			}
		}
		
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnCommSm, Graph.lcd_cw - (260),Graph.lcd_ch + (400), 0, 0,
				0, 1, 1, 0, null, 11, 0, 0, 0);
		Applet.DrawOutlineString(Graph.lcd_cw - (260), Graph.lcd_ch + (400), 1, 1, -1L, -7654643L, "SKIP", 3,4);

		if (Applet.screenManage.fade_tick > 0) {
			Applet.screenManage.DrawScreenFadeInOut();
		}
	}

	/**
	 * Runs one layer's script bytes through the shared script interpreter; each caller zeroes
	 * opval_y first.
	 */
	public void DrawDirect(byte[] data) {
		Applet.script.runScript(data, 0, 1);
	}
	
	/**
	 * On a failed load line_total becomes 0, so SetLine refuses every line, and false is returned.
	 */
	public boolean LoadBinary(int scene_id) {
		byte[] data = ClbLoader.LoadData_RegFile(scene_id);
		if (data == null) {
			line_total = 0;
			return false;
		}
		
		return LoadBinary(data);
	}

	/**
	 * Returns true even for null input, which leaves all state unchanged.
	 */
	public boolean LoadBinary(byte[] data) {
		
		if(data!=null){
			
			SetBinary(data);
			
		}
		
		return true;
	}
	
	/**
	 * A two-byte value n sits at offset 0, with n + 2 the offset where element data starts, and
	 * the line count sits at offset 2; bytes 4..n+1 become data. For n = 100, data is 98 bytes
	 * copied from offset 4 and elements start at 102. Then comes one signed count byte (zero or
	 * negative means no records) and, per element, a two-byte id, one byte, a two-byte length and
	 * that many payload bytes. Free and initStructure run first so the buffers start fresh, and
	 * init runs last.
	 */
	public boolean SetBinary(byte[] data) {
		
		Free(true);
		initStructure();
		
		int data_index = 0;
		int data_leng = (ClbUtil.readShort(data, data_index) + 2);
		
		line_total = ClbUtil.readShort(data, 2);
		
		this.data = new byte[data_leng - 4];
		System.arraycopy(data, 4, this.data, 0, this.data.length);
		data_length = (short) this.data.length;
		
		data_index = data_leng;
		
		elem_id_total = data[data_index];data_index++;
		
		if(elem_id_total>0) {
			elem_arr = new byte[elem_id_total][];
			for(int i=0;i<elem_id_total;i++) {
				short elem_id = ClbUtil.readShort(data, data_index);data_index += 2;
				byte elem_face = data[data_index];data_index++;
				short elem_len = ClbUtil.readShort(data, data_index);data_index += 2;
				
				elem_arr[i] = new byte[elem_len + 3];
				ClbUtil.writeShort_Sign(elem_id, elem_arr[i], 0);
				elem_arr[i][2] = (byte)elem_face;
				
				System.arraycopy(data, data_index, elem_arr[i], 3, elem_len);
				data_index += elem_len;
			}
		}
		
		init();
		return true;
	}

	/**
	 * Does nothing if cmd_list is already null. Otherwise it drops the line data and command
	 * buffers, deletes each layer's image resource from the shared table, frees each script
	 * instance's code according to its script_kind, and with bforce_ releases every character's
	 * data. The arrays stay null until initStructure runs.
	 */
	public void Free(boolean bforce_) {
		
		if (cmd_list == null)
			return;
		
		data = null;
		elem_arr = null;
		cmd_list = null;
		
		byteData_list = null;
		
		for (int i = 0; i < 10; i++) {
			if (directDraw_resList[i] != null) {
				ClbLoader.DeleteMyViewResource(directDraw_resList[i], ResourceManager.imgResHashTable);
				directDraw_resList[i] = null;
			}
			if (directDraw_data[i] != null) {
				directDraw_data[i] = null;
			}
		}
		
		directDraw_resList = null;
		directDraw_data = null;
		for (int i = 0; i < 5; i++) {
			if (scriptInst_list[i] != null) {
				if(scriptInst_list[i].scriptCode.script_kind==0)
					ScriptCode_Base.FreeScriptCodeObj(scriptInst_list[i].scriptCode);
				else
					ScriptCode_Obj.FreeScriptCodeObj(scriptInst_list[i].scriptCode);
				scriptInst_list[i].scriptCode = null;
				scriptInst_list[i] = null;
			}
		}
		scriptInst_list = null;
		
		if(bforce_)
			CharacterManager.FreeDataAllCharacter();
		
		Graph.ResetClip();
	}
	
	/**
	 * On the last page, or with no pages, reveals the whole text and sets speechState -1 so
	 * CommandCheck can finish the line. On an earlier page, the first call reveals the rest of
	 * that page and a second call turns the page.
	 */
	public void SkipSpeechDone() {
		
		if(ClbTextData.GetTotalPage()==0) {
			speechWordPos = speechWordLen;
			speechState = -1;
			speechState_tick = 0;
		}else if(ClbTextData.GetCurPage() == ClbTextData.GetTotalPage()-1) {
			speechWordPos = speechWordLen;
			speechState = -1;
			speechState_tick = 0;
		}else if( ClbTextData.GetCurPage() < (ClbTextData.GetTotalPage()-1) ) {
			
			if(speechWordPos < ClbTextData.parsingTxt[ClbTextData.curTextIndex][(ClbTextData.GetCurPage()+1)*ClbTextData.GetOnePageLineNum()]) {
				speechWordPos = ClbTextData.parsingTxt[ClbTextData.curTextIndex][(ClbTextData.GetCurPage()+1)*ClbTextData.GetOnePageLineNum()];
			}else {
				ClbTextData.NextPage();
			}
		}
		
	}
	
	/**
	 * Negative bounds select the whole script: start 0 and end line_total; other values are
	 * narrowed to short.
	 */
	public void SetLineRange(int line_start, int line_end) {
		
		if(line_start < 0)
			this.line_start = 0;
		else
			this.line_start = (short)line_start;
		if(line_end < 0)
			this.line_end = line_total;
		else
			this.line_end = (short)line_end;
	}
	
	public boolean SetLine(int line_index) {	//return false:out of range true:ok 
		
		if(line_index >= line_total || line_index < 0)
			return false;
		
		line_cur = (short)line_index;
		line_point = ClbUtil.readShort(data, (line_cur<<1));
		
		StartSpeech();
		
		return true;
		
	}
	
	/**
	 * Can leave line_cur equal to line_total; SetLine then rejects it and the old line stays on
	 * screen.
	 */
	public void IncreaseLine() {
		
		if(line_cur < line_total) {
			line_cur += 1;
			SetLine(line_cur);
		}
	}
	
	public void decLine() {
		
		if(line_cur > 0) {
			line_cur -= 1;
			SetLine(line_cur);
		}
	}

	/**
	 * Speaker of the current line, read unsigned (0..255) from the first byte of the line record.
	 */
	public int CurCharaByIine() {
		return data[line_point]&0xff;
	}
	
	/**
	 * Face of the current line, read unsigned from the second byte of the line record.
	 */
	public int CurFaceByIine() {
		return data[line_point+1]&0xff;
	}
	
	/**
	 * Text length is read unsigned, so it ranges 0..255. If the constructor throws, the catch
	 * yields an empty line.
	 */
	public String CurStringByLine() {
		
		
		String ret = "";
		try {
			// No charset is given, so the bytes are decoded with the platform default charset.
			ret = new String(data, line_point + 3, data[line_point + 2] & 0xff);
		}catch(Exception e) {
		}
		return ret;
	}
	
	public int CurLine() {
		return line_cur;
	}
	
	public int TotalLine() {
		return line_total;
	}

	/**
	 * Returns the first element record whose byte 0, the first byte of its stored id, equals kind,
	 * or null when none matches or no records were loaded.
	 */
	public byte[] GetStartElementData(int kind) {
		
		for(int i=0;i<elem_id_total;i++) {
			if(elem_arr[i][0] == kind) {
				return elem_arr[i];
			}
		}
		
		return null;
	}

	/**
	 * Removes row index by copying each later row's 15 bytes one slot down, so the row arrays
	 * themselves stay in place. With cmd_count 4, deleting row 1 copies rows 2 and 3 into rows 1
	 * and 2 and leaves 3 rows; deleting the last row only lowers the count.
	 */
	public void CommandDelete(int index) {

		if(index >= cmd_count-1) {
			cmd_count--;
		} else {
			cmd_count--;
			
			while(index < cmd_count) {
				System.arraycopy(cmd_list[index+1], 0, cmd_list[index], 0, 15);
				
				index = index + 1;
			}
		}
		
		if(cmd_count<0) cmd_count = 0;
	}
	
	/**
	 * Applies command rows according to speechState, and CommandApply's result decides each row's
	 * fate: a positive result keeps the row (still busy), 0 deletes it, -2 deletes it and stops
	 * for this tick, and -1 or -3 end the whole speech.
	 */
	public int CommandCheck() {
		
		int endCode = 0;
		
		// Start phase: only rows with taig index 0 run, in order. A busy row stops the scan and
		// keeps the phase, and a -2 pause returns before the phase changes, so the remaining start
		// rows run on later ticks; only a full pass with nothing busy moves to speechState 1 and
		// lets the reveal begin.
		if(speechState==0) {
			
			int i = 0;
			int kind = 0;
			while (i < cmd_count) {
				if (cmd_list[i][1] == 0) {
					endCode = CommandApply(cmd_list[i]);
					if (endCode > 0) {
						kind = 1;
						break;
					} else if (endCode == 0) {
						CommandDelete(i);
						// i-- re-reads this index, which now holds the next row after the shift.
						i--;
					} else if (endCode == -1) {
						EndSpeech(true);
						return -1;
					} else if (endCode == -2) {
						CommandDelete(i);
						return 0;
					} else if (endCode == -3) {
						EndSpeech(true);
						return 0;
					}
				}
				i++;
			}
			if (kind == 0) {
				speechState = 1;
				speechState_tick = 0;
			}
			return 0;
			
		}else if(speechState>0) {
			
			// Reveal phase: a row with a positive taig index fires once speechWordPos reaches it,
			// and a busy row is kept and applied again on later ticks.
			for(int i=0;i<cmd_count;i++) {
				if(cmd_list[i][1] <= 0)
					continue;
				
				if(speechWordPos >= cmd_list[i][1]) {
					endCode = CommandApply(cmd_list[i]);
					if(endCode > 0) {
						
					}else if(endCode == 0) {
						CommandDelete(i);
						i--;
					}else if(endCode == -1) {
						EndSpeech(true);
						return -1;
					}else if(endCode == -2) {
						CommandDelete(i);
						return 0;
					}else if(endCode == -3) {
						EndSpeech(true);
						return 0;
					}
				}
			}
			
		}else {
			
			// Finished phase: every remaining row runs on each tick regardless of its taig index,
			// and bSpeechDone is set only on a pass in which no row reports busy. Here -3 returns
			// -1, unlike in the other phases.
			int endCode_count = 0;
			for(int i=0;i<cmd_count;i++) {
				endCode = CommandApply(cmd_list[i]);
				if(endCode > 0) {
					endCode_count++;
				}else if(endCode == 0) {
					CommandDelete(i);
					i--;
				}else if(endCode == -1) {
					EndSpeech(true);
					return -1;
				}else if(endCode == -2) {
					CommandDelete(i);
					return 0;
				}else if(endCode == -3) {
					EndSpeech(true);
					return -1;
				}
			}
			
			if(endCode_count == 0) {
				bSpeechDone = true;
			}
			
		}

		return 0;
	}
	
	/**
	 * Executes one row and returns its outcome to CommandCheck. Kinds below 30 go to the character
	 * whose index is in column 2 and return that character's result. The other kinds act once and
	 * return 0, except 32 to 35 and 45, which set waitTime and return -2, and 48, which queues an
	 * effect, holds the reveal for 30 ticks and returns -1 to end the speech.
	 */
	public int CommandApply(byte[] cmd) {
		
		
		if(cmd[0]<30) {
			
			return CharacterManager.GetGameCharByIndex(cmd[2]).CommandApply(cmd);
			
		}else {
			
			switch(cmd[0]) {
			
			case 30:
				Applet.AddEffectList(4, 0, 0, cmd[2], cmd[3], 0);
				break;
				
			case 31:
				Applet.AddEffectList(5, 0, 0, cmd[2], cmd[3], 0);
				break;
			
			case 32:
				waitTime = 10;
				Applet.AddEffectList(0, 0, 0, cmd[2], 0xff000000 | ClbUtil.readInt_Sign(cmd, 3), 0);
				return -2;
				
			case 33:
				waitTime = 10;
				Applet.AddEffectList(1, 0, 0, cmd[2], 0xff000000 | ClbUtil.readInt_Sign(cmd, 4), cmd[3]);
				return -2;
				
			case 34:{
				int col = ClbUtil.readInt_Sign(cmd, 4);
				waitTime = 20;

				Applet.screenManage.SetSceneFade(cmd[2], 0xff000000 | col, 40);
			
				return -2;
			}

			case 35:
				waitTime = 10;
				Applet.AddEffectList(3, 0, 0, cmd[2], 0xff000000 | ClbUtil.readInt_Sign(cmd, 3), 0);
				return -2;
				
			case 36:
				Applet.screenManage.SetSky(cmd[2], ClbUtil.readShort_Sign(cmd, 3), cmd[5], cmd[6], cmd[7]);
				break;
				
			case 37:
				Applet.screenManage.SetCloud_2(ClbUtil.readShort_Sign(cmd, 2), cmd[4], cmd[5], cmd[6]);
				break;
				
			case 38:
				Applet.screenManage.SetSkyEffect(ClbUtil.readShort_Sign(cmd, 2), cmd[4]);
				break;
				
			case 45:
				waitTime += cmd[2];
				return -2;
				
			case 46:
				Applet.storeScreenPush(ClbUtil.readShort_Sign(cmd, 2), cmd[6], cmd[7], ClbUtil.readShort_Sign(cmd, 4));
				break;
				
			case 47:
				Applet.popStoreCanvasStackAll();
				break;
				
			case 48:
				Applet.AddEffectList(0, 0, 0, 1, -16777216, 0);
				Applet.KeyPressReset();
				speechDelay = 30;
				return -1;
			
				
				
				//=====camera work ==================
				
			case 56:
				// A nonzero column 2 shows the camera, and column 3 then sets pixelMethod; hiding
				// it with column 3 equal to 0 also resets the camera. Column 4 in 1..10 picks the
				// overlay layer and any other value resets it to 10, so layer 0 cannot be chosen
				// here.
				cameraView.move_style = cmd[2];
				cameraView.visible = (byte) (cmd[2]==0 ? 0 : 1);
				if(cameraView.visible==1) {
					cameraView.pixelMethod = cmd[3];
				}else {
					if(cmd[3]==0)
						CamInit();
				}
				if (cmd[4] > 0 && cmd[4] <= 10) {
					cameraPixelLayer = cmd[4]; 
				}else
					cameraPixelLayer = 10; 
				
				break;
				
			case 57:
			case 58:
				// 57 queues a move and 58 a rotation; columns 2..5 give layer kind, layer index,
				// work kind and frames, and columns 6..7 the signed amount.
				AddCamCmd((cmd[0]==57 ? CAMCMD_KIND_MOVING : CAMCMD_KIND_SHAKE)
					, cmd[2], cmd[3], cmd[4], cmd[5]
					, ClbUtil.readShort_Sign(cmd, 6));
				
				break;
			case 59:
				// Overlay command: column 2 is the overlay kind, columns 3..4 the value, column 5
				// the work kind, column 6 the frames and columns 7..10 the color.
				AddCamCmd(CAMCMD_KIND_DIRECT_MOVE, cmd[2],ClbUtil.readShort_Sign(cmd, 3),cmd[5], cmd[6],ClbUtil.readInt_Sign(cmd, 7));
			
				break;
				
				
				
				//========layer==========================
				
			case 44:
				
				// The layer is removed only when its slot holds an image resource; a slot that
				// holds only a script keeps it.
				if(directDraw_resList[cmd[2]]!=null) {
					ClbLoader.DeleteMyViewResource(directDraw_resList[cmd[2]],ResourceManager.imgResHashTable);
					directDraw_resList[cmd[2]] = null;
					directDraw_data[cmd[2]] = null;
				}
				break;
				
			// Replaces the layer in slot column 2: it clears the old script and image first, loads
			// the image when the id is positive, and for ids 10000..19999 uses the resource as an
			// animation container, applying the work index when it is positive. The script is
			// copied from the blob that StartSpeech stored for this row.
			case 43:{
				directDraw_data[cmd[2]] = null;
				if(directDraw_resList[cmd[2]]!=null) {
					ClbLoader.DeleteMyViewResource(directDraw_resList[cmd[2]],ResourceManager.imgResHashTable);
					directDraw_resList[cmd[2]] = null;
				}
				
				short img_id = ClbUtil.readShort_Sign(cmd, 3);
				byte img_workIndex = cmd[5];
				byte byteDataIndex = cmd[6];
				short byteDataLen = ClbUtil.readShort_Sign(cmd, 7);
				
				if(img_id>0) {
					directDraw_resList[cmd[2]] = ClbLoader.CreateMyViewResource(img_id,ResourceManager.imgResHashTable);
					if(img_id>=10000 && img_id<20000) {
						AniContainer ct = (AniContainer)directDraw_resList[cmd[2]];
						if(img_workIndex>0) {
							ct.curWrapIndex = (byte) img_workIndex;
						}
					}
				}
				
				if(byteDataLen>0) {
					directDraw_data[cmd[2]] = new byte[byteDataLen];
					System.arraycopy(byteData_list[byteDataIndex], 0, directDraw_data[cmd[2]], 0, byteDataLen);
				}
			}break;
			
			case 41:{
				Applet.screenManage.SetBackObjDelete(cmd[2]);
			}break;
			
			case 42:{
				Applet.screenManage.SetBackObjDeleteAll();
			}break;
			
			case 40:{
				Applet.screenManage.SetBackObjAdd(ClbUtil.readShort_Sign(cmd, 2), cmd[4], ClbUtil.readShort_Sign(cmd, 5), ClbUtil.readShort_Sign(cmd, 7));
			}break;
			
			case 39:
				Applet.screenManage.SetBackPlace(cmd[2], cmd[3], ClbUtil.readShort_Sign(cmd, 4), cmd[6]);
				break;
			
				
			case 50:
				Sound.SetSound(cmd[2], 0, cmd[3]==0 ? false : true,0);

				break;
			case 51:
				// A column 3 value of 101 sends event 101 and any other value sends event 100,
				// both carrying column 2.
				if(cmd[3] == 101) {
					Applet.postSendEvent(101, cmd[2], 0, 0, 0, null);
				}else {
					Applet.postSendEvent(100, cmd[2], 0, 0, 0, null);
				}
				
				break;
			case 52:{
				// Columns 2..3 and 4..5 are a signed start and end, sent with event 103 or 104
				// when column 6 names one of them, otherwise with event 102.
				short starti = ClbUtil.readShort_Sign(cmd, 2);
				short endi = ClbUtil.readShort_Sign(cmd, 4);
				
				if(cmd[6] == 103) {
					Applet.postSendEvent(103, starti, endi, 0, 0, null);
				}
				else if(cmd[6] == 104) {
					Applet.postSendEvent(104, starti, endi, 0, 0, null);
				}else {
					Applet.postSendEvent(102, starti, endi, 0, 0, null);
				}
				
			}break;
				
			// Jumps to the line in columns 2..3; an out-of-range index is refused by SetLine,
			// leaving only bSpeechDone cleared.
			case 55:
				
				bSpeechDone = false;
				SetLine(ClbUtil.readShort_Sign(cmd, 2));
				
				break;
				
			// Advances only while line_cur is below the script's forceSpeechLine_End.
			case 53:
				
				Applet.postSendEvent(100, 16, 0, 0, 0, null);
				bSpeechDone = false;
				
				if(line_cur < Applet.script.forceSpeechLine_End) {
					IncreaseLine();
				}
				break;
				
			case 54:
				
				bSpeechDone = false;
				Applet.postSendEvent(100, 16, 0, 0, 0, null);
				decLine();
				break;
			}

		}
		
		return 0;
	}
	
	/**
	 * Applies a command that comes from outside the line data, with the values passed directly
	 * instead of packed into a row. It returns nothing, so nothing here can pause or stop
	 * CommandCheck. For kinds below 30, taigIndex is the character, which is registered before the
	 * command is forwarded.
	 */
	public void SetScriptCommand(int kind, int taigIndex, int charaIndex, int param1, int param2, int param3) {
		
		
		if(kind< 30) {
			CheckAddChara(taigIndex);
			CharacterManager.GetGameCharByIndex(taigIndex).SetScriptCommand(kind,charaIndex, param1, param2);

		}else {
	
			
			switch(kind) {
			
			case 30:
				Applet.AddEffectList(4, 0, 0, taigIndex, charaIndex, 0);
				break;
				
			case 31:
				Applet.AddEffectList(5, 0, 0, taigIndex, charaIndex, 0);
				break;
			
			case 32:
				waitTime = 10;
				Applet.AddEffectList(0, 0, 0, taigIndex, 0xff000000 | charaIndex, 0);
				break;
				
			case 33:
				waitTime = 10;
				Applet.AddEffectList(1, 0, 0, taigIndex, 0xff000000 | charaIndex, param1);
				break;
				
			case 34:{
				// Both waits are half of charaIndex: a charaIndex of 40 passes 40 to SetSceneFade
				// and sets waitTime and speechDelay to 20.
				waitTime = (short)(charaIndex>>1);
				speechDelay = (short)waitTime;
					Applet.screenManage.SetSceneFade(taigIndex, 0xff000000 | param1, charaIndex);
			}break;
			case 35:
				waitTime = 10;
				Applet.AddEffectList(3, 0, 0, taigIndex, 0xff000000 | charaIndex, 0);
				break;
			case 36:
				Applet.screenManage.SetSky(taigIndex, charaIndex, param1, param2, param3);
				break;
			case 37:
				Applet.screenManage.SetCloud_2(taigIndex, charaIndex, param1, param2);
				break;
			case 38:
				Applet.screenManage.SetSkyEffect(taigIndex, charaIndex);
				break;
			case 39:
				Applet.screenManage.SetBackPlace(taigIndex, charaIndex, param1, param2);
				break;
				
			case 45:
				waitTime += (short)taigIndex;
				break;
				
			case 46:
				Applet.storeScreenPush(taigIndex, param1, param2, charaIndex);
				break;
				
			case 47:
				Applet.popStoreCanvasStackAll();
				break;
				
			// Unlike the row form, this ends the speech at once, freeing the scene buffers, and
			// only then queues the effect.
			case 48:
				EndSpeech(true);
				Applet.AddEffectList(1, 0, 0, 1, -16777216, 0);
				Applet.KeyPressReset();
				speechDelay = 30;
				break;
				
			case 44:{
				if(directDraw_resList[taigIndex]!=null) {
					ClbLoader.DeleteMyViewResource(directDraw_resList[taigIndex],ResourceManager.imgResHashTable);
					directDraw_resList[taigIndex] = null;
					directDraw_data[taigIndex] = null;
				}
			}break;
			case 40:
				Applet.screenManage.SetBackObjAdd(taigIndex, charaIndex, param1, param2);
				break;
				
			case 41:
				Applet.screenManage.SetBackObjDelete(taigIndex);
				break;
				
			case 42:
				Applet.screenManage.SetBackObjDeleteAll();
				break;
				
			case 50:
				Sound.SetSound(taigIndex, 0, charaIndex==0 ? false : true,0);
				break;
			case 51:
				if(charaIndex == 101) {
					Applet.postSendEvent(101, taigIndex, 0, 0, 0, null);
				}else {
					Applet.postSendEvent(100, taigIndex, 0, 0, 0, null);
				}
				break;
			case 52:
				if(param1 == 103) {
					Applet.postSendEvent(103, taigIndex, charaIndex, 0, 0, null);
				}
				else if(param1 == 104) {
					Applet.postSendEvent(104, taigIndex, charaIndex, 0, 0, null);
				}else {
					Applet.postSendEvent(102, taigIndex, charaIndex, 0, 0, null);
				}
				break;
				
			case 53:
				
				Applet.postSendEvent(100, 16, 0, 0, 0, null);
				bSpeechDone = false;
				
				if(line_cur < Applet.script.forceSpeechLine_End) {
					IncreaseLine();
				}
				break;
				
			case 54:
				
				bSpeechDone = false;
				Applet.postSendEvent(100, 16, 0, 0, 0, null);
				decLine();
				break;
				
			case 55:
				
				bSpeechDone = false;
				SetLine(taigIndex);
				break;
				
			}
			
		
		}

	}
	
}
