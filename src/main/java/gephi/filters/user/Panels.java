package gephi.filters.user;

import gephi.Application;
import gephi.data.graph.Node;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.text.DecimalFormat;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Small pieces shared by the panels of the user filters.
 */
class Panels {

    static String text(String key) {
        return Application.instance.getUserPreferences().getStringLocale(key);
    }

    static String format(double value) {
        return new DecimalFormat("0.###").format(value);
    }

    /**
     * A button showing a color; a click opens a color chooser and gives the chosen color.
     */
    static JButton colorButton(Color initial, final Consumer<Color> setter) {
        final JButton button = new JButton(text("filters_color"));
        button.setBackground(initial);
        button.addActionListener(e -> {
            Color c = JColorChooser.showDialog(button, text("filters_color"), button.getBackground());
            if (c != null) {
                button.setBackground(c);
                setter.accept(c);
            }
        });
        return button;
    }

    static JSpinner spinner(double value, double step, final Consumer<Double> setter) {
        final JSpinner spinner = new JSpinner(new SpinnerNumberModel(value, -1e9, 1e9, step));
        spinner.addChangeListener(e -> setter.accept(((Number) spinner.getValue()).doubleValue()));
        return spinner;
    }

    /**
     * A panel of labelled components: label, component, label, component...
     */
    static JPanel form(Object... labelsAndComponents) {
        JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
        for (Object o : labelsAndComponents) {
            panel.add(o instanceof String ? new JLabel(text((String) o)) : (Component) o);
        }
        return panel;
    }

    /**
     * Replaces the content of a panel with one label per line.
     */
    static void setLines(JPanel panel, List<String> lines) {
        panel.removeAll();
        panel.setLayout(new GridLayout(0, 1));
        for (String line : lines) {
            panel.add(new JLabel(line));
        }
        panel.revalidate();
        panel.repaint();
    }

    static Color mix(Color low, Color high, float t) {
        return new Color(low.getRed() + (int) (t * (high.getRed() - low.getRed())),
                low.getGreen() + (int) (t * (high.getGreen() - low.getGreen())),
                low.getBlue() + (int) (t * (high.getBlue() - low.getBlue())));
    }

    /**
     * The i-th of n colors spread around the color wheel.
     */
    static Color hue(int i, int n) {
        return Color.getHSBColor((float) i / Math.max(1, n), 0.75f, 0.95f);
    }

    static void paint(Node n, Color c) {
        n.setColor(c.getRed() / 255f, c.getGreen() / 255f, c.getBlue() / 255f);
    }
}
