/*
 * Abstract grid cell with an enabled flag that subclasses update, reset and render on a
 * WaveCanvas.
 */
import java.util.Random;

public abstract class WaveCell {

    public boolean enabled;

    public abstract void update(int x,
            int y,
            int width,
            Random rand);

    public abstract void reset();

    public abstract void render(int x,
            int y,
            WaveCanvas wavecanvas);

}
