package GamePackage;

import static GamePackage.Phone.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
    @BeforeClass
    public static void startMidlet() {
        start();
    }

    @Test
    public void startShowsTheMainMenuOverTheStartScreen() {
        for (String s : new String[] {"R", "F", "AutoFire: off", "Sound: on", "Start", "Credits", "Exit", "Game speed: "}) {
            until(s, () -> shows(s));
        }
        assertEquals(0x102060, pixel(5, 300));
        press(DOWN);
        assertEquals(4, main.opt);
        until("Credits in red", () -> anyPixel(text("Credits"), 0xff0000));
        press(UP);
        assertEquals(3, main.opt);
    }
}
