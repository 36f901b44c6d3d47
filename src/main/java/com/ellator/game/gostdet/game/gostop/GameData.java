/*
 * Holds two integer constants, COIN_UP_CNT and ATK_COIN_DIV, for shared use.
 */
package com.ellator.game.gostdet.game.gostop;

public class GameData {

    public static final int COIN_UP_CNT = 5;
    public static final int ATK_COIN_DIV = 40;

}
