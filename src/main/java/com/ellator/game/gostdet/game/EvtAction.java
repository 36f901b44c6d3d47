/*
 * Drives the short on-screen announcements of a two-player go-stop round: win and mission banners,
 * go and stop calls, shake and four-card popups, combination and capture effects, and warning
 * badges. Set queues an event into one of at most three slots of the GameEvtAction passed in, and
 * starts its sound, voice line and character face and loads its image or animation. Run advances
 * each slot's tick and moves it through run states, Draw paints each slot by kind, and InputKey
 * lets a key or tap cut a settled event short. The run states form the shared protocol: 1
 * entering, 0 settled, 2 closing with an exit phase, and 3 closed and freed by Run. All state
 * lives in the GameEvtAction argument and in game-wide statics such as GameMain.gameGostop and
 * Applet.
 */
package com.ellator.game.gostdet.game;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.EvtActionPart;
import com.ellator.game.gostdet.cdata.GameEvtAction;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.game.gostop.GamePlayer;
import com.ellator.game.gostdet.game.gostop.Game_Gostop;
import com.ellator.game.gostdet.lib.AniContainer;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.KeyAniManager;
import com.ellator.game.gostdet.lib.PixelOp;

/**
 * Holds no instance fields, only event-kind constants; every method works on the GameEvtAction
 * handed to it.
 */
public class EvtAction {
    /**
     * Kinds below EVEACT_HEADING are win and mission banners, and kinds from EVEACT_HEADING up are
     * in-round announcements tied to the current player.
     */
    public final static int EVEACT_NONE = 0;
    public final static int EVEACT_MISSION_GAIN = 1;
    public final static int EVEACT_MISSION_SUCCESS = 2;
    public final static int EVEACT_BIG_WIN = 3;
    public final static int EVEACT_MEGA_WIN = 4;
    public final static int EVEACT_SLOT_MISSION = 5;

    public final static int EVEACT_HEADING = 50;
    public final static int EVEACT_FIRST_GO = 51;
    public final static int EVEACT_GO = 52;
    public final static int EVEACT_STOP = 53;
    public final static int EVEACT_SHAKE = 54;
    public final static int EVEACT_CARD_4 = 55;
    public final static int EVEACT_NINECARD_COM = 56;
    public final static int EVEACT_WARN_GODORY = 57;
    public final static int EVEACT_WARNING_CHUNG = 58;
    public final static int EVEACT_WARNING_HONG = 59;
    public final static int EVEACT_WARNING_CHO = 60;
    public final static int EVEACT_WARNING_GWANG = 61;
    public final static int EVEACT_TAKE_PEE = 62;
    public final static int EVEACT_TAKE_PEE_NOT = 63;
    public final static int EVEACT_TAKE_PEE_LACK = 64;
    public final static int EVEACT_TAKE_CARD = 65;
    public final static int EVEACT_TAKE_CARD_NOT = 66;
    public final static int EVEACT_FORCE_GOPAK = 67;
    public final static int EVEACT_GWANG_3 = 68;
    public final static int EVEACT_GWANG_4 = 69;
    public final static int EVEACT_GWANG_5 = 70;
    public final static int EVEACT_GODORY = 71;
    public final static int EVEACT_CHUNGDAN = 72;
    public final static int EVEACT_HONGDAN = 73;
    public final static int EVEACT_CHODAN = 74;
    public final static int EVEACT_EQUALHIT = 75;
    public final static int EVEACT_KISS = 76;
    public final static int EVEACT_BBAK = 77;
    public final static int EVEACT_BBAK_FIRST = 78;
    public final static int EVEACT_BBAK_STRITE = 79;
    public final static int EVEACT_BBAK_3 = 80;
    public final static int EVEACT_ALL_THREE = 81;
    public final static int EVEACT_BOMB = 82;
    public final static int EVEACT_EAT_BBAK = 83;
    public final static int EVEACT_MISSION_CLEAR = 84;
    public final static int EVEACT_NAGARY = 86;

    public final static int EVEACT_MAXNUM = 89;

