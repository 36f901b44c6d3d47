package com.ellator.game.gostdet.lib;

/** A script code loaded by a scene (SceneSpeech.scriptInst_list). */
public class ScriptInstance {
    public ScriptCode_Base scriptCode;

    public ScriptInstance(ScriptCode_Base sc) {
        scriptCode = sc;
    }
}
