/*
 * Runs the desktop project lifecycle: creating, opening, saving and closing projects, importing
 * graph files or a generated graph into workspaces, and starting exports. It keeps a list of
 * loaded projects, one active project and a modified flag, and reports project changes to
 * registered ProjectListeners through fireProjectEvent as ADD, DELETE, MODIFIED, SAVED or IMPORTED
 * events. Dialogs run on the calling thread, while reading, writing, importing and exporting run
 * on new threads that pass their results to the workspace and space controllers. init must run, as
 * the @PostConstruct hook, before configureMenuBar or configureToolBar, because both use the view
 * it creates.
 */
package gephi.controller.desktop;

import gephi.Application;
import gephi.controller.ProjectController;
import gephi.controller.SpaceController;
import gephi.controller.WorkspaceController;
import gephi.controller.eventlistener.EnvelopEvent;
import gephi.controller.eventlistener.ProjectEvent;
import gephi.controller.eventlistener.ProjectListener;
import gephi.controller.eventlistener.WorkspaceEvent;
import gephi.data.Project;
import gephi.data.Workspace;
import gephi.dynamic.envelop.Envelop;
import gephi.io.ErrorLogManager;
import gephi.io.ExporterGDF;
import gephi.io.ExporterSVG;
import gephi.io.ImportContainer;
import gephi.io.ImportException;
import gephi.io.ImporterGDF;
import gephi.io.ImporterGEXF;
import gephi.io.ImporterGraphML;
import gephi.io.ImporterPajekNet;
import gephi.io.ImporterXGMML;
import gephi.io.ImporterXML;
import gephi.io.ProjectFileRecorder;
import gephi.io.graphGenerator.BiGraphGenerator;
import gephi.ui.ExportWizard.ExportWizard;
import gephi.ui.UserPreferences;
import gephi.ui.dialog.DialogFileFilter;
import gephi.ui.docking.MyDockableFactory;
import gephi.ui.mainframe.MainFrame;
import gephi.ui.mainframe.MenuBar;
import gephi.ui.mainframe.ToolBar;
import gephi.ui.view.ConsoleView;
import gephi.ui.view.ProjectView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.netbeans.api.wizard.WizardDisplayer;

public class DesktopProjectController implements ProjectController {

    /**
     * Synchronized because addProject is called from background loading threads as well as from
     * the thread that opens dialogs.
     */
    private List<Project> projects = Collections.synchronizedList(new ArrayList<Project>());
    /**
     * Plain list; fireProjectEvent walks an array copy of it, so a listener that adds or removes
     * listeners while being notified does not disturb the loop.
     */
    private List<ProjectListener> projectsListeners = new ArrayList<ProjectListener>();
    /**
     * Holds the result of the last file chooser; each method reads it right after setting it.
     */
    private int returnFile;
    /**
     * Volatile so that a project made active on a loading thread is seen by threads that later
     * call getCurrentProject.
     */
    private volatile Project activeProject; //Active project
    private ProjectView projectView;
    /**
     * Set to true by newProject and by a failed synchronous write, and to false after a load or a
     * save; closeProject reads it after saving to tell whether the write succeeded.
     */
    private boolean modified;

    /**
     * Creates the project view around this controller, registers its dockable components and a
     * console view with the dockable factory, then subscribes the view so it receives every
     * project event fired afterwards.
     */
    @PostConstruct
    public void init() {
        //Instantiate and register
        projectView = new ProjectView(this);
        MyDockableFactory df = MyDockableFactory.getInstance();
        df.registerComponentsFromViews(projectView);
        df.registerComponentsFromViews(new ConsoleView());
        addProjectListener(projectView);
    }

    //#########################################
    public void configureMenuBar(MenuBar menubar) {
        projectView.configureMenuBar(menubar);
    }

    public void configureToolBar(ToolBar toolbar) {
        projectView.configureToolBar(toolbar);
    }

    //#########################################
    public void newProject() {
        //Project
        UserPreferences prefs = Application.instance.getUserPreferences();
        // addProject fires ADD before activeProject is reassigned, so ADD listeners find the new
        // project in getProjects while getCurrentProject still returns the previous one; MODIFIED
        // is fired once the new project is active.
        Project p = new Project();
        p.setName(prefs.getStringLocale("project_defaultName"));
        addProject(p);
        modified = true;
        activeProject = p;
        fireProjectEvent(activeProject, ProjectEvent.Type.MODIFIED);

    }

