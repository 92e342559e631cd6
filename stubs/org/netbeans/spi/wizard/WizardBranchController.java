// Replaces a wizard library that cannot be had here, written from the program's own calls to it.
package org.netbeans.spi.wizard;

import java.util.Map;

/**
 * A wizard that starts with the steps of a base provider and, on leaving a step, goes on with the
 * steps of the provider getPanelProviderForStep chooses.
 */
public abstract class WizardBranchController {

    final WizardPanelProvider base;

    protected WizardBranchController(WizardPanelProvider base) {
        this.base = base;
    }

    /**
     * Returns the provider whose steps follow the step being left, or null to go on with the
     * current provider's steps.
     */
    protected abstract WizardPanelProvider getPanelProviderForStep(String step, Map collectedData);

    public Wizard createWizard() {
        return new Wizard(this);
    }
}
