/*
 * Starts the desktop application. main builds the object, then publishes it as
 * Application.instance, then calls init. The constructor turns user preferences into Java2D system
 * properties, shows a splash window, installs a handler for uncaught exceptions and creates the
 * plugin manager. init builds every desktop controller and hands most of them to the MainFrame
 * singleton. It then initializes the plugin manager and the controllers in a fixed order, builds
 * the UI and opens a bundled demo project if one exists. The splash progress value is advanced
 * after each step, and getters expose the controllers to the rest of the program.
 */
package gephi;

import gephi.controller.AlgosController;
import gephi.controller.DatasourceController;
import gephi.controller.DynamicDataController;
import gephi.controller.GraphController;
import gephi.controller.SpaceController;
import gephi.controller.ViewController;
import gephi.controller.WorkspaceController;
import gephi.controller.desktop.DesktopAlgosController;
import gephi.controller.desktop.DesktopDatasourceController;
import gephi.controller.desktop.DesktopDynamicDataController;
import gephi.controller.desktop.DesktopGraphController;
import gephi.controller.desktop.DesktopProjectController;
import gephi.controller.desktop.DesktopSpaceController;
import gephi.controller.desktop.DesktopViewController;
import gephi.controller.desktop.DesktopWorkspaceController;
import gephi.controller.desktop.FilterController;
import gephi.io.ErrorLogManager;
import gephi.io.FileUserPreferences;
import gephi.plugins.PluginManager;
import gephi.ui.IconLoader;
import gephi.ui.SplashWindow;
import gephi.ui.UserPreferences;
import gephi.ui.mainframe.MainFrame;

import java.awt.Frame;
import java.io.InputStream;

import javax.swing.ImageIcon;

public class Gephi implements ApplicationType{

    /**
     * When true, no default uncaught-exception handler is installed, so uncaught throwables get
     * the JVM's default handling instead of going to ErrorLogManager.
     */
    private static boolean DEBUG = false;
    
    private UserPreferences userPreferences;
    //Controllers
    private DesktopViewController viewController;
    private DesktopProjectController projectController;
    private DesktopWorkspaceController workspaceController;
    private DatasourceController datasourceController;
    private DynamicDataController dynamicDataController;
    private SpaceController spaceController;
    private GraphController graphController;
    private AlgosController algosController;
    private FilterController filterController;
    //Progression
    private SplashWindow splashWindow;
    /**
     * Post-incremented after each startup step. The constructor passes 1 and 2, the nine
     * constructions in init pass 3 to 11, the ten init calls pass 12 to 21, and initPluginUi ends
     * at 22, the total given to SplashWindow.
     */
    private int progressValue = 1;
    
