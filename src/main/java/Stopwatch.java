/*
 * Measures elapsed milliseconds with pausing: resume starts or continues timing, pause freezes it,
 * and updateElapsed recomputes elapsed as now - startTick - pausedTime only while running. now()
 * reads the parent's elapsed when a parent exists, so a child stopwatch stops while its parent is
 * paused.
 */
import java.util.Random;

public final class Stopwatch {
    private int state = 0;
    private Stopwatch parent;

    public Stopwatch(Stopwatch parent) {
        this.parent = parent;
    }

    public static Random rng = new Random();

    public static final int nextRandom() {
        return rng.nextInt();
    }

    private static final int STATE_RUNNING = 1;
    private static final int STATE_PAUSED = 2;

    public final void resume() {
        long now = now();

        switch (state) {
            case 0:
                startTick = now;
                break;
            case STATE_PAUSED:
                // Paused time is accumulated so it is excluded from elapsed: paused at 1000 and
                // resumed at 1500 adds 500.
                pausedTime += now - pauseTick;
                break;
        }

        state = STATE_RUNNING;
        updateElapsed();
    }

    public final void pause() {
        updateElapsed();
        pauseTick = now();
        state = STATE_PAUSED;
    }

    public final void reset() {
        elapsed = 0;
        pauseTick = 0;
        pausedTime = 0;
        startTick = 0;
        state = 0;
    }

    public final void updateElapsed() {
        if (state == STATE_RUNNING) {
            elapsed = (int) (now() - startTick - pausedTime);
        }
    }

    private final long now() {
        // A parent's elapsed moves only when its updateElapsed runs, so updating parents before
        // children keeps children current.
        return parent == null ? System.currentTimeMillis() : parent.elapsed;
    }

    public int elapsed;
    private long pausedTime;
    private long pauseTick;
    private long startTick;
}
