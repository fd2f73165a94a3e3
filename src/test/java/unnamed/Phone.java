/*
 * Boots the real MIDlet headless in MicroEmulator and gives tests the keys, commands and fields
 * they need. start builds an emulator context with a no-UI display, in-memory record stores and
 * the system class loader, and waits for a DictScreen. The screen is cached, so every test in the
 * JVM drives the same MIDlet and inherits its state. run posts an action with callSerially and
 * blocks until the event thread finishes it, and press, command and type all go through run.
 */
package unnamed;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** Starts the real MIDlet main.Dict headless in MicroEmulator, as its own headless mode does. */
final class Phone {
    /**
     * Raw key codes handed to DictScreen.keyPressed.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, CLEAR = -8;
    private static DictScreen screen;

    static synchronized DictScreen start() throws Exception {
        // Later calls reuse the first screen rather than boot a second emulator.
        if (screen != null) {
            return screen;
        }
        EmulatorContext context = new EmulatorContext() {
            private final DisplayComponent displayComponent = new NoUiDisplayComponent();
            private final InputMethod inputMethod = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() { return displayComponent; }
            public InputMethod getDeviceInputMethod() { return inputMethod; }
            public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
            public FontManager getDeviceFontManager() { return fontManager; }
            // Resources load through the running MIDlet's class.
            public InputStream getResourceAsStream(String name) {
                return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
            }
        };
        Common common = new Common(context);
        // "--rms memory" keeps saved lists in memory, so they last only as long as this JVM.
        common.initParams(new ArrayList(Arrays.asList("--rms", "memory", "--usesystemclassloader", "main.Dict")),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                J2SEDevice.class);
        common.initMIDlet(true);
        // Waits up to 20 s for the splash to give way; if another Displayable is still current,
        // the cast below throws.
        long end = System.currentTimeMillis() + 20000;
        while (!(current() instanceof DictScreen) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        screen = (DictScreen) current();
        return screen;
    }

    static Displayable current() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
    }

    /** The display changes screens on the emulator's event thread: waits a while for this one. */
    static Displayable waitFor(Displayable expected) throws InterruptedException {
        // Polls up to 5 s (50 × 100 ms) and returns whatever is current, so a caller's assertSame
        // reports a wrong screen.
        for (int i = 0; i < 50 && current() != expected; i++) {
            Thread.sleep(100);
        }
        return current();
    }

    /** A private field of a panel, where it keeps what it shows. */
    static Object field(Class type, Object panel, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        // Lets private fields be read; a null panel reads a static field.
        field.setAccessible(true);
        return field.get(panel);
    }

    /** Runs an action on the emulator's event thread, in turn with the display's changes, as the phone does. */
    static void run(final Runnable action) throws Exception {
        // An array lets the event-thread lambda hand its failure back to this thread.
        final Throwable[] failure = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        screen.dict.getDisplay().callSerially(() -> {
            try {
                action.run();
            } catch (Throwable t) {
                failure[0] = t;
            } finally {
                done.countDown();
            }
        });
        // A timeout after 10 s or any throwable becomes an AssertionError, whose cause is null on
        // a timeout.
        if (!done.await(10, TimeUnit.SECONDS) || failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    static void command(Command command, Displayable displayable) throws Exception {
        run(() -> screen.commandAction(command, displayable));
    }

    /** Presses the keys in turn (key codes). */
    static void press(int... keys) throws Exception {
        for (int key : keys) {
            // Each key runs to completion on the event thread before the next is posted.
            run(() -> screen.keyPressed(key));
        }
    }

    /** Types a word on the number keys by multi-tap, pausing between letters of the same key. */
    static void type(String word) throws Exception {
        String last = "";
        for (char c : word.toCharArray()) {
            for (int digit = 2; digit <= 9; digit++) {
                String letters = BaseForm.KEY_LETTERS[digit];
                if (letters.indexOf(c) >= 0) {
                    // Two letters in a row on the same key would cycle one letter, so it waits 1.1
                    // s, past BaseForm's 1000 ms window; "ba" is 2, 2, pause, 2.
                    if (letters.equals(last)) {
                        Thread.sleep(1100);
                    }
                    // The press count is the letter's index plus one, so "k" in "jkl" is key 5
                    // pressed twice.
                    for (int i = 0; i <= letters.indexOf(c); i++) {
                        press(Canvas.KEY_NUM0 + digit);
                    }
                    last = letters;
                }
            }
        }
    }
}