    //#########################################
    public void openStream(final InputStream stream) {
        //Load in a new thread
        new Thread(new Runnable() {

            public void run() {
                ProjectFileRecorder pr = new ProjectFileRecorder();
                pr.setProgressManager(MainFrame.getInstance().getMainProgressManager());
                final Project project = pr.readProject(stream);
                // A null result means the read produced no project, and no state changes.
                if (project == null) {
                    return;
                }
                addProject(project);
                activeProject = project;
                modified = false;
                fireProjectEvent(activeProject, ProjectEvent.Type.MODIFIED);

                WorkspaceController workspaceController = Application.instance.getWorkspaceController();

                // Announce every loaded workspace to the workspace controller before any of them
                // is selected.
                for (Workspace ws : project.getWorkspaces()) {
                    workspaceController.fireWorkspaceEvent(ws, WorkspaceEvent.Type.ADD);
                }
                // A project with no workspaces gets no selection and no IMPORTED event.
                if (!project.getWorkspaces().isEmpty()) {
                    workspaceController.selectWorkspace(project.getWorkspaces().get(0));
                    //Select first toolbar button
                    MainFrame.getInstance().getToolBar().selectFirstButton();
                    //Fire imported event
                    fireProjectEvent(activeProject, ProjectEvent.Type.IMPORTED);
                }
            }
        }).start();
    }

