package gephi.ui.dialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter: a description and the extensions it accepts (given with their dot, as
 * ".gephi"). Directories are always accepted.
 */
public class DialogFileFilter extends FileFilter {

    private String description;
    private List<String> extensions = new ArrayList<String>();

    public DialogFileFilter(String description) {
        this.description = description;
    }

    public void addExtension(String extension) {
        extensions.add(extension.toLowerCase());
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        String name = file.getName().toLowerCase();
        for (String extension : extensions) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
