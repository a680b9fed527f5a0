package game.Nothing;

import java.util.Calendar;

/**
 * Formats the current system time (hours:minutes with blinking colon).
 */
public final class ClockFormatter extends Marker {
    public static String formatTime() {
        Calendar instance = Calendar.getInstance();
        // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. The colon shows only on even
        // seconds, e.g. " 09:05" or " 09 05".
        return new StringBuffer().append(instance.get(11) < 10 ? " 0" : " ").append(instance.get(11)).append(instance.get(13) % 2 == 0 ? ":" : " ").append(instance.get(12) < 10 ? "0" : "").append(instance.get(12)).toString();
    }
}
