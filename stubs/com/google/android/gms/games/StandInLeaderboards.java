// Stand-in for Google Play Games Services leaderboards: there are no other players here, so a
// leaderboard holds only the best score this player submitted (kept while the app runs).
package com.google.android.gms.games;

import java.util.HashMap;
import java.util.Map;

public final class StandInLeaderboards {
    private static final Map<String, Long> best = new HashMap<>();

    private StandInLeaderboards() {
    }

    public static synchronized void submitScore(String leaderboardId, long score) {
        Long old = best.get(leaderboardId);
        // Higher always counts as better here. Play Games leaderboards can also rank lower scores
        // first.
        if (old == null || score > old) best.put(leaderboardId, score);
    }

    // The top scores, best first: at most the player's own.
    public static synchronized long[] loadTopScores(String leaderboardId) {
        Long own = best.get(leaderboardId);
        return own == null ? new long[0] : new long[] { own };
    }
}
