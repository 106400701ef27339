// typewriter presentation
public final class AutoPager extends TextPager {
    public AutoPager() {
        autoScroll = true;
    }

    public final boolean isAtEnd() {
        // At end only when the reveal line is the page's last line and every character of it is
        // shown.
        return xPos == startPage + lineCount - 1 && currentChar >= widths[xPos];
    }

    public final void update() {
        if (!isAtEnd()) {
            advanceReveal();
        }
    }

    private void advanceReveal() {
        // A fully shown line moves the reveal to the next line, adding that line's height to
        // revealY and its width to revealOffset.
        if (currentChar >= widths[xPos]) {
            currentChar = 0;
            int style = Main.styleAt(-1, text, revealOffset, colour, fontStyle);
            revealY += Main.lineHeight(style);
            revealOffset += widths[xPos];
            xPos++;
        } else {
            int time = Main.getTime();
            // one more character every 30 ms
            int i = (time - lastUpdateTime) / 30;
            currentChar = Main.min(currentChar + i, widths[xPos]);

            // lastUpdateTime moves only once at least one character is added, so short frames
            // accumulate; the remainder is dropped, e.g. 95 ms reveals 3 characters and loses 5
            // ms.
            if (i > 0) {
                lastUpdateTime = time;
            }
        }

        // Reaching the end needs a full repaint and a state notice; otherwise a partial repaint is
        // requested.
        if (isAtEnd()) {
            Main.onPagerStateChanged();
            Main.requestRepaint(true);
        } else {
            Main.requestRepaint(false);
        }
    }
}
