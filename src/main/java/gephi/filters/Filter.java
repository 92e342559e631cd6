package gephi.filters;

import gephi.controller.eventlistener.FilterEvent;
import gephi.controller.eventlistener.FilterListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * A node of the filter tree: it computes its output from its input (its father's output) and
 * hands that output to its children. A child is valid when its input class accepts the output
 * class of its father.
 */
public abstract class Filter<I, O> {

    protected Class<I> inputClass;
    protected Class<O> outputClass;
    protected I input;
    protected O output;
    Filter<?, ?> father;
    private List<Filter<?, ?>> childs = new ArrayList<Filter<?, ?>>();
    private int cursor = 0;
    private int position;
    private boolean busy;
    private List<FilterListener> listeners = new ArrayList<FilterListener>();

    public Filter(Class<I> inputClass, Class<O> outputClass) {
        this.inputClass = inputClass;
        this.outputClass = outputClass;
    }

    public abstract void compute();

    /**
     * Settings or results of the filter; null when it has none.
     */
    public JPanel getPanel() {
        return null;
    }

    /**
     * Shows the results of the last compute in the panel; called on the Swing thread.
     */
    public void refreshPanel() {
    }

    /**
     * Number of nodes in the output, or 0 when it is not a node set.
     */
    public int countOutput() {
        if (output instanceof NodeSet && ((NodeSet) output).getNodeSet() != null) {
            return ((NodeSet) output).getNodeSet().size();
        }
        return 0;
    }

    /**
     * Gives the output as input to each child that accepts it.
     */
    @SuppressWarnings("unchecked")
    public void transferToChilds() {
        for (Filter<?, ?> child : childs) {
            if (child.inputClass.isInstance(output)) {
                ((Filter<Object, ?>) child).input = output;
            }
        }
    }

    public boolean isChildCompatible(Class<?> childInputClass) {
        return childInputClass != null && childInputClass.isAssignableFrom(outputClass);
    }

    public boolean isFilterValid(Filter<?, ?> father) {
        return father.isChildCompatible(inputClass);
    }

    // Children, walked with hasChild()/nextChild(): the walk starts again after hasChild() has
    // returned false. A child removed during the walk does not make it skip the next one.
    public boolean hasChild() {
        if (cursor < childs.size()) {
            return true;
        }
        cursor = 0;
        return false;
    }

    public Filter<?, ?> nextChild() {
        return childs.get(cursor++);
    }

    public void addChild(Filter<?, ?> child) {
        childs.add(child);
        child.father = this;
    }

    public void removeChild(Filter<?, ?> child) {
        int index = childs.indexOf(child);
        if (index >= 0) {
            childs.remove(index);
            if (index < cursor) {
                cursor--;
            }
        }
    }

    public Filter<?, ?> getChildAtPosition(int position) {
        for (Filter<?, ?> child : childs) {
            if (child.position == position) {
                return child;
            }
        }
        return null;
    }

    public int getChildsCount() {
        return childs.size();
    }

    /**
     * A copy of the children list, for walks that must not move the cursor.
     */
    public List<Filter<?, ?>> getChilds() {
        return new ArrayList<Filter<?, ?>>(childs);
    }

    public Filter<?, ?> getFather() {
        return father;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    // Events
    public void addFilterListener(FilterListener listener) {
        listeners.add(listener);
    }

    public void fireFilterEvent(Object source, FilterEvent.Type type) {
        FilterEvent event = new FilterEvent(source, type);
        for (FilterListener l : listeners.toArray(new FilterListener[0])) {
            l.filterChanged(event);
        }
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public I getInput() {
        return input;
    }

    public void setInput(I input) {
        this.input = input;
    }

    public O getOutput() {
        return output;
    }

    public void setOutput(O output) {
        this.output = output;
    }

    public Class<O> getOutputClass() {
        return outputClass;
    }

    /**
     * The localized key of the filter's name.
     */
    public String getNameKey() {
        DeclaredFilter ann = getClass().getAnnotation(DeclaredFilter.class);
        return ann != null ? ann.name() : getClass().getSimpleName();
    }
}
