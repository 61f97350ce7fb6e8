package com.dalridex;

/**
 * Converts between a playback position and the seek bar's percentage.
 */
public class ProgressCalculator {
    public int percentOf(long current, long total) {
        if (total == 0) {
            return 0;
        }
        return (int) (current * 100 / total);
    }

    public int percentToMillis(int percent, int total) {
        // Widened to long before multiplying; 75 percent of 800 ms gives 600.
        return (int) ((long) percent * total / 100);
    }
}
