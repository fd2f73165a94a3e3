/*
 * Draws a line of text whose last character, when it is a digit, is drawn as a picture instead of
 * a font glyph. The picture is cut from /res/number.png, a strip of ten equal-width glyphs loaded
 * once on first use. With a 60-pixel-wide strip each glyph is 6 pixels wide, and '3' is taken from
 * x 18.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * 文字描述
 */
public final class TextRenderer {
    public static Image numberImage = null;
    public static int digitWidth,digitHeight;

    /**
     * 绘制文字，末尾的数字用图片绘制
     */
    public static void drawNumberedText(javax.microedition.lcdui.Graphics g,
                                        javax.microedition.lcdui.Font font,
                                        String text,
                                        int x, int y) {
        if (numberImage == null) {
            try {
                numberImage = Image.createImage("/res/number.png");
                digitWidth=numberImage.getWidth()/10;
                digitHeight=numberImage.getHeight();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if ( (text == null)) {
            return;
        }
        int len = text.length();
        if (len <= 0) {
            return;
        }
        char last = text.charAt(len - 1);
        if (Character.isDigit(last)) {
            g.drawString(text.substring(0, len - 1), x, y, Graphics.TOP | Graphics.LEFT);
            // The offset is measured with font while the text is drawn with the Graphics font, so
            // callers set that font first, as TextPane does, or the glyph is misplaced.
            int deltaX=font.charsWidth(text.toCharArray(),0,len-1);

            g.drawRegion(numberImage, digitWidth * Character.digit(last, 10), 0, digitWidth, digitHeight, Sprite.TRANS_NONE, x+deltaX, y, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawString(text, x, y,
                         Graphics.TOP | Graphics.LEFT);
        }
    }
}
