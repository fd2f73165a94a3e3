/*
 * Base of the UI pieces, holding bounds, line height, color, font and title. setBounds assigns all
 * four bounds at once, and paint does nothing by default.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * 一个小部件的基本属性
 */
public class Widget {
  public int left = 0, top = 0, width = 0, height = 0, lineHeight = Font.
      getDefaultFont().getHeight(), color = 0;
  public Font font = Font.getDefaultFont();
  public String title;

  public Widget(String title) {
    this.title = title;
  }

  public final void setBounds(int
                              left, int top, int width, int height) {
    this.left = left;
    this.top = top;
    this.width = width;
    this.height = height;
  }

  /**
   * Returns the value just set.
   */
  public final int setLineHeight(int lineHeight) {
    this.lineHeight = lineHeight;
    return lineHeight;
  }

  public void paint(javax.microedition.lcdui.Graphics g) {
  }
}
