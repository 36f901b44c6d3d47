/*
 * Holds one payment record; SaveData writes its six fields through ClbRms as int, byte, byte, int,
 * int, long, and always returns 1.
 */
package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.lib.ClbRms;

public class PayChargingData {
	private int order;
	private byte code; 
	private byte kindName; 
	private int cnt;
	private int money;
	private long date;
	
	public int SaveData()
	{
		ClbRms.writeInt(order);
		ClbRms.writeByte(code);
		ClbRms.writeByte(kindName);
		ClbRms.writeInt(cnt);
		ClbRms.writeInt(money);
		ClbRms.writeLong(date);
		
		return 1;
	}
	
}
