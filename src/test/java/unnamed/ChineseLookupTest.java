/*
 * Opens the Chinese dictionary from the main menu and enters words through the text box. An empty
 * entry keeps the dictionary with its hint showing, while "快乐" opens the detail panel titled with
 * the word and lists each meaning on its own line.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class ChineseLookupTest {
    @Test
    public void textBoxWordOpensItsEntryMeaningsOnePerLine() throws Exception {
        DictScreen screen = Phone.start();
        // DOWN then FIRE picks the menu item after the English dictionary.
        Phone.press(Phone.DOWN, Phone.FIRE);
        BaseForm form = screen.cnDictForm;
        assertSame(form, screen.currentPanel());

        Phone.press(Phone.UP);
        // The box is shown on the emulator's event thread, so the test waits for it to become
        // current.
        assertSame(DictScreen.inputBox, Phone.waitFor(DictScreen.inputBox));
        DictScreen.inputBox.setString("");
        Phone.command(screen.okCommand, DictScreen.inputBox);
        assertSame("an empty box opens nothing", form, screen.currentPanel());
        assertTrue(form.resultPane.multiLine);

        Phone.press(Phone.FIRE);
        DictScreen.inputBox.setString("快乐");
        Phone.command(screen.okCommand, DictScreen.inputBox);
        // The display goes back to the canvas asynchronously after OK.
        assertSame(screen, Phone.waitFor(screen));
        assertSame(screen.detailForm, screen.currentPanel());
        assertEquals("快乐", screen.detailForm.title);
        assertEquals(Arrays.asList("happy", "glad", "joyful"), EnglishLookupTest.lines("explanationLines"));
    }
}
