/*
 * Holds the state of one moving effect: a kind code, five packed integer values, a state code with
 * its own tick, a global tick, and working vectors. Kind and values are stored through ClbUtil
 * with Applet.testValue and must be accessed through the Get/Set/Add methods.
 */
package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.stVector2;

public class MoveApplyEffect {
    public int force;
    private byte kind;
    private int[] value = new int[5];
    public byte state;
    public int state_tick;
    public int tick;
    public stVector2 curvec = new stVector2();
    public stVector2 targetpos = new stVector2();
    public stVector2 moveVec = new stVector2();
    public stVector2 beforeVec = new stVector2();
    public stVector2 calcVec = new stVector2();

    public void init() {
        // Zero-fills all five values in packed form and resets the state and tick counters. The
        // kind, force and vectors keep their previous contents.
        ClbUtil.PackCipherIntArrayMemset(Applet.testValue, this.value, 0, 0, this.value.length);
        ChangeState(0);
        this.tick = 0;
    }

    /**
     * Restarts state_tick at 0 on every change, including a change to the current state.
     */
    public void ChangeState(int newState) {
        this.state = (byte) newState;
        this.state_tick = 0;
    }

    public void Copy(MoveApplyEffect originData) {
        // Kind and values are copied in packed form, so no unpack is needed. Vectors are copied
        // into this object's own instances.
        this.kind = originData.kind;
        ClbUtil.memcpy(originData.value, 0, this.value, 0, this.value.length);

        this.state = originData.state;
        this.state_tick = originData.state_tick;
        this.tick = originData.tick;
        this.force = originData.force;
        this.curvec.copy(originData.curvec);
        this.targetpos.copy(originData.targetpos);
        this.moveVec.copy(originData.moveVec);
        this.beforeVec.copy(originData.beforeVec);
        this.calcVec.copy(originData.calcVec);
    }

    public byte GetKind() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, this.kind);
    }

    public void SetKind(byte newKind) {
        this.kind = ClbUtil.PackValueCipher(Applet.testValue, newKind);
    }

    public int GetValue(int index) {
        return ClbUtil.GetUnpackCipherByIntArrayIndex(Applet.testValue, this.value, index);
    }

    public void SetValue(int index, int newValue) {
        ClbUtil.SetPackCipherByIntArrayIndex(Applet.testValue, this.value, index, newValue);
    }

    public void AddValue(int index, int addValue) {
        // Unpacks, adds and repacks the value; for example, a stored 7 plus 3 is packed again as
        // 10.
        SetValue(index, GetValue(index) + addValue);
    }
}
