import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Plays the user on MicroEmulator's headless phone, which starts water as it does on a device.
 */
final class Phone {

    static void start() {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--appclassloader", "system",
                "--impl", "org.microemu.cldc.file.FileSystem", "water"});
    }

    /** Starts water and goes on from the intro to the wave screen. */
    static WaterScreen startAtTheWaves() throws InterruptedException {
        start();
        await(IntroScreen.class);
        press("Boshlash");
        return await(WaterScreen.class);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Waits until the phone shows a screen of that type. */
    static <T> T await(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100 && !type.isInstance(display().getCurrent()); i++) {
            Thread.sleep(20);
        }
        return type.cast(display().getCurrent());
    }

    /** Presses the shown screen's command of that label, as its soft key does. */
    static void press(String label) {
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            Command command = ((CommandUI) ui).getCommand();
            if (command.getLabel().equals(label)) {
                display().commandAction(command, display().getCurrent());
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    /** Whether a wave screen's thread runs, given a second to become as expected. */
    static boolean wavesRun(boolean expected) throws InterruptedException {
        boolean running = !expected;
        for (int i = 0; i < 50 && running != expected; i++) {
            Thread.sleep(20);
            running = false;
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement frame : stack) {
                    running |= frame.getClassName().equals("WaterScreen")
                            && frame.getMethodName().equals("run");
                }
            }
        }
        return running;
    }
}
