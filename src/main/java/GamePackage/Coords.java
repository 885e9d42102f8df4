/*
 * Stores a drawable's truncated pixel position and image, and writes that position in
 * base-resolution units into its BTCoords.
 */
package GamePackage;

import javax.microedition.lcdui.Image;

public class Coords {
	public int ipozX;
	public int ipozY;
	public Image image;
	BTCoords btCoords;
	public Coords(float x,float y,Image aimage,BTCoords bt)
	{
		btCoords = bt;
		bt.pozX = x/ImageItem.RESX;
		bt.pozY = y/ImageItem.RESY;
		image = aimage;
		ipozX = (int)x;
		ipozY = (int)y;
	}
}
