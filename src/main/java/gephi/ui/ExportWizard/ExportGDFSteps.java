package gephi.ui.ExportWizard;

import gephi.Application;
import gephi.data.Space;
import gephi.io.ExporterGDF;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import org.netbeans.spi.wizard.WizardController;
import org.netbeans.spi.wizard.WizardException;
import org.netbeans.spi.wizard.WizardPanelProvider;

/**
 * Wizard to export the spaces in GDF format.
 */
public class ExportGDFSteps extends WizardPanelProvider {
	/**
	 * A default name used internally to identify this step when
	 * handling messages from the Wizard API.
	 */
    public static String STEP_NAME1 = "exportGDF";
	/**
	 * The key used to look up the localized description
	 * of this step in the user preferences.
	 */
    public static String STEP_DESCRIPTION1 = "exportWizard_exportGDF_stepDescription1";

	private ExportGDFPanel gdfPanel;

	public ExportGDFSteps() {
		super(new String[] { STEP_NAME1 },
			new String[] { Application.instance.getUserPreferences().getStringLocale(STEP_DESCRIPTION1) });
	}

	/**
	 * Returns this provider's single panel. It is created once and reused, so options the user set
	 * survive moving back and forth in the wizard. Any other step id is rejected.
	 */
	protected JComponent createPanel(WizardController controller, String id, Map collectedData) {
		switch (indexOfStep(id)) {
            case 0: if (gdfPanel == null) {
                        gdfPanel = new ExportGDFPanel();
                    }
				return gdfPanel;
                
			default:
				throw new IllegalArgumentException(id);
		}
	}

	/**
	 * Builds the GDF exporter from the path and spaces that ExportWizard stored when leaving the
	 * home step. The color option is read from gdfPanel, so createPanel must have run before
	 * finish.
	 */
	protected Object finish(Map settings) throws WizardException {
		List<Space> gdfSpaces = (List<Space>) settings.get(ExportWizardHome.Data.SELECTED_SPACES);
        File gdfFile = new File((String) settings.get(ExportWizardHome.Data.SELECTED_PATH));
        ExporterGDF expGDF = new ExporterGDF(gdfFile, gdfSpaces);
        expGDF.setExportNodeColors(gdfPanel.isExportColor());

		return expGDF; 
	}
}
