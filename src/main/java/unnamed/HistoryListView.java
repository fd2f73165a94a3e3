/*
 * Keeps a short history of looked-up words as WordEntry objects, draws them as a scrolling list
 * with one selected row, and mirrors the list into a record store of 20 fixed slots. add and
 * removeSelected change the items Vector and then call saveRecords from the first index that
 * changed; loadRecords fills the Vector at start through parseRecord. handleKey moves the
 * selection and keeps firstVisible so the selection stays on screen, and FIRE hands the entry's
 * mode, block and word numbers to navigator.onSelect. When the selected word is too wide, paint
 * starts a thread on run, which advances scrollOffset and repaints while this view is current;
 * scrollOffset and scrolling are volatile because that thread and painting share them.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * 查询的历史记录
 */
public class HistoryListView extends TitledContainer implements Runnable {
	/**
	 * Holds at most 20 entries in practice: add drops the oldest once size reaches capacity, which
	 * matches the 20 record slots used by loadRecords and saveRecords.
	 */
	public Vector items = new Vector(20);
	/**
	 * Index of the entry drawn on the top row; handleKey and add keep selected within firstVisible
	 * .. firstVisible + visibleRows - 1.
	 */
	public int firstVisible;
	public int visibleRows = 7;
	public int selected = 0;
	public String recordStoreName;
	/**
	 * Index of the first character drawn for the selected word while it scrolls sideways; written
	 * by the run thread and read by paint.
	 */
	public volatile int scrollOffset = 0;
	public int padding = 2;
	/**
	 * Set once a scroll thread has been started and cleared by run when it ends, so paint starts
	 * no more than one such thread at a time.
	 */
	public volatile boolean scrolling = false;
	
	public HistoryListView(String title, DictCanvas root) {
		super(title, root);
	}
	public final void paint(Graphics g) {
		paintTitle(g);

		// Row height splits the area below the title (less 4 pixels) evenly over visibleRows, e.g.
		// height 200, titleHeight 20 gives 176 / 7 = 25 pixels per row.
		int rh = (this.height - titleHeight - 4) / this.visibleRows;
		int y = titleHeight + 4;

        for(int i = firstVisible; i < items.size(); i++){
            WordEntry entry = (WordEntry)items.elementAt(i);
            String word = entry.word.replace('_', ' ');
            if(i == selected) {
                // Fills a pixel buffer one font height plus 2 rows tall with a single colour and
                // draws it with alpha processing on, starting one pixel above the text, as the
                // highlight behind the selected row.
                int[] rgb = new int[width * (Font.getDefaultFont().getHeight() + 2)];
                for(int j = 0; j < rgb.length; j++) {
                	rgb[j] = 0x30005AFF;
                }
                g.drawRGB(rgb, 0, width, 0, y-1, width, Font.getDefaultFont().getHeight() + 2, true);
                // The text budget is the width less padding * 4 (8 pixels by default); a wider
                // selected word starts the sideways scroll thread.
                if(Font.getDefaultFont().stringWidth(word) > width - padding * 4){
                	if(!scrolling) {
                    	Thread t = new Thread(this);
                    	t.start();
                    	scrolling = true;
                	}
                }else{
                	// A word that fits is always drawn from its first character, so any offset
                	// left from an earlier scroll is dropped.
                	scrollOffset = 0;
                }
                
                // fitLen counts how many characters from scrollOffset fit the budget, so the
                // substring below never runs past the end of the word.
                int fitLen = wrapLength(word.substring(scrollOffset), Font.getDefaultFont(), width - padding * 4, false);
                
                if(scrolling){
                	g.drawString(word.substring(scrollOffset, scrollOffset + fitLen), 6, y, Graphics.TOP | Graphics.LEFT);	
                }else{
                	g.drawString(word.substring(0, fitLen), 6, y, Graphics.TOP | Graphics.LEFT);
                }
                
            }else{
            	int fitLen = wrapLength(word, Font.getDefaultFont(), width - padding * 4, false);
            	g.drawString(word.substring(0, fitLen), 6, y, Graphics.TOP | Graphics.LEFT);
            }
            y += rh;
            // Stops after visibleRows rows, e.g. firstVisible 3 with 7 rows draws items 3 to 9 at
            // most.
            if(i - firstVisible + 1 >= visibleRows){
                break;
            }
        }
        
        // The scroll indicator is only drawn when the list holds more entries than fit on screen.
        if(items.size() <= visibleRows) return;
        
        /** 绘制滚动指示器 */
        int indicatorLength = (height - titleHeight) * visibleRows / items.size();
        int position = (height - titleHeight) * firstVisible / items.size();
        position = titleHeight + position - indicatorLength / 2;
        // At the top of the list the indicator is pinned to the first row, and when the last entry
        // is on screen it is pushed flush with the bottom edge.
        if(firstVisible == 0) position = rh;
        else if(items.size() - firstVisible <= visibleRows) position = height - indicatorLength;
        // Keeps the indicator from rising above the track, which starts at y = rh.
        if(position < rh) position = rh;

        // The previous colour is put back after the track and thumb are drawn so later drawing is
        // unaffected.
        int color = g.getColor();
        g.setColor(0x243A90);
        // Draws a 4-pixel track at the right edge and, below, a 2-pixel thumb inset by one pixel
        // inside it.
        g.fillRect(width - 4, rh, 4, (height - titleHeight));
        g.setColor(0xB0BDF1);
        g.fillRect(width - 4 + 1, position, 2, indicatorLength);
        g.setColor(color);
	}
	
