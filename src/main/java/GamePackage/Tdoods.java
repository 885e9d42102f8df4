package GamePackage;

import javax.microedition.lcdui.Image;

/**
 * Obiekt przechowuje informacje niezbedne do wyrysowania obrazka oraz jego przesuniecia
 * w ramach magazynu z danymi obrazkow {@link GamePackage.ImageItem ImageItem}.
 */
public final class Tdoods extends ObjectStoreFather {

    public float pozX,  // pozycja X obrazka
                 pozY;  // pozycja Y
    private Image img;
    /**
     * Indeks danego obrazka we wspoldzielonej tablicy obrazkow
     */
    public int index;
    public int trans;  // transformacja obrazka
    public int speed;
    private static final int TLO_SPEED = 1;
    protected static final int TLO = 0;
    /**
     * Obrazek chmur
     */
    public static final int CHMURY = 0;
    /**
     * Obrazek wysp
     */
    public static final int WYSPY = 13;
    private static ImageItem[] imageIt;

    /**
     * Konstruktor; wczytuje wspoldzielone obrazki (jezeli nie zostaly jeszcze wczytane).
     * @param names Nazwy obrazkow.
     */
    public Tdoods(String[] names) {
        this.index = 0;
        this.speed = 1;
        this.pozX = 0;
        this.trans = 0;
        // Only the first call of this constructor loads the shared images; names passed later are
        // ignored. The other constructors need this array loaded and their index below its length.
        if(Tdoods.imageIt == null) {
            Tdoods.imageIt = new ImageItem[names.length];
            for(int i=0;i<Tdoods.imageIt.length;i++) {
                Tdoods.imageIt[i] = new ImageItem(names[i], 1);
            }
        }
        this.pozY = 0;
        this.setImage();
    }

    /**
     * Konstruktor; ustawia obrazek i jego pozycje poczatkowa nad ekranem.
     * @param poz Pozycja pozioma (numer kolumny), z ktorej wyliczana jest wspolrzedna X.
     * @param nrObr Indeks obrazka.
     * @param speedWiekszy <code>true</code> Jezeli szybkosc przesuwania obrazka ma byc powiekszona.
     */
    public Tdoods(int poz, int nrObr, boolean speedWiekszy) {
        this.index = nrObr;
        // Only indexes above 13 get a random transform from 0 to 6; index 13 itself takes the
        // cloud branch.
        if(nrObr>Tdoods.WYSPY) {  // sa to wyspy?
            this.trans = MyRandom.rand(7);
            this.speed = 1;
        }
        else {  // to chmury
            this.trans = 0;
            this.speed = 1;
        }
        // Below 50000 free bytes the transform is reset before setImage, so the image is built
        // without transformation.
        if (Runtime.getRuntime().freeMemory() < 50000) {
            this.trans = 0; // przy malej ilosci pamieci bez transformacji
        }
        this.setImage();
        // Adds 2 or 4, giving speed 3 or 5.
        if(speedWiekszy)
            this.speed += (MyRandom.rand(2)+1)*2;
        // For example, poz 1 gives an offset of 5*RESX and poz 3 gives 45*RESX, measured from the
        // right edge minus the image width.
        this.pozX = ImageItem.ACTUAL_X-
                (5+(20*(poz-1)))*ImageItem.RESX-this.getImage().getWidth();
        // The object starts above the top edge. If that is more than a screen height up, it starts
        // half a screen up instead.
        this.pozY = -this.getImage().getHeight()-2*ImageItem.RESY;
        if(this.pozY < -(ImageItem.ACTUAL_Y))
            this.pozY = -ImageItem.ACTUAL_Y/2;
        // An X outside -ACTUAL_X..ACTUAL_X is reset to mid-screen.
        if(this.pozX < -ImageItem.ACTUAL_X || this.pozX > ImageItem.ACTUAL_X)
            this.pozX = ImageItem.ACTUAL_X/2;
    }
    /**
     * Konstruktor odtwarzajacy obiekt z podanej pozycji, indeksu obrazka i transformacji.
     */
    public Tdoods(float pozX, float pozY, short nrObr, int trans) {
        // speed is not set here and stays 0, so gogogo moves this object by the 1 pixel minimum.
        this.pozX = pozX;
        this.pozY = pozY;
        this.index = nrObr;
        this.trans = trans;
        this.setImage();
    }
    public Coords getCoords() {
        return new Coords(this.pozX,this.pozY,this.getImage(), new BTCoords(this.index,this.trans,BTCoords.Tdoods));
    }
    /**
     * Pobiera aktualna klatke animacji obiektu
     * @return Aktualny obrazek obiektu.
     */
    public Image getImage() {
        return this.img;
    }
    private void setImage() {
        this.img = Tdoods.imageIt[this.index].getImage(0, this.trans);
    }
    public int getWidth() {
        return Tdoods.imageIt[this.index].getX(0);
    }
    public int getHeight() {
        return Tdoods.imageIt[this.index].getY(0);
    }
    public int getPozY() {
        return (int) this.pozY;
    }
    public int getPozX() {
        return (int) this.pozX;
    }
    public boolean gogogo() {
        // For example, speed 1 with RESY 1 gives 0.5, which truncates to 0, so the step of 1 is
        // used instead.
        final float step = this.speed/2f*ImageItem.RESY;
        this.pozY += (int) step>0?(int)step:1;
        // Past the bottom edge plus 2*RESY the image is dropped and getImage returns null from
        // then on.
        if(this.pozY > ImageItem.ACTUAL_Y+ImageItem.RESY*2) {
            this.img = null;
            return true;
        }
        else return false;
    }
}