    private Gephi(){
        // Any exception while reading preferences or setting properties is logged and startup goes
        // on. If the FileUserPreferences constructor itself throws, userPreferences stays null and
        // getUserPreferences returns null.
        try {
            this.userPreferences = new FileUserPreferences();

        //Java2d preferences
        if(userPreferences.isJava2dPipelineEnable()){
            // These properties are set before the splash window, the first AWT window here, is
            // created, because Java2D reads them when its rendering pipeline starts.
            System.setProperty("sun.java2d.opengl", "true");
            System.out.println("Java2D OpenGL Pipeline enabled");
        }
        if(userPreferences.isJava2dDisableFBO()){
            System.setProperty("sun.java2d.opengl.fbobject", "false");
            System.out.println("FBO codepath disabled");
        }
        // noddraw is always given an explicit value, either true or false.
        if(userPreferences.isJava2dNoddraw()){
            System.setProperty("sun.java2d.noddraw", "true");
            System.out.println("DirectDraw is disabled");
        }else{
            System.setProperty("sun.java2d.noddraw", "false");
            System.out.println("DirectDraw is enabled. Warning.");
        }
        } catch (Exception e) {
            ErrorLogManager.getInstance().throwing("Gephi", "preferences", e);
        }

        //Splash screen
        ImageIcon img = IconLoader.getInstance().getIconResourcePNG("logo");
        // 22 is the final progress value, matching the number of setProgressValue calls traced on
        // progressValue.
        splashWindow = new SplashWindow(img, new Frame(), 22);

        //Handle uncaught exceptions
        ErrorLogManager.getInstance(); // initialisation

        if (!DEBUG) {
            
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

                public void uncaughtException(Thread t, Throwable e) {
                    ErrorLogManager.getInstance().throwing("unknown", "unknown", e);
                }
            });
        }

        splashWindow.setProgressValue(progressValue++);

        //Scan plugins
        PluginManager.instance = new PluginManager();
        splashWindow.setProgressValue(progressValue++);
    }

    /**
     * All controllers are constructed before any of them is initialized. Their init methods reach
     * one another through Application.instance, so a controller whose init needs another must not
     * be initialized before that one is constructed.
     */
    private void init(){
         //Generate GUI
        final MainFrame mainFrame = MainFrame.getInstance();
        viewController = new DesktopViewController();
        splashWindow.setProgressValue(progressValue++);
        projectController = new DesktopProjectController();
        splashWindow.setProgressValue(progressValue++);
        workspaceController = new DesktopWorkspaceController();
        splashWindow.setProgressValue(progressValue++);
        spaceController = new DesktopSpaceController();
        splashWindow.setProgressValue(progressValue++);
        graphController = new DesktopGraphController();
        splashWindow.setProgressValue(progressValue++);
        algosController = new DesktopAlgosController();
        splashWindow.setProgressValue(progressValue++);
        filterController = new FilterController();
        splashWindow.setProgressValue(progressValue++);
        datasourceController = new DesktopDatasourceController();
        splashWindow.setProgressValue(progressValue++);
        dynamicDataController = new DesktopDynamicDataController();
        splashWindow.setProgressValue(progressValue++);
        //Set controllers into ui
        mainFrame.setViewController(viewController);
        mainFrame.setGraphController(graphController);
        mainFrame.setProjectController(projectController);
        mainFrame.setWorkspaceController(workspaceController);
        mainFrame.setSpaceController(spaceController);
        mainFrame.setAlgosController(algosController);
        mainFrame.setFilterController(filterController);
        mainFrame.setDynamicDataController(dynamicDataController);
        //init
        PluginManager.instance.init();
        splashWindow.setProgressValue(progressValue++);
        projectController.init();
        splashWindow.setProgressValue(progressValue++);
        dynamicDataController.init();
        splashWindow.setProgressValue(progressValue++);
        workspaceController.init();
        splashWindow.setProgressValue(progressValue++);
        spaceController.init();
        splashWindow.setProgressValue(progressValue++);
        graphController.init();
        splashWindow.setProgressValue(progressValue++);
        algosController.init();
        splashWindow.setProgressValue(progressValue++);
        viewController.init();
        splashWindow.setProgressValue(progressValue++);
        filterController.init();
        splashWindow.setProgressValue(progressValue++);
        datasourceController.init();
        splashWindow.setProgressValue(progressValue++);
        //Init Ui
        mainFrame.initPluginUi();
        splashWindow.setProgressValue(progressValue++);
        mainFrame.initBaseUi();
        viewController.viewsLoaded();
        // The demo project is looked up at the classpath root. If it is absent, a message is
        // printed and no demo is opened.
        InputStream stream = this.getClass().getResourceAsStream("/demo.gephi");
        if(stream != null){
            projectController.openStream(stream);
        }else{
            System.out.println("Demo null");
        }


    }

    /**
     * Application.instance must be set between construction and init, because the controllers'
     * init methods call Application.instance to find each other.
     */
    public static void main(String[] args){
        //Construct
        Gephi app = new Gephi();
        Application.instance = app;
        app.init();
    }

    public AlgosController getAlgosController() {
        return algosController;
    }

    public GraphController getGraphController() {
        return graphController;
    }

    public WorkspaceController getWorkspaceController() {
        return workspaceController;
    }

    public SpaceController getSpaceController() {
        return spaceController;
    }

    public ViewController getViewController() {
        return viewController;
    }

    public UserPreferences getUserPreferences() {
        return userPreferences;
    }

    public DesktopProjectController getProjectController() {
        return projectController;
    }

    public DatasourceController getDatasourceController() {
        return datasourceController;
    }

    public DynamicDataController getDynamicDataController() {
        return dynamicDataController;
    }

}
