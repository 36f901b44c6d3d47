/*
 * Runs one battle scene between a player-side character, an enemy and an assist, and keeps its
 * state from frame to frame. The scene type picks the player-side character: the hero in enemy
 * scenes and the woman otherwise. Init resets a round, the Set* methods load each character,
 * Update advances timers and characters once per frame, and Paint and Paint_ScenePost draw the
 * result. Scene type, state, state param and gained coin are kept only in packed form, so every
 * read goes through a getter. The scene state moves from RUN to FINISH through SetFinishStart and
 * to END through SetGameResult. Two fixed-size pop-up effect queues are filled by AddSceneGos and
 * AddSceneEenmyGos, aged by UpdateSceneGos and drawn by Paint.
 */
package com.ellator.game.gostdet.game;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.lib.ClbSound;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.KeyAniManager;
import com.ellator.game.gostdet.lib.PixelOp;

public class GameNpcControl{

    /**
     * Chooses the player-side character: SCENE_TYPE_ENEMY acts through hero and SCENE_TYPE_WOMAN
     * through woman, while enemy and assist take part in both.
     */
    public static final byte SCENE_TYPE_ENEMY = 0;
    public static final byte SCENE_TYPE_WOMAN = 1;
    // scene values are kept packed with ClbUtil's value cipher
    public void SetSceneType(byte t) {
        // The field only ever holds the packed result, so other code must read it through
        // GetSceneType and not through sceneType directly.
        this.sceneType = ClbUtil.PackValueCipher(Applet.testValue, t);
    }
    public byte GetSceneType() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, sceneType);
    }
    private byte sceneType;

    /**
     * Update has timed behaviour only for FINISH and END; RUN just updates the characters.
     */
    public static final byte SCENE_STATE_RUN    = 0;
    public static final byte SCENE_STATE_FINISH = 2;
    public static final byte SCENE_STATE_END    = 3;

    public void SetSceneState(byte t) {
        this.sceneState = ClbUtil.PackValueCipher(Applet.testValue, t);
    }
    public byte GetSceneState() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, sceneState);
    }
    private byte sceneState;

    /**
     * For END this holds the result passed to SetGameResult, and Update's tick-30 message tests it
     * against 1 and -1.
     */
    public void SetSceneStateParam(int t) {
        this.sceneStateParam = ClbUtil.PackValueCipher(Applet.testValue, t);
    }
    public int GetSceneStateParam() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, sceneStateParam);
    }
    private int sceneStateParam;

    /**
     * Pixel offsets from window_y used by Paint: effects are centred 70 px above it, and the scene
     * band is clipped to 150 px.
     */
    public static final int SCENE_CHAR_CENTER_HEIGHT = 70; 
    public static final int SCENE_HEIGHT             = 150; 
    public static final int SCENE_EFF_TXT_Y          = 80; 

    /**
     * Baseline of the scene band, set by Init and used by all drawing in this class.
     */
    public int window_y;
    public int eff_offset_y;
    /**
     * Frames since the last ChangeSceneState, which zeroes it; the END timeline in Update is keyed
     * on it.
     */
    public int tick;

    /**
     * Countdowns that Update lowers by one each frame; while one is positive Paint tints the band
     * with value tick*20, so 5 gives 100.
     */
    public int attackHeroAniTick;
    public int attackEnemyAniTick;

    /**
     * Step 1 is the finish intro started by SetFinishStart; Update moves it to step 2 after 60
     * ticks.
     */
    public int finishAttackStep;
    public int finishAttackTick;
    /**
     * Side given to SetFinishStart (0 hero, 2 woman, any other value enemy); the END timeline
     * reads it again to pick voices and which character slides.
     */
    public int finishAttackChar;
    /**
     * State the finishing character had before SetFinishStart forced it into state 8.
     */
    public int finishBeforeState;

    public void  SetBattleGainCoin(int c) {
        this.battleGainCoin = ClbUtil.PackValueCipher(Applet.testValue, c);
    }
    public int GetBattleGainCoin() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, battleGainCoin);
    }
    /**
     * Unpacks, adds and packs again, so a negative c lowers the total.
     */
    public void AddBattleGainCoin(int c) {
        SetBattleGainCoin(GetBattleGainCoin() + c);
    }
    private int battleGainCoin;

    /**
     * Created once with the controller and reused every round; Init does not replace them, and the
     * Set* methods reinitialize them.
     */
    public GameNpc_Hero hero = new GameNpc_Hero();
    public GameNpc_Enemy enemy = new GameNpc_Enemy();
    public GameNpc_Woman woman = new GameNpc_Woman();
    public GameNpc_Assist assist = new GameNpc_Assist();

    public static final byte SPEECH_STATE_NONE  = 0;
    public static final byte SPEECH_STATE_READGY = 1;

    /**
     * ChangeSceneState to END passes its param, the game result, straight into ChangeSpeechState.
     */
    public static final byte SPEECH_STATE_END_ENEMY_AWAY   = 2;
    public static final byte SPEECH_STATE_END_ENEMY_STRICT = 3;
    public static final byte SPEECH_STATE_END_ENEMY_VICTORY = 4; 



    public byte speechState;

    public int speechState_tick;
    public int speechStep;

    /**
     * Paint_Speech shows a balloon while a *_tick is positive; each *_cnt counts the lines pushed.
     */
    public int enemyStr_tick, enemyStr_cnt;
    public String enemyString = "";

    public int heroStr_tick, heroStr_cnt;
    public String heroString = "";
    
    /**
     * One pop-up effect entry: kind selects the frame, value is the number shown for kind 17
     * (frame value-1), and tick is its age, which UpdateSceneGos advances.
     */
    public class SceneGosRect {
        public int kind;
        public int value;
        public int param;
        public int tick;

        public void Init() {
            this.kind = 0;
            this.value = 0;
            this.param = 0;
            this.tick = 0;
        }
        /**
         * Zeroes tick so a reused slot starts its animation from the beginning.
         */
        public void Set(int k, int v, int p) {
            this.kind = k;
            this.value = v;
            this.param = p;
            this.tick = 0;
        }        
        /**
         * Copies tick as well, so a moved entry keeps its age.
         */
        public void Copy(SceneGosRect p_from) {
            this.kind = p_from.kind;
            this.tick = p_from.tick;
            this.value = p_from.value;
            this.param = p_from.param;            
        }
    }
    
    /**
     * Capacity of each effect queue; AddSceneGos and AddSceneEenmyGos drop entries once it is
     * reached.
     */
    public static final byte SCENE_GOS_MAX = 10;
    
    
    /**
     * Only the first sceneGosCnt slots are live; slots beyond it keep stale data until Set
     * overwrites them.
     */
    public int sceneGosCnt;
    public SceneGosRect[] sceneGos;

    public int sceneEnemyGosCnt;
    public SceneGosRect[] sceneEnemyGos;
    

    /**
     * Zeroes the queued attack counts of all four characters; Init leaves them alone.
     */
    public void InitOnlyOnce() {
        hero.SetAttackArrCnt(0);
        woman.SetAttackArrCnt(0);
        enemy.SetAttackArrCnt(0);
        assist.SetAttackArrCnt(0);
    }

    /**
     * Resets the scene for a new round. ChangeSceneState also zeroes tick, and the speech state
     * depends on whether voice sound is enabled. The queue arrays are built only on the first
     * call; later calls just zero the counts, so old slots are reused.
     */
    public void Init(byte type, int y) {
        SetSceneType(type);

        ChangeSceneState(SCENE_STATE_RUN, 0);
        if( Sound.checkVoiceSnd() == true  ) ChangeSpeechState(SPEECH_STATE_READGY);
        else ChangeSpeechState(SPEECH_STATE_NONE);

        window_y = y;
        eff_offset_y = 0;
        attackHeroAniTick = 0;
        attackEnemyAniTick = 0;
        finishAttackStep = 0;
        finishAttackTick = 0;
        finishBeforeState = 0;
        SetBattleGainCoin(0);
        
        sceneGosCnt = 0;
        // Allocated only once; every slot is filled so Set and Copy never meet null.
        if (sceneGos == null) {
            sceneGos = new SceneGosRect[SCENE_GOS_MAX];
            for (int i=0; i < SCENE_GOS_MAX; i++) sceneGos[i] = new SceneGosRect();
        }
        sceneEnemyGosCnt = 0;
        if (sceneEnemyGos == null) {
            sceneEnemyGos = new SceneGosRect[SCENE_GOS_MAX];
            for (int i=0; i < SCENE_GOS_MAX; i++) sceneEnemyGos[i] = new SceneGosRect();
        }
    }
    /**
     * Releases resources for all four characters, including the one the scene type leaves unused.
     */
    public void Free() {
        hero.FreeResource();
        enemy.FreeResource();
        woman.FreeResource();
        assist.FreeResource();
    }

    /**
     * Each wrapper reinitializes its character with index and level; the first and last arguments
     * to Init are fixed per character.
     */
    public void SetHero(int index, int level) {
        hero.Init(0, index, level, 0);
    }
    public void SetEnemy(int index, int level) {
        enemy.Init(1, index, level, 2);
    }
    public void SetWoman(int index, int level) {
        woman.Init(2, index, level, 0);
    }
    public void SetAssist(int index, int level) {
        assist.Init(3, index, level, 0);
    }



    /**
     * Saves the finisher's current state, forces it into state 8, plays voice 44 in its style, and
     * then switches to FINISH, which zeroes tick. Side 0 picks hero, 2 picks woman, and any other
     * value picks enemy.
     */
    public void SetFinishStart(int side) {
        finishAttackStep = 1;
        finishAttackTick = 0;
        finishAttackChar = side;

        if( side == 0 ) {
            finishBeforeState = hero.state;
            hero.ChangeState(8, 0, 0);

            Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_hero.m_style,
                44, 0, 0L, 0, 0);
        }
        else if( side == 2 ) {
            finishBeforeState = woman.state;
            woman.ChangeState(8, 0, 0);
            Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_woman.m_style, 
                44, 0, 0L, 0, 0);
        }
        else {
            finishBeforeState = enemy.state;
            enemy.ChangeState(8, 0, 0);

            Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_enemy.m_style, 
                44, 0, 0L, 0, 0);            
        }

        // From here Update counts finishAttackTick through the 60-tick intro, and Paint_ScenePost
        // draws it.
        ChangeSceneState(SCENE_STATE_FINISH, 0);
    }

    /**
     * Resets tick so the timed events in Update count from this change. Entering END also passes
     * param on to ChangeSpeechState.
     */
    public void ChangeSceneState(int nState, int param) {
        SetSceneState((byte)nState);
        SetSceneStateParam(param);
        tick = 0;


        if( nState == SCENE_STATE_END )
            ChangeSpeechState(param);
    }



    /**
     * Zeroes both string ticks, so any balloon on screen disappears at once.
     */
    public void ChangeSpeechState(int mode) {
        speechState = (byte)mode;
        speechState_tick = 0;
        speechStep = 0;

        enemyStr_tick = 0;
        heroStr_tick = 0;
    }

    /**
     * A tickConst of 10 or less becomes 50 frames, so 8 gives 50 while 90 stays 90; the new line
     * replaces the old one.
     */
    public void PushString_Hero(String str, int tickConst) {
        heroString = str;
        if( tickConst <= 10 )  heroStr_tick = 50; 
        else heroStr_tick = tickConst;

        heroStr_cnt++;
    }

    public void PushString_Enemy(String str, int tickConst) {
        enemyString = str;
        if( tickConst <= 10 )  enemyStr_tick = 50; 
        else enemyStr_tick = tickConst;

        enemyStr_cnt++;
    }

    /**
     * A positive result puts the player-side character and the assist in state 3 and the enemy in
     * 4; a negative result swaps them. A result of 0 changes no character, but END is still
     * entered with the result as its param.
     */
    public void SetGameResult(int result) {
        if( result > 0 ) {
            if( GetSceneType() == SCENE_TYPE_ENEMY ) {
                hero.ChangeState(3, 0, 0);
                enemy.ChangeState(4, 0, 0);
                assist.ChangeState(3, 0, 0);
            }
            else {
                woman.ChangeState(3, 0, 0);
                enemy.ChangeState(4, 0, 0);
                assist.ChangeState(3, 0, 0);
            }
        }
        else if( result < 0 ) {
            if( GetSceneType() == SCENE_TYPE_ENEMY ) {
                hero.ChangeState(4, 0, 0);
                enemy.ChangeState(3, 0, 0);
                assist.ChangeState(4, 0, 0);

                // Assigned after ChangeState, so this overrides whatever step ChangeState left for
                // the enemy.
                enemy.state_step = 1;
            }
            else {
                woman.ChangeState(4, 0, 0);
                enemy.ChangeState(3, 0, 0);
                assist.ChangeState(4, 0, 0);                

                enemy.state_step = 1;
            }          
        }

        ChangeSceneState(SCENE_STATE_END, result);
    }


    /**
     * Returns 1 only when the acting player-side character, the enemy and the assist are all in
     * state 0.
     */
    public int CheckNpcNormalAll() {
        if( GetSceneType() == SCENE_TYPE_ENEMY ) {
            if( hero.state == 0 && enemy.state == 0 && assist.state == 0 ) return 1;
        }
        else {
            if( woman.state == 0 && enemy.state == 0 && assist.state == 0 ) return 1;
        }
        return 0;
    }

    /**
     * States 1 and 8 count as attacking; 8 is the finish state that SetFinishStart forces.
     */
    public int CheckIsNpcAttack() {
        if( GetSceneType() == SCENE_TYPE_ENEMY ) {
            if( hero.state == 1 || hero.state == 8 || 
                enemy.state == 1 || enemy.state == 8 || 
                assist.state == 1 || assist.state == 8 
                ) return 1;
        }
        else {
            if( woman.state == 1 || woman.state == 8 || 
                enemy.state == 1 || enemy.state == 8 || 
                assist.state == 1 || assist.state == 8 
                )  return 1;
        }
        return 0;        
    }

    /**
     * Checks only the player side and the assist and ignores the enemy.
     */
    public int CheckHeroAttack() {
        boolean flag = false;

        if( GetSceneType() == SCENE_TYPE_ENEMY ) {
            if( hero.state == 1 || hero.state == 8 ) flag = true;
        }
        else {
            if( woman.state == 1 || woman.state == 8 ) flag = true;
        }

        if( assist.state == 1 || assist.state == 8 ) flag = true;

        if( flag == true ) return 1;
        

        return 0;
    }
    /**
     * Also returns 1 while any of the three still has queued attack commands, even if none is in
     * state 1 or 8.
     */
    public int CheckIsNpcAttackAndPoint() {
        if( GetSceneType() == SCENE_TYPE_ENEMY ) {
            if( hero.state == 1 || hero.state == 8 || 
                enemy.state == 1 || enemy.state == 8 || 
                assist.state == 1 || assist.state == 8 || 
                hero.GetAttackArrCnt() > 0 || enemy.GetAttackArrCnt() > 0 || assist.GetAttackArrCnt() > 0  
                ) return 1;
        }
        else {
            if( woman.state == 1 || woman.state == 8 || 
                enemy.state == 1 || enemy.state == 8 || 
                assist.state == 1 || assist.state == 8 || 
                woman.GetAttackArrCnt() > 0 || enemy.GetAttackArrCnt() > 0 || assist.GetAttackArrCnt() > 0 
                )  return 1;   
        }
        return 0; 
    }

    /**
     * Clamps the addition to the room left below the maximum: with cur 90, max 100 and v 25 it
     * adds 10. Scene types other than the two constants add nothing.
     */
    public void AddHeroGage(int v) {
        if( GetSceneType() == SCENE_TYPE_ENEMY ) {
            int gage = v;
            if( hero.GetCurGage() + gage > hero.GetMaxGage() ) 
                gage = hero.GetMaxGage() - hero.GetCurGage();
        
            hero.AddAddGage(gage);
        }
        else if( GetSceneType() == SCENE_TYPE_WOMAN ) {
            int gage = v;
            if( woman.GetCurGage() + gage > woman.GetMaxGage() ) 
                gage = woman.GetMaxGage() - woman.GetCurGage();
        
            woman.AddAddGage(gage);
        }
    }

    /**
     * MakeCoinByAttack receives the unclamped v; only the gauge addition is clamped, in the same
     * way as AddHeroGage.
     */
    public void AddEnemyGage(int v) {
        enemy.MakeCoinByAttack(v);
        int gage = v;
        if( enemy.GetCurGage() + gage > enemy.GetMaxGage() ) 
            gage = enemy.GetMaxGage() - enemy.GetCurGage();
        

        enemy.AddAddGage(gage);        
    }

    /**
     * Side 0 routes to the player-side character and any other value to the enemy; the assist is
     * reached only through AddAssistAttack.
     */
    public void AddAttack(int attackId, int t, int side) {
        if( side == 0 ) AddHeroAttack(attackId, t);
        else AddEnemyAttack(attackId, t);
    }

    public void AddHeroAttack(int attackId, int t) {
        if( GetSceneType() == SCENE_TYPE_ENEMY ) hero.AddAttackCommand(attackId, t);
        else if( GetSceneType() == SCENE_TYPE_WOMAN ) woman.AddAttackCommand(attackId, t);
    }

    public void AddEnemyAttack(int attackId, int t) {
        enemy.AddAttackCommand(attackId, t);
    }

    public void AddAssistAttack(int attackId, int t) {
        assist.AddAttackCommand(attackId, t);
    }
    public int EnemyPosX() {
        return enemy.GetPosX();
    }

    /**
     * Silently drops the entry when the queue is full or gosId is outside 0..17; otherwise it
     * appends at sceneGosCnt with tick 0.
     */
    public void AddSceneGos(int gosId, int value, int param) {
        if (sceneGosCnt >= SCENE_GOS_MAX) return;
        
        if (gosId >= 0 && gosId < 18)
            sceneGos[sceneGosCnt++].Set(gosId, value, param);
    }
    public void AddSceneEenmyGos(int gosId, int value, int param) {
        if (sceneEnemyGosCnt >= SCENE_GOS_MAX) return;
        
        if (gosId >= 0 && gosId < 18)
            sceneEnemyGos[sceneEnemyGosCnt++].Set(gosId, value, param);
    }

    /**
     * Ages every live entry once per call. Player entries are removed when tick passes 60 and
     * enemy entries when it passes 50, so order is not kept. Example: with 3 entries, if slot 0
     * expires the count drops to 2, slot 0 ends up holding old entry 2, and i-- makes that entry
     * get its one increment this frame.
     */
    public void UpdateSceneGos() {
        if( sceneGosCnt > 0 ) {
            for(int i=0; i < sceneGosCnt; i++) { 
                sceneGos[i].tick++;
                
                // expired: overwrite with the last entry and recheck this slot
                if( sceneGos[i].tick > 60 ) {
                    sceneGosCnt--;
                    
                    for(int j=i+1; j <= sceneGosCnt; j++) { 
                        sceneGos[i].Copy(sceneGos[j]);
                    }
                        
                    i--;
                }
            }
        }   
        
        if( sceneEnemyGosCnt > 0 ) {
            for(int i=0; i < sceneEnemyGosCnt; i++) { 
                sceneEnemyGos[i].tick++;
                
                if( sceneEnemyGos[i].tick > 50 ) {
                    sceneEnemyGosCnt--;
                    
                    for(int j=i+1; j <= sceneEnemyGosCnt; j++) { 
                        sceneEnemyGos[i].Copy(sceneEnemyGos[j]);
                    }
                        
                    i--;
                }
            }
        }   
    }
    
    /**
     * These three methods stay silent unless both gameGostop.sceneVisual and sceneSound are
     * nonzero.
     */
    public void PlaySound(int n) {
        if( GameMain.gameGostop.sceneVisual == 0 || GameMain.gameGostop.sceneSound == 0 ) return ;

        Sound.SetEf(n);
    }

    public void PlayVoiceSound(int style, int n, int time, long mtime, int flagParam, int flagParam2) {
        if( GameMain.gameGostop.sceneVisual == 0 || GameMain.gameGostop.sceneSound == 0 ) return ;

        GameMain.SetVoiceSound(style, n, time, mtime, flagParam, flagParam2);
    }

    public void PlayVibration(int freq, int time) {
        if( GameMain.gameGostop.sceneVisual == 0 || GameMain.gameGostop.sceneSound == 0 ) return ;
        ClbSound.VibrationSet(freq, time);
    }

    /**
     * Per-frame step, and it always returns 0. During FINISH step 1 it returns early, so the
     * characters freeze for the 60-tick intro: sound 3 plays at tick 10, and at 60 the step
     * becomes 2.
     */
    public int Update() {
        tick++;
        UpdateSceneGos();

        switch( GetSceneState() ) {
        case SCENE_STATE_FINISH:
            if( finishAttackStep > 0 ) {
                finishAttackTick++;
                if( finishAttackStep == 1 ) {
                    if( finishAttackTick == 10) {
                        PlaySound(3);
                    }
                    else if( finishAttackTick >= 60) {
                        finishAttackStep = 2;
                        finishAttackTick = 0; 
                    }
                    return 0;
                }
            }
            break;
        case SCENE_STATE_END:
            // END timeline counted from SetGameResult: voice 33 at tick 20, the result message at
            // 30, voice 32 at 80, a slide during 121–150, and a restart after 150. If either side
            // has no money the scene stays in END, and every later frame returns here without
            // updating the characters.
            if( tick > 150 ) {
                if( CharacterManager.npcData.GetMoney() > 0 && CharacterManager.defaultHeroData.GetMoney() > 0 ) {
                    if( Applet.playMode == 1 ) {
                        // The restart goes through Applet.npcControl. Play mode 1 rebuilds a woman
                        // scene and any other mode an enemy scene, both with window_y 150; Init
                        // returns the state to RUN, so the restart happens once.
                        Applet.npcControl.Init(SCENE_TYPE_WOMAN, 150);
                        Applet.npcControl.SetWoman(CharacterManager.curWomanIndex + 1, CharacterManager.defaultHeroData.GetLevel() );
                        Applet.npcControl.SetEnemy(CharacterManager.curNpcFigure, CharacterManager.npcData.GetLevel() );                    
                        Applet.npcControl.SetAssist(CharacterManager.defaultHeroData.GetCurWoman() + 1, CharacterManager.defaultHeroData.GetLevel() );
                    } 
                    else {
                        Applet.npcControl.Init(SCENE_TYPE_ENEMY, 150);
                        Applet.npcControl.SetHero(CharacterManager.defaultHeroIndex, CharacterManager.defaultHeroData.GetLevel() );
                        Applet.npcControl.SetEnemy(CharacterManager.curNpcFigure, CharacterManager.npcData.GetLevel() );                    
                        Applet.npcControl.SetAssist(CharacterManager.defaultHeroData.GetCurWoman() + 1, CharacterManager.defaultHeroData.GetLevel() );
                    }

                }
                return 0;
            }
            else if( tick > 120 ) {
                // The finisher moves 20 px per frame (hero and woman to the left, enemy to the
                // right) and the assist 15 px to the left, so the 30 frames from 121 to 150 add up
                // to 600 px and 450 px.
                if( CharacterManager.npcData.GetMoney() > 0 && CharacterManager.defaultHeroData.GetMoney() > 0 ) {
                    if( finishAttackChar == 0 ) 
                        Applet.npcControl.hero.moveOffsetX -= 20;
                    else if( finishAttackChar == 2 ) 
                        Applet.npcControl.woman.moveOffsetX -= 20;
                    else 
                        Applet.npcControl.enemy.moveOffsetX += 20;

                    Applet.npcControl.assist.moveOffsetX -= 15;
                }
            }
            else if( tick == 30 ) {
                // Shown only when sceneVisual is 1. A param of 1 gives the win text; -1 gives the
                // loss text, worded as gained or spent by the sign of the coin total.
                if( GameMain.gameGostop.sceneVisual == 1 ) {
                    if( GetSceneStateParam() == 1 )
                        Applet.tempString = "$y이번 결투에서 승리했습니다. ($o" + GetBattleGainCoin() +"코인$y) 획득!";
                    else if( GetSceneStateParam() == -1 ) {
                        if( GetBattleGainCoin() >= 0 ) 
                            Applet.tempString = "$y이번 결투에서 패배했습니다. ($o" + GetBattleGainCoin() +"코인$y) 획득!";
                        else 
                            Applet.tempString = "$y이번 결투에서 패배했습니다. ($o" + GetBattleGainCoin() +"코인$y) 소모!";
                    }

                    Applet.AddLineString(Applet.tempString, Graph.lcd_cw, 110);
                }
            }
            else if( tick == 20 ) {
                // Voice 33 uses style 2 or 1 depending on scene type when finishAttackChar is 1,
                // and style 0 otherwise; these are fixed values, not a character's m_style.
                if( finishAttackChar == 1 ) {
                    if( GetSceneType() == SCENE_TYPE_ENEMY ) {
                        Applet.npcControl.PlayVoiceSound(2, 33,
                        0, 0L, 0, 0);
                    }
                    else {
                        Applet.npcControl.PlayVoiceSound(1, 33,
                        0, 0L, 0, 0);
                    }
                }
                else {
                    Applet.npcControl.PlayVoiceSound(0, 33,
                        0, 0L, 0, 0);
                }
            }
            else if( tick == 80 ) {

                // Values of finishAttackChar outside 0..3 play no voice.
                switch(finishAttackChar) {
                case 0: // player
                    Applet.npcControl.PlayVoiceSound(2, 
                    32, 0, 0L, 0, 0);
                    break;

                case 1: // enemy
                    Applet.npcControl.PlayVoiceSound(0, 
                    32, 0, 0L, 0, 0);
                    break;
                    
                case 2: // woman
                case 3: // assist
                    Applet.npcControl.PlayVoiceSound(1, 
                    32, 0, 0L, 0, 0);
                    break;
                }


            }
            break;

        }

        // Only the player-side character that matches the scene type is updated.
        if( GetSceneType() == SCENE_TYPE_ENEMY ) {
            hero.Update();
        }
        else {
            woman.Update();
        }

        enemy.Update();
        assist.Update();

        if( attackHeroAniTick > 0  ) attackHeroAniTick--;
        if( attackEnemyAniTick > 0  ) attackEnemyAniTick--;

        Update_Speech();

        return 0;
    }

    /**
     * Draws the band clipped from window_y-1 with height SCENE_HEIGHT, in this order: player
     * effects, enemy effects, hit tint, finish overlay, characters, gauge frame, speech balloon
     * and sound button.
     */
    public void Paint() {

        Graph.SetClip(0, window_y - 1, Graph.lcd_w, SCENE_HEIGHT, 0, 2);

        if (sceneGosCnt > 0) {
            int y;
            for(int i=0; i < sceneGosCnt; i++) {
                if (sceneGos[i].kind < 0 || sceneGos[i].kind >= 18) continue;
                y = window_y - SCENE_CHAR_CENTER_HEIGHT;
                
                // Ticks 0–39 draw a flame line every 260 px across the screen. Its height comes
                // out as tick/2 for ticks 0–5 (0,0,1,1,2,2), 3 for ticks 6–34, and (40-tick)/2 for
                // ticks 35–39, so 37 gives 1.
                int flameH = 3;
                if( sceneGos[i].tick < 40 ) {
                    if( sceneGos[i].tick <= (3) )
                        flameH = sceneGos[i].tick;

                    if( (sceneGos[i].tick/2) < 3 )
                        flameH = sceneGos[i].tick / 2;
                    else if( (40 - sceneGos[i].tick) / 2 < 3 )
                        flameH = (40 - sceneGos[i].tick) / 2;

                    for(int px=0; px < Graph.lcd_w; px+=260) {
                        // (tick%4)>>1 switches between the two draw variants every two ticks:
                        // ticks 0–1 use 0 and ticks 2–3 use 2.
                        if ((sceneGos[i].tick % 4) >> 1 == 0)
                            Graph.DrawImage(Applet.imgFlameHorzLine, px, y, 0, flameH, 0, 0, 1, 0, null); 
                        else
                            Graph.DrawImage(Applet.imgFlameHorzLine, px, y, 0, flameH, 0, 0, 1, 2, null); 
                    }
                }
                else {
                    // After tick 40 the effect rises 2 px per tick, so at tick 50 it is 20 px
                    // higher.
                    y -= ( sceneGos[i].tick - 40 ) * 2;
                }
                

                if( sceneGos[i].tick > 5 ) {
                    Applet.gPixelOp_2.kind = 0;
                    int imgW = 100;
                    int imgH = 100;

                    // Ticks 6–9 start wide and flat and settle to 100x100: tick 6 gives 140x40
                    // with op value 240, and tick 9 gives 110x85 with 60.
                    if( sceneGos[i].tick > 5 && sceneGos[i].tick < 10 ) {
                        imgW += (10-sceneGos[i].tick) * 10;
                        imgH -= (10-sceneGos[i].tick) * 15;
                        PixelOp.set(Applet.gPixelOp_2, 4, (10-sceneGos[i].tick) * 60, -1L);

                    }
                    else if( sceneGos[i].tick > 55 ) {
                        // The op value falls 50 per tick, from 200 at tick 56 to 0 at tick 60;
                        // UpdateSceneGos removes the entry after 60.
                        PixelOp.set(Applet.gPixelOp_2, 1, (60 - sceneGos[i].tick) * 50, -16777216L);
                    }
                    
                    // Kinds 0–16 draw one centred frame. Kind 17 draws its frame 10 px left of
                    // centre and the number frame value-1 10 px right of it.
                    if( sceneGos[i].kind < 17 ) 
                        Graph.DrawImageScale(Applet.imgJocboEff, Graph.lcd_cw, y, 0, 
                            sceneGos[i].kind, 0, 
                            imgW, imgH, 1, 1, 0, 0, Applet.gPixelOp_2);
                    else if( sceneGos[i].kind == 17 ) {
                        Graph.DrawImageScale(Applet.imgJocboEff, Graph.lcd_cw - 10, y, 0, 
                            sceneGos[i].kind, 0, 
                            imgW, imgH, 0, 1, 0, 0, Applet.gPixelOp_2);

                        Graph.DrawImageScale(Applet.imgJocboNum, Graph.lcd_cw + 10, y, sceneGos[i].value-1, 0, 
                            0, imgW, imgH, 2, 1, 0, 0, Applet.gPixelOp_2);
                    }
                }
            }
        }

        if (sceneEnemyGosCnt > 0) {
            int y;
            for(int i=0; i < sceneEnemyGosCnt; i++) {
                if (sceneEnemyGos[i].kind < 0 || sceneEnemyGos[i].kind >= 18) continue;
                // Enemy effects sit near the right edge and rise 1 px per tick after tick 20. Tick
                // 0 starts at 250x25, and ticks 46–50 lower the op value by 50 per tick.
                y = window_y - SCENE_CHAR_CENTER_HEIGHT;
                
                if( sceneEnemyGos[i].tick > 20 ) {
                    y -= ( sceneEnemyGos[i].tick - 20 ) * 1;
                }

                Applet.gPixelOp_2.kind = 0;
                int imgW = 100;
                int imgH = 100;

                if( sceneEnemyGos[i].tick < 5 ) {
                    imgW += (5-sceneEnemyGos[i].tick) * 30;
                    imgH -= (5-sceneEnemyGos[i].tick) * 15;
                    PixelOp.set(Applet.gPixelOp_2, 4, (5-sceneEnemyGos[i].tick) * 60, -1L);
                }
                else if( sceneEnemyGos[i].tick > (50 - 5) ) {
                    PixelOp.set(Applet.gPixelOp_2, 1, (50 - sceneEnemyGos[i].tick) * 50, -16777216L);
                }
   
                if( sceneEnemyGos[i].kind < 17 ) {
                    Graph.DrawImageScale(Applet.imgJocboEff, Graph.lcd_w - 80, y, 0, 
                        sceneEnemyGos[i].kind, 0, 
                        imgW, imgH, 1, 1, 0, 0, Applet.gPixelOp_2);
                }
                else if( sceneEnemyGos[i].kind == 17 ) {
                    Graph.DrawImageScale(Applet.imgJocboEff, Graph.lcd_w - 90, y, 0, 
                        sceneEnemyGos[i].kind, 0, 
                        imgW, imgH, 0, 1, 0, 0, Applet.gPixelOp_2);

                    Graph.DrawImageScale(Applet.imgJocboNum, Graph.lcd_w - 70, y, sceneEnemyGos[i].value-1, 0, 
                        0, imgW, imgH, 2, 1, 0, 0, Applet.gPixelOp_2);
                }
            }
        }

        // The hero tint wins when both countdowns are positive.
        if( attackHeroAniTick > 0 ) {
            PixelOp.set(Applet.gPixelOp, 1, attackHeroAniTick * 20, -65536L);
            Graph.FillRect_Ex(0, window_y, Graph.lcd_w, SCENE_HEIGHT, 0, 2, 0, Applet.gPixelOp);
        }
        else if( attackEnemyAniTick > 0 ) {
            PixelOp.set(Applet.gPixelOp, 1, attackEnemyAniTick * 20, -65350L);
            Graph.FillRect_Ex(0, window_y, Graph.lcd_w, SCENE_HEIGHT, 0, 2, 0, Applet.gPixelOp);
        }
        
        // While the player-side character is in finish state 8, a dark fill ramps in at tick*40
        // for ticks 0–4 and holds at 240, and the fire pillar animation plays on the character's
        // tick.
        if( GetSceneType() == SCENE_TYPE_ENEMY ) {
            if( hero.state == 8  ) {
                int alpha = 240;
                if( hero.tick < 5 ) alpha = hero.tick * 40;
                PixelOp.set(Applet.gPixelOp, 1, alpha, -16777216L);
                Graph.FillRect_Ex(0, window_y, Graph.lcd_w, (SCENE_HEIGHT*3), 0, 2, 0, Applet.gPixelOp);

                KeyAniManager.Paint_OP_Container_Ani(Applet.aniFirePillar, hero.tick, 
                    Graph.lcd_cw, window_y + 2, 0, 100, 100, 0, 0, 0, 0, -16777216L);
            }

            // Paint order decides overlap: the character painted last appears in front, so an
            // attacking enemy is drawn over the player side.
            if( enemy.state == 1  ) {
                assist.Paint(window_y + 5, 1);
                hero.Paint(window_y + 5, 1);
                enemy.Paint(window_y + 5, 1);
            }
            else { 
                assist.Paint(window_y + 5, 1);
                enemy.Paint(window_y + 5, 1);
                hero.Paint(window_y + 5, 1);
            }
            
            // Drawn while the band clip is still active; the clip is then reset before
            // Paint_Speech sets its own.
            Graph.DrawImage(Applet.imgStrengthGage, Graph.lcd_cw, window_y - 142, 0, 3, 0, 1, 1, 0, null);
            Graph.ResetClip();
        }
        else {
            if( woman.state == 8 || woman.state == 8  ) {
                int alpha = 240;
                if( woman.tick < 5 ) alpha = woman.tick * 40;
                PixelOp.set(Applet.gPixelOp, 1, alpha, -16777216L);
                Graph.FillRect_Ex(0, window_y, Graph.lcd_w, (SCENE_HEIGHT*3), 0, 2, 0, Applet.gPixelOp);

                KeyAniManager.Paint_OP_Container_Ani(Applet.aniFirePillar, woman.tick, 
                    Graph.lcd_cw, window_y + 2, 0, 100, 100, 0, 0, 0, 0, -16777216L);
            }

            if( enemy.state == 1 || enemy.state == 8  ) {
                assist.Paint(window_y + 5, 1);
                woman.Paint(window_y + 5, 1);
                enemy.Paint(window_y + 5, 1);
            }
            else { 
                assist.Paint(window_y + 5, 1);
                enemy.Paint(window_y + 5, 1);
                woman.Paint(window_y + 5, 1);
            }
            
            Graph.DrawImage(Applet.imgStrengthGage, Graph.lcd_cw, window_y - 142, 0, 3, 0, 1, 1, 0, null);
            Graph.ResetClip();
        }
        
        Paint_Speech();
        
        // The sound button frame follows the sceneSound value.
        if (GameMain.gameGostop != null)
            Applet.DrawImageScaleByMoveTick(Applet.imgBtnSceneSnd, Graph.lcd_w - 50, 148, 0, 
                    GameMain.gameGostop.sceneSound, 0, 1, 2, 0, null, 21, 0, 0, 0);
    }

    /**
     * Draws only during FINISH step 1 with finishAttackTick 1–59. Ticks 1–9 zoom in from 208x28 at
     * tick 1. Ticks 21–39 pulse the op value as 200-|30-tick|*15, peaking at 200 on tick 30. Ticks
     * 51–55 grow to 150, and ticks 56–59 shrink from 130 to 70 while fading. All other ticks draw
     * at 100x100.
     */
    public void Paint_ScenePost() {
        if( GetSceneState() != SCENE_STATE_FINISH ) return ;
        if( finishAttackStep != 1 ) return ;        
        if( finishAttackTick <= 0 ) return ;
        // Clears both ops so values from an earlier frame do not carry into ticks where no branch
        // sets them.
        Applet.gPixelOp.kind = 0;
        Applet.gPixelOp_2.kind = 0;
        int imgScale;
        int imgW = 100;
        int imgH = 100;
        
        if( finishAttackTick >= 0 && finishAttackTick < 10 ) {
            PixelOp.set(Applet.gPixelOp, 4, (10-finishAttackTick) * 25, -1L);
            PixelOp.set(Applet.gPixelOp_2, 1, finishAttackTick * 25, -16777216L);
            imgW += (10-finishAttackTick) * 12;
            imgH -= (10-finishAttackTick) * 8;
        }
        else if( finishAttackTick > 20 && finishAttackTick < 40 ) {
            PixelOp.set(Applet.gPixelOp, 4, 200 - cons.ABS(30 - finishAttackTick) * 15, -1L);
        }
        else if( finishAttackTick > 50 && finishAttackTick <= 55 ) {
            PixelOp.set(Applet.gPixelOp, 4, (finishAttackTick - 50) * 10, -1L);
            imgScale = 100 + (finishAttackTick - 50) * 10;
            imgW = imgScale;
            imgH = imgScale;
        }
        else if( finishAttackTick > 55 && finishAttackTick < 60 ) {
            imgScale = 100 + (50 + (55 - finishAttackTick) * 20);
            PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX - (finishAttackTick - 55) * 50, -16777216L);
            PixelOp.set(Applet.gPixelOp_2, 1, Graph.ALPHA_MAX - (finishAttackTick - 55) * 50, -16777216L);
            imgW = imgScale;
            imgH = imgScale;
        }

        KeyAniManager.Paint_OP_Container_Ani(Applet.aniWinLight, finishAttackTick, 
            Graph.lcd_cw, window_y - 80, 0, 100, 100, 0, 0, 0, 0, -16777216L);

        Graph.DrawImageScale(Applet.imgJocboFinish, Graph.lcd_cw, window_y - 80, 0, 0, 0, 
            imgW, imgH, 1, 1, 0, 0, Applet.gPixelOp);

        // The stars overlay covers ticks 11–29 and scales from 72 to 108. It fades in by 70 per
        // tick through tick 13 and out by 50 per tick from tick 26.
        if( finishAttackTick > 10 && finishAttackTick < 30 ) {
            Applet.gPixelOp.kind = 0;
            if( finishAttackTick < 14 ) 
                PixelOp.set(Applet.gPixelOp, 1, (finishAttackTick - 10) * 70, -16777216L);
            else if( finishAttackTick > 25 ) 
                PixelOp.set(Applet.gPixelOp, 1, (30 - finishAttackTick) * 50, -16777216L);

            Graph.DrawImageScale(Applet.imgTxtStars, Graph.lcd_cw, window_y - 80, 0, 0, 0, 
                70 + (finishAttackTick - 10) * 2, 70 + (finishAttackTick - 10) * 2, 1, 1, 0, 0, Applet.gPixelOp);
        }
        
    }

    public void Update_Speech() {
        return ;
    }

    /**
     * The enemy line takes priority over the hero line. If the chosen line is null or empty,
     * nothing is drawn, not even the other line.
     */
    public void Paint_Speech() {
        String str;
        int x;
        int direction = 0;

        if( enemyStr_tick > 0 || heroStr_tick > 0 ) {
            x = Graph.lcd_cw;
            if( enemyStr_tick > 0 ) {
                if (enemyString == null || enemyString.length() < 1) return;
                str = enemyString;
                if( GetSceneType() == SCENE_TYPE_ENEMY ) {
                    // In the enemy scene the enemy line is anchored on the enemy; in the woman
                    // scene it is anchored on the woman.
                    x = enemy.charPosX;
                    direction = enemy.dir;
                }
                else {
                    x = woman.charPosX;
                    direction = woman.dir;
                }
                
            }
            else {
                if (heroString == null || heroString.length() < 1) return;
                str = heroString;
                x = hero.charPosX;
                direction = hero.dir;
            }


            // Clipped three scene heights tall, taller than the band in Paint, because the balloon
            // is drawn far above window_y.
            Graph.SetClip(0, window_y, Graph.lcd_w, (SCENE_HEIGHT*3), 0, 2);

            // Direction 0 places the balloon 220 px to the right with the flipped image. Direction
            // 2 places it 220 px to the left. Any other direction places it 300 px to the left and
            // higher.
            if( direction == 0 ) {
                Graph.DrawImage(Applet.imgSpeechBalloon, x + 220, window_y - 370, 0, 0, 0, 1, 1, 1, null);
                Applet.DrawOutlineString(x + 220, window_y - 380, 1, 1, -1L, 0L, str, 2);
            }
            else if( direction == 2 )  {
                Graph.DrawImage(Applet.imgSpeechBalloon, x - 220, window_y - 370, 0, 0, 0, 1, 1, 0, null);
                Applet.DrawOutlineString(x - 220, window_y - 380, 1, 1, -1L, 0L, str, 2);
            }
            else {
                Graph.DrawImage(Applet.imgSpeechBalloon, x - (300), window_y - 450, 0, 0, 0, 1, 1, 0, null);
                Applet.DrawOutlineString(x - 300, window_y - 400, 1, 1, -1L, 0L, str, 2);
                
            }

            Graph.ResetClip();
        }
    }

}
