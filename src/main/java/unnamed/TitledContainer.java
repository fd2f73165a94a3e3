/*
 * Provides bounds, an optional title bar and a vertical stack of Widget children. setBounds and
 * addChild both rerun layoutChildren, and paint draws the title and then each child in order. The
 * key handlers return false here; DictionaryPanel overrides handleKey.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TitledContainer {
	public int backIndex = 0;
	
	public int x = 0;
	public int y = 0;
	public int width = 0;
	public int height = 0;
	
	public String title;
	
	public Font titleFont = Font.getDefaultFont();
	/**
	 * Taken once from the default font at construction; layoutChildren reads titleFont's height
	 * directly instead.
	 */
	public int titleHeight = titleFont.getHeight();
	
	public Vector children = new Vector();
	
	public DictCanvas navigator = null;
	
	public int titleBackground = 0x2881C9;
	public int titleForeground = 0xFFFFFF;
	
	public TitledContainer(String title, DictCanvas navigator) {
		this.title = title;
		this.navigator = navigator;
	}
	
	public final void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		layoutChildren();
	}
	
	public void paint(Graphics g) {
		paintTitle(g);
		for (int i = 0; i < children.size(); i++)
			((Widget)children.elementAt(i)).paint(g);
	}
	
	public void paintTitle(Graphics g) {
		if (title == null || title.length() == 0)
			return;
		
		int backup = g.getColor();
		Font font  = g.getFont();
		
		g.setColor(titleBackground);
		g.fillRect(0, 0, width, titleHeight);
		g.setFont(titleFont);
		g.setColor(titleForeground);
		g.drawString(title, width / 2, 0, Graphics.TOP | Graphics.HCENTER);
		
		g.setColor(backup);
		g.setFont(font);
	}
	
	public final void addChild(Widget child) {
		children.addElement(child);
		layoutChildren();
	}
	
	/**
	 * Children stack below the title bar, each at its own lineHeight with a 1 px gap, and the last
	 * one takes the rest, down to 2 px above this.height. Example: y 0, a 16 px title font, height
	 * 200, two children of 20 px: the first sits at 17 with height 20, the second at 38 with
	 * height 160. With no children nothing is laid out.
	 */
	public final void layoutChildren() {
		int x = this.x;
		int y = this.y;
		int width = this.width;
		int index;
		
		if (title != null && title.length() > 0)
			y += titleFont.getHeight() + 1;
		
		for (index = 0; index < children.size() - 1; index++) {
			Widget child = (Widget)children.elementAt(index);
			int height = child.lineHeight;
			child.setBounds(x, y, width, height);
			y += height + 1;
		}
		
		// the last child takes the remaining height
		if (children.size() > 0) {
			Widget child = (Widget)children.elementAt(index);
			child.setBounds(x, y, width, this.height - y - 2);
		}
	}
	
	public boolean handleNumberKey(int key) {
		return false;
	}
	
	public boolean handleKey(int key) {
		return false;
	}
	
	public boolean handleClearKey(int key) {
		return false;
	}
}
