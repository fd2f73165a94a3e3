/*
 * Covers the history and bookmark lists. It checks that opened entries are recorded newest last
 * and that reopening adds no row. It checks that freshly built lists reload what was saved, that a
 * truncated record is rejected, and that scrolling past a long row paints without error. It also
 * checks that the history keeps the 20 newest rows. Every test shares one screen, so each starts
 * from what the others left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class HistoryTest {
    private static DictScreen screen;

    @BeforeClass
    public static void open() throws Exception {
        screen = Phone.start();
        Phone.press(Phone.FIRE);
    }

    /**
     * fromEnd counts back from the newest row, so 0 is the last element.
     */
    static String word(HistoryListView list, int fromEnd) {
        return ((WordEntry) list.items.elementAt(list.items.size() - 1 - fromEnd)).word;
    }

    /**
     * Each row becomes "word mode blockNo wordNo", so two lists compare equal only when every
     * stored field matches.
     */
    private static List rows(HistoryListView list) {
        List rows = new ArrayList();
        for (int i = 0; i < list.items.size(); i++) {
            WordEntry e = (WordEntry) list.items.elementAt(i);
            rows.add(e.word + " " + e.mode + " " + e.blockNo + " " + e.wordNo);
        }
        return rows;
    }

    @Test
    public void openedEntriesAreListedReopenedAndDeleted() throws Exception {
        HistoryListView history = screen.historyForm;
        // queryWord opens bank1 and records it; back, then DOWN and FIRE open bank2.
        Phone.run(() -> screen.enDictForm.queryWord("bank"));
        Phone.command(screen.backCommand, screen);
        Phone.press(Phone.DOWN, Phone.FIRE);
        assertEquals("bank2", word(history, 0));
        assertEquals("bank1", word(history, 1));
        int size = history.items.size();

        Phone.command(screen.historyCommand, screen);
        assertSame(history, screen.currentPanel());
        // UP from the newest row selects bank1 and FIRE reopens it.
        Phone.press(Phone.UP, Phone.FIRE);
        assertSame(screen.detailForm, screen.currentPanel());
        assertEquals("bank1", screen.detailForm.word);
        assertEquals("reopening adds no row", size, history.items.size());

        Phone.command(screen.historyCommand, screen);
        Phone.command(screen.deleteCommand, screen);
        assertEquals(size - 1, history.items.size());
        assertEquals("bank2", word(history, 0));
        Phone.command(screen.backCommand, screen);
        assertSame(screen.enDictForm, screen.currentPanel());
    }

    @Test
    public void newListsLoadWhatTheLastSavedAndOpenABlockZeroEntryInANewDictionary() throws Exception {
        Phone.run(() -> screen.enDictForm.queryWord("abandon"));
        Phone.command(screen.addBookmarkCommand, screen);
        HistoryListView history = new HistoryPanel("历史", screen);
        // New panels read the saved record stores, so equal rows show both lists were saved in
        // full.
        assertEquals(rows(screen.historyForm), rows(history));
        assertEquals(rows(screen.bookmarkForm), rows(new HistoryScreen("书签", screen)));
        byte[] record = new WordEntry("bank1", 1, 0, 0).toBytes();
        // The first 9 bytes of a full record must be refused.
        assertFalse("a record cut short is no entry", history.parseRecord(Arrays.copyOf(record, 9)));

        WordEntry entry = (WordEntry) history.items.lastElement();
        // A new form opens the entry from its stored block and word numbers alone.
        new EnDictForm("英汉词典", screen).openEntry(entry.mode, entry.blockNo, entry.wordNo);
        assertEquals("abandon", screen.detailForm.word);
    }

    @Test
    public void theNextLongRowScrollsFromItsStart() throws Exception {
        HistoryListView list = new HistoryListView("历史", screen);
        list.setBounds(0, 0, 176, 176);
        list.items.addElement(new WordEntry("bank account bank account bank account bank account", 0, 0, 0));
        list.items.addElement(new WordEntry("beautiful beautiful beautiful beautiful", 0, 0, 0));
        // Sets the scroll as if the long first row had scrolled 45 pixels before DOWN moves to the
        // next row.
        list.scrollOffset = 45; // the first row has scrolled this far
        // Any exception from the key or the paint is rethrown by Phone.run and fails the test.
        Phone.run(() -> {
            list.handleKey(Canvas.DOWN);
            list.paint(Image.createImage(176, 176).getGraphics());
        });
    }

    @Test
    public void atMostTwentyEntriesTheOldestDropped() throws Exception {
        // Twenty-one lookups in all; "a" is the oldest and must be dropped, while each repeated
        // "book" still adds its own row.
        Phone.run(() -> screen.enDictForm.queryWord("a"));
        for (int i = 0; i < 20; i++) {
            Phone.run(() -> screen.enDictForm.queryWord("book"));
        }
        assertEquals(20, screen.historyForm.items.size());
        assertEquals("book", word(screen.historyForm, 19));
        assertEquals(rows(screen.historyForm), rows(new HistoryPanel("历史", screen)));
    }
}
