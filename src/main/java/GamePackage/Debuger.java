/*
 * Keeps one Form that collects debug text: appendString and showString add raw text, and
 * appendValue adds numbered entries. setMidlet attaches an exit command, and its listener ends the
 * MIDlet through notifyDestroyed.
 */
package GamePackage;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class Debuger {
    private static Debuger instance;
    private static final boolean DEBUG = false;
    private Form list;
    private int x;
    private MIDlet midlet;
    private Command cExit;
    private Debuger()
    {
      list = new Form("Debugger");
      x = 1;
    }
    public static Debuger getInstance()
    {
       if(instance == null)
       {
           instance = new Debuger();
       }
       return instance;
    }
    public void appendString(String str)
    {
        list.append(str+"\n");
    }
    public void appendValue(String val)
    {
        // Entries are numbered from 1 in call order; e.g. the first call with "5" appends value1 =
        // 5 and moves the counter to 2.
        String ap="value"+x+" = "+val+"\n";
        x++;
       list.append(ap);
    }
    public void showValues()
    {
       if(midlet!=null)
       {
       }
    }
    public void setMidlet(MIDlet midlet)
    {
      this.midlet = midlet;
      cExit = new Command("Wyjd\u017a z gry", Command.EXIT, 0);
      list.addCommand(cExit);
          list.setCommandListener(new CommandListener()
          {
            public void commandAction(Command com,Displayable dis)
            {
                if(com == cExit)
                {
                   Debuger.this.midlet.notifyDestroyed();
                }
            }          
          });
    }
    public void showString(String str)
    {
       // Unlike appendString, this adds no newline.
       list.append(str);
       showValues();
    }
}
