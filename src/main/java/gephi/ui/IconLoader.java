/*
 * Holds one lazily created IconLoader and a cache of one ImageIcon per key. Both methods are
 * synchronized, so concurrent callers share a single instance and a single cache.
 */
package gephi.ui;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Loads the PNG icons of the program by key from gephi/resources/icons, and gives a blank
 * placeholder where no image exists.
 */
public class IconLoader {

    private static IconLoader instance;
    private Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>();

    public static synchronized IconLoader getInstance() {
        if (instance == null) {
            instance = new IconLoader();
        }
        return instance;
    }

    public synchronized ImageIcon getIconResourcePNG(String key) {
        ImageIcon icon = icons.get(key);
        if (icon == null) {
            // A key maps to a class-path resource; the key open, for example, is looked up as
            // /gephi/resources/icons/open.png.
            URL url = IconLoader.class.getResource("/gephi/resources/icons/" + key + ".png");
            if (url != null) {
                icon = new ImageIcon(url);
            } else {
                // A missing image gives a transparent 16 by 16 icon, cached like a real one, so
                // the lookup is not repeated.
                icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
            }
            icons.put(key, icon);
        }
        return icon;
    }
}
