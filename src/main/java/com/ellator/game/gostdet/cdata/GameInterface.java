package com.ellator.game.gostdet.cdata;

/**
 * What GameMain drives on the current game (GameMain.curGame): save data, resources, input, touch
 * and the per-frame update and paint. Game_Gostop implements it.
 */
public interface GameInterface {

	/**
	 * The save, load and delete calls each take a file kind or slot and two further params.
	 */
	public boolean SaveFile( int kind ,int param ,int param2);
	public boolean LoadFile( int kind ,int param ,int param2);
	public boolean DeleteFile( int saveSlot ,int param ,int param2);

	public boolean Initialize( int index );
	public boolean LoadResource( int param );
	public boolean FreeResource( int param );

	/**
	 * Keys arrive as a button index. Touches arrive as screen points in the click, drag and
	 * release calls.
	 */
	public boolean InputProcess(int buttonIdx);
	public int GetProcState();
	public int CheckButton(int buttonIdx, int buttonName);
	public void TouchSetting(int what, int nButtons);
	public boolean TouchClick(int iX, int iY);
	public boolean TouchDrag(int iX, int iY);
	public boolean TouchRelease(int iX, int iY);

	public void Update();
	public void Paint();
	public void DrawEffect();
}
