/*
 * Gives every setting of UserPreferences a value in the constructor: French text, a 1200 by 850
 * window at the screen's corner, the user's home for each last-used directory, empty recent lists
 * and no default node initializer. write and restoreDefaults do nothing.
 */
package gephi.ui;

import java.util.LinkedList;
import java.util.Locale;

import javax.swing.JFrame;

/**
 * The preferences of a first start.
 */
public class DefaultUserPreferences extends UserPreferences {

    public DefaultUserPreferences() {
        String home = System.getProperty("user.home");
        setLanguage(Locale.FRENCH);
        setJFrame_positionX(0);
        setJFrame_positionY(0);
        setJFrame_width(1200);
        setJFrame_height(850);
        setJFrame_state(JFrame.NORMAL);
        setMinimapSize(100);
        setAntialiasing(4);
        setLastOpenProjectDirectory(home);
        setLastSaveProjectDirectory(home);
        setLastImportFileDirectory(home);
        setLastExportFileDirectory(home);
        setLastFilterDirectory(home);
        setDefaultStyle("default");
        setToolBaseSelectionEnable(true);
        setMinimapEnable(true);
        setFullscreenEnable(false);
        setTextFieldsConfigEnable(true);
        setGraphPanelUIEnable(true);
        setRenderInCanvas(false);
        setJava2dPipelineEnable(false);
        setJava2dNoddraw(false);
        setJava2dDisableFBO(false);
        // Mutable lists, so callers such as JRecentPathPanel can remove and insert entries in
        // place.
        setRecentProjects(new LinkedList<String>());
        setRecentExportDirectory(new LinkedList<String>());
        setDefaultNodeInitializer(null);
    }

    /**
     * The defaults are never stored.
     */
    public void write() {
    }

    /**
     * Does nothing.
     */
    public void restoreDefaults() {
    }
}
