// Stand-in for Google Play Games Services sign-in (play-services-games, served only from Google's
// Maven repository and needing Play services): nobody is ever signed in.
package com.google.android.gms.games;

import android.app.Activity;

public final class StandInSignIn {
    private StandInSignIn() {
    }

    // Answers whether the player is now signed in: never.
    public static boolean signIn(Activity activity) {
        return false;
    }
}
