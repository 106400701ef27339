// packed rectangles hold x << 48 | y << 32 | w << 16 | h
public final class Layout {
    /**
     * Each rectN group holds one rectangle's edges in pixels, and packedRectN holds the same four
     * values in one long; all are written once by the static initializer and not changed in this
     * class.
     */
    public static int rect1X, rect1Y, rect1W, rect1H;
    public static long packedRect1;

    public static int rect2X, rect2Y, rect2W, rect2H;
    public static long packedRect2;

    public static int rect15X, rect15Y, rect15W, rect15H;
    public static long packedRect15;

    public static int rect23X, rect23Y, rect23W, rect23H;
    public static long packedRect23;

    public static int rect5X, rect5Y, rect5W, rect5H;
    public static long packedRect5;

    public static int rect6X, rect6Y, rect6W, rect6H;
    public static long packedRect6;

    public static int rect7X, rect7Y, rect7W, rect7H;
    public static long packedRect7;

    public static int rect8X, rect8Y, rect8W, rect8H;
    public static long packedRect8;

    public static int rect9X, rect9Y, rect9W, rect9H;
    public static long packedRect9;

    public static int rect10X, rect10Y, rect10W, rect10H;
    public static long packedRect10;

    public static int rect11X, rect11Y, rect11W, rect11H;
    public static long packedRect11;

    public static int rect12X, rect12Y, rect12W, rect12H;
    public static long packedRect12;

    public static int rect13X, rect13Y, rect13W, rect13H;
    public static long packedRect13;

    public static int rect4X, rect4Y, rect4W, rect4H;
    public static long packedRect4;

    public static int rect14X, rect14Y, rect14W, rect14H;
    public static long packedRect14;

    public static int rect16X, rect16Y, rect16W, rect16H;
    public static long packedRect16;

    public static int rect25X, rect25Y, rect25W, rect25H;
    public static long packedRect25;

    public static int rect18X, rect18Y, rect18W, rect18H;
    public static long packedRect18;

    public static int rect26X, rect26Y, rect26W, rect26H;
    public static long packedRect26;

    public static int rect20X, rect20Y, rect20W, rect20H;
    public static long packedRect20;

    /**
     * mid, rect3 and rect17 have no packed form; they only serve as parents for rectangles derived
     * from them.
     */
    public static int midX, midY, midW, midH;

    public static int rect21X, rect21Y, rect21W, rect21H;
    public static long packedRect21;

    public static int rect3X, rect3Y, rect3W, rect3H;

    public static int rect17X, rect17Y, rect17W, rect17H;

    public static int rect22X, rect22Y, rect22W, rect22H;
    public static long packedRect22;

    public static int rect19X, rect19Y, rect19W, rect19H;
    public static long packedRect19;

    public static int rect27X, rect27Y, rect27W, rect27H;
    public static long packedRect27;

    public static int rect24X, rect24Y, rect24W, rect24H;
    public static long packedRect24;

