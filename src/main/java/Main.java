/*
 * Shows three UTF-8 text resources one at a time, each through its own pager, and runs a loop
 * thread that every 30 ms turns a pending fire into a page advance or a switch to the next text,
 * updates the pager, and repaints when asked. Key callbacks, the loop thread and paint all share
 * static state. LOCK keeps pager updates and drawing apart. Repaint requests build up in two flags
 * that paint consumes, and its choice of full or partial redraw is read back by drawText. The
 * helpers measure and draw lines that end at newlines or {p} tags. startApp must run first, since
 * it creates the canvas and the first pager.
 */
import java.io.InputStreamReader;
import java.io.Reader;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

// the MIDlet and the static hub that the pagers and the canvas call
public final class Main extends MIDlet implements Runnable {
    // The loop thread holds LOCK while it works on the pager, and paint holds it while it draws.
    static final Object LOCK = new Object();
    /**
     * showText(i) reads TEXTS[i] and uses pagers[i], so the two arrays must line up index by
     * index.
     */
    private static final String[] TEXTS = {"/text1.txt", "/text2.txt", "/text3.txt"};
    /**
     * One pager per text, reused and re-initialised each time its text is shown again.
     */
    private static final TextPager[] pagers = {new AutoPager(), new TextPager(), new ManualPager()};
    private static final Stopwatch clock = new Stopwatch(null);
    public static MainCanvas canvas;
    public static TextPager pager;
    public static int textIndex;
    private static boolean running;
    static boolean firePending;
    /**
     * 0 means no action, 1 means UP and 4 means DOWN. actionKey records which key code set it.
     */
    private static int action;
    private static int actionKey;
    /**
     * Lets repeatTime answer a fresh press at once instead of waiting out the repeat delay.
     */
    private static boolean newPress;
    private static boolean repaintPending;
    private static boolean fullPending;
    /**
     * The mode of the paint in progress, read through isFullRepaint and by drawText. The two
     * pending flags are requests for the next paint.
     */
    private static boolean fullRepaint;
    /**
     * Saved by paint for pushClip and popClip, so those are only meaningful during a paint.
     */
    private static Graphics graphics;
    /**
     * A single saved slot, so a pushClip must be matched by popClip before the next pushClip.
     */
    private static int clipX, clipY, clipW, clipH, originX, originY;

    public final void startApp() {
        // startApp can run again after a pause; returning here avoids a second canvas and loop
        // thread.
        if (canvas != null) {
            return;
        }

        canvas = new MainCanvas();
        // Layout reads these once, when it is first used below.
        Config.screenWidth = canvas.getWidth();
        Config.screenHeight = canvas.getHeight();
        showText(0);
        Display.getDisplay(this).setCurrent(canvas);
        // Set before the thread starts. destroyApp clears it and the loop stops at its next check.
        running = true;
        new Thread(this).start();
    }

    public final void pauseApp() {
    }

    public final void destroyApp(boolean unconditional) {
        running = false;
    }

