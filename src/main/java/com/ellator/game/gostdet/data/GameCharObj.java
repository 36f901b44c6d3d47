package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

/**
 * One layered, animated character of CharacterManager.character[]. Index 0 is the hero, 1..6 the
 * six women (assist, student, doctor, police, idol, secretary), 7..36 the thirty enemy figures
 * (six kinds gang, boss, police, killer, rich, spy, five colour variants each). charData is made
 * by the first ChangeMotion; the layer images are loaded by id through ClbLoader as they are first
 * drawn and dropped by Free.
 */
public class GameCharObj
{
	/** Animation state of a loaded character: its images and tick counters. null when not loaded. */
	public static class CharAniData
	{
		public int tick;		// ticks in the current motion (CharacterControl counts it)
		public int frame;		// frames run (Run counts it), drives the idle sway
		public myImage[] img;	// cache of the character's images, by id - imgBase

		public void initData()
		{
			tick = 0;
			frame = 0;
		}
	}

//member variable
	public CharAniData charData;

	public byte draw_state;		// 0 drawn, otherwise hidden
	public byte draw_dir;
	public int draw_x, draw_y;	// offset added by Draw_Bust (speech positions)

	public int m_style;			// voice side: 0 enemy, 1 woman, 2 hero
	public int cha_kind;		// own index in character[]

	public int motion, face, cloth, flip;
	public int layerBase, layerBetween, layerAfterFace;

	// speech commands: shake and move
	public int shake_x, shake_power, shake_time;
	public boolean bMove;
	public int move_x, move_y;

	private int imgBase, imgCount;

	public static final byte CHAR_KIND_HERO = 0;
	public static final byte CHAR_KIND_WOMAN = 1;
	public static final byte CHAR_KIND_ENEMY = 2;
	public static final byte CHAR_KIND_NONE = 3;

	public static final int WOMAN_START = 1;
	public static final int ENEMY_START = 7;
	public static final int ENEMY_NUM = 30;

	// hero: motions 0..7 (go/suffer/stop against enemy and woman, haughtiness, stand) and 5 faces
	public static final int HERO_MOTION = 2000, HERO_MOTION_CNT = 8, HERO_FACE = 2008, HERO_FACE_CNT = 5;

	// women, by woman 0..5: motion images, 7 faces, head, neck, base cloth + 5 costumes, tear, hair, hand
	public static final int[] WOMAN_MOTION = { 2200, 2218, 2238, 2257, 2276, 2295 };
	public static final int[] WOMAN_MOTION_CNT = { 3, 4, 4, 3, 4, 3 };
	public static final int[] WOMAN_FACE = { 2203, 2222, 2242, 2260, 2280, 2298 };
	public static final int[] WOMAN_HEAD = { 2211, 2229, 2250, 2267, 2287, 2305 };
	public static final int[] WOMAN_NECK = { -1, 2231, -1, 2269, 2288, 2306 };
	public static final int[] WOMAN_CLOTH = { 2212, 2232, 2251, 2270, 2289, 2307 };
	public static final int[] WOMAN_TEAR = { 2210, -1, 2249, 2268, -1, -1 };
	public static final int[] WOMAN_HAIR = { -1, -1, -1, -1, -1, 2313 };
	public static final int[] WOMAN_HAND = { -1, 2230, -1, -1, -1, -1 };
	public static final int[] WOMAN_LAST = { 2217, 2237, 2256, 2275, 2294, 2313 };
	public static final int WOMAN_FACE_CNT = 7, WOMAN_CLOTH_CNT = 6;

	// enemies, by kind: first image of motion 0 base, 1 go, 2 suffer, 3 stop, 4 struck, and their colour counts
	public static final int[][] ENEMY_MOTION = {
		{ 2428, 2433, 2438, 2443, 2448 },	// gang
		{ 2453, 2459, 2464, 2469, 2476 },	// boss
		{ 2482, 2488, 2494, 2499, 2504 },	// police
		{ 2509, 2515, 2520, 2525, 2531 },	// killer
		{ 2537, 2543, 2548, 2553, 2558 },	// rich
		{ 2400, 2406, 2411, 2416, 2422 },	// spy
	};
	public static final int[][] ENEMY_MOTION_CNT = {
		{ 5, 5, 5, 5, 5 },
		{ 6, 5, 5, 7, 6 },
		{ 6, 6, 5, 5, 5 },
		{ 6, 5, 5, 6, 6 },
		{ 6, 5, 5, 5, 6 },
		{ 6, 5, 5, 6, 6 },
	};
	public static final int ENEMY_MOTION_NUM = 5;

