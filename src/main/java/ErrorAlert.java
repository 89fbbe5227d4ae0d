import javax.microedition.lcdui.AlertType;

/**
 * A MessageAlert for an error.
 */
public final class ErrorAlert extends MessageAlert {

    public ErrorAlert(String title, String text) {
        super(title, text, AlertType.ERROR);
    }
}
