/*
 * A full-screen canvas that draws one image, loaded from a path, centred on screen.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas {
   private String imagePath;

   public SplashCanvas(String imagePath) {
      this.imagePath = imagePath;
      this.setFullScreenMode(true);
   }

   public final void paint(Graphics graphics) {
      Image image = null;

      try {
         // The image is loaded again on every repaint.
         image = Image.createImage(this.imagePath);
      } catch (IOException e) {
         System.out.print("Load splah image error");
      }

      // A 240-wide screen and a 200-wide image give x = 20; a wider image gives a negative value,
      // which is clamped to 0 below.
      int x = (this.getWidth() - image.getWidth()) / 2;
      int y = (this.getHeight() - image.getHeight()) / 2;
      graphics.drawImage(image, x > 0?x:0, y > 0?y:0, 0);
   }
}
