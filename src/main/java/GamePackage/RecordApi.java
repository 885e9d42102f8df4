package GamePackage;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Nakladka na RecordStore, sluzaca za mechanizm dostepu do zapisu danych, ktora pozwala na
 * zapisanie poziomu gry, punktow oraz zycia MIDleta.
 */
public class RecordApi {

    private RecordStore rs;
    private String REC_STORE;

    /**
     * Ustawia nazwe kontenera wszystkich rekordow.
     * @param name Nazwa kontenera.
     */
    public RecordApi(String name) {
        this.REC_STORE = name;
    }

    /**
     * Zapisuje ciag danych do zapisu.
     * @param str Ciag przeznaczony do zapisu.
     * @throws javax.microedition.rms.RecordStoreException Wyjatek klasy RecordStore.
     */
    public void writeRecord(String str) throws RecordStoreException {
        // Uses the platform default encoding, the same one readRecord decodes with.
        byte[] rec = str.getBytes();
        // openRecStore must be called first, otherwise rs is null.
        rs.addRecord(rec, 0, rec.length);
    }

    /**
     * Odczytuje konkretny rekord.
     * @param numer_rekordu Numer rekordu do odczytania (liczony od zera).
     * @return String z rekordem.
     * @throws javax.microedition.rms.RecordStoreException Wyjatek klasy RecordStore.
     */
    public String readRecord(int numer_rekordu) throws RecordStoreException {
        String ret = "";
        // RecordStore ids start at 1, so index 0 reads record id 1. This only matches while
        // records were added in order and none deleted.
        byte[] recData = new byte[rs.getRecordSize(++numer_rekordu)];
        int len = this.rs.getRecord(numer_rekordu, recData, 0);
        ret = new String(recData, 0, len);
        return ret;
    }

    /**
     * Usuwa kontener rekordow.
     * @throws javax.microedition.rms.RecordStoreException Wyjatek klasy RecordStore.
     */
    public void deleteRecStore() throws RecordStoreException {
        // Checking first avoids the exception deleteRecordStore throws for a store that does not
        // exist.
        if (haveRecordStore(this.REC_STORE)) {
            RecordStore.deleteRecordStore(this.REC_STORE);
        }
    }

    /**
     * Otwiera strumien zapisu.
     * @throws javax.microedition.rms.RecordStoreException Wyjatek klasy RecordStore.
     */
    public void openRecStore() throws RecordStoreException {
        // parametr true utworzy kontener, jesli nie istnieje
        this.rs = RecordStore.openRecordStore(this.REC_STORE, true);
    }

    /**
     * Sprawdza, czy kontener danych istnieje.
     * @param name Nazwa kontenera danych.
     * @return <code>true</code> Jezeli kontener istnieje,
     * <code>false</code> Jezeli kontener nie istnieje.
     */
    public static boolean haveRecordStore(String name) {
        final String[] s = RecordStore.listRecordStores();
        // listRecordStores returns null when the MIDlet has no record stores.
        if(s == null) return false;
        for(int i=0;i<s.length;i++) {
            if(s[i].equals(name)) return true;
        }
        return false;
    }

    /**
     * Zamyka strumien zapisu.
     * @throws javax.microedition.rms.RecordStoreException Wyjatek klasy RecordStore.
     */
    public void closeRecStore() throws RecordStoreException {
        // Only valid after openRecStore.
        this.rs.closeRecordStore();
    }
}
