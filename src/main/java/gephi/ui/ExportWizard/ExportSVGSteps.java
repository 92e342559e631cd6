/*
 * Supplies the single SVG options step and, on finish, turns the home step's selections and this
 * step's options into a configured ExporterSVG, which is returned as the wizard result. The spaces
 * and path come from the collected data that ExportWizard fills when the home step is left.
 */
package gephi.ui.ExportWizard;

import gephi.Application;
import gephi.data.Space;
import gephi.io.ExporterSVG;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import org.netbeans.spi.wizard.WizardController;
import org.netbeans.spi.wizard.WizardException;
import org.netbeans.spi.wizard.WizardPanelProvider;

/**
 * Wizard to export the spaces in SVG format.
 */
public class ExportSVGSteps extends WizardPanelProvider {

    public static String STEP_NAME1 = "exportSVG";
    public static String STEP_DESCRIPTION1 = "exportWizard_exportSVG_stepDescription1";
    private ExportSVGPanel svgPanel;

    public ExportSVGSteps() {
        super(new String[]{STEP_NAME1},
                new String[]{Application.instance.getUserPreferences().getStringLocale(STEP_DESCRIPTION1)});
    }

    protected JComponent createPanel(WizardController controller, String id, Map collectedData) {
        switch (indexOfStep(id)) {
            case 0:
                // The panel is created once and reused, so its options survive moving back and
                // forth between steps.
                if (svgPanel == null) {
                    svgPanel = new ExportSVGPanel();
                }
                return svgPanel;

            default:
                throw new IllegalArgumentException(id);
        }
    }

    protected Object finish(Map settings) throws WizardException {
        List<Space> svgSpaces = (List<Space>) settings.get(ExportWizardHome.Data.SELECTED_SPACES);
        File svgFile = new File((String) settings.get(ExportWizardHome.Data.SELECTED_PATH));
        ExporterSVG expSVG = new ExporterSVG(svgFile, svgSpaces);
        
        // finish needs createPanel to have built svgPanel, because every option below is read from
        // it.
        expSVG.setSvgExportType(svgPanel.getSVGexportType());
        //Scaled or constant node size
        expSVG.setNodeSizeConstant(svgPanel.isSVGScaledSizeNode()); //If we scale the text, don't scale nodes
        //Draw nodes
        expSVG.setShowNodes(svgPanel.isSVGExportNode());
        //Draw edges
        expSVG.setShowEdges(svgPanel.isSVGExportEdge());
        //Draw labels
        expSVG.setShowLabels(svgPanel.isSVGExportLabel());
        //Draw Tooltips
        expSVG.setTooltip(svgPanel.isSVGTooltip());
        return expSVG; 
    }
}
