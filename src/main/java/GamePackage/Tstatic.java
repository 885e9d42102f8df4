/*
 * HUD icons: each instance is one bomb or life marker whose screen position is fixed at
 * construction from its slot index. The two sprites are loaded once and shared by all instances,
 * and gogogo always returns false, so an icon never expires on its own.
 */
package GamePackage;

import javax.microedition.lcdui.Image;

public class Tstatic extends ObjectStoreFather {

    public static final int LIFE_PERMANENT = -1;
    private static ImageItem[] imageIt;
    private int nrObr;
    private float pozX, pozY;
    public int nr; //z ktoreg jest addon na ekranie
    public boolean bombAd; //czy to ikona bomby


    public Tstatic(int il, boolean bombAd) {
        this.bombAd = bombAd;
        nr = il;
        if (imageIt == null) {
            initialize();
        }
        if (bombAd) {
            nrObr = 0;
            // Bomb icons run rightwards along the bottom, each step being the icon width plus
            // 3*RESX; slot il sits il+1 steps from the left edge.
            pozX = (3 * ImageItem.RESX + imageIt[nrObr].getImage(0, 0).getWidth()) * (il + 1);
            pozY = ImageItem.ACTUAL_Y - 6 * ImageItem.RESY - imageIt[nrObr].getImage(0, 0).getHeight();
        } else {
            nrObr = 1;
            // Life icons mirror that from the right edge, 3*RESX in from it, along the top at
            // 6*RESY down.
            pozX = ImageItem.ACTUAL_X - 3 * ImageItem.RESX - ((3 * ImageItem.RESX + imageIt[nrObr].getImage(0, 0).getWidth()) * (il + 1));
            pozY = 0 + 6 * ImageItem.RESY;
        }
    }

    private void initialize() {
        String s[] = new String[2];
        s[0] = "/static/bombaddon";
        s[1] = "/static/lifeaddon";
        imageIt = new ImageItem[s.length];
        for (int i = 0; i < s.length; ++i)
        {
            imageIt[i] = new ImageItem(s[i], 1);
        }
    }

    public Image getImage() {
        return imageIt[nrObr].getImage(0, 0);
    }

    public boolean gogogo() {
        return false;
    }

    public Coords getCoords() {
        return new Coords(pozX, pozY, getImage(), new BTCoords(0,0,BTCoords.Tstatic));
    }
}
