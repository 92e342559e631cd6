package gephi.controller.desktop;

import gephi.Application;
import gephi.controller.Controller;
import gephi.controller.eventlistener.SpaceEvent;
import gephi.controller.eventlistener.SpaceListener;
import gephi.data.Space;
import gephi.data.attributes.AttributeColumn;
import gephi.filters.AbstractNodeSet;
import gephi.filters.DependentFilter;
import gephi.filters.Filter;
import gephi.filters.FilterFactory;
import gephi.filters.FilterGroup;
import gephi.model.FilterViewModel;
import gephi.ui.docking.MyDockableFactory;
import gephi.ui.filter.FilterBox;
import gephi.ui.filter.FilterView;
import gephi.ui.mainframe.MenuBar;
import gephi.ui.mainframe.ToolBar;

import javax.swing.SwingUtilities;

/**
 * Filters of the active space: shows its filter tree in the filters view, adds, computes, moves
 * and removes its filters.
 */
public class FilterController implements Controller, SpaceListener {

    private FilterView filterView;
    private Space space;

    public FilterController() {
    }

    public void init() {
        filterView = new FilterView(this);
        filterView.initDocking();
        MyDockableFactory.getInstance().registerComponentsFromViews(filterView);
        Application.instance.getSpaceController().addSpaceListener(this);
    }

    /**
     * The view follows the selected space.
     */
    public void spaceChanged(final SpaceEvent event) {
        if (event.getType() == SpaceEvent.Type.SELECTED
                || (event.getType() == SpaceEvent.Type.REMOVE && event.getSpace() == space)) {
            final Space selected = event.getType() == SpaceEvent.Type.SELECTED ? event.getSpace() : null;
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    space = selected;
                    filterView.showGroup(selected == null ? null : getFilterGroup(selected));
                }
            });
        }
    }

    /**
     * The filter tree of a space; its model is made the first time it is asked for.
     */
    public synchronized FilterGroup getFilterGroup(Space space) {
        if (space.getFilterViewProperties() == null) {
            space.setFilterViewProperties(new FilterViewModel(space));
        }
        return space.getFilterViewProperties().getFilterGroup();
    }

    /**
     * Adds a filter under father. A dependent filter first asks for its column, in the box.
     */
    public void addFilter(Class<?> filterClass, Filter<?, ?> father, FilterBox uiBox) {
        if (DependentFilter.class.isAssignableFrom(filterClass)) {
            uiBox.showPropertyUI(FilterFactory.getInstance().getDependentPropertyUI(filterClass, father, uiBox));
        } else {
            added(FilterFactory.getInstance().createFilter(filterClass, father, nextPosition(father)));
        }
    }

    public void createParameterDependentFilter(Class<?> filterClass, Filter<?, ?> father, AttributeColumn column, FilterBox uiBox) {
        Filter<?, ?> filter = FilterFactory.getInstance().createFilter(filterClass, father, nextPosition(father));
        ((DependentFilter) filter).setNodeParameter(column);
        if (uiBox != null) {
            uiBox.showPropertyUI(null);
        }
        added(filter);
    }

    private void added(Filter<?, ?> filter) {
        // A father already computed gives its output to the new child at once.
        filter.getFather().transferToChilds();
        if (filterView != null) {
            filterView.refresh(filter);
        }
    }

    private int nextPosition(Filter<?, ?> father) {
        int position = 0;
        for (Filter<?, ?> child : father.getChilds()) {
            position = Math.max(position, child.getPosition() + 1);
        }
        return position;
    }

    /**
     * Computes the filter and its subtree on a new thread; from the start filter, on the space's
     * nodes, when the filter has no input yet.
     */
    public void computeFilter(final Filter<?, ?> filter) {
        final FilterGroup group = getFilterGroup(space);
        group.getStartFilter().setInput(new AbstractNodeSet(space.getNodes(), space.getName()));
        new Thread(new Runnable() {

            public void run() {
                group.computeFilter(filter.getInput() != null ? filter : group.getStartFilter());
                Application.instance.getGraphController().getEngine().refresh();
            }
        }).start();
    }

    public void moveToSubSpace(Filter<?, ?> filter) {
        getFilterGroup(space).moveToSubSpace(filter);
    }

    public void removeFilter(Filter<?, ?> filter) {
        Filter<?, ?> father = filter.getFather();
        getFilterGroup(space).removeFilter(filter);
        filterView.refresh(father);
    }

    public void configureMenuBar(MenuBar menubar) {
    }

    public void configureToolBar(ToolBar toolbar) {
    }

    public void onExiting() {
    }
}
