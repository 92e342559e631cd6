/*
 * Declares control of the layout algorithms running in spaces, each wrapped in a
 * RunningAlgoInSpace. Before removing a workspace, the workspace controller calls stopAlgorithm
 * for each of its spaces that still has one.
 */
package gephi.controller;

import gephi.data.Space;
import gephi.layout.AbstractAlgorithm;
import gephi.layout.RunningAlgoInSpace;

import java.util.List;

/**
 * Starts, pauses and stops the layout algorithms of the spaces.
 */
public interface AlgosController extends Controller {

    public void startAlgorithms(List<RunningAlgoInSpace> algos);

    public void startAlgorithm(RunningAlgoInSpace algo);

    public void pauseAlgorithm(RunningAlgoInSpace algo);

    public void stopAlgorithms(List<RunningAlgoInSpace> algos);

    public void stopAlgorithm(RunningAlgoInSpace algo);

    public void setActiveSpace(Space activeSpace);

    public void forceStopAlgorithm(AbstractAlgorithm algo);
}
