/*
 * Loads and saves whole projects as XML. Reading parses the stream into a DOM and hands its root
 * element to GephiReader. Writing gets a DOM from GephiWriter and serializes it to the project's
 * own file. An optional ProgressManager supplies a task to the reader or writer. Any exception is
 * turned into a localized warning, and the caller gets null or false instead.
 */
package gephi.io;

import gephi.Application;
import gephi.data.Project;
import gephi.io.fileformat.GephiReader;
import gephi.io.fileformat.GephiWriter;
import gephi.utils.progress.ProgressManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Reads and writes project files through the file format's reader and writer. Failures are
 * reported through the error log manager; no checked exception leaves this class.
 */
public class ProjectFileRecorder {

    /**
     * When null, createTask returns null and reading or writing runs without a progress task.
     */
    private ProgressManager progressManager;

    public void setProgressManager(ProgressManager progressManager) {
        this.progressManager = progressManager;
    }

    /**
     * Returns null when the file cannot be read.
     */
    public Project readProject(File file) {
        // try-with-resources closes the file stream whether parsing succeeds or fails. An open
        // failure lands in the same catch.
        try (InputStream stream = new FileInputStream(file)) {
            return readProject(stream);
        } catch (Exception e) {
            report(e);
            return null;
        }
    }

    /**
     * Returns null when the stream cannot be read.
     */
    public Project readProject(InputStream stream) {
        ProgressManager.ProgressTask task = null;
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
            GephiReader reader = new GephiReader();
            // The task is assigned to the outer variable here so that the catch block can cancel
            // the very task given to the reader.
            reader.setProgressTask(task = createTask());
            ProgressManager.setTaskNote(task, "Ouverture du projet");
            return reader.readEverything(document.getDocumentElement());
        } catch (Exception e) {
            // Cancels the task on failure so it is not left open. If parsing failed first, the
            // task is still null at this point.
            ProgressManager.cancelTask(task);
            report(e);
            return null;
        }
    }

    /**
     * Writes the project to its file, and tells whether it did.
     */
    public boolean writeProject(Project project) {
        try {
            GephiWriter writer = new GephiWriter();
            writer.setProgressTask(createTask());
            Document document = writer.writeEverything(project);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The output is written as UTF-8, indented for readability.
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // The destination is project.getFile(), so the project must already have a file set.
            transformer.transform(new DOMSource(document), new StreamResult(project.getFile()));
            return true;
        } catch (Exception e) {
            report(e);
            return false;
        }
    }

    private void report(Exception e) {
        // The localized text is a format string that receives the exception message as its single
        // argument.
        String format = Application.instance.getUserPreferences().getStringLocale("projectFileRecorder_error");
        ErrorLogManager.getInstance().warning(String.format(format, e.getMessage()));
    }

    private ProgressManager.ProgressTask createTask() {
        return progressManager == null ? null : progressManager.createTask();
    }
}
