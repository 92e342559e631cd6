// Replaces a wizard library that cannot be had here, written from the program's own calls to it.
package org.netbeans.spi.wizard;

import java.util.Map;

import javax.swing.JComponent;

/**
 * A sequence of wizard steps: their ids, their descriptions, a panel for each and the result of
 * the wizard when it is finished on the last of them.
 */
public abstract class WizardPanelProvider {

    final String[] steps;
    final String[] descriptions;

    protected WizardPanelProvider(String[] steps, String[] descriptions) {
        this.steps = steps;
        this.descriptions = descriptions;
    }

    /**
     * Returns the position of the step id in this provider's steps, or -1.
     */
    protected int indexOfStep(String step) {
        for (int i = 0; i < steps.length; i++) {
            if (steps[i].equals(step)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the panel of the step id; collectedData is shared by all the steps of the wizard.
     */
    protected abstract JComponent createPanel(WizardController controller, String id, Map collectedData);

    /**
     * Returns the result of the wizard; by default the collected data.
     */
    protected Object finish(Map collectedData) throws WizardException {
        return collectedData;
    }
}
