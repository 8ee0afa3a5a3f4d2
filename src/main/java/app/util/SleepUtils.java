/*
 * Blocks the calling thread for the full requested time even across interrupts, then restores the
 * interrupt flag.
 */
package app.util;

public class SleepUtils {

    /**
     * Sleeps for the given time, sleeping again for the rest after an interrupt.
     */
    public static void sleepFor(long millis) {
        long start = 0, end = 0;
        boolean interrupted = false;

        // start and end begin at 0, so the first pass sleeps the whole time; if an interrupt comes
        // at 300 of 1000 ms, millis drops to 700 and sleeping resumes. A value of zero or less
        // skips the loop.
        while (end - start < millis) {
            millis -= end - start;

            try {
                start = System.currentTimeMillis();
                Thread.sleep(millis);
                end = System.currentTimeMillis();

            } catch (InterruptedException e) {
                end = System.currentTimeMillis();
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
