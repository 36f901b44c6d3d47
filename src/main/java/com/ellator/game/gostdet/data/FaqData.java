package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.lib.ClbRms;

/**
 * A single FAQ entry; LoadData must read the fields in exactly the order SaveData writes them.
 */
public class FaqData
{
//member variable
	public int order;
	public long questDate;
	public long ansDate;
	public String question;
	public String answer;
//constructor
	public FaqData( )
	{
		order = 0;
		questDate = 0;
		ansDate = 0;
		question = "";
		answer = "";
	}
//public function
	public void SaveData( )
	{
		ClbRms.writeInt(order);
		ClbRms.writeLong(questDate);
		ClbRms.writeLong(ansDate);

		// 질문관리
		byte[] m_bBuf;

		// getBytes uses the platform default charset; reading it back with new String must use the
		// same charset.
		m_bBuf = question.getBytes( );
		// The length is stored in one byte, so text longer than 255 bytes is stored as its first
		// 255 bytes only.
		int len = Math.min(m_bBuf.length, 255);
		ClbRms.writeByte( (byte)(len) );
		ClbRms.writeByteArray(m_bBuf, 0, len);

		// 답변관리
		m_bBuf = answer.getBytes( );
		len = Math.min(m_bBuf.length, 255);
		ClbRms.writeByte( (byte)(len) );
		ClbRms.writeByteArray(m_bBuf, 0, len);


	}
	public void LoadData( )
	{
		int size;

		order = ClbRms.readInt();
		questDate = ClbRms.readLong();
		ansDate = ClbRms.readLong();
			
		byte[] bBuff;

		// 질문관리 (length byte is stored unsigned)
		size = ClbRms.readByte() & 0xFF;
		bBuff = new byte[size];
		ClbRms.readByteArray(bBuff, 0, size);
		question = new String(bBuff);

		
		// 답변관리
		size = ClbRms.readByte() & 0xFF;
		bBuff = new byte[size];
		ClbRms.readByteArray(bBuff, 0, size);
		answer = new String(bBuff);

	}
	public void Copy( FaqData _data )
	{
		order = _data.order;
		questDate = _data.questDate;
		ansDate = _data.ansDate;
		question = _data.question;
		answer = _data.answer;
	}
}
