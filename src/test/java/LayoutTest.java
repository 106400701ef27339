/*
 * Checks a sample of Layout's rectangle coordinates against fixed numbers, and checks that every
 * packedRectN long decodes, with the same bit layout Main uses, to the matching rectN X, Y, W and
 * H fields.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

public class LayoutTest {
    @Test
    public void rectanglesAtTheDefaultScreen() {
        assertEquals(151, Layout.rect5H);
        assertEquals(162, Layout.rect10X);
        assertEquals(82, Layout.rect20Y);
        assertEquals(164, Layout.rect20W);
        assertEquals(80, Layout.rect1X - Layout.rect13X);
        assertEquals(84, Layout.rect11X - Layout.rect3X);
        assertEquals(3, Layout.rect19Y - Layout.rect17Y);
        assertEquals(39, Layout.rect25X);
        assertEquals(29, Layout.rect27X);
        assertEquals(123, Layout.rect23X);
    }

    @Test
    public void packedFormsAgreeWithTheFields() throws Exception {
        // Field names are looked up by reflection. A number with no packedRectN field is skipped.
        for (int n = 1; n <= 27; n++) {
            Field packed;

            try {
                packed = Layout.class.getField("packedRect" + n);
            } catch (NoSuchFieldException e) {
                continue;
            }

            long rect = packed.getLong(null);
            // x occupies the top 16 bits, so a shift alone extracts it.
            assertEquals(Layout.class.getField("rect" + n + "X").getInt(null), (int) (rect >>> 48));
            assertEquals(Layout.class.getField("rect" + n + "Y").getInt(null), (int) (rect >>> 32 & 0xFFFF));
            assertEquals(Layout.class.getField("rect" + n + "W").getInt(null), Main.rectWidth(rect));
            assertEquals(Layout.class.getField("rect" + n + "H").getInt(null), Main.rectHeight(rect));
        }
    }
}
