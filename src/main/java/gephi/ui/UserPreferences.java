/*
 * A plain holder for window geometry and state, last-used directories, display and rendering flags
 * and recent-path lists, each read and written through its own getter and setter. getStringLocale
 * uses the stored language to look up program text in the gephi.resources.strings bundle.
 * Subclasses give every field its value and decide how write stores them and what restoreDefaults
 * puts back.
 */
package gephi.ui;

import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The user's preferences, and the localized strings of the program for the preferred language.
 * Subclasses say where the values are stored.
 */
public abstract class UserPreferences {
    /**
     * Used as the locale of every string lookup; getBundle rejects a null locale with a
     * NullPointerException, which getStringLocale does not catch, so it must be set before any
     * text is looked up.
     */
    private Locale language;
    private int jFrame_positionX;
    private int jFrame_positionY;
    private int jFrame_width;
    private int jFrame_height;
    /**
     * Holds a frame state constant such as JFrame.NORMAL, as DefaultUserPreferences sets it.
     */
    private int jFrame_state;
    private int minimapSize;
    private int antialiasing;
    private String lastOpenProjectDirectory;
    private String lastSaveProjectDirectory;
    private String lastImportFileDirectory;
    private String lastExportFileDirectory;
    private String lastFilterDirectory;
    private String defaultStyle;
    private boolean toolBaseSelectionEnable;
    private boolean minimapEnable;
    private boolean fullscreenEnable;
    private boolean textFieldsConfigEnable;
    private boolean graphPanelUIEnable;
    private boolean renderInCanvas;
    private boolean java2dPipelineEnable;
    private boolean java2dNoddraw;
    private boolean java2dDisableFBO;
    /**
     * The two lists are stored and handed out as the same objects, so changes made through a
     * getter change the preferences directly.
     */
    private List<String> recentProjects;
    private List<String> recentExportDirectory;
    /**
     * Typed as Object, so any initializer can be stored; DefaultUserPreferences leaves it null.
     */
    private Object defaultNodeInitializer;

    /**
     * Stores the preferences.
     */
    public abstract void write();

    /**
     * Puts back the default values of the settings the preferences dialog edits.
     */
    public abstract void restoreDefaults();

