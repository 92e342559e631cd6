/*
 * Wraps a failure raised while an Importer ran. getMessage returns the localized text, built from
 * the importException_message pattern with the importer's and the cause's simple class names, the
 * cause's own localized message and the line number of the cause's first stack frame.
 */
package gephi.io;

import gephi.Application;
import gephi.ui.UserPreferences;

public class ImportException extends Exception{

    private Throwable cause;
    private Importer source;

    public ImportException(Importer source, Throwable cause){
        super(cause);
        this.cause=cause;
        this.source=source;
    }

    @Override
    public String getMessage() {
        return getLocalizedMessage();
    }

    @Override
    public String getLocalizedMessage() {
        UserPreferences prefs=Application.instance.getUserPreferences();
        return String.format(prefs.getStringLocale("importException_message"),
                source.getClass().getSimpleName(),
                cause.getClass().getSimpleName(),
                cause.getLocalizedMessage(),
                cause.getStackTrace()[0].getLineNumber());
    }



}
