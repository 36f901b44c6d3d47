/*
 * Holds one card part's state: card, scale, angle, offsets, force and gravity values, plus four
 * vertices, four computed vertices and four coordinates that the constructor allocates once. Reset
 * and copy rewrite those objects in place instead of replacing them.
 */
package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.lib.stCoordinate;
import com.ellator.game.gostdet.lib.stVector3;

public class BACKCARD_PART {


    public BACKCARD_PART()
	{
        forceVec = new stVector3();
    	vertex = new stVector3[4];
    	calcVertex = new stVector3[4];
    	coord = new stCoordinate[4];
    	for (short i = 0; i < 4; i++)
    	{
            vertex[i] = new stVector3();
    		calcVertex[i] = new stVector3();
    		coord[i] = new stCoordinate();
    	}
	};


    public void Reset()
	{
		// Card 100 marks the part as unused, and BACKCARD's averages stop at the first such part;
		// tick is left unchanged here, while copy does take it.
		card = 100;
		scale = 100;
		angle = 0;
		off_x = 0;
		off_y = 0;
		forceAngle = 0;
		gravity = 0;
		
		stVector3.init(forceVec);
		for (short i = 0; i < 4; i++)
		{
			stVector3.init(vertex[i]);
			stVector3.init(calcVertex[i]);
			stCoordinate.init(coord[i]);
		}
	}

    public void copy(BACKCARD_PART pSrc)
	{
	    this.card = pSrc.card;
	    this.angle = pSrc.angle;
	    this.off_x = pSrc.off_x;
	    this.off_y = pSrc.off_y;
	    this.scale = pSrc.scale;
	    this.forceAngle = pSrc.forceAngle;
	    this.gravity = pSrc.gravity;
	    this.tick = pSrc.tick;
        // The destination comes first, so the data goes into this part's existing objects.
        stVector3.copy(forceVec, pSrc.forceVec);
	    for (short i = 0; i < 4; i++)
	    {
	        stVector3.copy(vertex[i], pSrc.vertex[i]);
	        stVector3.copy(calcVertex[i], pSrc.calcVertex[i]);
	        stCoordinate.copy(coord[i], pSrc.coord[i]);
	    }

	}
	
	public int card, angle, off_x, off_y, scale, forceAngle, gravity, tick;
	public stVector3 forceVec;
	public stVector3[] vertex;
	public stVector3[] calcVertex;
	public stCoordinate[] coord;
}
