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
        screen.commandAction(screen.clearCommand, screen);
        assertEquals("", screen.enDictForm.inputField.text);
        assertTrue(screen.enDictForm.resultPane.multiLine);

        screen.commandAction(screen.cnDictCommand, screen);
        assertSame(screen.cnDictForm, screen.currentPanel());
        screen.commandAction(screen.helpCommand, screen);
        assertSame(screen.helpForm, screen.currentPanel());
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.UP);
        assertEquals(1, Phone.field(HelpScreen.class, screen.helpForm, "topIndex"));
        screen.commandAction(screen.backCommand, screen);
        assertSame(screen.cnDictForm, screen.currentPanel());
    }
}
