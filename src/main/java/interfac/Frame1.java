/*
 * Builds the main window of a set of dosing calculators, one panel per drug plus an editor and
 * runner for user-defined models. Each drug panel is a DrugForms: three titled forms and a button
 * row, built by field initializers that run, in the order they are written, before the constructor
 * body adds the tabs. A calculation reads its inputs through numbers(), writes results through
 * showValue() and keeps what the estimate found in the panel's fit array, which the later dose and
 * level conversions read. Each conversion records its direction in the panel's conversion field
 * for the PDF report. User-defined models are saved as properties files in the udm folder, edited
 * on the New card and fitted to rows of a data table on the Run card.
 */
package interfac;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtils;
import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.nfunk.jep.JEP;

/**
 * The main window: a tab for each drug and one for user-defined models, with the File and Help
 * menus. Every listener of the package ends in a method of this class.
 */
class Frame1 extends JFrame {
    static final String TITLE = "Pharmacokinetic Dosing";
    /**
     * Shared by every output field and result cell: at most four decimals and no trailing zeros,
     * so 2.333333 shows as 2.3333 and 8.0 as 8.
     */
    final DecimalFormat format = new DecimalFormat("0.####");

    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JMenuItem jMenuItem_pdf = new JMenuItem("Print PDF...");
    JMenuItem jMenuItem_exit = new JMenuItem("Exit");
    JMenuItem jMenuItem_website = new JMenuItem("Website");
    JMenuItem jMenuItem_about = new JMenuItem("About");
    /** The last chart window opened. */
    Frame2 chartFrame;
    /** The drug panels, for the report of the one showing. */
    final List<DrugForms> drugForms = new ArrayList<DrugForms>();

    /**
     * By the time this body runs, every field initializer has already run, so each DrugForms and
     * its labelled fields already exist; the build methods called below only add selectors,
     * buttons and listeners, and the order of addTab calls fixes the tab order.
     */
    Frame1() {
        super(TITLE);
        // Closing the window does nothing by default; the window listener added next is the only
        // way the close button takes effect.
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

        // Clicks on the tab strip are passed back to the frame so the window title can name the
        // tab that was clicked.
        jTabbedPane1.addMouseListener(new Frame1MouseForwarder(this));
        jTabbedPane1.addTab("Aminoglycosides", buildAminoglycosides());
        jTabbedPane1.addTab("Vancomycin", buildVancomycin());
        jTabbedPane1.addTab("Theophylline", buildTheophylline());
        jTabbedPane1.addTab("Phenytoin", buildPhenytoin());
        jTabbedPane1.addTab("Digoxin", buildDigoxin());
        jTabbedPane1.addTab("Carbamazepine", buildCarbamazepine());
        jTabbedPane1.addTab("Lithium", buildLithium());
        jTabbedPane1.addTab("Immunosuppressants", buildImmunosuppressants());
        jTabbedPane1.addTab("Antiretrovirals", buildAntiretrovirals());
        jTabbedPane1.addTab("Chiou", buildChiou());
        jTabbedPane1.addTab("User-defined model", buildUserDefinedModel());
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    }

    // ---- seams, overridden by the tests

    void showMessage(String text) {
        // Every message this frame shows goes through this one method, so overriding it catches
        // them all; the dialog is modal and the calling handler waits until it is dismissed.
        JOptionPane.showMessageDialog(this, text);
    }

    File chooseFile(FileFilter filter, boolean save) {
        return chooseFile(this, filter, save);
    }

