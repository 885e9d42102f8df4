package GamePackage;

import java.util.Random;

/**
 * Mechanizm generowania liczby losowej.
 */
public class MyRandom {
    private static Random r;
    
    private MyRandom() {
    }

    /**
     * <p>Generuje liczbe losowa o podanym zakresie.</p>
     * <p>Np. wartosc MyRandom.rand(2) moze przyjac tylko wartosci 0 badz 1.</p>
     * @param n Zakres.
     * @return Liczba generowana dla klasy.
     */
    public static int rand(int n) {
        // The generator is created on the first call and then reused by every later call.
        MyRandom.initialize();
        // Returns a value from 0 to n-1; n must be positive or Random throws
        // IllegalArgumentException.
        return MyRandom.r.nextInt(n);
    }

    private static void initialize() {
        if(MyRandom.r == null) {
            MyRandom.r = new Random();
        }
    }
}
