/*
 * Moves a sprite along a straight line from its start toward a target point, using an incremental
 * Bresenham stepper whose state lives in a Tbresen instance. Each constructor sets position,
 * target, speed, life and image for one kind of object, then calls BresenhamLine_ustal_kierunek to
 * fix the step direction and decision terms. Per frame the caller invokes one of gogogo,
 * superGogogo, bombGogogo or samobojGogogo; each advances the stepper speed times and returns true
 * once the object should be removed. All instances share the static imageIt array, built lazily by
 * the constructors that check it for null.
 */
package GamePackage;

import javax.microedition.lcdui.Image;

public class TlineTrajectory extends ObjectStoreFather
{
    private static final int WROGKAMIKADZE_LIFE = 45;
    private static final int WROGKAMIKADZE_DAMAGE = 500;
    private static final int WSTRZAL_DAMAGE = 500;
    private static final int BOMB_DAMAGE = 600;
    private static final int BOMB_SPEED = 3;
    private static final int SUPER_STABL = 4;
    private static final int LOSOWOSC = 20;
    /**
     * Shared by every instance; entries 0..12 and 13..15 are built with different ImageItem
     * constructors in initialize.
     */
    private static ImageItem[] imageIt;
    /**
     * Holds the running stepper state; its x and y must match pozX and pozY before
     * BresenhamLine_ustal_kierunek runs, because BresenhamLine continues from bresen.x/y, not from
     * pozX/pozY.
     */
    private Tbresen bresen;
    public float pozX,pozY;
    /**
     * celPozX/celPozY is the aim point; etap counts edge bounces in behavior_super; etapWew
     * switches behavior_samobojca from descending to line-following exactly once, since nothing
     * resets it.
     */
    private int celPozX,celPozY,etap,etapWew;
    /**
     * Selects between two behaviours in the falling-bomb constructor, samobojGogogo,
     * behavior_samobojca and bombGogogo; setOne can switch it on later.
     */
    private boolean one;
    private int speed;
    /**
     * For bombs built by the (player, iter) constructor, life is also the direction code that
     * behavior_bomb tests to detect that the target has been passed.
     */
    public int life;
    private int damage;
    public int nrImg, trans;
    /**
     * stabl is a cooldown in steps after a bounce so the sprite is not reflected again while still
     * in the border zone; celSamolot is the index of the plane passed to obj.
     */
    private int stabl,celSamolot;
    private boolean czyBomba;
    /**
     * Index of the plane credited with 75 points when samobojGogogo finds life at or below zero;
     * it is set from outside.
     */
    public int strzelilPlayer;

    public int type;
    private boolean standardBeh = false;
    /**
     * Per-tick steps xi/yi (one pixel scaled by RESX/RESY), absolute distances dx/dy, decision
     * value d with its two increments ai/bi, and the float position x/y.
     */
    class Tbresen
    {
        public float xi,yi,dx,dy,d,ai,bi,x,y;
    }
    /**
     * Sets only position, image and transform; no stepper, target or speed is created, so this
     * object cannot be moved by the stepping methods.
     */
    public  TlineTrajectory(float pozX,float pozY,short nrObr, int trans)
    {
        this.pozX=pozX;
        this.pozY=pozY;
        this.nrImg=nrObr;
        this.trans=trans;
    }
      public  TlineTrajectory(float pozX,float pozY,boolean czyBomba,boolean x)
      {
          this.czyBomba=czyBomba;
        this.pozX=pozX;
        this.pozY=pozY;
        if (!czyBomba)
            this.nrImg=11;
        else
          this.nrImg=12;
        // Speed is the number of Bresenham steps per frame, 2 plus rand(4); the aim is a random
        // point on screen.
        this.speed=MyRandom.rand( 4 )+ 2;
        this.celPozX=MyRandom.rand(ImageItem.ACTUAL_X);
        this.celPozY=MyRandom.rand(ImageItem.ACTUAL_Y);
        this.trans=0;
        this.bresen=new Tbresen();
        this.bresen.x=pozX;
        this.bresen.y=this.pozY;

        BresenhamLine_ustal_kierunek();
    }

