package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/** ResourceLoader — loads images from the open bundle, else from the root. */
public final class ResourceLoader {
    private static String bundle;

    public static void setBundle(String name) {
        bundle = name;
    }

    public static Image loadImage(String name) {
        if (bundle != null) {
            try {
                return Image.createImage("/" + bundle + "/" + name + ".png");
            } catch (IOException ex) {
                // Not in the bundle: load it from the root
            }
        }
        try {
            return Image.createImage("/" + name + ".png");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static void release() {
        bundle = null;
    }
}
