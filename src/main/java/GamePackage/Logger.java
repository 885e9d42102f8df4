package GamePackage;

import javax.microedition.midlet.MIDlet;

/**
 * Zglasza wyjatki zlapane w grze (wypisuje ich stos wywolan), gra dziala dalej.
 */
public class Logger {
    private static Logger instance;
    private MIDlet midlet;
    private Logger()
    {
    }
    public static Logger getInstance()
    {
       if(instance == null)
       {
           instance = new Logger();
       }
       return instance;
    }
    public void setMidlet(MIDlet midlet)
    {
      this.midlet = midlet;
    }
    public void error(Throwable ex)
    {
        ex.printStackTrace();
    }
}
