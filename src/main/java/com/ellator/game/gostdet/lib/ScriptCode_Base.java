package com.ellator.game.gostdet.lib;

/**
 * Compiled script code carried by a scene (SceneSpeech element 49, script kind 1, substantive
 * kind 0). It keeps the code bytes in the ScriptManager format. script_kind tells which Free
 * applies: 0 for this class, 1 for ScriptCode_Obj.
 */
public class ScriptCode_Base {
    public int id;
    public int script_kind;
    public byte[] code;

    /** Takes the code from b[off..end). */
    public static void SetScriptCode(byte[] b, int off, ScriptCode_Base sc) {
        sc.script_kind = 0;
        sc.code = new byte[b.length - off];
        System.arraycopy(b, off, sc.code, 0, sc.code.length);
    }

    public static void FreeScriptCodeObj(ScriptCode_Base sc) {
        sc.code = null;
    }
}
