/*
 * Plain holder of twenty-one integer fields and one Object3d_Quad, with a copy method that takes
 * all of them from another instance.
 */
package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.lib.Object3d_Quad;

public class BIG_CARD_PART {
	public Object3d_Quad quadObj;
	public int mCount, mMaxTick, mView_x, mView_y;
	public int mStart_x, mStart_y, mDest_x, mDest_y;
	public int mCur_x, mCur_y, mCard_index, mBackLay_index, mEffect, mDelete;
	public int mCnt_index, mUser, mStartFlg, mScaleTick, mTemp, mCurScale, mIndex;


    public BIG_CARD_PART()
	{
		quadObj = new Object3d_Quad();
	}
	
	public void copy(BIG_CARD_PART pSrc)
	{
	  this.mCount = pSrc.mCount;
	  this.mMaxTick = pSrc.mMaxTick;
	  this.mView_x = pSrc.mView_x;
	  this.mView_y = pSrc.mView_y;
	  this.mStart_x = pSrc.mStart_x;
	  this.mStart_y = pSrc.mStart_y;
	  this.mDest_x = pSrc.mDest_x;
	  this.mDest_y = pSrc.mDest_y;
	  this.mCur_x = pSrc.mCur_x;
	  this.mCur_y = pSrc.mCur_y;
	  this.mCard_index = pSrc.mCard_index;
	  this.mBackLay_index = pSrc.mBackLay_index;
	  this.mEffect = pSrc.mEffect;
	  this.mDelete = pSrc.mDelete;
	  this.mCnt_index = pSrc.mCnt_index;
	  this.mUser = pSrc.mUser;
	  this.mStartFlg = pSrc.mStartFlg;
	  this.mScaleTick = pSrc.mScaleTick;
	  this.mTemp = pSrc.mTemp;
	  this.mCurScale = pSrc.mCurScale;
	  this.mIndex = pSrc.mIndex;
      // The quad is assigned by reference, so after copy both parts share one Object3d_Quad and
      // the one made in this constructor is dropped.
      this.quadObj = pSrc.quadObj;

	}
}
