/*
 * Builds the wave grid over the chosen picture and runs its animation on its own thread. The
 * constructor reuses water.cachedImage or fills it through createPicture, puts a Ripple in every
 * cell, registers the settings command, hands itself to water.setScreen and starts the loop
 * through resume. Each pass of run switches idle cells on with a 1-in-16 chance, updates the
 * enabled ones and repaints, and WaveCanvas.paint then draws them. pause only clears the thread
 * field, which the loop checks once per pass, so the thread ends after its current pass.
 * commandAction pauses before opening SettingsForm.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The chosen picture under moving waves: a grid of water.waveArea-pixel cells, of which a few are
 * switched on at random each step and advanced by the screen's own thread.
 */
public final class WaterScreen extends WaveCanvas implements Runnable, CommandListener {

    private Command settingsCommand = new Command("Sozlamalar", Command.SCREEN, 1);
    private Random rand = new Random();
    private volatile Thread thread;

    public WaterScreen() {
        // The picture is only built while the cache is empty; otherwise the cached image is reused
        // as is.
        if (water.cachedImage == null) {
            water.cachedImage = createPicture();
        }
        picture = water.cachedImage;

        cellSize = water.waveArea;
        // Integer division drops any leftover strip: a 240x320 screen with 15-pixel cells gets 21
        // rows of 16 cells, and its bottom 5 pixels have no cells.
        cells = new WaveCell[getHeight() / cellSize][getWidth() / cellSize];
        for (int y = 0; y < cells.length; y++) {
            for (int x = 0; x < cells[y].length; x++) {
                cells[y][x] = new Ripple();
            }
        }

        addCommand(settingsCommand);
        setCommandListener(this);

        water.setScreen(this);
        resume();
    }

    private Image createPicture() {
        // Index 8 returns water.loadedImage, which may still be null; index 7 draws water.text;
        // any other index loads a bundled PNG resource.
        if (water.pictureIndex == 8) {
            return water.loadedImage;
        } else if (water.pictureIndex == 7) {
            Image image = Image.createImage(getWidth(), getHeight());
            Graphics g = image.getGraphics();
            Font font = g.getFont();
            String rest = water.text.trim();
            g.setColor(0x000080);
            // Lines break at the last space that lets them fit the screen's width.
            for (int y = getHeight() / 3; rest.length() > 0; y += font.getHeight()) {
                int end = rest.length();
                // The loop also stops when no space is left after index 0, so a single word wider
                // than the screen is drawn whole and overflows.
                while (font.stringWidth(rest.substring(0, end)) > getWidth()
                        && rest.lastIndexOf(' ', end - 1) > 0) {
                    end = rest.lastIndexOf(' ', end - 1);
                }
                g.drawString(rest.substring(0, end), getWidth() / 2, y,
                        Graphics.HCENTER | Graphics.TOP);
                // Trimming drops the space the line broke at, and the loop ends once nothing is
                // left.
                rest = rest.substring(end).trim();
            }
            return image;
        }
        try {
            return Image.createImage("/picture" + water.pictureIndex + ".png");
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        // Leaving for the settings stops the animation; the form opens a new wave screen.
        pause();
        new SettingsForm();
    }

    public synchronized void pause() {
        thread = null;
    }

    public synchronized void resume() {
        // The null check keeps a second resume from starting a second loop while one runs.
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public void run() {
        Thread current = Thread.currentThread();
        // Comparing with the thread this loop started on lets pause, or a resume that replaced the
        // field, end this loop.
        while (thread == current) {
            for (int y = 0; y < cells.length; y++) {
                for (int x = 0; x < cells[y].length; x++) {
                    WaveCell cell = cells[y][x];
                    if (!cell.enabled && rand.nextInt(16) == 0) {
                        cell.enabled = true;
                    }
                    if (cell.enabled) {
                        cell.update(x, y, cellSize, rand);
                    }
                }
            }
            repaint();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the loop without clearing the field, so a later resume starts
                // no new thread.
                return;
            }
        }
    }
}
