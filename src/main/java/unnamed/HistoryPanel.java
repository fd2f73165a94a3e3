/*
 * Builds a titled history list over record store "his1113" and loads it at construction.
 */
package unnamed;

public final class HistoryPanel extends HistoryListView {
	public HistoryPanel(String title, DictCanvas navigator) {
		super(title, navigator);
		// Assigned after super(), so it replaces any superclass value before loading.
		recordStoreName = "his1113";
		loadRecords();
	}
}
