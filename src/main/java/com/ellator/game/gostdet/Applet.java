package com.ellator.game.gostdet;

import android.content.Context;

import com.ellator.game.gostdet.lib.Graph;

/** The game's static core: platform handles, the frame entry and the shared state of every screen. */
public class Applet {
    public static MainActivity mainApp;
    public static Context context;

    public static int tick;

    /** Called once on the UI thread by MainActivity.onCreate. */
    public static void Init() {
        Graph.InitGraph(Graph.lcd_w, Graph.lcd_h);
    }

    /** One frame of the game, called by Thread_Main every callTime ms. */
    public static void Frame() {
        tick++;
        Graph.BeginFrame();
        Graph.SetColor(0xFF000000);
        Graph.FillRect(0, 0, Graph.lcd_w, Graph.lcd_h);
        Graph.EndFrame();
    }

    /** A touch from the view, in logical coordinates (UI thread). */
    public static void PostTouch(int action, int x, int y) {
    }

    public static void postSendEvent(int id, int p1, int p2, int p3, int p4, Object data) {
    }

    public static void Pause() {
    }

    public static void Resume() {
    }

    public static void Destroy() {
    }
}
