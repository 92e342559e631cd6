package gephi.layout;

import gephi.Application;

/**
 * An algorithm class with its display name. It keeps the instance whose parameters the view edits
 * and presets set before a start, and makes new instances with those parameters.
 */
public class AlgorithmDefinition {

    private Class<? extends AbstractAlgorithm> algorithmClass;
    private AbstractAlgorithm settings;

    public AlgorithmDefinition(Class<? extends AbstractAlgorithm> algorithmClass) {
        this.algorithmClass = algorithmClass;
    }

    public Class<? extends AbstractAlgorithm> getAlgorithmClass() {
        return algorithmClass;
    }

    /**
     * The localized name, from the key "algo_" + the simple class name.
     */
    public String getName() {
        return Application.instance.getUserPreferences().getStringLocale("algo_" + algorithmClass.getSimpleName());
    }

    /**
     * The instance holding the parameters for the next start.
     */
    public AbstractAlgorithm getSettings() {
        if (settings == null) {
            settings = create();
        }
        return settings;
    }

    /**
     * A new instance with the parameter values of the settings.
     */
    public AbstractAlgorithm newInstance() {
        AbstractAlgorithm algo = create();
        for (String name : getSettings().getParameterNames()) {
            algo.setParameter(name, getSettings().getParameter(name));
        }
        return algo;
    }

    private AbstractAlgorithm create() {
        try {
            return algorithmClass.getConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString() {
        return getName();
    }
}
