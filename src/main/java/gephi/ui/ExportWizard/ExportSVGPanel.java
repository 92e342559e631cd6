/*
 * Holds the SVG export options: checkboxes for nodes, edges and labels, a browsable/static mode
 * pair, and two label options, tooltips and variable label size. Listeners keep the options
 * consistent. Choosing browsable enables tooltips and choosing static disables them, while
 * unchecking labels disables both label options and checking it enables them again. The getters
 * read the final state when the wizard finishes, and the two label-option getters report false for
 * a disabled box whatever its check mark.
 */
package gephi.ui.ExportWizard;

import gephi.io.ExporterSVG;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;

public class ExportSVGPanel extends JPanel {

    public ExportSVGPanel() {
        initComponents();
        // initEvents must follow initComponents, because it groups and wires the components
        // created there.
        initEvents();
    }

    private void initComponents() {
        exportNodesCheckBox = new JCheckBox();
        exportEdgesCheckBox = new JCheckBox();
        exportLabelsCheckBox = new JCheckBox();
        exportMode = new JLabel();
        browsableModeRadio = new JRadioButton();
        staticModeRadio = new JRadioButton();
        optionsLabel = new JLabel();
        scaledSizeLabelCheckBox = new JCheckBox();
        tooltipsCheckBox = new JCheckBox();

        // The group is filled in initEvents; until then the two mode radios are not exclusive.
        exportModeRadioGroup = new ButtonGroup();

        exportNodesCheckBox.setSelected(true);
        exportNodesCheckBox.setText("Exporter noeuds");

        exportEdgesCheckBox.setSelected(true);
        exportEdgesCheckBox.setText("Exporter arcs");

        exportLabelsCheckBox.setSelected(true);
        exportLabelsCheckBox.setText("Exporter labels");

        exportMode.setText("Mode d'export :");

        browsableModeRadio.setText("Navigable (Firefox)");

        // This choice is overridden in initEvents, where browsable is selected after both radios
        // join the group.
        staticModeRadio.setSelected(true);
        staticModeRadio.setText("Statique (Illustrator, Inkscape)");

        optionsLabel.setText("Options :");

        scaledSizeLabelCheckBox.setText("Taille de labels variable");

        tooltipsCheckBox.setText("Tooltips");

        // Stacks every control in one left-aligned column; the vertical group adds 18- and
        // 22-pixel gaps before the mode and options sections.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(exportNodesCheckBox).addComponent(exportEdgesCheckBox).addComponent(exportLabelsCheckBox).addComponent(exportMode).addComponent(optionsLabel).addComponent(scaledSizeLabelCheckBox).addComponent(staticModeRadio).addComponent(browsableModeRadio).addComponent(tooltipsCheckBox)).addContainerGap(-1, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addComponent(exportNodesCheckBox).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(exportEdgesCheckBox).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(exportLabelsCheckBox, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(exportMode).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(staticModeRadio).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(browsableModeRadio).addGap(22, 22, 22).addComponent(optionsLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(scaledSizeLabelCheckBox).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(tooltipsCheckBox).addContainerGap(-1, Short.MAX_VALUE)));

    }

    private void initEvents() {
        exportModeRadioGroup.add(browsableModeRadio);
        exportModeRadioGroup.add(staticModeRadio);
        // The group deselects static, so browsable is the starting mode; selecting from code fires
        // no action event, so tooltips keep their default enabled state, which matches browsable
        // mode.
        browsableModeRadio.setSelected(true);
        browsableModeRadio.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                tooltipsCheckBox.setEnabled(true);
            }
        });
        staticModeRadio.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                tooltipsCheckBox.setEnabled(false);
            }
        });
        // Unlike the mode action events, item events also fire when the state is changed from
        // code, as long as the state actually changes.
        exportLabelsCheckBox.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                if (e.getSource() == exportLabelsCheckBox) {
                    if (e.getStateChange() == ItemEvent.DESELECTED) {
                        tooltipsCheckBox.setEnabled(false);
                        scaledSizeLabelCheckBox.setEnabled(false);
                    } else {
                        tooltipsCheckBox.setEnabled(true);
                        scaledSizeLabelCheckBox.setEnabled(true);
                    }
                }
            }
        });
        // All three are already checked from initComponents, so these calls change nothing and
        // fire no item event.
        exportEdgesCheckBox.setSelected(true);
        exportLabelsCheckBox.setSelected(true);
        exportNodesCheckBox.setSelected(true);
    }

    public ExporterSVG.SVGExportType getSVGexportType() {
        // Anything other than browsable is reported as static; with both radios in one group and
        // one of them selected, that means the static radio.
        if (browsableModeRadio.isSelected()) {
            return ExporterSVG.SVGExportType.BROWSABLE;
        }
        return ExporterSVG.SVGExportType.STATIC;
    }

    /**
     * Reads the variable label-size box, when enabled. Checked, ExportSVGSteps sets constant node
     * size.
     */
    public boolean isSVGScaledSizeNode() {
        return scaledSizeLabelCheckBox.isEnabled() && scaledSizeLabelCheckBox.isSelected();
    }

    /**
     * A disabled box (static mode, or no labels) asks for no tooltips.
     */
    public boolean isSVGTooltip() {
        return tooltipsCheckBox.isEnabled() && tooltipsCheckBox.isSelected();
    }

    /**
     * Read with no enabled check, because nothing in this class ever disables the three element
     * checkboxes.
     */
    public boolean isSVGExportNode() {
        return exportNodesCheckBox.isSelected();
    }

    public boolean isSVGExportEdge() {
        return exportEdgesCheckBox.isSelected();
    }

    public boolean isSVGExportLabel() {
        return exportLabelsCheckBox.isSelected();
    }
    private JCheckBox exportNodesCheckBox;
    private JCheckBox exportEdgesCheckBox;
    private JCheckBox exportLabelsCheckBox;
    private JLabel exportMode;
    private JRadioButton browsableModeRadio;
    private JRadioButton staticModeRadio;
    private JLabel optionsLabel;
    private JCheckBox scaledSizeLabelCheckBox;
    private JCheckBox tooltipsCheckBox;
    /**
     * Makes browsable and static mutually exclusive once initEvents adds them.
     */
    private ButtonGroup exportModeRadioGroup;
}
