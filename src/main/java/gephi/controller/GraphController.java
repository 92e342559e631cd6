package gephi.controller;

import gephi.model.GraphConfig;
import gephi.visualization.GraphPanel;
import gephi.visualization.opengl.AbstractEngine;

/**
 * Owns the graph panel and its engine.
 */
public interface GraphController extends Controller {

    public GraphConfig getDefaultGraphConfig();

    public GraphPanel getGraphPanel();

    public AbstractEngine getEngine();
}
