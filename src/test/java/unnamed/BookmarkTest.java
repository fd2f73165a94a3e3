package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class BookmarkTest {
    @Test
    public void entryBookmarkedOnceReopenedAndDeleted() throws Exception {
        DictScreen screen = Phone.start();
        Phone.press(Phone.FIRE);
        HistoryListView bookmarks = screen.bookmarkForm;
        for (int i = 0; i < 2; i++) {
            screen.enDictForm.queryWord("good");
            screen.commandAction(screen.addBookmarkCommand, screen);
        }
        assertSame(bookmarks, screen.currentPanel());
        assertEquals(1, bookmarks.items.size());
        screen.enDictForm.queryWord("big");
        screen.commandAction(screen.addBookmarkCommand, screen);
        assertEquals("big", HistoryTest.word(bookmarks, 0));

        int history = screen.historyForm.items.size();
        Phone.press(Phone.UP, Phone.FIRE);
        assertSame(screen.detailForm, screen.currentPanel());
        assertEquals("good", screen.detailForm.word);
        assertEquals("reopening adds no history row", history, screen.historyForm.items.size());

        screen.commandAction(screen.bookmarkCommand, screen);
        screen.commandAction(screen.deleteCommand, screen);
        assertEquals(1, bookmarks.items.size());
        assertEquals("big", HistoryTest.word(bookmarks, 0));
        screen.commandAction(screen.deleteCommand, screen);
        Phone.press(Phone.DOWN, Phone.FIRE);
        assertSame("an empty list opens nothing", bookmarks, screen.currentPanel());
        screen.commandAction(screen.backCommand, screen);
        assertSame(screen.enDictForm, screen.currentPanel());
    }
}
