import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the picture, then every enabled cell over it. Cell (x, y) covers cellSize pixels from
 * (x * cellSize, y * cellSize) and draws itself into graphics while paint runs.
 */
public abstract class WaveCanvas extends Canvas {

    protected Image picture;
    protected WaveCell[][] cells;
    protected int cellSize;
    protected Graphics graphics;

    protected void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        // Picture 8 with nothing loaded yet has no picture: the waves run on black.
        if (picture != null) {
            g.drawImage(picture, getWidth() / 2, getHeight() / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
        }
        graphics = g;
        for (int y = 0; y < cells.length; y++) {
            for (int x = 0; x < cells[y].length; x++) {
                if (cells[y][x].enabled) {
                    cells[y][x].render(x, y, this);
                }
            }
        }
    }
}