    static {
        // Config is read once, when this class is initialised, so later changes to
        // Config.screenWidth or screenHeight move no rectangle. Each rectangle is computed from a
        // parent set earlier in this block, so sections must keep parents first; Math.max(0, ...)
        // keeps widths and heights from going negative when insets exceed the parent.
        int screenW = Config.screenWidth;
        int screenH = Config.screenHeight;

        // rect7 spans the whole screen, 176 by 208 with the default Config, and is the root of
        // every rectangle except rect22's group.
        rect7X = 0;
        rect7W = Math.max(0, screenW - 0 - 0);
        rect7Y = 0;
        rect7H = Math.max(0, screenH - 0 - 0);
        // Each field takes 16 bits, x highest; for rect7 at 0, 0, 176, 208 the value is 176 << 16
        // | 208 = 11534544.
        packedRect7 = (long) rect7X << 48 | (long) rect7Y << 32 | rect7W << 16 | rect7H;

        rect5X = rect7X + 0;
        rect5W = Math.max(0, rect7W - 0 - 0);
        // rect5 insets rect7 by 38 at the top and 19 at the bottom: 208 - 38 - 19 = 151 high with
        // the default screen.
        rect5Y = rect7Y + 38;
        rect5H = Math.max(0, rect7H - 38 - 19);
        packedRect5 = (long) rect5X << 48 | (long) rect5Y << 32 | rect5W << 16 | rect5H;

        rect6X = rect7X + 0;
        rect6W = Math.max(0, rect7W - 0 - 0);
        rect6Y = rect7Y + 0;
        rect6H = 82;
        packedRect6 = (long) rect6X << 48 | (long) rect6Y << 32 | rect6W << 16 | rect6H;

        // rect10 is right-aligned in rect6 with a 5-pixel margin, x = 176 - 5 - 9 = 162 by
        // default; rect18 below mirrors it at x = 5.
        rect10X = rect6X + rect6W - 5 - 9;
        rect10W = 9;
        rect10Y = rect6Y + 56;
        rect10H = 13;
        packedRect10 = (long) rect10X << 48 | (long) rect10Y << 32 | rect10W << 16 | rect10H;

        rect18X = rect6X + 5;
        rect18W = 9;
        rect18Y = rect6Y + 56;
        rect18H = 13;
        packedRect18 = (long) rect18X << 48 | (long) rect18Y << 32 | rect18W << 16 | rect18H;

        rect21X = rect6X + 13;
        rect21W = Math.max(0, rect6W - 13 - 13);
        rect21Y = rect6Y + 51;
        rect21H = 24;
        packedRect21 = (long) rect21X << 48 | (long) rect21Y << 32 | rect21W << 16 | rect21H;

        rect8X = rect7X + 44;
        rect8W = Math.max(0, rect7W - 44 - 44);
        rect8Y = rect7Y + 101;
        rect8H = 7;
        packedRect8 = (long) rect8X << 48 | (long) rect8Y << 32 | rect8W << 16 | rect8H;

        // Subtracting negative insets grows rect20 38 pixels past rect8 on each side: x = 44 - 38
        // = 6, w = 88 + 76 = 164; its bottom sits 9 above rect8's, y = 101 + 7 - 9 - 17 = 82.
        rect20X = rect8X - 38;
        rect20W = Math.max(0, rect8W - -38 - -38);
        rect20Y = rect8Y + rect8H - 9 - 17;
        rect20H = 17;
        packedRect20 = (long) rect20X << 48 | (long) rect20Y << 32 | rect20W << 16 | rect20H;

        rect13X = rect7X + 4;
        rect13W = Math.max(0, rect7W - 4 - 4);
        rect13Y = rect7Y + 77;
        rect13H = Math.max(0, rect7H - 77 - 30);
        packedRect13 = (long) rect13X << 48 | (long) rect13Y << 32 | rect13W << 16 | rect13H;

        // Placement by ratio: the free width rect13W - 9 is scaled by 80/159 and truncated. With
        // the default screen rect13W is 168, so (168 - 9) * 80 / 159 = 80 and rect1X = 84; rect1
        // sits on rect13's bottom edge (y = 77 + 101 - 6 = 172) and rect2 on its top edge at the
        // same x.
        int rect1Offset = (rect13W - 9) * 80 / 159;
        rect1X = rect13X + rect1Offset;
        rect1W = 9;
        rect1Y = rect13Y + rect13H - 0 - 6;
        rect1H = 6;
        packedRect1 = (long) rect1X << 48 | (long) rect1Y << 32 | rect1W << 16 | rect1H;

        int rect2Offset = (rect13W - 9) * 80 / 159;
        rect2X = rect13X + rect2Offset;
        rect2W = 9;
        rect2Y = rect13Y + 0;
        rect2H = 6;
        packedRect2 = (long) rect2X << 48 | (long) rect2Y << 32 | rect2W << 16 | rect2H;

        rect12X = rect13X + 6;
        rect12W = Math.max(0, rect13W - 6 - 6);
        rect12Y = rect13Y + 6;
        rect12H = Math.max(0, rect13H - 6 - 6);
        packedRect12 = (long) rect12X << 48 | (long) rect12Y << 32 | rect12W << 16 | rect12H;

        rect3X = rect7X + 0;
        rect3W = Math.max(0, rect7W - 0 - 0);
        rect3Y = rect7Y + 83;
        rect3H = Math.max(0, rect7H - 83 - 28);

        rect9X = rect3X + 10;
        rect9W = Math.max(0, rect3W - 10 - 10);
        rect9Y = rect3Y + 39;
        rect9H = Math.max(0, rect3H - 39 - 9);
        packedRect9 = (long) rect9X << 48 | (long) rect9Y << 32 | rect9W << 16 | rect9H;

        // Same ratio scheme over rect3: (176 - 9) * 84 / 167 = 84 by default, so rect11 and rect14
        // share x = 84, one on rect3's top edge (y 83) and one on its bottom (83 + 97 - 6 = 174).
        int rect11Offset = (rect3W - 9) * 84 / 167;
        rect11X = rect3X + rect11Offset;
        rect11W = 9;
        rect11Y = rect3Y + 0;
        rect11H = 6;
        packedRect11 = (long) rect11X << 48 | (long) rect11Y << 32 | rect11W << 16 | rect11H;

        int rect14Offset = (rect3W - 9) * 84 / 167;
        rect14X = rect3X + rect14Offset;
        rect14W = 9;
        rect14Y = rect3Y + rect3H - 0 - 6;
        rect14H = 6;
        packedRect14 = (long) rect14X << 48 | (long) rect14Y << 32 | rect14W << 16 | rect14H;

        rect16X = rect3X + 5;
        rect16W = Math.max(0, rect3W - 5 - 5);
        rect16Y = rect3Y + 11;
        rect16H = 28;
        packedRect16 = (long) rect16X << 48 | (long) rect16Y << 32 | rect16W << 16 | rect16H;

        // mid is rect3 inset 5 at the sides, 11 at the top and 9 at the bottom: 166 by 77 at y 94
        // by default; rect4 is an 11-pixel strip along its top.
        midX = rect3X + 5;
        midW = Math.max(0, rect3W - 5 - 5);
        midY = rect3Y + 11;
        midH = Math.max(0, rect3H - 11 - 9);

        rect4X = midX + 0;
        rect4W = Math.max(0, midW - 0 - 0);
        rect4Y = midY + 0;
        rect4H = 11;
        packedRect4 = (long) rect4X << 48 | (long) rect4Y << 32 | rect4W << 16 | rect4H;

        rect17X = rect7X + 0;
        rect17W = Math.max(0, rect7W - 0 - 0);
        rect17Y = rect7Y + rect7H - 0 - 19;
        rect17H = 19;

        rect19X = rect17X + 5;
        rect19W = Math.max(0, rect17W - 5 - 5);
        // Vertical ratio: the 8 spare pixels of rect17 (19 - 11) times 3/8 give 3, so rect19Y =
        // 189 + 3 = 192 by default.
        int rect19Offset = (rect17H - 11) * 3 / 8;
        rect19Y = rect17Y + rect19Offset;
        rect19H = 11;
        packedRect19 = (long) rect19X << 48 | (long) rect19Y << 32 | rect19W << 16 | rect19H;

        // rect22 repeats rect7's full-screen bounds as a second root; rect15 and rect26 are
        // 19-pixel squares inset 4 from its top-left and top-right corners (x 4 and 176 - 4 - 19 =
        // 153), and rect24 and rect23 are 49 by 12 boxes at y 22 mirrored the same way (x 4 and
        // 123).
        rect22X = rect7X + 0;
        rect22W = Math.max(0, rect7W - 0 - 0);
        rect22Y = rect7Y + 0;
        rect22H = Math.max(0, rect7H - 0 - 0);
        packedRect22 = (long) rect22X << 48 | (long) rect22Y << 32 | rect22W << 16 | rect22H;

        rect15X = rect22X + 4;
        rect15W = 19;
        rect15Y = rect22Y + 4;
        rect15H = 19;
        packedRect15 = (long) rect15X << 48 | (long) rect15Y << 32 | rect15W << 16 | rect15H;

        rect23X = rect22X + rect22W - 4 - 49;
        rect23W = 49;
        rect23Y = rect22Y + 22;
        rect23H = 12;
        packedRect23 = (long) rect23X << 48 | (long) rect23Y << 32 | rect23W << 16 | rect23H;

        // (176 - 98) * 39 / 78 = 39, so the 98-wide rect25 starts at x 39 on rect22's top edge by
        // default.
        int rect25Offset = (rect22W - 98) * 39 / 78;
        rect25X = rect22X + rect25Offset;
        rect25W = 98;
        rect25Y = rect22Y + 0;
        rect25H = 12;
        packedRect25 = (long) rect25X << 48 | (long) rect25Y << 32 | rect25W << 16 | rect25H;

        rect26X = rect22X + rect22W - 4 - 19;
        rect26W = 19;
        rect26Y = rect22Y + 4;
        rect26H = 19;
        packedRect26 = (long) rect26X << 48 | (long) rect26Y << 32 | rect26W << 16 | rect26H;

        rect24X = rect22X + 4;
        rect24W = 49;
        rect24Y = rect22Y + 22;
        rect24H = 12;
        packedRect24 = (long) rect24X << 48 | (long) rect24Y << 32 | rect24W << 16 | rect24H;

        // With rect7 as parent, (176 - 118) * 29 / 58 = 29 places the 118 by 59 box at x 29, y 23.
        int rect27Offset = (rect7W - 118) * 29 / 58;
        rect27X = rect7X + rect27Offset;
        rect27W = 118;
        rect27Y = rect7Y + 23;
        rect27H = 59;
        packedRect27 = (long) rect27X << 48 | (long) rect27Y << 32 | rect27W << 16 | rect27H;
    }
}
