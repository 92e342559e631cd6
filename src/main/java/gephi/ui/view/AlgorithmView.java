/*
 * Shows one algorithm at a time as a table of its parameters, driven by a SpatialiseAlgorithmModel
 * that also serves as the algorithm combo's model. refresh runs on every model change, on every
 * combo action and after start. When the active space already has a bound algorithm, refresh shows
 * that instance and locks the combo; otherwise it shows the selected definition's settings object.
 * start binds a new instance of the definition to each space that has none and hands it to the
 * AlgosController. pause and stop act only on what is already bound, which boundAlgos collects.
 */
package gephi.ui.view;

import gephi.Application;
import gephi.controller.AlgosController;
import gephi.data.Space;
import gephi.layout.AbstractAlgorithm;
import gephi.layout.AlgorithmDefinition;
import gephi.layout.RunningAlgoInSpace;
import gephi.model.SpatialiseAlgorithmModel;
import gephi.ui.UserPreferences;
import gephi.ui.mainframe.MenuBar;
import gephi.ui.mainframe.ToolBar;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

/**
 * The algorithms view: choose an algorithm, edit its parameters or apply a preset, then start,
 * pause or stop it on the active space. On a group, start, pause and stop act on each child.
 */
public class AlgorithmView extends View {

    private AlgosController algosController;
    private SpatialiseAlgorithmModel model;
    private JComboBox<AlgorithmDefinition> algoCombo;
    /**
     * Refilled by refresh whenever a different algorithm is shown; choosing an entry copies that
     * preset into the shown algorithm.
     */
    private JComboBox<SpatialiseAlgorithmModel.Preset> presetCombo = new JComboBox<SpatialiseAlgorithmModel.Preset>();
    /**
     * Its algorithm field is the object whose parameters the table shows and edits; only refresh
     * replaces it.
     */
    private ParameterTableModel parameters = new ParameterTableModel();
    private JButton startButton, pauseButton, stopButton;
    /**
     * True while refresh empties and refills presetCombo, so the action events those calls fire
     * don't apply a preset.
     */
    private boolean refreshing;

