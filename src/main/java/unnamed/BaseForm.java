/*
 * A dictionary panel that shows an input label above a result pane and keeps the typed word in
 * text. Digit keys build text by multi-tap, and the clear key removes its last letter; both hand
 * the change to onItemAction, which does nothing here and is left to subclasses. showInput shows
 * the multi-line hint when text is empty and searches the result pane otherwise. UP and DOWN step
 * wordIndex, and FIRE sends the entry it points at to navigator.onLookupResult. The constructor
 * leaves wordIndex null, so it must be assigned before queryWord, openEntry or handleKey use it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * 词典面板：上面是输入框，下面是提示或单词列表
 */
public class BaseForm extends TitledContainer {
	//数字键上的字母，多次按键轮换
	public static final String[] KEY_LETTERS = {"", "", "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"};
	
	public LabelField inputField;
	public SearchForm resultPane;
	public WordIndex wordIndex;
	public int mode;
	public String text = "";//已输入的单词
	
	/**
	 * The previous digit key and when it was pressed, so a repeat of the same key within a second
	 * cycles the last letter instead of appending one; -1 matches no key code.
	 */
	private int lastKey = -1;
	private long lastTime = 0;
	
	public BaseForm(String title, DictCanvas navigator, int mode) {
		super(title, navigator);
		this.mode = mode;
		inputField = new LabelField("单词:");
		resultPane = new SearchForm(null, this);
		addChild(inputField);
		addChild(resultPane);
	}
	
	//输入框内容改变
	public void onItemAction(Widget item) {
	}
	
	//显示输入的单词，空则显示提示，否则列出最接近的单词
	public final void showInput() {
		inputField.setText(text);
		// Empty text shows the hint and runs no search, and handleKey then consumes no keys.
		resultPane.multiLine = text.length() == 0;
		if (!resultPane.multiLine)
			resultPane.search(text);
		navigator.refresh();
	}
	
	public final void queryWord(String word) {
		text = word;
		showInput();
		// An empty word only clears the display; otherwise the entry wordIndex points at after the
		// search is reported.
		if (word.length() > 0)
			lookupCurrent();
	}
	
	//从历史或书签打开
	public final void openEntry(int mode, int blockNo, int wordNo) {
		// Jumps straight to a stored block and word number and fills the detail panel, without
		// changing text or calling onLookupResult.
		wordIndex.seek(blockNo, wordNo);
		((DictScreen) navigator).detailForm.setEntry(mode, blockNo, wordNo, wordIndex.current().getWord(),
				wordIndex.getColumn(0), wordIndex.getColumn(1), wordIndex.getColumn(2));
	}
	
	private void lookupCurrent() {
		navigator.onLookupResult(mode, wordIndex.blockNo, wordIndex.cursor, wordIndex.current().getWord(),
				wordIndex.getColumn(0), wordIndex.getColumn(1), wordIndex.getColumn(2));
	}
	
	public final void reset() {
		text = "";
		showInput();
	}
	
	public final boolean isActive() {
		return navigator.isCurrent(this);
	}
	
	public final void requestRepaint() {
		navigator.refresh();
	}
	
	public boolean handleKey(int key) {
		// While the hint is shown, arrows and FIRE are not consumed, so the caller can use them.
		if (resultPane.multiLine)
			return false;
		switch (key) {
		case Canvas.UP:
			wordIndex.prev();
			break;
		case Canvas.DOWN:
			wordIndex.next();
			break;
		case Canvas.FIRE:
			lookupCurrent();
			// Returns before the refresh below, leaving the redraw to whatever onLookupResult
			// shows.
			return true;
		default:
			return false;
		}
		navigator.refresh();
		return true;
	}
	
	//数字键输入字母
	public final boolean handleNumberKey(int keyCode) {
		// Keys 0 and 1 and any non-digit code fall outside 2..9 and are not consumed, so
		// KEY_LETTERS entries 0 and 1 are never read.
		int digit = keyCode - Canvas.KEY_NUM0;
		if (digit < 2 || digit > 9)
			return false;
		String letters = KEY_LETTERS[digit];
		long now = System.currentTimeMillis();
		int last = text.length() - 1;
		// Example: key 2 pressed twice within a second gives "a" and then "b", since indexOf('a')
		// is 0 and (0 + 1) % 3 is 1; after "s" on key 7, (3 + 1) % 4 wraps back to "p".
		if (keyCode == lastKey && now - lastTime < 1000 && last >= 0) {
			int next = (letters.indexOf(text.charAt(last)) + 1) % letters.length();
			text = text.substring(0, last) + letters.charAt(next);
		} else {
			text = text + letters.charAt(0);
		}
		lastKey = keyCode;
		lastTime = now;
		onItemAction(inputField);
		return true;
	}
	
	//清除键删除最后一个字母
	public final boolean handleClearKey(int keyCode) {
		if (text.length() > 0)
			text = text.substring(0, text.length() - 1);
		// The next digit then appends a new letter rather than cycling the letter before the one
		// deleted.
		lastKey = -1;
		onItemAction(inputField);
		return true;
	}
}
