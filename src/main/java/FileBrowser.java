/*
 * Lets the user pick an image file from the device file system and stores it in water.loadedImage.
 * The list shows either the file system roots or one directory's entries, and loadDirectory
 * rebuilds it each time. pathStack[depth] holds the path being shown, and depth is -1 while roots
 * are listed. Selecting entries pushes or pops that stack. A chosen file is decoded, and control
 * returns to whichever screen was current when the browser was built.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class FileBrowser extends List
        implements CommandListener {

    private Displayable previousDisplayable;

    /**
     * Ten slots, so directories can be entered down to depth 9; selecting a deeper one does
     * nothing.
     */
    private String[] pathStack;
    private int depth = -1;
    /**
     * Index of the ".." entry, or -1 at the roots so that no selection matches it.
     */
    private int parentIndex;

    public FileBrowser() {

        super("Fotoni oching", Choice.IMPLICIT);

        pathStack = new String[10];

        loadDirectory(null);

        addCommand(new Command("Orqa", Command.BACK, 1));
        setCommandListener(this);

        // Taken before setScreen below, so it is the screen that opened the browser, not the
        // browser itself.
        previousDisplayable = water.currentScreen();

        water.setScreen(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == List.SELECT_COMMAND) {
            int selectedIndex;

            selectedIndex = getSelectedIndex();

            if (selectedIndex < 0) {
                return;
            } else if (selectedIndex == parentIndex) {
                if (--depth >= 0) {
                    loadDirectory(pathStack[depth]);
                } else {
                    loadDirectory(null);
                }
            } else if (depth < 0) {
                // At the roots the entry name is the whole path, so "E:/" becomes pathStack[0]
                // with depth 0.
                pathStack[0] = getString(selectedIndex);
                depth = 0;
                loadDirectory(pathStack[0]);
            	} 
		else {
			try {
				String	path;
				FileConnection	fc;
				// Directory listing entries end in "/", so "E:/" plus "Pictures/" gives
				// "E:/Pictures/".
				path = pathStack[depth] +
						getString(selectedIndex);
				fc = (FileConnection)
						Connector.open(
						"file:///" + path);
				if (fc.isDirectory()) {
					if (depth < pathStack.length - 1) {
						pathStack[++depth] = path;
						loadDirectory(path);
					}
				} 
				else {
					InputStream is;
					is = fc.openInputStream();
					// An image that is too large fails with OutOfMemoryError rather than an
					// exception, so it is mapped to a null image and the alert below is shown.
					try {
						water.loadedImage =
								Image.createImage(is);
					} catch (OutOfMemoryError e) {
						water.loadedImage = null;
					} finally {
						is.close();
						fc.close();
					}
					if (water.loadedImage
							!= null) {
						water.setScreen(
								previousDisplayable);
					} else {
						new MessageAlert("error",
							"Loading failed.\n"
							+ "Please, try smaller image!");
					}
				}
				fc.close();
			} catch (IOException e) {
				new ErrorAlert("error",
						"File connection error.");
			}
		}
        } else {
            water.setScreen(previousDisplayable);
        }
    }

    private void loadDirectory(String path) {
        while (this.size() > 0) {
            this.delete(this.getSelectedIndex());
        }

        try {
            if (path == null) {
                Enumeration roots =
                        FileSystemRegistry.listRoots();
                while (roots.hasMoreElements()) {
                    this.append(
                            (String) roots.nextElement(), null);
                }
                parentIndex = -1;
            } else {
                parentIndex = this.append("..", null);
                Enumeration files;
                FileConnection fc;
                fc = (FileConnection) Connector.open(
                        "file:///" + path);
                try {
                    files = fc.list();
                    while (files.hasMoreElements()) {
                        this.append(
                                (String) files.nextElement(), null);
                    }
                } finally {
                    fc.close();
                }
            }
        } catch (Exception e) {
            new ErrorAlert("error", e.getMessage());
        }
    }
}
