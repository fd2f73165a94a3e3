/*
 * Draws a fixed block of centred text lines under the inherited title, spaced evenly by the
 * container height.
 */
package unnamed;

/**
 * 关于对话框
 */
public final class AboutScreen extends TitledContainer {
    public static final String[] ABOUT_LINES = {
        "英汉双解词典",
        "2006-08-01 V 1.0.4"
    };

    public AboutScreen(String title, DictCanvas navigator) {
        super(title, navigator);
    }

    public final void paint(javax.microedition.lcdui.Graphics g) {
        paintTitle(g);
        // Splits the height into length+2 bands, so two lines and a height of 200 give 50-pixel
        // bands drawn at y 54 and 104.
        int lineHeight = height / (ABOUT_LINES.length + 2);
        int x = this.width / 2;
        int y = lineHeight + 2+ 2;
        for (int i = 0; i < ABOUT_LINES.length; i++) {
            g.drawString(ABOUT_LINES[i], x, y,javax.microedition.lcdui.Graphics.HCENTER|
                   javax.microedition.lcdui.Graphics.TOP);
            y += lineHeight;
        }
    }
}
