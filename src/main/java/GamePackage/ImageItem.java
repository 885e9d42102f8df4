/*
 * Loads PNG resources, resizes them to the current screen and caches one to three variants per
 * item with their scaled widths and heights. initActualDim must run before any constructor: the
 * scale factors start at zero, which would give zero target sizes and a division by zero in
 * scaleImage. getImage and getImageScaled then hand out the cached images, applying a Sprite
 * transform on request.
 */
package GamePackage;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

class ImageItem
{
    /**
     * Scaled width and height of each variant, indexed like image; ilItem is the variant count the
     * accessors check against.
     */
    int [] x;
    int [] y;
    Image [] image;
    int ilItem;
    public static int IL_KLATEK = 22;
    public static final int OLD_X = 132; //X rozdzielczość bazowa, względem której skalowane są obrazki i sprite'y
    public static final int OLD_Y = 172; //Y rozdzielczość bazowa, względem której skalowane są obrazki i sprite'y
    public static int ACTUAL_X;
    public static int ACTUAL_Y;
    public static float RESX;
    public static float RESY;
    public static float SCALE_RESX;
    public static float SCALE_RESY;
    private final static float GRAPH_SIZE = 2.0F;
    /**
     * RESX maps base coordinates to screen pixels, and SCALE_RESX also divides by GRAPH_SIZE; e.g.
     * a 240-pixel-wide screen gives RESX ≈ 1.818 and SCALE_RESX ≈ 0.909, so a 40-pixel-wide PNG
     * becomes 36 pixels.
     */
    public static void initActualDim(int actX,int actY)
    {
       ACTUAL_X = actX;
       ACTUAL_Y = actY;
       RESX = (float)ACTUAL_X/(float)OLD_X;
       RESY = (float)ACTUAL_Y/(float)OLD_Y;
       SCALE_RESX = (float)ACTUAL_X/(OLD_X*GRAPH_SIZE);
       SCALE_RESY = (float)ACTUAL_Y/(OLD_Y*GRAPH_SIZE);
    }
    public ImageItem(String name, int il)
    {
    		construct(name,il);
    }
    /**
     * Builds one variant whatever il is and applies the transform after scaling, so x[0] and y[0]
     * keep the pre-transform size; a missing file is only logged.
     */
    public ImageItem(String name, int il,int trans)
    {
    	ilItem = 1;
    	image = new Image[1];
    	x = new int [1];
    	y = new int [1];
        try
        {
        	 String path = name+".png";
             Image temp_img = Image.createImage(path);
             x[0] = (int)(temp_img.getWidth()*SCALE_RESX);
             y[0] = (int)(temp_img.getHeight()*SCALE_RESY);
             temp_img = scaleImage(temp_img,x[0],y[0],false);
             image[0] =  Image.createImage(temp_img,0,0,temp_img.getWidth(),temp_img.getHeight(),trans);
        }
        catch(IOException ex){
        	 Logger.getInstance().error(ex);
        }
   }
   /**
    * Variant files use a suffix scheme: index 0 is name.png, 1 adds "s" and 2 adds "p". Any other
    * count, zero included, throws IndexOutOfBoundsException.
    */
   private void construct(String name, int il)
   {
        ilItem = il;
        x = new int [il];
        y = new int [il];
        image = new Image[il];
        
        if(il==1)
        {
             String path = name+".png";
             setImage(path,0);
        }
        else if(il == 2)
        {
        	 String path = name+".png";
             setImage(path,0);
             path = name+"s.png";
             setImage(path,1);
        }
        else if(il == 3){
        	   String path = name+".png";
	           setImage(path,0);
	           path = name+"s.png";
	           setImage(path,1);
	           path = name+"p.png";
	           setImage(path,2);
        }
        else throw new IndexOutOfBoundsException();
   }
    private void setImage(String path, int index)
    {
          try
          {
                Image temp_img = Image.createImage(path);
                x[index] = (int)(temp_img.getWidth()*SCALE_RESX);
                y[index] = (int)(temp_img.getHeight()*SCALE_RESY);
                temp_img = scaleImage(temp_img,x[index],y[index],false);
                image[index] = temp_img;
          }
          catch(IOException ex){
        	  // On a missing resource the path is logged and passed to
        	  // ObjectStoreFather.obj.putString, and the slot stays null.
        	  Logger.getInstance().error(ex);
        	  ObjectStoreFather.obj.putString(path, 0, ACTUAL_Y/2,66655, 550, 0, null);
          }
    }
    /**
     * TRANS_NONE returns the cached image; any other transform builds a new Image on each call
     * from the full stored size.
     */
    public Image getImage(int index,int trans)
    {
        if(index >= ilItem)
        {
            Debuger.getInstance().showString("ilIt="+ilItem+"index="+index+"nobr = "+ObjectStore.nrObr);
        }
        if(trans == Sprite.TRANS_NONE)
             return image[index];
        else
             return Image.createImage(image[index],0,0,this.getX(index),this.getY(index),trans);
    }
    /**
     * Sizes come from the untransformed image, so a 90-degree transform keeps the original width
     * and height; e.g. pow 0.5 on 36x20 gives 18x10.
     */
    public Image getImageScaled(int index,int trans,float pow)
    {
        if(index >= ilItem)
        {
            throw new IllegalArgumentException();
        }
        if(trans == Sprite.TRANS_NONE)
             return scaleImage(image[index],(int)(image[index].getWidth()*pow),(int)(image[index].getHeight()*pow),false);
        else
             return scaleImage(Image.createImage(image[index],0,0,this.getX(index),
             this.getY(index),trans),(int)(image[index].getWidth()*pow),(int)(image[index].getHeight()*pow),false);
    }
    public int getX(int index)
    {
         if(index >= ilItem)
         {
                throw new IllegalArgumentException();
         }
         return x[index];
     }
    public int getY(int index)
    {
         if(index >= ilItem)
         {
                throw new IllegalArgumentException();
         }
         return y[index];
    }
    public void setX(int x, int index)
    {
         if(index >= ilItem)
         {
                throw new IllegalArgumentException();
         }
        this.x[index] = x;
    }
    public void setY(int y, int index)
    {
         if(index >= ilItem)
         {
                throw new IllegalArgumentException();
         }
        this.y[index] = y;
    }
    // skalowanie metoda najblizszego sasiada, opcjonalnie usrednia sasiednie nieprzezroczyste piksele
    public static Image scaleImage(Image sourceImage, int newWidth, int newHeight,boolean interpolacja)
    {
        int oldWidth = sourceImage.getWidth();
        int oldHeight = sourceImage.getHeight();

        int[] inputData = new int[oldWidth * oldHeight];
        sourceImage.getRGB(inputData, 0, oldWidth, 0, 0, oldWidth, oldHeight);
        int[] outputData = new int[newWidth * newHeight];

        int XD, YD;
        int XE, YE = 0;
        int XR, YR;

        // Each step is split into a whole part and a remainder: XD source pixels per column, plus
        // one more whenever the XE sum reaches newWidth, so each row advances exactly oldWidth.
        // E.g. width 5 to 2 gives XD 2 and XR 1: it samples 0 and 2, and the wrap then moves the
        // offset to 5.
        YD = (oldHeight / newHeight - 1) * oldWidth;
        YR = oldHeight % newHeight;
        XD = oldWidth / newWidth;
        XR = oldWidth % newWidth;

        int outOffset = 0;
        int inOffset = 0;
        int p=0;
        boolean change = false;
        boolean ch1 = false;
            for(int y=newHeight; y>0; y--)
            {
                p=0;
                XE = 0;
                for(int x = newWidth; x>0; x--)
                {
                    p = inputData[inOffset];
                    // These nested ifs govern only the averaging assignment; the write and offset
                    // updates below run for every pixel.
                    if(interpolacja)
                      if(ch1 && !(x<=1))
                      if(!przezr(inputData[inOffset+1]) && !przezr(p))
                          p = average(p,inputData[inOffset+1]);
                      outputData[outOffset++] = p;
                      inOffset +=XD;
                      XE += XR;
                      if(XE>=newWidth)
                      {
                          XE -= newWidth;
                          inOffset ++;
                          ch1 = false;
                      }
                      else ch1 = true;
                }
                // When enlarging, oldHeight/newHeight is 0, so YD is -oldWidth and the same row is
                // re-read until YE wraps; height 2 to 4 repeats each source row twice.
                inOffset += YD;
                YE += YR;
                if(YE>=newHeight)
                {
                  YE -= newHeight;
                  inOffset += oldWidth;
                }
            }

        return Image.createRGBImage(outputData, newWidth, newHeight, true);
    }
    /**
     * Only a zero alpha byte counts as transparent.
     */
    private static boolean przezr(int x)
    {
         return ((x & 0xFF000000) == 0);
    }
    private static int usk(int a,int b)
    {
       return (a+b)/2;
    }
    /**
     * Averages blue, green and red separately and keeps b's alpha; e.g. 0xFF102030 and 0xFF304050
     * give 0xFF203040.
     */
    private static int average(int a,int b)
    {
       return (usk(a&0x000000FF,b&0x000000FF))|((usk((a&0x0000FF00)>>8,(b&0x0000FF00)>>8))<<8)|
              ((usk((a&0x00FF0000)>>16,(b&0x00FF0000)>>16))<<16)|(b&0xFF000000);
    }
}
