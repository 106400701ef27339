// Stand-in for Nokia's com.nokia.mid.ui.FullCanvas, which no package registry serves: a Canvas
// that fills the whole screen through MIDP 2.0's full-screen mode. Nothing else of Nokia's UI
// package is here.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
