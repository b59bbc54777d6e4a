package interfac;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtils;
import org.jfree.chart.JFreeChart;

/**
 * Chart window: shows a chart and saves it as a PNG file.
 */
class Frame2 extends JFrame {
    final JFreeChart chart;

    Frame2(JFreeChart chart) {
        super("Chart");
        this.chart = chart;
        getContentPane().add(new ChartPanel(chart), BorderLayout.CENTER);
        JButton saveButton = new JButton("Save as PNG...");
        saveButton.addActionListener(new Frame2ActionForwarder(this));
        JPanel buttons = new JPanel();
        buttons.add(saveButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    /** Asks for the PNG file to write; null when the user cancels. Tests override it. */
    File chooseFile() {
        return Frame1.chooseFile(this, new PngFileFilter(), true);
    }

    void onAction() {
        File file = chooseFile();
        if (file == null) {
            return;
        }
        try {
            ChartUtils.saveChartAsPNG(file, chart, 600, 400);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, "Could not save " + file.getName() + ": " + e.getMessage());
        }
    }
}
