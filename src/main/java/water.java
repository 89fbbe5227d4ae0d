/*
 * Holds the settings and images shared by all screens as static fields, and keeps the MIDlet
 * instance so the static helpers can reach its Display. The constructor sets the defaults and the
 * instance, so it must run before any helper is called. On start it shows IntroScreen if nothing
 * is displayed yet, or resumes a visible WaterScreen. Pausing or destroying pauses a visible
 * WaterScreen.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class water extends MIDlet {

	private static	water	instance;

	public static	int	waveArea;
	public static	int	speed;
	public static	int	colorVariety;
	public static	int	acceleration;

	public static	int	pictureIndex; /* 8 = external image */
	public static	Image	loadedImage; 
	public static	String	text;
	public static	Image	cachedImage; 

	public water() {
		instance = this;

		waveArea = 10;
		speed = 5;
		colorVariety = 3;
		acceleration = 3;
		pictureIndex = 0;
		loadedImage = null;
		cachedImage = null;
		text = "waves.example [Maker praduckts]";
	}

	public void startApp() {
		Displayable	cur;
		cur = currentScreen();
		if (cur == null) {
			new IntroScreen();
		} 
			else if (cur instanceof WaterScreen) {
				((WaterScreen) cur).resume();
			}
	}

	public void pauseApp() {
		Displayable	disp;
		disp = currentScreen();
		if (disp instanceof WaterScreen) {
			((WaterScreen) disp).pause();
		}
	}

	public void destroyApp(boolean unconditionally) {
		pauseApp();
		notifyDestroyed();
	}


	public static void exitApp()
	{
		instance.destroyApp(true);
	} 


	public static void setScreen(Displayable d)
	{
		Display.getDisplay(instance).setCurrent(d);
	} 


	public static Displayable currentScreen()
	{
		return Display.getDisplay(instance).
				getCurrent();
	} 
}
