package GamePackage;

import javax.microedition.lcdui.Image;

/**
 * Obiekt przechowuje dane potrzebne do rysowania wybuchu.
 */
public class Tboom extends ObjectStoreFather {

    private static final float BOOM_SPEED = 0.07f;
    private float power;
    private int[] pozX, pozY;
    private static ImageItem[] imageIt; //jest wspoldzielona

    /**
     * Konstruktor; powoduje automatyczne {@link GamePackage.Tboom#initialize() inicjalizowanie} magazynu obiektow i atrybutow
     * wybuchu.
     * @param pozX Pozycje X.
     * @param pozY Pozycje Y.
     * @param power Poczatkowa sila wybuchu.
     */
    public Tboom(int[] pozX, int[] pozY, float power) {
        // The two images are shared by all explosions and are loaded only by the first constructor
        // call.
        if(Tboom.imageIt == null)
            this.initialize();
        this.pozX = pozX;
        this.pozY = pozY;
        this.power = power;
    }

    /**
     * Zwieksza sile wybuchu.
     * @return <code>false</code> Jezeli sila wybuchu ustalona w zmiennej power nie jest wieksza od 0,7,
     * <code>true</code> Jezeli sila wybuchu ustalona w zmiennej power jest wieksza niz 0,7.
     */
    public boolean gogogo() {
        boolean ret = false;
        // The test uses power before this call's increase, so true comes one call after power
        // passes 0.7.
        if(this.power>0.7) ret = true;
        this.power += Tboom.BOOM_SPEED;
        return ret;
    }

    /**
     * Ustala obrazek wybuchu (z magazynu obiektow) z wymaganymi atrybutami.
     * @return Obrazek do wyrysowania.
     */
    public Image getImage(){
        // Each call picks image 0 or 1 and a second argument from 0 to 7 at random, so consecutive
        // frames differ.
        return Tboom.imageIt[MyRandom.rand(2)].getImageScaled(0, MyRandom.rand(8), this.power);
    }

    private void initialize() {
        Tboom.imageIt = new ImageItem[2];
        Tboom.imageIt[0] = new ImageItem("/boom", 1);
        Tboom.imageIt[1] = new ImageItem("/boom1", 1);
    }

    public int[] getPozX() {
        return this.pozX;
    }

    public int[] getPozY() {
        return this.pozY;
    }
}
