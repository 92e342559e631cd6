/*
 * Keeps user settings in the java.util.prefs user node for this class's package. The constructor
 * reads each stored setting and passes it to the UserPreferences setters, using the matching
 * DefaultUserPreferences value for any key that is not stored. write reads the getters back,
 * stores them and syncs the node. The two recent lists are stored as numbered keys through
 * readStringList and writeStringList, capped at five items. restoreDefaults changes values in
 * memory only, so they persist only after a later write.
 */
package gephi.io;

import gephi.ui.DefaultUserPreferences;
import gephi.ui.UserPreferences;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class FileUserPreferences extends UserPreferences{

    private Preferences preferences;


    /**
     * Maps each setting to its stored key. The two keys ending in # are prefixes that
     * readStringList and writeStringList extend with an index, giving recentProjects#1 to
     * recentProjects#5.
     */
    public enum PreferenceKey{
        RECENT_PROJECTS("recentProjects#"),
        RECENT_EXPORT_DIRECTORY("recentExportDirectory#"),
        FULLSCREEN_ENABLE("fullscreen_enable"),
        MINIMAP_ENABLE("minimap_enable"),
        TEXTFIELDS_CONFIG_ENABLE("textfields_config_enable"),
        GRAPHPANEL_UI_ENABLE("graphpanel_ui_enable"),
        RENDER_IN_CANVAS("render_in_canvas"),
        LAST_FILTER_DIRECTORY("lastfilterdirectory"),
        LAST_EXPORT_FILE_DIRECTORY("lastexportfiledirectory"),
        LAST_IMPORT_FILE_DIRECTORY("lastimportfiledirectory"),
        LAST_OPEN_PROJECT_DIRECTORY("lastopenprojectdirectory"),
        LAST_SAVE_PROJECT_DIRECTORY("lastsaveprojectdirectory"),
        JFRAME_X("jframe_x"),
        JFRAME_Y("jframe_y"),
        JFRAME_WIDTH("jframe_width"),
        JFRAME_HEIGHT("jframe_height"),
        JFRAME_STATE("jframe_state"),
        LOCALE("locale"),
        MINIMAP_SIZE("minimap_size"),
        JAVA2D_PIPELINE("java2d_pipeline"),
        JAVA2D_NODDRAW("java2d_noddraw"),
        JAVA2D_DISABLE_FBO("java2d_disableFBO"),
        ANTIALIASING("antialiasing"),
        DEFAULT_STYLE("default_style");

        private final String key;
        PreferenceKey(String key){
            this.key=key;
        }
    }


    public FileUserPreferences(){
        // Supplies the fallback for each key that has no stored value.
        DefaultUserPreferences defaultPreferences=new DefaultUserPreferences();
        //read user preferences from the store, falling back to defaults
        this.preferences=getPreferences();

        // Stored as Locale.toString, e.g. "fr_FR": language and country.
        setLanguage(Locale.forLanguageTag(preferences.get(PreferenceKey.LOCALE.key, defaultPreferences.getLanguage().toString()).replace('_', '-')));

        // Window geometry and state fall back to the defaults one key at a time, so a store
        // holding only some keys yields a mix of stored and default values.
        setJFrame_positionX(preferences.getInt(PreferenceKey.JFRAME_X.key, defaultPreferences.getJFrame_positionX()));
        setJFrame_positionY(preferences.getInt(PreferenceKey.JFRAME_Y.key, defaultPreferences.getJFrame_positionY()));
        setJFrame_width(preferences.getInt(PreferenceKey.JFRAME_WIDTH.key, defaultPreferences.getJFrame_width()));
        setJFrame_height(preferences.getInt(PreferenceKey.JFRAME_HEIGHT.key, defaultPreferences.getJFrame_height()));
        setJFrame_state(preferences.getInt(PreferenceKey.JFRAME_STATE.key, defaultPreferences.getJFrame_state()));

        setLastOpenProjectDirectory(preferences.get(PreferenceKey.LAST_OPEN_PROJECT_DIRECTORY.key, defaultPreferences.getLastOpenProjectDirectory()));
        setLastSaveProjectDirectory(preferences.get(PreferenceKey.LAST_SAVE_PROJECT_DIRECTORY.key, defaultPreferences.getLastSaveProjectDirectory()));
        setLastImportFileDirectory(preferences.get(PreferenceKey.LAST_IMPORT_FILE_DIRECTORY.key, defaultPreferences.getLastImportFileDirectory()));
        setLastExportFileDirectory(preferences.get(PreferenceKey.LAST_EXPORT_FILE_DIRECTORY.key, defaultPreferences.getLastExportFileDirectory()));
        setLastFilterDirectory(preferences.get(PreferenceKey.LAST_FILTER_DIRECTORY.key, defaultPreferences.getLastFilterDirectory()));

        // This key is a literal rather than a PreferenceKey, so it must match the literal used in
        // write.
        setToolBaseSelectionEnable(preferences.getBoolean("tool_baseselection_enable", defaultPreferences.isToolBaseSelectionEnable()));
        setMinimapEnable(preferences.getBoolean(PreferenceKey.MINIMAP_ENABLE.key, defaultPreferences.isMinimapEnable()));
        setFullscreenEnable(preferences.getBoolean(PreferenceKey.FULLSCREEN_ENABLE.key, defaultPreferences.isFullscreenEnable()));
        setTextFieldsConfigEnable(preferences.getBoolean(PreferenceKey.TEXTFIELDS_CONFIG_ENABLE.key, defaultPreferences.isTextFieldsConfigEnable()));
        setGraphPanelUIEnable(preferences.getBoolean(PreferenceKey.GRAPHPANEL_UI_ENABLE.key, defaultPreferences.isGraphPanelUIEnable()));
        setRenderInCanvas(preferences.getBoolean(PreferenceKey.RENDER_IN_CANVAS.key, defaultPreferences.isRenderInCanvas()));

        // Recent lists have no default; absent entries simply give a shorter or empty list.
        setRecentProjects(readStringList(PreferenceKey.RECENT_PROJECTS.key, 5));
        setRecentExportDirectory(readStringList(PreferenceKey.RECENT_EXPORT_DIRECTORY.key, 5));
        setDefaultStyle(preferences.get(PreferenceKey.DEFAULT_STYLE.key, defaultPreferences.getDefaultStyle()));
        // The node initializer always comes from the defaults; it is neither read from nor written
        // to the store.
        setDefaultNodeInitializer(defaultPreferences.getDefaultNodeInitializer());
        setMinimapSize(preferences.getInt(PreferenceKey.MINIMAP_SIZE.key, defaultPreferences.getMinimapSize()));

        //java2D related preferences
        setJava2dPipelineEnable(preferences.getBoolean(PreferenceKey.JAVA2D_PIPELINE.key, defaultPreferences.isJava2dPipelineEnable()));
        setJava2dNoddraw(preferences.getBoolean(PreferenceKey.JAVA2D_NODDRAW.key, defaultPreferences.isJava2dNoddraw()));
        setJava2dDisableFBO(preferences.getBoolean(PreferenceKey.JAVA2D_DISABLE_FBO.key, defaultPreferences.isJava2dDisableFBO()));
        setAntialiasing(preferences.getInt(PreferenceKey.ANTIALIASING.key, defaultPreferences.getAntialiasing()));
    }

    /**
     * Read a list of string from the preferences
     * @param key key prefix, followed by the item index (1-based)
     * @param count maximum number of items
     * @return the items found
     */
    private List<String> readStringList(String key,int count){
        List<String> list=new LinkedList<String>();

        // Reads indexes 1 to count, skips absent ones and keeps their order: with count 5 and only
        // key#1 and key#3 stored, the result holds those two items.
        for(int i=1;i<count+1;i++){
            String listItem=preferences.get(key+i, null);
            if(listItem!=null)list.add(listItem);
        }
        return list;
    }

    /**
     * Write a list of string to the preferences
     * @param list the items to store
     * @param key key prefix, followed by the item index (1-based)
     * @param count maximum number of items
     */
    private void writeStringList(List<String> list,String key,int count){

        // Shared by both loops. A 2-item list with count 5 stores key#1 and key#2, leaves i at 3
        // and removes key#3 to key#5, so stale entries from a longer earlier list are not read
        // back; items beyond count are not stored.
        int i=1;

        //store list items
        for(Iterator<String> it=list.iterator();it.hasNext() && i<=count;i++)
            preferences.put(key+i, it.next());

        //remove leftover entries
        for(;i<=count;i++)
            preferences.remove(key+i);
    }

    /**
     * Stores every setting the constructor reads from the store, then syncs.
     */
    public void write() {
        // Same package node path as the one the constructor read from.
        Preferences preferences=getPreferences();
        // Stored with Locale.toString, the form the constructor converts back through
        // forLanguageTag.
        preferences.put(PreferenceKey.LOCALE.key, getLanguage().toString());
        preferences.putInt(PreferenceKey.JFRAME_STATE.key,getJFrame_state());
        preferences.putInt(PreferenceKey.JFRAME_X.key,getJFrame_positionX());
        preferences.putInt(PreferenceKey.JFRAME_Y.key,getJFrame_positionY());
        preferences.putInt(PreferenceKey.JFRAME_WIDTH.key,getJFrame_width());
        preferences.putInt(PreferenceKey.JFRAME_HEIGHT.key,getJFrame_height());
        // Preferences.put throws NullPointerException for a null value, so these directory getters
        // must not return null.
        preferences.put(PreferenceKey.LAST_OPEN_PROJECT_DIRECTORY.key, getLastOpenProjectDirectory());
        preferences.put(PreferenceKey.LAST_SAVE_PROJECT_DIRECTORY.key,  getLastSaveProjectDirectory());
        preferences.put(PreferenceKey.LAST_IMPORT_FILE_DIRECTORY.key, getLastImportFileDirectory());
        preferences.put(PreferenceKey.LAST_EXPORT_FILE_DIRECTORY.key, getLastExportFileDirectory());
        preferences.put(PreferenceKey.LAST_FILTER_DIRECTORY.key, getLastFilterDirectory());
        preferences.putBoolean("tool_baseselection_enable", isToolBaseSelectionEnable());
        preferences.putBoolean(PreferenceKey.MINIMAP_ENABLE.key,isMinimapEnable());
        preferences.putBoolean(PreferenceKey.FULLSCREEN_ENABLE.key,isFullscreenEnable());
        preferences.putBoolean(PreferenceKey.TEXTFIELDS_CONFIG_ENABLE.key,isTextFieldsConfigEnable());
        preferences.putBoolean(PreferenceKey.GRAPHPANEL_UI_ENABLE.key,isGraphPanelUIEnable());
        preferences.putBoolean(PreferenceKey.RENDER_IN_CANVAS.key,isRenderInCanvas());
        preferences.put(PreferenceKey.DEFAULT_STYLE.key, getDefaultStyle());
        preferences.putInt(PreferenceKey.MINIMAP_SIZE.key,getMinimapSize());
        preferences.putBoolean(PreferenceKey.JAVA2D_PIPELINE.key, isJava2dPipelineEnable());
        preferences.putBoolean(PreferenceKey.JAVA2D_DISABLE_FBO.key,isJava2dDisableFBO());
        preferences.putBoolean(PreferenceKey.JAVA2D_NODDRAW.key, isJava2dNoddraw());
        preferences.putInt(PreferenceKey.ANTIALIASING.key, getAntialiasing());

        //write string lists
        writeStringList(getRecentProjects(), PreferenceKey.RECENT_PROJECTS.key,5);
        // Both lists are capped at five entries, matching the count used when reading them.
        writeStringList(getRecentExportDirectory(), PreferenceKey.RECENT_EXPORT_DIRECTORY.key,5);

        try {
            // Pushes the changes to the backing store. A failure is only reported on standard
            // error, and the values stay unsaved there.
            preferences.sync();
        } catch (BackingStoreException ex) {
            //ignores, preferences storing fail
            System.err.println("Preferences writing failure");
        }
    }

    /**
     * The node path follows this class's package, so every call addresses the same settings.
     */
    private Preferences getPreferences(){
        return Preferences.userNodeForPackage(FileUserPreferences.class);
    }

    /**
     * Resets six settings in memory: pipeline, minimap size and visibility, language, FBO and
     * antialiasing. All other settings keep their current values.
     */
    public void restoreDefaults() {
        DefaultUserPreferences def=new DefaultUserPreferences();
        setJava2dPipelineEnable(def.isJava2dPipelineEnable());
        setMinimapSize(def.getMinimapSize());
        setMinimapEnable(def.isMinimapEnable());
        setLanguage(def.getLanguage());

        setJava2dDisableFBO(def.isJava2dDisableFBO());
        setAntialiasing(def.getAntialiasing());
    }
}