    /**
     * Bomb that enters from above the top edge. With one set it aims at a random x at four fifths
     * of screen height; otherwise it keeps aim (0,0) until behavior_samobojca re-aims at a plane.
     */
    public TlineTrajectory(int nrObr,int poz,int speed,boolean one)//bomba spadajaca
    {
        trans=0;
        if (imageIt==null)
            initialize();//statyczna inicjalizacja
        this.nrImg=nrObr;
        // Columns are 20 RESX apart from the right edge: poz=1 puts the right side of the image 5
        // RESX from the edge, poz=2 puts it 25 RESX from the edge.
        this.pozX=(ImageItem.ACTUAL_X-(5+ 20 *(poz-1))* ImageItem.RESX-imageIt[nrImg].getImage(0, trans).getWidth());
        // Starts fully hidden: image height plus 2 RESY above the top.
        this.pozY = -imageIt[nrImg].getImage(0, trans).getHeight()-2* ImageItem.RESY;

        this.one=one;
        stabl=0;
        etap=0;
        celPozY=0;
        celPozX=0;

        this.speed=speed;
        bresen=new Tbresen();
        bresen.x=pozX;
        bresen.y=this.pozY;
        if (( MyRandom.rand(4)) == 0)
            standardBeh=true;
        if (!one)//blockade bomb beh
        {
            life = WROGKAMIKADZE_LIFE;
            standardBeh=false;
        }
        else
        {
            this.celPozX=MyRandom.rand(ImageItem.ACTUAL_X);
            celPozY=ImageItem.ACTUAL_Y-ImageItem.ACTUAL_Y/5;
            this.life=4+( MyRandom.rand(3));
        }
        this.damage= WROGKAMIKADZE_DAMAGE;

        // Fixed at construction; bombGogogo and behavior_samobojca always act on this same plane.
        this.celSamolot= obj.getSamolotRandomIndex();

        BresenhamLine_ustal_kierunek();
    }
    /**
     * A speed above 10 encodes the second image, e.g. speed 13 gives nrImg 9 and 3 steps per
     * frame; otherwise nrImg 8 with the speed as passed.
     */
    public TlineTrajectory(float pozX,float pozY,int cel_pozx,int cel_pozy,int speed,int life, int trans)//Wrogkamikadze i samoboj
    {
        this.trans=trans;
        if (imageIt==null)
            initialize();
        this.celSamolot=obj.getSamolotRandomIndex();
        this.nrImg=8;
        if (speed>10)
        {
            speed-=10;
            this.nrImg=9;
        }
        this.damage= WROGKAMIKADZE_DAMAGE;
        trans=0;
        this.celPozX=cel_pozx;
        this.celPozY=cel_pozy;
        stabl=0;
        etap=0;
        this.speed=speed;
        this.life=life;
        this.bresen=new Tbresen();
        this.bresen.x=pozX;
        this.pozX=bresen.x=pozX;
        this.pozY=bresen.y=pozY;
        one=false;
        BresenhamLine_ustal_kierunek();

    }
    /**
     * Places the bomb in one of eight spots around plane player and aims it at the plane's current
     * position; life is set as the direction code that behavior_bomb reads.
     */
    public TlineTrajectory(int player,int iter)
    {
        if (imageIt==null)
            initialize();
        stabl=0;
        etap=0;
        celSamolot=player;
        celPozX=obj.getSamolotPozX(celSamolot);
        celPozY=obj.getSamolotPozY(celSamolot);
        bresen=new Tbresen();
        trans=0;
        // Gives images 2..7 for iter 0..5; cases 6 and 7 replace it with 0 and 1.
        nrImg=iter+2;
        speed=BOMB_SPEED;
        one=false;
        final int STALA =3;
        damage=BOMB_DAMAGE;
        // Cases 0, 2, 3 and 5 start diagonally at a third of the screen plus 3 RES from the plane;
        // cases 1 and 4 start half a screen to the left or right on the plane's row.
        switch(iter)
        {
            case 0:life=5;this.bresen.x=this.pozX=celPozX-(ImageItem.ACTUAL_X/3+ STALA * ImageItem.RESX);this.bresen.y=this.pozY=celPozY+(ImageItem.ACTUAL_Y/3+ STALA * ImageItem.RESY);break;
            case 1:life=1;this.bresen.x=this.pozX=celPozX-ImageItem.ACTUAL_X/2;this.bresen.y=this.pozY=celPozY;break;
            case 2:life=3;this.bresen.x=this.pozX=celPozX-(ImageItem.ACTUAL_X/3+ STALA * ImageItem.RESX);this.bresen.y=this.pozY=celPozY-(ImageItem.ACTUAL_Y/3+ STALA * ImageItem.RESY);break;
            case 3:life=6;this.bresen.x=this.pozX=celPozX+(ImageItem.ACTUAL_X/3+ STALA * ImageItem.RESX);this.bresen.y=this.pozY=celPozY+(ImageItem.ACTUAL_Y/3+ STALA * ImageItem.RESY);break;
            case 4:life=2;this.bresen.x=this.pozX=celPozX+ImageItem.ACTUAL_X/2;this.bresen.y=this.pozY=celPozY;break;
            case 5:life=4;this.bresen.x=this.pozX=celPozX+(ImageItem.ACTUAL_X/3+ STALA * ImageItem.RESX);this.bresen.y=this.pozY=celPozY-(ImageItem.ACTUAL_Y/3+ STALA * ImageItem.RESY);break;
            // Starts at the plane's x on the top row and aims 30 RESX to its side, also on row 0,
            // so the bomb sweeps horizontally along the top until behavior_bomb sees it leave the
            // screen.
            case 6:
            	speed = 5;
            	life = 11;
            	nrImg=0;this.bresen.x=this.pozX=celPozX;this.bresen.y= this.pozY=0;
                    celPozX-=30* ImageItem.RESX;
                    celPozY=0;
            ;break;
            case 7:
            	speed = 5;
            	life = 10;
            	nrImg=1;this.bresen.x=this.pozX=celPozX;this.bresen.y= this.pozY=0;
                    celPozX+=30* ImageItem.RESX;
                    celPozY=0;
            ;break;
            // An iter outside 0..7 only logs a message; the stepper is still initialised with
            // whatever position and target are set.
            default:Debuger.getInstance().appendValue("Blad przy inicjalizacji bomby");Debuger.getInstance().showValues();
        }
        BresenhamLine_ustal_kierunek();
    }
    private void initialize()
    {
        // Create an image
        String[] s={"/bomb","/bomb1","/bombdol1","/bombpoz1","/bombgora1",
                    "/bombdol2","/bombpoz2","/bombgora2","/kulka","/kulka2","/samoboj","/power","/pow_bomb","/wrog10","/wrogpow","/wrogbomb"
        };

        imageIt =new ImageItem[s.length];
        // Indices 0..12 use the two-argument ImageItem constructor and 13 up to the end the
        // three-argument one.
        for (int i=0;i<=12;i++)
            imageIt[i]=new ImageItem(s[i],1);
        for (int i=13;i<s.length;i++)
            imageIt[i]=new ImageItem(s[i],1,1);
    }
    public static Image getImage(int nrimg,int trans)
    {
        return imageIt[nrimg].getImage(   0,trans);
    }

