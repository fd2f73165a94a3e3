/*
 * From the English dictionary, types "b" and checks that the clear command empties the input and
 * brings back the hint. It then switches to the Chinese dictionary, opens help, scrolls it to
 * topIndex 1 and checks that back returns to the Chinese dictionary rather than the main menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScreensTest {
    @Test
    public void clearSwitchAndHelpFromADictionaryBackToIt() throws Exception {
        DictScreen screen = Phone.start();
        Phone.press(Phone.FIRE);
        Phone.type("b");
        // The command clears text typed by multi-tap, not just the last letter.
        Phone.command(screen.clearCommand, screen);
        assertEquals("", screen.enDictForm.inputField.text);
        assertTrue(screen.enDictForm.resultPane.multiLine);

        Phone.command(screen.cnDictCommand, screen);
        assertSame(screen.cnDictForm, screen.currentPanel());
        Phone.command(screen.helpCommand, screen);
        assertSame(screen.helpForm, screen.currentPanel());
        // Two lines down and one up leave help scrolled by one line.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.UP);
        assertEquals(1, Phone.field(HelpScreen.class, screen.helpForm, "topIndex"));
        Phone.command(screen.backCommand, screen);
        assertSame(screen.cnDictForm, screen.currentPanel());
    }
}
