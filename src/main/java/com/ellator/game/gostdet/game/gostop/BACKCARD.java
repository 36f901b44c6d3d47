/*
 * Holds a base position and eight card parts. Returns the base plus the truncated average offset
 * of the parts before the first one whose card is 100.
 */
package com.ellator.game.gostdet.game.gostop;

public class BACKCARD {

	public BACKCARD_PART backCard[] = new BACKCARD_PART[8];
	public int x, y, back_index;
	
	public BACKCARD()
	{
	    for(int i=0;i<8;i++)
		    backCard[i] = new BACKCARD_PART();
	}
	
	public void init()
	{
		x = 0;
		y = 0;
		for(int i=0;i<8;i++)
		{
			backCard[i].Reset();
		}
	}
	
	public int GetAveragePosX()
	{
	    int x = this.x;
		int countX = 0;
		int cntX = 0;
		// Offsets 10 and 21 give 31 / 2 = 15; if the first part is already 100, the base is
		// returned unchanged.
		for(int i=0;i<8;i++)
		{
			if ( backCard[i].card == 100 ) break;
			countX += backCard[i].off_x;
			cntX++;
		}
		if ( cntX != 0 )
		{
			x += (countX / cntX);
		}
		return x;
	}
	
	public int GetAveragePosY()
	{
	    int y = this.y;
		int countY = 0;
		int cntY = 0;
		for(int i=0;i<8;i++)
		{
			if ( backCard[i].card == 100 ) break;
			countY += backCard[i].off_y;
			cntY++;
		}
		if ( cntY != 0 )
		{
			y += (countY / cntY);
		}
		return y;
	}
}
