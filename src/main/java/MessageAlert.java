import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * Shows its message until the user dismisses it, then the screen under it returns.
 */
public class MessageAlert extends Alert {

    public MessageAlert(String title, String text) {
        this(title, text, AlertType.INFO);
    }

    protected MessageAlert(String title, String text, AlertType type) {
        super(title, text, null, type);

        setTimeout(Alert.FOREVER);

        water.setScreen(this);
    }
}
