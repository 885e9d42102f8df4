/*
 * Mutable record of a drawable: type holds one of the T constants and nrObr an image number
 * narrowed to short; pozX and pozY stay zero until Coords fills them.
 */
package GamePackage;

public class BTCoords {
	public static final short Tboom = 1;
	public static final short Tdoods = 2;
	public static final short TlineTrajectory = 3;
	public static final short Tsamolot = 4;
	public static final short Tstrzal = 5;
	public static final short Ttext = 6;
	public static final short Twrog = 7;
	public static final short Tstatic = 8;
	public float pozX;
	public float pozY;
	public int trans;
	public short type;
	public short nrObr;
	public BTCoords(int num,int tran,short ttype)
	{
		type = ttype;
		nrObr = (short)num;
		trans = tran;
	}
}
