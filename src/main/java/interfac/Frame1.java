package interfac;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.filechooser.FileFilter;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtils;
import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * The main window: a tab for each drug and one for user-defined models, with the File and Help
 * menus. Every listener of the package ends in a method of this class.
 */
class Frame1 extends JFrame {
    static final String TITLE = "Pharmacokinetic Dosing";
    final DecimalFormat format = new DecimalFormat("0.####");

    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JMenuItem jMenuItem_pdf = new JMenuItem("Print PDF...");
    JMenuItem jMenuItem_exit = new JMenuItem("Exit");
    JMenuItem jMenuItem_website = new JMenuItem("Website");
    JMenuItem jMenuItem_about = new JMenuItem("About");
    /** The last chart window opened. */
    Frame2 chartFrame;

    Frame1() {
        super(TITLE);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new Frame1WindowClosingForwarder(this));

        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        jMenuItem_pdf.addActionListener(new PdfMenuItemListener(this));
        jMenuItem_exit.addActionListener(new ExitMenuItemListener(this));
        fileMenu.add(jMenuItem_pdf);
        fileMenu.add(jMenuItem_exit);
        JMenu helpMenu = new JMenu("Help");
        jMenuItem_website.addActionListener(new WebsiteMenuItemListener(this));
        jMenuItem_about.addActionListener(new AboutMenuItemListener(this));
        helpMenu.add(jMenuItem_website);
        helpMenu.add(jMenuItem_about);
        menuBar.add(fileMenu);
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);

        jTabbedPane1.addMouseListener(new Frame1MouseForwarder(this));
        jTabbedPane1.addTab("Aminoglycosides", new JPanel());
        jTabbedPane1.addTab("Vancomycin", new JPanel());
        jTabbedPane1.addTab("Theophylline", new JPanel());
        jTabbedPane1.addTab("Phenytoin", new JPanel());
        jTabbedPane1.addTab("Digoxin", new JPanel());
        jTabbedPane1.addTab("Carbamazepine", new JPanel());
        jTabbedPane1.addTab("Lithium", new JPanel());
        jTabbedPane1.addTab("Immunosuppressants", new JPanel());
        jTabbedPane1.addTab("Antiretrovirals", new JPanel());
        jTabbedPane1.addTab("Chiou", new JPanel());
        jTabbedPane1.addTab("User-defined model", new JPanel());
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    }

    // ---- seams, overridden by the tests

    void showMessage(String text) {
        JOptionPane.showMessageDialog(this, text);
    }

    /** The file to save (asking before an overwrite) or open; null when the user cancels. */
    File chooseFile(FileFilter filter, boolean save) {
        if (save) {
            ConfirmingFileChooser chooser = new ConfirmingFileChooser();
            chooser.setFileFilter(filter);
            return chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
        }
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(filter);
        return chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    // ---- input and output

    /**
     * The numbers typed into the fields, or null, after naming the field, when one is empty or not
     * a number.
     */
    double[] numbers(JTextField... fields) {
        double[] values = new double[fields.length];
        for (int i = 0; i < fields.length; i++) {
            try {
                values[i] = Double.parseDouble(fields[i].getText().trim());
            } catch (NumberFormatException e) {
                showMessage("Please enter a number for " + fields[i].getName() + ".");
                return null;
            }
        }
        return values;
    }

    void showValue(JTextField field, double value) {
        field.setText(format.format(value));
    }

    /** True when the panel's estimate ran; else says so. */
    boolean fitted(DrugForms forms) {
        if (forms.fit == null) {
            showMessage("Please run the estimate first.");
        }
        return forms.fit != null;
    }

    /**
     * The three titled forms of a drug panel ("Patient's data", "PK parameters", "Dosage
     * adjustment"), its button row, and the state of its calculations.
     */
    static final class DrugForms {
        String title;
        final JPanel patient = form("Patient's data");
        final JPanel pk = form("PK parameters");
        final JPanel adjustment = form("Dosage adjustment");
        final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        final JPanel panel = new JPanel(new BorderLayout());
        /** "C" after a dose from a concentration, "D" after a concentration from a dose. */
        String conversion = "";
        /** What the estimate found; null before it. */
        double[] fit;

        DrugForms(String title) {
            this.title = title;
            JPanel forms = new JPanel(new GridLayout(1, 3, 6, 0));
            for (JPanel form : new JPanel[]{patient, pk, adjustment}) {
                JPanel holder = new JPanel(new BorderLayout());
                holder.add(form, BorderLayout.NORTH);
                forms.add(holder);
            }
            panel.add(forms, BorderLayout.CENTER);
            panel.add(buttons, BorderLayout.SOUTH);
        }

        private static JPanel form(String title) {
            JPanel form = new JPanel(new GridLayout(0, 2, 4, 2));
            form.setBorder(BorderFactory.createTitledBorder(title));
            return form;
        }

        /** Adds a labelled control to a form; the label names the control in messages. */
        static <T extends JComponent> T add(JPanel form, String label, T component) {
            component.setName(label);
            form.add(new JLabel(label));
            form.add(component);
            return component;
        }

        JTextField input(JPanel form, String label) {
            return add(form, label, new JTextField(8));
        }

        JTextField output(JPanel form, String label) {
            JTextField field = add(form, label, new JTextField(8));
            field.setEditable(false);
            return field;
        }

        JButton button(String text, ActionListener listener) {
            JButton button = new JButton(text);
            button.addActionListener(listener);
            buttons.add(button);
            return button;
        }

        /** Empties the outputs, and the inputs too unless resultsOnly, and forgets the estimate. */
        void clear(boolean resultsOnly) {
            fit = null;
            conversion = "";
            for (JPanel form : new JPanel[]{patient, pk, adjustment}) {
                for (Component component : form.getComponents()) {
                    if (component instanceof JTextField
                            && (!resultsOnly || !((JTextField) component).isEditable())) {
                        ((JTextField) component).setText("");
                    }
                }
            }
        }

        /** "LABEL VALUE" for each filled control of a form. */
        static String[] lines(JPanel form) {
            List<String> lines = new ArrayList<String>();
            Component[] components = form.getComponents();
            for (int i = 0; i + 1 < components.length; i += 2) {
                Component component = components[i + 1];
                String value = "";
                if (component instanceof JTextField) {
                    value = ((JTextField) component).getText().trim();
                } else if (component instanceof JComboBox) {
                    value = String.valueOf(((JComboBox) component).getSelectedItem());
                } else if (component instanceof JCheckBox) {
                    value = ((JCheckBox) component).isSelected() ? "Yes" : "No";
                }
                if (!value.isEmpty()) {
                    lines.add(((JLabel) components[i]).getText() + " " + value);
                }
            }
            return lines.toArray(new String[0]);
        }
    }

    // ---- window and menus

    void handleClose() {
        dispose();
        System.exit(0);
    }

    void jTabbedPane1_mouseClicked(MouseEvent e) {
        int index = jTabbedPane1.indexAtLocation(e.getX(), e.getY());
        if (index >= 0) {
            setTitle(TITLE + " - " + jTabbedPane1.getTitleAt(index));
        }
    }

    void jMenuItem_exit_actionPerformed(ActionEvent e) {
        System.exit(0);
    }

    void jMenuItem_website_actionPerformed(ActionEvent e) {
        AboutDialog2.openWebsite();
    }

    void jMenuItem_about_actionPerformed(ActionEvent e) {
        new AboutDialog2(this).setVisible(true);
    }

    void jMenuItem_pdf_actionPerformed(ActionEvent e) {
    }

    // ---- charts

    /**
     * Steady-state peak (end of infusion) and trough (before the next dose) of an infusion of
     * dose over tin, every tau, with elimination rate k and volume v.
     */
    static double[] peakTrough(double dose, double tin, double tau, double k, double v) {
        double peak = (dose / tin) * (1 - Math.exp(-k * tin)) / (k * v * (1 - Math.exp(-k * tau)));
        return new double[]{peak, peak * Math.exp(-k * (tau - tin))};
    }

    /**
     * Draws the steady-state concentrations over one dosing interval, keeps the chart as temp.png
     * for the report and opens it in a chart window.
     */
    void showSteadyStateChart(String title, double dose, double tin, double tau, double k, double v) {
        double[] peakTrough = peakTrough(dose, tin, tau, k, v);
        XYSeries series = new XYSeries("Concentration");
        for (int i = 0; i <= 100; i++) {
            double t = tau * i / 100;
            series.add(t, t <= tin
                    ? peakTrough[1] * Math.exp(-k * t) + (dose / tin) / (k * v) * (1 - Math.exp(-k * t))
                    : peakTrough[0] * Math.exp(-k * (t - tin)));
        }
        JFreeChart chart = ChartFactory.createXYLineChart(title, "Time (h)", "Concentration (mg/L)",
                new XYSeriesCollection(series));
        try {
            ChartUtils.saveChartAsPNG(new File("temp.png"), chart, 500, 185);
        } catch (IOException e) {
            showMessage("Could not save the chart for the report: " + e.getMessage());
        }
        chartFrame = new Frame2(chart);
        chartFrame.setVisible(true);
    }

    // ---- Aminoglycosides, Digoxin, Carbamazepine, Lithium and Chiou tabs

    void onAminoglycosideSelected() {
    }

    void estimateFromPeakTrough() {
    }

    void estimateFromDoseTau() {
    }

    void calculate2() {
    }

    void clearAmi() {
    }

    void showChart2() {
    }

    void showHelp4() {
    }

    void setDigoxin() {
    }

    void calculate() {
    }

    void calculateCtFromDose() {
    }

    void calculateDoseFromCt() {
    }

    void clearCalcFields() {
    }

    void setCarbamazepine() {
    }

    void calculatePk() {
    }

    void calcConcFromDose() {
    }

    void calcDoseFromConc() {
    }

    void setLithium() {
    }

    void calculateLithium() {
    }

    void estimateLithiumDose() {
    }

    void estimateLithiumCss() {
    }

    void clearLithium() {
    }

    void showLithiumHelp() {
    }

    void calculateClearance() {
    }

    void clearChiouFields() {
    }

    void showHelp3() {
    }

    // ---- Vancomycin, Theophylline and Phenytoin tabs

    void calculateBayesianPk() {
    }

    void calculateConcFromDose() {
    }

    void calculateDoseFromConc() {
    }

    void showChart() {
    }

    void reset() {
    }

    void showHelp5() {
    }

    void selectTheophylline() {
    }

    void resetTheophyllineChoice() {
    }

    void triggerBayesian() {
    }

    void calculateDose() {
    }

    void calculateCss() {
    }

    void clearTheophyllineFields() {
    }

    void showHelp() {
    }

    void setPhenytoin() {
    }

    void calculate3() {
    }

    void calculateDose2() {
    }

    void calculateCss2() {
    }

    void resetPhenytoin() {
    }

    void showPhenytoinHelp() {
    }

    // ---- Immunosuppressants and Antiretrovirals tabs

    void selectDrugType() {
    }

    void resetDrugChoice() {
    }

    void resetCyclosporin() {
    }

    void calculateDoseFromTrough() {
    }

    void calculateDoseFromConc2() {
    }

    void calculateConcFromDose2() {
    }

    void calculateTacrolimusPk() {
    }

    void calculateTacrolimusDoseFromCt() {
    }

    void resetTacrolimus() {
    }

    void onProteaseSelected() {
    }

    void calculateIndinavir() {
    }

    void estimateDoseFromCt() {
    }

    void estimateCssFromDose() {
    }

    void clearIndinavir() {
    }

    void showIndinavirHelp() {
    }

    void addPkTableRow() {
    }

    void calculateRitonavirPk() {
    }

    void resetRitonavir() {
    }

    void showRitonavirHelp() {
    }

    void calcCtFromDose() {
    }

    void calcDoseFromCt() {
    }

    void showEnfuvirtideHelp() {
    }

    // ---- User-defined model tab: editing

    void selectNewDm() {
    }

    void selectEditUdm() {
    }

    void selectRunUdm() {
    }

    void resetFileMode() {
    }

    void showHelp2() {
    }

    void refreshNewDmList() {
    }

    void refreshUdmLists() {
    }

    void showInputs() {
    }

    void showParameterInput() {
    }

    void showEquationTable() {
    }

    void jTextField_ud_drugname_keyPressed(KeyEvent e) {
    }

    void checkDrugName() {
    }

    void jTextField_ud_inputno_keyPressed(KeyEvent e) {
    }

    void checkInputNo() {
    }

    void removeInputRow() {
    }

    void jTextField_parameterno_keyPressed(KeyEvent e) {
    }

    void jButton_eudm_addPaRow_actionPerformed(ActionEvent e) {
    }

    void jButton_eudm_removePaRow_actionPerformed(ActionEvent e) {
    }

    void verifyParameters() {
    }

    void useSingleDoseEquation() {
    }

    void useMultipleDoseEquation() {
    }

    void showFirstLabels() {
    }

    void showSecondLabels() {
    }

    void showCpDoseTable() {
    }

    void hideDoseEquation() {
    }

    void saveDrugModel() {
    }

    void resetForm() {
    }

    void loadDrugList() {
    }

    void cancelDrugList() {
    }

    // ---- User-defined model tab: running

    void resetRunPanel() {
    }

    void showRunInput() {
    }

    void showCalcInput() {
    }

    void rudm_model_tableChanged(TableModelEvent e) {
    }

    void jTextField_rudm_addRow_keyPressed(KeyEvent e) {
    }

    void jButton_rudm_addRow_actionPerformed(ActionEvent e) {
    }

    void jTextField_rudm_removeRow_keyPressed(KeyEvent e) {
    }

    void jButton_rudm_removeRow_actionPerformed(ActionEvent e) {
    }

    void jButton_rudm_copy_actionPerformed(ActionEvent e) {
    }

    void jButton_rudm_paste_actionPerformed(ActionEvent e) {
    }

    void jButton_rudm_csv_actionPerformed(ActionEvent e) {
    }

    void onSave() {
    }

    void onSaveAs() {
    }

    void onClear() {
    }

    void validateTable() {
    }

    void runBayesian() {
    }

    void calculateTable() {
    }

    void clearTable() {
    }

    void clearAllData() {
    }

    void convertCtoD() {
    }

    void convertDtoC() {
    }

    void calculateFromTable() {
    }
}