    public final void run() {
        while (running) {
            synchronized (LOCK) {
                if (firePending) {
                    firePending = false;

                    // A level of -128 makes fire move to the next text instead, wrapping around:
                    // from index 2, (2 + 1) % 3 gives 0.
                    if (pager.getLevel() == -128) {
                        showText((textIndex + 1) % TEXTS.length);
                    } else {
                        pager.advance();
                    }
                }

                // Runs on every pass, with or without input, so time-driven pagers keep moving.
                pager.update();
            }

            if (repaintPending) {
                canvas.repaintCanvas();
                // serviceRepaints waits for the pending paint, so the loop does not run ahead of
                // the screen.
                canvas.serviceRepaints();
            }

            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // An interrupt ends the loop thread for good.
                return;
            }
        }
    }

    public static void showText(int index) {
        StringBuffer text = new StringBuffer();

        try {
            Reader in = new InputStreamReader(Main.class.getResourceAsStream(TEXTS[index]), "UTF-8");

            for (int c = in.read(); c >= 0; c = in.read()) {
                text.append((char) c);
            }

            in.close();
        } catch (java.io.IOException e) {
            // Read errors become unchecked so that startApp and the loop can call showText without
            // throws clauses.
            throw new RuntimeException(e.toString());
        }

        pager = pagers[index];
        // The pager is initialised before setText gets the text: rectangle packedRect12, plain
        // style, black.
        pager.init(Layout.packedRect12, Font.STYLE_PLAIN, 0x000000, 0);
        pager.setText(text.toString());
        textIndex = index;
        // A new text changes the whole screen, so the repaint is a full one.
        requestRepaint(true);
    }

    public static int getTime() {
        clock.updateElapsed();
        return clock.elapsed;
    }

    public static void onHide() {
        // Pausing the clock freezes getTime while the canvas is hidden, so pagers timed by it
        // stand still.
        clock.pause();
    }

    public static void onShow() {
        clock.resume();
        // Resumes the clock and redraws everything, since the screen may have been covered.
        requestRepaint(true);
    }

    public static void keyPressed(int keyCode) {
        int gameAction = canvas.getGameAction(keyCode);

        // FIRE and key 5 both only set the flag, so presses that arrive before the loop takes it
        // count as one.
        if (gameAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
            firePending = true;
        } else if (gameAction == Canvas.UP || gameAction == Canvas.DOWN) {
            action = gameAction == Canvas.UP ? 1 : 4;
            actionKey = keyCode;
            newPress = true;
        }
    }

    public static void keyReleased(int keyCode) {
        // Releasing any other key leaves the action alone. For example, after pressing DOWN then
        // UP, releasing DOWN keeps UP.
        if (keyCode == actionKey) {
            action = 0;
        }
    }

    public static int getAction() {
        return action;
    }

    public static void onScroll() {
        // After this, getAction returns 0 until the next UP or DOWN press.
        action = 0;
    }

    // A new press is taken at once; a held key again once delay ms have passed since last.
    public static int repeatTime(int last, int delay) {
        int time = getTime();

        // Example: with last 1000 and delay 800, a time of 1500 gives -1 and a time of 1800
        // returns 1800.
        if (newPress || time - last >= delay) {
            newPress = false;
            return time;
        }

        return -1;
    }

    public static void requestRepaint(boolean full) {
        repaintPending = true;
        // A full request sticks until the next paint, even if partial requests follow it.
        fullPending |= full;
    }

    public static boolean isFullRepaint() {
        return fullRepaint;
    }

    public static void onPagerStateChanged() {
        requestRepaint(true);
    }

    public static void paint(Graphics g, int width, int height) {
        synchronized (LOCK) {
            graphics = g;
            // A paint that the program did not ask for redraws everything.
            fullRepaint = fullPending || !repaintPending;
            repaintPending = false;
            fullPending = false;

            if (fullRepaint) {
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, width, height);
                g.setColor(0x000000);
                // The border is drawn at W-1 and H-1 so its right and bottom edges stay inside the
                // rectangle.
                g.drawRect(Layout.rect13X, Layout.rect13Y, Layout.rect13W - 1, Layout.rect13H - 1);

                if (pager.hasContent()) {
                    int x = Layout.rect2X, y = Layout.rect2Y;
                    // An upward triangle, 9 pixels wide and 6 high, at rect2 while hasContent is
                    // true.
                    g.fillTriangle(x + 4, y, x, y + 5, x + 8, y + 5);
                }

                if (pager.getLevel() != -128) {
                    int x = Layout.rect1X, y = Layout.rect1Y;
                    // A downward triangle at rect1 until the pager reaches level -128.
                    g.fillTriangle(x, y, x + 8, y, x + 4, y + 5);
                }
            }

            // The pager draws in both modes. In partial mode, drawText clears each line itself.
            pager.paint(g);
        }
    }

    /**
     * The packed long holds x in bits 48-63, y in 32-47, width in 16-31 and height in 0-15. The
     * origin moves to the rectangle's corner shifted by x and y, and the clip is narrowed from
     * that new origin.
     */
    public static void pushClip(long rect, int x, int y) {
        Graphics g = graphics;
        originX = g.getTranslateX();
        originY = g.getTranslateY();
        clipX = g.getClipX();
        clipY = g.getClipY();
        clipW = g.getClipWidth();
        clipH = g.getClipHeight();
        g.translate((int) (rect >>> 48 & 0xFFFF) + x, (int) (rect >>> 32 & 0xFFFF) + y);
        g.clipRect(0, 0, rectWidth(rect), rectHeight(rect));
    }

    public static void popClip() {
        Graphics g = graphics;
        // translate takes a delta, so subtracting the current translation returns the origin to
        // the saved one.
        g.translate(originX - g.getTranslateX(), originY - g.getTranslateY());
        g.setClip(clipX, clipY, clipW, clipH);
    }

    public static int rectWidth(long rect) {
        return (int) (rect >>> 16 & 0xFFFF);
    }

    public static int rectHeight(long rect) {
        return (int) (rect & 0xFFFF);
    }

    public static int min(int a, int b) {
        return a < b ? a : b;
    }

    // A line keeps the style of the line before it; -1 means no line yet, so the pager's own.
    public static int styleAt(int style, String text, int offset, int colour, int defaultStyle) {
        return style < 0 ? defaultStyle : style;
    }

    public static int lineHeight(int style) {
        return font(style).getHeight();
    }

    /**
     * Returns how many characters from offset make one line, counting a closing {p} or newline.
     * For example, "one two three" at the width of "one two thr" overflows at the second "e" and
     * falls back to the last space, giving 8.
     */
    public static int fitChars(int style, int width, String text, int offset) {
        Font font = font(style);
        int used = 0;
        int lastBreak = -1;
        int i = offset;

        for (; i < text.length(); i++) {
            if (text.startsWith("{p}", i)) {
                // The three tag characters count toward the line, so the next line starts after
                // the tag.
                return i + 3 - offset;
            }

            char c = text.charAt(i);

            if (c == '\n') {
                return i + 1 - offset;
            }

            used += font.charWidth(c);

            // A space may hang past the edge, so it always ends a line that is full.
            if (c == ' ') {
                lastBreak = i + 1;
            } else if (used > width) {
                break;
            }
        }

        // The last space is only used when the loop stopped on an overflow. At the end of the
        // text, the whole rest is returned.
        if (i < text.length() && lastBreak > 0) {
            return lastBreak - offset;
        }

        // The overflowing character is left out, but at least one is taken, so a width of 1 on
        // "wide" still gives 1 and the text always advances.
        return Math.max(1, i - offset);
    }

    /**
     * widths holds each line's character count as fitChars returns it. offset must be the text
     * position where firstLine begins.
     */
    public static void drawText(Graphics g, int x, int y, String text, int offset, short[] widths, int firstLine,
            int lineCount, int colour, int style, int anchor) {
        g.setFont(font(style));
        g.setColor(colour);

        for (int line = firstLine; line < firstLine + lineCount; line++) {
            StringBuffer shown = new StringBuffer();
            int end = offset + widths[line];

            for (int i = offset; i < end; i++) {
                if (text.startsWith("{p}", i)) {
                    // Skips the three characters of {p} together with the loop's own increment.
                    i += 2;
                } else if (text.charAt(i) != '\n') {
                    shown.append(text.charAt(i));
                }
            }

            // A partial repaint draws over what is on the screen, so the line is cleared first.
            if (!fullRepaint) {
                g.setColor(0xFFFFFF);
                // Clears the line's band in white across the whole clip width before drawing it.
                g.fillRect(g.getClipX(), y, g.getClipWidth(), lineHeight(style));
                g.setColor(colour);
            }

            g.drawString(shown.toString(), x, y, anchor);
            y += lineHeight(style);
            offset = end;
        }
    }

    private static Font font(int style) {
        // All text uses the small system font, and only the style changes.
        return Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_SMALL);
    }
}
