/*
 * Plays one story scene. Set resets the shared scene parameters, computes a scene id from the mode
 * and parameters, frees all characters, loads the scene through SceneEventManage, positions its
 * speech lines, may start background music, and lays out two touch buttons. After that, Run is
 * called each frame: it advances tick and updates the scene events until SceneEventManage.Update
 * reports the end, at which point it plays an effect, calls Free and returns 1. KeyProcess
 * forwards keys to the scene only once a few frames have passed, and Draw paints the scene.
 */
package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;

public class GameScript {
    /**
     * Cleared to an empty string by Free.
     */
    public  String str_data;
    /**
     * Frames since the last Set: reset to 0 in Set and raised by Run before the scene update;
     * KeyProcess ignores keys while it is below 5.
     */
    public int tick;

    public String speechStr;

    public int script_kind;
    public int script_param;
    public int script_param2;
    public int script_param3;
    public int script_store;

    /**
     * Speech line range handed to the loaded SceneSpeech; Set resets both to -1 before loading.
     */
    public int line_start;
    public int line_end;

    public int scene_id;
    public int scene_kind;

    public int char_kind;
    public int char_face;
    public int char_motion;
    public int char_dir;
    public int char_draw_kind;

    /**
     * Set switches this to STORYMODE_ENDING, and init and Free return it to STORYMODE_SCRIPT.
     */
    public int scriptMode;

    //	==================================================================================================================
    //	画像の表示エリアの設定
    //	==================================================================================================================
    public int scene_clip_x;
    public int scene_clip_y;
    public int scene_clip_width;
    public int scene_clip_height;

    public static final int STORYMODE_SCRIPT = 0;
    public static final int STORYMODE_ENDING = 1;

    public GameScript() {

    }

    public void init() {
        scriptMode = STORYMODE_SCRIPT;

    }

    /**
     * Always returns true, even when no scene is loaded, for example when the mode is neither 0
     * nor 1 and the id stays 0.
     */
    public boolean Set( int mode, int param, int param2, int param3 ) {
        int id = 0;

        //	==============================================================================================================
        //	共通パラメータ設定
        //	==============================================================================================================
        line_start = -1;
        line_end = -1;

        script_kind = mode;
        script_param = param;
        script_param2 = param2;
        script_param3 = param3;

        tick = 0;
        scriptMode = STORYMODE_ENDING;

        char_draw_kind = 0;

        scene_clip_x = 0;
        scene_clip_y = 0;
        scene_clip_width = Graph.lcd_w;
        scene_clip_height = Graph.lcd_h;


        //	==============================================================================================================
        //	シーンの読み込み
        //	==============================================================================================================
        switch( mode ) {
        //	==========================================================================================================
        //	脚本
        //	==========================================================================================================
            case 0:
                // Script mode. For example, param 2 and param2 1 give id (2*3)+800+1 = 807.
                id = ( ( param * 3 ) + 800 ) + param2;
                break;
            //	==========================================================================================================
            //	終了会話
            //	==========================================================================================================
            case 1:
                // Ending-talk mode, where param2 is ignored. For example, param 2 gives id
                // (2*3)+802 = 808.
                id = ( ( param * 3 ) + 802 );
            break;
        }
        scene_id = id;
        scene_kind = 0;

        //	==============================================================================================================
        //	キャラクタの解放
        //	==============================================================================================================
        CharacterManager.FreeDataAllCharacter();

        //	==============================================================================================================
        //	画像の読み込み
        //	==============================================================================================================
        if( ( id != 0 ) &&
                ( SceneEventManage.AddLoad(0, id) > 0 ) ) {

            //	==========================================================================================================
            //	対象はセリフ
            //	==========================================================================================================
            ( (SceneSpeech)SceneEventManage.event_obj[SceneEventManage.eventCnt] ).SetLineRange(line_start, line_end);

            //	==========================================================================================================
            //	ライン指定
            //	==========================================================================================================
            ( (SceneSpeech)SceneEventManage.event_obj[SceneEventManage.eventCnt] ).SetLine( ( ( line_start < 0 ) ? ( 0 ) : ( line_start ) ) );

            // Background music is started only when the BGM volume is on, choosing 56 or 57 at
            // random.
            if(Sound.getVolumeBgm()>0)
            {
                Sound.SetSound(56+ClbUtil.Rand(2), 0, true, 25);
            }
        }

        //	==============================================================================================================
        //	ボタンの設定
        //	==============================================================================================================
        TouchScreen.initTouch();
        TouchScreen.mButton[0].SetButton( 11, ( Graph.lcd_cw - 260 ), ( Graph.lcd_ch + 400 ), 160, 80, 1, 1, 0, 0 );
        TouchScreen.mButton[1].SetButton( 16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0 );
        TouchScreen.button_count = 2;
        return( true );
    }

    public void SetTouchSetScene() {
    }

    //---------------------------------------------------------------------------------------------------
    //			Free()
    //	説明：スクリプト終了処理
    //
    //	引数：なし
    //	戻値：常にtrue
    //---------------------------------------------------------------------------------------------------
    public boolean Free( ) {

        Sound.stop(15);

        scriptMode = STORYMODE_SCRIPT;

        str_data = "";

        return( true );
    }

    //---------------------------------------------------------------------------------------------------
    //			KeyProcess( key )
    //	説明：キー処理
    //
    //	引数：ゲームパッドのキーコード
    //	戻値：処理された場合true／時処理しない場合false
    //---------------------------------------------------------------------------------------------------
    public boolean KeyProcess(int key ) {
        // A key code of 0 means no key and is never forwarded.
        if( key == 0 ) return( false );

        // Keys are dropped until Run has been called five times since Set.
        if( tick < 5 ) return( false );

        SceneEventManage.KeyControl( key );
        return( true );
    }

    //---------------------------------------------------------------------------------------------------
    //			Run()
    //	説明：Run関数　シーンイベントを更新させる。
    //	戻値：終了した場合1／継続の場合0
    //---------------------------------------------------------------------------------------------------
    public int Run() {

        // tick is raised before the update, so the first Run after Set sees tick 1.
        tick++;

        //	==============================================================================================================
        //	シーンイベント実行
        //	==============================================================================================================
        if( SceneEventManage.Update() < 0 ) {

            Sound.SetEf(2);
            Free();
            return(1);
        }

        return( 0 );
    }

    //---------------------------------------------------------------------------------------------------
    //			Draw()
    //	説明：Draw関数　シーンを描画させる。
    //---------------------------------------------------------------------------------------------------
    public void Draw() {

        //	==================================================================================================================
        //	シーンの描画
        //	==================================================================================================================
        SceneEventManage.Paint();

    }

}
