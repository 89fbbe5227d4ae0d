/*
 * Tests the program end to end on the emulated phone. Each test starts at the wave screen and ends
 * by destroying the MIDlet if it still runs, then checks that no WaterScreen.run frame is left on
 * any thread. The tests cover the MIDlet's pause and start, crests moving over the cached picture
 * and stopping while the settings show, the settings' four gauges and picture choice, text drawn
 * as the picture, and the Ripple arithmetic with fixed settings.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class WaterTest {

    private WaterScreen waves;

    @Before
    public void startAtTheWaves() throws Exception {
        waves = Phone.startAtTheWaves();
    }

    @After
    public void exit() throws Exception {
        // A test that left through the Chiqish command has already ended the MIDlet, so it is not
        // destroyed a second time.
        if (MIDletBridge.getCurrentMIDlet() instanceof water) {
            MIDletBridge.getMIDletAccess().destroyApp(true);
        }
        assertFalse(Phone.wavesRun(false));
    }

    private static SettingsForm settings() throws Exception {
        Phone.press("Sozlamalar");
        return Phone.await(SettingsForm.class);
    }

    @Test
    public void pauseStopsTheWavesAndStartResumesThem() throws Exception {
        MIDletBridge.getMIDletAccess().pauseApp();
        assertFalse(Phone.wavesRun(false));
        MIDletBridge.getMIDletAccess().startApp();
        assertTrue(Phone.wavesRun(true));
        assertSame(waves, Phone.display().getCurrent());
    }

    @Test
    public void wavesMoveOverTheCachedPicture() throws Exception {
        Image picture = water.cachedImage;
        assertSame(picture, waves.picture);
        // After 200 ms, about four 50 ms passes, at least one crest should have moved; any offset
        // above zero shows that an update ran.
        Thread.sleep(200);
        boolean moved = false;
        for (WaveCell[] row : waves.cells) {
            for (WaveCell cell : row) {
                moved |= ((Ripple) cell).offset > 0;
            }
        }
        assertTrue(moved);

        settings();
        assertFalse(Phone.wavesRun(false));
        Phone.press("Orqa");
        assertSame(picture, Phone.await(WaterScreen.class).picture);
    }

    @Test
    public void settingsApplyTheirValues() throws Exception {
        Image picture = water.cachedImage;
        SettingsForm form = settings();
        // The first gauge starts at 5; all four are then set to their maximum, which the assertion
        // below reads back as waveArea 15, colorVariety 6, speed 11 and acceleration 8.
        assertEquals(5, ((Gauge) form.get(0)).getValue());
        for (int i = 0; i < 4; i++) {
            ((Gauge) form.get(i)).setValue(((Gauge) form.get(i)).getMaxValue());
        }
        Phone.press("Qo'llash");
        waves = Phone.await(WaterScreen.class);
        assertEquals("15 6 11 8", water.waveArea + " " + water.colorVariety + " "
                + water.speed + " " + water.acceleration);
        // With 15-pixel cells, each row holds the screen's width divided by 15 cells.
        assertEquals(waves.getWidth() / 15, waves.cells[0].length);
        // Changing only the gauges keeps the cached picture, while choosing picture 3 below
        // replaces it.
        assertSame(picture, water.cachedImage);

        ((ChoiceGroup) settings().get(4)).setSelectedIndex(3, true);
        Phone.press("Qo'llash");
        assertNotSame(picture, Phone.await(WaterScreen.class).picture);

        ((ChoiceGroup) settings().get(4)).setSelectedIndex(8, true);
        // Picture 8 opens the file browser instead of the wave screen; backing out returns to the
        // settings, and Chiqish ends the MIDlet.
        Phone.press("Qo'llash");
        Phone.await(FileBrowser.class);
        Phone.press("Orqa");
        Phone.await(SettingsForm.class);
        Phone.press("Chiqish");
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof water);
    }

    @Test
    public void textPictureShowsTheTypedText() throws Exception {
        SettingsForm form = settings();
        ((ChoiceGroup) form.get(4)).setSelectedIndex(7, true);
        ((TextField) form.get(5)).setString("Salom");
        Phone.press("Qo'llash");
        Image picture = Phone.await(WaterScreen.class).picture;
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getRGB(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        // Counts pixels of exactly the 0x000080 colour that createPicture draws text in, with the
        // full alpha that getRGB reports.
        int ink = 0;
        for (int pixel : pixels) {
            ink += pixel == 0xFF000080 ? 1 : 0;
        }
        assertTrue(ink > 0);
    }

    @Test
    public void crestStartsAtSpeedGainsAccelerationAndTakesOneOfTheColours() {
        // With speed 3, the first update sets velocity 12, moves the offset to 12 and then adds
        // acceleration 2, giving velocity 14.
        water.speed = 3;
        water.acceleration = 2;
        water.colorVariety = 2;
        Random rand = new Random();
        int colours = 0;
        for (int i = 0; i < 50; i++) {
            Ripple cell = new Ripple();
            cell.update(0, 0, 10, rand);
            assertEquals(12 + " " + 14, cell.offset + " " + cell.velocity);
            // Each colour index sets one bit; with colorVariety 2, 50 draws should hit both
            // indices, giving 3.
            colours |= 1 << cell.color;
        }
        assertEquals(3, colours);

        Ripple cell = new Ripple();
        cell.enabled = true;
        int updates = 0;
        for (; cell.enabled; updates++) {
            cell.update(0, 0, 10, rand);
        }
        // 12 + 14 + 16 + ... passes 160 sixteenths, the 10-pixel cell's width, on the ninth update.
        assertEquals(9, updates);
        // The reset that ends the crest also sets its offset back to 0.
        assertEquals(0, cell.offset);
    }
}
