/*
 * Gives one shared instance whose now() returns System.nanoTime(), for measuring elapsed
 * intervals.
 */
package app.clock;

public final class MonotonicClock {
    public static final MonotonicClock instance = new MonotonicClock();

    private MonotonicClock() {}

    public final long now() {
        return System.nanoTime();
    }

}