	/**
	 * Eight layers is the most a woman draws: cloth, motion, hand, neck, head, face, tear and
	 * hair.
	 */
	private final int[] layerIds = new int[8];
//constructor
	public GameCharObj( int _cha_kind )
	{
		cha_kind = _cha_kind;

		// CHAR_KIND_NONE keeps imgBase and imgCount at 0, so its image cache has no slots.
		switch( GetKind() )
		{
		case CHAR_KIND_HERO:
			m_style = 2;
			imgBase = HERO_MOTION;
			// 2008 + 5 - 2000 = 13 images, from 2000 to 2012.
			imgCount = HERO_FACE + HERO_FACE_CNT - HERO_MOTION;
			break;
		case CHAR_KIND_WOMAN:
			m_style = 1;
			imgBase = WOMAN_MOTION[ GetWoman() ];
			// Woman 0 has 2217 + 1 - 2200 = 18 images, and woman 5 has 2313 + 1 - 2295 = 19.
			imgCount = WOMAN_LAST[ GetWoman() ] + 1 - imgBase;
			break;
		case CHAR_KIND_ENEMY:
			int[] st = ENEMY_MOTION[ GetEnemyType() ];
			imgBase = st[ 0 ];
			// The range runs from motion 0's first image to the end of motion 4. For gang that is
			// 2448 + 5 - 2428 = 25 images.
			imgCount = st[ ENEMY_MOTION_NUM - 1 ] + ENEMY_MOTION_CNT[ GetEnemyType() ][ ENEMY_MOTION_NUM - 1 ] - imgBase;
			break;
		}
	}
//public function
	public int GetKind()
	{
		if( cha_kind == 0 ) return CHAR_KIND_HERO;
		if( cha_kind >= WOMAN_START && cha_kind < ENEMY_START ) return CHAR_KIND_WOMAN;
		if( cha_kind >= ENEMY_START && cha_kind < ENEMY_START + ENEMY_NUM ) return CHAR_KIND_ENEMY;
		return CHAR_KIND_NONE;
	}
	public int GetWoman() { return cha_kind - WOMAN_START; }
	/**
	 * Figures 7..11 are type 0, colours 0..4. Figure 23 gives 16 / 5 = 3 and 16 % 5 = 1.
	 */
	public int GetEnemyType() { return ( cha_kind - ENEMY_START ) / 5; }
	public int GetEnemyColor() { return ( cha_kind - ENEMY_START ) % 5; }

	/** Makes charData; the images come in as they are first drawn. */
	public void LoadData()
	{
		// A loaded character keeps its image cache and tick counters.
		if( charData != null ) return;

		charData = new CharAniData( );
		charData.img = new myImage[ imgCount ];
	}

	/** Drops the images and charData; the position and look (motion, face, cloth, layers) are reset. */
	public void Free()
	{
		if( charData != null )
		{
			for( int i = 0; i < charData.img.length; i++ )
				charData.img[ i ] = cons.SAFE_DELETE_IMAGE( charData.img[ i ] );
		}
		// Until the next ChangeMotion, Draw and DrawFace draw nothing. draw_state and draw_dir are
		// left as they were.
		charData = null;
		draw_x = draw_y = 0;
		motion = face = cloth = flip = 0;
		layerBase = layerBetween = layerAfterFace = 0;
		shake_x = shake_power = shake_time = 0;
		bMove = false;
	}

	/** One frame: idle sway, speech shake and move toward a move command's target. */
	public void Run()
	{
		// The sway frame counts only while the character is loaded.
		if( charData != null ) charData.frame++;

		if( shake_time > 0 )
		{
			shake_time--;
			// The sign flips every frame. Power 3 over 4 frames gives -3, 3, -3 and then 0.
			shake_x = ( shake_time % 2 == 0 ) ? shake_power : -shake_power;
			if( shake_time == 0 ) shake_x = 0;
		}

		if( bMove )
		{
			// Each axis moves at most 20 per frame. From 0 to 50 takes three frames: 20, 40, 50.
			draw_x += Step( draw_x, move_x );
			draw_y += Step( draw_y, move_y );
			if( draw_x == move_x && draw_y == move_y )
				bMove = false;
		}
	}

