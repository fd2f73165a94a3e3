/*
 * After start the main menu titled 主菜单 is current, and FIRE opens the English dictionary with its
 * hint showing because nothing is typed yet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashThenMainMenuWhoseFireOpensTheEnglishDictionary() throws Exception {
        DictScreen screen = Phone.start();
        assertEquals("主菜单", screen.currentPanel().title);
        Phone.press(Phone.FIRE);
        assertSame(screen.enDictForm, screen.currentPanel());
        assertTrue(screen.enDictForm.resultPane.multiLine);
    }
}
