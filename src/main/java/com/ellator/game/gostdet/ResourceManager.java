package com.ellator.game.gostdet;

import java.util.Hashtable;

import com.ellator.game.gostdet.lib.myViewRes;

/** The shared cache of view resources that ClbLoader.CreateMyViewResource/DeleteMyViewResource keep by id. */
public class ResourceManager {
    /**
     * Hashtable is synchronized, so each single get or put is atomic.
     */
    public static Hashtable<Integer, myViewRes> imgResHashTable = new Hashtable<Integer, myViewRes>();
}