	private static int Step( int cur, int des )
	{
		int d = des - cur;
		if( d > 20 ) return 20;
		if( d < -20 ) return -20;
		return d;
	}

	public void ChangeFace( int _face )
	{
		face = _face;
	}

	/** The first motion change loads the character. A new motion restarts the motion tick. */
	public void ChangeMotion( int _motion, int _gamernum, int _param )
	{
		LoadData( );
		// Re-setting the same motion keeps tick, so the drop-in in Draw does not replay.
		if( motion != _motion )
			charData.tick = 0;
		motion = _motion;
	}

	public void ChangeCloth( int _cloth ) { cloth = _cloth; }
	public void ChangeFlip( int _flip ) { flip = _flip; }
	public void ChangeLayerBase( int v ) { layerBase = v; }
	public void ChangeLayerBetween( int v ) { layerBetween = v; }
	public void ChangeLayerAfterFace( int v ) { layerAfterFace = v; }

	/** Start of a speech line: a shake of the last line stops. */
	public void InitSpeechLine()
	{
		shake_time = 0;
		shake_x = 0;
	}

	/**
	 * Speech element kinds 1..29 on this character (cmd[2] is the character, cmd[3..] the
	 * payload): the script commands of SetScriptCommand, with a position slot for kind 1 and a
	 * move that runs here. 0 = done, >0 = still running (a move that has not arrived).
	 */
	public int CommandApply( byte[] cmd )
	{
		switch( cmd[ 0 ] )
		{
		case 1:		// position slot 0 left, 1 centre, 2 right; shown
			// Slot 0 is lcd_cw - 200, slot 2 is lcd_cw + 200, and draw_y goes back to 0.
			SetScriptCommand( 1, cha_kind, Graph.lcd_cw + ( cmd[ 3 ] - 1 ) * 200, 0 );
			break;
		case 13:	// shake: power, frames
			// The power is a signed byte. The frames are read as 0..255.
			SetScriptCommand( 13, cha_kind, cmd[ 3 ], cmd[ 4 ] & 0xFF );
			break;
		case 15:	// move to x,y (short, short)
			// The caller repeats this command every frame until it returns 0. The target is taken
			// only while no move is running.
			if( !bMove )
				SetScriptCommand( 15, cha_kind, ClbUtil.readShort_Sign( cmd, 3 ), ClbUtil.readShort_Sign( cmd, 5 ) );
			Run( );
			return bMove ? 1 : 0;
		case 2: case 3: case 10: case 11: case 12: case 14: case 16: case 17: case 18:
			// cmd[3] is a signed byte, so these values are limited to -128..127.
			SetScriptCommand( cmd[ 0 ], cha_kind, cmd[ 3 ], 0 );
			break;
		}
		return 0;
	}

	/** Script command kind on this character: p1/p2 are the parameters. */
	public void SetScriptCommand( int kind, int charaIndex, int p1, int p2 )
	{
		switch( kind )
		{
		case 1:
			draw_x = p1;
			draw_y = p2;
			draw_state = 0;
			break;
		case 2: draw_state = (byte)p1; break;
		case 3: draw_dir = (byte)p1; break;
		case 10: ChangeMotion( p1, cha_kind, 0 ); break;
		case 11: ChangeFace( p1 ); break;
		case 12: ChangeCloth( p1 ); break;
		case 13:
			shake_power = p1;
			shake_time = p2;
			break;
		case 14: ChangeFlip( p1 ); break;
		case 15:
			move_x = p1;
			move_y = p2;
			bMove = true;
			break;
		case 16: ChangeLayerBase( p1 ); break;
		case 17: ChangeLayerBetween( p1 ); break;
		case 18: ChangeLayerAfterFace( p1 ); break;
		}
	}

	/**
	 * cnt must be at least 1, or a value at or above cnt comes back as cnt - 1, which is below 0.
	 */
	private static int Clamp( int v, int cnt )
	{
		if( v < 0 ) return 0;
		if( v >= cnt ) return cnt - 1;
		return v;
	}

