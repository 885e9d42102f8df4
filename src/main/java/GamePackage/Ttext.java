/*
 * On-screen text items with a colour, a font, a position and a lifetime in frames. The full
 * constructor converts a few anchor combinations into a top-left position and records the
 * bottom-right corner in endX/endY. gogogo counts frames and reports when the text has expired.
 */
package GamePackage;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Ttext {
    public static final int LIFE_PERMANENT = -1;
    public String text;
    public int pozX, pozY, endX, endY;
    private int counter = 0;
    private int longLife;
    public int color;
    public Font font;
    public int anchor;
    public int command;

    public Ttext(String s, int pozX, int pozY, int col, int lifeLong, int anchor, Font font) {
        // Chains to the four-argument constructor for the text and default font, then overrides
        // the lifetime and font.
        this(s, pozX, pozY, col);
        longLife = lifeLong;
        counter = 0;
        if (font != null)
            this.font = font;
        else
            font = this.font;
        // przeliczenie pozycji na zakotwiczenie lewy górny róg
        if (anchor == (Graphics.HCENTER | Graphics.BASELINE)) {
            // For example, a 40-pixel-wide string anchored at x=100 starts at x=80, and y is
            // raised by the baseline offset to become a top coordinate. Anchors not listed keep
            // their coordinates unchanged.
            this.pozX -= font.stringWidth(s) / 2;
            this.pozY -= font.getBaselinePosition();
        } else if (anchor == (Graphics.BOTTOM | Graphics.LEFT)) {
            this.pozY -= font.getHeight();
        } else if (anchor == (Graphics.BOTTOM | Graphics.RIGHT)) {
            this.pozX -= font.stringWidth(s);
            this.pozY -= font.getHeight();
        }
        // The position is now top-left, so the stored anchor is cleared.
        this.anchor = 0;
        endX = this.pozX + font.stringWidth(s);
        endY = this.pozY + font.getHeight();
    }

    public Ttext(String s, int pozX, int pozY, int longLife, int colour) {
        this.pozY = pozY;
        this.longLife = longLife;
        text = s;
        color = colour;
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // This constructor centres the text horizontally on pozX.
        this.pozX = pozX - font.stringWidth(s) / 2;
    }

    public Ttext(String s, int pozX, int pozY, int color) {
        this.pozY = pozY;
        longLife = LIFE_PERMANENT;
        text = s;
        this.color = color;
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.pozX = pozX;
    }

    public static int makecol(int R, int G, int B) {
        // Packs the colour as 0xRRGGBB; for example, (255,128,0) gives 0xFF8000.
        return ((R & 0xff) << 16) | ((G & 0xff) << 8) | ((B & 0xff));
    }

    public boolean gogogo() {
        ++counter;
        // With longLife 3, the first three calls return false and the fourth returns true;
        // negative lifetimes such as LIFE_PERMANENT never expire.
        if (counter > longLife && longLife >= 0) {
            return true;
        }
        return false;
    }
}
