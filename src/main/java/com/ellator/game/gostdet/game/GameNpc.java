/*
 * Holds the shared state, combat timing and movement for one fighter on a side-scrolling battle
 * screen; concrete subclasses provide resources, painting, face and state changes through the
 * abstract methods. A subclass drives it each frame through UpdateComm, which advances the tick
 * counters, decays shake and offsets, ends timed motions, and then runs the handler for the
 * current state code: idle sway, lunge-and-hit attack, damage recoil, combo finish or final
 * strike. Attacks are queued with AddAttackCommand and released one at a time by PutAttack, which
 * leads through AddAttack to ChangeState(1, ...). Hits reach the opposing fighter through
 * Applet.npcControl by changing its state and gauges and playing sound, voice and vibration.
 * Gauge, level, attack and queue values are always read and written through ClbUtil pack/unpack
 * calls keyed by Applet.testValue.
 */
package com.ellator.game.gostdet.game;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;

public abstract class GameNpc {
    /**
     * Capacity of the attack command queue; the attackArrKind and attackArrParam arrays are sized
     * with the same 10 and AddAttackCommand refuses a new entry once 10 are held.
     */
    public static final byte ATTACK_ARR_MAX = 10;
    public static final byte CHAR_FACE_BAD = 2;
    public static final byte CHAR_FACE_GOOD = 1;
    public static final byte CHAR_FACE_NORMAL = 0;
    /**
     * State codes for the state field; UpdateComm switches on these values, running one handler
     * for each code from 0 to 9 and doing nothing for any other value, including the -1 it writes
     * briefly when a timed motion ends.
     */
    public static final byte CHAR_STATE_ATTACK = 1;
    public static final byte CHAR_STATE_DAMAGE = 2;
    public static final byte CHAR_STATE_DAMAGE_OVER = 6;
    public static final byte CHAR_STATE_FAIL = 4;
    public static final byte CHAR_STATE_FEAR = 7;
    public static final byte CHAR_STATE_FINAL_ATK = 9;
    public static final byte CHAR_STATE_FINISH_ATK = 8;
    public static final byte CHAR_STATE_NOCKDOWN = 5;
    public static final byte CHAR_STATE_NORMAL = 0;
    public static final byte CHAR_STATE_VICTORY = 3;
    /**
     * Fighter kinds for npcType; most branches test only for 1 (the enemy side) and treat 0, 2 and
     * 3 as the player side, which attacks Applet.npcControl.enemy.
     */
    public static final byte NPC_TYPE_ASSIST = 3;
    public static final byte NPC_TYPE_ENEMY = 1;
    public static final byte NPC_TYPE_HERO = 0;
    public static final byte NPC_TYPE_WOMAN = 2;
    /**
     * Idle sub-state codes for stateSub while state is 0: 1 sways moveIdleX between 20 and -10, 2
     * bobs moveIdleY between 10 and -10, and 3 pushes moveIdleX out by 30 toward the facing side
     * and then eases it back.
     */
    public static final byte STATE_NORMAL_FAST_X = 3;
    public static final byte STATE_NORMAL_IDLE_X = 1;
    public static final byte STATE_NORMAL_IDLE_Y = 2;
    public static final byte STATE_NORMAL_NONE = 0;
    /**
     * Stored in packed form; read and write it only through GetAddGage, SetAddGage and AddAddGage,
     * because the raw field does not hold the plain value.
     */
    private int addGage;
    /**
     * Set to 10 by AddCurGage whenever the current gauge changes; nothing in this class counts it
     * down.
     */
    public int aniGage;
    private int attackArrCnt;
    private int attackKind;
    private int attackParam;
    /**
     * State to return to when motionTime_tick runs out in UpdateComm; ChangeMotionTime stores the
     * current state here so the fighter resumes it afterwards.
     */
    public int beforeMotion;
    public int charFace;
    public int charFaceTick;
    public int charIndex;
    /**
     * Base horizontal position set by InitComm from dir; the on-screen position used for
     * hit-distance checks is charPosX + moveOffsetX.
     */
    public int charPosX;
    public int checkSoundCh;
    private int curGage;
    public int damagePosX;
    public int damagePosY;
    public int damageType;
    public int dir;
    private int level;
    private int maxGage;
    public int motionTime_tick;
    public int moveAttackGapX;
    public int moveIdleX;
    public int moveIdleY;
    /**
     * Temporary displacement from charPosX for lunges, knockback and the entrance slide; it decays
     * toward 0 in several states and is pushed by AddMoveOffsetX.
     */
    public int moveOffsetX;
    public int moveOffsetY;
    /**
     * Oscillating shake offsets; UpdateComm flips their sign and shrinks them to two thirds each
     * frame, so a value of 20 runs 20, -13, 8, -5, 3, -2, 1, 0.
     */
    public int moveShakeX;
    public int moveShakeY;
    public byte npcType;
    public int state;
    /**
     * Idle sub-state (see the STATE_NORMAL_ codes); stateSub_step holds the direction phase inside
     * it: 1 and 2 move outward, -1 and -2 move back toward 0.
     */
    public byte stateSub;
    public int stateSub_step;
    public int stateSub_tick;
    public int stateTotalTick;
    public int state_param;
    public int state_param2;
    public int state_step;
    public int state_tick;
    /**
     * Hit counter for the combo finish (state 8): each completed hit below 4 returns to step 0 and
     * increments it, and it scales both damage and knockback of the next hit.
     */
    public int state_value;
    public int storeFace;
    public int storeFlip;
    public int storeMotion;
    public int tick;
    /**
     * Counters that pick rotating voice clips: each use plays clip index counter modulo the clip
     * count for that character kind and then increments the counter.
     */
    public int voc_attackCnt;
    public int voc_damageCnt;
    public int voc_finishMaxAttackCnt;
    public int voc_maxAttackCnt;
    public int voc_powerAttackCnt;
    public int voc_powerChargyCnt;
    public int voc_stageEnterCnt;
    public int voc_victoryCnt;
    /**
     * Packed queue storage; entries are written with SetPackCipherByIntArrayIndex and read back
     * with the matching getter, index 0 being the next command PutAttack fires.
     */
    private int[] attackArrKind = new int[10];
    private int[] attackArrParam = new int[10];

    public abstract void ChangeFace(int faceID, int time, int delay);