    /**
     * Bundles position, current frame and a BTCoords record tagged with the TlineTrajectory kind,
     * image index and transform.
     */
    public Coords getCoords()
    {
        return new Coords(pozX, pozY,
                                                             imageIt[nrImg].getImage(0, trans),
                                                             new  BTCoords(nrImg,trans, BTCoords.TlineTrajectory));
    }
    /**
     * The bounds are checked before moving, so the object leaves one frame after it has passed the
     * screen by one RES unit; until then it takes speed steps on its fixed line.
     */
    public boolean gogogo()
    {
        if (pozX>ImageItem.ACTUAL_X+ ImageItem.RESX||pozX<-getImage().getWidth()- ImageItem.RESX)
            return true;
        if (pozY>ImageItem.ACTUAL_Y+ ImageItem.RESY||pozY<-getImage().getHeight()- ImageItem.RESY)
            return true;
            for (int i=0;i<speed;i++)
                BresenhamLine();
     return false;
    }

    /**
     * The margin is 12 RES units plus the image size, wide enough that a sprite bouncing off the
     * edges in behavior_super is not removed while still inside the bounce zone.
     */
    public boolean superGogogo()
    {
        if (pozX>ImageItem.ACTUAL_X+12* ImageItem.RESX+getImage().getWidth()||pozX<-getImage().getWidth()-12* ImageItem.RESX)
            return true;
        if (pozY>ImageItem.ACTUAL_Y+12* ImageItem.RESY+getImage().getHeight()||pozY<-getImage().getHeight()-12* ImageItem.RESY)
            return true;
            for (int i=0;i<speed;i++)
                behavior_super();
     return false;
    }
    /**
     * The out flag is computed before this frame's movement, so the return value reflects the
     * position reached in the previous frame.
     */
    public boolean bombGogogo(int il)
    {
        boolean ret=behavior_bomb();
        // A bomb without one acts on plane celSamolot every frame while it flies: obj.wstrzalyDrop
        // and obj.damageAllWrog with BOMB_DAMAGE.
        if (!one)
        {
            obj.wstrzalyDrop(celSamolot, this);
            obj.damageAllWrog(BOMB_DAMAGE, celSamolot, this);
        }
          // Only when il equals 1 and the bomb is done: a one bomb spawns a new bomb for the
          // plane, otherwise the plane's invulnerability is turned off and shared state is
          // cleared.
          if (ret && il==1 && one)
            obj.createBomb( obj.getSamolot(celSamolot), false);
       if (ret && il==1 && !one)
          {
           obj.getSamolot(celSamolot).setInv(false);
              obj.wstrzalyDrop(celSamolot, this);
           obj.cleanTemp();

          }
            return ret;
    }
    public boolean samobojGogogo()
    {
        // On death the explosion id packs the image index in the low byte and the transform from
        // bit 8 up.
        if (life<=0)//mierci
        {
            obj.getSamolot(strzelilPlayer).addPunkty(75);
            obj.createBoom(getImage(), pozX, pozY, nrImg | (trans << 8),BTCoords.TlineTrajectory);
            // The roll rand(100)+1 is compared with LOSOWOSC+60, which is 80; a further roll below
            // 10 gives the bomb pickup, but only while a random plane holds fewer than 4 bombs,
            // else a normal one while fewer than 7 exist.
            if (one &&  (MyRandom.rand(100)+1)<LOSOWOSC+60)
            {
                if ( obj.getSamolot(obj.getSamolotRandomIndex()).getIlBomb()<4 && (MyRandom.rand(100)+ 1)<10)
                    obj.createSuper(pozX+(getImage().getWidth()/2) , pozY + getImage().getHeight()/2, true);
                else if ( obj.ilSuper()<7)
                    obj.createSuper(pozX+(getImage().getWidth()/2) , pozY + getImage().getHeight()/2,false);
            }
            return true;
        }
        // No top-edge test, since these objects start above the screen and move down into it.
        if (pozY>ImageItem.ACTUAL_Y+2* ImageItem.RESY)
            return true;
        if (pozX>ImageItem.ACTUAL_X+2* ImageItem.RESX)
            return true;
        if (pozX<-getImage().getWidth()-2* ImageItem.RESX)
            return true;

        if (one)
            for (int i=0;i<speed;i++)
                BresenhamLine();
        else
            behavior_samobojca();
       return false;
    }

