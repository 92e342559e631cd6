package gephi.visualization;

import gephi.visualization.opengl.AbstractEngine;
import gephi.visualization.opengl.Java2DEngine;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The graph panel of the main window: it holds the engine that draws the selected space.
 */
public class GraphPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    private AbstractEngine engine = new Java2DEngine();

    public GraphPanel() {
        super(new BorderLayout());
        add(engine.getComponent(), BorderLayout.CENTER);
    }

    public AbstractEngine getEngine() {
        return engine;
    }
}
