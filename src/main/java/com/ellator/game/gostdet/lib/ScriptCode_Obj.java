package com.ellator.game.gostdet.lib;

/**
 * Script code bound to a scene object (SceneSpeech element 49, substantive kind 1). Same code
 * format as ScriptCode_Base; script_kind is 1.
 */
public class ScriptCode_Obj extends ScriptCode_Base {

    public static void SetScriptCodeObj(byte[] b, int off, ScriptCode_Obj sc) {
        SetScriptCode(b, off, sc);
        sc.script_kind = 1;
    }
}
