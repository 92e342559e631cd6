package gephi.io;

import gephi.data.Workspace;

/*
 * A dynamic importer imports data into the given workspace
 */
public interface ImporterDynamic {

    /**
     * Fills the given workspace in place and returns nothing.
     */
    public void importData(Workspace workspace);
}
