/*
 * Keeps a fixed list of datasources, filled in the constructor with a single graph-file
 * datasource. The Controller lifecycle and menu methods do nothing here.
 */
package gephi.controller.desktop;

import gephi.controller.DatasourceController;
import gephi.datasource.GraphFileDatasource;
import gephi.datasource.model.Datasource;
import gephi.ui.mainframe.MenuBar;
import gephi.ui.mainframe.ToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the datasources the program offers; the Dynamic menu's dialog starts them.
 */
public class DesktopDatasourceController implements DatasourceController {

    private List<Datasource> datasources = new ArrayList<Datasource>();

    public DesktopDatasourceController() {
        datasources.add(new GraphFileDatasource());
    }

    public void init() {
    }

    public void configureMenuBar(MenuBar menubar) {
    }

    public void configureToolBar(ToolBar toolbar) {
    }

    public void onExiting() {
    }

    /**
     * Returns the field itself, so a caller that adds to it changes what this controller offers.
     */
    public List<Datasource> getDatasources() {
        return datasources;
    }
}
