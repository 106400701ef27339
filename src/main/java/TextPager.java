/*
 * Pages one text into a rectangular area: layoutLines measures lines from startPage into the
 * widths cache and counts how many fit, while update, advance and rewindLine move startPage and
 * relayout. Text, widths, startPage and the reveal position are static, so every pager instance
 * shares one page. init sets the area size that layoutLines and reset use, so it precedes setText,
 * which clears the cache, resets and lays out. AutoPager's reveal runs through xPos, currentChar
 * and revealOffset, which paintAt uses to draw a partial line.
 */
import javax.microedition.lcdui.Graphics;

// page-level text slicing + presentation helpers
public class TextPager {
    private int areaWidth;
    private int areaHeight;
    private int fillLevel;
    private boolean compact = false;
    public long packedScreen;
    public boolean wrapping = false;
    public boolean autoScroll = false;
    public boolean paused = false;
    public boolean rewindable = false;
    public boolean stopAtTag = true;
    public int fontStyle;
    public int colour;
    /**
     * Set by layoutLines when text remains beyond the laid-out page, or for a wrapping rewindable
     * pager while pageOffset is inside the text; each change is reported to
     * Main.onPagerStateChanged.
     */
    private static boolean finished;
    public static String text;
    public static int startPage;
    public static int pageOffset;
    /**
     * Character count of each line, indexed from the start of the text; -1 marks a line not yet
     * measured, and the 100 entries cap layoutLines.
     */
    public static short[] widths = new short[100];
    public static int lineCount;
    public static int lastUpdateTime;
    public static int tempOffset;
    public static int scrollOffset;
    public static int currentChar;
    public static int xPos;
    public static int revealOffset;
    public static int revealY;

    public final void setPaused(boolean paused) {
        this.paused = paused;
        lastUpdateTime = Main.getTime();
    }

    public final void paint(Graphics g) {
        paintAt(g, 0, 0);
    }

    public final void paintAt(Graphics g, int x, int y) {
        Main.pushClip(packedScreen, x, y);

        // Always anchor from the top
        int anchor = compact ? Graphics.TOP | Graphics.HCENTER : Graphics.TOP | Graphics.LEFT;

        // While revealing, lines before xPos are complete and are drawn only on full repaints; the
        // partial line is drawn every time.
        if (autoScroll && !isAtEnd()) {
            if (Main.isFullRepaint()) {
                Main.drawText(g, 0, 0, text, pageOffset, widths, startPage, xPos - startPage, colour, fontStyle, anchor);
            }

            // draw only the revealed part of the current line
            short old = widths[xPos];
            // widths[xPos] is swapped for currentChar so drawText stops at the revealed count,
            // then restored so layout data stays intact.
            widths[xPos] = (short) currentChar;
            Main.drawText(g, 0, revealY, text, revealOffset, widths, xPos, 1, colour, fontStyle, anchor);
            widths[xPos] = old;
        } else {
            Main.drawText(g, 0, tempOffset + scrollOffset + 1, text, pageOffset, widths, startPage, lineCount, colour, fontStyle, anchor);
        }

        Main.popClip();
    }

    public final void advance() {
        if (isAtEnd()) {
            // A rewindable pager starts paused with scrollOffset equal to areaHeight; the first
            // advance at the end only clears that offset, without turning the page.
            if (paused && scrollOffset > 0) {
                scrollOffset = 0;
            } else {
                startPage += lineCount;

                if (autoScroll) {
                    currentChar = 0;

                    // Add the widths of lines passed over so revealOffset again equals the
                    // character offset of the new xPos.
                    for (int i = xPos; i < startPage; i++) {
                        revealOffset += widths[i];
                    }

                    xPos = startPage;
                    revealY = 0;
                }

                // Stepping back one line lets a wrapping pager's last, partly visible line
                // reappear at the top of the next page.
                if (wrapping) {
                    tempOffset = -1;
                    startPage--;
                }
            }

            layoutLines();
        } else {
            // Not at end: the reveal skips to the page's last line fully shown, keeping
            // revealOffset at that line's start.
            for (int i = xPos; i < startPage + lineCount - 1; i++) {
                revealOffset += widths[i];
            }

            xPos = startPage + lineCount - 1;
            currentChar = widths[xPos];
        }

        lastUpdateTime = Main.getTime();
        Main.requestRepaint(true);
    }

