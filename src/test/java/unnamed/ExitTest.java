/*
 * Chooses the exit item from the main menu with UP then FIRE, then polls for up to five seconds
 * (50 × 100 ms) until main.Dict is no longer the current MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitFromTheMainMenuEndsTheMidlet() throws Exception {
        DictScreen screen = Phone.start();
        Phone.press(Phone.UP, Phone.FIRE);
        for (int i = 0; i < 50 && MIDletBridge.getCurrentMIDlet() instanceof main.Dict; i++) {
            Thread.sleep(100);
        }
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof main.Dict);
    }
}