    /** The file to save (asking before an overwrite) or open; null when the user cancels. */
    static File chooseFile(Component parent, FileFilter filter, boolean save) {
        // For saving, the chooser subclass is used so an existing file is not replaced silently;
        // opening uses the plain chooser.
        JFileChooser chooser = save ? new ConfirmingFileChooser() : new JFileChooser();
        chooser.setFileFilter(filter);
        int answer = save ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
        // Anything but the approve button, including closing the dialog, gives null, and every
        // caller returns early on null.
        return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    // ---- input and output

    /**
     * The numbers typed into the fields, or null, after naming the field, when one is empty or not
     * a number.
     */
    double[] numbers(JTextField... fields) {
        // Fields are parsed in the order given, so a caller reads results by position, e.g. v[0]
        // is the first field passed.
        double[] values = new double[fields.length];
        for (int i = 0; i < fields.length; i++) {
            try {
                // Surrounding spaces are trimmed first; Double.parseDouble also accepts forms such
                // as 1e3 or NaN, which pass through unchanged.
                values[i] = Double.parseDouble(fields[i].getText().trim());
            } catch (NumberFormatException e) {
                // The field's name is the label that DrugForms.add gave it, so an empty dose field
                // gives "Please enter a number for Dose (mg)."; only the first bad field is named
                // and the values already read are dropped.
                showMessage("Please enter a number for " + fields[i].getName() + ".");
                return null;
            }
        }
        return values;
    }

    void showValue(JTextField field, double value) {
        field.setText(format.format(value));
    }

    /**
     * Called from field initializers further down, so drugForms must be declared and initialized
     * above all of them, or this add would meet a null list.
     */
    DrugForms drug(String title) {
        DrugForms forms = new DrugForms(title);
        drugForms.add(forms);
        return forms;
    }

    /** The drug panel showing: the selected tab, or on a tab of several drugs the selected drug's. */
    DrugForms showingForms() {
        // On a tab with several drugs every card descends from the tab, but CardLayout leaves only
        // the shown card visible, so the visibility test picks it; on a single-drug tab the panel
        // is the tab itself, and isDescendingFrom is true for a component and itself.
        Component tab = jTabbedPane1.getSelectedComponent();
        for (DrugForms forms : drugForms) {
            if (SwingUtilities.isDescendingFrom(forms.panel, tab) && forms.panel.isVisible()) {
                return forms;
            }
        }
        return null;
    }

    /**
     * Level proportional to dose, levelPerDose being null when it could not be had: shows the level
     * for the dose in from (conversion "D"), or the dose for the level in from (conversion "C").
     */
    void proportional(DrugForms forms, String conversion, JTextField from, JTextField to, Double levelPerDose) {
        // When levelPerDose is null, its producer has already shown a message, so the field is not
        // read and nothing is shown.
        double[] v = levelPerDose == null ? null : numbers(from);
        if (v != null) {
            // "D" multiplies and "C" divides: at 0.02 mg/L per mg, a dose of 400 gives a level of
            // 8, and a target of 10 gives a dose of 500.
            showValue(to, conversion.equals("D") ? v[0] * levelPerDose : v[0] / levelPerDose);
            // The direction is recorded only after a value was shown, so a failed conversion
            // leaves the previous one in the report.
            forms.conversion = conversion;
        }
    }

    /** CL/F of an oral dose every tau from its steady-state trough: factor dose / (tau trough). */
    void estimateOralClearance(DrugForms forms, double factor, JTextField dose, JTextField tau, JTextField trough,
            JTextField clearance) {
        // Inputs are read in the order dose, tau, trough; a parse failure leaves the previous
        // estimate in place.
        double[] v = numbers(dose, tau, trough);
        if (v != null) {
            // Carbamazepine with factor 1: 400 mg every 12 h with a trough of 8 mg/L gives 400 /
            // 96 = 4.17 L/h; the factor 1000 turns mg into µg so that a trough in ng/mL also
            // yields L/h.
            forms.fit = new double[]{factor * v[0] / (v[1] * v[2])};
            showValue(clearance, forms.fit[0]);
        }
    }

    /** The inverse at a given tau: trough per dose factor / (tau CL/F); null before the estimate. */
    Double oralLevelPerDose(DrugForms forms, double factor, JTextField tau) {
        // Needs a prior estimate and a readable tau; either check failing gives null after its own
        // message.
        double[] v = fitted(forms) ? numbers(tau) : null;
        // With CL/F 4.17 L/h, tau 12 h and factor 1, the level per mg is 1 / 50 = 0.02 mg/L, the
        // value proportional() scales by.
        return v == null ? null : factor / (v[0] * forms.fit[0]);
    }

    /** True when the panel's estimate ran; else says so. */
    boolean fitted(DrugForms forms) {
        // Every conversion calls this before reading its own fields, so a missing estimate is
        // reported once, and before any field message.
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
        /**
         * Not final: the aminoglycoside panel renames it to the selected drug, which then heads
         * the report and the chart.
         */
        String title;
        final JPanel patient = form("Patient's data");
        final JPanel pk = form("PK parameters");
        final JPanel adjustment = form("Dosage adjustment");
        /**
         * Filled by button(), left to right in the order of the calls.
         */
        final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        final JPanel panel = new JPanel(new BorderLayout());
        /** "C" after a dose from a concentration, "D" after a concentration from a dose. */
        String conversion = "";
        /** What the estimate found; null before it. */
        double[] fit;

        /**
         * Each form sits at the top of its own holder so it keeps its preferred height instead of
         * stretching to the tallest; the panel's top edge is left free for a selector row, which
         * some tabs add.
         */
        DrugForms(String title) {
            this.title = title;
            // The name doubles as the card key when cardTab puts this panel into a CardLayout,
            // which is why cards are later shown by title.
            panel.setName(title);
            JPanel forms = new JPanel(new GridLayout(1, 3, 4, 0));
            for (JPanel form : new JPanel[]{patient, pk, adjustment}) {
                JPanel holder = new JPanel(new BorderLayout());
                holder.add(form, BorderLayout.NORTH);
                forms.add(holder);
            }
            JPanel content = new JPanel(new BorderLayout());
            content.add(forms, BorderLayout.NORTH);
            content.add(buttons, BorderLayout.CENTER);
            panel.add(content, BorderLayout.CENTER);
        }

        /**
         * A grid-bag form in a titled border; add() fills it one label and one control per row.
         */
        private static JPanel form(String title) {
            JPanel form = new JPanel(new GridBagLayout());
            form.setBorder(BorderFactory.createTitledBorder(title));
            return form;
        }

        /** Adds a labelled control to a form; the label names the control in messages. */
        static <T extends JComponent> T add(JPanel form, String label, T component) {
            // numbers() names a field by this, so the label text is what the user sees in the
            // error message.
            component.setName(label);
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(1, 2, 1, 2);
            form.add(new JLabel(label), constraints);
            // REMAINDER ends the row after the control, so every label starts a new row and the
            // children alternate label, control, label, control; lines() relies on that order.
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            // Only the control takes extra width, so labels keep their size and controls stretch
            // to the form's width.
            constraints.weightx = 1;
            form.add(component, constraints);
            return component;
        }

        JTextField input(JPanel form, String label) {
            // Inputs stay editable; clear(true) and the report tell inputs from results by
            // editability alone.
            return add(form, label, new JTextField(8));
        }

        JTextField output(JPanel form, String label) {
            JTextField field = add(form, label, new JTextField(8));
            // Read-only marks the field as a result, so clear(true) empties it and keeps the
            // inputs.
            field.setEditable(false);
            return field;
        }

        void button(String text, ActionListener listener) {
            Frame1.button(buttons, text, listener);
        }

        /** Empties the outputs, and the inputs too unless resultsOnly, and forgets the estimate. */
        void clear(boolean resultsOnly) {
            // Forgetting the estimate first means the conversions on this panel refuse to run
            // until it is run again, even when only results are cleared.
            fit = null;
            conversion = "";
            for (JPanel form : new JPanel[]{patient, pk, adjustment}) {
                for (Component component : form.getComponents()) {
                    // Text fields are emptied when clearing everything, or when clearing results
                    // and the field is read-only; checkboxes are unticked only when clearing
                    // everything, and combo boxes are never changed.
                    if (component instanceof JTextField
                            && (!resultsOnly || !((JTextField) component).isEditable())) {
                        ((JTextField) component).setText("");
                    } else if (component instanceof JCheckBox && !resultsOnly) {
                        ((JCheckBox) component).setSelected(false);
                    }
                }
            }
        }

        /** "LABEL VALUE" for each filled control of a form. */
        static String[] lines(JPanel form) {
            // Walks the label and control pairs that add() created, taking the label text and the
            // control's current value.
            List<String> lines = new ArrayList<String>();
            Component[] components = form.getComponents();
            // Stepping by two keeps each label paired with the control after it; a trailing lone
            // component is skipped by the i + 1 bound.
            for (int i = 0; i + 1 < components.length; i += 2) {
                Component component = components[i + 1];
                String value = "";
                if (component instanceof JTextField) {
                    value = ((JTextField) component).getText().trim();
                } else if (component instanceof JComboBox) {
                    // String.valueOf turns a missing selection into "null" rather than failing.
                    value = String.valueOf(((JComboBox) component).getSelectedItem());
                } else if (component instanceof JCheckBox) {
                    value = ((JCheckBox) component).isSelected() ? "Yes" : "No";
                }
                // A control of another kind, such as the scrolled sample table, gives an empty
                // value and is left out, as is an empty field.
                if (!value.isEmpty()) {
                    lines.add(((JLabel) components[i]).getText() + " " + value);
                }
            }
            return lines.toArray(new String[0]);
        }
    }

    // ---- window and menus

    void handleClose() {
        // The window is disposed before the JVM stops, so its resources are released even though
        // exit follows immediately.
        dispose();
        System.exit(0);
    }

    void jTabbedPane1_mouseClicked(MouseEvent e) {
        // indexAtLocation gives -1 for a click beside the tabs, and the title is then left alone.
        int index = jTabbedPane1.indexAtLocation(e.getX(), e.getY());
        if (index >= 0) {
            setTitle(TITLE + " - " + jTabbedPane1.getTitleAt(index));
        }
    }

    void jMenuItem_exit_actionPerformed(ActionEvent e) {
        // Exits without disposing the window first, unlike handleClose.
        System.exit(0);
    }

    void jMenuItem_website_actionPerformed(ActionEvent e) {
        AboutDialog2.openWebsite();
    }

    void jMenuItem_about_actionPerformed(ActionEvent e) {
        new AboutDialog2(this).setVisible(true);
    }

    /** Writes the report of the panel showing to a chosen PDF file, which is then opened. */
    void jMenuItem_pdf_actionPerformed(ActionEvent e) {
        // The target file is chosen first, so cancelling leaves everything untouched.
        File file = chooseFile(new PdfFileFilter(), true);
        if (file == null) {
            return;
        }
        PDF pdf = new PDF();
        pdf.outputFile = file;
        // The user-defined model tab has no DrugForms, so it is recognised by its card panel and
        // reported through udmPdf.
        if (SwingUtilities.isDescendingFrom(udmCards, jTabbedPane1.getSelectedComponent())) {
            // With the Run card showing, the report uses the loaded or last fitted model;
            // otherwise it is built from the editor's current contents, whether saved or not.
            UDBM model = runCard.isVisible() ? runModel : editorModel();
            if (model == null) {
                showMessage("Please choose a model first.");
                return;
            }
            udmPdf(pdf, model);
            return;
        }
        DrugForms forms = showingForms();
        // The drug report takes each form's filled "label value" lines, so empty fields do not
        // appear.
        pdf.title = forms.title;
        pdf.patientData = DrugForms.lines(forms.patient);
        pdf.pkParameters = DrugForms.lines(forms.pk);
        pdf.dosageAdjustments = DrugForms.lines(forms.adjustment);
        // "C", "D" or empty after the last successful conversion on that panel.
        pdf.conversionType = forms.conversion;
        pdf.mode = "1";
        // The chart image is included whenever temp.png exists in the working folder, which
        // showSteadyStateChart writes each time a chart is drawn.
        pdf.hasImage = new File("temp.png").exists();
        pdf.pdf();
    }

    /** The report of a user-defined model: its inputs, parameters and equations. */
    static void udmPdf(PDF pdf, UDBM model) {
        // Each input appears as "name (unit)", and the parameter values passed are the mean and SD
        // equations, not fitted numbers.
        pdf.title = model.getC_name();
        pdf.inputVariables = new String[model.getInputNo()];
        for (int i = 0; i < pdf.inputVariables.length; i++) {
            pdf.inputVariables[i] = model.getInputData()[i] + " (" + model.getInputUnit()[i] + ")";
        }
        pdf.parameterNames = model.getParameter();
        pdf.parameterValues = model.getEquation();
        pdf.parameterSds = model.getUDMSD();
        pdf.cs = model.getDCs();
        pdf.equationType = model.getEqtype();
        pdf.hasDosageAdjustment = model.getisCDestimate();
        // The first line is the C->D equation, which gives the dose variable (CDvari[1]), and the
        // second the D->C one, which gives the concentration variable (CDvari[0]).
        pdf.adjustmentEquations = new String[]{model.getCDvari()[1] + " = " + model.getEq_ctod(),
            model.getCDvari()[0] + " = " + model.getEq_dtoc()};
        pdf.comment = "";
        pdf.UDMpdf();
    }

    // ---- charts

    /**
     * Steady-state peak (end of infusion) and trough (before the next dose) of an infusion of
     * dose over tin, every tau, with elimination rate k and volume v.
     */
    static double[] peakTrough(double dose, double tin, double tau, double k, double v) {
        // The one-compartment steady-state infusion peak: with dose 100, tin 1, tau 8, k 0.25 and
        // v 10, 100 × 0.2212 / (2.5 × 0.8647) gives about 10.23.
        double peak = (dose / tin) * (1 - Math.exp(-k * tin)) / (k * v * (1 - Math.exp(-k * tau)));
        // The trough is the peak decayed for tau - tin hours: 10.23 × e^-1.75 ≈ 1.78 in that
        // example.
        return new double[]{peak, peak * Math.exp(-k * (tau - tin))};
    }

    /**
     * Draws the steady-state concentrations over one dosing interval, keeps the chart as temp.png
     * for the report and opens it in a chart window.
     */
    void showSteadyStateChart(String title, double dose, double tin, double tau, double k, double v) {
        // Index 0 of the result is the peak and index 1 the trough; both seed the curve below.
        double[] peakTrough = peakTrough(dose, tin, tau, k, v);
        XYSeries series = new XYSeries("Concentration");
        // The exact peak point is added because the grid t = tau·i/100 need not land on tin;
        // XYSeries sorts by x by default, so it falls into place among the grid points.
        series.add(tin, peakTrough[0]);
        for (int i = 0; i <= 100; i++) {
            double t = tau * i / 100;
            // Up to tin the trough decays while the infusion builds up; after tin the peak decays.
            // At t = 0 this gives the trough and at t = tau it gives peak·e^(-k(tau - tin)), the
            // trough again, so the curve closes.
            series.add(t, t <= tin
                    ? peakTrough[1] * Math.exp(-k * t) + (dose / tin) / (k * v) * (1 - Math.exp(-k * t))
                    : peakTrough[0] * Math.exp(-k * (t - tin)));
        }
        JFreeChart chart = ChartFactory.createXYLineChart(title, "Time (h)", "Concentration (mg/L)",
                new XYSeriesCollection(series));
        try {
            // The file goes to the working folder at 500 × 185 pixels, where the PDF handler looks
            // for it; a failure is only reported, and the chart window still opens.
            ChartUtils.saveChartAsPNG(new File("temp.png"), chart, 500, 185);
        } catch (IOException e) {
            showMessage("Could not save the chart for the report: " + e.getMessage());
        }
        // The field keeps only the newest chart window.
        chartFrame = new Frame2(chart);
        chartFrame.setVisible(true);
    }

    /** The new regimen's field, or the current one's while the new is empty. */
    static JTextField newOrCurrent(JTextField newField, JTextField current) {
        // Blank or spaces-only counts as empty: with New dose blank and Dose 1000, the chart uses
        // 1000.
        return newField.getText().trim().isEmpty() ? current : newField;
    }

    /**
     * The chart of one steady-state interval of the new regimen (the current one where the new is
     * empty), with the k and V of the panel's estimate.
     */
    void showRegimenChart(DrugForms forms, JTextField dose, JTextField tin, JTextField tau, JTextField newDose,
            JTextField newTau) {
        // The estimate must hold k at index 0 and V at index 1; the infusion time always comes
        // from the current regimen.
        double[] v = fitted(forms) ? numbers(newOrCurrent(newDose, dose), tin, newOrCurrent(newTau, tau)) : null;
        if (v != null) {
            showSteadyStateChart(forms.title, v[0], v[1], v[2], forms.fit[0], forms.fit[1]);
        }
    }

    // ---- Aminoglycosides, Digoxin, Carbamazepine, Lithium and Chiou tabs

    final DrugForms ami = drug("Gentamicin");
    JComboBox amiDrug = new JComboBox(new String[]{"Gentamicin", "Tobramycin", "Amikacin"});
    JTextField amiDose = ami.input(ami.patient, "Dose (mg)");
    JTextField amiTin = ami.input(ami.patient, "Infusion time (h)");
    JTextField amiTau = ami.input(ami.patient, "Dosing interval (h)");
    JTextField amiPeak = ami.input(ami.patient, "Measured peak (mg/L)");
    JTextField amiTrough = ami.input(ami.patient, "Measured trough (mg/L)");
    JTextField amiK = ami.output(ami.pk, "k (1/h)");
    JTextField amiHalfLife = ami.output(ami.pk, "t1/2 (h)");
    JTextField amiV = ami.output(ami.pk, "V (L)");
    JTextField amiCl = ami.output(ami.pk, "CL (L/h)");
    JTextField amiNewDose = ami.input(ami.adjustment, "New dose (mg)");
    JTextField amiNewTau = ami.input(ami.adjustment, "New interval (h)");
    JTextField amiNewPeak = ami.output(ami.adjustment, "Peak at new dose (mg/L)");
    JTextField amiNewTrough = ami.output(ami.adjustment, "Trough at new dose (mg/L)");
    JTextField amiTargetPeak = ami.input(ami.adjustment, "Target peak (mg/L)");
    JTextField amiTargetTrough = ami.input(ami.adjustment, "Target trough (mg/L)");
    JTextField amiRecommendedTau = ami.output(ami.adjustment, "Interval for targets (h)");
    JTextField amiRecommendedDose = ami.output(ami.adjustment, "Dose for targets (mg)");

    JPanel buildAminoglycosides() {
        // The combo box selects which aminoglycoside the panel stands for; its listener leads to
        // onAminoglycosideSelected.
        amiDrug.addActionListener(new Frame1AminoglycosideListener(this));
        ami.panel.add(row(new JLabel("Drug"), amiDrug), BorderLayout.NORTH);
        ami.button("Estimate PK", new Frame1EstimateFromPeakTroughListener(this));
        ami.button("Levels from dose", new Frame1EstimateFromDoseTauListener(this));
        ami.button("Dose from targets", new Frame1CalculateAminoglycosideRegimenListener(this));
        ami.button("Chart", new Frame1ShowAminoglycosideChartListener(this));
        ami.button("Clear", new Frame1ClearAmiListener(this));
        ami.button("Help", new Frame1ShowAminoglycosideHelpListener(this));
        // Run once here so the title and the default targets match the initial selection before
        // any click.
        onAminoglycosideSelected();
        return ami.panel;
    }

    void onAminoglycosideSelected() {
        // Renames the panel, so the report and the chart carry the selected drug's name.
        ami.title = (String) amiDrug.getSelectedItem();
        boolean amikacin = ami.title.equals("Amikacin");
        // Amikacin gets targets of 25 and 4 mg/L, the other two 8 and 1; any targets typed earlier
        // are replaced on each selection and on Clear.
        amiTargetPeak.setText(amikacin ? "25" : "8");
        amiTargetTrough.setText(amikacin ? "4" : "1");
    }

    void estimateFromPeakTrough() {
        // Inputs by position: 0 dose, 1 tin, 2 tau, 3 peak, 4 trough.
        double[] v = numbers(amiDose, amiTin, amiTau, amiPeak, amiTrough);
        if (v == null) {
            return;
        }
        // Log-linear decline from peak to trough over tau - tin hours: peak 8, trough 1, tau 8,
        // tin 1 gives ln 8 / 7 ≈ 0.297 1/h.
        double k = Math.log(v[3] / v[4]) / (v[2] - v[1]);
        // The one-compartment infusion equation solved for V: the trough, decayed over the
        // infusion, is taken from the peak so that only what this infusion added is set against
        // the dose.
        double volume = (v[0] / v[1]) * (1 - Math.exp(-k * v[1])) / (k * (v[3] - v[4] * Math.exp(-k * v[1])));
        showValue(amiK, k);
        // 0.693 approximates ln 2: k 0.297 gives a half-life of about 2.33 h.
        showValue(amiHalfLife, 0.693 / k);
        showValue(amiV, volume);
        showValue(amiCl, k * volume);
        // The order {k, V} is what estimateFromDoseTau, the regimen calculation and
        // showRegimenChart read.
        ami.fit = new double[]{k, volume};
    }

    void estimateFromDoseTau() {
        // The new regimen keeps the current infusion time; only dose and interval come from the
        // adjustment form.
        double[] v = fitted(ami) ? numbers(amiNewDose, amiTin, amiNewTau) : null;
        if (v == null) {
            return;
        }
        double[] peakTrough = peakTrough(v[0], v[1], v[2], ami.fit[0], ami.fit[1]);
        showValue(amiNewPeak, peakTrough[0]);
        showValue(amiNewTrough, peakTrough[1]);
        ami.conversion = "D";
    }

    void calculateAminoglycosideRegimen() {
        double[] v = fitted(ami) ? numbers(amiTargetPeak, amiTargetTrough, amiTin) : null;
        if (v == null) {
            return;
        }
        double k = ami.fit[0];
        // The interval that lets the target peak fall to the target trough, plus the infusion:
        // targets 8 and 1 with k 0.297 and tin 1 give ln 8 / 0.297 + 1 ≈ 8 h.
        double tau = Math.log(v[0] / v[1]) / k + v[2];
        showValue(amiRecommendedTau, tau);
        showValue(amiRecommendedDose,
                v[0] * k * ami.fit[1] * v[2] * (1 - Math.exp(-k * tau)) / (1 - Math.exp(-k * v[2])));
        ami.conversion = "C";
    }

    void clearAmi() {
        // Clearing also empties the targets, so the drug's defaults are filled in again.
        ami.clear(false);
        onAminoglycosideSelected();
    }

    void showAminoglycosideChart() {
        showRegimenChart(ami, amiDose, amiTin, amiTau, amiNewDose, amiNewTau);
    }

    void showAminoglycosideHelp() {
        showMessage("Aminoglycosides: enter the dose (mg), infusion time (h), dosing interval (h) and the\n"
                + "measured peak (end of infusion) and trough (before the next dose) in mg/L. k comes from\n"
                + "the log-linear decline between them, V from the one-compartment infusion equation;\n"
                + "levels for a new regimen, and the regimen for target levels, follow at steady state.");
    }

    final DrugForms dig = drug("Digoxin");
    JTextField digAge = dig.input(dig.patient, "Age (year)");
    JTextField digWeight = dig.input(dig.patient, "Weight (kg)");
    /**
     * Only the text "Female" is tested below; the selected item is read each time the estimate
     * runs.
     */
    JComboBox digSex = DrugForms.add(dig.patient, "Sex", new JComboBox(new String[]{"Male", "Female"}));
    JTextField digScr = dig.input(dig.patient, "Serum creatinine (mg/dL)");
    JCheckBox digHeartFailure = DrugForms.add(dig.patient, "Heart failure", new JCheckBox());
    JTextField digTau = dig.input(dig.patient, "Dosing interval (h)");
    JTextField digF = dig.input(dig.patient, "Bioavailability F");
    JTextField digCrcl = dig.output(dig.pk, "CrCl (mL/min)");
    JTextField digCl = dig.output(dig.pk, "CL (L/h)");
    JTextField digV = dig.output(dig.pk, "V (L)");
    JTextField digK = dig.output(dig.pk, "k (1/h)");
    JTextField digHalfLife = dig.output(dig.pk, "t1/2 (h)");
    JTextField digDose = dig.input(dig.adjustment, "Dose (mg)");
    JTextField digCss = dig.output(dig.adjustment, "Level at dose (ng/mL)");
    JTextField digTarget = dig.input(dig.adjustment, "Target level (ng/mL)");
    JTextField digRecommendedDose = dig.output(dig.adjustment, "Dose for target (mg)");

    JPanel buildDigoxin() {
        dig.panel.addAncestorListener(new Frame1DigoxinAncestorListener(this));
        dig.button("Estimate PK", new CalculateListener(this));
        dig.button("Level from dose", new CtFromDoseListener(this));
        dig.button("Dose from level", new DoseFromCtListener(this));
        dig.button("Clear", new Frame1ClearCalcFieldsListener(this));
        return dig.panel;
    }

    void setDigoxin() {
        // Fills the target only when blank, so a value the user typed survives.
        fillIfEmpty(digTarget, "1.0");
    }

    void calculate() {
        // Inputs by position: 0 age, 1 weight, 2 serum creatinine.
        double[] v = numbers(digAge, digWeight, digScr);
        if (v == null) {
            return;
        }
        // Age 60, weight 70, creatinine 1 gives (140 - 60) × 70 / 72 ≈ 77.8 mL/min for a male;
        // female multiplies by 0.85, giving about 66.1.
        double crcl = (140 - v[0]) * v[1] / (72 * v[2]) * (digSex.getSelectedItem().equals("Female") ? 0.85 : 1);
        // Renal part 1.303 × CrCl plus a non-renal 40 mL/min, or 20 with heart failure, then × 60
        // / 1000 turns mL/min into L/h: 77.8 mL/min gives (101.4 + 40) × 0.06 ≈ 8.48 L/h.
        double cl = (1.303 * crcl + (digHeartFailure.isSelected() ? 20 : 40)) * 60 / 1000;
        // 3.8 L per kg plus 3.1 per mL/min of CrCl: 266 + 241 ≈ 507 L in the example.
        double volume = 3.8 * v[1] + 3.1 * crcl;
        showValue(digCrcl, crcl);
        showValue(digCl, cl);
        showValue(digV, volume);
        showValue(digK, cl / volume);
        // V / CL times 0.693 rather than 0.693 / k, the same value.
        showValue(digHalfLife, 0.693 * volume / cl);
        // Only CL is kept; tau and F are read again at each conversion, so they can be changed
        // without rerunning the estimate.
        dig.fit = new double[]{cl};
    }

    /** Css (ng/mL) per mg of dose: 1000 F / (CL tau); null before the estimate or without tau and F. */
    Double digoxinLevelPerDose() {
        double[] v = fitted(dig) ? numbers(digTau, digF) : null;
        // ng/mL per mg at steady state, 1000 turning mg/L into ng/mL: CL 8.48, tau 24, F 0.7 gives
        // 700 / 203.5 ≈ 3.44, so 0.25 mg gives about 0.86 ng/mL.
        return v == null ? null : 1000 * v[1] / (dig.fit[0] * v[0]);
    }

    void calculateCtFromDose() {
        proportional(dig, "D", digDose, digCss, digoxinLevelPerDose());
    }

    void calculateDoseFromCt() {
        proportional(dig, "C", digTarget, digRecommendedDose, digoxinLevelPerDose());
    }

    void clearCalcFields() {
        dig.clear(false);
    }

    final DrugForms carba = drug("Carbamazepine");
    JTextField carbaDose = carba.input(carba.patient, "Dose (mg)");
    JTextField carbaTau = carba.input(carba.patient, "Dosing interval (h)");
    JTextField carbaLevel = carba.input(carba.patient, "Measured trough (mg/L)");
    JTextField carbaCl = carba.output(carba.pk, "CL/F (L/h)");
    JTextField carbaNewDose = carba.input(carba.adjustment, "New dose (mg)");
    JTextField carbaNewLevel = carba.output(carba.adjustment, "Level at new dose (mg/L)");
    JTextField carbaTarget = carba.input(carba.adjustment, "Target level (mg/L)");
    JTextField carbaRecommendedDose = carba.output(carba.adjustment, "Dose for target (mg)");

    JPanel buildCarbamazepine() {
        carba.panel.addAncestorListener(new Frame1CarbamazepineAncestorListener(this));
        carba.button("Estimate PK", new Frame1CalculatePkListener(this));
        carba.button("Level from dose", new Frame1CalcConcFromDoseListener(this));
        carba.button("Dose from level", new Frame1CalcDoseFromConcListener(this));
        return carba.panel;
    }

    void setCarbamazepine() {
        fillIfEmpty(carbaTarget, "8");
    }

    void calculatePk() {
        // Factor 1 because the dose is in mg and the trough in mg/L.
        estimateOralClearance(carba, 1, carbaDose, carbaTau, carbaLevel, carbaCl);
    }

    void calcConcFromDose() {
        proportional(carba, "D", carbaNewDose, carbaNewLevel, oralLevelPerDose(carba, 1, carbaTau));
    }

    void calcDoseFromConc() {
        proportional(carba, "C", carbaTarget, carbaRecommendedDose, oralLevelPerDose(carba, 1, carbaTau));
    }

    /** mEq of lithium in a mg of lithium carbonate: 300 mg hold 8.12 mEq. */
    static final double LITHIUM_MEQ_PER_MG = 8.12 / 300;
    /**
     * Lithium uses no tau: the dose is a daily dose and clearance is in L/day.
     */
    final DrugForms lithium = drug("Lithium");
    JTextField lithiumDose = lithium.input(lithium.patient, "Daily dose of lithium carbonate (mg/day)");
    JTextField lithiumLevel = lithium.input(lithium.patient, "Measured steady-state level (mEq/L)");
    JTextField lithiumCl = lithium.output(lithium.pk, "CL (L/day)");
    JTextField lithiumTarget = lithium.input(lithium.adjustment, "Target level (mEq/L)");
    JTextField lithiumRecommendedDose = lithium.output(lithium.adjustment, "Daily dose for target (mg/day)");
    JTextField lithiumNewDose = lithium.input(lithium.adjustment, "New daily dose (mg/day)");
    JTextField lithiumNewLevel = lithium.output(lithium.adjustment, "Level at new dose (mEq/L)");

    JPanel buildLithium() {
        lithium.panel.addAncestorListener(new Frame1LithiumAncestorListener(this));
        lithium.button("Estimate PK", new Frame1CalculateLithiumListener(this));
        lithium.button("Dose from level", new Frame1EstimateLithiumDoseListener(this));
        lithium.button("Level from dose", new Frame1EstimateLithiumCssListener(this));
        lithium.button("Clear", new Frame1ClearLithiumListener(this));
        lithium.button("Help", new Frame1ShowLithiumHelpListener(this));
        return lithium.panel;
    }

    void setLithium() {
        fillIfEmpty(lithiumTarget, "0.8");
    }

    void calculateLithium() {
        double[] v = numbers(lithiumDose, lithiumLevel);
        if (v != null) {
            // 900 mg/day holds 900 × 8.12 / 300 = 24.36 mEq; at 0.8 mEq/L this is a clearance of
            // 30.45 L/day.
            lithium.fit = new double[]{v[0] * LITHIUM_MEQ_PER_MG / v[1]};
            showValue(lithiumCl, lithium.fit[0]);
        }
    }

    Double lithiumLevelPerDose() {
        // Level per mg of daily dose: 0.02707 / 30.45 ≈ 0.00089, so 900 mg gives back 0.8 mEq/L.
        return fitted(lithium) ? LITHIUM_MEQ_PER_MG / lithium.fit[0] : null;
    }

    void estimateLithiumDose() {
        proportional(lithium, "C", lithiumTarget, lithiumRecommendedDose, lithiumLevelPerDose());
    }

    void estimateLithiumCss() {
        proportional(lithium, "D", lithiumNewDose, lithiumNewLevel, lithiumLevelPerDose());
    }

    void clearLithium() {
        lithium.clear(false);
    }

    void showLithiumHelp() {
        showMessage("Lithium: enter the daily dose of lithium carbonate (mg/day) and the measured\n"
                + "steady-state level (mEq/L); 300 mg of lithium carbonate hold 8.12 mEq of lithium.\n"
                + "CL (L/day) is the daily dose in mEq over the level; at steady state the level is\n"
                + "proportional to the dose.");
    }

    final DrugForms chiou = drug("Chiou");
    JTextField chiouK0 = chiou.input(chiou.patient, "Infusion rate k0 (mg/h)");
    JTextField chiouC1 = chiou.input(chiou.patient, "C1 (mg/L)");
    JTextField chiouT1 = chiou.input(chiou.patient, "t1 (h)");
    JTextField chiouC2 = chiou.input(chiou.patient, "C2 (mg/L)");
    JTextField chiouT2 = chiou.input(chiou.patient, "t2 (h)");
    JTextField chiouVd = chiou.input(chiou.patient, "Vd (L/kg)");
    JTextField chiouWeight = chiou.input(chiou.patient, "Weight (kg)");
    JTextField chiouCl = chiou.output(chiou.pk, "CL (L/h)");
    JTextField chiouCss = chiou.output(chiou.pk, "Steady-state level (mg/L)");

    JPanel buildChiou() {
        chiou.button("Calculate", new Frame1CalculateClearanceListener(this));
        chiou.button("Clear", new Frame1ClearChiouFieldsListener(this));
        chiou.button("Help", new Frame1ShowChiouHelpListener(this));
        return chiou.panel;
    }

    void calculateClearance() {
        // Inputs by position: 0 k0, 1 C1, 2 t1, 3 C2, 4 t2, 5 Vd per kg, 6 weight.
        double[] v = numbers(chiouK0, chiouC1, chiouT1, chiouC2, chiouT2, chiouVd, chiouWeight);
        if (v == null) {
            return;
        }
        double sum = v[1] + v[3];
        // V is Vd times weight: k0 100, C1 5 at 2 h, C2 7 at 6 h, Vd 0.5, weight 70 gives 200 / 12
        // + 70 × (-2) / 48 ≈ 16.67 - 2.92 = 13.75 L/h.
        double cl = 2 * v[0] / sum + 2 * v[5] * v[6] * (v[1] - v[3]) / (sum * (v[4] - v[2]));
        showValue(chiouCl, cl);
        // No estimate is stored on this panel, so its report always has an empty conversion.
        showValue(chiouCss, v[0] / cl);
    }

    void clearChiouFields() {
        chiou.clear(false);
    }

    void showChiouHelp() {
        showMessage("Chiou method: enter the infusion rate k0 (mg/h), two levels C1 and C2 (mg/L) taken at\n"
                + "t1 and t2 (h) during a constant infusion, Vd (L/kg) and weight (kg).\n"
                + "CL = 2 k0 / (C1 + C2) + 2 V (C1 - C2) / ((C1 + C2) (t2 - t1)); the steady-state level\n"
                + "is k0 / CL.");
    }

    // ---- Vancomycin, Theophylline and Phenytoin tabs

    final DrugForms vanco = drug("Vancomycin");
    JTextField vancoAge = vanco.input(vanco.patient, "Age (year)");
    JTextField vancoWeight = vanco.input(vanco.patient, "Weight (kg)");
    JComboBox vancoSex = DrugForms.add(vanco.patient, "Sex", new JComboBox(new String[]{"Male", "Female"}));
    JTextField vancoScr = vanco.input(vanco.patient, "Serum creatinine (mg/dL)");
    JTextField vancoDose = vanco.input(vanco.patient, "Dose (mg)");
    JTextField vancoTin = vanco.input(vanco.patient, "Infusion time (h)");
    JTextField vancoTau = vanco.input(vanco.patient, "Dosing interval (h)");
    JTextField vancoTs = vanco.input(vanco.patient, "Sampling time after infusion (h)");
    JTextField vancoCss = vanco.input(vanco.patient, "Measured level (mg/L)");
    JTextField vancoCl = vanco.output(vanco.pk, "CL (L/h/kg)");
    JTextField vancoClSd = vanco.output(vanco.pk, "CL SD (L/h/kg)");
    JTextField vancoVd = vanco.output(vanco.pk, "Vd (L/kg)");
    JTextField vancoVdSd = vanco.output(vanco.pk, "Vd SD (L/kg)");
    JTextField vancoKel = vanco.output(vanco.pk, "Kel (1/h)");
    JTextField vancoPredicted = vanco.output(vanco.pk, "Predicted level (mg/L)");
    JTextField vancoPeak = vanco.output(vanco.pk, "Predicted peak (mg/L)");
    JTextField vancoTrough = vanco.output(vanco.pk, "Predicted trough (mg/L)");
    JTextField vancoNewDose = vanco.input(vanco.adjustment, "New dose (mg)");
    JTextField vancoNewTau = vanco.input(vanco.adjustment, "New interval (h)");
    JTextField vancoNewPeak = vanco.output(vanco.adjustment, "Peak at new dose (mg/L)");
    JTextField vancoNewTrough = vanco.output(vanco.adjustment, "Trough at new dose (mg/L)");
    JTextField vancoTargetTrough = vanco.input(vanco.adjustment, "Target trough (mg/L)");
    JTextField vancoRecommendedDose = vanco.output(vanco.adjustment, "Dose for target (mg)");
    /**
     * The model of the last estimate; the two conversions change its dose and interval in place,
     * so later results start from the regimen last entered.
     */
    Vancomycin vancomycin;

    JPanel buildVancomycin() {
        vanco.button("Bayesian estimate", new Frame1CalculateBayesianPkListener(this));
        vanco.button("Level from dose", new Frame1CalculateConcFromDoseListener(this));
        vanco.button("Dose from level", new Frame1CalculateDoseFromConcListener(this));
        vanco.button("Chart", new Frame1ShowChartListener(this));
        vanco.button("Reset", new Frame1ResetListener(this));
        vanco.button("Help", new Frame1ShowVancomycinHelpListener(this));
        return vanco.panel;
    }

    void calculateBayesianPk() {
        // Inputs by position: 0 age, 1 weight, 2 creatinine, 3 dose, 4 tin, 5 tau, 6 sampling
        // time, 7 measured level.
        double[] v = numbers(vancoAge, vancoWeight, vancoScr, vancoDose, vancoTin, vancoTau, vancoTs, vancoCss);
        if (v == null) {
            return;
        }
        // A fresh model each time, so an earlier estimate or conversion leaves nothing behind.
        Vancomycin model = new Vancomycin();
        model.setAge(v[0]);
        model.setBw(v[1]);
        model.setSex((String) vancoSex.getSelectedItem());
        model.setScr(v[2]);
        model.setDose(v[3]);
        model.setTin(v[4]);
        model.setTau(v[5]);
        model.setTs(v[6]);
        model.setCss(v[7]);
        model.calculate();
        // Parameter index 1 feeds the CL fields and index 2 the Vd fields; patient index 0 is the
        // only one used.
        showValue(vancoCl, model.getFinalP(0, 1));
        showValue(vancoClSd, model.getFinalSD(0, 1));
        showValue(vancoVd, model.getFinalP(0, 2));
        showValue(vancoVdSd, model.getFinalSD(0, 2));
        showValue(vancoKel, model.getPtKel(0));
        showValue(vancoPredicted, model.getCspr(0));
        showValue(vancoPeak, model.getCpeakpr(0));
        showValue(vancoTrough, model.getCtroughpr(0));
        vancomycin = model;
        // Kel and the second parameter form the {k, V} pair that showRegimenChart reads; fit being
        // set is also what lets the conversions run.
        vanco.fit = new double[]{model.getPtKel(0), model.getPc(0)[1]};
    }

    void calculateConcFromDose() {
        double[] v = fitted(vanco) ? numbers(vancoNewDose, vancoNewTau) : null;
        if (v == null) {
            return;
        }
        // The stored model takes the new regimen, and stays on it for later conversions.
        vancomycin.setDose(v[0]);
        vancomycin.setTau(v[1]);
        // The return value is not used; the getters are called in the same order as after the
        // estimate, level first, before the peak and trough are read.
        vancomycin.getCspr(0);
        showValue(vancoNewPeak, vancomycin.getCpeakpr(0));
        showValue(vancoNewTrough, vancomycin.getCtroughpr(0));
        vanco.conversion = "D";
    }

    /** The trough is proportional to the dose: the model's dose scaled to the target trough. */
    void calculateDoseFromConc() {
        double[] v = fitted(vanco) ? numbers(vancoTargetTrough, vancoNewTau) : null;
        if (v == null) {
            return;
        }
        vancomycin.setTau(v[1]);
        vancomycin.getCspr(0);
        vancomycin.getCpeakpr(0);
        // The model's dose scaled by target over predicted trough: dose 1000 with a predicted
        // trough of 10 and a target of 15 gives 1500.
        showValue(vancoRecommendedDose, vancomycin.getDose(0) * v[0] / vancomycin.getCtroughpr(0));
        vanco.conversion = "C";
    }

    void showChart() {
        showRegimenChart(vanco, vancoDose, vancoTin, vancoTau, vancoNewDose, vancoNewTau);
    }

    void reset() {
        vanco.clear(false);
        // Dropping the model along with fit keeps the conversions from using an earlier patient.
        vancomycin = null;
    }

    void showVancomycinHelp() {
        showMessage("Vancomycin: enter age (year), weight (kg), sex, serum creatinine (mg/dL), dose (mg),\n"
                + "infusion time (h), dosing interval (h), sampling time after the end of the infusion (h)\n"
                + "and the measured level (mg/L). The Bayesian estimate fits CL and Vd to the level,\n"
                + "from population priors based on creatinine clearance; doses and levels follow from them.");
    }

    final DrugForms theo = drug("Theophylline");
    JRadioButton theoImmediate = new JRadioButton("Immediate release", true);
    JRadioButton theoControlled = new JRadioButton("Controlled release");
    JTextField theoWeight = theo.input(theo.patient, "Weight (kg)");
    JTextField theoHeight = theo.input(theo.patient, "Height (inch)");
    JTextField theoAge = theo.input(theo.patient, "Age (year)");
    JCheckBox theoFemale = DrugForms.add(theo.patient, "Female", new JCheckBox());
    JTextField theoRaising = theo.input(theo.patient, "Co-medications raising CL");
    JTextField theoLowering = theo.input(theo.patient, "Co-medications lowering CL");
    JTextField theoDose = theo.input(theo.patient, "Dose (mg)");
    JTextField theoTau = theo.input(theo.patient, "Dosing interval (h)");
    JTextField theoTs = theo.input(theo.patient, "Sampling time after dose (h)");
    JTextField theoCss = theo.input(theo.patient, "Measured level (mg/L)");
    JTextField theoCl = theo.output(theo.pk, "CL (L/h/kg)");
    JTextField theoClSd = theo.output(theo.pk, "CL SD (L/h/kg)");
    JTextField theoVd = theo.output(theo.pk, "Vd (L/kg)");
    JTextField theoVdSd = theo.output(theo.pk, "Vd SD (L/kg)");
    JTextField theoPredicted = theo.output(theo.pk, "Predicted level (mg/L)");
    JTextField theoPeak = theo.output(theo.pk, "Predicted peak (mg/L)");
    JTextField theoTarget = theo.input(theo.adjustment, "Target level (mg/L)");
    JTextField theoRecommendedDose = theo.output(theo.adjustment, "Dose for target (mg)");
    JTextField theoNewDose = theo.input(theo.adjustment, "New dose (mg)");
    JTextField theoNewLevel = theo.output(theo.adjustment, "Level at new dose (mg/L)");
    Theophylline theophylline;
    Theophylline_CR theophyllineCR;

    JPanel buildTheophylline() {
        // The two radios share one group, and both lead to selectTheophylline.
        theo.panel.add(radioRow(new Frame1SelectTheophyllineListener(this), theoImmediate, theoControlled),
                BorderLayout.NORTH);
        theo.panel.addAncestorListener(new Frame1ResetTheophyllineChoiceAncestorListener(this));
        theo.button("Bayesian estimate", new Frame1TriggerBayesianListener(this));
        theo.button("Dose from level", new Frame1CalculateDoseListener(this));
        theo.button("Level from dose", new Frame1CalculateCssListener(this));
        theo.button("Clear", new Frame1ClearTheophyllineFieldsListener(this));
        theo.button("Help", new Frame1ShowTheophyllineHelpListener(this));
        return theo.panel;
    }

    void selectTheophylline() {
        // A sampling time is read only for immediate release, so its field is disabled for the
        // controlled form.
        theoTs.setEnabled(theoImmediate.isSelected());
        // Switching form clears results and both models but keeps the patient data typed.
        theo.clear(true);
        theophylline = null;
        theophyllineCR = null;
    }

    void resetTheophyllineChoice() {
        theoImmediate.setSelected(true);
        selectTheophylline();
    }

    void triggerBayesian() {
        // Inputs by position: 0 weight, 1 height, 2 age, 3 and 4 co-medication counts, 5 dose, 6
        // tau, 7 level.
        double[] v = numbers(theoWeight, theoHeight, theoAge, theoRaising, theoLowering, theoDose, theoTau, theoCss);
        // The sampling time is read only for immediate release, and not at all after the first
        // failure, so at most one message appears.
        double[] ts = v == null || theoControlled.isSelected() ? null : numbers(theoTs);
        if (v == null || (ts == null && theoImmediate.isSelected())) {
            return;
        }
        // Female flag, then the two counts cut to whole numbers by the cast: 2.7 becomes 2.
        int[] coMed = {theoFemale.isSelected() ? 1 : 0, (int) v[3], (int) v[4]};
        // The controlled-release branch fills only CL, its SD and the predicted level; Vd and peak
        // stay as the last clear left them.
        if (theoControlled.isSelected()) {
            Theophylline_CR model = new Theophylline_CR();
            model.setBw(v[0]);
            model.setHeight(v[1]);
            model.setAge(v[2]);
            model.setCoMed(coMed);
            model.setDose(v[5]);
            model.setTau(v[6]);
            model.setCss(v[7]);
            model.calculate();
            showValue(theoCl, model.getFinalP(0, 1));
            showValue(theoClSd, model.getFinalSD(0, 1));
            showValue(theoPredicted, model.getCss(0));
            theophyllineCR = model;
            // The fit array marks the estimate as done; the conversions below call the stored
            // model rather than read its numbers.
            theo.fit = model.getPc(0);
        } else {
            Theophylline model = new Theophylline();
            model.setBw(v[0]);
            model.setHeight(v[1]);
            model.setAge(v[2]);
            model.setCoMed(coMed);
            model.setDose(v[5]);
            model.setTau(v[6]);
            model.setTs(ts[0]);
            model.setCss(v[7]);
            model.calculate();
            showValue(theoCl, model.getFinalP(0, 1));
            showValue(theoClSd, model.getFinalSD(0, 1));
            showValue(theoVd, model.getFinalP(0, 2));
            showValue(theoVdSd, model.getFinalSD(0, 2));
            showValue(theoPredicted, model.getCss(0));
            showValue(theoPeak, model.getCpeakpr(0));
            theophylline = model;
            theo.fit = model.getPc(0);
        }
    }

    void calculateDose() {
        double[] v = fitted(theo) ? numbers(theoTarget) : null;
        if (v == null) {
            return;
        }
        // At most one of the two models is non-null, since each estimate and each clear reset the
        // other, and fitted() has made sure one of them was fitted.
        if (theophyllineCR != null) {
            theophyllineCR.setCssd(v[0]);
            showValue(theoRecommendedDose, theophyllineCR.getDosed(0));
        } else {
            theophylline.setCssd(v[0]);
            showValue(theoRecommendedDose, theophylline.getDosed(0));
        }
        theo.conversion = "C";
    }

    void calculateCss() {
        double[] v = fitted(theo) ? numbers(theoNewDose) : null;
        if (v == null) {
            return;
        }
        if (theophyllineCR != null) {
            theophyllineCR.setDosed(v[0]);
            showValue(theoNewLevel, theophyllineCR.getCssd(0));
        } else {
            theophylline.setDosed(v[0]);
            showValue(theoNewLevel, theophylline.getCssd(0));
        }
        theo.conversion = "D";
    }

    void clearTheophyllineFields() {
        theo.clear(false);
        theophylline = null;
        theophyllineCR = null;
    }

    void showTheophyllineHelp() {
        showMessage("Theophylline: enter weight (kg), height (inch), age (year), sex, the number of\n"
                + "co-medications that raise or lower clearance, dose (mg), dosing interval (h), for\n"
                + "immediate release the sampling time after the dose (h), and the measured level (mg/L).\n"
                + "The Bayesian estimate fits CL (and Vd for immediate release) from population priors\n"
                + "based on ideal body weight; doses and levels follow from them.");
    }

    final DrugForms pheny = drug("Phenytoin");
    JTextField phenyWeight = pheny.input(pheny.patient, "Weight (kg)");
    /**
     * Only the text "No" or "Yes" reaches the model through setSex.
     */
    JComboBox phenySex = DrugForms.add(pheny.patient, "Sex status", new JComboBox(new String[]{"No", "Yes"}));
    JTextField phenyVmaxCv = pheny.input(pheny.patient, "Vmax CV (prior)");
    JTextField phenyKmSd = pheny.input(pheny.patient, "Km SD (prior, mg/L)");
    JTextField phenyDays = pheny.input(pheny.patient, "Days on maintenance therapy");
    JTextField phenyTau = pheny.input(pheny.patient, "Dosing interval (h)");
    JTextField phenyDose = pheny.input(pheny.patient, "Dose (mg)");
    JTextField phenyCss = pheny.input(pheny.patient, "Measured level (mg/L)");
    JTextField phenyVmax = pheny.output(pheny.pk, "Vmax (mg/day)");
    JTextField phenyVmaxSd = pheny.output(pheny.pk, "Vmax SD (mg/day)");
    JTextField phenyKm = pheny.output(pheny.pk, "Km (mg/L)");
    JTextField phenyKmSdFit = pheny.output(pheny.pk, "Km SD (mg/L)");
    JTextField phenyPredicted = pheny.output(pheny.pk, "Predicted level (mg/L)");
    JTextField phenySteadyState = pheny.output(pheny.pk, "Steady-state level (mg/L)");
    JTextField phenyTarget = pheny.input(pheny.adjustment, "Target level (mg/L)");
    JTextField phenyRecommendedDose = pheny.output(pheny.adjustment, "Dose for target (mg)");
    JTextField phenyNewDose = pheny.input(pheny.adjustment, "New dose (mg)");
    JTextField phenyNewLevel = pheny.output(pheny.adjustment, "Level at new dose (mg/L)");
    Phenytoin phenytoin;

    JPanel buildPhenytoin() {
        pheny.panel.addAncestorListener(new Frame1PhenytoinAncestorListener(this));
        pheny.button("Bayesian estimate", new Frame1CalculatePhenytoinPkListener(this));
        pheny.button("Dose from level", new Frame1CalculatePhenytoinDoseListener(this));
        pheny.button("Level from dose", new Frame1CalculatePhenytoinCssListener(this));
        pheny.button("Reset", new Frame1ResetPhenytoinListener(this));
        pheny.button("Help", new PhenytoinHelpListener(this));
        return pheny.panel;
    }

    /**
     * Blank or spaces-only counts as empty; anything else is kept, so defaults never replace user
     * input.
     */
    static void fillIfEmpty(JTextField field, String value) {
        if (field.getText().trim().isEmpty()) {
            field.setText(value);
        }
    }

    void setPhenytoin() {
        // Defaults for the target level and for the two prior spreads, which the estimate reads as
        // inputs.
        fillIfEmpty(phenyTarget, "15");
        fillIfEmpty(phenyVmaxCv, "0.2");
        fillIfEmpty(phenyKmSd, "2.0");
    }

    void calculatePhenytoinPk() {
        // Inputs by position: 0 weight, 1 Vmax CV, 2 Km SD, 3 days, 4 tau, 5 dose, 6 level.
        double[] v = numbers(phenyWeight, phenyVmaxCv, phenyKmSd, phenyDays, phenyTau, phenyDose, phenyCss);
        if (v == null) {
            return;
        }
        Phenytoin model = new Phenytoin();
        model.setBw(v[0]);
        model.setSex((String) phenySex.getSelectedItem());
        model.setVarvmax(v[1]);
        model.setVarkm(v[2]);
        model.setTs(v[3]);
        model.setTau(v[4]);
        model.setDose(v[5]);
        model.setCss(v[6]);
        model.calculate();
        showValue(phenyVmax, model.getFinalP(0, 1));
        showValue(phenyVmaxSd, model.getFinalSD(0, 1));
        showValue(phenyKm, model.getFinalP(0, 2));
        showValue(phenyKmSdFit, model.getFinalSD(0, 2));
        // Two different predictions: calCpr for the measured situation and the trough getter for
        // the steady-state field.
        showValue(phenyPredicted, model.calCpr());
        showValue(phenySteadyState, model.getCtroughpr(0));
        phenytoin = model;
        pheny.fit = model.getPc(0);
    }

    void calculatePhenytoinDose() {
        double[] v = fitted(pheny) ? numbers(phenyTarget) : null;
        if (v == null) {
            return;
        }
        // The target is set before calDose runs, and the dose is read only afterwards; the same
        // set, compute, get order holds for the level below.
        phenytoin.setCssd(v[0]);
        phenytoin.calDose();
        showValue(phenyRecommendedDose, phenytoin.getDosed(0));
        pheny.conversion = "C";
    }

    void calculatePhenytoinCss() {
        double[] v = fitted(pheny) ? numbers(phenyNewDose) : null;
        if (v == null) {
            return;
        }
        phenytoin.setDosed(v[0]);
        phenytoin.calCss();
        showValue(phenyNewLevel, phenytoin.getCssd(0));
        pheny.conversion = "D";
    }

    void resetPhenytoin() {
        pheny.clear(false);
        phenytoin = null;
    }

    void showPhenytoinHelp() {
        showMessage("Phenytoin: enter weight (kg), the sex status, the prior CV of Vmax and SD of Km (mg/L),\n"
                + "the days on maintenance therapy, dosing interval (h), dose (mg) and the measured level\n"
                + "(mg/L). The Bayesian estimate fits Vmax and Km of Michaelis-Menten elimination to the\n"
                + "level; doses and steady-state levels follow from them.");
    }

    // ---- Immunosuppressants and Antiretrovirals tabs

    /** A row of radio buttons, one group, each with the listener when one is given. */
    static JPanel radioRow(ActionListener listener, JRadioButton... radios) {
        // One group per row keeps exactly one radio selected; a null listener is ignored by
        // addActionListener, so callers can wire each radio themselves.
        ButtonGroup group = new ButtonGroup();
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (JRadioButton radio : radios) {
            radio.addActionListener(listener);
            group.add(radio);
            row.add(radio);
        }
        return row;
    }

    /** A tab of several drugs: radio buttons over a card for each drug. */
    static JPanel cardTab(JPanel radios, JPanel cards, JPanel... drugPanels) {
        JPanel tab = new JPanel(new BorderLayout());
        tab.add(radios, BorderLayout.NORTH);
        for (JPanel drugPanel : drugPanels) {
            // Each drug panel becomes a card under its own name, its title, which is how the
            // selectors show it.
            cards.add(drugPanel, drugPanel.getName());
        }
        tab.add(cards, BorderLayout.CENTER);
        return tab;
    }

    JRadioButton cyclosporinRadio = new JRadioButton("Cyclosporin", true);
    JRadioButton tacrolimusRadio = new JRadioButton("Tacrolimus");
    JPanel immunosuppressantCards = new JPanel(new CardLayout());

    final DrugForms cyclo = drug("Cyclosporin");
    JTextField cycloDose = cyclo.input(cyclo.patient, "Current dose (mg)");
    JTextField cycloC0 = cyclo.input(cyclo.patient, "Measured trough C0 (ng/mL)");
    JTextField cycloC2 = cyclo.input(cyclo.patient, "Measured 2-hour level C2 (ng/mL)");
    JTextField cycloTargetC0 = cyclo.input(cyclo.adjustment, "Target C0 (ng/mL)");
    JTextField cycloDoseForC0 = cyclo.output(cyclo.adjustment, "Dose for target C0 (mg)");
    JTextField cycloTargetC2 = cyclo.input(cyclo.adjustment, "Target C2 (ng/mL)");
    JTextField cycloDoseForC2 = cyclo.output(cyclo.adjustment, "Dose for target C2 (mg)");
    JTextField cycloNewDose = cyclo.input(cyclo.adjustment, "New dose (mg)");
    JTextField cycloNewC0 = cyclo.output(cyclo.adjustment, "C0 at new dose (ng/mL)");
    JTextField cycloNewC2 = cyclo.output(cyclo.adjustment, "C2 at new dose (ng/mL)");

    final DrugForms tacro = drug("Tacrolimus");
    JTextField tacroDose = tacro.input(tacro.patient, "Dose (mg)");
    JTextField tacroTau = tacro.input(tacro.patient, "Dosing interval (h)");
    JTextField tacroTrough = tacro.input(tacro.patient, "Measured trough (ng/mL)");
    JTextField tacroCl = tacro.output(tacro.pk, "CL/F (L/h)");
    JTextField tacroTarget = tacro.input(tacro.adjustment, "Target trough (ng/mL)");
    JTextField tacroRecommendedDose = tacro.output(tacro.adjustment, "Dose for target (mg)");

    JPanel buildImmunosuppressants() {
        // The reset on the cyclosporin panel itself fires as its card gains or loses a showing
        // ancestor.
        cyclo.panel.addAncestorListener(new Frame1ResetCyclosporinAncestorListener(this));
        cyclo.button("Dose from C0", new Frame1CalculateDoseFromTroughListener(this));
        cyclo.button("Dose from C2", new Frame1CalculateCyclosporinDoseFromC2Listener(this));
        cyclo.button("Levels from dose", new Frame1CalculateCyclosporinConcFromDoseListener(this));
        tacro.button("Estimate PK", new TacrolimusPkListener(this));
        tacro.button("Dose from level", new Frame1CalculateTacrolimusDoseFromCtListener(this));
        tacro.button("Reset", new Frame1ResetTacrolimusListener(this));
        JPanel tab = cardTab(radioRow(new Frame1SelectDrugTypeListener(this), cyclosporinRadio, tacrolimusRadio),
                immunosuppressantCards, cyclo.panel, tacro.panel);
        // The tab's own ancestor listener leads to resetDrugChoice, so returning to the tab starts
        // on cyclosporin.
        tab.addAncestorListener(new Frame1ResetDrugChoiceAncestorListener(this));
        return tab;
    }

    void selectDrugType() {
        ((CardLayout) immunosuppressantCards.getLayout()).show(immunosuppressantCards,
                cyclosporinRadio.isSelected() ? cyclo.title : tacro.title);
    }

    void resetDrugChoice() {
        cyclosporinRadio.setSelected(true);
        selectDrugType();
    }

    void resetCyclosporin() {
        cyclo.clear(false);
    }

    /** The measured level over the current dose; null when one is missing. */
    Double levelPerDose(JTextField dose, JTextField level) {
        // The ratio of the measured level to the current dose: a C0 of 200 ng/mL at 100 mg gives 2
        // per mg, so a target C0 of 300 gives 150 mg.
        double[] v = numbers(dose, level);
        return v == null ? null : v[1] / v[0];
    }

    void calculateDoseFromTrough() {
        proportional(cyclo, "C", cycloTargetC0, cycloDoseForC0, levelPerDose(cycloDose, cycloC0));
    }

    void calculateCyclosporinDoseFromC2() {
        proportional(cyclo, "C", cycloTargetC2, cycloDoseForC2, levelPerDose(cycloDose, cycloC2));
    }

    void calculateCyclosporinConcFromDose() {
        Double c0PerDose = levelPerDose(cycloDose, cycloC0);
        // The C2 ratio is read only when the C0 one succeeded, so a bad dose field is named once.
        Double c2PerDose = c0PerDose == null ? null : levelPerDose(cycloDose, cycloC2);
        // Both levels are shown only when both ratios exist, so C0 and C2 always come from the
        // same dose.
        if (c2PerDose != null) {
            proportional(cyclo, "D", cycloNewDose, cycloNewC0, c0PerDose);
            proportional(cyclo, "D", cycloNewDose, cycloNewC2, c2PerDose);
        }
    }

    void calculateTacrolimusPk() {
        // Dose in mg, trough in ng/mL: 5 mg every 12 h at 10 ng/mL gives 5000 / 120 ≈ 41.7 L/h.
        estimateOralClearance(tacro, 1000, tacroDose, tacroTau, tacroTrough, tacroCl);
    }

    void calculateTacrolimusDoseFromCt() {
        proportional(tacro, "C", tacroTarget, tacroRecommendedDose, oralLevelPerDose(tacro, 1000, tacroTau));
    }

    void resetTacrolimus() {
        tacro.clear(false);
    }

    JRadioButton indinavirRadio = new JRadioButton("Indinavir", true);
    JRadioButton ritonavirRadio = new JRadioButton("Ritonavir");
    JRadioButton enfuvirtideRadio = new JRadioButton("Enfuvirtide");
    JPanel antiretroviralCards = new JPanel(new CardLayout());

    final DrugForms indi = drug("Indinavir");
    JTextField indiDose = indi.input(indi.patient, "Dose (mg)");
    JTextField indiTau = indi.input(indi.patient, "Dosing interval (h)");
    JTextField indiTrough = indi.input(indi.patient, "Measured trough (mg/L)");
    JTextField indiCl = indi.output(indi.pk, "CL/F (L/h)");
    JTextField indiTarget = indi.input(indi.adjustment, "Target trough (mg/L)");
    JTextField indiRecommendedDose = indi.output(indi.adjustment, "Dose for target (mg)");
    JTextField indiNewDose = indi.input(indi.adjustment, "New dose (mg)");
    JTextField indiNewTrough = indi.output(indi.adjustment, "Trough at new dose (mg/L)");

    final DrugForms rito = drug("Ritonavir");
    JTextField ritoDose = rito.input(rito.patient, "Dose (mg)");
    /**
     * Starts with five empty rows; cells stay null until typed in, which cell() reads as empty.
     */
    DefaultTableModel ritoSamples = new DefaultTableModel(new String[]{"Time (h)", "Concentration (mg/L)"}, 5);
    JScrollPane ritoSampleTable = DrugForms.add(rito.patient, "Samples after the dose",
            new JScrollPane(new JTable(ritoSamples)));
    JTextField ritoAucLast = rito.output(rito.pk, "AUC(0-last) (mg h/L)");
    JTextField ritoK = rito.output(rito.pk, "k (1/h)");
    JTextField ritoHalfLife = rito.output(rito.pk, "t1/2 (h)");
    JTextField ritoAucInf = rito.output(rito.pk, "AUC(0-inf) (mg h/L)");
    JTextField ritoCl = rito.output(rito.pk, "CL/F (L/h)");
    JTextField ritoV = rito.output(rito.pk, "V/F (L)");

    final DrugForms enfu = drug("Enfuvirtide");
    JTextField enfuDose = enfu.input(enfu.patient, "Dose (mg)");
    JTextField enfuTrough = enfu.input(enfu.patient, "Measured trough (mg/L)");
    JTextField enfuNewDose = enfu.input(enfu.adjustment, "New dose (mg)");
    JTextField enfuNewTrough = enfu.output(enfu.adjustment, "Trough at new dose (mg/L)");
    JTextField enfuTarget = enfu.input(enfu.adjustment, "Target trough (mg/L)");
    JTextField enfuRecommendedDose = enfu.output(enfu.adjustment, "Dose for target (mg)");

    JPanel buildAntiretrovirals() {
        indi.button("Estimate PK", new Frame1CalculateIndinavirListener(this));
        indi.button("Dose from level", new Frame1EstimateDoseFromCtListener(this));
        indi.button("Level from dose", new Frame1EstimateCssFromDoseListener(this));
        indi.button("Clear", new Frame1ClearIndinavirListener(this));
        indi.button("Help", new Frame1ShowIndinavirHelpListener(this));
        // Keeps the table small inside the form, which would otherwise size it to its content.
        ritoSampleTable.setPreferredSize(new Dimension(220, 120));
        rito.button("Add row", new Frame1AddPkRowListener(this));
        rito.button("Estimate PK", new RitonavirPkListener(this));
        rito.button("Reset", new RitonavirResetListener(this));
        rito.button("Help", new RitonavirHelpListener(this));
        enfu.button("Level from dose", new Frame1CtFromDoseListener(this));
        enfu.button("Dose from level", new Frame1DoseFromCtListener(this));
        enfu.button("Help", new Frame1EnfuvirtideHelpListener(this));
        return cardTab(radioRow(new Frame1ProteaseListener(this), indinavirRadio, ritonavirRadio, enfuvirtideRadio),
                antiretroviralCards, indi.panel, rito.panel, enfu.panel);
    }

    void onProteaseSelected() {
        ((CardLayout) antiretroviralCards.getLayout()).show(antiretroviralCards,
                indinavirRadio.isSelected() ? indi.title : ritonavirRadio.isSelected() ? rito.title : enfu.title);
    }

    void calculateIndinavir() {
        estimateOralClearance(indi, 1, indiDose, indiTau, indiTrough, indiCl);
    }

    void estimateDoseFromCt() {
        proportional(indi, "C", indiTarget, indiRecommendedDose, oralLevelPerDose(indi, 1, indiTau));
    }

    void estimateCssFromDose() {
        proportional(indi, "D", indiNewDose, indiNewTrough, oralLevelPerDose(indi, 1, indiTau));
    }

    void clearIndinavir() {
        indi.clear(false);
    }

    void showIndinavirHelp() {
        showMessage("Indinavir: enter the dose (mg), dosing interval (h) and the measured steady-state\n"
                + "trough (mg/L). CL/F = dose / (tau trough); at steady state the trough is proportional\n"
                + "to the dose.");
    }

    void addPkTableRow() {
        // A blank row of two nulls, which the estimate skips until both cells are filled.
        ritoSamples.addRow(new Object[2]);
    }

    /**
     * Non-compartmental analysis of the filled sample rows: AUC by the linear trapezoid from (0, 0),
     * k from a log-linear least-squares line through the last three samples.
     */
    void calculateRitonavirPk() {
        double[] dose = numbers(ritoDose);
        if (dose == null) {
            return;
        }
        List<double[]> samples = new ArrayList<double[]>();
        // Rows with either cell empty are skipped, so partial or blank rows are ignored rather
        // than rejected.
        for (int row = 0; row < ritoSamples.getRowCount(); row++) {
            String time = cell(ritoSamples, row, 0);
            String level = cell(ritoSamples, row, 1);
            if (time.isEmpty() || level.isEmpty()) {
                continue;
            }
            try {
                samples.add(new double[]{Double.parseDouble(time), Double.parseDouble(level)});
            } catch (NumberFormatException e) {
                showMessage("Please enter numbers in sample row " + (row + 1) + ".");
                return;
            }
        }
        // Three samples are the least the terminal regression needs.
        if (samples.size() < 3) {
            showMessage("Please enter at least three samples.");
            return;
        }
        double auc = 0;
        // Starting at (0, 0) adds the rise from time zero with zero concentration, and makes a
        // first sample at or before time 0 fail the rising-time check.
        double[] previous = {0, 0};
        for (double[] sample : samples) {
            if (sample[0] <= previous[0]) {
                showMessage("The sample times must rise.");
                return;
            }
            // Linear trapezoid: samples (1 h, 10) and (2 h, 8) add 1 × 10 / 2 = 5 and 1 × 18 / 2 =
            // 9, giving 14.
            auc += (sample[0] - previous[0]) * (sample[1] + previous[1]) / 2;
            previous = sample;
        }
        double sumT = 0, sumY = 0, sumTT = 0, sumTY = 0;
        for (double[] sample : samples.subList(samples.size() - 3, samples.size())) {
            // A level of zero gives negative infinity here, which carries into k and every result
            // shown.
            double y = Math.log(sample[1]);
            sumT += sample[0];
            sumY += y;
            sumTT += sample[0] * sample[0];
            sumTY += sample[0] * y;
        }
        // The least-squares slope of ln C against t for n = 3, (3ΣtY - ΣtΣY) / (3Σt² - (Σt)²),
        // negated so a falling curve gives a positive k.
        double k = -(3 * sumTY - sumT * sumY) / (3 * sumTT - sumT * sumT);
        // After the loop, previous holds the last sample, so its level over k extrapolates the
        // area beyond it.
        double aucInf = auc + previous[1] / k;
        showValue(ritoAucLast, auc);
        showValue(ritoK, k);
        showValue(ritoHalfLife, 0.693 / k);
        showValue(ritoAucInf, aucInf);
        showValue(ritoCl, dose[0] / aucInf);
        // V/F is CL/F divided by k.
        showValue(ritoV, dose[0] / aucInf / k);
    }

    /** A table cell's text, trimmed; "" for an empty cell. */
    static String cell(TableModel model, int row, int column) {
        Object value = model.getValueAt(row, column);
        // Null becomes "", and any other value is read through toString and trimmed, so numbers
        // and text cells are handled alike.
        return value == null ? "" : value.toString().trim();
    }

    void resetRitonavir() {
        // Only results are cleared here; dropping all rows and adding five back blanks the table
        // whatever its size.
        rito.clear(true);
        ritoSamples.setRowCount(0);
        ritoSamples.setRowCount(5);
    }

    void showRitonavirHelp() {
        showMessage("Ritonavir: enter the dose (mg) and at least three samples after it, times (h) rising,\n"
                + "levels in mg/L. AUC(0-last) by the linear trapezoid from time 0, k from a log-linear\n"
                + "least-squares line through the last three samples, AUC(0-inf) = AUC(0-last) + Clast / k,\n"
                + "CL/F = dose / AUC(0-inf), V/F = CL/F / k.");
    }

    void calcCtFromDose() {
        proportional(enfu, "D", enfuNewDose, enfuNewTrough, levelPerDose(enfuDose, enfuTrough));
    }

    void calcDoseFromCt() {
        proportional(enfu, "C", enfuTarget, enfuRecommendedDose, levelPerDose(enfuDose, enfuTrough));
    }

    void showEnfuvirtideHelp() {
        showMessage("Enfuvirtide: enter the current dose (mg) and the measured trough (mg/L). At steady\n"
                + "state the trough is proportional to the dose.");
    }

    // ---- User-defined model tab: editing

    /** The folder of the saved models, NAME.udm each. */
    File udmFolder = new File("udm");
    /**
     * Mode radios for the user-defined model tab; each has its own listener, so radioRow gets
     * none.
     */
    JRadioButton newModelRadio = new JRadioButton("New model", true);
    JRadioButton editModelRadio = new JRadioButton("Edit model");
    JRadioButton runModelRadio = new JRadioButton("Run model");
    JPanel udmCards = new JPanel(new CardLayout());
    JPanel newCard = new JPanel(new BorderLayout());
    JPanel editCard = new JPanel(new BorderLayout());
    JPanel runCard = new JPanel(new BorderLayout());
    JPanel udmSteps = new JPanel(new CardLayout());
    /**
     * The saved-model lists of the New and Edit cards; both are filled from the names
     * savedModelNames returns.
     */
    ToolTipList newModelList = new ToolTipList();
    ToolTipList editModelList = new ToolTipList();
    /** The saved model being edited; null for a new one. */
    String editingName;

    JTextField jTextField_ud_drugname = new JTextField(15);
    JTextField jTextField_ud_inputno = new JTextField(4);
    DefaultTableModel udmInputs = new DefaultTableModel(new String[]{"Name", "Unit"}, 0);
    JTable udmInputTable = new JTable(udmInputs);
    JTextField jTextField_parameterno = new JTextField(4);
    /**
     * Columns by index: 0 name, 1 unit, 2 mean equation, 3 SD equation; editorModel and
     * equationProblem read them by these positions.
     */
    DefaultTableModel udmParameters =
            new DefaultTableModel(new String[]{"Name", "Unit", "Mean equation", "SD equation"}, 0);
    JTable udmParameterTable = new JTable(udmParameters);
    JRadioButton singleDoseRadio = new JRadioButton("Single-dose equation");
    JRadioButton steadyStateRadio = new JRadioButton("Steady-state equation", true);
    JLabel equationNote = new JLabel();
    JTextField udmCs = new JTextField(30);
    JLabel udmNames = new JLabel(" ");
    JRadioButton conversionYes = new JRadioButton("Yes");
    JRadioButton conversionNo = new JRadioButton("No", true);
    /** Row 0: the concentration variable and the D->C equation; row 1: the dose variable and the C->D one. */
    DefaultTableModel udmConversions = new DefaultTableModel(new String[]{"Variable", "Equation"}, 2);
    /**
     * The conversion table has exactly two rows; hideDoseEquation restores that count after
     * clearing it.
     */
    JTable udmConversionTable = new JTable(udmConversions);
    JScrollPane udmConversionPane = new JScrollPane(udmConversionTable);

    static void button(JPanel panel, String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        panel.add(button);
    }

    /**
     * With no arguments this gives an empty left-aligned row for buttons to be added to.
     */
    static JPanel row(Component... components) {
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (Component component : components) {
            row.add(component);
        }
        return row;
    }

    JPanel buildUserDefinedModel() {
        JPanel tab = new JPanel(new BorderLayout());
        JPanel modes = radioRow(null, newModelRadio, editModelRadio, runModelRadio);
        newModelRadio.addActionListener(new Frame1SelectNewDmListener(this));
        editModelRadio.addActionListener(new Frame1SelectEditUdmListener(this));
        runModelRadio.addActionListener(new Frame1SelectRunUdmListener(this));
        tab.add(modes, BorderLayout.NORTH);
        // These card names are the keys every showCard call on udmCards must use.
        udmCards.add(buildNewCard(), "New");
        udmCards.add(buildEditCard(), "Edit");
        udmCards.add(buildRunCard(), "Run");
        tab.add(udmCards, BorderLayout.CENTER);
        // Returning to the tab puts it back in New mode through resetFileMode.
        tab.addAncestorListener(new Frame1ResetFileModeAncestorListener(this));
        return tab;
    }

    JPanel buildNewCard() {
        // The step buttons switch the udmSteps cards below, so inputs, parameters and equations
        // are edited one page at a time.
        JPanel steps = row();
        button(steps, "Inputs", new Frame1ShowInputsListener(this));
        button(steps, "Parameters", new Frame1ShowParameterInputListener(this));
        button(steps, "Equations", new Frame1ShowEquationTableListener(this));
        button(steps, "Help", new ShowUdmHelpListener(this));
        newCard.add(steps, BorderLayout.NORTH);

        JPanel inputs = new JPanel(new BorderLayout());
        JPanel inputFields = new JPanel(new GridLayout(2, 1));
        jTextField_ud_drugname.addKeyListener(new Frame1DrugNameKeyListener(this));
        jTextField_ud_inputno.addKeyListener(new Frame1InputNoKeyListener(this));
        JButton check = new JButton("Check");
        check.addActionListener(new Frame1CheckDrugNameListener(this));
        JButton ok = new JButton("OK");
        ok.addActionListener(new Frame1CheckInputNoListener(this));
        inputFields.add(row(new JLabel("Drug name"), jTextField_ud_drugname, check));
        inputFields.add(row(new JLabel("Number of inputs"), jTextField_ud_inputno, ok));
        inputs.add(inputFields, BorderLayout.NORTH);
        inputs.add(new JScrollPane(udmInputTable), BorderLayout.CENTER);
        JPanel inputButtons = row();
        button(inputButtons, "Remove row", new RemoveInputRowListener(this));
        inputs.add(inputButtons, BorderLayout.SOUTH);
        udmSteps.add(inputs, "Inputs");

        JPanel parameters = new JPanel(new BorderLayout());
        jTextField_parameterno.addKeyListener(new Frame1ParameterNoKeyListener(this));
        parameters.add(row(new JLabel("Number of parameters (Enter)"), jTextField_parameterno), BorderLayout.NORTH);
        parameters.add(new JScrollPane(udmParameterTable), BorderLayout.CENTER);
        JPanel parameterButtons = row();
        button(parameterButtons, "Add row", new PaAddRowListener(this));
        button(parameterButtons, "Remove row", new PaRemoveRowListener(this));
        button(parameterButtons, "Verify", new Frame1VerifyParametersListener(this));
        parameters.add(parameterButtons, BorderLayout.SOUTH);
        udmSteps.add(parameters, "Parameters");

        JPanel equations = new JPanel(new BorderLayout());
        JPanel equationFields = new JPanel(new GridLayout(0, 1));
        JPanel types = radioRow(null, singleDoseRadio, steadyStateRadio);
        singleDoseRadio.addActionListener(new Frame1UseSingleDoseEquationListener(this));
        steadyStateRadio.addActionListener(new Frame1UseMultipleDoseEquationListener(this));
        equationFields.add(types);
        equationFields.add(row(equationNote));
        JButton inputNames = new JButton("Input names");
        inputNames.addActionListener(new Frame1ShowFirstLabelsListener(this));
        JButton parameterNames = new JButton("Parameter names");
        parameterNames.addActionListener(new Frame1ShowSecondLabelsListener(this));
        equationFields.add(row(new JLabel("Cs ="), udmCs, inputNames, parameterNames));
        equationFields.add(row(udmNames));
        JPanel conversions = radioRow(null, conversionYes, conversionNo);
        conversionYes.addActionListener(new Frame1ShowCpDoseTableListener(this));
        conversionNo.addActionListener(new Frame1HideDoseEquationListener(this));
        conversions.add(new JLabel("Conversion equations"), 0);
        equationFields.add(conversions);
        equations.add(equationFields, BorderLayout.NORTH);
        equations.add(udmConversionPane, BorderLayout.CENTER);
        // Hidden until Yes is chosen; the rows are still part of the model and are blanked
        // whenever No is chosen.
        udmConversionPane.setVisible(false);
        udmSteps.add(equations, "Equations");
        newCard.add(udmSteps, BorderLayout.CENTER);

        newCard.add(listPane("Saved models", newModelList), BorderLayout.EAST);
        JPanel saveButtons = row();
        button(saveButtons, "Save", new Frame1SaveDrugModelListener(this));
        button(saveButtons, "Clear", new Frame1ResetFormListener(this));
        newCard.add(saveButtons, BorderLayout.SOUTH);
        newCard.addAncestorListener(new Frame1RefreshNewDmListAncestorListener(this));
        // Sets the default equation type and note before the card is first shown.
        useMultipleDoseEquation();
        return newCard;
    }

    static JScrollPane listPane(String title, ToolTipList list) {
        JScrollPane pane = new JScrollPane(list);
        pane.setBorder(BorderFactory.createTitledBorder(title));
        pane.setPreferredSize(new Dimension(200, 200));
        return pane;
    }

    JPanel buildEditCard() {
        editCard.add(listPane("Saved models", editModelList), BorderLayout.CENTER);
        JPanel buttons = row();
        button(buttons, "Load", new Frame1LoadDrugListListener(this));
        button(buttons, "Cancel", new Frame1CancelDrugListListener(this));
        editCard.add(buttons, BorderLayout.SOUTH);
        editCard.addAncestorListener(new Frame1RefreshUdmListsAncestorListener(this));
        return editCard;
    }

    void showCard(JPanel cards, String name) {
        ((CardLayout) cards.getLayout()).show(cards, name);
    }

    void selectNewDm() {
        showCard(udmCards, "New");
        // Choosing New always empties the editor, including editingName, so a following save
        // counts as a new model.
        resetForm();
    }

    void selectEditUdm() {
        showCard(udmCards, "Edit");
    }

    void selectRunUdm() {
        showCard(udmCards, "Run");
    }

    void resetFileMode() {
        // The radio is set directly, which does not fire its listener, so the editor keeps its
        // contents.
        newModelRadio.setSelected(true);
        showCard(udmCards, "New");
    }

    void showUdmHelp() {
        showMessage("User-defined model: name the drug, list its inputs (the last one is the measured\n"
                + "concentration; for a single-dose equation inputs 1-3 are the number of doses, the time\n"
                + "after the last dose and the dosing interval), its parameters with mean and SD equations\n"
                + "(an empty SD is half the mean), the Cs equation and, if wanted, the conversion equations\n"
                + "between concentration and dose. Run fits the parameters of each data row by Bayesian\n"
                + "estimation from these priors and a 10 % assay error.");
    }

    /** The names of the saved models, sorted. */
    String[] savedModelNames() {
        List<String> names = new ArrayList<String>();
        // list() gives null when the folder is missing or unreadable, treated as no saved models.
        String[] files = udmFolder.list();
        for (String file : files == null ? new String[0] : files) {
            if (file.endsWith(".udm")) {
                // Only names ending in .udm count, with the four-character extension cut off:
                // "Gentamicin.udm" gives "Gentamicin".
                names.add(file.substring(0, file.length() - 4));
            }
        }
        Collections.sort(names);
        return names.toArray(new String[0]);
    }

    void refreshNewDmList() {
        newModelList.setListData(savedModelNames());
    }

    void refreshUdmLists() {
        String[] names = savedModelNames();
        editModelList.setListData(names);
        // The Edit and Run lists show the same names, so one read of the folder fills both.
        runModelList.setListData(names);
    }

    void showInputs() {
        showCard(udmSteps, "Inputs");
    }

    void showParameterInput() {
        showCard(udmSteps, "Parameters");
    }

    void showEquationTable() {
        showCard(udmSteps, "Equations");
    }

    void jTextField_ud_drugname_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            checkDrugName();
        }
    }

    /** Why the drug name can't be saved; null when it can. */
    String drugNameProblem() {
        String name = jTextField_ud_drugname.getText().trim();
        if (name.isEmpty()) {
            return "Please enter a drug name.";
        }
        // A saved name is refused unless it is the model loaded for editing, so saving an edited
        // model replaces its own file.
        if (Arrays.asList(savedModelNames()).contains(name) && !name.equals(editingName)) {
            return "A model named " + name + " is already saved.";
        }
        return null;
    }

    void checkDrugName() {
        String problem = drugNameProblem();
        showMessage(problem != null ? problem : "The name " + jTextField_ud_drugname.getText().trim() + " is free.");
    }

    void jTextField_ud_inputno_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            checkInputNo();
        }
    }

    /** Sets the table to the number of rows in the field, keeping what is typed. */
    void setRowCount(JTextField field, DefaultTableModel model, String what) {
        try {
            // Only a whole number above zero is taken; 0, -2, 2.5 or text all lead to the one
            // message below.
            int rows = Integer.parseInt(field.getText().trim());
            if (rows > 0) {
                // DefaultTableModel keeps the first rows with their typed cells and adds blank
                // rows or drops trailing ones to reach the count.
                model.setRowCount(rows);
                return;
            }
        } catch (NumberFormatException e) {
            // said below
        }
        showMessage("Please enter a positive whole number of " + what + ".");
    }

    void checkInputNo() {
        setRowCount(jTextField_ud_inputno, udmInputs, "inputs");
    }

    void removeSelectedRow(JTable table) {
        // Ends an edit first so the typed value is in the model before the row is removed.
        stopEditing(table);
        int row = table.getSelectedRow();
        if (row < 0) {
            showMessage("Please select a row.");
        } else {
            ((DefaultTableModel) table.getModel()).removeRow(row);
        }
    }

    void removeInputRow() {
        removeSelectedRow(udmInputTable);
    }

    void jTextField_parameterno_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            setRowCount(jTextField_parameterno, udmParameters, "parameters");
        }
    }

    void jButton_eudm_addPaRow_actionPerformed(ActionEvent e) {
        // A blank parameter row of four null cells.
        udmParameters.addRow(new Object[4]);
    }

    void jButton_eudm_removePaRow_actionPerformed(ActionEvent e) {
        removeSelectedRow(udmParameterTable);
    }

    /** Ends any cell edit, so that the tables hold what is typed. */
    static void stopEditing(JTable... tables) {
        for (JTable table : tables) {
            if (table.isEditing()) {
                // Commits the value being typed; without this a cell still in its editor reads as
                // its old value.
                table.getCellEditor().stopCellEditing();
            }
        }
    }

    static String[] column(DefaultTableModel model, int column) {
        String[] values = new String[model.getRowCount()];
        for (int row = 0; row < values.length; row++) {
            // Every cell goes through cell(), so blanks come out as "" and never null.
            values[row] = cell(model, row, column);
        }
        return values;
    }

    /** The names of the inputs, the parameters and, when the model has them, the conversion variables. */
    List<String> variableNames() {
        // Inputs first, then parameters, then conversion variables only when the conversion table
        // is in use; empty names stay in, which modelProblem checks for.
        List<String> names = new ArrayList<String>(Arrays.asList(column(udmInputs, 0)));
        names.addAll(Arrays.asList(column(udmParameters, 0)));
        if (conversionYes.isSelected()) {
            names.addAll(Arrays.asList(column(udmConversions, 0)));
        }
        return names;
    }

    /**
     * The first equation of the editor that JEP can't parse, named, with JEP's error; null when all
     * parse. Known names: JEP's standard functions and constants, the inputs, the parameters and the
     * conversion variables.
     */
    String equationProblem() {
        // Edits are committed first so the check sees what is on screen.
        stopEditing(udmInputTable, udmParameterTable, udmConversionTable);
        JEP parser = new JEP();
        parser.addStandardFunctions();
        parser.addStandardConstants();
        // Empty names are not declared, and each variable is declared with 0 only so that
        // equations naming it parse.
        for (String name : variableNames()) {
            if (!name.isEmpty()) {
                parser.addVariable(name, 0);
            }
        }
        List<String[]> equations = new ArrayList<String[]>();
        for (int row = 0; row < udmParameters.getRowCount(); row++) {
            String name = cell(udmParameters, row, 0);
            equations.add(new String[]{"the mean equation of " + name, cell(udmParameters, row, 2)});
            // An empty SD equation is skipped rather than parsed, so it never counts as an error.
            if (!cell(udmParameters, row, 3).isEmpty()) {
                equations.add(new String[]{"the SD equation of " + name, cell(udmParameters, row, 3)});
            }
        }
        // The Cs equation is checked after all parameter equations, so a parameter error is
        // reported first.
        equations.add(new String[]{"the Cs equation", udmCs.getText().trim()});
        if (conversionYes.isSelected()) {
            equations.add(new String[]{"the D->C equation", cell(udmConversions, 0, 1)});
            equations.add(new String[]{"the C->D equation", cell(udmConversions, 1, 1)});
        }
        for (String[] equation : equations) {
            // The same parser is reused; hasError describes the last parse, and the first failing
            // equation ends the check.
            parser.parseExpression(equation[1]);
            if (parser.hasError()) {
                return "Error in " + equation[0] + ": " + parser.getErrorInfo();
            }
        }
        return null;
    }

    void verifyParameters() {
        String problem = equationProblem();
        showMessage(problem != null ? problem : "All equations are valid.");
    }

    void useSingleDoseEquation() {
        singleDoseRadio.setSelected(true);
        // The note tells the user where the single-dose form expects the dose count, time and
        // interval among the inputs.
        equationNote.setText("Inputs 1-3 are the number of doses, the time after the last dose and the dosing "
                + "interval; the last input is the measured concentration.");
    }

    void useMultipleDoseEquation() {
        steadyStateRadio.setSelected(true);
        equationNote.setText("The last input is the measured concentration.");
    }

    void showFirstLabels() {
        stopEditing(udmInputTable);
        udmNames.setText("Inputs: " + String.join(", ", column(udmInputs, 0)));
    }

    void showSecondLabels() {
        stopEditing(udmParameterTable);
        udmNames.setText("Parameters: " + String.join(", ", column(udmParameters, 0)));
    }

    void showCpDoseTable() {
        conversionYes.setSelected(true);
        udmConversionPane.setVisible(true);
        // Revalidating the parent lets the layout make room for the pane that was hidden.
        udmConversionPane.getParent().revalidate();
    }

    void hideDoseEquation() {
        conversionNo.setSelected(true);
        stopEditing(udmConversionTable);
        // Dropping all rows and adding two back blanks the variables and equations, so a model
        // saved after choosing No has no conversions.
        udmConversions.setRowCount(0);
        udmConversions.setRowCount(2);
        udmConversionPane.setVisible(false);
    }

    /** Why the editor's model can't be saved; null when it can. */
    String modelProblem() {
        // Checks run in order name, counts, blank names, empty Cs, then parsing; only the first
        // problem is returned.
        String problem = drugNameProblem();
        if (problem != null) {
            return problem;
        }
        if (udmInputs.getRowCount() == 0 || udmParameters.getRowCount() == 0) {
            return "Please enter at least one input and one parameter.";
        }
        // Empty cells come out of column() as "", so one missing name anywhere shows up here.
        if (variableNames().contains("")) {
            return "Please fill in every name.";
        }
        if (udmCs.getText().trim().isEmpty()) {
            return "Please enter the Cs equation.";
        }
        return equationProblem();
    }

    /** The model in the editor. */
    UDBM editorModel() {
        // Commits open edits so the model matches what is on screen.
        stopEditing(udmInputTable, udmParameterTable, udmConversionTable);
        UDBM model = new UDBM();
        model.setC_name(jTextField_ud_drugname.getText().trim());
        // 0 marks a single-dose equation and 1 a steady-state one; fillEditor and the file use the
        // same codes.
        model.setEqtype(singleDoseRadio.isSelected() ? 0 : 1);
        model.setInputNo(udmInputs.getRowCount());
        model.setInputData(column(udmInputs, 0));
        model.setInputUnit(column(udmInputs, 1));
        model.setParaNo(udmParameters.getRowCount());
        model.setParameter(column(udmParameters, 0));
        model.setParaUnit(column(udmParameters, 1));
        model.setEquation(column(udmParameters, 2));
        model.setUDMSD(column(udmParameters, 3));
        model.setDCs(udmCs.getText().trim());
        model.setCDvari(column(udmConversions, 0));
        model.setEq_dtoc(cell(udmConversions, 0, 1));
        model.setEq_ctod(cell(udmConversions, 1, 1));
        // Conversions count as present only when both equations are filled: "1" then, else "0".
        model.setisCDestimate(model.getEq_dtoc().isEmpty() || model.getEq_ctod().isEmpty() ? "0" : "1");
        return model;
    }

    File modelFile(String name) {
        return new File(udmFolder, name + ".udm");
    }

    /** Writes a model through its accessors as NAME.udm in the model folder. */
    void writeModel(UDBM model) throws IOException {
        // Key names here must match readModel exactly; inputs and parameters are numbered from 0,
        // as in "para.0.mean".
        Properties file = new Properties();
        file.setProperty("name", model.getC_name());
        file.setProperty("eqType", String.valueOf(model.getEqtype()));
        file.setProperty("inputNo", String.valueOf(model.getInputNo()));
        for (int i = 0; i < model.getInputNo(); i++) {
            file.setProperty("input." + i + ".name", model.getInputData()[i]);
            file.setProperty("input." + i + ".unit", model.getInputUnit()[i]);
        }
        file.setProperty("paraNo", String.valueOf(model.getParaNo()));
        for (int i = 0; i < model.getParaNo(); i++) {
            file.setProperty("para." + i + ".name", model.getParameter()[i]);
            file.setProperty("para." + i + ".unit", model.getParaUnit()[i]);
            file.setProperty("para." + i + ".mean", model.getEquation()[i]);
            file.setProperty("para." + i + ".sd", model.getUDMSD()[i]);
        }
        file.setProperty("dcs", model.getDCs());
        file.setProperty("cdEstimate", model.getisCDestimate());
        file.setProperty("cdVari.0", model.getCDvari()[0]);
        file.setProperty("cdVari.1", model.getCDvari()[1]);
        file.setProperty("eqCtod", model.getEq_ctod());
        file.setProperty("eqDtoc", model.getEq_dtoc());
        // Creates the model folder on first save; a failure shows up as the write below failing.
        udmFolder.mkdirs();
        // Opening the output stream replaces any file of that name.
        try (OutputStream out = new FileOutputStream(modelFile(model.getC_name()))) {
            file.store(out, "User-defined model");
        }
    }

    /** Reads NAME.udm from the model folder. */
    Properties readModelFile(String name) throws IOException {
        Properties file = new Properties();
        try (InputStream in = new FileInputStream(modelFile(name))) {
            file.load(in);
        }
        return file;
    }

    /** A new model from a model file, through its setters. */
    static UDBM readModel(Properties file) {
        // Mirrors writeModel key by key; the counts are parsed first and size the arrays filled
        // below.
        UDBM model = new UDBM();
        model.setC_name(file.getProperty("name"));
        model.setEqtype(Integer.parseInt(file.getProperty("eqType")));
        int inputNo = Integer.parseInt(file.getProperty("inputNo"));
        String[][] inputs = new String[2][inputNo];
        for (int i = 0; i < inputNo; i++) {
            inputs[0][i] = file.getProperty("input." + i + ".name");
            inputs[1][i] = file.getProperty("input." + i + ".unit");
        }
        model.setInputNo(inputNo);
        model.setInputData(inputs[0]);
        model.setInputUnit(inputs[1]);
        int paraNo = Integer.parseInt(file.getProperty("paraNo"));
        String[][] parameters = new String[4][paraNo];
        for (int i = 0; i < paraNo; i++) {
            parameters[0][i] = file.getProperty("para." + i + ".name");
            parameters[1][i] = file.getProperty("para." + i + ".unit");
            parameters[2][i] = file.getProperty("para." + i + ".mean");
            parameters[3][i] = file.getProperty("para." + i + ".sd");
        }
        model.setParaNo(paraNo);
        model.setParameter(parameters[0]);
        model.setParaUnit(parameters[1]);
        model.setEquation(parameters[2]);
        model.setUDMSD(parameters[3]);
        model.setDCs(file.getProperty("dcs"));
        model.setisCDestimate(file.getProperty("cdEstimate"));
        model.setCDvari(new String[]{file.getProperty("cdVari.0"), file.getProperty("cdVari.1")});
        model.setEq_ctod(file.getProperty("eqCtod"));
        model.setEq_dtoc(file.getProperty("eqDtoc"));
        return model;
    }

    void saveDrugModel() {
        // Nothing is written unless every check in modelProblem passes.
        String problem = modelProblem();
        if (problem != null) {
            showMessage(problem);
            return;
        }
        UDBM model = editorModel();
        try {
            writeModel(model);
        } catch (IOException e) {
            showMessage("Could not save the model: " + e.getMessage());
            return;
        }
        // Remembering the name lets the user save again under it without the duplicate-name
        // refusal.
        editingName = model.getC_name();
        // Both list refreshes run so the new name appears on every card at once.
        refreshNewDmList();
        refreshUdmLists();
        showMessage("Model " + editingName + " saved.");
    }

    void resetForm() {
        // Edits are committed before the tables are emptied, so no open cell editor keeps old
        // text.
        stopEditing(udmInputTable, udmParameterTable, udmConversionTable);
        editingName = null;
        jTextField_ud_drugname.setText("");
        jTextField_ud_inputno.setText("");
        udmInputs.setRowCount(0);
        jTextField_parameterno.setText("");
        udmParameters.setRowCount(0);
        udmCs.setText("");
        udmNames.setText(" ");
        useMultipleDoseEquation();
        // Resets the conversion choice to No and blanks its two rows; the editor then opens on its
        // Inputs step.
        hideDoseEquation();
        showInputs();
    }

    /** Puts a model into the editor. */
    void fillEditor(UDBM model) {
        // Starts from an empty editor, which also clears editingName; loadDrugList sets it again
        // afterwards.
        resetForm();
        jTextField_ud_drugname.setText(model.getC_name());
        jTextField_ud_inputno.setText(String.valueOf(model.getInputNo()));
        for (int i = 0; i < model.getInputNo(); i++) {
            udmInputs.addRow(new Object[]{model.getInputData()[i], model.getInputUnit()[i]});
        }
        jTextField_parameterno.setText(String.valueOf(model.getParaNo()));
        for (int i = 0; i < model.getParaNo(); i++) {
            udmParameters.addRow(new Object[]{model.getParameter()[i], model.getParaUnit()[i],
                model.getEquation()[i], model.getUDMSD()[i]});
        }
        udmCs.setText(model.getDCs());
        // resetForm already chose steady-state, so only the single-dose case needs setting.
        if (model.getEqtype() == 0) {
            useSingleDoseEquation();
        }
        // The conversion table is shown and filled only for "1", row 0 with the concentration
        // variable and D->C equation, row 1 with the dose variable and C->D one.
        if (model.getisCDestimate().equals("1")) {
            showCpDoseTable();
            udmConversions.setValueAt(model.getCDvari()[0], 0, 0);
            udmConversions.setValueAt(model.getEq_dtoc(), 0, 1);
            udmConversions.setValueAt(model.getCDvari()[1], 1, 0);
            udmConversions.setValueAt(model.getEq_ctod(), 1, 1);
        }
    }

    void loadDrugList() {
        // The list holds model names, as filled by savedModelNames.
        String name = (String) editModelList.getSelectedValue();
        if (name == null) {
            showMessage("Please select a model.");
            return;
        }
        try {
            fillEditor(readModel(readModelFile(name)));
        } catch (IOException e) {
            showMessage("Could not read the model: " + e.getMessage());
            return;
        }
        // Setting the name after fillEditor keeps the duplicate-name check from refusing to save
        // over the loaded model.
        editingName = name;
        // Switches to the New card without calling selectNewDm, which would empty the editor just
        // filled.
        newModelRadio.setSelected(true);
        showCard(udmCards, "New");
    }

    void cancelDrugList() {
        // Clears the choice and goes through selectNewDm, so the editor starts empty.
        editModelList.clearSelection();
        newModelRadio.setSelected(true);
        selectNewDm();
    }

    // ---- User-defined model tab: running

    ToolTipList runModelList = new ToolTipList();
    /** The file of the model loaded on the Run card; each fit takes a new model from it. */
    Properties runModelFile;
    /** The model loaded on the Run card, the last fitted one once a row was fitted. */
    UDBM runModel;
    /** True once a data row was fitted with runModel; conversions use that fit. */
    boolean runFitted;
    /** The CSV file last opened or saved. */
    File csvFile;
    JPanel runSteps = new JPanel(new CardLayout());
    JLabel runModelName = new JLabel(" ");
    DefaultTableModel rudm_model = new DefaultTableModel();
    JTable rudmTable = new JTable(rudm_model);
    /**
     * The numbers beside the data rows, kept the same length as the table by
     * rudm_model_tableChanged.
     */
    DefaultListModel rudmRowNumbers = new DefaultListModel();
    JList rudmRowHeader = new JList(rudmRowNumbers);
    ColumnTooltipMouseMotionListener rudmColumnTips = new ColumnTooltipMouseMotionListener();
    JTextField jTextField_rudm_addRow = new JTextField(3);
    JTextField jTextField_rudm_removeRow = new JTextField(3);
    DefaultTableModel rudmResults = new DefaultTableModel();
    JTable rudmResultTable = new JTable(rudmResults);
    RowTooltipMouseMotionListener rudmResultTips = new RowTooltipMouseMotionListener();
    JLabel rudmConcLabel = new JLabel("Concentration");
    JTextField rudmConc = new JTextField(8);
    JLabel rudmDoseLabel = new JLabel("Dose");
    JTextField rudmDose = new JTextField(8);
    JLabel rudmConversionEquations = new JLabel(" ");
    /**
     * Five blank rows of dose and predicted concentration; clearConversions keeps this count.
     */
    DefaultTableModel rudmDoses = new DefaultTableModel(new String[]{"Dose", "Predicted concentration"}, 5);
    JTable rudmDoseTable = new JTable(rudmDoses);

    JPanel buildRunCard() {
        // Clicking a model in the list loads it, and this resets the data table and the results.
        runModelList.addMouseListener(new Frame1ResetRunPanelClickListener(this));
        runCard.add(listPane("Saved models", runModelList), BorderLayout.WEST);
        JPanel steps = row(runModelName);
        button(steps, "Bayesian run", new Frame1ShowRunInputListener(this));
        button(steps, "Dose calculation", new Frame1ShowCalcInputListener(this));
        button(steps, "Help", new Frame1ShowUdmHelpListener(this));
        runCard.add(steps, BorderLayout.NORTH);

        JPanel run = new JPanel(new GridLayout(2, 1));
        JPanel data = new JPanel(new BorderLayout());
        // Every change to the data table passes through rudm_model_tableChanged, which checks
        // edited cells and renumbers rows.
        rudm_model.addTableModelListener(new Frame1TableModelForwarder(this));
        rudmTable.getTableHeader().addMouseMotionListener(rudmColumnTips);
        rudmRowHeader.setCellRenderer(new TableHeaderCellRenderer(rudmTable));
        // The header rows take the table's row height so each number lines up with its row.
        rudmRowHeader.setFixedCellHeight(rudmTable.getRowHeight());
        rudmRowHeader.setFixedCellWidth(40);
        JScrollPane dataPane = new JScrollPane(rudmTable);
        dataPane.setRowHeaderView(rudmRowHeader);
        data.add(dataPane, BorderLayout.CENTER);
        jTextField_rudm_addRow.addKeyListener(new Frame1RudmAddRowKeyListener(this));
        jTextField_rudm_removeRow.addKeyListener(new Frame1RudmRemoveRowKeyListener(this));
        JPanel dataButtons = row(jTextField_rudm_addRow);
        button(dataButtons, "Add", new RudmAddRowListener(this));
        dataButtons.add(jTextField_rudm_removeRow);
        button(dataButtons, "Remove", new RudmRemoveRowListener(this));
        button(dataButtons, "Copy", new RudmCopyListener(this));
        button(dataButtons, "Paste", new RudmPasteListener(this));
        button(dataButtons, "Open CSV", new RudmCsvListener(this));
        button(dataButtons, "Save", new SaveListener(this));
        button(dataButtons, "Save As", new SaveAsListener(this));
        button(dataButtons, "Clear", new Frame1ClearListener(this));
        button(dataButtons, "Validate", new Frame1ValidateTableListener(this));
        button(dataButtons, "Run", new Frame1RunBayesianListener(this));
        button(dataButtons, "Run all", new Frame1CalculateTableListener(this));
        data.add(dataButtons, BorderLayout.SOUTH);
        run.add(data);
        JPanel results = new JPanel(new BorderLayout());
        rudmResultTable.addMouseMotionListener(rudmResultTips);
        // Result-row tooltips are rebuilt after each change to the results table.
        rudmResults.addTableModelListener(e -> updateResultTips());
        results.add(new JScrollPane(rudmResultTable), BorderLayout.CENTER);
        JPanel resultButtons = row();
        button(resultButtons, "Clear results", new Frame1ClearTableListener(this));
        button(resultButtons, "Clear all", new Frame1ClearAllDataListener(this));
        results.add(resultButtons, BorderLayout.SOUTH);
        run.add(results);
        runSteps.add(run, "Run");

        JPanel dose = new JPanel(new BorderLayout());
        JPanel conversion = new JPanel(new GridLayout(0, 1));
        JButton cToD = new JButton("C->D");
        cToD.addActionListener(new Frame1ConvertCtoDListener(this));
        JButton dToC = new JButton("D->C");
        dToC.addActionListener(new Frame1ConvertDtoCListener(this));
        conversion.add(row(rudmConcLabel, rudmConc, cToD, rudmDoseLabel, rudmDose, dToC));
        conversion.add(row(rudmConversionEquations));
        dose.add(conversion, BorderLayout.NORTH);
        dose.add(new JScrollPane(rudmDoseTable), BorderLayout.CENTER);
        JPanel doseButtons = row();
        button(doseButtons, "Fill table", new Frame1CalculateFromTableListener(this));
        dose.add(doseButtons, BorderLayout.SOUTH);
        runSteps.add(dose, "Dose");
        runCard.add(runSteps, BorderLayout.CENTER);
        runCard.addAncestorListener(new Frame1RefreshUdmListsAncestorListener(this));
        return runCard;
    }

    /** Loads the model chosen in the list: its inputs become the data table's columns. */
    void resetRunPanel() {
        // Without a selection nothing changes, so the previous model and its table stay.
        String name = (String) runModelList.getSelectedValue();
        if (name == null) {
            return;
        }
        try {
            // The file is kept as well as the model, since each fit builds a fresh model from it.
            runModelFile = readModelFile(name);
            runModel = readModel(runModelFile);
        } catch (IOException e) {
            showMessage("Could not read the model: " + e.getMessage());
            return;
        }
        runModelName.setText("Model: " + name);
        stopEditing(rudmTable, rudmDoseTable);
        // The model's input names become the data columns, replacing the columns and the typed
        // data of any earlier model.
        rudm_model.setColumnIdentifiers(runModel.getInputData());
        rudm_model.setRowCount(0);
        // One blank row to type into; the row count change also makes the listener renumber the
        // rows.
        rudm_model.setRowCount(1);
        for (int i = 0; i < runModel.getInputNo(); i++) {
            // Each column's tooltip shows the unit of that input.
            rudmColumnTips.setColumnTooltip(rudmTable.getColumnModel().getColumn(i), runModel.getInputUnit()[i]);
        }
        // Result columns are Row, then a value and an SD column for each parameter, then Predicted
        // Cs, matching the layout fitRow returns.
        List<String> columns = new ArrayList<String>();
        columns.add("Row");
        for (String parameter : runModel.getParameter()) {
            columns.add(parameter);
            columns.add(parameter + " SD");
        }
        columns.add("Predicted Cs");
        rudmResults.setColumnIdentifiers(columns.toArray());
        rudmResults.setRowCount(0);
        rudmConcLabel.setText(runModel.getCDvari()[0]);
        // The names given here are what numbers() uses when the concentration or dose field holds
        // no number.
        rudmConc.setName(runModel.getCDvari()[0]);
        rudmDoseLabel.setText(runModel.getCDvari()[1]);
        rudmDose.setName(runModel.getCDvari()[1]);
        rudmConversionEquations.setText(runModel.getisCDestimate().equals("1")
                ? runModel.getCDvari()[1] + " = " + runModel.getEq_ctod() + ";   "
                        + runModel.getCDvari()[0] + " = " + runModel.getEq_dtoc()
                : "This model has no conversion equations.");
        // Forgets the CSV file, so Save asks for a file for the new model's data.
        csvFile = null;
        // Also marks the model as not fitted, so conversions wait for a run of the new model.
        clearConversions();
    }

    void showRunInput() {
        showCard(runSteps, "Run");
    }

    void showCalcInput() {
        showCard(runSteps, "Dose");
    }

    static boolean isNumber(String text) {
        // Any form Double.parseDouble accepts counts, such as 1e3 or NaN.
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Blanks an edited cell that is not a number, and keeps the row numbers beside the table. */
    void rudm_model_tableChanged(TableModelEvent e) {
        int row = e.getFirstRow();
        int column = e.getColumn();
        // Only an update of a single cell is checked; inserts, deletes and whole-table changes
        // skip to renumbering.
        if (e.getType() == TableModelEvent.UPDATE && row >= 0 && row == e.getLastRow() && column >= 0) {
            String text = cell(rudm_model, row, column);
            if (!text.isEmpty() && !isNumber(text)) {
                // Blanking the cell fires another update for it, and that nested call finds the
                // cell empty, so it ends without a second message.
                rudm_model.setValueAt("", row, column);
                showMessage("Please enter a number for " + rudm_model.getColumnName(column) + " in row " + (row + 1)
                        + ".");
            }
        }
        // Adds or removes numbers at the end until there is one per row: 3 rows give "1", "2",
        // "3".
        while (rudmRowNumbers.size() < rudm_model.getRowCount()) {
            rudmRowNumbers.addElement(String.valueOf(rudmRowNumbers.size() + 1));
        }
        while (rudmRowNumbers.size() > rudm_model.getRowCount()) {
            rudmRowNumbers.removeElementAt(rudmRowNumbers.size() - 1);
        }
    }

    void jTextField_rudm_addRow_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            jButton_rudm_addRow_actionPerformed(null);
        }
    }

    void jButton_rudm_addRow_actionPerformed(ActionEvent e) {
        String text = jTextField_rudm_addRow.getText().trim();
        // Only digits are taken, so negative, fractional or signed text is refused; an empty field
        // adds one row.
        if (!text.isEmpty() && !text.matches("\\d+")) {
            showMessage("Please enter a whole number of rows to add.");
            return;
        }
        for (int i = text.isEmpty() ? 1 : Integer.parseInt(text); i > 0; i--) {
            // Each new row has a null cell per column, which reads as empty.
            rudm_model.addRow(new Object[rudm_model.getColumnCount()]);
        }
    }

    void jTextField_rudm_removeRow_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            jButton_rudm_removeRow_actionPerformed(null);
        }
    }

    /** Removes the row numbered in the field, or the selected rows while it is empty. */
    void jButton_rudm_removeRow_actionPerformed(ActionEvent e) {
        // Ends an edit first so the edited row keeps its text if it is not the one removed.
        stopEditing(rudmTable);
        String text = jTextField_rudm_removeRow.getText().trim();
        if (text.isEmpty()) {
            int[] rows = rudmTable.getSelectedRows();
            // The message is shown when nothing is selected; the loop below then has nothing to
            // do.
            if (rows.length == 0) {
                showMessage("Please select rows or enter a row number.");
            }
            // Selected rows are removed from the highest index down, so earlier removals do not
            // shift the rows still to remove: rows 1 and 3 are removed as 3, then 1.
            for (int i = rows.length - 1; i >= 0; i--) {
                rudm_model.removeRow(rows[i]);
            }
        } else if (text.matches("\\d+") && Integer.parseInt(text) >= 1
                && Integer.parseInt(text) <= rudm_model.getRowCount()) {
            rudm_model.removeRow(Integer.parseInt(text) - 1);
        } else {
            showMessage("Please enter a row number from 1 to " + rudm_model.getRowCount() + ".");
        }
    }

    /** The data table, header first, a line a row, cells joined by separator. */
    String tableText(String separator) {
        stopEditing(rudmTable);
        StringBuilder text = new StringBuilder();
        // Row -1 stands for the header, so the column names come first, followed by one line per
        // data row.
        for (int row = -1; row < rudm_model.getRowCount(); row++) {
            for (int column = 0; column < rudm_model.getColumnCount(); column++) {
                text.append(column > 0 ? separator : "")
                        .append(row < 0 ? rudm_model.getColumnName(column) : cell(rudm_model, row, column));
            }
            text.append('\n');
        }
        return text.toString();
    }

    /** Appends rows of tab or comma separated values; a first line that is not numbers is a header. */
    void appendRows(String text) {
        // Line ends may be \n or \r\n; empty lines are skipped below.
        String[] lines = text.split("\\r?\\n");
        for (int i = 0; i < lines.length; i++) {
            // Cells split at tabs or commas, and the -1 limit keeps trailing empty cells: "1,,3,"
            // gives four cells.
            String[] cells = lines[i].split("[\t,]", -1);
            boolean numbers = true;
            for (String value : cells) {
                numbers &= value.trim().isEmpty() || isNumber(value.trim());
            }
            // Only the first line can be a header, and only if one of its cells is neither empty
            // nor a number; a non-numeric later line is added, and the table listener does not
            // check inserted rows.
            if (lines[i].trim().isEmpty() || (i == 0 && !numbers)) {
                continue;
            }
            Object[] row = new Object[rudm_model.getColumnCount()];
            // Extra cells past the table's columns are dropped, and missing ones stay null, which
            // reads as empty.
            for (int column = 0; column < row.length && column < cells.length; column++) {
                row[column] = cells[column].trim();
            }
            rudm_model.addRow(row);
        }
    }

    void jButton_rudm_copy_actionPerformed(ActionEvent e) {
        // Tab-separated with the header, so the copy pastes into a spreadsheet or back in through
        // appendRows, which skips the header.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(tableText("\t")), null);
    }

    void jButton_rudm_paste_actionPerformed(ActionEvent e) {
        try {
            // Pasted rows are added after the rows already in the table.
            appendRows((String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        } catch (UnsupportedFlavorException | IOException ex) {
            showMessage("The clipboard holds no text.");
        }
    }

    void jButton_rudm_csv_actionPerformed(ActionEvent e) {
        File file = chooseFile(new CsvFileFilter(), false);
        if (file == null) {
            return;
        }
        try {
            // The file is read as UTF-8 and appended, like a paste.
            appendRows(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            // Set only after a successful read, so Save writes back to this file.
            csvFile = file;
        } catch (IOException ex) {
            showMessage("Could not read " + file.getName() + ": " + ex.getMessage());
        }
    }

    void onSave() {
        // With no file known, Save behaves as Save As.
        if (csvFile == null) {
            onSaveAs();
            return;
        }
        try {
            // The whole table, header included, replaces the file's contents, comma-separated.
            Files.write(csvFile.toPath(), tableText(",").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            showMessage("Could not save " + csvFile.getName() + ": " + e.getMessage());
        }
    }

    void onSaveAs() {
        File file = chooseFile(new CsvFileFilter(), true);
        if (file != null) {
            // The file is set before onSave, so the call writes and does not ask again.
            csvFile = file;
            onSave();
        }
    }

    void onClear() {
        stopEditing(rudmTable);
        // Removes every data row, and the listener empties the row numbers.
        rudm_model.setRowCount(0);
    }

    /** The numbers of a data row, or null after selecting and naming its first empty or bad cell. */
    double[] rowValues(int row) {
        // One value per column, in column order, which is the input order of the model.
        double[] values = new double[rudm_model.getColumnCount()];
        for (int column = 0; column < values.length; column++) {
            String text = cell(rudm_model, row, column);
            if (!isNumber(text)) {
                // Selecting the cell scrolls the table to it, so the user sees which entry is
                // meant.
                rudmTable.changeSelection(row, column, false, false);
                showMessage("Row " + (row + 1) + ", " + rudm_model.getColumnName(column)
                        + (text.isEmpty() ? " is empty." : " is not a number."));
                return null;
            }
            values[column] = Double.parseDouble(text);
        }
        return values;
    }

    void validateTable() {
        stopEditing(rudmTable);
        // Stops at the first row with an empty or bad cell; the success message appears only when
        // every row is complete.
        for (int row = 0; row < rudm_model.getRowCount(); row++) {
            if (rowValues(row) == null) {
                return;
            }
        }
        showMessage("The table is complete.");
    }

    /**
     * Fits a new model, for the patient of a data row; the result row, or null after saying what is
     * wrong.
     */
    Object[] fitRow(int row) {
        // A bad row leaves runModel and runFitted as they were.
        double[] values = rowValues(row);
        if (values == null) {
            return null;
        }
        // A fresh model from the file for each row, so one patient's fit does not carry into the
        // next; runModel ends up holding the last row fitted.
        runModel = readModel(runModelFile);
        runModel.setTableValue(values);
        runModel.calculate();
        int paraNo = runModel.getParaNo();
        // For 2 parameters the row has 6 cells: row number, value and SD of parameter 1, value and
        // SD of parameter 2, predicted Cs.
        Object[] result = new Object[2 * paraNo + 2];
        result[0] = row + 1;
        for (int j = 1; j <= paraNo; j++) {
            result[2 * j - 1] = format.format(runModel.getFinalP(0, j));
            result[2 * j] = format.format(runModel.getFinalSD(0, j));
        }
        result[2 * paraNo + 1] = format.format(runModel.getCspr(0));
        // From here on the conversions use this fit, until a model is loaded again or the
        // conversions are cleared.
        runFitted = true;
        return result;
    }

    boolean modelLoaded() {
        stopEditing(rudmTable);
        // Reported when either no model was loaded or the table has no rows; the return value
        // tests the same two conditions.
        if (runModel == null || rudm_model.getRowCount() == 0) {
            showMessage("Please choose a model and enter a row of data.");
        }
        return runModel != null && rudm_model.getRowCount() > 0;
    }

    /** Fits the selected data row, or row 1. */
    void runBayesian() {
        // getSelectedRow gives -1 when nothing is selected, so the first row is fitted.
        int row = Math.max(rudmTable.getSelectedRow(), 0);
        Object[] result = modelLoaded() ? fitRow(row) : null;
        if (result == null) {
            return;
        }
        for (int i = 0; i < rudmResults.getRowCount(); i++) {
            // The row number is stored as an Integer, so equals finds an earlier result of the
            // same data row, which is replaced in place rather than added again.
            if (result[0].equals(rudmResults.getValueAt(i, 0))) {
                rudmResults.removeRow(i);
                rudmResults.insertRow(i, result);
                return;
            }
        }
        rudmResults.addRow(result);
    }

    void calculateTable() {
        if (!modelLoaded()) {
            return;
        }
        // Earlier results are dropped first, so the table holds only this run.
        rudmResults.setRowCount(0);
        for (int row = 0; row < rudm_model.getRowCount(); row++) {
            Object[] result = fitRow(row);
            if (result == null) {
                // Stops at the first incomplete row and keeps the results of the rows above it.
                return;
            }
            rudmResults.addRow(result);
        }
    }

    void updateResultTips() {
        String[] tips = new String[rudmResults.getRowCount()];
        for (int i = 0; i < tips.length; i++) {
            // The tooltip names the data row a result came from, taken from the Row column.
            tips[i] = "Data row " + rudmResults.getValueAt(i, 0);
        }
        rudmResultTips.setTips(tips);
    }

    void clearTable() {
        rudmResults.setRowCount(0);
    }

    void clearConversions() {
        stopEditing(rudmDoseTable);
        // After this, conversions wait for a new fit.
        runFitted = false;
        rudmConc.setText("");
        rudmDose.setText("");
        // Dropping and restoring five rows blanks doses and predictions.
        rudmDoses.setRowCount(0);
        rudmDoses.setRowCount(5);
    }

    void clearAllData() {
        onClear();
        clearTable();
        clearConversions();
    }

    /** True when the loaded model was fitted and has conversion equations; else says which is missing. */
    boolean canConvert() {
        // A model file is loaded without a fit, so both the model and a fit of it are required.
        if (runModel == null || !runFitted) {
            showMessage("Please run the model on a data row first.");
            return false;
        }
        // Conversions need both equations, stored as "1" when the model was saved.
        if (!runModel.getisCDestimate().equals("1")) {
            showMessage("This model has no conversion equations.");
            return false;
        }
        return true;
    }

    void convertCtoD() {
        double[] c = canConvert() ? numbers(rudmConc) : null;
        if (c != null) {
            // Index 0 of the value pair is the concentration and index 1 the dose, the order of
            // the conversion variables; only the known side is filled here.
            runModel.setCDvalue(new double[]{c[0], 0});
            showValue(rudmDose, runModel.ctod());
        }
    }

    void convertDtoC() {
        double[] d = canConvert() ? numbers(rudmDose) : null;
        if (d != null) {
            // The dose goes to index 1 and the concentration slot is 0, the reverse of
            // convertCtoD.
            runModel.setCDvalue(new double[]{0, d[0]});
            showValue(rudmConc, runModel.dtoc());
        }
    }

    /** The predicted concentration of each dose in the dose table. */
    void calculateFromTable() {
        if (!canConvert()) {
            return;
        }
        stopEditing(rudmDoseTable);
        // Each row is converted on its own: an empty dose blanks its prediction, and the first
        // non-numeric dose stops the rest, leaving earlier rows filled.
        for (int row = 0; row < rudmDoses.getRowCount(); row++) {
            String dose = cell(rudmDoses, row, 0);
            if (dose.isEmpty()) {
                rudmDoses.setValueAt("", row, 1);
                continue;
            }
            if (!isNumber(dose)) {
                showMessage("Please enter a number for Dose in row " + (row + 1) + ".");
                return;
            }
            // The same dose slot and D->C equation as convertDtoC, one row at a time.
            runModel.setCDvalue(new double[]{0, Double.parseDouble(dose)});
            rudmDoses.setValueAt(format.format(runModel.dtoc()), row, 1);
        }
    }
}
