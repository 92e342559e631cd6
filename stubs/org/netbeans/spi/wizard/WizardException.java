// Replaces a wizard library that cannot be had here, written from the program's own calls to it.
package org.netbeans.spi.wizard;

/**
 * Thrown by WizardPanelProvider.finish: the wizard stays open and shows the message.
 */
public class WizardException extends Exception {

    public WizardException(String message) {
        super(message);
    }
}
