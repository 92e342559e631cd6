package gephi.ui;

import gephi.Application;

import javax.swing.AbstractAction;

/**
 * An action named by a localized key, with the icon of that key.
 */
public abstract class ResourceAction extends AbstractAction {

    public ResourceAction(String key) {
        super(Application.instance.getUserPreferences().getStringLocale(key),
                IconLoader.getInstance().getIconResourcePNG(key));
    }
}
