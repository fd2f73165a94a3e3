/*
 * Bookmarks the same entry twice and checks the list keeps one row. A newer bookmark goes to the
 * end, reopening a bookmark adds no history row, deleting twice empties the list, and FIRE on the
 * empty list opens nothing before back returns to the English dictionary.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class BookmarkTest {
    @Test
    public void entryBookmarkedOnceReopenedAndDeleted() throws Exception {
        DictScreen screen = Phone.start();
        // FIRE on the main menu opens the English dictionary.
        Phone.press(Phone.FIRE);
        HistoryListView bookmarks = screen.bookmarkForm;
        // Each pass looks up "good" and then bookmarks it, so the second pass tries to add a
        // duplicate.
        for (int i = 0; i < 2; i++) {
            Phone.run(() -> screen.enDictForm.queryWord("good"));
            Phone.command(screen.addBookmarkCommand, screen);
        }
        assertSame(bookmarks, screen.currentPanel());
        assertEquals(1, bookmarks.items.size());
        Phone.run(() -> screen.enDictForm.queryWord("big"));
        Phone.command(screen.addBookmarkCommand, screen);
        // Index 0 counts from the end, so "big" is the newest row.
        assertEquals("big", HistoryTest.word(bookmarks, 0));

        int history = screen.historyForm.items.size();
        // UP then FIRE moves from "big" to "good", the row before it, and opens it.
        Phone.press(Phone.UP, Phone.FIRE);
        assertSame(screen.detailForm, screen.currentPanel());
        assertEquals("good", screen.detailForm.word);
        assertEquals("reopening adds no history row", history, screen.historyForm.items.size());

        Phone.command(screen.bookmarkCommand, screen);
        // The first delete removes "good" and leaves "big"; the second below empties the list.
        Phone.command(screen.deleteCommand, screen);
        assertEquals(1, bookmarks.items.size());
        assertEquals("big", HistoryTest.word(bookmarks, 0));
        Phone.command(screen.deleteCommand, screen);
        Phone.press(Phone.DOWN, Phone.FIRE);
        assertSame("an empty list opens nothing", bookmarks, screen.currentPanel());
        Phone.command(screen.backCommand, screen);
        assertSame(screen.enDictForm, screen.currentPanel());
    }
}