    public abstract void ChangeState(int state, int param, int param2);

    public abstract void ChangeSubState(int subState);

    public abstract void FreeResource();

    public abstract int GetPosX();

    public abstract void Init(int npcType, int charIndex, int level, int dir);

    public abstract void LoadResource(int charIndex);

    public abstract void Paint(int baseY, int drawGage);

    public abstract void Update();

    /**
     * Resets every voice rotation counter to 0, so clip selection starts again from the first
     * variant.
     */
    public void Initialize() {
        this.voc_stageEnterCnt = 0;
        this.voc_powerChargyCnt = 0;
        this.voc_attackCnt = 0;
        this.voc_maxAttackCnt = 0;
        this.voc_powerAttackCnt = 0;
        this.voc_damageCnt = 0;
        this.voc_finishMaxAttackCnt = 0;
        this.voc_victoryCnt = 0;
    }

    /**
     * Places the fighter for a new round: dir 0 stands 150 left of the screen centre
     * (Graph.lcd_cw), dir 2 stands 150 right, dir 1 stands at the centre, and any other dir leaves
     * charPosX unchanged.
     */
    public void InitComm() {
        this.tick = 0;
        this.moveOffsetY = 0;
        this.moveOffsetX = 0;
        this.moveShakeY = 0;
        this.moveShakeX = 0;
        this.moveIdleY = 0;
        this.moveIdleX = 0;
        if (this.dir == 0) {
            this.charPosX = Graph.lcd_cw - 150;
        } else if (this.dir == 2) {
            this.charPosX = Graph.lcd_cw + 150;
        } else if (this.dir == 1) {
            this.charPosX = Graph.lcd_cw;
        }
        // ChangeState runs before the entrance offset is set, so anything the state change clears
        // cannot wipe the offset; ChangeStateComm for state 0 clears the Y and idle offsets but
        // not moveOffsetX.
        ChangeState(0, 0, 0);
        // Starts the fighter 350 further off toward its own side; state 0 then shrinks the offset
        // to three quarters each frame, sliding it in as -350, -262, -196, -147 and so on.
        if (this.dir == 0) {
            this.moveOffsetX = -350;
        } else if (this.dir == 2) {
            this.moveOffsetX = 350;
        }
        this.motionTime_tick = 0;
        this.checkSoundCh = -1;
        this.charFace = 0;
        this.charFaceTick = 0;
    }

    /**
     * Common part of a state change for subclasses to call: entering state 0 clears vertical and
     * idle offsets, and every change clears the timed-motion countdown, the pending sound channel
     * and tick.
     */
    public void ChangeStateComm(int newState, int param1, int param2) {
        if (newState == 0) {
            this.moveOffsetY = 0;
            this.moveIdleY = 0;
            this.moveIdleX = 0;
        }
        this.motionTime_tick = 0;
        this.checkSoundCh = -1;
        this.tick = 0;
    }

    /**
     * Picks a random starting phase (1 or 2) for the sway and bob sub-states; it tests the
     * stateSub field rather than newSubState, so the subclass must assign stateSub before calling
     * it for the choice to apply.
     */
    public void ChangeSubStateComm(int newSubState) {
        if (this.stateSub == 1 || this.stateSub == 2) {
            if (ClbUtil.Rand(100) < 50) {
                this.stateSub_step = 1;
            } else {
                this.stateSub_step = 2;
            }
        }
    }

    /**
     * Appends a command to the back of the queue; it is silently dropped when 10 are already
     * queued or the kind lies outside 0..19, while param is stored as given.
     */
    public void AddAttackCommand(int command, int param) {
        int i = GetAttackArrCnt();
        if (i >= 10) {
            return;
        }
        if (command < 0 || command >= 20) {
            return;
        }
        SetAttackArrKind(i, command);
        SetAttackArrParam(i, param);
        AddAttackArrCnt(1);
    }

    /**
     * Fires the command at the front of the queue, if any, through AddAttack, then shifts the
     * remaining entries toward index 0 so order is first in, first out; with 3 queued, entries 1
     * and 2 move to 0 and 1 and the count drops to 2.
     */
    public void PutAttack() {
        int i = GetAttackArrCnt();
        if (i <= 0) {
            return;
        }
        AddAttack(GetAttackArrKind(0), GetAttackArrParam(0));
        if (GetAttackArrCnt() > 1) {
            ClbUtil.memcpy(this.attackArrKind, 1, this.attackArrKind, 0, GetAttackArrCnt() - 1);
            ClbUtil.memcpy(this.attackArrParam, 1, this.attackArrParam, 0, GetAttackArrCnt() - 1);
        }
        AddAttackArrCnt(-1);
    }

    /**
     * Starts an attack of the given kind; kinds outside 0..19 are ignored, and the resulting
     * attack state reads the stored kind and level back later through GetAttackPoint.
     */
    public void AddAttack(int kind, int level) {
        if (kind < 0 || kind >= 20) {
            return;
        }
        // Out-of-range levels fall back to 1; note the bound is 20 inclusive here, while
        // GetAttackPoint later narrows 17 and 18 kind levels to 1..10.
        if (level < 0 || level > 20) {
            level = 1;
        }
        SetAttackKind(kind);
        SetAttackParam(level);
        // Kind 19 from the player side does not enter the attack state: it sets the enemy's
        // current gauge to the enemy's maximum and returns before any scene effect or state
        // change.
        if (kind == 19 && this.npcType != 1) {
            Applet.npcControl.enemy.SetCurGage(Applet.npcControl.enemy.GetMaxGage());
            return;
        }
        // Player-side and enemy attacks register their scene effect through separate npcControl
        // calls, always with the kind and the clamped level.
        if (this.npcType != 1) {
            Applet.npcControl.AddSceneGos(kind, level, 0);
        } else {
            Applet.npcControl.AddSceneEenmyGos(kind, level, 0);
        }
        ChangeState(1, level, kind);
    }