	/**
	 * Appends a looked-up word, selects it and scrolls so it sits on the bottom visible row; the
	 * full list keeps its size by dropping the oldest entry first.
	 */
	public void add(int mode, String word, int blockNo, int wordNo){
		//首先检查现在有多少数据了
        if(items.size() == items.capacity()){
            //删除最早的一条
            items.removeElementAt(0);
            items.addElement(new WordEntry(word, mode, blockNo, wordNo));
            this.selected = items.size() - 1;
            // Removing element 0 shifts every entry down one slot, so every record from the first
            // is rewritten.
            saveRecords(0);
        }
        else{
            items.addElement(new WordEntry(word, mode, blockNo, wordNo));
            this.selected = items.size() - 1;
            // Only the new last entry changed, so writing starts at its slot.
            saveRecords(this.selected);
        }
        // Places the new selection on the bottom row, e.g. selected 9 with 7 rows gives
        // firstVisible 3; short lists clamp to 0.
        firstVisible = selected - visibleRows + 1;
        if(firstVisible < 0) firstVisible = 0;
	}
	/**
	 * Handles navigation keys and always returns true; UP and DOWN stop at the ends of the list
	 * without repainting.
	 */
	public final boolean handleKey(int event) {
        // An empty list ignores every key, which also keeps FIRE from reading a missing entry.
        if(items.size() == 0) return true;
        switch(event) {
        case Canvas.UP:
            selected --;
            if (selected < 0){
                selected = 0;
                firstVisible = 0;
                return true;
            }
            scrollOffset = 0; //另一项从头显示
            // Moving above the top row scrolls the window up so the selection becomes the top row.
            if(firstVisible > selected) firstVisible = selected;
            navigator.refresh();
            break;
        case Canvas.DOWN:
            selected ++;
            // Stepping past the last entry is undone and nothing else changes.
            if(selected >= items.size()) {selected--; return true;}
            scrollOffset = 0;
            // Moving below the bottom row scrolls by one, e.g. firstVisible 0 and 7 rows:
            // selecting 7 gives 0 + 6 < 7, so firstVisible becomes 1.
            if(firstVisible + visibleRows - 1 < selected) firstVisible ++;
            navigator.refresh();
            break;
        case Canvas.FIRE:
            // Passes the stored location of the chosen word, not its text, so the caller can jump
            // straight to it.
            WordEntry entry = (WordEntry)items.elementAt(selected);
            navigator.onSelect(entry.mode, entry.blockNo, entry.wordNo);
            break;
        }
        return true;
    }
	
	public final void removeSelected(){
       if(selected >= 0 && items.size() > selected){
            items.removeElementAt(selected);
            // Entries after the removed one moved down one slot, so records are rewritten from
            // that index and the freed last slot is blanked by saveRecords.
            saveRecords(selected);
            navigator.refresh();
            // The selection moves to the entry before the removed one, clamped at 0 when the first
            // entry was removed.
            selected --;
            if(selected < 0) selected = 0;
            scrollOffset = 0;
       }
    }

	/**
	 * Opens or creates the named record store; a new store gets 20 zero-filled slots of 100 bytes,
	 * an existing one has slots 1 to 20 read in order and parsed into items. Nothing is done when
	 * recordStoreName is null or empty, and record store exceptions are swallowed.
	 */
	public final void loadRecords(){
        try{
            if(recordStoreName != null && recordStoreName.length() != 0){
                RecordStore rs = RecordStore.openRecordStore(recordStoreName, true);
                int n = rs.getNumRecords();
                // Record IDs are given out from 1, so these 20 additions become the slots 1 to 20
                // that saveRecords later overwrites.
                if(n == 0){
                    for(int i = 0; i < 20; i++){
                        byte buffer[] = new byte[100];
                        rs.addRecord(buffer, 0, buffer.length);
                    }
                }else{
                    // Record IDs are 1-based, so slot i holds list index i - 1.
                    for(int i = 1; i <= 20; i++){
                        byte buffer[] = new byte[100];
                        rs.getRecord(i, buffer, 0);
                        parseRecord(buffer);
                    }
                }
                rs.closeRecordStore();
                return;
            }
        }catch(RecordStoreNotOpenException rse){
        }
        catch(InvalidRecordIDException rse){
        }catch(RecordStoreException rse){
        }
    }
	
