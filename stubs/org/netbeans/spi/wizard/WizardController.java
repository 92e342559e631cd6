// Replaces a wizard library that cannot be had here, written from the program's own calls to it.
package org.netbeans.spi.wizard;

/**
 * Given to a step's panel so that it can hold the wizard on its step.
 */
public interface WizardController {

    /**
     * A non-null text is shown and blocks Next and Finish; null clears it.
     */
    void setProblem(String problem);
}
