/*
 * Every test shares one running MIDlet and its static state, so each test first fires its way to
 * the text it needs. The helpers work in step with the loop thread: waitFor polls a condition and
 * then takes LOCK, state() snapshots the pager's statics, and changes() and pressIdle compare
 * against that snapshot to tell whether anything moved. The tests cover typed-out pages,
 * tag-bounded pages, line scrolling with a repeat delay, the page markers, pausing while hidden,
 * and the line-breaking and drawing helpers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

// Runs the real MIDlet once in MicroEmulator's Headless host and drives it through its canvas.
public class ProgramTest {
    @BeforeClass
    public static void start() {
        if (Main.canvas == null) {
            // The host is launched only if no canvas exists yet, with a 176 by 208 device and the
            // MIDlet class Main. The first test asserts those sizes.
            Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "176", "208", "Main"});
        }

        waitFor(() -> Main.canvas != null && Main.canvas.isShown());
    }

    // Waits for the condition, then for the loop thread to finish the step it is in.
    static void waitFor(BooleanSupplier condition) {
        // Gives up with "timed out" after 10 seconds of wall time.
        long deadline = System.currentTimeMillis() + 10000;

        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.yield();
        }

        // Entering the block waits until LOCK is free, which means the loop has left its locked
        // step.
        synchronized (Main.LOCK) {
        }
    }

    static void waitClock(int span) {
        // This counts on Main's clock, so it does not advance while that clock is paused.
        int until = Main.getTime() + span;
        waitFor(() -> Main.getTime() >= until);
    }

    static String state() {
        return Main.textIndex + " " + TextPager.startPage + " " + TextPager.lineCount + " " + TextPager.xPos + " "
                + TextPager.currentChar;
    }

    static BooleanSupplier changes() {
        // The snapshot is taken when changes() is called, before the key press it is passed
        // alongside.
        String before = state();
        return () -> !state().equals(before);
    }

    static int key(int gameAction) {
        // Key codes come from the canvas, so Main.keyPressed maps them back to the same game
        // actions.
        return Main.canvas.getKeyCode(gameAction);
    }

    static void fire() {
        Main.canvas.keyPressed(key(Canvas.FIRE));
        Main.canvas.keyReleased(key(Canvas.FIRE));
        // Waiting for the loop to take the flag keeps each fire a separate press instead of
        // merging it with the next.
        waitFor(() -> !Main.firePending);
    }

    // Holds a key until the condition holds.
    static void press(int gameAction, BooleanSupplier done) {
        Main.canvas.keyPressed(key(gameAction));
        waitFor(done);
        Main.canvas.keyReleased(key(gameAction));
    }

    // Holds a key for a while and asserts that nothing moved.
    static void pressIdle(int gameAction) {
        String before = state();
        Main.canvas.keyPressed(key(gameAction));
        // 300 ms on Main's clock, so this window stops while the clock is paused.
        waitClock(300);
        Main.canvas.keyReleased(key(gameAction));
        assertEquals(before, state());
    }

    // Fires through the texts until the given one has just been shown.
    static void openText(int index) {
        // Starting on the target index still takes a full round, for example 0 to 1 to 2 to 0, so
        // the text is freshly shown.
        do {
            int current = Main.textIndex;

            while (Main.textIndex == current) {
                fire();
            }
        } while (Main.textIndex != index);
    }

    static String lines(int first, int count) {
        int offset = 0;

        for (int i = 0; i < first; i++) {
            // Summing the widths of the earlier lines gives the character offset of line first.
            offset += TextPager.widths[i];
        }

        int end = offset;

        for (int i = first; i < first + count; i++) {
            end += TextPager.widths[i];
        }

        // Returns the raw text, including tags and newlines.
        return TextPager.text.substring(offset, end);
    }

    @Test
    public void startShowsTheFirstTextInTheBox() {
        assertTrue(Main.canvas.isShown());
        assertEquals(176, Main.canvas.getWidth());
        assertEquals(208, Main.canvas.getHeight());
        assertEquals(176, Config.screenWidth);
        assertEquals(208, Config.screenHeight);
        openText(0);
        assertEquals(Layout.packedRect12, Main.pager.packedScreen);
        assertTrue(TextPager.widths[0] > 0);
        assertTrue(TextPager.lineCount > 1);
    }

    @Test
    public void autoPagerTypesOutPagesAndMovesOn() {
        openText(0);
        AutoPager pager = (AutoPager) Main.pager;
        int shown = TextPager.currentChar;
        waitFor(() -> TextPager.currentChar > shown || TextPager.xPos > 0);
        assertFalse(pager.isAtEnd());

        // The first fire completes the typed page. The second starts the next page right after the
        // page's {p}.
        fire();
        assertTrue(pager.isAtEnd());
        String page = lines(0, TextPager.lineCount);
        assertTrue(page.endsWith("{p}"));

        fire();
        assertEquals(page.length(), TextPager.pageOffset);
        assertEquals(TextPager.startPage, TextPager.xPos);
        assertFalse(pager.isAtEnd());

        while (pager.getLevel() != -128) {
            fire();
        }

        // One more fire at level -128 switches to the next text.
        fire();
        assertEquals(1, Main.textIndex);
    }

    @Test
    public void textPagerTurnsPagesAtTags() {
        openText(1);
        int firstPage = TextPager.lineCount;
        assertTrue(lines(0, firstPage).endsWith("{p}"));
        pressIdle(Canvas.UP);

        Main.canvas.keyPressed(key(Canvas.DOWN));
        waitFor(changes());
        waitClock(1000);
        // Holding DOWN for a further second on the clock still leaves startPage at firstPage, so a
        // held key turns only one page here.
        Main.canvas.keyReleased(key(Canvas.DOWN));
        assertEquals(firstPage, TextPager.startPage);
        int secondPage = TextPager.lineCount;

        press(Canvas.DOWN, changes());
        assertEquals(firstPage + secondPage, TextPager.startPage);
        press(Canvas.UP, changes());
        assertEquals(firstPage, TextPager.startPage);
        press(Canvas.UP, changes());
        assertEquals(0, TextPager.startPage);

        // Keeps pressing DOWN while isFinished() returns true. After that, a held DOWN must move
        // nothing.
        while (Main.pager.isFinished()) {
            press(Canvas.DOWN, changes());
        }

        pressIdle(Canvas.DOWN);
    }

    @Test
    public void manualPagerMovesLineByLine() {
        openText(2);
        assertTrue(Main.pager instanceof ManualPager);
        int box = TextPager.lineCount;
        // The first box holds a {p} before its last line, so this pager scrolls past tags instead
        // of stopping at them.
        assertTrue(lines(0, box - 1).indexOf("{p}") >= 0);
        pressIdle(Canvas.UP);

        Main.canvas.keyPressed(key(Canvas.DOWN));
        waitFor(() -> TextPager.startPage == 1);
        int firstMove = TextPager.lastUpdateTime;
        waitFor(() -> TextPager.startPage == 2);
        int secondMove = TextPager.lastUpdateTime;
        Main.canvas.keyReleased(key(Canvas.DOWN));
        // The second step of a held key comes at least 800 clock ms after the first.
        assertTrue(secondMove - firstMove >= 800);
        assertEquals(box, TextPager.lineCount);

        // A new press moves at once, without the repeat delay.
        press(Canvas.UP, changes());
        assertEquals(1, TextPager.startPage);
        assertTrue(TextPager.lastUpdateTime - secondMove < 800);

        while (Main.pager.isFinished()) {
            press(Canvas.DOWN, changes());
        }

        // At the last position, the box shows the end of the text.
        assertTrue(TextPager.text.endsWith(lines(TextPager.startPage, TextPager.lineCount)));
        pressIdle(Canvas.DOWN);
    }

    @Test
    public void markersFollowThePages() {
        openText(1);
        TextPager pager = Main.pager;
        assertFalse(pager.hasContent());
        assertEquals(0, pager.getLevel());
        press(Canvas.DOWN, changes());
        assertTrue(pager.hasContent());

        while (pager.isFinished()) {
            press(Canvas.DOWN, changes());
        }

        assertEquals(-128, pager.getLevel());
    }

    @Test
    public void hiddenProgramStandsStill() {
        openText(0);
        // The canvas is hidden directly, and showNotify in the finally block keeps later tests
        // from running hidden.
        Main.canvas.hideNotify();
        String typed;
        int time;

        try {
            long settled = System.currentTimeMillis() + 100;
            waitFor(() -> System.currentTimeMillis() >= settled);
            typed = state();
            time = Main.getTime();
            long later = System.currentTimeMillis() + 300;
            waitFor(() -> System.currentTimeMillis() >= later);
            assertEquals(typed, state());
            assertEquals(time, Main.getTime());
        } finally {
            Main.canvas.showNotify();
        }

        // On showing again, the clock picks up close to where it stopped instead of jumping by the
        // hidden span.
        assertTrue(Main.getTime() - time < 100);
        waitFor(changes());
        assertFalse(Main.pager.isAtEnd());
    }

    @Test
    public void fitCharsBreaksLines() {
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // The width fits "one two thr" but not "three", so the line must break after the second
        // space.
        int width = font.stringWidth("one two thr");
        assertEquals("one two ".length(), Main.fitChars(Font.STYLE_PLAIN, width, "one two three", 0));
        assertEquals("two three".length(), Main.fitChars(Font.STYLE_PLAIN, width, "one two three", 4));
        assertEquals("one{p}".length(), Main.fitChars(Font.STYLE_PLAIN, 1000, "one{p}two", 0));
        assertEquals("one\n".length(), Main.fitChars(Font.STYLE_PLAIN, 1000, "one\ntwo", 0));
        assertEquals("wi".length(), Main.fitChars(Font.STYLE_PLAIN, font.stringWidth("wi"), "wide", 0));
        assertEquals(1, Main.fitChars(Font.STYLE_PLAIN, 1, "wide", 0));
    }

    @Test
    public void drawTextLeavesTagsOut() {
        assertTrue(Arrays.equals(drawn("one{p}"), drawn("one")));
        // "one{" differs from "one{p}", which shows the comparison does see the characters that
        // are drawn.
        assertFalse(Arrays.equals(drawn("one{p}"), drawn("one{")));
    }

    static int[] drawn(String line) {
        Image image = Image.createImage(60, 20);
        short[] widths = {(short) line.length()};
        // Anchor 20 is Graphics.TOP (16) plus LEFT (4).
        Main.drawText(image.getGraphics(), 0, 0, line, 0, widths, 0, 1, 0x000000, Font.STYLE_PLAIN, 20);
        int[] pixels = new int[60 * 20];
        image.getRGB(pixels, 0, 60, 0, 0, 60, 20);
        return pixels;
    }
}
