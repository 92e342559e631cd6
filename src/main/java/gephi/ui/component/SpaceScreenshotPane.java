package gephi.ui.component;

import javax.swing.JPanel;

/**
 * Thumbnail of a space.
 */
public class SpaceScreenshotPane extends JPanel {

    private static final long serialVersionUID = 1L;
}
