/*
 * Shows a splash canvas as soon as the MIDlet is constructed, and on start keeps it visible until
 * at least two seconds have passed since construction before calling DictScreen.createInstance
 * with this MIDlet; exitApp and getDisplay give other code access to ending the MIDlet and its
 * display.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.DictScreen;
import unnamed.SplashCanvas;

public class Dict extends MIDlet {
    private SplashCanvas splashScreen;
    private static boolean started = false;
    /**
     * Set at construction so startApp can measure how long the splash has been visible.
     */
    private long startTime = System.currentTimeMillis();

    public Dict() {
        splashScreen = new SplashCanvas("/res/splash.png");
        Display.getDisplay(this).setCurrent(splashScreen);
    }

    public void startApp() throws MIDletStateChangeException {
        if (!started) {
            // For example, if 500 ms have elapsed, dt is 1500; a non-positive dt skips the sleep.
            long dt = 2000 - (System.currentTimeMillis() - startTime);
            if (dt > 0) {
                try {
                    Thread.sleep(dt);
                } catch (InterruptedException e) {
                }
            }

            DictScreen.createInstance(this);

        }
        
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional)
            throws MIDletStateChangeException {
    }

    public final void exitApp() {
        notifyDestroyed();
    }

    public final Display getDisplay() {
        return Display.getDisplay(this);
    }

   
}
