/*
 * Runs saved user-defined models on the run panel: each test types and saves a model through
 * UdmEditorTest.typeModel, loads it by name, fills data rows and runs the Bayesian fit. The
 * results table, the fitted parameters from runModel.getPc and the dose and level converters are
 * then checked against values worked out from the model's own equation. Further tests cover adding
 * and removing rows, CSV save and open, copy and paste, and the checks on bad cells, all through
 * the frame's buttons and the messages it records.
 */
package interfac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class UdmRunTest {
    private final TestFrame frame = new TestFrame();

    @After
    public void close() {
        frame.dispose();
    }

    private void load(String name) {
        // The list is refreshed after the radio is chosen and before the selection, so the newly
        // saved model is there to select; resetRunPanel then builds the data table from the
        // selected model.
        frame.runModelRadio.doClick();
        frame.refreshUdmLists();
        frame.runModelList.setSelectedValue(name, false);
        frame.resetRunPanel();
    }

    /**
     * Writes the values left to right into one data row, which must already exist.
     */
    private void row(int row, String... values) {
        for (int column = 0; column < values.length; column++) {
            frame.rudm_model.setValueAt(values[column], row, column);
        }
    }

    private double result(int row, int column) {
        // The results table holds numbers as text, so each cell is parsed.
        return Double.parseDouble((String) frame.rudmResults.getValueAt(row, column));
    }

    private void loadAverageModel() throws Exception {
        UdmEditorTest.typeModel(frame);
        load("Avg");
        // The data row is Dose 1000 mg, Tau 12 h and a measured Css of 25 mg/L.
        row(0, "1000", "12", "25");
    }

    @Test
    public void aSteadyStateRowIsFittedTowardsItsLevel() throws Exception {
        loadAverageModel();
        assertEquals("Css", frame.rudm_model.getColumnName(2));
        assertEquals(1, frame.rudmRowNumbers.size());
        // The x just inside the first header cell points at the Dose column, whose unit, mg,
        // becomes the header tip.
        frame.rudmColumnTips.mouseMoved(new MouseEvent(frame.rudmTable.getTableHeader(), MouseEvent.MOUSE_MOVED, 0, 0,
                frame.rudmTable.getTableHeader().getHeaderRect(0).x + 1, 1, 0, false));
        assertEquals("mg", frame.rudmTable.getTableHeader().getToolTipText());

        frame.runBayesian();
        // prior 1000 / (5 x 12) = 16.67 mg/L; the level 25 alone would give CL 3.33
        double cl = result(0, 1);
        // The fitted CL must lie between the prior mean 5 and the 3.33 that the level alone
        // implies.
        assertTrue(cl < 5 && cl > 1000 / (25.0 * 12));
        // Column 2 must come out below the prior spread of 1.5, since the data narrow the
        // estimate.
        assertTrue(result(0, 2) < 1.5);
        // Column 3 is the level predicted back from the fitted CL, Dose / (CL Tau).
        assertEquals(1000 / (cl * 12), result(0, 3), 1e-3);
    }

    @Test
    public void everyRowIsFittedAndTipped() throws Exception {
        loadAverageModel();
        // An empty row-count field still adds one row, which gets index 1.
        frame.jTextField_rudm_addRow.setText("");
        frame.jButton_rudm_addRow_actionPerformed(null);
        row(1, "1000", "12", "10");
        frame.calculateTable();
        assertEquals(2, frame.rudmResults.getRowCount());
        // The level 10 alone implies CL 1000 / (10 x 12) = 8.33, so the second row's fit lies
        // above the prior 5 while the first lies below it.
        assertTrue(result(0, 1) < 5 && result(1, 1) > 5);
        // Column 0 holds the 1-based data row number as an Integer.
        assertEquals(2, frame.rudmResults.getValueAt(1, 0));
        Rectangle cell = frame.rudmResultTable.getCellRect(1, 0, false);
        frame.rudmResultTips.mouseMoved(new MouseEvent(frame.rudmResultTable, MouseEvent.MOUSE_MOVED, 0, 0,
                cell.x + 1, cell.y + 1, 0, false));
        assertEquals("Data row 2", frame.rudmResultTable.getToolTipText());

        frame.clearAllData();
        assertEquals(0, frame.rudm_model.getRowCount());
        assertEquals(0, frame.rudmResults.getRowCount());
        assertEquals(0, frame.rudmRowNumbers.size());
    }

    @Test
    public void aSingleDoseEquationIsSummedOverTheDoses() throws Exception {
        // Inputs are the dose count N, the time t since the last dose, the interval tau, the dose
        // and the measured level C, with priors CL 5 and V 50.
        UdmEditorTest.typeModel(frame, "Bolus",
                new String[][]{{"N", ""}, {"t", "h"}, {"tau", "h"}, {"Dose", "mg"}, {"C", "mg/L"}},
                new String[][]{{"CL", "L/h", "5", "1.5"}, {"V", "L", "50", "10"}}, "Dose/V*exp(-CL/V*t)");
        frame.singleDoseRadio.doClick();
        frame.saveDrugModel();
        load("Bolus");
        // Three doses of 500 mg every 12 h, sampled 2 h after the last one, with a measured level
        // of 12.
        row(0, "3", "2", "12", "500", "12");
        frame.runBayesian();
        double[] fit = frame.runModel.getPc(0);
        double expected = 0;
        for (int dose = 0; dose < 3; dose++) {
            // Dose k of N is taken t + tau k hours before the sample, so each term decays over
            // that time.
            expected += 500 / fit[1] * Math.exp(-fit[0] / fit[1] * (2 + 12 * dose));
        }
        // Column 5 is the predicted level, after the row number and the two parameters with their
        // spreads.
        assertEquals(expected, result(0, 5), 1e-3);
        // the prior means predict 10 (e^-0.2 + e^-1.4 + e^-2.6) = 11.396
        assertTrue(Math.abs(expected - 12) < 12 - 11.396);
    }

    @Test
    public void theTableIsSavedAndOpenedAsCsv() throws Exception {
        loadAverageModel();
        frame.jButton_rudm_addRow_actionPerformed(null);
        row(1, "500", "24", "3.5");
        String table = frame.tableText(",");
        // chooseFile answers with this file, both when saving and when opening below.
        frame.file = File.createTempFile("data", ".csv");
        frame.onSaveAs();
        assertEquals("Dose,Tau,Css\n1000,12,25\n500,24,3.5\n",
                new String(Files.readAllBytes(frame.file.toPath()), "UTF-8"));
        // The table is emptied before the open, so only the file can restore it.
        frame.onClear();
        frame.jButton_rudm_csv_actionPerformed(null);
        assertEquals(table, frame.tableText(","));
        frame.file.delete();
    }

    @Test
    public void copiedRowsArePastedBack() throws Exception {
        loadAverageModel();
        // The rows go to the clipboard with a header line and tab separators, as the pasted text
        // shows.
        frame.jButton_rudm_copy_actionPerformed(null);
        frame.onClear();
        frame.jButton_rudm_paste_actionPerformed(null);
        assertEquals("Dose\tTau\tCss\n1000\t12\t25\n", frame.tableText("\t"));
    }

    @Test
    public void badAndMissingCellsAreCaught() throws Exception {
        loadAverageModel();
        // Setting a cell checks it at once: the bad text is reported and the cell is blanked.
        frame.rudm_model.setValueAt("abc", 0, 1);
        assertEquals("Please enter a number for Tau in row 1.", frame.lastMessage());
        assertEquals("", frame.rudm_model.getValueAt(0, 1));
        frame.validateTable();
        assertEquals("Row 1, Tau is empty.", frame.lastMessage());
        // The empty cell's column is selected, so the user is taken to it.
        assertArrayEquals(new int[]{1}, frame.rudmTable.getSelectedColumns());

        frame.jTextField_rudm_removeRow.setText("2");
        UdmEditorTest.press(frame.jTextField_rudm_removeRow, java.awt.event.KeyEvent.VK_ENTER);
        // The only valid row number is 1, since the table holds a single row.
        assertEquals("Please enter a row number from 1 to 1.", frame.lastMessage());
        frame.jTextField_rudm_removeRow.setText("1");
        frame.jButton_rudm_removeRow_actionPerformed(null);
        assertEquals(0, frame.rudm_model.getRowCount());
    }

    @Test
    public void doseAndConcentrationConvertWithTheFittedParameters() throws Exception {
        loadAverageModel();
        frame.rudmConc.setText("20");
        // The converters need fitted parameters, so nothing is computed before a run.
        frame.convertCtoD();
        assertEquals("Please run the model on a data row first.", frame.lastMessage());

        frame.runBayesian();
        frame.rudmConc.setText("");
        frame.convertDtoC();
        assertEquals("Please enter a number for D.", frame.lastMessage());
        // The dose field is empty, so the conversion reports it and leaves the level field as it
        // was.
        assertEquals("", frame.rudmConc.getText());
        frame.convertCtoD();
        assertEquals("Please enter a number for C.", frame.lastMessage());
        frame.rudmConc.setText("20");
        double cl = frame.runModel.getPc(0)[0];
        frame.convertCtoD();
        // D = C CL Tau with Tau taken from the data row: 20 x CL x 12.
        assertEquals(20 * cl * 12, Double.parseDouble(frame.rudmDose.getText()), 1e-3);
        frame.rudmDose.setText("1000");
        frame.convertDtoC();
        assertEquals(1000 / (cl * 12), Double.parseDouble(frame.rudmConc.getText()), 1e-3);

        frame.rudmDoses.setValueAt("500", 0, 0);
        frame.rudmDoses.setValueAt("750", 2, 0);
        frame.calculateFromTable();
        assertEquals(500 / (cl * 12), Double.parseDouble((String) frame.rudmDoses.getValueAt(0, 1)), 1e-3);
        // A dose row left empty keeps an empty level, while the filled rows on either side are
        // still converted.
        assertEquals("", frame.rudmDoses.getValueAt(1, 1));
        assertEquals(750 / (cl * 12), Double.parseDouble((String) frame.rudmDoses.getValueAt(2, 1)), 1e-3);
    }
}
