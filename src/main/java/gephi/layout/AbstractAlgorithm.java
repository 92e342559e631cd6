package gephi.layout;

import gephi.data.Space;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A layout algorithm working on the nodes of one space. The scheduler calls initAlgo before the
 * first step and goAlgo at each step. Its parameters are kept by name and value: the algorithms
 * view edits them and presets set them.
 */
public abstract class AbstractAlgorithm {

    private Space space;
    private Map<String, Object> parameters = new LinkedHashMap<String, Object>();

    /**
     * Declares a parameter; the type of its default value (Float, Integer or Boolean) is the type
     * of its values.
     */
    protected void addParameter(String name, Object defaultValue) {
        parameters.put(name, defaultValue);
    }

    public List<String> getParameterNames() {
        return new ArrayList<String>(parameters.keySet());
    }

    public Object getParameter(String name) {
        return parameters.get(name);
    }

    /**
     * Sets a declared parameter. A value given as text (a preset, the view) is read as the type
     * of the parameter; an unknown name, or a value that is not a number of a number parameter,
     * is ignored.
     */
    public void setParameter(String name, Object value) {
        Object old = parameters.get(name);
        if (old == null) {
            return;
        }
        String text = value.toString().trim();
        try {
            if (old instanceof Float) {
                value = Float.valueOf(text);
            } else if (old instanceof Integer) {
                value = Integer.valueOf(text);
            } else if (old instanceof Boolean) {
                value = Boolean.valueOf(text);
            }
        } catch (NumberFormatException e) {
            return;
        }
        parameters.put(name, value);
    }

    protected float getFloat(String name) {
        return ((Number) parameters.get(name)).floatValue();
    }

    protected int getInt(String name) {
        return ((Number) parameters.get(name)).intValue();
    }

    protected boolean getBoolean(String name) {
        return (Boolean) parameters.get(name);
    }

    /**
     * Called by the scheduler before the first step.
     */
    public void initAlgo() {
    }

    /**
     * One step: moves the x and y of the space's nodes.
     */
    public abstract void goAlgo();

    public Space getSpace() {
        return space;
    }

    public void setSpace(Space space) {
        this.space = space;
    }
}
