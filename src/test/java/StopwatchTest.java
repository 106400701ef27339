import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StopwatchTest {
    // The child runs on its parent's elapsed time: the parent is never resumed, so it stands
    // until the test sets it by hand.
    @Test
    public void pausedSpansAreLeftOutAndResetStartsOver() {
        Stopwatch parent = new Stopwatch(null);
        Stopwatch child = new Stopwatch(parent);
        parent.elapsed = 100;
        child.resume();
        parent.elapsed = 150;
        child.pause();
        parent.elapsed = 400;
        child.updateElapsed();
        // Only 100-150 counts, so 50; the paused span 150-400 does not.
        assertEquals(50, child.elapsed);

        child.resume();
        parent.elapsed = 420;
        child.updateElapsed();
        // 50, plus 20 for 400-420, gives 70.
        assertEquals(70, child.elapsed);

        child.reset();
        assertEquals(0, child.elapsed);
        child.resume();
        parent.elapsed = 430;
        child.updateElapsed();
        // After reset, counting starts again from 420, so 430 gives 10.
        assertEquals(10, child.elapsed);
    }

}
