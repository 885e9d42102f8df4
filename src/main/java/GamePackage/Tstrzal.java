/*
 * Player projectiles: either a fast plain bullet or a slower, stronger rocket, both flying
 * straight up. The owner constructor offsets the spawn point by type and loads the two shared
 * sprites on first use. The other constructor rebuilds a projectile from the BTCoords values that
 * getCoords produces, where 1 marks a rocket. Each frame gogogo moves the projectile up and
 * returns true once it has left the top of the screen.
 */
package GamePackage;

import javax.microedition.lcdui.Image;

public class Tstrzal extends ObjectStoreFather {

    public final int damage;
    public final int rakietaDamage;
    public final float speed;
    public final float rakietaSpeed;
    private static ImageItem rakieta;
    private static ImageItem strzal;
    public float pozX, pozY;
    public boolean czyRakieta;
    public int owner;


    /**
     * owner is not set here, so a rebuilt projectile reports owner 0.
     */
    public Tstrzal(float pozX, float pozY, short nrObr, int trans) {
        this.damage = 29;
        this.rakietaDamage = 43;
        this.pozX = pozX;
        this.pozY = pozY;
        // Matches getCoords, which encodes a rocket as 1 and a bullet as 0.
        czyRakieta = (nrObr == 1);
        speed = 8 * ImageItem.RESY;
        rakietaSpeed = 5 * ImageItem.RESY;
    }

//new strzal
    public Tstrzal(float pozX, float pozY, boolean czyRakieta, int owner)
    {
        this.damage = 29;
        this.rakietaDamage = 43;
        this.owner = owner;
        if (strzal == null)
        {
            strzal = new ImageItem("/strzal", 1);
        }
        if (rakieta == null)
        {
            rakieta = new ImageItem("/rakieta", 1);
        }
        speed = 8 * ImageItem.RESY;
        rakietaSpeed = 5 * ImageItem.RESY;
        this.czyRakieta = czyRakieta;
        if (!czyRakieta)
        {
            // A bullet is shifted down by its own height from the given point; a rocket is centred
            // on x and placed fully above y.
            this.pozY = pozY + strzal.getY(0);
            this.pozX = pozX;
        }
        else
        {
            this.pozX = pozX - rakieta.getX(0) / 2;
            this.pozY = pozY - rakieta.getY(0);
        }
    }

    public Coords getCoords() {
        return new Coords(pozX, pozY, getImage(), new BTCoords(czyRakieta ? 1 : 0, 0, BTCoords.Tstrzal));
    }

    public int getPozX() {
        return (int) pozX;
    }

    public int getPozY() {
        return (int) pozY;
    }

    public boolean gogogo() {
        // pocisk wyleciał poza górną krawędź ekranu
        if (pozY < -getImage().getHeight() - ImageItem.RESY * 2) {
            return true;
        }
        if (czyRakieta) {
            pozY -= rakietaSpeed;
        } else {
            pozY -= speed;
        }
        return false;
    }

    public Image getImage() {
        if (czyRakieta)
        {
            return rakieta.getImage(0, 0);
        }
        else
        {
            return strzal.getImage(0, 0);
        }
    }

    public int getDamage() {
        if (czyRakieta) {
            return rakietaDamage;
        } else {
            return damage;
        }
    }
}
