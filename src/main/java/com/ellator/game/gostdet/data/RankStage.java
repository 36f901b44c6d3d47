/*
 * Holds one stage leaderboard of up to 30 scores and ids, plus the player's own order, score and
 * update time. It saves and loads them through ClbRms in one fixed field order.
 */
package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.lib.ClbRms;
import com.ellator.game.gostdet.lib.ClbUtil;

public class RankStage 
{
	public static final byte PERSON_MAXNUMBER=30;	
	public int my_order;
	public long my_score;
	public byte personCnt;	
	public long[] rank_score=new long[PERSON_MAXNUMBER];
	public String[] rank_id=new String[PERSON_MAXNUMBER];
	public long update_time;	
	
	public void init()
	{
		personCnt=0;
		ClbUtil.memset(rank_score, 0L, 0, rank_score.length);
		for(int i=0;i<PERSON_MAXNUMBER;i++)
			rank_id[i]="";
		my_order=0;
		my_score=0;
		update_time=0;
	}
	/**
	 * personCnt changes only for values 1 to 29; any other value keeps the current count. The
	 * write order here must match LoadData's read order exactly.
	 */
	public void SaveData(int newPCnt)
	{
		if(newPCnt>0 && newPCnt<PERSON_MAXNUMBER)
			personCnt=(byte)newPCnt;
		
		ClbRms.writeByte(personCnt);
		ClbRms.writeLongArray(rank_score, 0, personCnt);
		ClbRms.writeInt(my_order);
		ClbRms.writeLong(my_score);
		ClbRms.writeLong(update_time);
		
		byte[] name;
		for(int i=0;i<personCnt;i++){
			// Each id is written as a one-byte length followed by its bytes in the platform
			// default charset, and LoadData reads it back the same way.
			name=rank_id[i].getBytes();		
			ClbRms.writeByte((byte)name.length);
			ClbRms.writeByteArray(name, 0, name.length);
		}
	}
	public void LoadData()
	{
		personCnt=(byte)ClbRms.readByte();
		ClbRms.readLongArray(rank_score, 0, personCnt);
		my_order=ClbRms.readInt();
		my_score=ClbRms.readLong();
		update_time=ClbRms.readLong();
		
		byte[] name;
		int namelen;
		for(int i=0;i<personCnt;i++){
			namelen=ClbRms.readByte();
			name=new byte[namelen];		
			ClbRms.readByteArray(name, 0, namelen);
			rank_id[i]=new String(name);	
		}
		
	}
	public void Copy(RankStage rkst)
	{
		this.personCnt=rkst.personCnt;
		// Copies all 30 slots, not only the first personCnt; ids are shared String references.
		ClbUtil.memcpy(rkst.rank_score, 0, this.rank_score, 0, PERSON_MAXNUMBER);
		for(int i=0;i<PERSON_MAXNUMBER;i++)
			this.rank_id[i]=rkst.rank_id[i];
		this.my_order=rkst.my_order;
		this.my_score=rkst.my_score;
		this.update_time=rkst.update_time;
	}
}
