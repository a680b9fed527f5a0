/*
 * Stand-in for the porting runtime's lib.Thread: sleeps the calling java.lang.Thread.
 */
package lib;

public final class Thread {
    private Thread() {
    }

    public static void sleep(long millis) throws InterruptedException {
        java.lang.Thread.sleep(millis);
    }
}
