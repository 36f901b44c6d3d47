/*
 * Turns a GameRank's score and personal ranking data into display strings, taking the row of each
 * table from the rank's menuTap, and maps a rank kind to a category label.
 */
package com.ellator.game.gostdet.game;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cdata.GameRank;

public class GameRankConnect
{
	
	static String rank_name[] = 
			{
				"ANIMAL",
				"STAR"
			};
	
	public static final byte RANK_SCORE = 0;
	public static final byte RANK_STAR = 1;
	public static final byte RANK_MAXNUMBER = 1;
	
	/**
	 * Only kind 0 passes the RANK_MAXNUMBER bound, so any other kind yields an empty string.
	 */
	public String GetRankCatName(int kind){
		if(kind < 0 || kind >= RANK_MAXNUMBER)
			return "";
		
		return rank_name[kind];
	}

	/**
	 * tap picks the entry within the menuTap row; a menuTap other than 0 or 1 gives an empty
	 * string.
	 */
	public String GetRankString(GameRank gameRank , int tap)
	{
		String string = "";
		switch(gameRank.menuTap)
		{
			case RANK_SCORE :
				string = ""+Applet.ConvertNumberDotString(gameRank.rank_score[gameRank.menuTap][tap]);
				break;
				
			case RANK_STAR :
				string = ""+Applet.ConvertNumberDotString(gameRank.rank_score[gameRank.menuTap][tap]);
				break;
		}
		return string;
	}
	
	/**
	 * Also leaves the score text in the shared Applet.infoString; e.g. my_order 3 and my_score
	 * 1200 give "3. (1200)".
	 */
	public String GetUserRankString(GameRank gameRank)
	{
		switch(gameRank.menuTap)
		{
			case RANK_SCORE :
				Applet.infoString = ""+gameRank.my_score[gameRank.menuTap];
				break;
			case RANK_STAR :
				Applet.infoString = ""+gameRank.my_score[gameRank.menuTap];
				break;
				default : Applet.infoString = "";break;
		}
		return ""+gameRank.my_order[gameRank.menuTap]+". ("+Applet.infoString+")";
	}
}
