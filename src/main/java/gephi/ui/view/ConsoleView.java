/*
 * Tees standard output and error into a read-only text area docked at the bottom. The constructor
 * replaces System.out and System.err with autoflushing PrintStreams over ConsoleStream. Each chunk
 * goes to the replaced stream first and is then appended to the text area on the event thread.
 */
package gephi.ui.view;

import gephi.ui.mainframe.MenuBar;
import gephi.ui.mainframe.ToolBar;

import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The console: shows what the program prints on System.out and System.err, which the terminal
 * still gets too.
 */
public class ConsoleView extends View {

    private JTextArea textArea;

    public ConsoleView() {
        textArea = new JTextArea();
        textArea.setEditable(false);
        addDockableComponent("bottom", new JScrollPane(textArea));
        // Replaced in the constructor, so anything printed before a ConsoleView exists never
        // reaches the area.
        System.setOut(new PrintStream(new ConsoleStream(System.out), true));
        System.setErr(new PrintStream(new ConsoleStream(System.err), true));
    }

    @Override
    public void initDocking() {
    }

    @Override
    public void configureMenuBar(MenuBar menuBar) {
    }

    @Override
    public void configureToolBar(ToolBar toolBar) {
    }

    /**
     * Writes to the former stream and appends the text to the console.
     */
    private class ConsoleStream extends OutputStream {

        private PrintStream former;

        public ConsoleStream(PrintStream former) {
            this.former = former;
        }

        @Override
        public void write(int b) {
            // Single bytes take the array path, so both targets see the same bytes.
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) {
            former.write(b, off, len);
            // Decoded with the platform default charset.
            final String text = new String(b, off, len);
            // append is queued onto the event thread because writes can come from any thread; the
            // text is made into a String first, so later changes to the array don't affect it.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    textArea.append(text);
                }
            });
        }
    }
}
