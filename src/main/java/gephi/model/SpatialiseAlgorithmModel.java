/*
 * A combo-box model of algorithm definitions that also keeps the presets read from files and the
 * space last reported as selected. Space events and the pause and stop calls update state, either
 * the recorded space or a RunningAlgoInSpace's flags, and then go through fireChange, which tells
 * every registered ChangeListener later on the Swing event thread. loadPreset resolves a preset's
 * algorithm against the definitions already in the model, so the definitions must be added before
 * presets are loaded.
 */
package gephi.model;

import gephi.controller.AlgosController;
import gephi.controller.eventlistener.SpaceEvent;
import gephi.controller.eventlistener.SpaceListener;
import gephi.data.Space;
import gephi.layout.AbstractAlgorithm;
import gephi.layout.AlgorithmDefinition;
import gephi.layout.RunningAlgoInSpace;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The list model of the algorithm definitions, with their presets and the active space. It passes
 * the selected space to the algorithms controller, and tells its change listeners (the algorithms
 * view) when the state of the space's algorithm changes.
 */
public class SpatialiseAlgorithmModel extends DefaultComboBoxModel<AlgorithmDefinition> implements SpaceListener {

    /**
     * Parameter values for one algorithm, read from a preset file.
     */
    public static class Preset {

        private String name;
        private AlgorithmDefinition definition;
        /**
         * Keeps the parameters in file order, so apply sets them in that order; a name repeated in
         * the file keeps its first position but takes the last value.
         */
        private Map<String, String> values = new LinkedHashMap<String, String>();

        public Preset(String name, AlgorithmDefinition definition) {
            this.name = name;
            this.definition = definition;
        }

        /**
         * Hands each value over as the text read from the file; any conversion is left to the
         * algorithm's setParameter.
         */
        public void apply(AbstractAlgorithm algorithm) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                algorithm.setParameter(e.getKey(), e.getValue());
            }
        }

        /**
         * A Swing list or combo box that shows presets displays this name.
         */
        @Override
        public String toString() {
            return name;
        }
    }
    private AlgosController algosController;
    /**
     * Null until a SELECTED event arrives, and set back to null by a selection event without a
     * space.
     */
    private Space space;
    private List<Preset> presets = new ArrayList<Preset>();
    /**
     * Added to by addChangeListener and read on the event thread by fireChange.
     */
    private List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    public SpatialiseAlgorithmModel(AlgosController algosController) {
        this.algosController = algosController;
    }

    /**
     * Reads a preset file:
     * {@code <preset name="..." algorithm="ForceAtlas"><param name="gravity" value="5"/></preset>},
     * the algorithm being the simple name of its class. The name defaults to the file name.
     */
    public void loadPreset(File file) throws Exception {
        // An unreadable or malformed file makes this throw, and the exception reaches the caller
        // with no preset added.
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        String algorithm = root.getAttribute("algorithm");
        AlgorithmDefinition definition = null;
        // The loop does not stop at a match, so if two definitions share a simple class name the
        // last one wins.
        for (int i = 0; i < getSize(); i++) {
            if (getElementAt(i).getAlgorithmClass().getSimpleName().equals(algorithm)) {
                definition = getElementAt(i);
            }
        }
        // getAttribute gives an empty string when the attribute is missing, which matches no class
        // name and ends here as an unknown algorithm.
        if (definition == null) {
            throw new IllegalArgumentException(file + ": unknown algorithm " + algorithm);
        }
        String name = root.getAttribute("name");
        // For a file named fast.xml with no name attribute the preset is called fast; only a
        // lower-case .xml suffix is removed, so fast.XML keeps its full name.
        Preset preset = new Preset(name.isEmpty() ? file.getName().replaceAll("\\.xml$", "") : name, definition);
        // Finds param elements at any depth under the root, in document order.
        NodeList params = root.getElementsByTagName("param");
        for (int i = 0; i < params.getLength(); i++) {
            Element param = (Element) params.item(i);
            // A param with no value attribute stores an empty string.
            preset.values.put(param.getAttribute("name"), param.getAttribute("value"));
        }
        // Presets are not checked for duplicates, so loading the same file twice lists it twice.
        presets.add(preset);
    }

    public List<Preset> getPresets(AlgorithmDefinition definition) {
        List<Preset> res = new ArrayList<Preset>();
        for (Preset p : presets) {
            // Compares definitions by identity; the result is a new list each call and is empty
            // when none match.
            if (p.definition == definition) {
                res.add(p);
            }
        }
        return res;
    }

    /**
     * The definition of an algorithm's class.
     */
    public AlgorithmDefinition getDefinition(AbstractAlgorithm algorithm) {
        for (int i = 0; i < getSize(); i++) {
            // Needs the exact class, so an instance of a subclass of a listed algorithm class gets
            // null.
            if (getElementAt(i).getAlgorithmClass() == algorithm.getClass()) {
                return getElementAt(i);
            }
        }
        return null;
    }

    public void spaceChanged(SpaceEvent event) {
        // Event types other than these three are ignored.
        switch (event.getType()) {
            case SELECTED:
                space = event.getSpace();
                // A selection without a space is still recorded and announced, but the controller
                // keeps whatever active space it had.
                if (space != null) {
                    algosController.setActiveSpace(space);
                }
                fireChange();
                break;
            case ALGO_START:
            case ALGO_STOP:
                fireChange();
                break;
        }
    }

    /**
     * The algorithm bound to the active space; for a group, the first one bound to a child.
     */
    public RunningAlgoInSpace getRunningAlgo() {
        if (space == null) {
            return null;
        }
        // A group's children are searched first; when none has an algorithm, the group's own one,
        // possibly null, is returned.
        if (space.isGroup()) {
            for (Space child : space.getChilds()) {
                if (child.getRunningAlgoInSpace() != null) {
                    return child.getRunningAlgoInSpace();
                }
            }
        }
        return space.getRunningAlgoInSpace();
    }

    public Space getSpace() {
        return space;
    }

    public void algoPausing(RunningAlgoInSpace algo) {
        algo.setPausing(true);
        fireChange();
    }

    public void algoPaused(RunningAlgoInSpace algo) {
        // Clears both flags, ending the pausing state set by algoPausing.
        algo.setRunning(false);
        algo.setPausing(false);
        fireChange();
    }

    public void algoStopping(RunningAlgoInSpace algo) {
        algo.setStopping(true);
        fireChange();
    }

    /**
     * Changes no flag; it only lets the listeners refresh.
     */
    public void algoStopped() {
        fireChange();
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    private void fireChange() {
        // Deferring to the event thread lets these methods be called from an algorithm's own
        // thread while the listeners still update Swing components safely; each listener gets its
        // own ChangeEvent.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                for (ChangeListener listener : listeners) {
                    listener.stateChanged(new ChangeEvent(SpatialiseAlgorithmModel.this));
                }
            }
        });
    }
}