    public AlgorithmView(AlgosController algosController, SpatialiseAlgorithmModel model) {
        this.algosController = algosController;
        this.model = model;
        UserPreferences prefs = Application.instance.getUserPreferences();
        setLayout(new BorderLayout());

        // Because the model is the combo's ComboBoxModel, the model's selection is the chosen
        // definition that refresh and start read.
        algoCombo = new JComboBox<AlgorithmDefinition>(model);
        algoCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });
        presetCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                SpatialiseAlgorithmModel.Preset preset = (SpatialiseAlgorithmModel.Preset) presetCombo.getSelectedItem();
                // apply writes into the table's algorithm, which may be a running instance or the
                // definition's settings; fireTableDataChanged makes the table reread the values.
                if (!refreshing && preset != null) {
                    preset.apply(parameters.algorithm);
                    parameters.fireTableDataChanged();
                }
            }
        });
        JPanel top = new JPanel(new GridLayout(2, 2));
        top.add(new JLabel(prefs.getStringLocale("algorithmView_algorithm")));
        top.add(algoCombo);
        top.add(new JLabel(prefs.getStringLocale("algorithmView_preset")));
        top.add(presetCombo);
        add(top, BorderLayout.NORTH);
        add(new JScrollPane(new JTable(parameters)), BorderLayout.CENTER);

        startButton = new JButton(prefs.getStringLocale("algorithmView_start"));
        startButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                start();
            }
        });
        pauseButton = new JButton(prefs.getStringLocale("algorithmView_pause"));
        pauseButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                pause();
            }
        });
        stopButton = new JButton(prefs.getStringLocale("algorithmView_stop"));
        stopButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                stop();
            }
        });
        JPanel buttons = new JPanel(new GridLayout(1, 3));
        buttons.add(startButton);
        buttons.add(pauseButton);
        buttons.add(stopButton);
        add(buttons, BorderLayout.SOUTH);

        model.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                refresh();
            }
        });
        // The first call fills the table, the presets and the button states before the view is
        // shown.
        refresh();
    }

    /**
     * Shows the algorithm bound to the active space, or else the chosen one's settings, and
     * enables the buttons its state allows.
     */
    private void refresh() {
        RunningAlgoInSpace running = model.getRunningAlgo();
        if (running != null) {
            // While an algorithm is bound to the active space, the combo is forced to that
            // algorithm's definition.
            model.setSelectedItem(model.getDefinition(running.getAlgorithm()));
        }
        AlgorithmDefinition definition = (AlgorithmDefinition) model.getSelectedItem();
        // Example: with a bound algorithm the table edits that live instance; with none it edits
        // definition.getSettings(); with no definition the algorithm is null and the table has 0
        // rows.
        AbstractAlgorithm algorithm = running != null ? running.getAlgorithm() : definition == null ? null : definition.getSettings();
        // The comparison is by reference, so the table and the preset list are rebuilt only when a
        // different object is shown. Refreshes caused by state changes keep the user's preset
        // choice.
        if (algorithm != parameters.algorithm) {
            parameters.algorithm = algorithm;
            parameters.fireTableDataChanged();
            refreshing = true;
            presetCombo.removeAllItems();
            if (definition != null) {
                for (SpatialiseAlgorithmModel.Preset p : model.getPresets(definition)) {
                    presetCombo.addItem(p);
                }
            }
            // No preset is preselected, so a preset is applied only when the user picks one.
            presetCombo.setSelectedItem(null);
            refreshing = false;
        }
        // busy means a pause or stop is under way; while it lasts, start, pause and stop are all
        // disabled.
        boolean busy = running != null && (running.isPausing() || running.isStopping());
        boolean isRunning = running != null && running.isRunning();
        // Example: running and not busy turns start off, pause on and stop on. Bound but not
        // running turns start on, pause off and stop on. With nothing bound only start can be on,
        // and only when a space is active and a definition is chosen.
        algoCombo.setEnabled(running == null);
        startButton.setEnabled(model.getSpace() != null && definition != null && !busy && !isRunning);
        pauseButton.setEnabled(!busy && isRunning);
        stopButton.setEnabled(!busy && running != null);
    }

    /**
     * Assumes an active space and a chosen definition, which are the conditions refresh checks
     * before enabling start.
     */
    private void start() {
        Space space = model.getSpace();
        AlgorithmDefinition definition = (AlgorithmDefinition) model.getSelectedItem();
        // For a group, each child gets its own binding; children whose bound algorithm is already
        // running are left out of the list handed to startAlgorithms.
        if (space.isGroup()) {
            List<RunningAlgoInSpace> algos = new ArrayList<RunningAlgoInSpace>();
            for (Space child : space.getChilds()) {
                RunningAlgoInSpace running = bind(child, definition);
                if (!running.isRunning()) {
                    algos.add(running);
                }
            }
            algosController.startAlgorithms(algos);
        } else {
            algosController.startAlgorithm(bind(space, definition));
        }
        // Updates the buttons and the table for the new binding.
        refresh();
    }

    /**
     * The algorithm bound to the space, or a new one of the definition, bound now.
     */
    private RunningAlgoInSpace bind(Space space, AlgorithmDefinition definition) {
        // An existing binding is kept even if it comes from another definition; only an unbound
        // space gets a new instance from definition.newInstance.
        RunningAlgoInSpace running = space.getRunningAlgoInSpace();
        if (running == null) {
            running = new RunningAlgoInSpace(definition.newInstance(), space);
            space.setRunningAlgoInSpace(running);
        }
        return running;
    }

    private void pause() {
        // Only algorithms that are running are paused; the others are skipped.
        for (RunningAlgoInSpace running : boundAlgos()) {
            if (running.isRunning()) {
                algosController.pauseAlgorithm(running);
            }
        }
    }

    private void stop() {
        // A group's bound algorithms are stopped together in one call; a plain space's bound
        // algorithm is stopped alone.
        Space space = model.getSpace();
        if (space.isGroup()) {
            algosController.stopAlgorithms(boundAlgos());
        } else {
            algosController.stopAlgorithm(space.getRunningAlgoInSpace());
        }
    }

    /**
     * The algorithms bound to the active space, or to its children for a group.
     */
    private List<RunningAlgoInSpace> boundAlgos() {
        Space space = model.getSpace();
        List<RunningAlgoInSpace> algos = new ArrayList<RunningAlgoInSpace>();
        // singletonList lets one loop handle both cases; unbound spaces are skipped, so the list
        // can be empty.
        for (Space s : space.isGroup() ? space.getChilds() : Collections.singletonList(space)) {
            if (s.getRunningAlgoInSpace() != null) {
                algos.add(s.getRunningAlgoInSpace());
            }
        }
        return algos;
    }

    @Override
    public void initDocking() {
        // Docks the whole panel in the "right.top.2" area.
        addDockableComponent("right.top.2", this);
    }

    /**
     * Neither this method nor configureToolBar adds anything, so the view has no menu or tool bar
     * entries.
     */
    @Override
    public void configureMenuBar(MenuBar menuBar) {
    }

    @Override
    public void configureToolBar(ToolBar toolBar) {
    }

    /**
     * The parameters of the shown algorithm: localized name, editable value.
     */
    private static class ParameterTableModel extends AbstractTableModel {

        /**
         * Null when no algorithm is shown; getRowCount then returns 0, so getValueAt and
         * setValueAt are not reached.
         */
        private AbstractAlgorithm algorithm;

        public int getRowCount() {
            return algorithm == null ? 0 : algorithm.getParameterNames().size();
        }

        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int column) {
            return Application.instance.getUserPreferences().getStringLocale(column == 0 ? "algorithmView_parameter" : "algorithmView_value");
        }

        public Object getValueAt(int row, int column) {
            String name = algorithm.getParameterNames().get(row);
            // Column 0 is the localized label found under "algo_param_" followed by the parameter
            // name; column 1 is the parameter's current value.
            return column == 0 ? Application.instance.getUserPreferences().getStringLocale("algo_param_" + name) : algorithm.getParameter(name);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only the value column is editable.
            return column == 1;
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            // Edits go straight to the algorithm object, which may be the one that is currently
            // running.
            algorithm.setParameter(algorithm.getParameterNames().get(row), value);
        }
    }
}
