package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws a title with a framed text box beside it, using the inherited position and size and
 * restoring the caller's colour and font afterwards.
 */
public final class LabelField extends Widget {
   private int padding = 2;
   public String text = "";
   public Font textFont = Font.getDefaultFont();

   public LabelField(String title) {
      super(title);
      // Row height is the text font height plus 4 pixels of vertical margin.
      this.setLineHeight(this.textFont.getHeight() + 4);
   }

   public final String setText(String text) {
      this.text = text;
      return text;
   }

   public final void paint(Graphics graphics) {
      int oldColor = graphics.getColor();
      Font oldFont = graphics.getFont();
      int x = this.left + this.padding;
      graphics.setColor(this.color);
      graphics.setFont(this.font);
      // The title is centred vertically with the inherited font; the boxed text is centred with
      // textFont.
      graphics.drawString(this.title, x, this.top + (this.height - this.font.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
      x += this.font.stringWidth(this.title) + this.padding;
      // The box starts a padding gap after the title and sits 2 pixels below the top.
      graphics.drawRect(x, this.top + 2, this.width - x - 2, this.height - 2);
      x += 2;
      graphics.drawString(this.text, x, this.top + (this.height - this.textFont.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
      graphics.setColor(oldColor);
      graphics.setFont(oldFont);
   }
}