	/** Image ids of the layers, back to front; returns how many. */
	public int GetLayerIds( int[] ids )
	{
		int n = 0;
		switch( GetKind() )
		{
		case CHAR_KIND_HERO:
			ids[ n++ ] = HERO_MOTION + Clamp( motion, HERO_MOTION_CNT );
			ids[ n++ ] = HERO_FACE + Clamp( face, HERO_FACE_CNT );
			break;
		case CHAR_KIND_WOMAN:
		{
			int w = GetWoman();
			ids[ n++ ] = WOMAN_CLOTH[ w ] + Clamp( cloth, WOMAN_CLOTH_CNT );
			// Motion 0 leaves out the motion layer, and motion m shows motion image m - 1.
			if( motion > 0 )
				ids[ n++ ] = WOMAN_MOTION[ w ] + Clamp( motion - 1, WOMAN_MOTION_CNT[ w ] );
			if( layerBase != 0 && WOMAN_HAND[ w ] >= 0 ) ids[ n++ ] = WOMAN_HAND[ w ];
			if( WOMAN_NECK[ w ] >= 0 ) ids[ n++ ] = WOMAN_NECK[ w ];
			ids[ n++ ] = WOMAN_HEAD[ w ];
			ids[ n++ ] = WOMAN_FACE[ w ] + Clamp( face, WOMAN_FACE_CNT );
			if( layerBetween != 0 && WOMAN_TEAR[ w ] >= 0 ) ids[ n++ ] = WOMAN_TEAR[ w ];
			if( layerAfterFace != 0 && WOMAN_HAIR[ w ] >= 0 ) ids[ n++ ] = WOMAN_HAIR[ w ];
		}
			break;
		case CHAR_KIND_ENEMY:
		{
			int t = GetEnemyType();
			int m = Clamp( motion, ENEMY_MOTION_NUM );
			// Every colour count is at least 5, so colours 0..4 always keep their own image.
			ids[ n++ ] = ENEMY_MOTION[ t ][ m ] + Clamp( GetEnemyColor(), ENEMY_MOTION_CNT[ t ][ m ] );
		}
			break;
		}
		return n;
	}

	public myImage GetImage( int id )
	{
		// charData must be non-null, and id must lie in imgBase..imgBase + imgCount - 1.
		int i = id - imgBase;
		if( charData.img[ i ] == null )
			charData.img[ i ] = ClbLoader.CreateImage( id );
		return charData.img[ i ];
	}

	/**
	 * Draws all layers anchored at their bottom centre (x,y); scale in percent. A loaded
	 * character sways a pixel with the idle animation and drops in for 4 ticks after a motion
	 * change. Nothing is drawn when the character is not loaded or hidden.
	 */
	public void Draw( int x, int y, int sx, int sy, PixelOp op )
	{
		if( charData == null || draw_state != 0 ) return;

		// The sway is 0 or 1, switching every 15 frames. The drop-in adds 4, 3, 2, 1 for ticks
		// 0..3. Frame 20 at tick 0 gives 1 + 4 = 5.
		int dy = ( ( charData.frame / 15 ) % 2 ) + ( charData.tick < 4 ? 4 - charData.tick : 0 );
		int n = GetLayerIds( layerIds );
		for( int i = 0; i < n; i++ )
		{
			myImage img = GetImage( layerIds[ i ] );
			if( sx == 100 && sy == 100 )
				Graph.DrawImage( img, x + shake_x, y + dy, 0, 0, 0, 1, 2, flip, op );
			else
				Graph.DrawImageScale( img, x + shake_x, y + dy * sy / 100, 0, 0, 0, sx, sy, 1, 2, flip, 0, op );
		}
	}

	/** Portrait: the face (hero, women) or the base figure (enemies), centred on (x,y). */
	public void DrawFace( int x, int y )
	{
		if( charData == null ) return;

		switch( GetKind() )
		{
		case CHAR_KIND_HERO:
			Graph.DrawImage( GetImage( HERO_FACE + Clamp( face, HERO_FACE_CNT ) ), x, y, 0, 0, 0, 1, 1, 0, null );
			break;
		case CHAR_KIND_WOMAN:
			Graph.DrawImage( GetImage( WOMAN_HEAD[ GetWoman() ] ), x, y, 0, 0, 0, 1, 1, 0, null );
			Graph.DrawImage( GetImage( WOMAN_FACE[ GetWoman() ] + Clamp( face, WOMAN_FACE_CNT ) ), x, y, 0, 0, 0, 1, 1, 0, null );
			break;
		case CHAR_KIND_ENEMY:
			// Fills the shared layerIds. An enemy has exactly one layer.
			GetLayerIds( layerIds );
			Graph.DrawImage( GetImage( layerIds[ 0 ] ), x, y, 0, 0, 0, 1, 1, 0, null );
			break;
		}
	}
}
