package game.Nothing;

import java.util.Calendar;

/**
 * Formats the current system time (hours:minutes with blinking colon).
 */
public final class ClockFormatter extends Marker {
    public static String formatTime() {
        Calendar calendar = Calendar.getInstance();
        // The colon shows only on even
        // seconds, e.g. " 09:05" or " 09 05".
        return new StringBuffer().append(calendar.get(Calendar.HOUR_OF_DAY) < 10 ? " 0" : " ").append(calendar.get(Calendar.HOUR_OF_DAY)).append(calendar.get(Calendar.SECOND) % 2 == 0 ? ":" : " ").append(calendar.get(Calendar.MINUTE) < 10 ? "0" : "").append(calendar.get(Calendar.MINUTE)).toString();
    }
}
