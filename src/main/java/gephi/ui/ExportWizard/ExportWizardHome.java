/*
 * Provides the home step and links its panel to the wizard. Panel events set or clear the
 * controller's problem message and store the chosen export type in the collected data under the
 * keys of Data. The panel is built on first request and then reused, and the three public methods
 * delegate to it, so they need createPanel to have run.
 */
package gephi.ui.ExportWizard;

import gephi.Application;
import gephi.data.Space;
import gephi.ui.UserPreferences;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import org.netbeans.spi.wizard.WizardController;
import org.netbeans.spi.wizard.WizardPanelProvider;

public class ExportWizardHome extends WizardPanelProvider {

    /**
     * Keys into the collected data map: EXPORT_TYPE is written here, the path and spaces are
     * written by ExportWizard, and the format steps read them on finish.
     */
    public enum Data {

        EXPORT_TYPE,
        SELECTED_PATH,
        SELECTED_SPACES
    }
    public static String STEP_NAME1 = "exportHome";
    public static String STEP_DESCRIPTION1 = "exportWizard_exportHome_stepDescription1";
    private List<Space> spaces;
    private ExportHomePanel exportHomePanel;

    public ExportWizardHome(List<Space> spaces) {
        super(new String[]{STEP_NAME1},
                new String[]{Application.instance.getUserPreferences().getStringLocale(STEP_DESCRIPTION1)});

        this.spaces = spaces;
    }

    protected JComponent createPanel(final WizardController controller, String id, final Map collectedData) {
        switch (indexOfStep(id)) {
            case 0:
                if (exportHomePanel == null) {
                    exportHomePanel = new ExportHomePanel(spaces);
                    exportHomePanel.addPropertyChangeListener(new PropertyChangeListener() {

                        public void propertyChange(PropertyChangeEvent evt) {
                            if (evt.getPropertyName().equals(ExportHomePanel.Properties.SELECT_SPACE.toString())) {
                                //Block the wizard while no space is selected
                                if ((Boolean) evt.getNewValue() == false) {
                                    UserPreferences prefs = Application.instance.getUserPreferences();
                                    controller.setProblem(prefs.getStringLocale("exportWizard_exportHome_problem1"));
                                } else {
                                    controller.setProblem(null);
                                }
                            } else if (evt.getPropertyName().equals(ExportHomePanel.Properties.EXPORT_TYPE.toString())) {
                                collectedData.put(Data.EXPORT_TYPE, evt.getNewValue());
                            }
                        }
                    });
                    // Seeded once with GDF, the radio selected at start, because EXPORT_TYPE only
                    // arrives on a click.
                    collectedData.put(Data.EXPORT_TYPE, ExportHomePanel.ExportType.GDF);
                }
                // Checked on every request, so returning to this step with nothing selected shows
                // the problem again; only a SELECT_SPACE event with true clears it.
                if (exportHomePanel.getSelectedSpaces().isEmpty()) {
                    controller.setProblem(Application.instance.getUserPreferences().getStringLocale("exportWizard_exportHome_problem1"));
                }
                return exportHomePanel;
            default:
                throw new IllegalArgumentException(id);
        }
    }

    public List<Space> getSelectedSpaces() {
        return exportHomePanel.getSelectedSpaces();
    }

    public String getSelectedPath() {
        return exportHomePanel.getSelectedPath();
    }

    public void storePathToPreferences() {
        exportHomePanel.storePathToPreferences();
    }
}
