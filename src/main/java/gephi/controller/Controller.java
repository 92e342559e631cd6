package gephi.controller;

import gephi.ui.mainframe.MenuBar;
import gephi.ui.mainframe.ToolBar;

/**
 * A controller of the application: initialised at start, asked to fill the menu bar and the tool
 * bar, and told when the program exits.
 */
public interface Controller {

    public void init();

    public void configureMenuBar(MenuBar menubar);

    public void configureToolBar(ToolBar toolbar);

    public void onExiting();
}
