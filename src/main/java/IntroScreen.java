/*
 * Builds the first-start form with a short description and one OK command, listens to that command
 * itself, and on it constructs a WaterScreen, which hands itself to water.setScreen and starts its
 * animation.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Shown on a first start; its command goes on to the wave screen.
 */
public final class IntroScreen extends Form implements CommandListener {

    public IntroScreen() {
        super("Suv to'lqinlari");

        append("Tanlangan rasm ustida suv to'lqinlari.\n"
                + "Sozlamalar to'lqin ekranidagi buyruqda.");

        addCommand(new Command("Boshlash", Command.OK, 1));
        setCommandListener(this);

        water.setScreen(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        new WaterScreen();
    }
}
