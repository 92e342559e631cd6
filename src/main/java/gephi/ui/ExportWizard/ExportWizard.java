package gephi.ui.ExportWizard;

import gephi.data.Space;

import java.util.List;
import java.util.Map;

import org.netbeans.spi.wizard.WizardBranchController;
import org.netbeans.spi.wizard.WizardPanelProvider;

/**
 * Top level controller of the export wizard.
 *<p>
 * It shows the home step first, then branches to the steps of the
 * export format chosen on the home step.
 */
public class ExportWizard extends WizardBranchController {

    /**
     * Created lazily and kept, so returning to the home step and picking a format again reuses the
     * same steps and their panels.
     */
    private ExportSVGSteps svgSteps;
    private ExportGDFSteps gdfSteps;
    private ExportWizardHome home;

    /**
     * home is passed to the controller as the first step and also kept, so its selection can be
     * read when branching.
     */
    private ExportWizard(List<Space> spaces, ExportWizardHome home) {
        super(home);
        this.home = home;
    }

    /**
     * Create a new instance of ExportWizard.
     * 
     * @param spaces the spaces that can be selected for export
     */
    public ExportWizard(List<Space> spaces) {
        this(spaces, new ExportWizardHome(spaces));
    }

    /**
     * When leaving the home step, stores its selected path and spaces in the
     * collected data and returns the steps of the selected export type,
     * or null if there are none.
     */
    protected WizardPanelProvider getPanelProviderForStep(String step, Map collectedData) {
        if (step.equals(ExportWizardHome.STEP_NAME1)) {
            //Put initial properties in collected data
            collectedData.put(ExportWizardHome.Data.SELECTED_PATH, home.getSelectedPath());
            collectedData.put(ExportWizardHome.Data.SELECTED_SPACES, home.getSelectedSpaces());
            home.storePathToPreferences();
            //Check which step to go next
            Object exportType = collectedData.get(ExportWizardHome.Data.EXPORT_TYPE);
            if (ExportHomePanel.ExportType.GDF.equals(exportType)) {
                if (gdfSteps == null) {
                    gdfSteps = new ExportGDFSteps();
                }
                return gdfSteps;
            } else if (ExportHomePanel.ExportType.SVG.equals(exportType)) {
                if (svgSteps == null) {
                    svgSteps = new ExportSVGSteps();
                }
                return svgSteps;
            } else if (ExportHomePanel.ExportType.SVG_HTML.equals(exportType)) {
                //SVG + HTML export has no steps yet
            }
        } 
        return null;
    }
}
