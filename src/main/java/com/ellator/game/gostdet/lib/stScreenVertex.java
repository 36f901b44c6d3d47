package com.ellator.game.gostdet.lib;

/** A projected vertex on the screen. The game only allocates these (Game_Gostop.screenVert). */
public class stScreenVertex {
}