    // default behavior: text is complete
    public boolean isAtEnd() {
        return true;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final boolean hasContent() {
        return startPage > 0 || tempOffset < -1;
    }

    public final void layoutLines() {
        // Lines stack from y = tempOffset + 1 until the area height, the text end or the line cap.
        // With areaHeight 40 and 12-pixel lines, non-wrapping layout counts three lines (y 12, 24,
        // 36) and stops at 48; wrapping also counts the fourth, partly visible line but leaves
        // offset before it.
        int y = tempOffset + 1;
        lineCount = 0;
        updatePageOffset();
        int offset = pageOffset;
        int style = -1;

        while (offset < text.length() && y < areaHeight && startPage + lineCount < 100) {
            style = Main.styleAt(style, text, offset, colour, fontStyle);

            if (widths[startPage + lineCount] < 0) {
                widths[startPage + lineCount] = (short) Main.fitChars(style, areaWidth, text, offset);
            }

            y += Main.lineHeight(style);

            if (wrapping ? y < areaHeight : y <= areaHeight) {
                offset += widths[startPage + lineCount];

                if (!wrapping) {
                    lineCount++;
                }
            }

            if (wrapping) {
                lineCount++;
            }

            // a page ends at a "{p}" tag
            int lineStart = offset - widths[startPage + lineCount - 1];
            int mark;
            if ((mark = text.indexOf("{p}", lineStart)) >= lineStart && mark < offset && stopAtTag) {
                break;
            }
        }

        if (offset < text.length() && startPage + lineCount < 100) {
            setFinished(true);
            return;
        }

        if (wrapping && rewindable && pageOffset < text.length()) {
            setFinished(true);
            return;
        }

        setFinished(false);
    }

    public final int getLevel() {
        // -128 while paused, or when the finished flag is clear and isAtEnd holds; otherwise the
        // level given to init.
        if (!isFinished() && isAtEnd() || paused) {
            return -128;
        }

        return fillLevel;
    }

    /**
     * Sums cached widths of earlier lines, so those lines must already be measured.
     */
    public final void updatePageOffset() {
        pageOffset = 0;

        for (int i = 0; i < startPage; i++) {
            pageOffset += widths[i];
        }
    }

    public final void rewindLine() {
        int offset = pageOffset;
        int height = Main.lineHeight(Main.styleAt(-1, text, offset, colour, fontStyle));
        boolean pauseFound = false;

        for (; height <= areaHeight && startPage > 0; height += Main.lineHeight(Main.styleAt(-1, text, offset, colour, fontStyle))) {
            int lineStart = offset - widths[startPage - 1];
            int mark;

            if ((mark = text.indexOf("{p}", lineStart)) >= lineStart && mark < offset && stopAtTag) {
                if (pauseFound) {
                    return;
                }

                pauseFound = true;
            }

            startPage--;
            offset = lineStart;
        }
    }

    public final void init(long packedRect, int fontStyle, int colour, int level) {
        this.packedScreen = packedRect;
        this.areaWidth = Main.rectWidth(packedRect);
        this.areaHeight = Main.rectHeight(packedRect);
        this.fontStyle = fontStyle;
        this.colour = colour;
        startPage = 0;
        pageOffset = 0;
        setFinished(true);
        this.fillLevel = level;
        resetWidths();
    }

    /**
     * The cache is cleared before reset and layoutLines so widths from earlier text are never
     * reused.
     */
    public final void setText(String label) {
        text = label;
        resetWidths();
        reset();
        layoutLines();
    }

    public final void clearText() {
        text = null;
    }

    public void update() {
        int i = Main.getAction();
        int j = startPage;

        // Action 1 goes back through rewindLine, 4 forward a whole page; a forward move is undone
        // unless the last layout left text over.
        if (i == 1) {
            rewindLine();
        } else if (i == 4) {
            startPage += lineCount;
        }

        if (startPage < 0) {
            startPage = 0;
        } else if (startPage > j && !isFinished()) {
            startPage = j;
        }

        if (startPage != j) {
            layoutLines();
            Main.requestRepaint(true);
            Main.onScroll();
        }
    }

    private void setFinished(boolean finished) {
        // Only real changes notify Main, so repeated layouts in the same state do not retrigger
        // the callback.
        if (finished != TextPager.finished) {
            TextPager.finished = finished;
            Main.onPagerStateChanged();
        }
    }

    private void resetWidths() {
        for (int i = 0; i < 100; i++) {
            widths[i] = -1;
        }
    }

    private void reset() {
        startPage = 0;
        pageOffset = 0;
        setFinished(true);
        tempOffset = -1;

        if (rewindable) {
            // A rewindable pager starts a full area height down and paused, until advance clears
            // scrollOffset.
            scrollOffset = areaHeight;
            setPaused(true);
        } else {
            scrollOffset = 0;
        }

        currentChar = 0;
        xPos = 0;
        revealOffset = 0;
        revealY = 0;
        lastUpdateTime = Main.getTime();
    }
}