    public final static int GAME_EVENT_MAXNUM = 10;

    
    // 업데이트 이벤트 발생시 인풋 처리
    public boolean InputKey(GameEvtAction _this, int evt_type) {
        // Zero means no input, so nothing is consumed.
        if (evt_type == 0) {
            return false;
        }

        // Only the first part that is settled (not in state 1, 2 or 3) decides the result, because
        // every case below returns. Later parts are not examined. With no settled part, including
        // an empty queue, the method returns false.
        for (int i = 0; i < _this.eventCnt; i++) {
            if (_this.eventPart[i].runState != 2 && _this.eventPart[i].runState != 3
            && _this.eventPart[i].runState != 1) {
                switch (_this.eventPart[i].mEventKind) {
                    case EVEACT_BIG_WIN:
                    case EVEACT_MEGA_WIN:
                    case EVEACT_SLOT_MISSION: {
                        // Win and mission banners can be skipped only after skipOutTick, for
                        // example after tick 30 for a big win. The tick at that moment is kept in
                        // mEventParam_7, as Run does at timeout. The case then falls through to
                        // return true, so early input is consumed without closing the banner.
                        if (_this.eventPart[i].mTick > _this.eventPart[i].skipOutTick) {
                            _this.eventPart[i].mEventParam_7 = _this.eventPart[i].mTick;
                            _this.ChangeRunState(i, 2);
                        }
                    }
                    // A mission-success banner consumes input but is never closed by it. Run ends
                    // it after maxTick 70.
                    case EVEACT_MISSION_SUCCESS: {
                        return true;
                    }
                    // These kinds consume the input and leave the part untouched.
                    case EVEACT_TAKE_PEE:
                    case EVEACT_TAKE_PEE_NOT:
                    case EVEACT_TAKE_PEE_LACK:
                    case EVEACT_TAKE_CARD:
                    case EVEACT_TAKE_CARD_NOT:
                        return true;
                    case EVEACT_KISS:
                    case EVEACT_BBAK:
                    case EVEACT_BBAK_FIRST:
                    case EVEACT_BBAK_STRITE:
                    case EVEACT_BBAK_3:
                    case EVEACT_ALL_THREE:
                    case EVEACT_BOMB:
                    case EVEACT_GO:
                    case EVEACT_STOP:
                    case EVEACT_NAGARY:
                    case EVEACT_MISSION_CLEAR:
                    case EVEACT_GODORY:
                    case EVEACT_CHUNGDAN:
                    case EVEACT_HONGDAN:
                    case EVEACT_CHODAN:
                    case EVEACT_EQUALHIT:
                    case EVEACT_GWANG_3:
                    case EVEACT_GWANG_4:
                    case EVEACT_GWANG_5:
                    {
                        // State 3 makes Run free the part at once, with no exit phase. For
                        // example, GO has skipOutTick 15: input at mTick 16 closes it, while input
                        // at mTick 10 is only consumed.
                        if (_this.eventPart[i].mTick > _this.eventPart[i].skipOutTick) {
                            _this.ChangeRunState(i, 3);
                        }
                    }
                    return true;


                    default: {
                        // Other kinds, such as the shake, four-card and warning popups, take the
                        // state-2 exit so Draw can play their slide-out or shrink.
                        if (_this.eventPart[i].mTick > _this.eventPart[i].skipOutTick) {
                            _this.ChangeRunState(i, 2);
                        }
                        return true;
                    }
                }


            }
        }

        return false;
    }

    /**
     * Returns false while any queued part is a mission-success, big-win, mega-win or slot-mission
     * banner. It returns true otherwise, including when the queue is empty.
     */
    public boolean CheckAutoProcess(GameEvtAction _this) {
        boolean bAuto = true;
        for (int i = 0; i < _this.eventCnt; i++) {
            if (_this.eventPart[i].mEventKind == EVEACT_MISSION_SUCCESS ||
                    _this.eventPart[i].mEventKind == EVEACT_BIG_WIN ||
                    _this.eventPart[i].mEventKind == EVEACT_MEGA_WIN ||
                    _this.eventPart[i].mEventKind == EVEACT_SLOT_MISSION) {
                bAuto = false;
            }
        }

        return bAuto;
    }