    /**
     * Decodes one record with WordEntry.readFrom and appends it only when decoding succeeds; blank
     * slots fail the empty-word check there and are skipped, and the return value tells whether an
     * entry was added.
     */
    public final boolean parseRecord(byte[] buffer){
        ByteArrayInputStream i = new ByteArrayInputStream(buffer);
        DataInputStream input = new DataInputStream(i);
        WordEntry entry = new WordEntry(null);
        if(entry.readFrom(input)) {
        	items.addElement(entry);
        	return true;
        }
        return false;
    }
	
	/**
	 * Writes list entries from overwriteFrom onward into slots overwriteFrom + 1 .. size and
	 * blanks every slot after the last entry, so removed entries do not reappear on the next load.
	 * Returns true on success and false when there is no store name or a record store exception
	 * occurs.
	 */
	public final boolean saveRecords(int overwriteFrom){
        try{
            if(recordStoreName != null && recordStoreName.length() != 0){
                RecordStore rs = RecordStore.openRecordStore(recordStoreName, true);
                int n = rs.getNumRecords();
                // A store that was just created has no slots yet, and setRecord needs them to
                // exist.
                if(n == 0){
                    byte buffer[] = new byte[100];
                    for(int i = 0; i < 20; i++){
                        rs.addRecord(buffer, 0, buffer.length);
                    }
                }
                for(int i = overwriteFrom; i < items.size(); i++){
                    byte buffer[] = ((WordEntry)items.elementAt(i)).toBytes();
                    rs.setRecord(i + 1, buffer, 0, buffer.length);
                }
                // Zero-filled slots past the end are what loadRecords later rejects as empty.
                for(int i = items.size(); i < 20; i++){
                    byte buffer[] = new byte[100];
                    rs.setRecord(i + 1, buffer, 0, buffer.length);
                }
                rs.closeRecordStore();
                return true;
            }
        }catch(RecordStoreNotOpenException rse){
        }
        catch(InvalidRecordIDException rse){
        }catch(RecordStoreException rse){
        }
        return false;
    }
	
	public final void reset(){
		firstVisible = 0;
		selected = 0;
		scrollOffset = 0;
	}

	/**
	 * Scrolls the selected word one character every 500 ms while this view is current, and stops
	 * as soon as the selected word fits the row.
	 */
	public void run() {
		//选中项过长时横向滚动显示
		while(navigator.isCurrent(this)) {
            String word = ((WordEntry)items.elementAt(selected)).word.replace('_', ' ');
            // Re-checks on every pass, so changing the selection to a short word ends the thread.
            if(Font.getDefaultFont().stringWidth(word) < width - (padding * 4)) break;
            try {
				Thread.sleep(500);
				scrollOffset ++;
                // Wraps back to the start near the end of the word, e.g. a 12-character word shows
                // offsets 0 to 9 and then 0 again.
                if(scrollOffset >= word.length() - 2) scrollOffset = 0;
                navigator.refresh();
			} catch (Exception e) {
			}
		}
		// Clearing the flag lets paint start a new scroll thread later.
		scrolling = false;
	}
	
    /**
     * Returns how many leading characters of s fit within length pixels of font f, stopping at a
     * newline. E.g. 6-pixel characters with length 20: widths 6, 12, 18 keep wrap at 2, the fourth
     * makes 24 > 20, so 3 is returned. An empty string gives 0 and a string that fits gives its
     * full length.
     */
    public static int wrapLength(String s, Font f, int length, boolean breakAtWord) {
    	int current = 0;
        int wrap = 0;
        char c;
        int width = 0;

        for (current = 0; current < s.length(); current++) {
            c = s.charAt(current);
            // A newline at index 0 yields 1; at index k it yields (k - 1) + 2 = k + 1, so the
            // newline is counted in the result.
            if(c == '\n') {
                if(current == 0){
                    wrap = current + 1;
                }
                else {
                    wrap = wrap + 2;
                }
                return wrap;
            }
            width += f.charWidth(c);
            if (width > length) {
                if(breakAtWord) {
                    int spaceIndex = wrap;
                    for(spaceIndex = wrap; spaceIndex >= 0; spaceIndex--){
                        c = s.charAt(spaceIndex);
                        if((c >= '0' && c <= '\u0080')) continue;
                        else{
                            wrap = spaceIndex;
                            break;
                        }
                    }
                }
                // wrap is the index of the last fitting character, so the count is one more.
                return wrap + 1;
            }
            wrap = current;
        }
        if(s.length() > 0) return s.length(); else return 0;
    }
}