    /**
     * Returns the text of a key in the strings resource for the preferred language, or the key
     * itself when the resource does not hold it.
     */
    public String getStringLocale(String key) {
        try {
            // getBundle also falls back to other bundles of the same family when none exists for
            // the language. When no bundle is found at all it throws MissingResourceException as
            // well, so both that case and a missing key return the key, which means a key such as
            // open shows up as the text open.
            return ResourceBundle.getBundle("gephi.resources.strings", language).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public Locale getLanguage() {
        return language;
    }

    public void setLanguage(Locale language) {
        // Takes effect on the next getStringLocale call; text already fetched is not updated.
        this.language = language;
    }

    public int getJFrame_positionX() {
        return jFrame_positionX;
    }

    /**
     * No setter in this class checks its value, so a negative position or size is stored as given.
     */
    public void setJFrame_positionX(int jFrame_positionX) {
        this.jFrame_positionX = jFrame_positionX;
    }

    public int getJFrame_positionY() {
        return jFrame_positionY;
    }

    public void setJFrame_positionY(int jFrame_positionY) {
        this.jFrame_positionY = jFrame_positionY;
    }

    public int getJFrame_width() {
        return jFrame_width;
    }

    /**
     * Width and height are stored as whole pixels, 1200 by 850 in DefaultUserPreferences.
     */
    public void setJFrame_width(int jFrame_width) {
        this.jFrame_width = jFrame_width;
    }

    public int getJFrame_height() {
        return jFrame_height;
    }

    public void setJFrame_height(int jFrame_height) {
        this.jFrame_height = jFrame_height;
    }

    public int getJFrame_state() {
        return jFrame_state;
    }

    public void setJFrame_state(int jFrame_state) {
        // The value is stored unchecked, so any integer is accepted, not only a frame state
        // constant.
        this.jFrame_state = jFrame_state;
    }

    public int getMinimapSize() {
        return minimapSize;
    }

    public void setMinimapSize(int minimapSize) {
        this.minimapSize = minimapSize;
    }

    public int getAntialiasing() {
        return antialiasing;
    }

    public void setAntialiasing(int antialiasing) {
        // DefaultUserPreferences stores 4 here.
        this.antialiasing = antialiasing;
    }

    public String getLastOpenProjectDirectory() {
        return lastOpenProjectDirectory;
    }

    public void setLastOpenProjectDirectory(String lastOpenProjectDirectory) {
        // Directory paths are kept as plain strings, with no check that they exist.
        this.lastOpenProjectDirectory = lastOpenProjectDirectory;
    }

    public String getLastSaveProjectDirectory() {
        return lastSaveProjectDirectory;
    }

    public void setLastSaveProjectDirectory(String lastSaveProjectDirectory) {
        this.lastSaveProjectDirectory = lastSaveProjectDirectory;
    }

    public String getLastImportFileDirectory() {
        return lastImportFileDirectory;
    }

    public void setLastImportFileDirectory(String lastImportFileDirectory) {
        this.lastImportFileDirectory = lastImportFileDirectory;
    }

    public String getLastExportFileDirectory() {
        return lastExportFileDirectory;
    }

    public void setLastExportFileDirectory(String lastExportFileDirectory) {
        this.lastExportFileDirectory = lastExportFileDirectory;
    }

    public String getLastFilterDirectory() {
        return lastFilterDirectory;
    }

    public void setLastFilterDirectory(String lastFilterDirectory) {
        this.lastFilterDirectory = lastFilterDirectory;
    }

    public String getDefaultStyle() {
        return defaultStyle;
    }

    public void setDefaultStyle(String defaultStyle) {
        // DefaultUserPreferences stores the name default here.
        this.defaultStyle = defaultStyle;
    }

    public boolean isToolBaseSelectionEnable() {
        return toolBaseSelectionEnable;
    }

    public void setToolBaseSelectionEnable(boolean toolBaseSelectionEnable) {
        this.toolBaseSelectionEnable = toolBaseSelectionEnable;
    }

    public boolean isMinimapEnable() {
        return minimapEnable;
    }

    public void setMinimapEnable(boolean minimapEnable) {
        this.minimapEnable = minimapEnable;
    }

    public boolean isFullscreenEnable() {
        return fullscreenEnable;
    }

    public void setFullscreenEnable(boolean fullscreenEnable) {
        this.fullscreenEnable = fullscreenEnable;
    }

    public boolean isTextFieldsConfigEnable() {
        return textFieldsConfigEnable;
    }

    public void setTextFieldsConfigEnable(boolean textFieldsConfigEnable) {
        this.textFieldsConfigEnable = textFieldsConfigEnable;
    }

    public boolean isGraphPanelUIEnable() {
        return graphPanelUIEnable;
    }

    public void setGraphPanelUIEnable(boolean graphPanelUIEnable) {
        this.graphPanelUIEnable = graphPanelUIEnable;
    }

    public boolean isRenderInCanvas() {
        return renderInCanvas;
    }

    public void setRenderInCanvas(boolean renderInCanvas) {
        // Rendering flags are only stored here; this class does not act on them.
        this.renderInCanvas = renderInCanvas;
    }

    public boolean isJava2dPipelineEnable() {
        return java2dPipelineEnable;
    }

    public void setJava2dPipelineEnable(boolean java2dPipelineEnable) {
        this.java2dPipelineEnable = java2dPipelineEnable;
    }

    public boolean isJava2dNoddraw() {
        return java2dNoddraw;
    }

    public void setJava2dNoddraw(boolean java2dNoddraw) {
        this.java2dNoddraw = java2dNoddraw;
    }

    public boolean isJava2dDisableFBO() {
        return java2dDisableFBO;
    }

    public void setJava2dDisableFBO(boolean java2dDisableFBO) {
        this.java2dDisableFBO = java2dDisableFBO;
    }

    public List<String> getRecentProjects() {
        return recentProjects;
    }

    public void setRecentProjects(List<String> recentProjects) {
        // Keeps the caller's list itself, not a copy.
        this.recentProjects = recentProjects;
    }

    public List<String> getRecentExportDirectory() {
        // Returns the stored list, which JRecentPathPanel.storeToPreferences edits in place before
        // setting it back.
        return recentExportDirectory;
    }

    public void setRecentExportDirectory(List<String> recentExportDirectory) {
        this.recentExportDirectory = recentExportDirectory;
    }

    public Object getDefaultNodeInitializer() {
        return defaultNodeInitializer;
    }

    public void setDefaultNodeInitializer(Object defaultNodeInitializer) {
        // Stored unchecked; any object or null is accepted.
        this.defaultNodeInitializer = defaultNodeInitializer;
    }
}
