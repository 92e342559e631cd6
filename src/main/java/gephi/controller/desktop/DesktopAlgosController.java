/*
 * Drives layout algorithms. init registers ten algorithm definitions and any preset files in a
 * SpatialiseAlgorithmModel, builds and docks its view, and subscribes the model to space events.
 * Two schedulers share the running work: the graph engine's Scheduler runs runnables on its algo
 * thread, and the local AlgorithmScheduler parks runnables, which setActiveSpace moves between the
 * two. Start, pause and stop methods set RunningAlgoInSpace flags and model state. Stops complete
 * asynchronously, through a listener that waits for the thread's ALGO_STOP scheduling event. Every
 * action reaches the graph and space controllers through Application.instance.
 */
package gephi.controller.desktop;

import gephi.Application;
import gephi.controller.AlgosController;
import gephi.controller.eventlistener.SpaceEvent;
import gephi.data.Space;
import gephi.layout.AbstractAlgorithm;
import gephi.layout.AlgorithmDefinition;
import gephi.layout.RunningAlgoInSpace;
import gephi.layout.bestioles.RandomRush;
import gephi.layout.forcevectors.Curvizer;
import gephi.layout.forcevectors.ElectroSize;
import gephi.layout.forcevectors.ForceAtlas;
import gephi.layout.forcevectors.Fruchrhein;
import gephi.layout.forcevectors.GroughForce;
import gephi.layout.forcevectors.JeromForce;
import gephi.layout.forcevectors.LabelAdjust;
import gephi.layout.forcevectors.Stairizer;
import gephi.layout.forcevectors.Tablizer;
import gephi.model.SpatialiseAlgorithmModel;
import gephi.ui.docking.MyDockableFactory;
import gephi.ui.mainframe.MenuBar;
import gephi.ui.mainframe.ToolBar;
import gephi.ui.view.AlgorithmView;
import gephi.visualization.scheduler.AlgoRunnable;
import gephi.visualization.scheduler.AlgorithmScheduler;
import gephi.visualization.scheduler.Scheduler;
import gephi.visualization.scheduler.SchedulingEventListener;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

public class DesktopAlgosController implements AlgosController {

    private AlgorithmView algorithmView;
    /**
     * The last space given to setActiveSpace, compared by reference to skip repeated calls.
     */
    private Space activeSpace;
    /**
     * Holds AlgoRunnables taken off the engine's algo thread. The stop methods remove entries from
     * it before touching the engine.
     */
    private AlgorithmScheduler algorithmScheduler;
    //Model
    private SpatialiseAlgorithmModel spatialiseAlgorithmModel;

    /**
     * The model must exist before presets are loaded and before the view is built from it.
     */
    @PostConstruct
    public void init() {
        //Scheduler
        algorithmScheduler = new AlgorithmScheduler();
        //Model
        spatialiseAlgorithmModel = new SpatialiseAlgorithmModel(this);
        spatialiseAlgorithmModel.addElement(new AlgorithmDefinition(Fruchrhein.class));
        spatialiseAlgorithmModel.addElement(new AlgorithmDefinition(ForceAtlas.class));
        spatialiseAlgorithmModel.addElement(new AlgorithmDefinition(GroughForce.class));
        spatialiseAlgorithmModel.addElement(new AlgorithmDefinition(JeromForce.class));
        spatialiseAlgorithmModel.addElement(new AlgorithmDefinition(Tablizer.class));
        spatialiseAlgorithmModel.addElement(new AlgorithmDefinition(Curvizer.class));
        spatialiseAlgorithmModel.addElement(new AlgorithmDefinition(ElectroSize.class));
        spatialiseAlgorithmModel.addElement(new AlgorithmDefinition(Stairizer.class));
        spatialiseAlgorithmModel.addElement(new AlgorithmDefinition(LabelAdjust.class));
        spatialiseAlgorithmModel.addElement(new AlgorithmDefinition(RandomRush.class));
        loadDefaultPresets();
        //UI
        algorithmView = new AlgorithmView(this,spatialiseAlgorithmModel);
        algorithmView.initDocking();
        //Docking
        MyDockableFactory dockableFactory = MyDockableFactory.getInstance();
        dockableFactory.registerComponentsFromViews(algorithmView);
        //Subcribe listeners
        Application.instance.getSpaceController().addSpaceListener(spatialiseAlgorithmModel);
    }