    /**
     * type is stored as the part's user and is also used as a player index. evt_type is the kind,
     * and evt_param1 to evt_param7 fill mEventParam through mEventParam_7. For several kinds Draw
     * reads mEventParam and mEventParam_2 as a screen position.
     */
    public void Set(GameEvtAction _this, int type, int evt_type, int evt_param1, int evt_param2, int evt_param3, int evt_param4, int evt_param5, int evt_param6, int evt_param7) {
        GamePlayer m_Player;
        // m_Player stays null for kinds below EVEACT_HEADING, and none of the branches those kinds
        // reach dereference it.
        if(evt_type >= EVEACT_HEADING ) {
            m_Player = GameMain.gameGostop.m_Player[GameMain.gameGostop.m_CurPlayer];
        } else {
            m_Player = null;
        }

        switch (evt_type) {
            // A heading only plays its effect sound and never takes a slot.
            case EVEACT_HEADING:{
                Sound.SetEf(27, 0);
                return;
            }
            
            // Capture announcements are voice and face reactions only. They return without
            // queueing, so they never pause play or use a slot.
            case EVEACT_TAKE_PEE:
            case EVEACT_TAKE_PEE_NOT:
            case EVEACT_TAKE_PEE_LACK:
            case EVEACT_TAKE_CARD:
            case EVEACT_TAKE_CARD_NOT: {
                if(evt_type == EVEACT_TAKE_PEE) {
                    // The current player's voice line plays only when OtherPlayer.GetCardCount(8)
                    // is above zero.
                    if (m_Player.OtherPlayer.GetCardCount(8) > 0) {
                        GameMain.SetVoiceSound(m_Player.gameCha.m_style, 54, evt_param1, 0L, 0);
                    }
                    // (type+1)%2 picks the player other than type, so 0 gives 1 and 1 gives 0;
                    // that player's face is changed.
                    CharacterManager.ChangeCharFaceControl(GameMain.gameGostop.m_Player[(type+1)%2].gameCha.cha_kind, 4, 30, false, true, (type+1)%2);
                } else if(evt_type == EVEACT_TAKE_CARD) {
                    // Here the card group comes from evt_param1, which is also passed on to the
                    // voice line.
                    if (m_Player.OtherPlayer.GetCardCount(evt_param1) > 0) {
                        GameMain.SetVoiceSound(m_Player.gameCha.m_style, 55, 1, evt_param1, 0);
                    }
                    int other = (type+1)%2;
                    CharacterManager.ChangeCharFaceControl(GameMain.gameGostop.m_Player[other].gameCha.cha_kind, 4, 30, false, true);
                }
                    
            }  
            return;
        }

        // At most three events are queued. A further Set while three are active is dropped
        // silently, including its sound, since nothing below runs.
        if (_this.eventCnt >= 3) {
            return;
        }

        // ppImg and aniContainer entries are overwritten only for the kinds that create them, so
        // the slot's resources are handed to ImgRelease before the slot is refilled.
        _this.ImgRelease(_this.eventCnt);

        _this.eventPart[_this.eventCnt].mEventKind = evt_type;
        _this.eventPart[_this.eventCnt].mEventUser = type;
        _this.eventPart[_this.eventCnt].mEventParam = evt_param1;
        _this.eventPart[_this.eventCnt].mEventParam_2 = evt_param2;
        _this.eventPart[_this.eventCnt].mEventParam_3 = evt_param3;
        _this.eventPart[_this.eventCnt].mEventParam_4 = evt_param4;
        _this.eventPart[_this.eventCnt].mEventParam_5 = evt_param5;
        _this.eventPart[_this.eventCnt].mEventParam_6 = evt_param6;
        _this.eventPart[_this.eventCnt].mEventParam_7 = evt_param7;
        // Ticks start at zero in state 1 (entering). Run moves the part to state 0 once mTick
        // passes 3.
        _this.eventPart[_this.eventCnt].mTick = 0;
        _this.eventPart[_this.eventCnt].mStackTick = 0;
        _this.ChangeRunState(_this.eventCnt, 1);
        _this.bAction = true;

		// HEADING has already returned, so every event that reaches this point pauses play through
		// both the shared flag and the part's own flag.
		if(evt_type != EVEACT_HEADING) {
			_this.bGamePause = true;
			_this.eventPart[_this.eventCnt].bGamePause = true;
		}

        EvtActionPart part = _this.eventPart[_this.eventCnt];

        // maxTick defaults to 50 unless a case overrides it. skipOutTick is assigned only by the
        // cases below, so a kind that sets none, such as EVEACT_FIRST_GO or EVEACT_EAT_BBAK, keeps
        // whatever value the slot held.
        part.maxTick = 50;
        switch (evt_type) {
            case EVEACT_MISSION_SUCCESS: {
                part.skipOutTick = 70;
                part.maxTick = 70;

                Sound.SetEf(19, 1);
            }
            break;

            case EVEACT_BIG_WIN: {
                part.ppImg[0] = ClbLoader.CreateImage(3438, 0, 0);
                part.skipOutTick = 30;
                // 35+34 = 69 ticks pass before Run closes the banner on its own; input can close
                // it after tick 30.
                part.maxTick = (35+34);

                Sound.SetEf(33);
            }
            break;

            case EVEACT_MEGA_WIN: {
                part.ppImg[0] = ClbLoader.CreateImage(3439, 0, 0);
                part.skipOutTick = 30;
                part.maxTick = (35+34);

                Sound.SetEf(33);
            }
            break;
            
            case EVEACT_SHAKE:{
                part.maxTick = 40;
                part.skipOutTick = 10;
                part.ppImg[1] = ClbLoader.CreateImage(4802, 0, 0);
                            
                Sound.SetEf(14, 0);
                GameMain.SetVoiceSound(m_Player.gameCha.m_style, 63, 0, 0L, 0);
            }
            break;
            
            case EVEACT_GWANG_3:
            case EVEACT_GWANG_4:
            case EVEACT_GWANG_5: {
                part.skipOutTick = 10;
                // Container ids run from 10810 for GWANG_3 to 10812 for GWANG_5; for example,
                // evt_type 69 gives 69+10810-68 = 10811. The voice argument 3+evt_type-68 likewise
                // gives 3, 4 or 5, followed by both players' scores.
                part.aniContainer[0] = ClbLoader.CreateAniContainer(evt_type+10810-EVEACT_GWANG_3);
                
                GameMain.SetVoiceSound(m_Player.gameCha.m_style, 60, 3+evt_type-EVEACT_GWANG_3, m_Player.m_VScore, GameMain.gameGostop.m_Player[(GameMain.gameGostop.m_CurPlayer+1)%2].m_VScore);
            }
            break;
            
            case EVEACT_NAGARY: {
                part.skipOutTick = 10;
                part.maxTick = 60;
                part.aniContainer[0] = ClbLoader.CreateAniContainer(10805);
                
                GameMain.SetVoiceSound(m_Player.gameCha.m_style, 61, 0, m_Player.m_VScore, GameMain.gameGostop.m_Player[(GameMain.gameGostop.m_CurPlayer+1)%2].m_VScore);
            }
            break;
            
            case EVEACT_MISSION_CLEAR: {
                part.skipOutTick = 10;
                part.maxTick = 70;
                part.aniContainer[0] = ClbLoader.CreateAniContainer(10808);
            
                Sound.SetEf(19, 0);
                GameMain.SetVoiceSound(m_Player.gameCha.m_style, 2, 2, 0L, 0);
            }
            break;
        
            case EVEACT_GODORY:
            case EVEACT_CHUNGDAN:
            case EVEACT_HONGDAN:
            case EVEACT_CHODAN: {
                part.skipOutTick = 10;
                part.aniContainer[0] = ClbLoader.CreateAniContainer(10801+(evt_type-EVEACT_GODORY));
                
                GameMain.SetVoiceSound(m_Player.gameCha.m_style, 56+(evt_type-EVEACT_GODORY), 0, 0L, 0);
            }
            break;
            
            case EVEACT_EQUALHIT: {
                part.skipOutTick = 10;
                part.aniContainer[0] = ClbLoader.CreateAniContainer(10807);
                
                Sound.SetEf(17, 15);
                GameMain.SetVoiceSound(m_Player.gameCha.m_style, 2, 2, 0L, 0);
            }
            break;
            
            case EVEACT_KISS: {
                part.skipOutTick = 10;
                part.aniContainer[0] = ClbLoader.CreateAniContainer(10809);
                
                Sound.SetEf(16, 15);
                GameMain.SetVoiceSound(m_Player.gameCha.m_style, 2, 2, 0L, 0);
            }
            break;
            
            case EVEACT_BBAK:
            case EVEACT_BBAK_3:
            case EVEACT_BBAK_FIRST:
            case EVEACT_BBAK_STRITE: {
                part.skipOutTick = 10;
                part.aniContainer[0] = ClbLoader.CreateAniContainer(10800);
                
                // All four kinds load container 10800. BBAK_FIRST, BBAK_STRITE and BBAK_3 shift
                // its first resource id by 1, 2 and 3; for example, BBAK_3 (80) adds 80-77 = 3.
                if(evt_type > EVEACT_BBAK) {
                    part.aniContainer[0].res_id_List[0] += (evt_type - EVEACT_BBAK);
                }
                GameMain.SetVoiceSound(m_Player.gameCha.m_style, 52, evt_type, m_Player.m_PeeCnt, m_Player.m_VScore);
                // Player 0's face switches to face 5 for 50 ticks on BBAK_3, otherwise to face 3
                // for 30 ticks.
                if(evt_type == EVEACT_BBAK_3) {
                    CharacterManager.ChangeCharFaceControl(GameMain.gameGostop.m_Player[0].gameCha.cha_kind, 5, 50, false, true, 0);
                } else {
                    CharacterManager.ChangeCharFaceControl(GameMain.gameGostop.m_Player[0].gameCha.cha_kind, 3, 30, false, true, 0);
                }
                
            }
            break;
            
            case EVEACT_ALL_THREE: {
                part.skipOutTick = 10;
                part.aniContainer[0] = ClbLoader.CreateAniContainer(10806);
                
                Sound.SetEf(13, 15);
                GameMain.SetVoiceSound(m_Player.gameCha.m_style, 2, 2, 0L, 0);
            }
            break;
            
            case EVEACT_BOMB: {
                // No animation container is loaded for a bomb; Draw plays the shared
                // Applet.aniExplosion[1] instead.
                part.skipOutTick = 10;
                part.maxTick = 40;
                
                Sound.SetEf(15, 0);
                CharacterManager.ChangeCharFaceControl(GameMain.gameGostop.m_Player[0].gameCha.cha_kind, 1, 50, false, true, 0);
            }
            break;
            
            case EVEACT_EAT_BBAK: {
                part.maxTick = 30;    
                
                // The voice argument is 1 when m_ThreeFlag is above 1, else 0.
                GameMain.SetVoiceSound(m_Player.gameCha.m_style, 53, ((m_Player.m_ThreeFlag > 1)?1:0), m_Player.m_PeeCnt, m_Player.m_VScore);
            }
            break;

            case EVEACT_FIRST_GO:
                // A first go lives only 10 ticks, and Draw has no case for it.
                part.maxTick = 10;
                
                Sound.SetEf(20, 0);
            break;
                
            case EVEACT_GO:{
                part.skipOutTick = 15;
                part.maxTick = 50;
                
                GameMain.SetVoiceSound(m_Player.gameCha.m_style, 51, m_Player.m_GoCnt, GameMain.gameGostop.m_TurnScore, GameMain.gameGostop.m_Player[(GameMain.gameGostop.m_CurPlayer+1)%2].m_VScore);
                CharacterManager.ChangeCharFaceControl(GameMain.gameGostop.m_Player[0].gameCha.cha_kind, 1, 50, false, true, 0);

                // User 0 gets container 11002 and the other user 11003. From the second go on, the
                // first resource id moves forward by m_GoCnt-1, so a third go adds 2. The sum is
                // cast back to short to store it.
                part.aniContainer[0] = ClbLoader.CreateAniContainer((part.mEventUser==0)?11002:11003);
                if(m_Player.m_GoCnt > 1) {
                    part.aniContainer[0].res_id_List[0] = (short)(part.aniContainer[0].res_id_List[0]+m_Player.m_GoCnt - 1);
                }
            }
            break;
            
            case EVEACT_STOP:{
                part.skipOutTick = 15;
                part.maxTick = 50;
                
                GameMain.SetVoiceSound(m_Player.gameCha.m_style, 50, m_Player.m_GoCnt, GameMain.gameGostop.m_TurnMoney, 0);
                CharacterManager.ChangeCharFaceControl(GameMain.gameGostop.m_Player[0].gameCha.cha_kind, 2, 50, false, true, 0);
        
                // Stop uses container 11000 for user 0 and 11001 otherwise, with no go-count
                // offset.
                part.aniContainer[0] = ClbLoader.CreateAniContainer((part.mEventUser==0)?11000:11001);
            }
            break;
            
            case EVEACT_CARD_4: {
                part.maxTick = 60;
                part.skipOutTick = 10;
                
                GameMain.SetVoiceSound(m_Player.gameCha.m_style, 62, 0, 0L, 0);
            }
            break;
            
            case EVEACT_SLOT_MISSION: {
                part.ppImg[0] = ClbLoader.CreateImage(3443, 0, 0);
                part.skipOutTick = 30;
                part.maxTick = (35+34);
                    
                Sound.SetEf(33);
            }
            break;
            
            case EVEACT_WARN_GODORY:
            case EVEACT_WARNING_CHUNG:
            case EVEACT_WARNING_HONG:
            case EVEACT_WARNING_CHO:
            case EVEACT_WARNING_GWANG: {
                // Warnings are brief: 11 ticks, skippable after 5. All five kinds share image 807,
                // and Draw picks the part by kind offset.
                part.maxTick = 11;
                part.skipOutTick = 5;
                part.ppImg[0] = ClbLoader.CreateImage(807, 255, 0);
                
                Sound.SetEf(21, 0);
            } 
            break;  
            
            case EVEACT_FORCE_GOPAK:{
                part.skipOutTick = 20;
                part.maxTick = 20;
                // The opposing player is (m_CurPlayer+1)%2. Its style goes in the voice's second
                // argument and its score last.
                GameMain.SetVoiceSound(m_Player.gameCha.m_style, 66, 
                                        GameMain.gameGostop.m_Player[(GameMain.gameGostop.m_CurPlayer+1)%2].gameCha.m_style, 0L,
                                        GameMain.gameGostop.m_Player[(GameMain.gameGostop.m_CurPlayer+1)%2].m_VScore);
                
            }
            break;
                        
        }

        // The count is raised last, so Run, Draw and InputKey, which loop up to eventCnt, see the
        // slot only once it is fully set up.
        _this.eventCnt++;

    }

