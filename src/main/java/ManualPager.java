/**
 * Scrolling gated by Main.repeatTime: nothing happens while it is negative. Action 1 goes back,
 * action 4 forward, one line at a time since the constructor clears stopAtTag, or a whole page
 * when stopAtTag is set. Forward moves are undone unless the finished flag is set, and any change
 * relayouts, repaints and stores repeatTime's result.
 */
public final class ManualPager extends TextPager {
    public ManualPager() {
        stopAtTag = false;
    }

    public final void update() {
        int i = Main.repeatTime(lastUpdateTime, 800);

        if (i < 0) {
            return;
        }

        int j = Main.getAction();
        int k = startPage;

        if (j == 1) {
            if (stopAtTag) {
                rewindLine();
            } else {
                startPage--;
            }
        } else if (j == 4) {
            if (stopAtTag) {
                startPage += lineCount;
            } else {
                startPage++;
            }
        }

        if (startPage < 0) {
            startPage = 0;
        } else if (startPage > k && !isFinished()) {
            startPage = k;
        }

        if (startPage != k) {
            layoutLines();
            Main.requestRepaint(true);
            lastUpdateTime = i;
        }
    }
}