    /**
     * Loads every file ending in .xml from a presets folder relative to the working directory.
     * listFiles returns null when the folder is missing, so nothing is loaded then. An exception
     * from any file stops the remaining files and is only printed.
     */
    private void loadDefaultPresets() {
        try {
            File dir = new File("./presets");
            FileFilter fileFilter = new FileFilter() {

                public boolean accept(File file) {
                    return file.getName().endsWith(".xml");
                }
            };
            File[] files = dir.listFiles(fileFilter);

            if (files != null) {
                for (File infile : files) {
                    spatialiseAlgorithmModel.loadPreset(infile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole list goes to the engine scheduler first, then each entry is flagged running and an
     * ALGO_START is fired for its own space. Unlike startAlgorithm, spaces are not reassigned, so
     * each entry must already carry its space.
     */
    public void startAlgorithms(List<RunningAlgoInSpace> algos) {
        final Scheduler scheduler = Application.instance.getGraphController().getEngine().getScheduler();

        scheduler.startAlgo(algos);
        //Change state
        for(RunningAlgoInSpace running : algos){
        running.setRunning(true);
        running.setPausing(false);
        running.setStopping(false);
        Application.instance.getSpaceController().fireSpaceEvent(running.getSpace(), running.getAlgorithm(), SpaceEvent.Type.ALGO_START);
        }
    }

    public void startAlgorithm(RunningAlgoInSpace algo) {
        //Scheduler
        final Scheduler scheduler = Application.instance.getGraphController().getEngine().getScheduler();
        //Algo
        AbstractAlgorithm selectedAlgo = algo.getAlgorithm();
        // Both the wrapper and the algorithm are bound to the model's current space before
        // scheduling, so later space checks compare against it.
        algo.setSpace(spatialiseAlgorithmModel.getSpace());
        selectedAlgo.setSpace(spatialiseAlgorithmModel.getSpace());

        //Change state
        algo.setRunning(true);
        algo.setPausing(false);
        algo.setStopping(false);
        //Add to scheduler
        scheduler.startAlgo(algo);
        Application.instance.getSpaceController().fireSpaceEvent(spatialiseAlgorithmModel.getSpace(), selectedAlgo, SpaceEvent.Type.ALGO_START);

    }

    /**
     * The runnable is dropped from the local scheduler first. The engine thread is stopped only
     * when the algorithm's space is the model's space or a child of it; otherwise pausing ends
     * there.
     */
    public void pauseAlgorithm(final RunningAlgoInSpace algo) {
        //Scheduler
        final Scheduler scheduler = Application.instance.getGraphController().getEngine().getScheduler();
       //Remove from algorithmScheduler
        algorithmScheduler.stopAlgo(algo);

        if (algo.getAlgorithm().getSpace() == spatialiseAlgorithmModel.getSpace() ||
                spatialiseAlgorithmModel.getSpace().hasThisChild(algo.getAlgorithm().getSpace())) {
            //Change State
            spatialiseAlgorithmModel.algoPausing(algo);
            // The listener is registered before stopAlgo so the ALGO_STOP event is not missed. On
            // that event it clears every runnable on the thread, not only this one.
            scheduler.getAlgoThread().addSchedulerListener(new SchedulingEventListener() {

                public void schedulingEvent(SchedulingEvent event) {
                    if (event.equals(SchedulingEvent.ALGO_STOP)) {
                        //Clean thread
                        scheduler.getAlgoThread().getAlgosRunnables().clear();
                        //Change state
                        spatialiseAlgorithmModel.algoPaused(algo);

                        Application.instance.getSpaceController().fireSpaceEvent(algo.getSpace(), null, SpaceEvent.Type.ALGO_STOP);
                    }
                }
            });
            scheduler.stopAlgo();
        }
    }

    /**
     * Each entry is flagged as stopping before the thread is asked to stop. Once ALGO_STOP
     * arrives, each space is detached and sent its own ALGO_STOP, and the model is told only once.
     */
    public void stopAlgorithms(final List<RunningAlgoInSpace> algos) {
        //Scheduler
        final Scheduler scheduler = Application.instance.getGraphController().getEngine().getScheduler();
        for (RunningAlgoInSpace running : algos) {
            running.setStopping(true);
        }
        scheduler.getAlgoThread().addSchedulerListener(new SchedulingEventListener() {

            public void schedulingEvent(SchedulingEvent event) {
                if (event.equals(SchedulingEvent.ALGO_STOP)) {
                    //Clean thread
                    scheduler.getAlgoThread().getAlgosRunnables().clear();
                    for (RunningAlgoInSpace running : algos) {
                        //affect space
                        running.getSpace().setRunningAlgoInSpace(null);
                        Application.instance.getSpaceController().fireSpaceEvent(running.getSpace(), null, SpaceEvent.Type.ALGO_STOP);
                    }

                    //Change state
                    spatialiseAlgorithmModel.algoStopped();

                }
            }
        });
        scheduler.stopAlgo();

    }

    /**
     * An algorithm that is not running is detached from its space and reported to the model at
     * once. Execution still continues to the scheduler steps below.
     */
    public void stopAlgorithm(final RunningAlgoInSpace algo) {
        if(!algo.isRunning()){
            //affect space
            algo.getSpace().setRunningAlgoInSpace(null);
            //Change state
            spatialiseAlgorithmModel.algoStopped();
        }
        
        //Scheduler
        final Scheduler scheduler = Application.instance.getGraphController().getEngine().getScheduler();
        
        algorithmScheduler.stopAlgo(algo);

        // This is the same space test as in pauseAlgorithm. Algorithms outside the model's space
        // tree are only removed from the local scheduler.
        if (algo.getAlgorithm().getSpace() == spatialiseAlgorithmModel.getSpace() ||
                spatialiseAlgorithmModel.getSpace().hasThisChild(algo.getAlgorithm().getSpace())) {
            //Change state in list
            spatialiseAlgorithmModel.algoStopping(algo);
            scheduler.getAlgoThread().addSchedulerListener(new SchedulingEventListener() {

                public void schedulingEvent(SchedulingEvent event) {
                    if (event.equals(SchedulingEvent.ALGO_STOP)) {
                        //Clean thread
                        scheduler.getAlgoThread().getAlgosRunnables().clear();
                        //affect space
                        algo.getSpace().setRunningAlgoInSpace(null);
                        //Change state
                        spatialiseAlgorithmModel.algoStopped();

                        Application.instance.getSpaceController().fireSpaceEvent(algo.getSpace(), null, SpaceEvent.Type.ALGO_STOP);
                    }
                }
            });
            scheduler.stopAlgo();
        }
    }

    /**
     * Moves runnables so the engine thread runs those belonging to the new active space or its
     * children, and parks the rest locally. Nothing happens when the engine has no algo thread.
     */
    public void setActiveSpace(Space activeSpace) {

        if (activeSpace != this.activeSpace) {

            this.activeSpace = activeSpace;
            //Scheduler
            final Scheduler scheduler = Application.instance.getGraphController().getEngine().getScheduler();

            if (scheduler.getAlgoThread() != null) {
                // Both lists are filled before anything moves, so neither scheduler's collection
                // changes while it is being iterated.
                List<AlgoRunnable> runnableToControl = new ArrayList<AlgoRunnable>();
                List<AlgoRunnable> runnableToUnControl = new ArrayList<AlgoRunnable>();
                for (AlgoRunnable runnable : algorithmScheduler.getAlgoRunnableSet()) {
                    if (runnable.getAlgo().getSpace() == activeSpace || activeSpace.hasThisChild(runnable.getAlgo().getSpace())) {
                        runnableToControl.add(runnable);
                    }
                }
                if (scheduler.getAlgoThread().isAlgoRunning()) {
                    for (AlgoRunnable runnable : scheduler.getAlgoThread().getAlgosRunnables()) {
                        if (runnable.getAlgo().getSpace() != activeSpace && !activeSpace.hasThisChild(runnable.getAlgo().getSpace())) {
                            runnableToUnControl.add(runnable);
                        }
                    }
                }
                //Control now
                for (AlgoRunnable runnable : runnableToControl) {
                    algorithmScheduler.removeAlgoRunnable(runnable);
                    scheduler.getAlgoThread().addAlgoRunnable(runnable);
                }
                //UnControl now
                for (AlgoRunnable runnable : runnableToUnControl) {
                    scheduler.getAlgoThread().removeAlgoRunnable(runnable);
                    if (scheduler.getAlgoThread().getAlgosRunnables().isEmpty()) {
                        scheduler.stopAlgo();
                    }
                    algorithmScheduler.addAlgoRunnable(runnable);
                }
                // If runnables were moved in but the thread is idle, a fresh default thread is
                // created. The list is read from the old thread first so the moved runnables carry
                // over to the new one.
                if (!runnableToControl.isEmpty() && !scheduler.getAlgoThread().isAlgoRunning()) {
                    List<AlgoRunnable> templist = scheduler.getAlgoThread().getAlgosRunnables();
                    scheduler.createDefaultAlgoThread();
                    scheduler.getAlgoThread().setAlgosRunnables(templist);
                    scheduler.getAlgoThread().start();
                }
            }
        }
    }

    /**
     * Removes the algorithm locally, then looks for the first engine runnable holding this exact
     * algorithm instance. If found, it removes it, stops an emptied thread, detaches the space and
     * fires ALGO_STOP. The model is told it stopped only when no runnables remain. Returning right
     * after the match avoids further iteration over the list just changed.
     */
    public void forceStopAlgorithm(AbstractAlgorithm algo) {
        algorithmScheduler.forceStopAlgo(algo);
        final Scheduler scheduler = Application.instance.getGraphController().getEngine().getScheduler();
        if (scheduler.getAlgoThread() == null) {
            return;
        } else {
            for (AlgoRunnable runnable : scheduler.getAlgoThread().getAlgosRunnables()) {
                if (runnable.getAlgo() == algo) {
                    scheduler.getAlgoThread().removeAlgoRunnable(runnable);
                    if (scheduler.getAlgoThread().getAlgosRunnables().isEmpty()) {
                        scheduler.stopAlgo();
                    }
                    algo.getSpace().setRunningAlgoInSpace(null);
                    Application.instance.getSpaceController().fireSpaceEvent(algo.getSpace(), null, SpaceEvent.Type.ALGO_STOP);
                    if(scheduler.getAlgoThread().getAlgosRunnables().isEmpty()){
                        spatialiseAlgorithmModel.algoStopped();
                    }
                    return;
                }
            }

        }
    }

    public void forceStopAlgorithms() {
    }

    public void configureMenuBar(MenuBar menubar) {
        algorithmView.configureMenuBar(menubar);
    }

    public void configureToolBar(ToolBar toolbar) {
        algorithmView.configureToolBar(toolbar);
    }

    public void onExiting() {
    }

    public AlgorithmScheduler getAlgorithmScheduler() {
        return algorithmScheduler;
    }

}