    /**
     * Computes the damage points of the stored attack; the enemy side derives them from its level,
     * the player side from the hero record.
     */
    public int GetAttackPoint() {
        int kind = GetAttackKind();
        int level = 1;
        if (this.npcType == 1) {
            level = GetAttackParam();
            // Enemy damage tier is level / 10 clamped to 1..10; for example level 35 gives 3 and
            // level 150 gives 10.
            int lv = GetLevel() / 10;
            if (lv < 1) {
                lv = 1;
            } else if (lv > 10) {
                lv = 10;
            }
            if (level < 1 || level > 10) {
                level = 1;
            }
            // Kinds 17 and 18 keep the stored attack parameter (already forced into 1..10); every
            // other kind draws ClbUtil.Rand_2(lv, lv * 2), so tier 3 draws between 3 and 6.
            switch (kind) {
                case 17:
                case 18:
                    break;
                default:
                    level = ClbUtil.Rand_2(lv, lv * 2);
                    break;
            }
        } else {
            // Kinds 0..16 use the value stored for that kind in CharacterManager.defaultHeroData,
            // kinds 17 and 18 the attack parameter (1 when outside 1..10), and any other kind
            // deals 0.
            switch (kind) {
                case 0:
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
                case 13:
                case 14:
                case 15:
                case 16:
                    return CharacterManager.defaultHeroData.GetGosRecordValue(kind);
                case 17:
                case 18:
                    level = GetAttackParam();
                    if (level < 1 || level > 10) {
                        return 1;
                    }
                    return level;
                default:
                    return 0;
            }
        }
        return level;
    }

    /**
     * Moves the displacement and, only while in state 2 or 8, also adjusts moveAttackGapX: motion
     * in one direction adds half of it (capped at 60 in magnitude), motion the other way subtracts
     * a quarter (capped at 20).
     */
    public void AddMoveOffsetX(int offsetX) {
        this.moveOffsetX += offsetX;
        // The sign rules mirror each other: the player side in state 2 matches the enemy in state
        // 8 and vice versa, so knockback and lunge always pull the gap in opposite senses for the
        // two sides.
        if (this.state == 8 || this.state == 2) {
            if (this.npcType != 1) {
                // Player side being hit: a push of -50 raises the gap by 25, capped at 60, while a
                // push of +60 lowers it by 15, floored at -20; Java integer division truncates
                // toward zero.
                if (this.state == 2) {
                    if (offsetX < 0) {
                        this.moveAttackGapX -= offsetX / 2;
                        if (this.moveAttackGapX > 60) {
                            this.moveAttackGapX = 60;
                            return;
                        }
                        return;
                    }
                    this.moveAttackGapX -= offsetX / 4;
                    if (this.moveAttackGapX < -20) {
                        this.moveAttackGapX = -20;
                        return;
                    }
                    return;
                } else if (offsetX > 0) {
                    this.moveAttackGapX -= offsetX / 2;
                    if (this.moveAttackGapX < -60) {
                        this.moveAttackGapX = -60;
                        return;
                    }
                    return;
                } else {
                    this.moveAttackGapX -= offsetX / 4;
                    if (this.moveAttackGapX > 20) {
                        this.moveAttackGapX = 20;
                        return;
                    }
                    return;
                }
            }
            // Enemy being hit: knockback of +50 lowers the gap by 25 (floor -60), and any leftward
            // move raises it by a quarter (cap 20).
            if (this.state == 2) {
                if (offsetX > 0) {
                    this.moveAttackGapX -= offsetX / 2;
                    if (this.moveAttackGapX < -60) {
                        this.moveAttackGapX = -60;
                        return;
                    }
                    return;
                }
                this.moveAttackGapX -= offsetX / 4;
                if (this.moveAttackGapX > 20) {
                    this.moveAttackGapX = 20;
                    return;
                }
                return;
            } else if (offsetX < 0) {
                this.moveAttackGapX -= offsetX / 2;
                if (this.moveAttackGapX > 60) {
                    this.moveAttackGapX = 60;
                    return;
                }
                return;
            } else {
                this.moveAttackGapX -= offsetX / 4;
                if (this.moveAttackGapX < -20) {
                    this.moveAttackGapX = -20;
                    return;
                }
                return;
            }
        }
    }

    /**
     * Plays a motion for a limited number of frames; beforeMotion records the current state, so
     * when UpdateComm counts motionTime_tick down to 0 the fighter re-enters the state it was in.
     */
    public void ChangeMotionTime(int motion, int time) {
        CharacterManager.ChangeMotion(this.charIndex, motion, 0);
        this.motionTime_tick = time;
        this.beforeMotion = this.state;
    }

    public void ChangeMotionTime(int motion, int face, int time) {
        CharacterManager.ChangeMotion(this.charIndex, motion, 0);
        CharacterManager.ChangeFace(this.charIndex, face);
        this.motionTime_tick = time;
        this.beforeMotion = this.state;
    }

    /**
     * motionTime_tick is set after ChangeState because a change through ChangeStateComm zeroes it;
     * beforeMotion is read after the call, so it holds whatever state that call left.
     */
    public void ChangeStateTime(int newState, int time) {
        ChangeState(newState, 0, 0);
        this.motionTime_tick = time;
        this.beforeMotion = this.state;
    }

    /**
     * Same as above but the state to return to after time frames is given explicitly instead of
     * being read back.
     */
    public void ChangeStateTime(int newState, int time, int beforeState) {
        ChangeState(newState, 0, 0);
        this.motionTime_tick = time;
        this.beforeMotion = beforeState;
    }

    /**
     * Like ChangeMotionTime but with an explicit return state and a sound channel in checkSoundCh,
     * which ChangeStateComm resets to -1 on the next state change.
     */
    public void ChangeMotionAtSound(int motion, int time, int beforeTime, int soundCh) {
        CharacterManager.ChangeMotion(this.charIndex, motion, 0);
        this.motionTime_tick = time;
        this.beforeMotion = beforeTime;
        this.checkSoundCh = soundCh;
    }

    public void ChangeMotionAtSound(int motion, int face, int time, int beforeTime, int soundCh) {
        CharacterManager.ChangeMotion(this.charIndex, motion, 0);
        CharacterManager.ChangeFace(this.charIndex, face);
        this.motionTime_tick = time;
        this.beforeMotion = beforeTime;
        this.checkSoundCh = soundCh;
    }

    /**
     * Timed state change with a return state and sound channel; the damage handler uses it to hold
     * the fear state for as many frames as the damage points.
     */
    public void ChangeStateAtSound(int newState, int time, int beforeState, int soundCh) {
        ChangeState(newState, 0, 0);
        this.motionTime_tick = time;
        this.beforeMotion = beforeState;
        this.checkSoundCh = soundCh;
    }

