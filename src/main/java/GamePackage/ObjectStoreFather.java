package GamePackage;

/**
 * Klasa rodzicielska obiektow gry (np. {@link GamePackage.Tboom Tboom}, {@link GamePackage.Tdoods Tdoods}).
 * Przy pierwszym utworzeniu obiektu inicjuje tlo i grafike.
 */
public class ObjectStoreFather {
    public static ObjectStore obj;  // obiekt wskazujacy na wszystkie obiekty gry
    public static boolean alreadyInit;

    public ObjectStoreFather() {
        // The graphics are initialised once, by the first object built after obj is set. Objects
        // built while obj is null only log and never trigger it.
        if(ObjectStoreFather.obj != null && !ObjectStoreFather.alreadyInit) {
            // ustawienie flagi alreadyInit przeciwdzialajacej wykonywaniu metody
            // initTloAndGraphics() na kazdym tworzonym obiekcie podklasy.
            ObjectStoreFather.alreadyInit = true;
            // The flag is set before the call, so a failed initialisation is not retried.
            ObjectStoreFather.obj.initTloAndGraphics();
        }
        // jezeli wskaznik na obiekty jest pusty
        else if (ObjectStoreFather.obj == null)  // obiekt nie zostal podpiety
            Debuger.getInstance().showString("ObjectStoreFather::obj == null");
    }
}
