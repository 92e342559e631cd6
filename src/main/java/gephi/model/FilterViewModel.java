package gephi.model;

import gephi.data.Space;
import gephi.filters.DependentFilter;
import gephi.filters.Filter;
import gephi.filters.FilterGroup;
import gephi.filters.StartFilter;

/**
 * The filters of a space: its FilterGroup, whose StartFilter takes the space's nodes as input.
 */
public class FilterViewModel implements Cloneable {

    private FilterGroup filterGroup;

    public FilterViewModel(Space space) {
        filterGroup = new FilterGroup(space);
        filterGroup.setStartFilter(new StartFilter());
    }

    public FilterGroup getFilterGroup() {
        return filterGroup;
    }

    /**
     * The copy has a new tree with the same filters (same classes, positions and columns); their
     * settings and results are not copied.
     */
    @Override
    public Object clone() {
        FilterViewModel copy = new FilterViewModel(null);
        copyChilds(filterGroup.getStartFilter(), copy.filterGroup.getStartFilter());
        return copy;
    }

    private void copyChilds(Filter<?, ?> source, Filter<?, ?> dest) {
        for (Filter<?, ?> child : source.getChilds()) {
            try {
                Filter<?, ?> c = child.getClass().getDeclaredConstructor().newInstance();
                c.setPosition(child.getPosition());
                if (c instanceof DependentFilter) {
                    ((DependentFilter) c).setNodeParameter(((DependentFilter) child).getNodeParameter());
                }
                dest.addChild(c);
                copyChilds(child, c);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
