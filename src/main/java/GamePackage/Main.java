/*
 * Runs a scrolling air-combat game as a MIDlet. The constructor builds the game canvas and record
 * store, then startApp calls start to show the menu canvas. initGame builds a fresh ObjectStore
 * and player plane, restores or deletes the saved progress, and schedules a fixed-rate TimerTask.
 * Each tick of that task reads the shared _keyCode flags to move the plane, steps the map script,
 * and runs the waits, the continue countdown, game over and the change to the next level, then
 * repaints. pauseApp and startApp toggle hardHide, which freezes that tick without cancelling the
 * timer.
 */
package GamePackage;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Main
    extends MIDlet {
      /**
       * A continue is only allowed while the player's points minus this value stay non-negative,
       * or while a free continue remains.
       */
      private final int CONTINUE_COST=20000;
      /**
       * Shown at the bottom right as the exit label; the level-clear cleanup keeps any text equal
       * to this exact string, so both uses must match.
       */
      private final String exitString="Exit ";
      private final String GAMENAME="RIVER FIGHTER";
      boolean menu;
      Timer timer;
      Canvas canvas;
      private Canvas canvasMenu;
      boolean canvasMenuLatch;
      final int _LEFT=0;
      final int _RIGHT=1;
      final int _UP=2;
      final int _DOWN=3;
      final int _FIRE=4;
      final int _BOMB=5;
      final int _U1=6;
      final int _U7=7;
      final int _U3=8;
      final int _U9=9;

      /**
       * Indexed by the _LEFT.._U9 constants, which is why it has ten slots; each diagonal flag is
       * expanded into two direction flags before movement is applied.
       */
      boolean[] _keyCode;
      private boolean[] _keyCode1;

      Tsamolot samolot;
      ObjectStore obj;
      int player; //gracz o indeksie 0 lub 1
      int opt; //maksymalny numer polecenia w menu

      //tolerancja na dotyk
      static int TOUCH_XSTABL=5,
                TOUCH_YSTABL=5;
      /**
       * Tick counter: compared against waits to pace the map script, then reused to time game over
       * and the black screen between levels.
       */
      int counter;
      /**
       * Ticks until the next map script step; any value at or below -999 means the script has
       * ended and enemy or level-exit handling takes over.
       */
      int waits;
      //parametry dotyku
      boolean fromTouch; //okresla czy funkcja keyPressInterpreter
                         // jest wywolywana przez keyPressed czy przez pointerPressed
      int touchX,touchY;
      /**
       * When set, the plane fires on every mechanics tick, except while the instruction screen is
       * up.
       */
      boolean autoFire;
      boolean btIsServer;
      private boolean btSend;
      private boolean connected; //czy wykryto klienta
      private boolean pconnected; //czy polaczono
      private Main self;
      boolean mapInited;
      /**
       * Incremented just before loadMap, so 0 means no map has been loaded yet; maps above 3
       * trigger the end animation.
       */
      int mapnr;
      int tloSpeed;
      boolean blackScreen, gameOver, contin;
      /**
       * freeContin starts at 3 in start and is saved and restored; continCounter is the countdown
       * shown while a continue is offered, and continGlobalCnt counts the ticks between its
       * decrements.
       */
      int freeContin, continCounter, continGlobalCnt;

      //zapis stanu gry
      static final String RECORD_NAME="SEJVY";
      RecordApi rec;

      boolean load,endAnimation,instruction,w8;
      int w8Counter;
      boolean hide,painted;

      private TimerTask timerTask;
      boolean hardHide;
      private boolean paused;

      public Main() {
         connected=pconnected=false;
         mapInited=false; mapnr=0;
         tloSpeed=1;
         gameOver=contin=false;
         continGlobalCnt=0;
         load=endAnimation=false;
         w8=false;
         w8Counter=0;
         hide=painted=false;
         hardHide=paused=false;

         _keyCode=new boolean[10];
         // Full screen mode is set before the canvas size is read, so ImageItem gets the
         // full-screen dimensions; the touch tolerances are scaled only after that call.
         rec=new RecordApi(RECORD_NAME);
         canvas=new GameCanvas(this);
         canvas.setFullScreenMode(true);
         ImageItem.initActualDim(canvas.getWidth(),canvas.getHeight());
         TOUCH_XSTABL*=ImageItem.RESX;
         TOUCH_YSTABL*=ImageItem.RESY;
      }

      /**
       * Used instead of keyPressedInterpreter whenever the mechanics step is skipped: it does not
       * move the plane, it only filters touch directions and then expands the diagonal keys into
       * direction flags.
       */
      final void keySlave(){
         //dla klienta
         if (fromTouch){
            //srodek samolotu
            int sx=this.samolot.getWidth()/2+this.samolot.getPozX();
            int sy=this.samolot.getHeight()/2+this.samolot.getPozY();
            // A touch direction is dropped once the plane's centre has passed the touch point: for
            // example, with centre x 100 and touchX 120, LEFT is cleared and RIGHT stays set.
            if (_keyCode[_LEFT] && touchX>(sx)) {
               _keyCode[this._LEFT]=false;
            }
            if (_keyCode[this._RIGHT] && touchX<(sx)) {
               _keyCode[this._RIGHT]=false;
            }
            if (_keyCode[this._UP] && touchY>(sy)){
               _keyCode[this._UP]=false;
            }
            if (_keyCode[this._DOWN] && touchY<(sy)){
               _keyCode[this._DOWN]=false;
            }
         }


         if (this._keyCode[this._U1]){
           this._keyCode[this._UP]=(this._keyCode[this._LEFT]=true);
         }
         if (this._keyCode[this._U3]){
           this._keyCode[this._UP]=(this._keyCode[this._RIGHT]=true);
         }
         if (this._keyCode[this._U7]){
           this._keyCode[this._DOWN]=(this._keyCode[this._LEFT]=true);
         }
         if (this._keyCode[this._U9]){
           this._keyCode[this._DOWN]=(this._keyCode[this._RIGHT]=true);
         }
      }

      /**
       * Expands the diagonal keys, moves the plane one step inside the canvas bounds, fires and
       * drops bombs, and finally clears any touch directions already reached so the next tick
       * stops at the touch point.
       */
      final void keyPressedInterpreter(Tsamolot sam){
        //interpretacja zachowania samolotu w zaleznosci od wcisnietych klawiszy
        //najpierw interpretacja dla 9 klawiszy

        if (_keyCode[_U1]){
          _keyCode[_UP]=(_keyCode[_LEFT]=true);
        }
        if (_keyCode[_U3]){
          _keyCode[this._UP]=(_keyCode[this._RIGHT]=true);
        }
        if (_keyCode[_U7]){
          _keyCode[this._DOWN]=(_keyCode[this._LEFT]=true);
        }
        if (_keyCode[this._U9]){
          _keyCode[this._DOWN]=(_keyCode[this._RIGHT]=true);
        }

        //logika wlasciwa
        //najpierw przypadek gdy nie sa wcisniete wszystkie cztery kierunki
        if (!_keyCode[_LEFT]||!_keyCode[_RIGHT]||!_keyCode[_UP]||!_keyCode[_DOWN]) {
          if (_keyCode[_UP]&&_keyCode[_RIGHT]){
            //prawo gora
            if (sam.getPozY()-sam.speedUkosY>=0&&sam.getPozX()+sam.getWidth()+sam.speedUkosX<=canvas.getWidth()){
              sam.changePozX(sam.speedUkosX);
              sam.changePozY(-sam.speedUkosY);
            }
            else if (sam.getPozY()-sam.speedY>=0){
              sam.changePozY(-sam.speedY);
            }
            else if (sam.getPozX()+sam.getWidth()+sam.speedX<=canvas.getWidth()){
              sam.changePozX(sam.speedX);
            }
          }
          else if (_keyCode[_UP]&&_keyCode[_LEFT]){
            //lewo gora
            if (sam.getPozY()-sam.speedUkosY>=0&&sam.getPozX()-sam.speedUkosX>=0){
              sam.changePozX(-sam.speedUkosX);
              sam.changePozY(-sam.speedUkosY);
            }
            else if (sam.getPozY()-sam.speedY>=0){
              sam.changePozY(-sam.speedY);
            }
            else if (sam.getPozX()-sam.speedX>=0){
              sam.changePozX( -sam.speedX);
            }
          }
          else if (_keyCode[_DOWN]&&_keyCode[_LEFT]){
            //lewo dol
            if (sam.getPozY()+sam.getHeight()+sam.speedUkosY<=canvas.getHeight()&&sam.getPozX()-sam.speedUkosX>=0){
              sam.changePozX(-sam.speedUkosX);
              sam.changePozY(sam.speedUkosY);
            }
            else if (sam.getPozY()+sam.speedY+sam.getHeight()<=canvas.getHeight()){//musisz obnizyc lot by zrobic miejsce do przesuniecia w ukosie
              sam.changePozY(sam.speedY);
            }
            else if (sam.getPozX()-sam.speedX>=0){
              sam.changePozX(-sam.speedX);
            }
          }
          else if (_keyCode[_DOWN]&&_keyCode[_RIGHT]){
            //prawo dol
            if (sam.getPozY()+sam.getHeight()+sam.speedUkosY<=canvas.getHeight()&&sam.getPozX()+sam.speedUkosX+sam.getWidth()<=canvas.getWidth()){
              sam.changePozX(sam.speedUkosX);
              sam.changePozY(sam.speedUkosY);
            }
            else if (sam.getPozY()+sam.speedY+sam.getHeight()<=canvas.getHeight()){//musisz obnizyc lot by zrobic miejsce do przesuniecia w ukosie
              sam.changePozY(sam.speedY);
            }
            else if (sam.getPozX()+sam.speedX+sam.getWidth()<=canvas.getWidth()){
              sam.changePozX(sam.speedX);
            }
          }

          else if(_keyCode[_LEFT]){
            if (sam.getPozX()-sam.speedX>=0)
              sam.changePozX(-sam.speedX);
          }
          else if(_keyCode[_RIGHT]){
            if (sam.getPozX()+sam.getWidth()+sam.speedX<=canvas.getWidth())
              sam.changePozX(sam.speedX);
          }
          else if(_keyCode[_UP]){
            if (sam.getPozY()-sam.speedY>=0)
              sam.changePozY(-sam.speedY);
          }
          else if (_keyCode[_DOWN]){
            // Unlike the other bounds checks this one is strict, so a plain downward step is
            // refused when it would bring the plane's bottom exactly to the canvas height.
            if (sam.getPozY()+sam.getHeight()+sam.speedY<canvas.getHeight())
            sam.changePozY(sam.speedY);
          }
        }


        if (_keyCode[_FIRE] || (autoFire&&!instruction)){ //strzelanie
          sam.strzel();
        }
        if (_keyCode[_BOMB]){ //bomba
          sam.createBomb();
        }
        //obsluga dotyku....
        if (fromTouch){
          //srodek samolotu
          int sx=sam.getWidth()/2+sam.getPozX();
          int sy=sam.getHeight()/2+sam.getPozY();
          // Touch filtering runs after the move here, so it affects the flags used on the next
          // tick and not the step just taken.
          if (_keyCode[_LEFT] && touchX>sx) {
            _keyCode[_LEFT]=false;
          }
          if (_keyCode[_RIGHT] && touchX<sx)
            _keyCode[_RIGHT]=false;
          if (_keyCode[_UP] && touchY>sy){
            _keyCode[_UP]=false;
          }
          if (_keyCode[_DOWN] && touchY<sy)
            _keyCode[_DOWN]=false;
        }
      }

      /**
       * Resets the level state, installs a new ObjectStore as the shared ObjectStoreFather.obj,
       * creates the plane and the exit label, handles the save, then starts the tick timer and
       * shows the game canvas.
       */
      public void initGame(){
         painted=true;
         hide=false;
         tloSpeed=1;
         canvasMenuLatch=false;
         // The static store reference and its init flag are cleared before the new store is
         // created and assigned, so no code sees the previous game's objects.
         ObjectStoreFather.obj=null;
         this.menu=false;
         ObjectStoreFather.alreadyInit=false;
         counter=0;
         mapnr=0; //TODO: dodac opcje wybor levelu...
         // IL_KLATEK is the tick rate (see the timer period below), so the first map step comes
         // after about two seconds.
         waits=ImageItem.IL_KLATEK*2;
         this.obj=new ObjectStore();
         ObjectStoreFather.obj=this.obj;
         ObjectStore.pozMap=0;

         instruction=true;
         //sprawdzam czi nie potrzebuje synchronizacji
         btSend=btIsServer;//serwer
         this.menu=false;
         ObjectStore.pozMap=0;
         // The server side controls plane index 0 and the client side plane index 1.
         if (btIsServer){ //dla serwera
           player=0; //id dla gracza pierwszego
         }
         else{ //jesli klient
           player=1;
         }
         samolot=new Tsamolot("/f15gg",0);
         obj.addPlayer(samolot);
         if (!btIsServer) samolot.setInv(false);
         this.obj.putString(exitString,canvas.getWidth(),canvas.getHeight(),Ttext.makecol(192,192,192),-1,Graphics.BOTTOM|Graphics.RIGHT,Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_UNDERLINED,Font.SIZE_SMALL),-7);
         
         //tymczasowe obiekty, od razu zwalniane
         new TlineTrajectory((int)(-20*ImageItem.RESX), (int)(-20*ImageItem.RESY),(int)(-20*ImageItem.RESX),(int)(-20*ImageItem.RESY),1,2000,0);

         new Twrog(12, 2, 3, 1);
         new Tboom(new int[]{1, 2}, new int[]{1, 2}, .2f);
         new Tstatic(1, true);
         new Tstrzal(23.0f, 23.0f, true, 1);
         new ObjectStoreFather();

         // The seven records are read by index in the same order they are written when a level
         // starts, and each value is replaced by a default when out of range. For example, a saved
         // map 3 gives mapnr 2, and loadMap(++mapnr) then reloads map 3; a saved 1 or anything
         // above 4 gives 0.
         if (load&&RecordApi.haveRecordStore(RECORD_NAME)){
           int buf;
           try {
             rec.openRecStore();
             //0 mapa
             buf=Integer.parseInt(rec.readRecord(0));
             mapnr=(buf-1)<=0||(buf-1)>3?0:(buf-1);
             //1 zycia
             buf=Integer.parseInt(rec.readRecord(1));
             // Lives outside 1..14 fall back to 3; bombs outside 0..19 also fall back to 3.
             samolot.il_zyc=buf<=0||buf>=15?3:buf;
             //2 bomby
             buf=Integer.parseInt(rec.readRecord(2));
             samolot.ilBomb=buf<0||buf>=20?3:buf;
             //3 moje continue
             buf=Integer.parseInt(rec.readRecord(3));
             freeContin=buf<0||buf>=4?3:buf;
             //4 punkty
             buf=Integer.parseInt(rec.readRecord(4));
             samolot.punkty=buf<0||buf>=2000000?0:buf;
             //5 stblPkt
             buf=Integer.parseInt(rec.readRecord(5));
             samolot.stblPkt=buf<0||buf>9?0:buf;
             //6 moc silnika
             buf=Integer.parseInt(rec.readRecord(6));
             samolot.power=buf<0||buf>=4?0:buf;
             rec.closeRecStore();
            }
            catch (javax.microedition.rms.RecordStoreException ex) {
               Logger.getInstance().error(ex);
            }
         }
         else if (!load&&RecordApi.haveRecordStore(RECORD_NAME)){
            try {
               rec.deleteRecStore();
            }
            catch (javax.microedition.rms.RecordStoreException ex1) {
               Logger.getInstance().error(ex1);
            }
         }
         // Cleared so that a later initGame only restores again if load is set anew.
         load=false;
         System.gc();

         timer = new Timer();

         // w8is records that the wait for the current phase has already been started, so it is not
         // restarted each tick; playFlyEndLvl makes the engine sound play once per level exit.
         timerTask=new TimerTask(){
            private boolean w8is=false;
            private int flashCounter=0;
            private boolean playFlyEndLvl=true;
            public void run(){
               // While the canvas is hidden or the app is paused, the tick only clears every key
               // flag, so keys held at that moment do not stay pressed on return.
               if (canvas.isShown()&&!hardHide)
               {
                  // When free heap drops below 25000 bytes, garbage collection is requested on a
                  // separate thread so the tick is not blocked.
                  if (Runtime.getRuntime().freeMemory()<25000) new Thread(new Runnable(){public void run(){System.gc();}}).start();
                  //dzwiek
                  Audio.getInstance().startPlaymusic();
                  // The branches below are checked in order (wait, end animation, instruction or
                  // hide, game over), and the first one set decides the whole tick.
                  if (w8) //czekanie (koniec planszy lub utrata zyc)
                  {
                     // The wait lasts just over 1.8 seconds; with IL_KLATEK 20 it ends when
                     // w8Counter reaches 37. The plane can still move during it, and both weapon
                     // cooldowns are zeroed at its end.
                     if (++w8Counter>ImageItem.IL_KLATEK*1.8)
                     {
                        w8=false;
                        w8Counter=0;
                        samolot.wait_strzal=samolot.wait_rakieta=0;
                     }
                     keyPressedInterpreter(samolot);
                     canvas.repaint();
                     return;
                  }
                  else if (endAnimation)
                  {
                     //rysuj
                     canvas.repaint();
                     return;
                  }
                  else if (instruction||hide)
                  {
                     canvas.repaint();
                     return;
                  }
                  else if (gameOver)
                  {
                     counter++;
                     canvas.repaint();
                     return;
                  }
                  // With no lives left, the first tick starts a wait and returns; once it ends,
                  // game over follows at once if no continue is affordable, otherwise the continue
                  // countdown runs.
                  if (obj.getSamolot(player).il_zyc<=0) //czas na continue lub GAME OVER
                  {
                     if (!contin&&!w8is)
                     {
                        w8=true;
                        w8Counter=0;
                        w8is=true;
                        return;
                     }
                     if (!contin&&obj.getSamolot(player).punkty-CONTINUE_COST<0&&freeContin<=0)
                     {
                        gameOver=true;
                        counter=0;
                     }
                     contin=true;
                     w8is=false;
                     //odliczanie continue
                     if (++continGlobalCnt>ImageItem.IL_KLATEK*1.5)
                     {
                        continGlobalCnt=0;
                        if (--continCounter<0)
                        {
                           continCounter=0;
                           gameOver=true;
                           counter=0;
                        }
                     }

                     canvas.repaint();
                     return;
                  }
                  //mechanizm
                  if (btIsServer&&painted){
                     painted=false;
                     //klawisze
                     keyPressedInterpreter(samolot);
                     // Runs once per level. Map 2 is the bonus stage, so maps 3 and 4 are labelled
                     // STAGE 2 and STAGE 3. The labels are centred using the width of "STAGE 1",
                     // and a medium font is used below 320 pixels of height.
                     if (!mapInited)
                     {
                        mapInited=true;
                        if (mapnr>3)
                        {
                          endAnimation=true;
                          blackScreen=false;
                          return;
                        }
                        obj.loadMap(++mapnr);
                        Font f=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_LARGE);
                        if (canvas.getHeight()<320) f=Font.getFont(f.getFace(),f.getStyle(),Font.SIZE_MEDIUM);
                        if (mapnr!=2){ //zwykly level
                          obj.putString("STAGE "+ (mapnr>2?(mapnr-1):mapnr),(int)(canvas.getWidth()/2.0-f.stringWidth("STAGE 1")/2.0),canvas.getHeight()/4,Ttext.makecol(255,255,255),5*ImageItem.IL_KLATEK,0,f);
                          int p=f.getHeight();
                          f=Font.getFont(f.getFace(),f.getStyle(),Font.SIZE_SMALL);
                          obj.putString("Objective:",(int)(canvas.getWidth()/2.0-f.stringWidth("Objective:")/2.0),(int)(canvas.getHeight()/4+p+ ImageItem.RESY),Ttext.makecol(255,255,255),5*ImageItem.IL_KLATEK,0,f);
                          switch (mapnr){
                            case 1: obj.putString(  "Fly to the next land",
                                                    (int)(canvas.getWidth()/2.0-f.stringWidth("Fly to the next land")/2.0),
                                                    (int)(canvas.getHeight()/4+p+ f.getHeight()+2*ImageItem.RESY),Ttext.makecol(255,255,255),5*ImageItem.IL_KLATEK,0,f);
                              break;
                            case 3: obj.putString(  "Destroy F-22 Raptors",
                                                    (int)(canvas.getWidth()/2.0-f.stringWidth("Destroy F-22 Raptors")/2.0),
                                                    (int)(canvas.getHeight()/4+p+ f.getHeight()+2*ImageItem.RESY),Ttext.makecol(255,255,255),5*ImageItem.IL_KLATEK,0,f);
                              break;
                            case 4: obj.putString(  "Destroy the great",
                                                    (int)(canvas.getWidth()/2.0-f.stringWidth("Destroy the great")/2.0),
                                                    (int)(canvas.getHeight()/4+p+ f.getHeight()+2*ImageItem.RESY),Ttext.makecol(255,255,255),5*ImageItem.IL_KLATEK,0,f);
                                    obj.putString(  "flying wing",
                                                    (int)(canvas.getWidth()/2.0-f.stringWidth("flying wing")/2.0),
                                                    (int)(canvas.getHeight()/4+p+ f.getHeight()*2+3*ImageItem.RESY),Ttext.makecol(255,255,255),5*ImageItem.IL_KLATEK,0,f);
                              break;
                            default: break;
                          }
                        }
                        else { //bonus level
                          obj.putString("BONUS STAGE",(int)(canvas.getWidth()/2.0-f.stringWidth("BONUS STAGE")/2.0),canvas.getHeight()/4,Ttext.makecol(255,255,255),5*ImageItem.IL_KLATEK,0,f);
                        }

                        //zapis stanu gry
                       if (mapnr>1&&mapnr<=4)
                       {
                           try {
                              if (RecordApi.haveRecordStore(RECORD_NAME)) rec.deleteRecStore();
                              rec.openRecStore();
                              //0 mapa
                              rec.writeRecord(String.valueOf(mapnr));
                              //1 zycia
                              rec.writeRecord(String.valueOf(samolot.il_zyc));
                              //2 bomby
                              rec.writeRecord(String.valueOf(samolot.ilBomb));
                              //3 moje continue
                              rec.writeRecord(String.valueOf(freeContin));
                              //4 punkty
                              rec.writeRecord(String.valueOf(samolot.punkty));
                              //5 stblPkt
                              rec.writeRecord(String.valueOf(samolot.stblPkt));
                              //6 moc silnika
                              rec.writeRecord(String.valueOf(samolot.power));
                              rec.closeRecStore();
                            }
                            catch (javax.microedition.rms.RecordStoreException ex) {
                              Logger.getInstance().error(ex);
                            }
                       }
                     }
                     // The script's delay is in units at 23 ticks per second and is rescaled to
                     // IL_KLATEK; for example, 46 at IL_KLATEK 20 gives 46*20/23 = 40 ticks.
                     if (counter++>waits){
                        if (waits>-999)//jeszcze mapa
                        {
                           waits=obj.mapInterpreter();
                           if (waits>-999) waits*= (ImageItem.IL_KLATEK/23.0f);
                           else if (waits<=-19000&&waits>-39000)
                           {
                              waits=(int)((-waits-20000)*(ImageItem.IL_KLATEK/23.0f));
                              tloSpeed=4;
                           }
                           counter=0;
                        }
                        //ok juz nie ma mapy...to wroguje
                        else if (!obj.wrogIsEmpty())
                        {
                           counter=0;
                           if (mapnr!=1) tloSpeed=4;
                        }
                        //nie ma nic? to w gore czas
                        else if (obj.wrogIsEmpty()&&samolot.pozY+samolot.getHeight()+5*ImageItem.RESY>0)
                        {
                           if (!w8is) //najpierw czekanie
                           {
                              w8=true;
                              w8is=true;
                              return;
                           }
                           if (playFlyEndLvl)
                           {
                              Audio.getInstance().playMusic("samolotTurbo");
                              playFlyEndLvl=false;
                           }
                           samolot.setSter(false);
                           samolot.pozY-=(samolot.speedY*3);//lec
                           samolot.setInv(true);
                           counter=0;
                        }

                        //przeswietlenie i przejscie dalej
                        else
                        {
                           w8is=false;
                           //okej samolot juz poza sensorem...
                           playFlyEndLvl=true;
                           // counter rises twice per tick in this phase (once in the test above
                           // and once here), so the black screen starts after about one second and
                           // the cleanup after about two.
                           counter++;
                           if (counter>ImageItem.IL_KLATEK*2) blackScreen=true;
                           if (counter>ImageItem.IL_KLATEK*4)
                           {
                              //czyscimy, zostawiamy punkty i czasem nastepny level od razu
                              if (mapnr<=3) blackScreen=false;
                              samolot.setSter(true);
                              obj.cleanElements();
                              Vector text=obj.getAllText();
                              menu=false;
                              // Texts after the players' entries are removed unless they equal the
                              // exit label; i is not advanced after a removal because the next
                              // element shifts into the same index.
                              for (int i=obj.iloscGraczy();i<text.size();)
                              {
                                 if (!((Ttext)text.elementAt(i)).text.equals(exitString)) //exit zostawiamy
                                 {
                                    text.removeElementAt(i);
                                    continue;
                                 }
                                 i++;
                              }
                              // setInit resets the plane, so engine power is saved and restored
                              // around it to carry over between levels.
                              int power=samolot.power;
                              samolot.setInit();
                              samolot.power=power; //a power zostaje
                              //TODO: opcjonalnie -- np. continue
                              mapInited=false;
                              // The bonus map (next map 2) scrolls at speed 3, the others start at
                              // 1; mapInited false makes the next mechanics tick load that map.
                              tloSpeed=mapnr+1==2?3:1;
                              waits = ImageItem.IL_KLATEK*2;
                              counter=0;
                              return;
                           }
                        }
                     }
                  }
                  else{
                     // Also reached on the server side between paints, so the key flags are still
                     // processed while mechanics wait for the next paint.
                     keySlave();
                  }
                  //rysowanie
                  canvas.repaint();
               } else // The canvas is not shown.
               {
                  keyToFalse();

               }
            }
         };
         // The first run comes after 200 ms, then every 1000/IL_KLATEK ms using integer division;
         // for example, IL_KLATEK 20 gives 50 ms.
         timer.scheduleAtFixedRate(timerTask, 200, 1000/ImageItem.IL_KLATEK);
         Display.getDisplay(this).setCurrent(canvas);
       }

       /**
        * Clears all ten key flags, including the diagonal ones, so no direction can be expanded
        * again on the next tick.
        */
       public void keyToFalse()
       {
          _keyCode[_U1] = false;
          _keyCode[_UP] = false;
          _keyCode[_LEFT] = false;
          _keyCode[_BOMB] = false;
          _keyCode[_FIRE] = false;
          _keyCode[_DOWN] = false;
          _keyCode[_RIGHT] = false;
          _keyCode[_U9] = false;
          _keyCode[_U3] = false;
          _keyCode[_U7] = false;
       }

      /**
       * Resets the continue state for a new session (3 free continues, countdown 10), sleeps 500
       * ms on the calling thread, then shows the menu canvas with 3 as the highest menu option
       * index.
       */
      final void start(){
         endAnimation=false;
         //odwaz sie do mnie
         self=this;
         mapInited=false;
         blackScreen=false;
         gameOver=false;
         continGlobalCnt=0;
         freeContin=3;
         continCounter=10;
         contin=false;
         Audio.getInstance();//inicjuj dzwiek...
         try{
           Thread.sleep(500);
         }
         catch(InterruptedException ex){Logger.getInstance().error(ex);}

         canvasMenuLatch=true;
         canvasMenu=new MenuCanvas(this);
         opt=3;
         canvasMenu.setFullScreenMode(true);
         Display.getDisplay(this).setCurrent(canvasMenu);
       }
       private void initClient(){
            ObjectStoreFather.obj=new ObjectStore();
            ObjectStoreFather.obj.clean();
       }

       final void freeCanvasMenu(){
         canvasMenu=null;
       }


       /**
        * A resume after pauseApp only clears the pause flags and returns, so the running timer
        * simply picks up again; first launch sets up logging and sound, then shows the menu.
        */
       public void startApp() {
         if (paused)
         {
            hardHide=false;
            paused=false;
            return;
         }
         paused=false;
         Logger.getInstance().setMidlet(this);
         Debuger.getInstance().setMidlet(this);
         Audio.getInstance();//inicjuj dzwiek...
         start();
       }

       /**
        * hardHide makes each timer tick only clear the keys until startApp clears it again.
        */
       public void pauseApp() {
         paused=true;
         hardHide=true;
       }

       public void destroyApp(boolean unconditional) {
       }
}
