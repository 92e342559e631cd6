/*
 * setData replaces the entries and repaints. paintComponent splits the width into one equal slot
 * per entry and scales each bar against the largest value. Each bar's value is drawn above it and
 * its label below it, but only when the text fits the bar's width.
 */
package gephi.ui.component;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Draws one bar per entry, scaled to the highest value, with the entry's label under its bar.
 */
public class JHistogram extends JPanel {

    /**
     * One bar: its label and its height.
     */
    public static class JHistogramData {

        public String label;
        public double value;

        public JHistogramData(String label, double value) {
            this.label = label;
            this.value = value;
        }
    }
    private List<JHistogramData> data = new ArrayList<JHistogramData>();

    public JHistogram() {
        setPreferredSize(new Dimension(220, 140));
        setBackground(Color.WHITE);
    }

    public void setData(List<JHistogramData> data) {
        // Keeps the caller's list itself; it must not be null, since paintComponent calls isEmpty
        // on it.
        this.data = data;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (data.isEmpty()) {
            return;
        }
        // Starting from 0 means data whose values are all zero draws no bars.
        double max = 0;
        for (JHistogramData d : data) {
            max = Math.max(max, d.value);
        }
        FontMetrics fm = g.getFontMetrics();
        int textHeight = fm.getHeight();
        // One text line is kept free above the bars for the values and one below for the labels.
        int top = textHeight + 2;
        int bottom = getHeight() - textHeight - 2;
        // With a width of 220 and 4 entries each slot is 55 pixels wide, so bars start at x 0, 55,
        // 110 and 165 and are 54 pixels wide.
        float barWidth = (float) getWidth() / data.size();
        for (int i = 0; i < data.size(); i++) {
            JHistogramData d = data.get(i);
            int x = (int) (i * barWidth);
            // A bar is at least 1 pixel wide even when there are more entries than pixels.
            int w = Math.max(1, (int) barWidth - 1);
            // With 100 pixels between top and bottom, a value of 3 against a maximum of 6 gives a
            // bar 50 pixels high.
            int h = max > 0 ? (int) ((bottom - top) * d.value / max) : 0;
            g.setColor(new Color(90, 120, 200));
            g.fillRect(x, bottom - h, w, h);
            g.setColor(Color.DARK_GRAY);
            // A whole number such as 3.0 is written as 3 and any other value with two decimals,
            // 2.5 becoming 2.50; String.format uses the default locale, so the decimal separator
            // may be a comma.
            String value = d.value == Math.rint(d.value) ? String.valueOf((long) d.value) : String.format("%.2f", d.value);
            if (fm.stringWidth(value) <= w) {
                g.drawString(value, x, bottom - h - 2);
            }
            if (d.label != null && fm.stringWidth(d.label) <= w) {
                g.drawString(d.label, x, bottom + textHeight - 2);
            }
        }
    }
}
