/*
 * Runs operations over the tree of filters that hangs from startFilter. computeFilter validates
 * each filter against its father, computes it, passes its output to its children, and recurses
 * depth-first. moveToSubSpace and splitIntoSpace move a filter's output nodes into new spaces on a
 * background thread. removeFilter detaches a subtree, and getAllFilter lists the tree
 * breadth-first. startFilter has to be set before getAllFilter is called.
 */
package gephi.filters;

import gephi.Application;
import gephi.controller.SpaceController;
import gephi.controller.eventlistener.FilterEvent;
import gephi.controller.eventlistener.SpaceEvent;
import gephi.controller.eventlistener.SpaceListener;
import gephi.data.Space;
import gephi.data.graph.Node;
import gephi.ui.UserPreferences;
import gephi.ui.mainframe.MainFrame;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.JOptionPane;

/**
 * 
 * Class to handle a complete tree of filters.
 */
public class FilterGroup {
    private StartFilter startFilter;
    /**
     * Static, so FilterFactory.getInstance is triggered only by the first FilterGroup ever built;
     * space is not used.
     */
    private static boolean factoryCreated = false;


    public FilterGroup(Space space){
        if(factoryCreated)
                return;
        factoryCreated = true;
        FilterFactory.getInstance();
    }
 
    public void moveToSubSpace(final Filter<?, ?> filter){
        UserPreferences prefs = Application.instance.getUserPreferences();
        // The localized message takes the output count as a format argument, for example "move 12
        // nodes".
        String question = String.format(prefs.getStringLocale("filters_MoveToSubSpaces_confirmDialog"), filter.countOutput());

        int userAnswer = JOptionPane.showConfirmDialog(
            MainFrame.getInstance(),
            question,
            prefs.getStringLocale("filters_MoveToSubSpaces_confirmDialog_title"),
            JOptionPane.YES_NO_OPTION
            );
        if (userAnswer == JOptionPane.YES_OPTION){
            // The move runs off the calling thread, with the filter marked busy from start to end.
            new Thread(new Runnable() {
                public void run() {
                    filter.setBusy(true);
                    // A partition filter sends each of its parts to its own space; any other
                    // filter moves its whole output into one new space.
                    if (filter instanceof PartitionFilter<?, ?>){
                        PartitionFilter<?, NodeSet> pf = (PartitionFilter<?, NodeSet>)filter;
                        splitIntoSpace(pf, MainFrame.getInstance().getSpaceController().getActiveSpace());
                    }
                    else{
                        SpaceController spaceC = MainFrame.getInstance().getSpaceController();
                        Space source = spaceC.getActiveSpace();
                        NodeSet n = (NodeSet)filter.getOutput();
                        List<Node> nodes = n.getNodeSet();
                        // An empty output creates no space.
                        if (nodes.size() > 0){
                            Space dest = spaceC.addEmptySpace();
                            source.setSelectedNodes(n.getNodeSet());
                            spaceC.moveToSpace(source, dest);
                        }
                    }
                    filter.setBusy(false);
                }
            }).start();
        }
    }

    public void moveToSpace(Filter<?, ?> filter){
    }

    /**
     * Detaches filter from its father first, then recursively detaches each of its children from
     * filter.
     */
    public void removeFilter(Filter<?, ?> filter){
        filter.father.removeChild(filter);
        while (filter.hasChild()){
            removeFilter(filter.nextChild());
        }
    }

    /**
     * Moves each non-empty part of the partition from space into a new space named after that
     * part, one part at a time.
     */
    public void splitIntoSpace(PartitionFilter<?, NodeSet> partitionFilter, Space space) {
        List<NodeSet> list = partitionFilter.getOutputs();
        
        SpaceController spaceC = Application.instance.getSpaceController();

        for (NodeSet n : list) {
            System.out.println("Separation cluster");
            if (n.getNodeSet().size() > 0){
                Space dest = spaceC.addEmptySpace();
                dest.setName(n.getName());
                // Fires MODIFIED so listeners pick up the name set above before any nodes arrive.
                spaceC.fireSpaceEvent(dest, null, SpaceEvent.Type.MODIFIED);
                space.setSelectedNodes(n.getNodeSet());
                // moveToSpace reads the selection on its own thread: wait for its LOCK and UNLOCK
                // of space before the next part is selected (a refused move fires neither).
                final Semaphore moved = new Semaphore(0);
                SpaceListener waiter = new SpaceListener() {
                    public void spaceChanged(SpaceEvent e) {
                        if (e.getSpace() == space && (e.getType() == SpaceEvent.Type.LOCK || e.getType() == SpaceEvent.Type.UNLOCK)) {
                            moved.release();
                        }
                    }
                };
                spaceC.addSpaceListener(waiter);
                spaceC.moveToSpace(space, dest);
                // Blocks for both the LOCK and UNLOCK permits only once at least one of them has
                // already been released.
                if (moved.availablePermits() > 0) moved.acquireUninterruptibly(2);
                spaceC.removeSpaceListener(waiter);
            }
        }
    }
    
    public void computeFilter(Filter<?, ?> filter){
        System.out.println("compute filter "+filter.getClass().getSimpleName());
        // The root filter has no father and is always computed; any other filter must pass
        // verifyFilter, or it and its subtree are skipped.
        if (filter.father == null || verifyFilter(filter, filter.father)){
            filter.fireFilterEvent(this, FilterEvent.Type.BEFORE_COMPUTE);

            filter.setBusy(true);
            filter.compute();
            filter.setBusy(false);
            // Outputs go to the children only after compute, so each child computed below sees its
            // father's fresh result.
            filter.transferToChilds();
            
            filter.fireFilterEvent(this, FilterEvent.Type.AFTER_COMPUTE);
            while (filter.hasChild()){
                computeFilter(filter.nextChild());
            }
        }        
    }

    /**
     * On failure, logs the mismatch and fires INVALID on the filter and on each of its direct
     * children.
     */
    public boolean verifyFilter(Filter<?, ?> filter, Filter<?, ?> father) {
        if (filter.isFilterValid(father)){
            return true;
        }
        else{
            System.err.println("Filtre "+filter.getClass().getSimpleName()+
                    " invalide avec l'entrée "+father.getOutputClass().getSimpleName());
            filter.fireFilterEvent(this, FilterEvent.Type.INVALID);
            while (filter.hasChild()){
                Filter<?,?> child = filter.nextChild();
                child.fireFilterEvent(this, FilterEvent.Type.INVALID);
            }
            return false;
        }        
    }

    /**
     * Breadth-first walk: a LinkedBlockingQueue holds the filters still to visit, so fathers come
     * before their children in the result.
     */
    public List<Filter<?, ?>> getAllFilter(){
        List<Filter<?, ?>> result = new LinkedList<Filter<?, ?>>();
        Queue<Filter<?, ?>> queue = new LinkedBlockingQueue<Filter<?, ?>>();
        queue.add(startFilter);
        while (!queue.isEmpty()){
            Filter<?, ?> currentFilter = queue.poll();
            result.add(currentFilter);
            while (currentFilter.hasChild()){
                queue.add(currentFilter.nextChild());
            }
        }
        return result;
    }

    

    public StartFilter getStartFilter() {
        return startFilter;
    }

    public void setStartFilter(StartFilter startFilter) {
        this.startFilter = startFilter;
    }
}
