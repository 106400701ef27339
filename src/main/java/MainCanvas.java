/*
 * A full-screen Nokia canvas that forwards paint, show, hide and key events straight to static
 * Main handlers; repaintCanvas exposes repaint so Main can request redraws.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

public final class MainCanvas extends FullCanvas {
    public final void paint(Graphics g) {
        Main.paint(g, getWidth(), getHeight());
    }

    public final void showNotify() {
        Main.onShow();
    }

    public final void hideNotify() {
        Main.onHide();
    }

    public final void keyPressed(int keyCode) {
        Main.keyPressed(keyCode);
    }

    public final void keyReleased(int keyCode) {
        Main.keyReleased(keyCode);
    }

    public final void repaintCanvas() {
        repaint();
    }
}
