package gephi.ui.ExportWizard;

import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Options page of the GDF export: whether node colors are written.
 */
public class ExportGDFPanel extends JPanel {

    private JCheckBox exportColorCheckBox = new JCheckBox("Exporter les couleurs des noeuds");

    public ExportGDFPanel() {
        super(new FlowLayout(FlowLayout.LEFT));
        add(exportColorCheckBox);
    }

    public boolean isExportColor() {
        return exportColorCheckBox.isSelected();
    }
}