    public void _ChangeRunState(GameEvtAction _this, int eventPart, int runState) {
        // Only the two closing states trigger anything here; entering or settling changes nothing.
        if (runState == 2 || runState == 3) {
            // Mission success, shake and four-card events play effect 2 when asked to move into
            // state 2 or 3.
            if (_this.eventPart[eventPart].mEventKind == EVEACT_MISSION_SUCCESS) {

                Sound.SetEf(2, 0);

                switch (_this.eventPart[eventPart].mEventKind) {
                }
            } else if(_this.eventPart[eventPart].mEventKind == EVEACT_SHAKE || 
                        _this.eventPart[eventPart].mEventKind == EVEACT_CARD_4) {
                Sound.SetEf(2, 0);
            }


        }
    }

    /**
     * Marks every part not already in state 2 with state 3, so the next Run frees it without an
     * exit phase. Parts already closing in state 2 are left to finish.
     */
    public void _ForceExit(GameEvtAction _this) {
        // 종료 중이 아닌 이벤트를 모두 닫는다
        for (int i = 0; i < _this.eventCnt; i++) {
            if (_this.eventPart[i].runState != 2) {
                _this.ChangeRunState(i, 3);
            }
        }
    }

    /**
     * Each call advances every queued part by one tick, closes parts whose time is up, and frees
     * closed ones. It returns true when at least one part was freed during the call.
     */
    public boolean Run(GameEvtAction _this) {
        boolean bScreenReset = false;

        for (int i = 0; i < _this.eventCnt; i++) {
            EvtActionPart part = _this.eventPart[i];

            part.mTick++;

            switch (part.mEventKind) {
                case EVEACT_MISSION_SUCCESS: {
                    if (part.mTick > part.maxTick) {
                        _this.ChangeRunState(i, 3);
                    }
                }
                break;

                case EVEACT_BIG_WIN:
                case EVEACT_MEGA_WIN:
                case EVEACT_SLOT_MISSION: {

                    if (part.mTick > part.maxTick) {
                        // The closing tick is saved in mEventParam_7, as InputKey does when the
                        // banner is skipped.
                        part.mEventParam_7 = part.mTick;
                        _this.ChangeRunState(i, 2);
                    }
                }
                break;
                
                // These close with state 3 at timeout. Draw can close go, stop and nagari sooner
                // when their animation paint returns a positive value.
                case EVEACT_NAGARY:
		case EVEACT_FIRST_GO:
		case EVEACT_GO:
		case EVEACT_STOP:    {
		    if (part.mTick > part.maxTick) {
			_this.ChangeRunState(i, 3);
		    }
		}
		break;
		
		// Popups and warnings take state 2, so Draw can play their slide-out or shrink before the
		// part is freed.
		case EVEACT_SHAKE:
                case EVEACT_CARD_4:
		case EVEACT_WARN_GODORY:
		case EVEACT_WARNING_CHUNG:
		case EVEACT_WARNING_HONG:
		case EVEACT_WARNING_CHO:
		case EVEACT_WARNING_GWANG:{
		    if (part.mTick > part.maxTick) {
			_this.ChangeRunState(i, 2);
		    }
		} 
		break;
		case EVEACT_FORCE_GOPAK: 
                case EVEACT_GWANG_3:
                case EVEACT_GWANG_4:
                case EVEACT_GWANG_5:
                case EVEACT_GODORY:
		case EVEACT_CHUNGDAN:
		case EVEACT_HONGDAN:
		case EVEACT_CHODAN:
                case EVEACT_EQUALHIT:
		case EVEACT_KISS:		
                case EVEACT_MISSION_CLEAR:	
		case EVEACT_BBAK:
		case EVEACT_BBAK_FIRST:
		case EVEACT_BBAK_STRITE:
		case EVEACT_BBAK_3:
		case EVEACT_ALL_THREE:
		case EVEACT_EAT_BBAK:	
		case EVEACT_BOMB: {
		    if (part.mTick > part.maxTick) {
			_this.ChangeRunState(i, 3);
		    }
		}
		break;
                
                default:
                    // Kinds without a case here, such as EVEACT_MISSION_GAIN, are freed after
                    // three ticks without passing through a closing state.
                    if (part.mTick > 3) {
			_this.Free(i);
			bScreenReset = true;
		    }
                    break;
            }

            // State 3 frees the part in the same call, so no exit animation is drawn for it.
            if (part.runState == 3) {
		_this.Free(i);
		bScreenReset = true;
            } else if (part.runState == 2) {
                // State 2 frees the part only once mTick is above 3; Draw's exit effects read
                // mTick in the meantime.
                if (part.mTick > 3) {
                    _this.Free(i);
                    bScreenReset = true;

                    switch (part.mEventKind) {
                        case EVEACT_MISSION_CLEAR: {
                            // Freeing a mission-clear part from state 2 also restores touch
                            // handling with TouchSetting(0, 0).
                            GameMain.curGame.TouchSetting(0, 0);
                        }
                        break;
                    }
                }
            } else if(part.runState == 1) {
                // Entering lasts while mTick is 3 or less; after that the part settles into state
                // 0.
                if(part.mTick > 3) {
                    part.runState = 0;
                }
            } else {
                // While a part is settled, the touch screen is reset and one button covering the
                // whole lcd_w by lcd_h area is added, so a tap anywhere lands on it. The equality
                // test does this on a single tick only.
                if (part.mTick == 5) {
		    TouchScreen.init();
                    TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
                }
            }

        }
        
        return bScreenReset;
    }