    /**
     * Sets up the stepper from pozX/pozY to celPozX/celPozY. Example from (0,0) to (10,4): dx=10,
     * dy=4, so ai=-12, bi=8, d=-2. The first step has d<0, so only x moves and d becomes 6; the
     * second has d>=0, so both axes move and d becomes -6.
     */
    private void BresenhamLine_ustal_kierunek()
    {
        float x1=pozX;
        float y1=pozY;
        float x2=celPozX;
        float y2=celPozY;

        float xi, dx,yi, dy;
        if (x1 < x2)
        {// RIGTH
            xi =1*ImageItem.RESX;//1 pixel movement
        dx = x2 - x1;       //set X speed
        }
        else            // LEFT
        {
            xi = -1*ImageItem.RESX;//1 pixel movement
            dx = x1 - x2;           //set X speed
        }
        if (y1 < y2)
        {               //Y movement
        yi = 1*ImageItem.RESY;//1 pixel movement
        dy = y2 - y1; //set Y speed
        }
        else
        {
            yi = -1*ImageItem.RESY;//1 pixel movement
            dy = y1 - y2; //set Y speed
        }
        // The longer axis is the driving one and moves on every step; the shorter one moves only
        // when d is not negative.
        if (dx > dy)
        {
            bresen.ai = ((dy - dx) * 2);
            bresen.bi = (dy * 2);
            bresen.d = (bresen.bi - dx);
        }
        else
        {
            bresen.ai = ((dx - dy) * 2);
            bresen.bi = (dx * 2);
            bresen.d = (bresen.bi - dy);
        }
        bresen.xi=xi;
        bresen.yi=yi;
        bresen.dx=dx;
        bresen.dy=dy;
    }
    /**
     * Each call advances one step of xi/yi. It never stops at the target and keeps the same slope
     * until a caller's bounds test ends the flight; pozX/pozY are copied from the stepper at the
     * end.
     */
    private void BresenhamLine()
    {
        float d=bresen.d;
        float dx=bresen.dx;
        float dy=bresen.dy;
        float xi=bresen.xi;
        float yi=bresen.yi;
        float ai=bresen.ai;
        float bi=bresen.bi;

        float xx=bresen.x;//stare
        float yy=bresen.y;

        if (dx > dy)
        {
            if (d >= 0)
            {
                d = d + ai;
                xx = xx + xi;
                yy = yy + yi;
            }
            else
            {
                d = d + bi;
                xx = xx + xi;
            }
        }
        else
        {
            if (d >= 0)
            {
                d = d + ai;
                xx = xx + xi;
                yy = yy + yi;
            }
            else
            {
                d = d + bi;
                yy = yy + yi;
            }
        }
        bresen.x=xx;
        bresen.y=yy;
        bresen.d=d;
        bresen.xi=xi;
        bresen.ai=ai;
        bresen.bi=bi;
        bresen.yi=yi;
        pozX=xx;
        pozY=yy;

    }

