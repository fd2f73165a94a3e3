/*
 * Drives the English dictionary with one shared screen opened once for the class. The first test
 * types "bank" by multi-tap, edits it with CLEAR, opens its entry, scrolls, shows synonyms with
 * RIGHT, goes back and opens the next sense. The second test gives DictionaryPanel.setEntry raw
 * column strings and checks how they are split into lines.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class EnglishLookupTest {
    private static DictScreen screen;

    @BeforeClass
    public static void open() throws Exception {
        screen = Phone.start();
        Phone.press(Phone.FIRE);
    }

    /** DictionaryPanel's lines, what 详情 shows. */
    static Vector lines(String name) throws Exception {
        return (Vector) Phone.field(DictionaryPanel.class, null, name);
    }

    @Test
    public void typedWordOpensItsEntryWithSynonymsAndScrolls() throws Exception {
        BaseForm form = screen.enDictForm;
        // With empty text handleKey consumes nothing and the dictionary stays current.
        Phone.press(Phone.FIRE);
        assertSame("with nothing typed FIRE opens nothing", form, screen.currentPanel());

        Phone.type("bank");
        Phone.press(Phone.CLEAR);
        assertEquals("ban", form.inputField.text);
        // After CLEAR, pressing 5 again appends "k" rather than cycling the "n" left before it.
        Phone.type("k");
        assertEquals("bank", form.inputField.text);
        // "bank" is no headword, so the list lands on "bank1".
        assertEquals("bank1", form.wordIndex.current().getWord());

        Phone.press(Phone.FIRE);
        DictionaryPanel detail = screen.detailForm;
        assertSame(detail, screen.currentPanel());
        assertEquals("bank1", detail.title);
        assertEquals("[b5Nk]", lines("tagLines").elementAt(0));
        assertTrue(((String) lines("explanationLines").elementAt(0)).startsWith("n.银行"));
        assertTrue("long enough to scroll", lines("explanationLines").size() > 7);
        // Two lines down and one up leave the text scrolled by one line.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.UP);
        assertEquals(1, Phone.field(DictionaryPanel.class, detail, "scrollTop"));

        Phone.press(Phone.RIGHT);
        assertEquals("depository", lines("synonyms").elementAt(0));
        Phone.command(screen.backCommand, screen);
        assertSame(form, screen.currentPanel());

        // DOWN moves the list to "bank2" before FIRE opens it.
        Phone.press(Phone.DOWN, Phone.FIRE);
        assertEquals("bank2", screen.detailForm.word);
        assertEquals("bank2 is not the main sense: no synonyms", 0, lines("synonyms").size());
    }

    @Test
    public void detailReadsPhoneticsLevelAndMeanings() throws Exception {
        DictionaryPanel detail = new DictionaryPanel("详情", screen);
        detail.setBounds(0, 0, 176, 176);
        // Column 0 holds bracketed phonetics split on ';', a level between '@' signs, then the
        // explanation; column 1 is a comma-separated synonym list.
        detail.setEntry(0, 0, 0, "w", "[ab;cd]@3@解释", "x,y", null);
        assertEquals(Arrays.asList("[ab]", "[cd]"), lines("tagLines"));
        assertEquals(3, detail.level);
        assertEquals(Arrays.asList("解释"), lines("explanationLines"));
        assertEquals(Arrays.asList("x", "y"), lines("synonyms"));

        detail.setEntry(0, 0, 0, "w", "[ab]解释", null, null);
        // Without '@' the level is -1 and the text after the brackets is the explanation.
        assertEquals(-1, detail.level);
        assertEquals(Arrays.asList("解释"), lines("explanationLines"));
        assertEquals(0, lines("synonyms").size());

        // Mode 1 takes column 0 as the explanation as it stands.
        detail.setEntry(1, 0, 0, "银行", "bank", null, null);
        assertEquals(Arrays.asList("bank"), lines("explanationLines"));
    }
}
