/*
 * Singleton front end for sound playback: it holds nine effect names and passes the index and name
 * of a matching entry to playMidi.setPlayer. Setting SHUT_UP makes both play methods return at
 * once.
 */
package GamePackage;

public class Audio {
   private String [] midiNames;
   private static Audio instance;
   public static boolean SHUT_UP = false;
   private Audio()
   {
   	  midiNames = new String[9];
	  midiNames[0] = "shot2";
	  midiNames[1] = "shot";
	  midiNames[2] = "jeb";
	  midiNames[3] = "bomb2";
	  midiNames[4] = "superGet";
	  midiNames[5] = "bomb1";
	  midiNames[6] = "samolotTurbo";
	  midiNames[7] = "lifeup";
	  midiNames[8] = "blad";
   }
   public static Audio getInstance()
   {
     if(instance == null)
     	instance = new Audio();
     return instance;
   }
   public void startPlaymusic()
   {
   	 if(SHUT_UP)
   	 	return;
     // playMidi.play acts as a one-shot gate: the thread starts once, then the flag stays cleared
     // until something sets it again.
     if(playMidi.play)
     {
         Thread t= new Thread(new playMidi());
         t.start();
         playMidi.play=false;
     }
   }
   public void playMusic(String name)
   {
   	  if(SHUT_UP)
   	 	return;
   	  for(int i=0;i<midiNames.length;i++)
   	  	if(midiNames[i].equals(name))
   	  		playMidi.setPlayer(i,midiNames[i]);
   }
   public void cleanPlayers()
   {
   	  playMidi.cleanPlayer();
   }

}
