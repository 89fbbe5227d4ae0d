import java.util.Random;

/**
 * A wave crest that crosses its cell from left to right. Its offset and velocity count
 * sixteenths of a pixel: it starts at water.speed, gains water.acceleration each update and takes
 * one of the first water.colorVariety colours.
 */
public final class Ripple extends WaveCell {

    private static final int[] COLORS = {
        0x2060FF, 0xFFFFFF, 0x00C0C0, 0x80C0FF, 0x0000A0, 0x40FF80
    };

    int offset;
    int velocity;
    int color;

    public void update(int x, int y, int width, Random rand) {
        if (velocity == 0) {
            velocity = 4 * water.speed;
            color = rand.nextInt(water.colorVariety);
        }
        offset += velocity;
        velocity += water.acceleration;
        // Past the cell's far edge the crest is gone, and the cell waits to be switched on again.
        if (offset >= 16 * width) {
            reset();
        }
    }

    public void reset() {
        enabled = false;
        offset = 0;
        velocity = 0;
    }

    public void render(int x, int y, WaveCanvas wavecanvas) {
        int size = wavecanvas.cellSize;
        wavecanvas.graphics.setColor(COLORS[color]);
        wavecanvas.graphics.drawArc(x * size + offset / 16 - size / 2,
                y * size, size, size / 2, 0, 180);
    }
}
