/*
 * Turns a count of seconds into the short text the list adapters use for video lengths and
 * remaining time.
 */
package com.tellevel.sdk.ui;

import java.util.Arrays;

public final class DurationFormatKt {
      // Formats a duration in seconds as "HH:MMh" or "MMm".
      @org.jetbrains.annotations.NotNull
      public static final java.lang.String formatDuration(int videoDuration) {
         // Seconds are truncated to whole minutes, so 59 gives "00m", 3000 gives "50m" and 3725
         // gives 62 minutes, shown as "01:02h".
         int totalMinutes = videoDuration / 60;
            String format;
         if (totalMinutes >= 60) {
            int hours = totalMinutes / 60;
            int minutes = totalMinutes % 60;
             format = String.format("%02d:%02dh", Arrays.copyOf(new Object[]{hours, minutes}, 2));
         } else {
                format = String.format("%02dm", Arrays.copyOf(new Object[]{totalMinutes}, 1));
         }
            return format;
      }
}
