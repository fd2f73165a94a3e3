/*
 * Shows one dictionary entry as a titled panel with an explanation tab and, when present, synonym
 * and antonym tabs. setEntry resets the scroll state and parses the entry text into four static
 * line lists (tags, wrapped explanation lines, synonyms, antonyms), which paint and handleKey then
 * read. Because the lists are static, every instance shows the data of the most recent setEntry. A
 * title too wide for the bar sets scrollOffset to -1, which makes paintTitle start a thread
 * running run() that advances scrollOffset twice a second as a marquee. scrollTop is the shared
 * index of the first visible row for whichever tab is showing.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DictionaryPanel extends TitledContainer implements Runnable {
	public String       word;
	public int          blockNo;
	public int          wordNo;
	
	/**
	 * Static, so shared by all instances; each set or layout method clears its list before
	 * refilling it.
	 */
	private static Vector antonyms         = new Vector();
	private static Vector synonyms         = new Vector();
	private static Vector explanationLines = new Vector();
	private static Vector tagLines         = new Vector();
	
	/**
	 * Start index into the title for the marquee; -1 asks paintTitle to start the scroller thread.
	 * Written by that thread and read while painting, hence volatile.
	 */
	public  volatile int  scrollOffset     = 0;

	/**
	 * Active tab: 0 and 1 show the explanation, 2 the synonyms, 3 the antonyms.
	 */
	private int           tab              = 0;
	
	public int            displayMode      = 0;
	
	private Font  textFont    = Font.getDefaultFont();
	/**
	 * Row pitch is the font height plus one pixel of spacing.
	 */
	private int   lineHeight     = textFont.getHeight()+1;
	
	private int   scrollTop     = 0;
	/**
	 * Rows of content shown at once; the explanation view gives up one of them when it has no tag
	 * lines.
	 */
	private int   visibleLines     = 7;
	
	/**
	 * Tab the entry was opened on. A value of 1 disables tab switching, and both 1 and a tag-less
	 * 0 take a row off the scroll limit.
	 */
	private int   startTab = 0;
	
	private int   margin = 4;
	
	/**
	 * Number read from between two '@' marks by parseLevel; -1 until one is parsed.
	 */
	public int level = -1;
	
	public DictionaryPanel(String title, DictCanvas navigator) {
		super(title, navigator);
	}
	
	/**
	 * The title swaps '_' for ' ' char for char, so it keeps word's length, which run() relies on
	 * when it bounds scrollOffset by word.length(). level must be reset before layoutText, since
	 * parseTags may set it and layoutText reads it afterwards.
	 */
	public final void setEntry(int displayMode, int blockNo, int wordNo, String word, String text, String syn, String ant) {
		this.title = word.replace('_', ' ');
		this.tab = displayMode;
		this.displayMode = displayMode;
		this.word = word;
		this.blockNo = blockNo;
		this.wordNo = wordNo;
		scrollTop = 0;
		level = -1;
		
		layoutText(text);
		setSynonyms(syn);
		setAntonyms(ant);
		
		// The bar width minus four margins (16 px with margin 4) is the limit; wider titles
		// scroll.
		if (titleFont.stringWidth(this.title) >= (width - margin*4))
			scrollOffset = -1;
		else
			scrollOffset = 0;
		startTab = displayMode;
	}
	
	// Splits the text into tag lines and wrapped explanation lines.
	private int layoutText(String text) {
		// Returns the number of explanation lines; a null or empty text leaves the list empty and
		// returns 0.
		explanationLines.removeAllElements();
		int ret = 0;
		
		if (text == null || text.length() == 0)
			return ret;
		
		text.replace('_', ' ');
		// In mode 0 the text is "[tag;tag]", optionally "@level@", then the explanation. parseTags
		// must run first because it sets level, which picks where the body starts. Example:
		// "[n;v]@2@to run" gives tag lines "[n]" and "[v]", level 2, and the body "to run" after
		// the last '@'. With level <= 0 the body starts after the last ']' instead; with no such
		// mark it is the whole text.
		if (displayMode==0) {
			int from = 0;
			parseTags(text);
			if (level <= 0)
				from = text.lastIndexOf(']');
			else
				from = text.lastIndexOf('@');
			if (from < 0)
				from = 0;
			else
				from++;
			wrapText(text.substring(from), width-margin*2);
			return explanationLines.size();
		}else {
			tagLines.removeAllElements();
			int pos1 = 0;
			int pos2 = 0;
			int start = 0;

			pos1 = text.lastIndexOf(';');
			if (pos1 <= 0) {
				wrapText(text, width-margin);
			} else {
				while ((pos2 = text.indexOf(';', start)) <= pos1 && pos2 >= 0) {
					wrapText(text.substring(start, pos2), width-(margin*2));
					start = pos2+1;
				}
				wrapText(text.substring(pos1+1), width-(margin*2));
			}
			return explanationLines.size();
		}
	}
	
	/**
	 * Takes the first "[...]" group and adds each non-empty ';' separated part as its own "[part]"
	 * line. parseLevel is called only when such a non-empty group exists. Returns the tag line
	 * count.
	 */
	private int parseTags(String text) {
		tagLines.removeAllElements();
		int pos1 = 0;
		int pos2 = 0;
		
		pos1 = text.indexOf('[');
		if(pos1 < 0)
			return 0;
		pos2 = text.indexOf(']',pos1+1);
		if(pos2 < 0) 
			return 0;
		String tagStr = text.substring(pos1+1, pos2);
		if (tagStr.length() == 0)
			return 0;
		int start = 0;
		// The loop stops once indexOf finds no further ';'. The part after the last ';', or the
		// whole group when it has none, is added below. A group that starts with ';' skips the
		// loop entirely.
		for (pos1 = tagStr.indexOf(';'); pos1 > 0; pos1 = tagStr.indexOf(';',start)){
			String tag = tagStr.substring(start,pos1);
			if (tag != null && tag.length()>0)
				tagLines.addElement("["+tag+"]");
			start = pos1 + 1;
		}
		pos1 = tagStr.lastIndexOf(';');
		if (pos1 < 0)
			pos1 = 0;
		else
			pos1++;
		String tag = tagStr.substring(pos1);
		if (tag != null && tag.length()>0)
			tagLines.addElement("["+tag+"]");
		
		parseLevel(text);
		return tagLines.size();
	}
	
	/**
	 * Reads the integer between the first two '@' marks into level. A missing or empty pair leaves
	 * level unchanged and returns 0, while non-digits make Integer.parseInt throw
	 * NumberFormatException out through setEntry.
	 */
	private int parseLevel(String text) {
		int pos1 = 0;
		int pos2 = 0;
		
		pos1 = text.indexOf('@');
		if(pos1 < 0)
			return 0;
		pos2 = text.indexOf('@',pos1+1);
		if(pos2 < 0) 
			return 0;
		String str = text.substring(pos1+1, pos2);
		if (str.length() == 0)
			return 0;
		level = Integer.parseInt(str);
		return level;
	}
	
	/**
	 * Splits on ',', so "big,large,huge" gives three entries. Text with no ',' past index 0
	 * becomes one entry. A null or empty value leaves the list empty, which greys the synonym tab
	 * and drops it from tab cycling.
	 */
	private static void setSynonyms(String text) {
		synonyms.removeAllElements();
		if (text == null || text.length() == 0)
			return;
		text.replace('_', ' ');
		int pos1 = 0;
		int pos2 = 0;
		int start = 0;
		
		pos1 = text.lastIndexOf(',');
		if (pos1 <= 0) {
			synonyms.addElement(text);
		} else {
			while ((pos2 = text.indexOf(',', start)) <= pos1 && pos2 >= 0) {
				synonyms.addElement(text.substring(start, pos2));
				start = pos2+1;
			}
			synonyms.addElement(text.substring(pos1+1));
		}
	}
	
	/**
	 * Same comma splitting as setSynonyms, filling the antonym list.
	 */
	private static void setAntonyms(String text) {
		antonyms.removeAllElements();
		if (text == null || text.length() == 0)
			return;
		
		text.replace('_', ' ');
		int pos1 = 0;
		int pos2 = 0;
		int start = 0;
		
		pos1 = text.lastIndexOf(',');
		if (pos1 <= 0) {
			antonyms.addElement(text);
		} else {
			while ((pos2 = text.indexOf(',', start)) <= pos1 && pos2 >= 0) {
				antonyms.addElement(text.substring(start, pos2));
				start = pos2+1;
			}
			antonyms.addElement(text.substring(pos1+1));
		}
	}
	
	/**
	 * Cuts text into lines that fit width using measureLine. A result of 0 means the rest fits, so
	 * that rest is appended as the last line; each call therefore adds at least one line, even an
	 * empty one. A '\n' ending a cut line is dropped from the stored string.
	 */
	private void wrapText(String text, int width) {
		while (true) {
			int count = measureLine(text, textFont, width, true);
			if (count == 0)
				break;
			String str = null;
			if (text.charAt(count-1) == '\n')
				str = text.substring(0, count-1);
			else
				str = text.substring(0, count);
			explanationLines.addElement(str);
			text = text.substring(count, text.length());
		}
		explanationLines.addElement(text);
	}
	
	/**
	 * Returns how many leading characters to take for one line, or 0 if all of text fits within
	 * width. A '\n' at index i ends the line, and the count i+1 includes it. When a character
	 * pushes the sum past width, the line is cut after the nearest earlier char that is below '0'
	 * (space, punctuation) or non-ASCII. With none, all chars before the overflowing one are kept.
	 * The result is at least 1, so wrapText always advances. Example: six-pixel chars, width 30,
	 * "ab cdef": 'f' overflows, backtracking stops at the space, and the result is 3 ("ab ").
	 */
	private static int measureLine(String text, Font fnt, int width, boolean allowWordWrap) {
		int count = 0;
		int sum   = 0;
		
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '\n') {
				if (i == 0)
					count++;
				else
					count += 2;
				return count;
			}
			
			sum += fnt.charWidth(text.charAt(i));
			if (sum > width) {
				if (allowWordWrap) {
					// backtrack to the last character below '0' or outside ASCII
					for (int j = count; j >= 0; j--) {
						if (text.charAt(j) < '0' || text.charAt(j) >= 0x0080) {
							count = j;
							break;
						}
					}
				}
				count++;
				return count;
			}
			// count trails i by one, so at the next index it names the last character that fit.
			count = i;
		}
		
		return 0;
	}
	
	/**
	 * Overrides the centred title and draws it left-aligned from scrollOffset. When setEntry
	 * flagged -1, the offset is reset before the scroller thread starts so that substring gets a
	 * valid index.
	 */
	public final void paintTitle(Graphics g) {
		if (title == null || title.length() == 0)
			return;
		
		if(scrollOffset == -1) {
			scrollOffset = 0;
			Thread scrollThread = new Thread(this);
			scrollThread.start();
		}
		
		// Colour and font are restored afterwards so later drawing is unaffected.
		int backup = g.getColor();
		Font font  = g.getFont();
		
		g.setColor(titleBackground);
		g.fillRect(0, 0, width, titleHeight);
		g.setFont(titleFont);
		g.setColor(titleForeground);
		TextRenderer.drawNumberedText(g, titleFont, title.substring(scrollOffset), 4, 0);
		
		g.setColor(backup);
		g.setFont(font);
	}
	
	/**
	 * The tab row sits just under the title bar, and content starts one title height plus 4 px
	 * below it. Tabs 0 and 1 draw the same view.
	 */
	public final void paint(Graphics g) {
		super.paint(g);
		int x1 = margin;
		int y1 = titleHeight + 2;
		
		paintTabs(g, x1, y1);
		y1 = y1 + titleHeight + 4;
		if (tab == 1) {
			paintExplanation(g, x1, y1);
		} else if (tab == 0 ) {
			paintExplanation(g, x1, y1);
		} else if (tab == 2) {
			paintSynonyms(g, x1, y1);
		} else if (tab == 3) {
			paintAntonyms(g, x1, y1);
		}
	}
	
	/**
	 * Draws the three tab labels at left, centre and right. The selected label is red and other
	 * available ones blue; a synonym or antonym label is grey when its list is empty.
	 */
	private void paintTabs(Graphics g, int x, int y) {
		int textColor = g.getColor();
		int selectedColor = 0xF00000;
		int unselectedColor = 0xC8C8C8;
		Font font = g.getFont();
		
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		
		g.setColor(selectedColor);
		if (tab == 0 || tab == 1)
			g.setColor(selectedColor);
		else
			g.setColor(0x003AB1);
		g.drawString("解释", x, y, Graphics.LEFT | Graphics.TOP);
		
		g.setColor(unselectedColor);
		if (synonyms.size() > 0) {
			if (tab == 2) {
				g.setColor(selectedColor);
			}
			else {
				g.setColor(0x003AB1);
			}
		}
		g.drawString("同义词", width / 2, y, Graphics.HCENTER | Graphics.TOP);
		
		g.setColor(unselectedColor);
		if (antonyms.size() > 0) {
			if (tab == 3) 
				g.setColor(selectedColor);
			else 
				g.setColor(0x003AB1);			
		}
		g.drawString("反义词", width - x, y, Graphics.RIGHT | Graphics.TOP);
		g.setColor(textColor);
		g.setFont(font);
	}
	
	/**
	 * One counter runs across tag lines and then explanation lines, so scrollTop indexes the
	 * combined list. With no tag lines, a blank row is left and the window shrinks by one,
	 * matching the row handleKey subtracts.
	 */
	private void paintExplanation(Graphics g, int x, int y) {
		int startY = y;
		int count = -1;
		int clientHeight = visibleLines;
		int endShow = scrollTop+clientHeight;
		int i = 0;
		for (i = 0; i < tagLines.size(); i++) {
			count++;
			if (count < scrollTop)
				continue;
			if (count > scrollTop + clientHeight)
				break;
			PhoneticRenderer.drawPhonetic(g, (String)tagLines.elementAt(i), x, y);
			y += lineHeight;
		}
		
		// i equals tagLines.size() here, so this is the no-tags case.
		if(i == 0) {
			y += lineHeight;
			endShow = endShow-1;
			clientHeight = clientHeight-1;
		}
		for (i = 0; i < explanationLines.size(); i++) {
			count++;
			if (count < scrollTop)
				continue;
			if (count >= endShow)
				break;
			
			g.drawString((String)explanationLines.elementAt(i), x, y, Graphics.LEFT | Graphics.TOP);
			y += lineHeight;
		}
		
		int text_count = tagLines.size() + explanationLines.size();
		if (text_count <= clientHeight)
			return;
		// The scrollbar is drawn only when content exceeds the window. Thumb height is
		// proportional to the visible share. The thumb moves 3 px per scrolled row, is clamped
		// above the bottom, and pins to the bottom once the last row shows. Example: height 200,
		// startY 50, and 7 of 14 rows give a 75 px thumb; scrollTop 2 puts it at y 56.
		int scrollHeight = (height - startY) * clientHeight / text_count;
		int posY = startY;
		posY += this.scrollTop * 3;
		posY = Math.min(posY, height - scrollHeight-2);
		if (text_count - this.scrollTop <= clientHeight)
			posY = height - scrollHeight;
		
		int color = g.getColor();
		
		g.setColor(36, 58, 144);
		g.fillRect(width - 4, startY, 4, height-startY);
		g.setColor(176, 189, 241);
		g.fillRect((width - 4)+1, posY, 2, scrollHeight);
		
		g.setColor(color);
	}
	
	/**
	 * Same paging and scrollbar as the explanation view, over the synonym list with the full
	 * visibleLines window.
	 */
	private void paintSynonyms(Graphics g, int x, int y) {
		int startY = y;
		int count = -1;
		for (int i = 0; i < synonyms.size(); i++) {
			count++;
			if (count < scrollTop)
				continue;
			if (count >= scrollTop + visibleLines)
				break;
			g.drawString((String)synonyms.elementAt(i), x, y, Graphics.LEFT | Graphics.TOP);
			y += lineHeight;
		}
		
		int text_count = synonyms.size();
		if (text_count <= visibleLines)
			return;
		int scrollHeight = (height - startY) * visibleLines / text_count;
		int posY = startY;
		posY += this.scrollTop * 3;
		posY = Math.min(posY, height - scrollHeight-2);
		if (text_count - this.scrollTop <= visibleLines)
			posY = height - scrollHeight;
		
		int color = g.getColor();
		
		g.setColor(36, 58, 144);
		g.fillRect(width - 4, startY, 4, height-startY);
		g.setColor(176, 189, 241);
		g.fillRect((width - 4)+1, posY, 2, scrollHeight);
		
		g.setColor(color);
	}
	
	/**
	 * Mirror of paintSynonyms for the antonym list.
	 */
	private void paintAntonyms(Graphics g, int x, int y) {
		int startY = y;
		int count = -1;
		for (int i = 0; i < antonyms.size(); i++) {
			count++;
			if (count < scrollTop)
				continue;
			if (count >= scrollTop + visibleLines)
				break;
			g.drawString((String)antonyms.elementAt(i), x, y, Graphics.LEFT | Graphics.TOP);
			y += lineHeight;
		}
		
		int text_count = antonyms.size();
		if (text_count <= visibleLines)
			return;
		int scrollHeight = (height - startY) * visibleLines / text_count;
		int posY = startY;
		posY += this.scrollTop * 3;
		posY = Math.min(posY, height - scrollHeight-2);
		if (text_count - this.scrollTop <= visibleLines)
			posY = height - scrollHeight;
		
		int color = g.getColor();
		
		g.setColor(36, 58, 144);
		g.fillRect(width - 4, startY, 4, height-startY);
		g.setColor(176, 189, 241);
		g.fillRect((width - 4)+1, posY, 2, scrollHeight);
		
		g.setColor(color);
	}
	
	/**
	 * displaySize is the row count of the active tab. Down lets scrollTop reach displaySize -
	 * clientHeight, so 10 rows in a 7-row window stop at 3. The method returns false only when
	 * tabs are disabled (startTab 1) or Right finds no other list from tab 0.
	 */
	public final boolean handleKey(int key) {
		int displaySize;
		switch(tab) {
		case 2:
			displaySize = synonyms.size();
			break;
		case 3:
			displaySize = antonyms.size();
			break;
		case 1:
			displaySize = explanationLines.size();
			break;
		case 0:
			displaySize = tagLines.size()+explanationLines.size();
			break;
		default:
			displaySize = explanationLines.size();
		}
		
		switch (key) {
			case Canvas.UP:
				// scroll up 
				if (scrollTop == 0)
					return true;
				
				scrollTop--;
				if (scrollTop < 0) {
					scrollTop = 0;
					return true;
				} else
					navigator.refresh();
				break;
			
			case Canvas.DOWN:
				// scroll down 
				int clientHeight = this.visibleLines;
				// The row paintExplanation drops when there are no tags is taken off here, judged
				// by the opening tab rather than the current one.
				if(this.startTab == 1 || (this.startTab == 0 && tagLines.size() == 0))
					clientHeight=clientHeight-1;
				if (scrollTop + displaySize <= clientHeight)
					return true;
				
				scrollTop++;
				if((clientHeight + scrollTop) > displaySize) {
					scrollTop--;
					return true;
				}
				else
					navigator.refresh();
				break;
			// Right cycles 0, 2, 3, then back to 0, skipping empty lists, and Left runs the other
			// way. Both reset scrollTop so the new list shows from its top.
			case Canvas.RIGHT:
				// next tab
				if (this.startTab == 1)
					return false;
				if (tab == 0){
					if (synonyms.size() > 0)
						tab=2;
					else if(antonyms.size() > 0)
						tab=3;
					else
						return false;
				}else if (tab == 2){
					if(antonyms.size() > 0)
						tab=3;
					else
						tab=0;
				}else {
					tab=0;
				}
				scrollTop = 0;
				navigator.refresh();
				return true;
			case Canvas.LEFT:
				// previous tab
				if (this.startTab == 1)
					return false;
				if (tab == 0){
					if (antonyms.size() > 0)
						tab=3;
					else if(synonyms.size() > 0)
						tab=2;
					else
						return true;
				}else if(tab == 2 || synonyms.size() <= 0){
					tab=0;
				}else {
					tab=2;
				}
				scrollTop = 0;
				navigator.refresh();
				return true;
			case Canvas.FIRE:
				return true;
			default:
				break;
		}
		return true;
	}
	
	/**
	 * Every 500 ms this advances scrollOffset, wrapping to 0 at word.length()-2 so at least three
	 * characters stay visible, and repaints. It ends once the panel is no longer current or the
	 * word fits the full width. Exceptions, including an interrupted sleep, are swallowed and the
	 * loop goes on.
	 */
	public void run() {
		while (this.titleFont.stringWidth(word) >= width && navigator.isCurrent(this)) {
			try {
				Thread.sleep(500);
				scrollOffset++;
				if(scrollOffset >= (word.length()-2)) {
					scrollOffset = 0;
				}
				navigator.refresh();
			}
			catch(Exception x) {
				
			}
		}
	}
}