    /**
     * Per-frame common update: subclasses call it once per frame; the counters advance before the
     * handlers run, so a handler first sees state_tick 1 after a change that set it to 0.
     */
    public void UpdateComm() {
        this.tick++;
        this.stateTotalTick++;
        this.state_tick++;
        this.stateSub_tick++;
        // A zero shake stays zero; a non-zero one alternates sign and shrinks until integer
        // division reaches 0.
        if (this.moveShakeX != 0) {
            this.moveShakeX = (-this.moveShakeX) * 2 / 3;
        }
        if (this.moveShakeY != 0) {
            this.moveShakeY = (-this.moveShakeY) * 2 / 3;
        }
        // Gap eases toward 0 at three quarters per frame: 60 becomes 45, 33, 24, 18, 13, 9, 6, 4,
        // 3, 2, 1, 0.
        if (this.moveAttackGapX != 0) {
            this.moveAttackGapX = (this.moveAttackGapX * 3) / 4;
        }
        // Ends a timed motion on the frame the countdown hits 0; a value of 0 means no timed
        // motion is active.
        if (this.motionTime_tick > 0) {
            this.motionTime_tick--;
            if (this.motionTime_tick == 0) {
                // state is cleared to -1 before ChangeState, so during that call the old state
                // code is no longer present, even when beforeMotion equals it.
                this.state = -1;
                ChangeState(this.beforeMotion, 0, 0);
            }
        }
        // Face changes are timed the same way; when charFaceTick reaches 0 the face returns to
        // CHAR_FACE_NORMAL.
        if (this.charFaceTick > 0) {
            this.charFaceTick--;
            if (this.charFaceTick == 0) {
                ChangeFace(0, 0, 0);
            }
        }
        // Handler for the current state; most branches return at once, so only one step of one
        // handler runs per frame.
        switch (this.state) {
            case 0:
                // Idle: leftover displacement from entry or attacks decays to three quarters per
                // frame toward rest.
                if (this.moveOffsetX != 0) {
                    this.moveOffsetX = (this.moveOffsetX * 3) / 4;
                }
                if (this.moveOffsetY != 0) {
                    this.moveOffsetY = (this.moveOffsetY * 3) / 4;
                }
                if (this.motionTime_tick <= 0) {
                    // Idle animation may start only when no timed motion runs, no sub-state is
                    // active, GameMain.gameState is 1 and tick modulo 20 is 19, and then two
                    // separate Rand(100) draws must both pass; the enemy sways, the other kinds
                    // bob.
                    if (this.tick % 20 == 19 && this.stateSub == 0 && GameMain.gameState == 1 && ClbUtil.Rand(100) < 40 && ClbUtil.Rand(100) < 50) {
                        if (this.npcType == 1) {
                            ChangeSubState(1);
                        } else if (this.npcType == 2 || this.npcType == 0 || this.npcType == 3) {
                            ChangeSubState(2);
                        }
                    }
                    // Sub-state motion; each call moves one step, and a return to 0 from either
                    // side continues into the opposite swing when Rand(100) is below 60, otherwise
                    // the sub-state ends.
                    switch (this.stateSub) {
                        // Sway: step 1 adds 2 per frame until moveIdleX reaches 20, step -1
                        // returns it to 0, step 2 goes down to -10, step -2 returns it; any other
                        // step ends the sub-state.
                        case 1:
                            if (this.stateSub_step == 1) {
                                if (this.moveIdleX < 20) {
                                    this.moveIdleX += 2;
                                    return;
                                } else {
                                    this.stateSub_step = -1;
                                    return;
                                }
                            } else if (this.stateSub_step == -1) {
                                if (this.moveIdleX > 0) {
                                    this.moveIdleX -= 2;
                                }
                                // Reached once moveIdleX is back at or below 0; the check follows
                                // the decrement so the decision happens on the frame it arrives.
                                if (this.moveIdleX <= 0) {
                                    if (ClbUtil.Rand(100) < 60) {
                                        this.stateSub_step = 2;
                                        return;
                                    } else {
                                        ChangeSubState(0);
                                        return;
                                    }
                                }
                                return;
                            } else if (this.stateSub_step == 2) {
                                if (this.moveIdleX > -10) {
                                    this.moveIdleX -= 2;
                                    return;
                                } else {
                                    this.stateSub_step = -2;
                                    return;
                                }
                            } else if (this.stateSub_step == -2) {
                                if (this.moveIdleX < 0) {
                                    this.moveIdleX += 2;
                                }
                                if (this.moveIdleX >= 0) {
                                    if (ClbUtil.Rand(100) < 60) {
                                        this.stateSub_step = 1;
                                        return;
                                    } else {
                                        ChangeSubState(0);
                                        return;
                                    }
                                }
                                return;
                            } else {
                                ChangeSubState(0);
                                return;
                            }
                        // Bob: moveIdleY moves by 1 per frame between 10 and -10 for kinds 0, 2
                        // and 3, with the same 60 percent chance to continue at each return to 0.
                        case 2:
                            if (this.stateSub_step == 1) {
                                // For kinds 0, 2 and 3 this turns around once moveIdleY reaches
                                // 10; for any other kind the condition is already true, so the
                                // step flips to -1 without moving.
                                if ((this.npcType != 2 || this.moveIdleY >= 10) && ((this.npcType != 0 || this.moveIdleY >= 10) && (this.npcType != 3 || this.moveIdleY >= 10))) {
                                    this.stateSub_step = -1;
                                    return;
                                } else {
                                    this.moveIdleY++;
                                    return;
                                }
                            } else if (this.stateSub_step == -1) {
                                if (this.moveIdleY > 0) {
                                    this.moveIdleY--;
                                }
                                if (this.moveIdleY <= 0) {
                                    if (ClbUtil.Rand(100) < 60) {
                                        this.stateSub_step = 2;
                                        return;
                                    } else {
                                        ChangeSubState(0);
                                        return;
                                    }
                                }
                                return;
                            } else if (this.stateSub_step == 2) {
                                if ((this.npcType != 2 || this.moveIdleY <= -10) && ((this.npcType != 0 || this.moveIdleY <= -10) && (this.npcType != 3 || this.moveIdleY <= -10))) {
                                    this.stateSub_step = -2;
                                    return;
                                } else {
                                    this.moveIdleY--;
                                    return;
                                }
                            } else if (this.stateSub_step == -2) {
                                if (this.moveIdleY < 0) {
                                    this.moveIdleY++;
                                }
                                if (this.moveIdleY >= 0) {
                                    if (ClbUtil.Rand(100) < 60) {
                                        this.stateSub_step = 1;
                                        return;
                                    } else {
                                        ChangeSubState(0);
                                        return;
                                    }
                                }
                                return;
                            } else {
                                ChangeSubState(0);
                                return;
                            }
                        // Push: step 0 moves moveIdleX by 10 toward the facing side up to 30 (0,
                        // 10, 20, 30), and for any other dir step 0 does nothing; the next step
                        // eases it back.
                        case 3:
                            if (this.stateSub_step == 0) {
                                if (this.dir == 0) {
                                    if (this.moveIdleX < 30) {
                                        this.moveIdleX += 10;
                                        return;
                                    } else {
                                        this.stateSub_step = 1;
                                        return;
                                    }
                                } else if (this.dir == 2) {
                                    if (this.moveIdleX > -30) {
                                        this.moveIdleX -= 10;
                                        return;
                                    } else {
                                        this.stateSub_step = 1;
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            } else {
                                // Eases back at four fifths per frame, 30 becoming 24, 19, 15, 12,
                                // 9, 7, 5, 4, 3, 2, 1, 0, after which the sub-state ends.
                                if (this.moveIdleX != 0) {
                                    this.moveIdleX = (this.moveIdleX * 4) / 5;
                                }
                                if (this.moveIdleX == 0) {
                                    ChangeSubState(0);
                                    return;
                                }
                                return;
                            }
                        default:
                            return;
                    }
                }
                return;
            // Attack: step 0 is the wind-up, step 1 the lunge until contact, and any other step
            // returns to rest and goes idle.
            case 1:
                // The enemy plays its voice at frame 2 and lunges after frame 5; the player kinds
                // play their voice at frame 25 and lunge after frame 30.
                if (this.state_step == 0) {
                    if (this.state_tick == 2) {
                        if (this.npcType == 1) {
                            Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_enemy.m_style, 30, 0, this.voc_attackCnt % 3, 0, 0);
                            this.voc_attackCnt++;
                            return;
                        }
                        return;
                    } else if (this.state_tick == 5) {
                        if (this.npcType == 1) {
                            this.state_step = 1;
                            this.state_tick = 0;
                            return;
                        }
                        return;
                    } else if (this.state_tick == 25) {
                        if (this.npcType == 0) {
                            Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_hero.m_style, 30, 0, this.voc_attackCnt % 6, 0, 0);
                            this.voc_attackCnt++;
                            return;
                        } else if (this.npcType == 2 || this.npcType == 3) {
                            Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_woman.m_style, 30, 0, this.voc_attackCnt % 2, 0, 0);
                            this.voc_attackCnt++;
                            return;
                        } else {
                            return;
                        }
                    } else if (this.state_tick > 30) {
                        this.state_step = 1;
                        this.state_tick = 0;
                        return;
                    } else {
                        return;
                    }
                } else if (this.state_step != 1) {
                    if (this.moveOffsetX > 0) {
                        AddMoveOffsetX(-60);
                        if (this.moveOffsetX < 0) {
                            this.moveOffsetX = 0;
                        }
                    } else if (this.moveOffsetX < 0) {
                        AddMoveOffsetX(60);
                        if (this.moveOffsetX > 0) {
                            this.moveOffsetX = 0;
                        }
                    }
                    if (this.moveOffsetX == 0 && this.moveShakeX == 0) {
                        if (this.npcType == 0 || this.npcType == 2 || this.npcType == 3) {
                            ChangeState(0, 0, 0);
                            return;
                        } else {
                            ChangeState(0, 0, 0);
                            return;
                        }
                    }
                    return;
                } else {
                    // Lunge: 60 per frame toward the opponent while the displacement is within
                    // 500; dir 0 moves right and dir 2 moves left.
                    if (this.dir == 0) {
                        if (this.moveOffsetX < 500) {
                            AddMoveOffsetX(60);
                        }
                    } else if (this.dir == 2 && this.moveOffsetX > -500) {
                        AddMoveOffsetX(-60);
                    }
                    if (this.npcType != 0 && this.npcType != 2 && this.npcType != 3) {
                        if (this.npcType == 1) {
                            // The enemy targets the hero when GetSceneType() is 0 and the woman
                            // otherwise, comparing on-screen positions.
                            int px = this.charPosX + this.moveOffsetX;
                            int dx = 0;
                            if (Applet.npcControl.GetSceneType() == 0) {
                                dx = Applet.npcControl.hero.charPosX + Applet.npcControl.hero.moveOffsetX;
                            } else {
                                dx = Applet.npcControl.woman.charPosX + Applet.npcControl.woman.moveOffsetX;
                            }
                            // A hit lands when the positions are within 60, or in any case once
                            // the lunge has lasted more than 8 frames, so every attack ends with a
                            // hit.
                            if (this.state_tick > 8 || cons.ABS(px - dx) < 60) {
                                int attackPoint = GetAttackPoint();
                                if (Applet.npcControl.GetSceneType() == 0) {
                                    Applet.npcControl.AddHeroGage(attackPoint);
                                    // The target enters the damage state with the points as its
                                    // parameter before being pushed back 50, so the push counts
                                    // toward its moveAttackGapX once that state is set.
                                    Applet.npcControl.hero.ChangeState(2, attackPoint, 0);
                                    Applet.npcControl.hero.AddMoveOffsetX(-50);
                                    Applet.npcControl.hero.moveShakeX = -20;
                                    Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_hero.m_style, 31, 0, this.voc_damageCnt % 5, 0, GameMain.VOC_DELAY_DAMAGE);
                                    this.voc_damageCnt++;
                                } else {
                                    Applet.npcControl.AddHeroGage(attackPoint);
                                    Applet.npcControl.woman.ChangeState(2, attackPoint, 0);
                                    Applet.npcControl.woman.AddMoveOffsetX(-50);
                                    Applet.npcControl.woman.moveShakeX = -20;
                                    Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_woman.m_style, 31, 0, this.voc_damageCnt % 3, 0, GameMain.VOC_DELAY_DAMAGE);
                                    this.voc_damageCnt++;
                                }
                                Applet.npcControl.PlaySound(22);
                                Applet.npcControl.PlayVibration(40, 200);
                                Applet.npcControl.attackEnemyAniTick = 5;
                                this.state_step = 2;
                                this.state_tick = 0;
                                Applet.npcControl.assist.ChangeFace(2, 50, 0);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Player-side lunge checks distance to the enemy; kinds 2 and 3 measure from
                    // 30 further left and use a wider contact range of 80.
                    int ex = Applet.npcControl.enemy.charPosX + Applet.npcControl.enemy.moveOffsetX;
                    int hx = this.charPosX + this.moveOffsetX;
                    // The hit then adds the points to the enemy gauge, puts the enemy into damage
                    // with a push of 50 and a shake of 20, and moves this attacker to its recovery
                    // step.
                    if (this.npcType == 2 || this.npcType == 3) {
                        hx -= 30;
                    }
                    if (this.state_tick > 8 || cons.ABS(hx - ex) < 80) {
                        int attackPoint2 = GetAttackPoint();
                        Applet.npcControl.AddEnemyGage(attackPoint2);
                        Applet.npcControl.enemy.ChangeState(2, attackPoint2, 0);
                        Applet.npcControl.enemy.AddMoveOffsetX(50);
                        Applet.npcControl.enemy.moveShakeX = 20;
                        Applet.npcControl.PlaySound(22);
                        Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_enemy.m_style, 31, 0, this.voc_damageCnt % 3, 0, GameMain.VOC_DELAY_DAMAGE);
                        this.voc_damageCnt++;
                        Applet.npcControl.PlayVibration(1, 200);
                        Applet.npcControl.attackHeroAniTick = 5;
                        this.state_step = 2;
                        this.state_tick = 0;
                        return;
                    }
                    return;
                }
            // Damage: the recoil decays from frame 6 to 20, and after frame 20, once displacement
            // and shake have settled, the fighter recovers.
            case 2:
                if (this.state_tick > 20) {
                    if (this.moveOffsetX == 0 && this.moveShakeX == 0) {
                        // state_param holds the damage points attackers pass; fewer than 20 goes
                        // straight back to idle, otherwise the fear state runs for that many
                        // frames and then returns to state 0, with the voice channel of this
                        // fighter's kind.
                        if (this.state_param < 20) {
                            ChangeState(0, 0, 0);
                            return;
                        } else if (this.npcType == 0) {
                            ChangeStateAtSound(7, this.state_param, 0, GameMain.VOC_CH_HERO);
                            return;
                        } else if (this.npcType == 2 || this.npcType == 3) {
                            ChangeStateAtSound(7, this.state_param, 0, GameMain.VOC_CH_WOMAN);
                            return;
                        } else if (this.npcType == 1) {
                            ChangeStateAtSound(7, this.state_param, 0, GameMain.VOC_CH_ENEMY);
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                } else if (this.state_tick > 5 && this.moveOffsetX != 0) {
                    this.moveOffsetX = (this.moveOffsetX * 2) / 3;
                    return;
                } else {
                    return;
                }
            // Victory: once past step 0, a vertical shake of 3 every 5 frames.
            case 3:
                if (this.state_step > 0 && this.state_tick % 5 == 4) {
                    this.moveShakeY = 3;
                    return;
                }
                return;
            // Fail: a horizontal shake of 30 plus Rand(5) every 20 frames, and after frame 100 the
            // fighter sinks by 8 per frame.
            case 4:
                if (this.state_tick % 20 == 5) {
                    this.moveShakeX = ClbUtil.Rand(5) + 30;
                }
                if (this.state_tick > 100) {
                    this.moveOffsetY += 8;
                    return;
                }
                return;
            // Knockdown: a small shake of 6 every 5 frames.
            case 5:
                if (this.state_tick % 5 == 4) {
                    this.moveShakeX = 6;
                    return;
                }
                return;
            // Damage-over: a strong shake every 30 frames while displacement in both axes decays
            // to three quarters.
            case 6:
                if (this.state_tick % 30 == 5) {
                    this.moveShakeX = ClbUtil.Rand(5) + 30;
                }
                if (this.moveOffsetX != 0) {
                    this.moveOffsetX = (this.moveOffsetX * 3) / 4;
                }
                if (this.moveOffsetY != 0) {
                    this.moveOffsetY = (this.moveOffsetY * 3) / 4;
                    return;
                }
                return;
            case 7:
                if (this.state_tick % 5 == 4) {
                    this.moveShakeX = 6;
                    return;
                }
                return;
            // Combo finish: step 0 prepares, step 1 lunges until a hit, and the last step either
            // backs off for the next hit or, after the fourth increment of state_value, retreats
            // and ends the game.
            case 8:
                if (this.state_step == 0) {
                    // With state_value below 5 the lunge starts after frame 1 with a voice;
                    // otherwise the voice plays at frame 2 and the lunge waits until after frame
                    // 20.
                    if (this.state_value < 5) {
                        if (this.state_tick > 1) {
                            this.state_step = 1;
                            this.state_tick = 0;
                            if (this.npcType == 0) {
                                Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_hero.m_style, 30, 0, this.voc_attackCnt % 6, 0, 0);
                                this.voc_attackCnt++;
                                return;
                            } else if (this.npcType == 2) {
                                Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_woman.m_style, 30, 0, this.voc_attackCnt % 2, 0, 0);
                                this.voc_attackCnt++;
                                return;
                            } else if (this.npcType == 1) {
                                Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_enemy.m_style, 30, 0, this.voc_attackCnt % 2, 0, 0);
                                this.voc_attackCnt++;
                                return;
                            } else {
                                return;
                            }
                        }
                        return;
                    } else if (this.state_tick > 20) {
                        this.state_step = 1;
                        this.state_tick = 0;
                        return;
                    } else if (this.state_tick == 2) {
                        if (this.npcType == 0) {
                            Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_hero.m_style, 30, 0, this.voc_attackCnt % 6, 0, 0);
                            this.voc_attackCnt++;
                            return;
                        } else if (this.npcType == 2) {
                            Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_woman.m_style, 30, 0, this.voc_attackCnt % 2, 0, 0);
                            this.voc_attackCnt++;
                            return;
                        } else if (this.npcType == 1) {
                            Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_enemy.m_style, 30, 0, this.voc_attackCnt % 2, 0, 0);
                            this.voc_attackCnt++;
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else if (this.state_step == 1) {
                    if (this.dir == 0) {
                        if (this.moveOffsetX < 500) {
                            AddMoveOffsetX(60);
                        }
                    } else if (this.dir == 2 && this.moveOffsetX > -500) {
                        AddMoveOffsetX(-60);
                    }
                    if (this.npcType != 0 && this.npcType != 2) {
                        if (this.npcType == 1) {
                            int px2 = this.charPosX + this.moveOffsetX;
                            int dx2 = 0;
                            if (Applet.npcControl.GetSceneType() == 0) {
                                dx2 = Applet.npcControl.hero.charPosX + Applet.npcControl.hero.moveOffsetX;
                            } else {
                                dx2 = Applet.npcControl.woman.charPosX + Applet.npcControl.woman.moveOffsetX;
                            }
                            // An enemy combo hit deals a flat amount and also calls
                            // MakeCoinByAttack on the target.
                            if (this.state_tick > 8 || cons.ABS(px2 - dx2) < 60) {
                                // That flat amount is the enemy's level / 20 clamped to 1..5, so
                                // level 60 gives 3.
                                int kp = Applet.npcControl.enemy.GetLevel() / 20;
                                if (kp < 1) {
                                    kp = 1;
                                } else if (kp > 5) {
                                    kp = 5;
                                }
                                if (Applet.npcControl.GetSceneType() == 0) {
                                    Applet.npcControl.AddHeroGage(kp);
                                    Applet.npcControl.hero.MakeCoinByAttack(kp);
                                    Applet.npcControl.hero.ChangeState(2, kp, 0);
                                    Applet.npcControl.hero.AddMoveOffsetX(-50);
                                    Applet.npcControl.hero.moveShakeX = -20;
                                    Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_hero.m_style, 31, 0, this.voc_damageCnt % 5, 0, GameMain.VOC_DELAY_DAMAGE);
                                    this.voc_damageCnt++;
                                } else {
                                    Applet.npcControl.AddHeroGage(kp);
                                    Applet.npcControl.woman.MakeCoinByAttack(kp);
                                    Applet.npcControl.woman.ChangeState(2, kp, 0);
                                    Applet.npcControl.woman.AddMoveOffsetX(-50);
                                    Applet.npcControl.woman.moveShakeX = -20;
                                    Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_woman.m_style, 31, 0, this.voc_damageCnt % 3, 0, GameMain.VOC_DELAY_DAMAGE);
                                    this.voc_damageCnt++;
                                }
                                Applet.npcControl.PlaySound(22);
                                Applet.npcControl.PlayVibration(40, 200);
                                Applet.npcControl.attackEnemyAniTick = 5;
                                this.state_step = 2;
                                this.state_tick = 0;
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    int ex2 = Applet.npcControl.enemy.charPosX + Applet.npcControl.enemy.moveOffsetX;
                    int hx2 = this.charPosX + this.moveOffsetX;
                    if (this.npcType == 2) {
                        hx2 -= 30;
                    }
                    if (this.state_tick > 8 || cons.ABS(hx2 - ex2) < 80) {
                        // Player combo damage grows with each hit: base is the enemy level / 15
                        // clamped to 1..5.
                        int point = Applet.npcControl.enemy.GetLevel() / 15;
                        if (point < 1) {
                            point = 1;
                        } else if (point > 5) {
                            point = 5;
                        }
                        // Points are base times (state_value + 1); with enemy level 45 (base 3)
                        // the hits deal 3, 6, 9, 12 and 15.
                        int kp2 = point + (this.state_value * point);
                        Applet.npcControl.AddEnemyGage(kp2);
                        Applet.npcControl.enemy.ChangeState(2, kp2, 0);
                        // The hit at state_value 4 and above knocks the enemy back 120 instead of
                        // 60 and gets the single fixed voice clip and the stronger vibration.
                        Applet.npcControl.enemy.AddMoveOffsetX(this.state_value >= 4 ? 120 : 60);
                        Applet.npcControl.enemy.moveShakeX = 20;
                        Applet.npcControl.PlaySound(22);
                        if (this.state_value < 5) {
                            Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_enemy.m_style, 31, 0, this.voc_damageCnt % 3, 0, GameMain.VOC_DELAY_DAMAGE);
                            this.voc_damageCnt++;
                            Applet.npcControl.PlayVibration(1, 200);
                        } else {
                            Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_enemy.m_style, 31, 0, 0L, 0, GameMain.VOC_DELAY_DAMAGE);
                            Applet.npcControl.PlayVibration(40, 200);
                        }
                        Applet.npcControl.attackHeroAniTick = 5;
                        this.state_step = 2;
                        this.state_tick = 0;
                        return;
                    }
                    return;
                } else if (this.state_value < 4) {
                    if (this.dir == 0) {
                        AddMoveOffsetX(-40);
                        if (this.moveOffsetX <= 90) {
                            this.state_step = 0;
                            this.state_tick = 0;
                            this.state_value++;
                            return;
                        }
                        return;
                    } else if (this.dir == 2) {
                        AddMoveOffsetX(40);
                        if (this.moveOffsetX >= -90) {
                            this.state_step = 0;
                            this.state_tick = 0;
                            this.state_value++;
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                } else if (this.dir == 0) {
                    AddMoveOffsetX(-60);
                    if (this.moveOffsetX < 0) {
                        this.moveOffsetX = 0;
                        Applet.npcControl.SetGameResult(this.npcType == 1 ? -1 : 1);
                        return;
                    }
                    return;
                } else if (this.dir == 2) {
                    AddMoveOffsetX(60);
                    if (this.moveOffsetX > 0) {
                        this.moveOffsetX = 0;
                        Applet.npcControl.SetGameResult(this.npcType == 1 ? -1 : 1);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            // Final strike: effect at frame 20, damage at frame 30, game result after frame 50;
            // steps other than 0 do nothing.
            case 9:
                if (this.state_step == 0) {
                    if (this.state_tick > 50) {
                        Applet.npcControl.SetGameResult(this.npcType == 1 ? -1 : 1);
                        return;
                    } else if (this.state_tick == 20) {
                        int ex3 = 0;
                        int ox = 0;
                        if (this.npcType != 1) {
                            ex3 = Applet.npcControl.enemy.charPosX;
                            ox = Applet.npcControl.enemy.moveOffsetX;
                        } else if (Applet.npcControl.GetSceneType() == 0) {
                            ex3 = Applet.npcControl.hero.charPosX;
                            ox = Applet.npcControl.hero.moveOffsetX;
                        } else {
                            ex3 = Applet.npcControl.woman.charPosX;
                            ox = Applet.npcControl.woman.moveOffsetX;
                        }
                        Applet.AddEffectList(12, ex3 + ox, Applet.npcControl.window_y, 0, 0, 0);
                        return;
                    } else if (this.state_tick == 30) {
                        int point2 = Applet.npcControl.enemy.GetLevel() / 15;
                        if (point2 < 1) {
                            point2 = 1;
                        } else if (point2 > 5) {
                            point2 = 5;
                        }
                        // No knockback here: the target only gets the damage state and a shake of
                        // 20 away from the attacker.
                        int kp3 = point2 * 5;
                        if (this.npcType != 0 && this.npcType != 2) {
                            if (this.npcType == 1) {
                                Applet.npcControl.AddHeroGage(kp3);
                                if (Applet.npcControl.GetSceneType() == 0) {
                                    Applet.npcControl.hero.ChangeState(2, kp3, 0);
                                    Applet.npcControl.hero.moveShakeX = -20;
                                    Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_hero.m_style, 31, 0, this.voc_damageCnt % 2, 0, GameMain.VOC_DELAY_DAMAGE);
                                    this.voc_damageCnt++;
                                } else {
                                    Applet.npcControl.woman.ChangeState(2, kp3, 0);
                                    Applet.npcControl.woman.moveShakeX = -20;
                                    Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_woman.m_style, 31, 0, this.voc_damageCnt % 2, 0, GameMain.VOC_DELAY_DAMAGE);
                                    this.voc_damageCnt++;
                                }
                                Applet.npcControl.PlaySound(22);
                                Applet.npcControl.PlayVibration(40, 200);
                                Applet.npcControl.attackEnemyAniTick = 5;
                                return;
                            }
                            return;
                        }
                        Applet.npcControl.AddEnemyGage(kp3);
                        Applet.npcControl.enemy.ChangeState(2, kp3, 0);
                        Applet.npcControl.enemy.moveShakeX = 20;
                        Applet.npcControl.PlaySound(22);
                        Applet.npcControl.PlayVoiceSound(CharacterManager.pChar_enemy.m_style, 31, 0, 0L, 0, GameMain.VOC_DELAY_DAMAGE);
                        Applet.npcControl.PlayVibration(40, 200);
                        Applet.npcControl.attackHeroAniTick = 5;
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The current gauge is kept packed; readers always unpack it here and writers always pack it
     * in SetCurGage.
     */
    public int GetCurGage() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, this.curGage);
    }

    public void SetCurGage(int curGage) {
        this.curGage = ClbUtil.PackValueCipher(Applet.testValue, curGage);
    }

    /**
     * Adds to the current gauge and clamps the result to 0..GetMaxGage(); with maximum 100 and
     * current 95, adding 10 gives 100, and adding -120 gives 0.
     */
    public void AddCurGage(int amount) {
        int gage = GetCurGage() + amount;
        if (gage < 0) {
            gage = 0;
        } else if (gage > GetMaxGage()) {
            gage = GetMaxGage();
        }
        SetCurGage(gage);
        this.aniGage = 10;
    }

    /**
     * Packed maximum gauge; AddMaxGage below applies no clamp, so the current gauge can briefly
     * exceed a lowered maximum until AddCurGage clamps it.
     */
    public int GetMaxGage() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, this.maxGage);
    }

    public void SetMaxGage(int maxGage) {
        this.maxGage = ClbUtil.PackValueCipher(Applet.testValue, maxGage);
    }

    /**
     * Adds to the maximum without any bound.
     */
    public void AddMaxGage(int maxGage) {
        SetMaxGage(GetMaxGage() + maxGage);
    }

    public int GetAddGage() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, this.addGage);
    }

    public void SetAddGage(int addGage) {
        this.addGage = ClbUtil.PackValueCipher(Applet.testValue, addGage);
    }

    public void AddAddGage(int addGage) {
        SetAddGage(GetAddGage() + addGage);
    }

    public int GetAttackKind() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, this.attackKind);
    }

    public void SetAttackKind(int attackKind) {
        this.attackKind = ClbUtil.PackValueCipher(Applet.testValue, attackKind);
    }

    public int GetAttackParam() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, this.attackParam);
    }

    public void SetAttackParam(int attackParam) {
        this.attackParam = ClbUtil.PackValueCipher(Applet.testValue, attackParam);
    }

    public int GetLevel() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, this.level);
    }

    public void SetLevel(int level) {
        this.level = ClbUtil.PackValueCipher(Applet.testValue, level);
    }

    /**
     * Number of queued attack commands, packed like the other counters; AddAttackCommand and
     * PutAttack keep it between 0 and 10.
     */
    public int GetAttackArrCnt() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, this.attackArrCnt);
    }

    public void SetAttackArrCnt(int cnt) {
        this.attackArrCnt = ClbUtil.PackValueCipher(Applet.testValue, cnt);
    }

    public void AddAttackArrCnt(int cnt) {
        SetAttackArrCnt(GetAttackArrCnt() + cnt);
    }

    /**
     * Reads one queued entry by index; callers stay below the count, with PutAttack reading only
     * index 0.
     */
    public int GetAttackArrKind(int index) {
        return ClbUtil.GetUnpackCipherByIntArrayIndex(Applet.testValue, this.attackArrKind, index);
    }

    public void SetAttackArrKind(int index, int value) {
        ClbUtil.SetPackCipherByIntArrayIndex(Applet.testValue, this.attackArrKind, index, value);
    }

    public int GetAttackArrParam(int index) {
        return ClbUtil.GetUnpackCipherByIntArrayIndex(Applet.testValue, this.attackArrParam, index);
    }

    public void SetAttackArrParam(int index, int value) {
        ClbUtil.SetPackCipherByIntArrayIndex(Applet.testValue, this.attackArrParam, index, value);
    }
}
