// Replaces a wizard library that cannot be had here, written from the program's own calls to it.
package org.netbeans.spi.wizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * The state of a running wizard: the current step and its panel, the steps left behind, the
 * collected data and the current problem. WizardDisplayer shows it and calls back, next and
 * finish.
 */
public class Wizard {

    private final WizardBranchController branches;
    private final Map collectedData = new HashMap();
    private final List<WizardPanelProvider> previousProviders = new ArrayList<WizardPanelProvider>();
    private final List<Integer> previousIndexes = new ArrayList<Integer>();
    private WizardPanelProvider provider;
    private int index;
    private JComponent panel;
    private String problem;
    private Runnable listener;
    private final WizardController controller = new WizardController() {

        public void setProblem(String text) {
            problem = text;
            if (listener != null) {
                listener.run();
            }
        }
    };

    Wizard(WizardBranchController branches) {
        this.branches = branches;
        provider = branches.base;
        showStep();
    }

    private void showStep() {
        problem = null;
        panel = provider.createPanel(controller, provider.steps[index], collectedData);
    }

    /**
     * Called when the problem changes.
     */
    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    public JComponent getPanel() {
        return panel;
    }

    public String getProblem() {
        return problem;
    }

    /**
     * The descriptions of the steps left behind, then of the current provider's steps from the
     * current one on.
     */
    public List<String> getStepDescriptions() {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < previousProviders.size(); i++) {
            list.add(previousProviders.get(i).descriptions[previousIndexes.get(i)]);
        }
        for (int i = index; i < provider.steps.length; i++) {
            list.add(provider.descriptions[i]);
        }
        return list;
    }

    /**
     * Position of the current step in getStepDescriptions.
     */
    public int getCurrentStepIndex() {
        return previousProviders.size();
    }

    public boolean canGoBack() {
        return !previousProviders.isEmpty();
    }

    /**
     * The base provider's last step leads to a branch; a branch's last step can only finish.
     */
    public boolean canGoNext() {
        return problem == null && (index < provider.steps.length - 1 || provider == branches.base);
    }

    public boolean canFinish() {
        return problem == null && index == provider.steps.length - 1 && provider != branches.base;
    }

    public void back() {
        int last = previousProviders.size() - 1;
        provider = previousProviders.remove(last);
        index = previousIndexes.remove(last);
        showStep();
    }

    /**
     * Leaves the current step for the first step of the provider the branch controller returns,
     * or else for the current provider's next step. Returns false when there is none.
     */
    public boolean next() {
        if (problem != null) {
            return false;
        }
        WizardPanelProvider next = branches.getPanelProviderForStep(provider.steps[index], collectedData);
        int nextIndex = 0;
        if (next == null || next == provider) {
            next = provider;
            nextIndex = index + 1;
            if (nextIndex >= provider.steps.length) {
                return false;
            }
        }
        previousProviders.add(provider);
        previousIndexes.add(index);
        provider = next;
        index = nextIndex;
        showStep();
        return true;
    }

    /**
     * Returns the current provider's result for the collected data.
     */
    public Object finish() throws WizardException {
        return provider.finish(collectedData);
    }
}
