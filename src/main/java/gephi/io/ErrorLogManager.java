/*
 * Provides one shared Logger, named "graphefiltre" with a console handler, whose overrides send
 * messages different ways: error prints to standard output, warning opens a dialog over the main
 * frame, and severe and throwing log at SEVERE, show an error pane and then end the process with
 * status 1.
 */
package gephi.io;

import gephi.ui.mainframe.MainFrame;

import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.swing.JOptionPane;

import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;

public class ErrorLogManager extends Logger{
    private static ErrorLogManager instance;

    /**
     * Synchronized so two threads calling this for the first time at once cannot each create an
     * instance.
     */
    public static synchronized ErrorLogManager getInstance()
    {//singleton
        if (instance==null)
            instance=new ErrorLogManager();

        return instance;
    }

    private ErrorLogManager(){
        // A null resource bundle name means messages are used as given, with no lookup.
        super("graphefiltre",null);
        try {
            ConsoleHandler handler = new ConsoleHandler();
            SimpleFormatter formatter=new SimpleFormatter();//generate simple formatter to render messages
            handler.setFormatter(formatter);// set the output format
            addHandler(handler);// add the configured handler to the logging instance
        }catch(Exception e){
            System.out.println(e.getMessage());
            // A handler that cannot be set up ends the process with status 1.
            System.exit(1);
        }
    }
    /**
     * Prints directly and skips the logger and its handlers.
     */
    public void error(String message){ System.out.println("Erreur : " + message);}
    public void warning(String msg)
      {  JOptionPane.showMessageDialog(MainFrame.getInstance(), msg, "Warning", JOptionPane.WARNING_MESSAGE);}
    public void severe(String message)
     {
       super.severe(message);
       ErrorInfo errorInfo=new ErrorInfo("Error", message, "", "", null, Level.SEVERE, null);
       JXErrorPane.showDialog(MainFrame.getInstance(), errorInfo);
       System.exit(1);
     }
    public void throwing(String classe, String method, Throwable exc)
     {  super.logp(Level.SEVERE, classe, method,exc.getMessage());
        JXErrorPane.showDialog(exc);
        System.exit(1);
     }
}