    /**
     * Asks whether to close the current project, removes its workspaces and deletes it, then lets
     * the user pick a .gephi file that is loaded on a new thread.
     */
    public void openProject() {
        File file;

        //Close Project?
        if (activeProject != null) {
            UserPreferences prefs = Application.instance.getUserPreferences();
            int option = JOptionPane.showConfirmDialog(
                    MainFrame.getInstance(),
                    prefs.getStringLocale("projectController_closeProject_question"),
                    prefs.getStringLocale("projectController_closeProject_title"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            // Only the Yes answer falls through; No or closing the dialog returns with the current
            // project untouched.
            switch (option) {
                case JOptionPane.NO_OPTION:
                case JOptionPane.CLOSED_OPTION:
                    return;
            }

            //Close workspaces
            WorkspaceController workspaceController = Application.instance.getWorkspaceController();
            // Iterate over a copy so the loop is not affected if removeWorkspace changes the
            // project's own workspace list.
            List<Workspace> workspaces = new ArrayList<Workspace>();
            workspaces.addAll(activeProject.getWorkspaces());
            for (Workspace w : workspaces) {
                workspaceController.removeWorkspace(w);
            }

            //Delete project
            deleteProject(activeProject);
            activeProject = null;
        }

        //Open File Chooser
        UserPreferences prefs = Application.instance.getUserPreferences();
        DialogFileFilter filtre = new DialogFileFilter(prefs.getStringLocale("fileChooser_project_fileFilter"));
        filtre.addExtension(".gephi");
        // Starts in the directory stored after the last approved open.
        JFileChooser chooser = new JFileChooser(prefs.getLastOpenProjectDirectory());
        chooser.addChoosableFileFilter(filtre);

        returnFile = chooser.showOpenDialog(MainFrame.getInstance());
        if (returnFile == JFileChooser.APPROVE_OPTION) {
            file = chooser.getSelectedFile();
            prefs.setLastOpenProjectDirectory(chooser.getCurrentDirectory().getAbsolutePath());

            //Load in a new thread
            new Thread(new Runnable() {

                public void run() {
                    ProjectFileRecorder pr = new ProjectFileRecorder();
                    pr.setProgressManager(MainFrame.getInstance().getMainProgressManager());
                    // Runs off the calling thread with the main progress manager; a null project
                    // ends the load with nothing added.
                    final Project project = pr.readProject(file);
                    if (project == null) {
                        return;
                    }
                    // Remembering the source file lets a later save write back to it without
                    // showing the save dialog.
                    project.setFile(file);
                    addProject(project);
                    activeProject = project;
                    modified = false;
                    fireProjectEvent(activeProject, ProjectEvent.Type.MODIFIED);

                    WorkspaceController workspaceController = Application.instance.getWorkspaceController();

                    for (Workspace ws : project.getWorkspaces()) {
                        workspaceController.fireWorkspaceEvent(ws, WorkspaceEvent.Type.ADD);
                    }
                    if (!project.getWorkspaces().isEmpty()) {
                        workspaceController.selectWorkspace(project.getWorkspaces().get(0));
                        //Select first toolbar button
                        MainFrame.getInstance().getToolBar().selectFirstButton();
                        //Fire imported event
                        fireProjectEvent(activeProject, ProjectEvent.Type.IMPORTED);
                    }
                }
            }).start();
        }
    }

    /**
     * Returns false when the user cancels or the save fails. Otherwise the active project is
     * deleted and cleared.
     */
    public boolean closeProject() {

        // With no active project no dialog is shown and the method goes straight to the delete
        // step and returns true.
        UserPreferences prefs = Application.instance.getUserPreferences();
        //Active Project?
        if (activeProject != null) {
            // message to show in the modal dialog - replace the "%s" by the project file name,
            // or by "" if the project has no file yet.
            String messageFormat = prefs.getStringLocale("dialog_closeAnswer_message");
            String message;
            if (activeProject.getFile() != null) {
                message = String.format(messageFormat, "\"" + activeProject.getFile().getName() + "\"");
            } else {
                message = String.format(messageFormat, "");
            }
            // the title for the dialog.
            String title = prefs.getStringLocale("dialog_closeAnswer_title");
            //option buttons, that will be shown.
            String save = prefs.getStringLocale("dialog_closeAnswer_save");
            String doNotSave = prefs.getStringLocale("dialog_closeAnswer_doNotSave");
            String cancel = prefs.getStringLocale("dialog_closeAnswer_cancel");

            // show the dialog.
            int decision = JOptionPane.showOptionDialog(
                    MainFrame.getInstance(),
                    message,
                    title,
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    new Object[]{save, doNotSave, cancel},
                    save);

            // the user has decided to cancel. return false.
            if (decision != JOptionPane.YES_OPTION && decision != JOptionPane.NO_OPTION) {
                return false;
            }

            // the user has decided to save the gephi document before closing.
            if (decision == JOptionPane.YES_OPTION) {
                //save synchronously
                isExiting = true;
                // With isExiting set, save writes on this thread, so the file and the modified
                // flag checked next already reflect the outcome; for a project without a file,
                // save opens the save dialog through saveAs.
                save();
                isExiting = false;
                // Still no file: the save dialog was cancelled, and so is the close. A failed write
                // leaves the project modified, and cancels the close too.
                if (activeProject.getFile() == null || modified) {
                    return false;
                }
            }
        }

        deleteProject(activeProject);
        activeProject = null;
        return true;
    }
    /**
     * True only around the save in closeProject; it makes save write synchronously and report
     * failure through modified.
     */
    private boolean isExiting = false;

    /**
     * Expects an active project. Without a file it delegates to saveAs, which sets the file and
     * calls back here.
     */
    public void save() {

        if (activeProject.getFile() == null) {
            saveAs();
        } else {
            //Save synchronously when exiting, else in a new thread
            if (isExiting) {
                ProjectFileRecorder pr = new ProjectFileRecorder();
                // On failure the flag stays set and the return skips the reset below, which
                // closeProject reads as a failed save.
                if (!pr.writeProject(activeProject)) {
                    modified = true;
                    return;
                }
            } else {
                // The background write uses the main progress manager, and its return value is not
                // read.
                new Thread(new Runnable() {

                    public void run() {
                        ProjectFileRecorder pr = new ProjectFileRecorder();
                        pr.setProgressManager(MainFrame.getInstance().getMainProgressManager());
                        pr.writeProject(activeProject);
                    }
                }).start();
            }
            // Reached after a successful synchronous write or once the background write has been
            // started.
            modified = false;
        }
    }

    /**
     * Lets the user pick a target file, gives it the .gephi extension if needed, stores it on the
     * active project and saves; nothing changes if the dialog is cancelled.
     */
    public void saveAs() {
        UserPreferences prefs = Application.instance.getUserPreferences();
        //Dialog at last save directory
        String lastDirectoryPath = prefs.getLastSaveProjectDirectory();
        File tempFile = new File(lastDirectoryPath);
        // A stored path that is not an existing directory is replaced by null, which opens the
        // chooser in the user's default directory.
        if (!tempFile.isDirectory()) {
            lastDirectoryPath = null;
        }
        DialogFileFilter filter = new DialogFileFilter(prefs.getStringLocale("fileChooser_project_fileFilter"));
        filter.addExtension(".gephi");
        JFileChooser chooser = new JFileChooser(lastDirectoryPath);
        chooser.addChoosableFileFilter(filter);

        returnFile = chooser.showSaveDialog(MainFrame.getInstance());
        if (returnFile == JFileChooser.APPROVE_OPTION) {

            prefs.setLastSaveProjectDirectory(chooser.getCurrentDirectory().getAbsolutePath());
            File file = chooser.getSelectedFile();

            //Ajout de l'extension .gephi
            if (!file.exists() && !file.getName().endsWith(".gephi")) {
                file = new File(file.getAbsolutePath() + ".gephi");
            }

            //Save
            activeProject.setFile(file);
            save();
            // Fired once save returns; on the threaded path that is before the background write
            // has finished.
            this.fireProjectEvent(activeProject, ProjectEvent.Type.SAVED);

        }
    }

    /**
     * Offers a filter for all supported formats, selected by default, and one for the dynamic
     * format, then sends the chosen file to the importer matching its extension.
     */
    public void importFile() {
        UserPreferences prefs = Application.instance.getUserPreferences();
        //Filters
        DialogFileFilter allFilter = new DialogFileFilter(prefs.getStringLocale("fileChooser_importAll_fileFilter"));
        allFilter.addExtension(".gdf");
        allFilter.addExtension(".xml");
        allFilter.addExtension(".graphml");
        allFilter.addExtension(".xgmml");
        allFilter.addExtension(".net");
        allFilter.addExtension(".gexf");
        DialogFileFilter dynamicFilter = new DialogFileFilter(prefs.getStringLocale("fileChooser_importDynamic_fileFilter"));
        dynamicFilter.addExtension(".gexf");

        //Chooser
        JFileChooser chooser = new JFileChooser(prefs.getLastImportFileDirectory());
        chooser.addChoosableFileFilter(allFilter);
        chooser.addChoosableFileFilter(dynamicFilter);
        chooser.setFileFilter(allFilter);

        returnFile = chooser.showOpenDialog(MainFrame.getInstance());
        if (returnFile == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            prefs.setLastImportFileDirectory(chooser.getCurrentDirectory().getAbsolutePath());

            // The suffix test is case sensitive, so a name such as "g.GDF" reaches the
            // unknown-format warning; static formats each get a fresh container, while .gexf goes
            // into the current workspace.
            if (file.getName().endsWith(".gdf")) {
                importGDF(file, startStaticImport());
            } else if (file.getName().endsWith(".xml")) {
                importXML(file, startStaticImport());
            } else if (file.getName().endsWith(".graphml")) {
                importGraphML(file, startStaticImport());
            } else if (file.getName().endsWith(".xgmml")) {
                importXGMML(file, startStaticImport());
            } else if (file.getName().endsWith(".net")) {
                importPajekNet(file, startStaticImport());
            } else if (file.getName().endsWith(".gexf")) {
                importGEXF(file);
            } else {
                ErrorLogManager.getInstance().warning("The file format is unknown");
            }
        }
    }

    /**
     * Wraps one new workspace in a container with CURRENT_SPACE mode; the workspace reaches the
     * workspace controller only in endStaticImport, after the import succeeds.
     */
    private ImportContainer startStaticImport() {
        //All goes into the same new workspace
        Workspace env = new Workspace();
        ImportContainer dataPipe = new ImportContainer(ImportContainer.DestinationMode.CURRENT_SPACE);
        ArrayList<Workspace> envs = new ArrayList<Workspace>();
        envs.add(env);
        dataPipe.setWorkspaces(envs);
        return dataPipe;
    }

    /**
     * Returns the current workspace, adding a new one first when there is none, so a dynamic
     * import always has a destination.
     */
    private Workspace startDynamicImport() {
        WorkspaceController wc = Application.instance.getWorkspaceController();
        if(wc.getCurrentWorkspace()==null)  //Workspace needs to be created
            wc.addWorkspace(new Workspace(),true);
        return wc.getCurrentWorkspace();
    }

    /**
     * Unlike the other file importers, no progress manager is set on this one.
     */
    private void importXML(final File file, final ImportContainer dataPipe) {
        final ImporterXML imp = new ImporterXML(file);
        //Import
        new Thread(new Runnable() {

            public void run() {
                try {
                    // On ImportException the message is logged as a warning and endStaticImport is
                    // skipped, so the new workspace is never added.
                    imp.importData(dataPipe);
                    //Event
                    endStaticImport(dataPipe);
                } catch (ImportException e) {
                    ErrorLogManager.getInstance().warning(e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Parses the GDF file into the container on a new thread with the main progress manager, then
     * hands the container to endStaticImport.
     */
    private void importGDF(final File file, final ImportContainer dataPipe) {
        final ImporterGDF imp = new ImporterGDF(file);
        //Progress manager
        imp.setProgressManager(MainFrame.getInstance().getMainProgressManager());
        //Import
        new Thread(new Runnable() {

            public void run() {
                try {
                    imp.importData(dataPipe);
                    //Event
                    endStaticImport(dataPipe);
                } catch (ImportException e) {
                    ErrorLogManager.getInstance().warning(e.getMessage());
                }
            }
        }).start();

    }

    /**
     * Same flow as the GDF import, using the GraphML importer.
     */
    private void importGraphML(final File file, final ImportContainer dataPipe) {
        final ImporterGraphML imp = new ImporterGraphML(file);
        //Progress manager
        imp.setProgressManager(MainFrame.getInstance().getMainProgressManager());
        //Import
        new Thread(new Runnable() {

            public void run() {
                try {
                    imp.importData(dataPipe);
                    //Event
                    endStaticImport(dataPipe);
                } catch (ImportException e) {
                    ErrorLogManager.getInstance().warning(e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Same flow as the GDF import, using the XGMML importer.
     */
    private void importXGMML(final File file, final ImportContainer dataPipe) {
        final ImporterXGMML imp = new ImporterXGMML(file);
        //Progress manager
        imp.setProgressManager(MainFrame.getInstance().getMainProgressManager());
        //Import
        new Thread(new Runnable() {

            public void run() {
                try {
                    imp.importData(dataPipe);
                    //Event
                    endStaticImport(dataPipe);
                } catch (ImportException e) {
                    ErrorLogManager.getInstance().warning(e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Same flow as the GDF import, using the Pajek .net importer.
     */
    private void importPajekNet(final File file, final ImportContainer dataPipe) {
        final ImporterPajekNet imp = new ImporterPajekNet(file);
        //Progress manager
        imp.setProgressManager(MainFrame.getInstance().getMainProgressManager());
        //Import
        new Thread(new Runnable() {

            public void run() {
                try {
                    imp.importData(dataPipe);
                    //Event
                    endStaticImport(dataPipe);
                } catch (ImportException e) {
                    ErrorLogManager.getInstance().warning(e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Imports straight into an existing workspace rather than a container; no ImportException is
     * caught on this path.
     */
    private void importGEXF(final File file) {
        final ImporterGEXF imp = new ImporterGEXF(file);
        //Progress manager
        imp.setProgressManager(MainFrame.getInstance().getMainProgressManager());
        //Import
        new Thread(new Runnable() {

            public void run() {
                //Get workspace
                Workspace workspace = startDynamicImport();
                //Import
                imp.importData(workspace);
                //Event
                endDynamicImport(workspace);
            }
        }).start();
    }

    /**
     * Runs on the Swing event thread: the timeline envelope looked up with a null key is sent to
     * the space controller as the new envelope, then IMPORTED is fired.
     */
    private void endDynamicImport(final Workspace workspace) {
        //Event
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // The cast requires the space controller to be the desktop implementation.
                DesktopSpaceController sc = (DesktopSpaceController) Application.instance.getSpaceController();
                Envelop envelop = workspace.getTimeline().getEnvelopByComparable(null);
                //Set default envelope from workspace
                sc.envelopChanged(new EnvelopEvent(envelop, null));
                fireProjectEvent(activeProject, ProjectEvent.Type.IMPORTED);
            }
        });
    }

    /**
     * On another new thread, registers the container's data with the workspace controller, adds
     * each workspace's data to its spaces and selects it, so the last workspace ends up selected,
     * then fires IMPORTED on that thread.
     */
    private void endStaticImport(final ImportContainer pipe) {
        //Event
        new Thread(new Runnable() {

            public void run() {
                WorkspaceController ec = Application.instance.getWorkspaceController();
                SpaceController sc = Application.instance.getSpaceController();
                ec.addDatasToWorkspace(pipe);
                for (Workspace env : pipe.getWorkspaces()) {
                    sc.addDatasToSpace(env, pipe);
                    ec.selectWorkspace(env);
                }

                fireProjectEvent(activeProject, ProjectEvent.Type.IMPORTED);
            }
        }).start();

    }

    //*******************************
    public void generateDropGraph() {

        //Create importgraph container
        Workspace env = new Workspace();
        ImportContainer dataPipe = new ImportContainer(ImportContainer.DestinationMode.CURRENT_SPACE);
        ArrayList<Workspace> envs = new ArrayList<Workspace>();
        envs.add(env);
        dataPipe.setWorkspaces(envs);

        //Create generator
        BiGraphGenerator gen = new BiGraphGenerator();

        //Import
        new Thread(new Runnable() {

            public void run() {
                gen.importData(dataPipe);
                //Event
                endStaticImport(dataPipe);
            }
        }).start();
    }

    //######################################################
    public void exportFile() {
        // Shows the export wizard on the Swing event thread; it reads the spaces of the current
        // workspace, so a workspace must exist.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                final Object result = WizardDisplayer.showWizard(new ExportWizard(Application.instance.getWorkspaceController().getCurrentWorkspace().getSpaces()).createWizard());
                new Thread(new Runnable() {

                    public void run() {
                        // Only an SVG or GDF exporter result is run, in the background with the
                        // main progress manager; any other result does nothing.
                        if (result instanceof ExporterSVG) {
                            ExporterSVG expSVG = (ExporterSVG) result;
                            expSVG.setProgressManager(MainFrame.getInstance().getMainProgressManager());
                            expSVG.exportData();
                        } else if (result instanceof ExporterGDF) {
                            ExporterGDF expGDF = (ExporterGDF) result;
                            expGDF.setProgressManager(MainFrame.getInstance().getMainProgressManager());
                            expGDF.exportData();
                        }
                    }
                }).start();
            }
        });
    }

    public void addProjectListener(ProjectListener listener) {
        this.projectsListeners.add(listener);
    }

    public void removeProjectListener(ProjectListener listener) {
        this.projectsListeners.remove(listener);
    }

    /**
     * Returns the live synchronized list; callers that iterate over it must synchronize on the
     * list.
     */
    public List<Project> getProjects() {
        return projects;
    }

    /**
     * Adding and removing projects always fire ADD or DELETE for the project concerned.
     */
    private void addProject(Project p) {
        projects.add(p);
        fireProjectEvent(p, ProjectEvent.Type.ADD);
    }

    private void deleteProject(Project p) {
        projects.remove(p);
        fireProjectEvent(p, ProjectEvent.Type.DELETE);
    }

    /**
     * Notifies listeners with MODIFIED for the active project, whichever value is set.
     */
    public void setModified(boolean modified) {
        this.modified = modified;
        fireProjectEvent(activeProject, ProjectEvent.Type.MODIFIED);
    }

    public Project getCurrentProject() {
        return activeProject;
    }

    public void onExiting() {
    }

    /**
     * Creates no event when nobody listens; listeners run on the calling thread, which for loads
     * and imports is a background thread.
     */
    private void fireProjectEvent(final Project project, final ProjectEvent.Type eventType) {
        if (!projectsListeners.isEmpty()) {
            ProjectEvent pEvent = new ProjectEvent(this, project, eventType);
            ProjectListener[] listeners = projectsListeners.toArray(
                    new ProjectListener[projectsListeners.size()]);
            for (ProjectListener listener : listeners) {
                listener.projectChanged(pEvent);
            }
        }
    }
}