    /**
     * Paints every queued part by kind. _x, _y and _img_size are shared across the loop. A case
     * that does not set them uses the defaults (screen center, 80 above the vertical center, size
     * 100) or the values left by an earlier part.
     */
    public void Draw(GameEvtAction _this) {
        
        int _x = Graph.lcd_cw;
        int _y = Graph.lcd_ch-80;
        int _img_size = 100;
        int _flagTick = _this.eventPart[0].mEventKind;
        
        for (int i = 0; i < _this.eventCnt; i++) {
            EvtActionPart part = _this.eventPart[i];

            switch (part.mEventKind) {
                case EVEACT_SLOT_MISSION:
                case EVEACT_BIG_WIN:
                case EVEACT_MEGA_WIN: {
                    // Banners sit 105 above the vertical center.
                    _y = Graph.lcd_ch - 105;
                    
                    int SizeX = 100;
                    int SizeY = 100;
                    
                    Applet.gPixelOp.kind = 0;
                    // Entering fades in with blend value (5-mTick)*40, for example 160 at mTick 1.
                    // Closing uses the same value with a black blend.
                    if(part.runState == 1) {
                        PixelOp.set(Applet.gPixelOp, 4, (5-part.mTick)*40, 0xFFFFFFFF);
                    } else if(part.runState == 2) {
                        PixelOp.set(Applet.gPixelOp, 1, (5-part.mTick)*40, 0xFF000000);
                    }
                    Graph.SetClip(_x, _y-5, Graph.lcd_w, 166, 1, 1);
                    // The light beam plays forward while entering or settled, and backward from
                    // frame 6-mTick while closing.
                    KeyAniManager.Paint_OP_Container_Ani(Applet.aniLightBeam, (part.runState==2)? 6-part.mTick:part.mTick, _x, _y, 0, 100, 100, 0, 0, Applet.gPixelOp.kind, Applet.gPixelOp.value, Applet.gPixelOp.color);
                    Graph.ResetClip();
                    // The win light is skipped once closing; it is drawn from frame mTick-10.
                    if(part.runState != 2) {
                        KeyAniManager.Paint_OP_Container_Ani(Applet.aniWinLight, (part.runState==2)?part.mTick+10:part.mTick-10, _x, _y, 0, 100, 100, 0, 0, Applet.gPixelOp.kind, Applet.gPixelOp.value, Applet.gPixelOp.color);
                    }
                    
                    // The banner image appears after tick 5, or at once when closing.
                    if(part.mTick>5 || part.runState == 2) {
                        Applet.gPixelOp.kind = 0;
                        if(part.runState == 2) {
                            // Closing stretches the image wider and flatter each tick: mTick 3
                            // gives 136 by 76 with blend value (5-3)*50 = 100.
                            SizeX = 100+part.mTick*12;
                            SizeY = 100-part.mTick*8;
                            PixelOp.set(Applet.gPixelOp, 1, (5-part.mTick)*50, 0xFF000000);
                        } else if(part.mTick>5 && part.mTick<10) {
                            // Ticks 6 to 9 settle from 180 by 40 at mTick 6 to 120 by 85 at mTick
                            // 9. From tick 10 the image stays 100 by 100 with pixel-op kind 0.
                            SizeX = 100+(10-part.mTick)*20;
                            SizeY = 100-(10-part.mTick)*15;
                            PixelOp.set(Applet.gPixelOp, 4, (10-part.mTick)*40, 0xFFFFFFFF);
                        }
                        Graph.DrawImageScale(part.ppImg[0], _x, _y-20, 0, 0, 0, SizeX, SizeY, 1, 1, 0, 0, Applet.gPixelOp);
                    }
                }
                break;
                
		case EVEACT_GO:
		case EVEACT_STOP:{
		    if(part.aniContainer[0] != null) {
			// Go and stop draw 100 above gameGostop.dumy_y and 15 left of center.
			_y = GameMain.gameGostop.dumy_y-100;
			if(part.aniContainer[0].wrapList_mid2 != null) {
			    AniContainer.Update(part.aniContainer[0]);
			    // The container advances on its own tick through AniContainer.Update. A positive
			    // return from the paint call closes the part with state 3 before maxTick.
			    if(KeyAniManager.Paint_OP_Container_Ani(part.aniContainer[0], part.aniContainer[0].tick, _x-15, _y, 0, 100, 100, 0, 0, 0, 0, 0) > 0) {
				_this.ChangeRunState(i, 3);
			    }
			}
		    }
		}
                break;
                
		case EVEACT_WARN_GODORY:
		case EVEACT_WARNING_CHUNG:
		case EVEACT_WARNING_HONG:
		case EVEACT_WARNING_CHO:
		case EVEACT_WARNING_GWANG:{
		    
                    // Warning badges sit 40 from the right edge, at row QY[2] for user 0 and QY[1]
                    // for the other user.
                    _x = Graph.lcd_w-40;
                    if(part.mEventUser == 0) {
                        _y = GameMain.gameGostop.QY[2];
                    } else {
			_y = GameMain.gameGostop.QY[1];
                    }
                    
                    if(part.runState == 0) {
                        // A triangle wave of period 8 pulses the blend: (mTick-3)%8 of 0 gives 0,
                        // 4 gives 4 and 7 gives 1, scaled by 40 up to 160.
                        int val = 4-cons.ABS(4-((part.mTick-3)%8));
                        PixelOp.set(Applet.gPixelOp, 4, val*40, 0xFFFFFFFF);
                        // The offset from EVEACT_WARN_GODORY, 0 to 4, is passed as the image
                        // index, so each warning kind uses its own part of image 807.
                        Graph.DrawImage(part.ppImg[0], _x, _y, 0, part.mEventKind-EVEACT_WARN_GODORY, 0, 1, 2, 0, Applet.gPixelOp);
                    } else {
			// Entering grows the visible height with mTick and closing shrinks it with 3-mTick.
			// For example, entering at mTick 2 shows a 74 by 48 area scaled by ratio_lcd.
			int val = (part.runState==1)?part.mTick:3-part.mTick;
			
			PixelOp.set(Applet.gPixelOp, 0, 0, 0xFF000000);
			Graph.DrawImagePart(part.ppImg[0], _x, _y, (int)(74*Applet.ratio_lcd), (int)(24*val*Applet.ratio_lcd), 0, 0, 0, part.mEventKind-EVEACT_WARN_GODORY, 0, 1, 2, 0, Applet.gPixelOp);
                    }
		} 
		break;

		case EVEACT_SHAKE: {
		    _x = GameMain.gameGostop.dumy_x;
                    _y = GameMain.gameGostop.dumy_y+100;
                    // lcd_value2 is a shared Applet field passed as DrawCardPopup's third
                    // argument: 450 here and 500 for four cards.
                    Applet.lcd_value2 = 450;
                    // The popup slides: entering starts 300 lower at mTick 1 and rises 100 per
                    // tick, and closing drops 100 per tick.
                    if(part.runState != 0) {
                        _y += ((part.runState == 1)?4-part.mTick:part.mTick) * 100;
                    }
                    
                    // Drawing is clipped to the band that starts at QY[1] and is
                    // BLANKET_RANGE_Y[1] high.
                    Graph.SetClip(0, GameMain.gameGostop.QY[1], Graph.lcd_w,  Game_Gostop.BLANKET_RANGE_Y[1]);
		    // Shows the user's m_ChoCard entries 1 to 3, with -1 in the fourth slot and a count of
		    // 3.
		    GameMain.gameGostop.DrawCardPopup(_x, _y, Applet.lcd_value2, 
                            GameMain.gameGostop.m_Player[part.mEventUser].m_ChoCard[1], GameMain.gameGostop.m_Player[part.mEventUser].m_ChoCard[2], GameMain.gameGostop.m_Player[part.mEventUser].m_ChoCard[3], -1, 3, 1, part.mTick, part.ppImg[0], null, cons.titleNameStr[1]);
                    // 흔들기 이미지를 좌우로 기울인다
                    int angle = (part.mTick > 4) ? (part.mTick%3-1)*30 : 0;
                    // After tick 4 the angle cycles through -30, 0 and 30 with mTick%3. The shake
                    // image is drawn 150 up and left of the popup anchor.
                    Graph.DrawImageRotate(part.ppImg[1], _x-150, _y-150, 0, 0, 0, 1, 0, angle, 0, 0, null);
                    Graph.ResetClip();
		}
		break;

		case EVEACT_CARD_4: {
		    
		    
		    _x = GameMain.gameGostop.dumy_x;
                    _y = GameMain.gameGostop.dumy_y+100;
                    Applet.lcd_value2 = 500;
                    if(part.runState != 0) {
                        _y += ((part.runState == 1)?4-part.mTick:part.mTick) * 100;
                    }
                    
                    Graph.SetClip(0, GameMain.gameGostop.QY[1], Graph.lcd_w,  Game_Gostop.BLANKET_RANGE_Y[1]);
		    // Four-card shows all four m_ChoCard entries with a count of 4.
		    GameMain.gameGostop.DrawCardPopup(_x, _y, Applet.lcd_value2, 
                            GameMain.gameGostop.m_Player[part.mEventUser].m_ChoCard[0], GameMain.gameGostop.m_Player[part.mEventUser].m_ChoCard[1], GameMain.gameGostop.m_Player[part.mEventUser].m_ChoCard[2], GameMain.gameGostop.m_Player[part.mEventUser].m_ChoCard[3], 4, 1, part.mTick, part.ppImg[0], null, cons.titleNameStr[0]);
                    Graph.ResetClip();
    
		}
		break;
                case EVEACT_GWANG_3:
                case EVEACT_GWANG_4:
                case EVEACT_GWANG_5: {
                     // Bright combinations draw at dumy_x, 30 above dumy_y.
                     _y = GameMain.gameGostop.dumy_y-30;
                     _x = GameMain.gameGostop.dumy_x;
                     
                     // The null test is on the aniContainer array. The container is updated and
                     // painted only when its wrapList_mid2 is non-null.
                     if(part.aniContainer != null && part.aniContainer[0].wrapList_mid2 != null) {
			AniContainer.Update(part.aniContainer[0]);
			if(KeyAniManager.Paint_OP_Container_Ani(part.aniContainer[0], part.aniContainer[0].tick, _x, _y, 0, _img_size, _img_size, 0, 0, 0, 0, 0xFF000000) > 0) {
			    _this.ChangeRunState(i, 3);
			}
		     }
                    
                }
                break;
        
                case EVEACT_BBAK: 
                case EVEACT_BBAK_3:
                case EVEACT_BBAK_FIRST:
                case EVEACT_BBAK_STRITE: {
                    // The position comes from evt_param1 and evt_param2 given to Set.
                    _x = part.mEventParam;
                    _y = part.mEventParam_2;
                    
                    if(part.aniContainer != null && part.aniContainer[0].wrapList_mid2 != null) {
			AniContainer.Update(part.aniContainer[0]);
			if(KeyAniManager.Paint_OP_Container_Ani(part.aniContainer[0], part.aniContainer[0].tick, _x, _y, 0, _img_size, _img_size, 0, 0, 0, 0, 0xFF000000) > 0) {
			    _this.ChangeRunState(i, 3);
			}
		     }
                    
                    
                }
                break;
                
                case EVEACT_GODORY:
		case EVEACT_CHUNGDAN:
		case EVEACT_HONGDAN:
		case EVEACT_CHODAN: {
                    _x = GameMain.gameGostop.dumy_x;
                    _y = GameMain.gameGostop.dumy_y;
                    
                    if(part.aniContainer != null && part.aniContainer[0].wrapList_mid2 != null) {
			AniContainer.Update(part.aniContainer[0]);
			if(KeyAniManager.Paint_OP_Container_Ani(part.aniContainer[0], part.aniContainer[0].tick, _x, _y, 0, _img_size, _img_size, 0, 0, 0, 0, 0xFF000000) > 0) {
			    _this.ChangeRunState(i, 3);
			}
		     }
                    
                }
                break;
                case EVEACT_EQUALHIT:
		case EVEACT_KISS: {
		    _x = part.mEventParam;
		    _y = part.mEventParam_2;
                    
		    if(part.aniContainer != null && part.aniContainer[0].wrapList_mid2 != null) {
			AniContainer.Update(part.aniContainer[0]);
			if(KeyAniManager.Paint_OP_Container_Ani(part.aniContainer[0], part.aniContainer[0].tick, _x, _y, 0, _img_size, _img_size, 0, 0, 0, 0, 0xFF000000) > 0) {
			    _this.ChangeRunState(i, 3);
			}
		     }
		}
		break;

                case EVEACT_ALL_THREE: {
                    // All-three plays at the exact screen center, unlike the default 80 above it.
                    _x = Graph.lcd_cw;
                    _y = Graph.lcd_ch;

                    if(part.aniContainer != null && part.aniContainer[0].wrapList_mid2 != null) {
			AniContainer.Update(part.aniContainer[0]);
			if(KeyAniManager.Paint_OP_Container_Ani(part.aniContainer[0], part.aniContainer[0].tick, _x, _y, 0, _img_size, _img_size, 0, 0, 0, 0, 0xFF000000) > 0) {
			    _this.ChangeRunState(i, 3);
			}
		     }
                }
                break;
                
                case EVEACT_NAGARY:
                case EVEACT_MISSION_CLEAR: {
                    // No position is set here, so these draw at whatever _x and _y hold at this
                    // point in the loop.
                    if(part.aniContainer != null && part.aniContainer[0].wrapList_mid2 != null) {
			AniContainer.Update(part.aniContainer[0]);
			if(KeyAniManager.Paint_OP_Container_Ani(part.aniContainer[0], part.aniContainer[0].tick, _x, _y, 0, _img_size, _img_size, 0, 0, 0, 0, 0xFF000000) > 0) {
			    _this.ChangeRunState(i, 3);
			}
		     }
                }
                break;
                
		case EVEACT_BOMB: {
		    _x = part.mEventParam;
		    _y = part.mEventParam_2;
		    // Size 200 stays in _img_size for any later part in this loop.
		    _img_size = 200;
		    if(part.aniContainer != null) {
			// Plays the shared explosion animation rather than a per-part container, framed by
			// part.mTick instead of AniContainer.Update.
			AniContainer container = Applet.aniExplosion[1];
			if(container.wrapList_mid2 != null && KeyAniManager.Paint_OP_Container_Ani(container, part.mTick, part.mEventParam, part.mEventParam_2, 0, _img_size, _img_size, 0, 0, 0, 0, 0xFF000000) > 0) {
			    _this.ChangeRunState(i, 3);
			}
		     }
		}
		break;
                
                
                case EVEACT_EAT_BBAK : {
                    // Gated on Applet.aniHit[0], but paints Applet.aniExplosion[0] at 200 by 200
                    // at the event's position, framed by mTick.
                    if(Applet.aniHit[0] != null) {
			AniContainer container = Applet.aniExplosion[0];
			if(container.wrapList_mid2 != null) {
			    if ( KeyAniManager.Paint_OP_Container_Ani(container, part.mTick,  part.mEventParam, part.mEventParam_2, 0, 200, 200, 0, 0, 0, 0, 0) > 0) {
				_this.ChangeRunState(i, 3);
			    }
			}
		    }
                }
	    }
        }

    }

    public void _ImgRelease(EvtActionPart part) {
    }
}
