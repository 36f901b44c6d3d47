/*
 * Fixed-capacity last-in-first-out stack of objects backed by an array; topIndex is -1 when empty
 * and otherwise points at the newest item.
 */
package com.ellator.game.gostdet.lib;

public class ClbStack {
    public int         itemMaxNum;		// 깃滛 蟾晦 偃熱..
    public int         topIndex;		// 蜓 匐儀..
    public Object[] items;

    // 儅撩濠..
    public ClbStack(int maxNum) {
        itemMaxNum		= maxNum;
        topIndex		= -1;
        items		= new Object[itemMaxNum];
    }

    // 殮溘
    public void		Push(Object pItem)
    {
        // A full stack drops the item silently; check Full() first if losing it matters.
        if(topIndex+1==itemMaxNum)	return;
        items[++topIndex]	= pItem;
    }

    // 藹轎
    public Object	Pop()
    {
        // An empty stack returns null, the same value a stored null would give.
        if(topIndex<0)		return null;
        return	items[topIndex--];
    }

    // 舒絃... Pop()婁 棻腎 藹菟梭朝 蒂 機頭撿棻.

    public Object   Peek()
    {
        if (topIndex < 0)  return null;
        return	items[topIndex];
    }

    public Object   PeekIndex(int index)
    {
        // The index counts from the bottom, 0 being the oldest item; indexes above the top give
        // null, and it must not be negative.
        if (index <= topIndex) {
            return items[index];
        }

        return null;
    }

    public int     GetCount ()
    {
        return (topIndex + 1);
    }

    // 綠菓
    public boolean	Empty()
    {
        return (topIndex<0);

    }

    public boolean	Full()
    {
        return (topIndex+1==itemMaxNum);
    }

}
