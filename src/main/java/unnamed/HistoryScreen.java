/*
 * Bookmark list kept in the record store mark1113 and loaded on construction. add ignores an entry
 * whose mode, blockNo and wordNo match an existing one, and drops the oldest entry when the list
 * is at capacity. It then selects and saves the new entry and scrolls so it sits on the last
 * visible row.
 */
package unnamed;

/**
 * 书签列表
 */
public final class HistoryScreen extends HistoryListView {
  public HistoryScreen(String title, DictCanvas navigator) {
    super(title, navigator);
    recordStoreName = "mark1113";
    loadRecords();
  }

  public final void add(int mode, String text, int blockNo, int wordNo) {
    for (int i = 0; i < items.size(); i++) {
      WordEntry e = (WordEntry) items.elementAt(i);
      if ( e.mode == mode && e.blockNo == blockNo && e.wordNo == wordNo) {
        return;
      }
    }
    if (items.size() == items.capacity()) {
      items.removeElementAt(0);
      items.addElement(new WordEntry(text, mode, blockNo, wordNo));
      selected = items.size() - 1;
      saveRecords(0);
    } else {
      items.addElement(new WordEntry(text, mode, blockNo, wordNo));
      selected = items.size() - 1;
      saveRecords(selected);
    }
    // With visibleRows 5 and selected 7, firstVisible becomes 3; short lists clamp it to 0.
    firstVisible = selected - visibleRows + 1;
    if (firstVisible < 0) {
      firstVisible = 0;
    }
  }
}
