package GamePackage;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas glowny: wyswietla menu startowe.
 */
class MenuCanvas extends Canvas {
    private Image img;  // obrazek tla
    /**
     * Command codes: 0 decoration, 1 autofire, 2 sound, 3 start, 4 credits, 5 exit, 6 and 7 game
     * speed label and value, 10 back, 31 continue, 32 new game, 678 loading.
     */
    private Vector items;   // elementy glownego menu
    /**
     * Set by the input handlers and read in paint.
     */
    private volatile boolean click;   // menu jest przelaczone
    private boolean firstRun;
    private boolean repeated;  // wybor kontynuacji/nowej gry zostal juz raz obsluzony (wyswietlono "Loading...")
    /**
     * Informuje, czy podmenu glownego menu jest otwarte (tu jest wykorzystywana tylko zmienna obslugi klawiatury)
     */
    private boolean subMenu;
    private final Main main;

    /**
     * Konstruktor; inicjuje wartosci parametrow aplikacji.
     * @param main Obiekt Main'a w celu wspolprzydzielenia zmiennych.
     */
    MenuCanvas (Main main) {
        this.main = main;
        this.click = false;
        this.firstRun = true;
        this.repeated = false;
        this.subMenu = false;
    }
    // zdefiniowanie onPaint
    protected void paint (Graphics g) {
        if (!this.main.canvasMenuLatch)  // canvas jest aktywny?
            return;  // nie, wyjscie z metody
        try {
			// Loaded and scaled once; dropped again when a game starts.
			if(this.img == null) {
				this.img = Image.createImage("/doods/ekran_start.png");
                this.img = ImageItem.scaleImage(this.img, this.getWidth(), this.getHeight(), true);
            }
			// pozbywam sie pustej tablicy?
			if(this.items!=null && this.items.isEmpty()) this.items = null;
			// zainicjowanie tablicy przyciskow, jezeli ta jeszcze nie istnieje
			if(this.items == null) {
				this.items = new Vector();
				Font f = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_LARGE);
				int col = Ttext.makecol(255,150,0);
				float cst, mn = 1f;
				if(this.getHeight() < 320) {
					cst = 1.3f;
					f = Font.getFont(f.getFace(),f.getStyle(),Font.SIZE_SMALL);
				}
				else cst = 1.7f;
				// Labels start at a column set so that the widest, "Autofire: OFF", ends 2 * RESX
				// from the right edge.
				final int xw = (int) (this.getWidth()-f.stringWidth("Autofire: OFF")-ImageItem.RESX*2);
				int odst = 0;
				// The title is drawn one letter at a time so each letter gets its own color. Green
				// is 236 - 18 * i, from 236 on the first letter to 20 on the thirteenth. odst adds
				// up letter widths, starting from a point centered on the whole title.
				for(int i=0;i<"RIVER FIGHTER".length();i++) {
					// rozmieszczenie tekstu w taki sposob, aby byl wysrodkowany
					final Ttext t = new Ttext(String.valueOf("RIVER FIGHTER".charAt(i)),
							this.getWidth()/2 - f.stringWidth("RIVER FIGHTER")/2 + odst,
							f.getHeight()/2,
							Ttext.makecol(255,"RIVER FIGHTER".length()*18+2-18*i,0),-1,0,f);
					odst += f.charWidth("RIVER FIGHTER".charAt(i));
                    t.command = 0;
					this.items.addElement(t);
				}
				mn += cst;
				Ttext t = new Ttext("AutoFire: " + (main.autoFire ? "on" : "Off"),
						    xw, (int)(0+f.getHeight()*mn), col, -1, 0, f);
                t.command = 1;
				this.items.addElement(t);
                mn += cst;
                t = new Ttext("Sound: " + (Audio.SHUT_UP ? "off" : "on"),
                                xw, (int) (0+f.getHeight()*mn), col, -1, 0, f);
                t.command = 2;
                this.items.addElement(t);
				mn += cst;
                t = new Ttext("Start", xw, (int)(0+f.getHeight()*mn), col, -1, 0, f);
                t.command = 3;
                this.items.addElement(t);
                mn += cst;
                t = new Ttext("Credits", xw, (int)(f.getHeight()*mn), col, -1, 0, f);
                t.command = 4;
                this.items.addElement(t);
				mn += cst;
                t = new Ttext("Exit", xw, (int)(f.getHeight()*mn), col, -1, 0, f);
                t.command = 5;
                this.items.addElement(t);
                mn += cst;
                t = new Ttext("Game speed: ", xw, (int)(f.getHeight()*mn), col, -1,
                        0, Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
                t.command = 6;
                this.items.addElement(t);
                // The speed value sits two thirds of a step below its label.
                mn += cst * 2f/3;
                t = new Ttext(String.valueOf(ImageItem.IL_KLATEK), xw, (int)(f.getHeight()*mn), col, -1,
                        0, Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
                t.command = 7;
                this.items.addElement(t);
			}
            // Choosing continue or new game replaces the menu with one "Loading..." text. The game
            // starts on a later paint, after this text has been drawn.
            if (this.click && (this.main.opt == 31 || this.main.opt == 32)) {
                this.items.removeAllElements();
				Font f = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_LARGE);
				int col = Ttext.makecol(255,150,0);
				if(this.getHeight() < 320)
					f = Font.getFont(f.getFace(),f.getStyle(),Font.SIZE_SMALL);
                Ttext t = new Ttext("Loading...", (int)(this.getWidth()/2.0-f.stringWidth("Loading...")/2.0),
                        (int)(this.getHeight()/2.0-f.getHeight()/2.0), col, -1, 0, f);
                t.command = 678;
                this.items.addElement(t);
            }
			// rysowanie obrazka tla
            g.drawImage(this.img, 0, 0, 0);
            // petla rysujaca przyciski
            for (int i = 0; i < this.items.size(); i++) {
                final Ttext text = (Ttext) this.items.elementAt(i);
                // okreslenie, czy przycisk ma zmienic nazwe (jego wykonanie przelaczy stan programu z on na off, badz odwrotnie)
                if (text.command == 1)
                    text.text = "AutoFire: " + (main.autoFire ? "on" : "off");
                else if (text.command == 2)
                    text.text = "Sound: " + (Audio.SHUT_UP ? "off" : "on");
				else if (text.command == 7)
					text.text = String.valueOf(ImageItem.IL_KLATEK);
                // jezeli dany przycisk jest aktywny
                if (this.main.opt == text.command || ((text.command == 6 || text.command == 7) &&
                        (this.main.opt == 6 || this.main.opt == 7)))
                {
                    g.setColor(Ttext.makecol(255,0,0));  // ustawienie na czerwono
                }
                else {
					// ustawienie na pomaranczowy
                    g.setColor(text.color);
                }
				g.setFont(text.font);
				// rysowanie danego przycisku (a wiec i rysowanie dalej napisu na przycisku)
                g.drawString(text.text, text.pozX, text.pozY, text.anchor);
            }
        }
        catch (IOException ex) {
            Logger.getInstance().error(ex);
        }
		// Confirms touch and star presses. On the first continue or new-game confirm, key() only
		// repaints, sets repeated and leaves click set. On the next paint, with "Loading..."
		// drawn, click is cleared and the second call starts the game. For any other option, click
		// is cleared after one call.
		if (this.click) {
			if(this.repeated) this.click = false;
            this.key(Canvas.KEY_STAR);  // imituj nacisniecie "*", aby naklikac jedna gre
            if(!this.repeated) this.click = false;
		}
	}
    /**
     * Reaguje na naciscniecie i przytrzymanie przycisku ekranu dotykowego.
     * Jezeli przycisk jest przyciskiem menu najwyzszego poziomu, to ustala go.
     * @param x pozycja X, w ktorej doszlo do przycisniecia ekranu.
     * @param y pozycja Y, w ktorej doszlo do przycisniecia ekranu.
     */
	protected void pointerPressed(int x, int y) {
        if (!this.main.canvasMenuLatch)  // canvas jest aktywny?
            return;  // nie, wyjscie z metody
        super.pointerPressed(x, y);
        // jezeli telefon obsluguje ekran dotykowy
        if(hasPointerEvents())
        {
			// wylaczenie mechanizmu powielania przycisku        
            this.click = false;
            // przejscie po wszystkich przyciskach
            for(int i=0;i<this.items.size();i++) {
                final Ttext t = (Ttext) this.items.elementAt(i);
                // jezeli pozycja wskaznika zawiera sie w przedziale danego przycisku
                if(x>t.pozX && x<t.endX && y>t.pozY && y<t.endY && t.command != 0) {
                    // Only command texts respond; if several contain the point, the last one in
                    // list order wins.
                    this.main.opt = t.command;   // ustalenie przycisku
					// menu zostalo przelaczone?
					this.click = true;
                }
            }
			// wywolanie procedury rysowania z aktualizowaniem wszystkich przyciskow 
			// (wymagane przy zmianie nazwy/wygladu przycisku i aktualnie ustawionego menu)
			this.repaint();
        }
    }
    /**
     * Reaguje na puszczenie dotknietego palcem ekranu.
     * @param x pozycja X, w ktorej doszlo do odrywania palca od ekranu.
     * @param y pozycja Y, w ktorej doszlo do odrywania palca od ekranu.
     */
	protected void pointerReleased(int x, int y) {
	}
    /**
     * Reaguje na naciskanie przycisku telefonu.
     * @param keyCode Kod przycisku przekazywany do metody Canvas#getGameAction.
     */
    protected void keyPressed (int keyCode) {
        if (!this.main.canvasMenuLatch)  // canvas jest aktywny?
            return;  // nie, wyjscie z metody
        super.keyPressed(keyCode);
        if(keyCode != Canvas.KEY_STAR) this.key(keyCode); // obsluga menu ("*" potwierdza w paint(), jak dotkniecie)
        // jesli nie zostal nacisniety przycisk potwierdzenia (strzalkami zmienia sie tylko ustawiane menu)
        if(keyCode != 8 && keyCode != Canvas.KEY_STAR)
			this.click = false;
        else this.click = true;  // informowanie klasy o zmianie wygladu menu
		this.repaint();
    }
    // obsluga przytrzymania klawisza
    protected void keyRepeated (int keyCode) {
        super.keyRepeated(keyCode);
        if (!this.main.canvasMenuLatch)  // canvas jest aktywny?
            return; // nie, wyjscie z metody
        // A held key repeats the whole handler, so holding FIRE on game speed keeps stepping it.
        this.key(keyCode);
		this.repaint();
    }
    /**
     * Procedura obslugi klawiatury dla glownego menu.
     * Wykorzystywana przez keyPressed() oraz keyRepeated()
     * @param keyCode Kod przycisku przekazywany do metody Canvas#getGameAction.
     * @see MenuCanvas#keyPressed(int) MenuCanvas.keyPressed()
     * @see MenuCanvas#keyRepeated(int) MenuCanvas.keyRepeated
     */
    private void key (int keyCode) {
        final int key = this.getGameAction(keyCode);
		// obsluga menu
        // jezeli po raz pierwszy wybrano kontynuacje/nowa gre, najpierw odrysowywany jest ekran ladowania
        if(!this.repeated && (this.main.opt == 31 || this.main.opt == 32) && this.click) {
			this.repaint();
            this.click = true;
            this.repeated = true;
            return;
        }
        // jezeli podmenu jest otwarte
		if(this.subMenu) {
			// jezeli ustawiono strzalka w gore badz klawisz 2
			if(key == Canvas.UP || keyCode == '2') {
				// przejscie z "Start new game" (32) na "Continue" (31)
				if(this.main.opt == 32) this.main.opt = 31;
				// z "Back" (10) na "Start new game" (32)
				else if (this.main.opt == 10) this.main.opt = 32;
			}
			// jezeli ustawiono strzalka w dol badz klawisz 8
			if(key == Canvas.DOWN || keyCode == '8') {
				// przejscie z "Continue" (31) na "Start new game" (32)
				if(this.main.opt == 31) this.main.opt = 32;
				// z "Start new game" (32) na "Back" (10)
				else if (this.main.opt == 32) this.main.opt = 10;
			}
		}
		else {
			// jezeli ustawiono strzalka w gore badz klawisz 2 (redukowany jest numer opcji)
			if((key == Canvas.UP || keyCode == '2') && this.main.opt != 10)
				// jezeli numer menu opcji po przytrzymaniu wyjdzie poza jedynke, to zostaje ustawione na nia
				if(--this.main.opt<1) this.main.opt=1;
			// jezeli ustawiono strzalka w dol badz klawisz 8 (inkrementowany jest numer opcji)
			if((key == Canvas.DOWN || keyCode == '8') && this.main.opt != 10)
				// jezeli numer menu opcji po przytrzymaniu wyjdzie poza szostke, to zostaje ustawiony na nia
				if(++this.main.opt>6) this.main.opt=6;
		}
		// jezeli potwierdzono wybor (fire, "*", lewy soft klawisz lub prawy soft klawisz przy opcji Back)
        if(key == Canvas.FIRE || keyCode == Canvas.KEY_STAR || (keyCode == -6 && this.main.opt == 10)
				|| keyCode == -7) {
            // jezeli przelaczono opcje aktywowania autofire
            if(this.main.opt == 1)
                this.main.autoFire = !this.main.autoFire;
            // jezeli przelaczono opcje dzwiekow
            else if(this.main.opt == 2)
                Audio.SHUT_UP = !Audio.SHUT_UP;
			// jezeli aktywowano opcje START
			else if(this.main.opt == 3) {
				// sprawdzenie, czy zapis istnieje
				if(!RecordApi.haveRecordStore(Main.RECORD_NAME)) {
					// uruchamianie
					this.main.canvasMenuLatch = false;
					this.main.btIsServer = true;
					this.img = null;
					this.items.removeAllElements();
					// zwolnienie zasobow menu
					this.main.freeCanvasMenu();
					this.main.initGame();
					return;
				}
				this.subMenu = true;  // otwarcie podmenu
				this.items.removeAllElements();
				Font f = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_LARGE);
				int col = Ttext.makecol(255,150,0);
				float cst, mn = 1f;
				if(this.getHeight() < 320) {
					cst = 1.3f;
					f = Font.getFont(f.getFace(),f.getStyle(),Font.SIZE_SMALL);
				}
				else cst = 1.7f;
                final int xw = (int) (this.getWidth()-f.stringWidth("Start new game")-ImageItem.RESX*2);
				int odst = 0;
				for(int i=0;i<"RIVER FIGHTER".length();i++) {
					// rozmieszczenie tekstu w taki sposob, aby byl wysrodkowany
					final Ttext t = new Ttext(String.valueOf("RIVER FIGHTER".charAt(i)),
							this.getWidth()/2 - f.stringWidth("RIVER FIGHTER")/2 + odst,
							f.getHeight()/2,
							Ttext.makecol(255,"RIVER FIGHTER".length()*18+2-18*i,0),-1,0,f);
					odst += f.charWidth("RIVER FIGHTER".charAt(i));
                    t.command = 0;
					this.items.addElement(t);
				}
				mn += cst;
                Ttext t = new Ttext("Continue", xw, (int)(0+f.getHeight()*mn), col, -1, 0, f);
                t.command = 31;
                this.items.addElement(t);
                mn += cst;
                t = new Ttext("Start new game", xw, (int)(0+f.getHeight()*mn), col, -1, 0, f);
                t.command = 32;
                this.items.addElement(t);
				mn += cst;
                t = new Ttext("Back", xw, (int)(0+f.getHeight()*mn),col,-1,0,f);
                t.command = 10;
                this.items.addElement(t);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ex) {
                    Logger.getInstance().error(ex);
                }
                // The submenu opens with Continue selected.
                this.main.opt = 31;
            }
            // jezeli aktywowano opcje CREDITs
            else if(this.main.opt == 4) {
                this.items.removeAllElements();
				Font f = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL);
				int col = Ttext.makecol(255,150,0);
				float cst, mn = 1f;
				if(this.getHeight() < 320) {
					cst = 1.2f;
				}
				else cst = 1.5f;
                mn += cst;
                Ttext t = new Ttext("RIVER FIGHTER", f.charWidth('A'), (int)(0+f.getHeight()*mn),
                        col, -1, 0, f);
                mn += cst;
                t.command = 0;
                this.items.addElement(t);
                t = new Ttext("version 1.1.7", f.charWidth('A'), (int)(0+f.getHeight()*mn),
                        col, -1, 0, f);
                t.command = 0;
                this.items.addElement(t);
                mn += cst;
                t = new Ttext("Developed by: ", f.charWidth('A'), (int)(0+f.getHeight()*mn),
                        col, -1, 0, f);
                t.command = 0;
                this.items.addElement(t);
				mn += cst;
                t = new Ttext("(C)2011 Marek Nowicki", f.charWidth('A'), (int)(0+f.getHeight()*mn),
                        col, -1, 0, f);
                t.command = 0;
                this.items.addElement(t);
                mn += cst;
                t = new Ttext("author@studio.example", f.charWidth('A'), (int)(0+f.getHeight()*mn),
                        col, -1, 0, f);
                t.command = 0;
                this.items.addElement(t);
                t = new Ttext("Back", (int)ImageItem.RESX*2, (int)(this.getHeight()-f.getHeight()-
                        ImageItem.RESY*2),col,-1,0,
						Font.getFont(f.getFace(),f.getStyle(),this.getHeight()<320?Font.SIZE_MEDIUM:Font.SIZE_LARGE));
                t.command = 10;
                this.items.addElement(t);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ex) {
                    Logger.getInstance().error(ex);
                }
                // Credits open with Back selected, and the arrow keys are ignored while it is.
                this.main.opt = 10;
            }
            // jezeli wybrano opcje exit
            else if(this.main.opt == 5) {
                this.main.notifyDestroyed();
            }
			// jezeli naciskano opcje predkosci gry
			else if(this.main.opt == 6 || this.main.opt == 7) {
				// Game speed cycles through 15..28: past 28 it wraps to 15.
				if(++ImageItem.IL_KLATEK>28) ImageItem.IL_KLATEK = 15;
			}
			// jezeli wybrano opcje Back
			else if(this.main.opt == 10) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException ex) {
					Logger.getInstance().error(ex);
				}
				// ustawienie, ze podmenu juz nie bedzie
				this.subMenu = false;
				// Emptying items makes paint rebuild the main menu, with Start selected.
				this.items.removeAllElements();
				this.main.opt = 3;
			}
            else if(this.main.opt == 31) {  // load
				this.subMenu = false;
				// load chooses between restoring the save and starting fresh; both paths set
				// btIsServer.
				this.main.load = true;
				this.main.canvasMenuLatch = false;
				this.main.btIsServer = true;
				this.img = null;
				this.items.removeAllElements();
				this.main.freeCanvasMenu();
				this.main.initGame();
                return;
            }
            else if(this.main.opt == 32) {  // start
				this.subMenu = false;
				this.main.load = false;
				this.main.canvasMenuLatch = false;
				this.main.btIsServer = true;
				this.img = null;
				this.items.removeAllElements();
				this.main.freeCanvasMenu();
				this.main.initGame();
                return;
            }
        }
		this.repaint();
    }
}
