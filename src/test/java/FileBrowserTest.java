/*
 * Tests picking a file from the settings' file browser on the emulated phone. Before each test it
 * writes a 4x3 PNG and a text file into a fotolar folder under the emulated c/ root in
 * target/phone. It then points user.home there and goes from the wave screen through the
 * Sozlamalar and Fayl commands into that folder. choose selects an entry by its label and fires
 * the list's select command, as the select key does. One test checks that the chosen PNG becomes
 * the wave screen's picture. The other checks that a file that is no image gives an error alert,
 * after which the browser can still be used.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class FileBrowserTest {

    @Before
    public void openTheBrowserFromTheSettings() throws Exception {
        File home = new File("target/phone");
        File folder = new File(home, ".microemulator/filesystem/c/fotolar");
        folder.mkdirs();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png",
                new File(folder, "rasm.png"));
        FileWriter text = new FileWriter(new File(folder, "matn.txt"));
        text.write("rasm emas");
        text.close();
        System.setProperty("user.home", home.getAbsolutePath());

        Phone.startAtTheWaves();
        Phone.press("Sozlamalar");
        Phone.await(SettingsForm.class);
        Phone.press("Fayl");
        choose("c/");
        choose("fotolar/");
    }

    @After
    public void exit() throws Exception {
        MIDletBridge.getMIDletAccess().destroyApp(true);
    }

    /** Picks the entry of that name in the shown browser, as the phone's select key does. */
    private static void choose(String name) throws Exception {
        FileBrowser browser = Phone.await(FileBrowser.class);
        for (int i = 0; i < browser.size(); i++) {
            if (browser.getString(i).equals(name)) {
                browser.setSelectedIndex(i, true);
                Phone.display().commandAction(List.SELECT_COMMAND, browser);
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    @Test
    public void chosenPngIsShownOnTheWaveScreen() throws Exception {
        choose("rasm.png");
        Phone.await(SettingsForm.class);
        Phone.press("Qo'llash");
        // The 4-pixel width matches the PNG written in the setup.
        assertSame(water.loadedImage, Phone.await(WaterScreen.class).picture);
        assertEquals(4, water.loadedImage.getWidth());
    }

    @Test
    public void fileThatIsNoImageEndsInAnErrorAndTheBrowserGoesOn() throws Exception {
        choose("matn.txt");
        Alert alert = Phone.await(ErrorAlert.class);
        assertEquals("File connection error.", alert.getString());
        Phone.display().commandAction(Alert.DISMISS_COMMAND, alert);
        // Two steps up lead from fotolar/ back through c/ to the root list, whose first entry is
        // c/.
        choose("..");
        choose("..");
        assertEquals("c/", Phone.await(FileBrowser.class).getString(0));
        Phone.press("Orqa");
        Phone.await(SettingsForm.class);
    }
}
