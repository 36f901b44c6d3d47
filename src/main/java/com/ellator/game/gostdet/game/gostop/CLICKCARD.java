/*
 * Plain holder of a position, a parameter, a card index and a category.
 */
package com.ellator.game.gostdet.game.gostop;

public class CLICKCARD {
	public int x, y, param;
	public int cardIdx;
	public int cardCat;
}