    /**
     * Reflects by negating xi or yi only; d, ai and bi are left as they are, so the same step
     * pattern continues in the mirrored direction.
     */
    private void behavior_super()
    {
        int ODJ=SUPER_STABL;
        stabl--;
        // Bounces happen only while etap is at most 12, so at most 13 reflections occur; after
        // that the sprite flies off until superGogogo's wide margin removes it.
        if (stabl<=0 && etap<=12)
        {
            if (pozX<0)
            {
                etap++;
                     if (bresen.xi>0 && bresen.yi>0)
                {
                    stabl=SUPER_STABL;
                    bresen.yi=-bresen.yi;
                }
                else
                {
                    stabl=SUPER_STABL;
                    bresen.xi=-bresen.xi;
                }

            }
            else if (pozX>ImageItem.ACTUAL_X-getImage().getWidth())
            {
                etap++;
                if (bresen.xi>0 && bresen.yi>0 )
                {
                    stabl=SUPER_STABL;
                    bresen.xi=-bresen.xi;
                }
                else
                {
                    stabl=SUPER_STABL;
                    bresen.xi=-bresen.xi;
                }
            }
            else if (pozY<0)
            {
                etap++;
                if (bresen.xi>0 && bresen.yi<0)
                {
                    stabl=SUPER_STABL;
                    bresen.yi=-bresen.yi;
                }
                else
                {
                    stabl=SUPER_STABL;
                    bresen.yi=-bresen.yi;
                }
            }
            else if (pozY>ImageItem.ACTUAL_Y-getImage().getHeight())
                {
                etap++;
                stabl=SUPER_STABL;
                bresen.yi=-bresen.yi;
            }

           // Extra step to leave the border zone after bouncing
           if (pozY<0-ODJ || pozY>ImageItem.ACTUAL_Y-getImage().getHeight()+ODJ ||
                   pozX<-ODJ || pozX>ImageItem.ACTUAL_X-getImage().getWidth()+ODJ)
               BresenhamLine();
        }
       // One ordinary step happens every call, whether or not a bounce occurred.
       BresenhamLine();
    }
    public void setOne()
    {
        one=true;
    }
    /**
     * Two phases: first a straight descent of one RESY per frame, then, once, a re-aim at the
     * plane followed by speed steps per frame along the new line.
     */
    private void behavior_samobojca()
    {

        if (!one)
        {
            if (pozY<30* ImageItem.RESY)
            pozY+= ImageItem.RESY;
            else
            {
                if (etapWew==0)
                {
                    etapWew=1;
                    celPozX=obj.getSamolotPozX(celSamolot);
                    celPozY=obj.getSamolotPozY(celSamolot);
                    // Forces the aim point at least 70 RESY plus the image height below the
                    // object, so the dive always heads downward even if the plane is level or
                    // above.
                    if (celPozY<pozY+getImage().getHeight()+70* ImageItem.RESY)
                        celPozY=(int)(pozY+70* ImageItem.RESY+getImage().getHeight());
                    etap=0;
                    pozY+= ImageItem.RESY;
                    // The descent changed pozY directly, so the stepper position is resynced
                    // before the direction is recomputed.
                    bresen.x=pozX;
                    bresen.y=pozY;
                    BresenhamLine_ustal_kierunek();
                }
                else
                {
                    for (int i=0;i<speed;i++)
                        BresenhamLine();
                }

            }
            return;
        }
        if (pozY<ImageItem.RESY*10)
            pozY+= ImageItem.RESY;
        else
        {
            if (etapWew==0)
            {
                etapWew=1;
                celPozY=ImageItem.ACTUAL_Y/2;
                celPozX=obj.getSamolotPozX(celSamolot);
                // Aims 20 RESX left or right of the plane's centre, chosen at random, at half
                // screen height.
                if ( MyRandom.rand(2) == 1 )
                celPozX=(int)(celPozX+obj.getSamolot(celSamolot).getWidth()/2.0F-getImage().getWidth()/2.0F-ImageItem.RESX*(20));
                 else
                    celPozX=(int)(celPozX+obj.getSamolot(celSamolot).getWidth()/2.0F-getImage().getWidth()/2.0F+ImageItem.RESX*(20));
                pozY+= ImageItem.RESY;
                bresen.x=pozX;
                bresen.y=pozY;
                BresenhamLine_ustal_kierunek();
            }
            else
            {
                for (int i=0;i<speed;i++)
                    BresenhamLine();
            }

        }

    }
    /**
     * life selects which crossing test applies, e.g. life 1 (start on the left, moving right)
     * finishes once pozX exceeds the target x minus 3 RESX, and life 11 or 10 finishes once the
     * sprite leaves past the left or right edge.
     */
    private boolean behavior_bomb()
    {
        int x=celPozX;
        int y=celPozY;
        boolean out=false;
        if (pozX>x-3* ImageItem.RESX && life==1)
            out=true;
        else if (pozX<=x+3* ImageItem.RESX && life==2)
            out=true;
        else if (pozX>=x-3* ImageItem.RESX &&pozY>y-ImageItem.RESY*3 && life==3)
            out=true;
        else if (pozX<x+3* ImageItem.RESX && pozY>y-ImageItem.RESY*3 && life==4)
            out=true;
        else if (pozX>x-ImageItem.RESX*3&&pozY<y+3* ImageItem.RESY&& life==5)
            out=true;
        else if (pozX<x+3* ImageItem.RESX&&pozY<y+3* ImageItem.RESY&& life==6)
            out=true;
        else if (life==11&&pozX<-1* ImageItem.RESX-getImage().getWidth())//OUT
            out=true;
        else if (life==10&&pozX>1* ImageItem.RESX+ImageItem.ACTUAL_X)//OUT
            out=true;
        // The bomb still takes its steps on the frame it reports out.
        for (int j=0;j<speed;j++)
                BresenhamLine();
        return out;
    }

    public Image getImage()
    {
        return imageIt[nrImg].getImage(0, trans);
    }

    public int getDamage() 
    {
                return damage;
	}
    /**
     * Subtracts from the same life field that bombs use as their direction code.
     */
    public void damage(int damage)
    {
                life-=damage;
	}
    public boolean  czyBomb()
    {
               return this.czyBomba;
	}
}
