/*
 * Shows the wave and picture settings, filled in from the static fields of water, and writes them
 * back when applied. Each gauge stores its setting minus a fixed offset, and apply adds the offset
 * back. Index 8 of the picture choice means an image from the phone. Choosing it without a loaded
 * image, or using the file command, opens FileBrowser, which returns to this form after a file is
 * picked. Otherwise, applying or going back opens a new WaterScreen.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.TextField;

public final class SettingsForm extends Form implements CommandListener {

    private Command applyCommand = new Command("Qo'llash", Command.OK, 1);
    private Command backCommand;
    private Command exitCommand;

    private Gauge waveAreaGauge;
    private Gauge colorGauge;
    private Gauge speedGauge;
    private Gauge accelerationGauge;

    private ChoiceGroup pictureChoice;
    private TextField textInput;

    public SettingsForm() {
        super("Sozlamalar");

        addCommand(applyCommand);
        
                exitCommand = new Command("Chiqish", Command.EXIT, 4);
        addCommand(exitCommand);

        backCommand = new Command("Orqa", Command.CANCEL, 2);
        addCommand(backCommand);

        // A gauge of 0..10 with offset 5 gives a wave area of 5 to 15. The gauges below use offset
        // 1, so colour variety is 1 to 6, speed is 1 to 11 and acceleration is 1 to 8.
        waveAreaGauge = new Gauge("To'lqin maydoni",
                true, 10, water.waveArea - 5);
        append(waveAreaGauge);

        colorGauge = new Gauge("To'lqin rang-barangligi",
                true, 5, water.colorVariety - 1);
        append(colorGauge);

        speedGauge = new Gauge("To'lqin tezligi",
                true, 10, water.speed - 1);
        append(speedGauge);

        accelerationGauge = new Gauge("To'lqinni tezlatish",
                true, 7, water.acceleration - 1);
        append(accelerationGauge);

        pictureChoice = new ChoiceGroup(
                "Rasmlarni tanlang", Choice.EXCLUSIVE);
        pictureChoice.append("Tomchi", null);
        pictureChoice.append("Skelit", null);
        pictureChoice.append("Besh yulduz", null);
        pictureChoice.append("Smile", null);
        pictureChoice.append("Ajdar", null);
        pictureChoice.append("Tumor", null);
        pictureChoice.append("Olam", null);
        pictureChoice.append("Yozuv", null);
        pictureChoice.append("Rasmni tel.dan ochish", null);
        addCommand(new Command("Fayl", Command.ITEM, 3));
        // The choice order must match water.pictureIndex, where 8 stands for the external image.
        pictureChoice.setSelectedIndex(water.pictureIndex, true);
        append(pictureChoice);

        textInput = new TextField("Yozuv yozing:",
                water.text, 32, TextField.ANY);
        append(textInput);

        setCommandListener(this);

        water.setScreen(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == applyCommand) {
            int	 pictureindex;
            String text;

            pictureindex = pictureChoice.getSelectedIndex();
            text = textInput.getString();
            // Only a changed picture or text drops cachedImage, so an unchanged picture keeps its
            // cached image.
            if ((water.pictureIndex != pictureindex)
                    || !water.text.equals(text)) {
                water.pictureIndex  = pictureindex;
                water.text = text;
                water.cachedImage = null;
            }
            water.waveArea =
                    5 + waveAreaGauge.getValue();
            water.colorVariety =
                    1 + colorGauge.getValue();
            water.speed =
                    1 + speedGauge.getValue();
            water.acceleration =
                    1 + accelerationGauge.getValue();

            // An image that is already loaded is reused; otherwise the browser opens, and this
            // form stays the screen it returns to.
            if ((water.pictureIndex == 8)
                    && (water.loadedImage == null)) {
                new FileBrowser();
            } else {
                new WaterScreen();
            }
		}
		else if (command == backCommand) {
                        // Leaves without writing any gauge, choice or text value back.
                        new WaterScreen();
                }
		else if (command == exitCommand) {
                        water.exitApp();
                }
		else {
                    /* file command: switch to the external image and browse for it */
                    water.pictureIndex = 8;
                    // The external entry is selected at once, so a later apply finds index 8
                    // unchanged and keeps the cache cleared here.
                    pictureChoice.setSelectedIndex(8, true);
                    water.cachedImage = null;
                    new FileBrowser();
                }
	}
}
