package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws a phonetic string as glyphs cut from one strip image. The position of a character in
 * phoneticCodes picks a start offset, and the next offset marks where its glyph ends.
 */
public final class PhoneticRenderer {
   private static String phoneticCodes = ":?[\\57abcdefghijklmnoprstuvwxyzABCEFIJNPQTVWZ";
   /**
    * Glyph k spans phoneticOffsets[k] to phoneticOffsets[k+1]; for example, index 0 is 5 pixels
    * wide.
    */
   private static final int[] phoneticOffsets = new int[]{0, 5, 17, 27, 37, 42, 46, 56, 67, 77, 87, 97, 105, 116, 126, 129, 136, 146, 149, 162, 172, 183, 194, 201, 210, 217, 227, 238, 254, 264, 275, 284, 298, 308, 318, 328, 337, 340, 351, 361, 372, 383, 394, 404, 414, 424, 429, 434};
   public static Image phoneticImage;

   /**
    * Returns the x position after the drawing, or 0 when the string is too short to draw.
    */
   public static int drawPhonetic(Graphics graphics, String phonetic, int x, int y) {
      if(phoneticImage == null) {
         try {
            phoneticImage = Image.createImage("/res/phonetic.png");
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // The first and last characters are treated as delimiters, so a string of two characters or
      // fewer has nothing inside to draw.
      if(phonetic.length() <= 2) {
         return 0;
      } else {
         // Draws the 5-pixel glyph at offset 424 as the opening mark before the inner characters.
         graphics.drawRegion(phoneticImage, 424, 0, 5, phoneticImage.getHeight(), Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
         x += 5;

         // Stops at the first comma; characters missing from phoneticCodes are skipped without
         // advancing x.
         for(int i = 1; i < phonetic.length() - 1; ++i) {
            char ch;
            if((ch = phonetic.charAt(i)) == ',') {
               break;
            }

            int codeIndex;
            if((codeIndex = phoneticCodes.indexOf(ch)) >= 0 && codeIndex < phoneticOffsets.length - 1) {
               int glyphWidth = phoneticOffsets[codeIndex + 1] - phoneticOffsets[codeIndex];
               graphics.drawRegion(phoneticImage, phoneticOffsets[codeIndex], 0, glyphWidth, phoneticImage.getHeight(), Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
               x += glyphWidth;
            }
         }

         // Draws the closing glyph at offset 429, then returns a position 3 pixels past its
         // 5-pixel width.
         graphics.drawRegion(phoneticImage, 429, 0, 5, phoneticImage.getHeight(), Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
         x += 8;
         return x;
      }
   }
}
