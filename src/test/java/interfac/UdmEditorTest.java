/*
 * Drives the user-defined model editor of a TestFrame through its fields, tables and buttons, and
 * checks what is saved, listed, reloaded, verified and printed. The shared typeModel helpers fill
 * the editor and save a steady-state model into a fresh temporary folder, and UdmRunTest reuses
 * them. Each test then reads the frame's recorded messages, or its tables and fields, to see what
 * the editor did.
 */
package interfac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class UdmEditorTest {
    /**
     * A new frame for each test, so no table, field or message carries over from one test to the
     * next.
     */
    private final TestFrame frame = new TestFrame();

    @After
    public void close() {
        // Also closes the chart window, through TestFrame.dispose.
        frame.dispose();
    }

    /**
     * Hands a KEY_PRESSED event straight to each of the field's key listeners, so they run on the
     * test thread before this returns and nothing goes through the event queue.
     */
    static void press(JTextField field, int key) {
        KeyEvent event = new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener listener : field.getKeyListeners()) {
            listener.keyPressed(event);
        }
    }

    /** Types a model into the editor, through its fields, and keeps it in a temporary folder. */
    static void typeModel(TestFrame frame, String name, String[][] inputs, String[][] parameters, String cs)
            throws Exception {
        // A folder for this run alone, so models saved by earlier runs never show up in the lists.
        frame.udmFolder = Files.createTempDirectory("udm").toFile();
        frame.jTextField_ud_drugname.setText(name);
        frame.jTextField_ud_inputno.setText(String.valueOf(inputs.length));
        // The rows are filled only after Enter, because Enter is what sizes the input table to the
        // typed count, as countsAndNamesAreChecked shows for parameters.
        press(frame.jTextField_ud_inputno, KeyEvent.VK_ENTER);
        for (int row = 0; row < inputs.length; row++) {
            frame.udmInputs.setValueAt(inputs[row][0], row, 0);
            frame.udmInputs.setValueAt(inputs[row][1], row, 1);
        }
        // Parameters are added as whole rows (name, unit, mean, spread), without going through the
        // parameter count field.
        for (String[] parameter : parameters) {
            frame.udmParameters.addRow(parameter);
        }
        frame.udmCs.setText(cs);
    }

    /**
     * Types and saves a steady-state model: the average level Dose / (CL Tau), with a prior CL of
     * 5 +- 1.5 L/h and both conversion equations.
     */
    static void typeModel(TestFrame frame) throws Exception {
        typeModel(frame, "Avg", new String[][]{{"Dose", "mg"}, {"Tau", "h"}, {"Css", "mg/L"}},
                new String[][]{{"CL", "L/h", "5", "1.5"}}, "Dose/(CL*Tau)");
        // Choosing Yes makes the conversion table usable; row 0 gives the level from a dose and
        // row 1 gives the dose from a level, e.g. 1000 mg every 12 h at CL 5 gives C = 1000 / 60 =
        // 16.67 mg/L.
        frame.conversionYes.doClick();
        frame.udmConversions.setValueAt("C", 0, 0);
        frame.udmConversions.setValueAt("D/(CL*Tau)", 0, 1);
        frame.udmConversions.setValueAt("D", 1, 0);
        frame.udmConversions.setValueAt("C*CL*Tau", 1, 1);
        frame.saveDrugModel();
    }

    @Test
    public void aTypedModelIsSavedListedAndLoadedBackForEditing() throws Exception {
        frame.udmFolder = Files.createTempDirectory("udm").toFile();
        frame.refreshNewDmList();
        // The hover point (5, 5) falls on the first list entry, so the tip is null while the list
        // is empty and "Avg" once the model is listed.
        MouseEvent hover = new MouseEvent(frame.newModelList, MouseEvent.MOUSE_MOVED, 0, 0, 5, 5, 0, false);
        assertNull(frame.newModelList.getToolTipText(hover));
        typeModel(frame);
        assertEquals("Model Avg saved.", frame.lastMessage());
        assertTrue(new File(frame.udmFolder, "Avg.udm").exists());
        assertEquals("Avg", frame.newModelList.getModel().getElementAt(0));
        assertEquals("Avg", frame.newModelList.getToolTipText(hover));

        frame.editModelRadio.doClick();
        // Cancelling clears the form, and the empty Cs field proves that the values checked below
        // come from loading the file.
        frame.cancelDrugList();
        assertEquals("", frame.udmCs.getText());
        frame.refreshUdmLists();
        frame.editModelList.setSelectedIndex(0);
        frame.loadDrugList();
        assertEquals("Avg", frame.jTextField_ud_drugname.getText());
        assertArrayEquals(new String[]{"Dose", "Tau", "Css"}, Frame1.column(frame.udmInputs, 0));
        assertArrayEquals(new String[]{"CL", "L/h", "5", "1.5"},
                new String[]{Frame1.cell(frame.udmParameters, 0, 0), Frame1.cell(frame.udmParameters, 0, 1),
                    Frame1.cell(frame.udmParameters, 0, 2), Frame1.cell(frame.udmParameters, 0, 3)});
        assertEquals("Dose/(CL*Tau)", frame.udmCs.getText());
        assertTrue(frame.steadyStateRadio.isSelected() && frame.conversionYes.isSelected());
        assertEquals("C*CL*Tau", Frame1.cell(frame.udmConversions, 1, 1));

        // While Avg itself is being edited the check reports its name as free, but once the form
        // is reset, Enter in the name field reports that the name is taken.
        frame.checkDrugName();
        assertEquals("The name Avg is free.", frame.lastMessage());
        frame.resetForm();
        frame.jTextField_ud_drugname.setText("Avg");
        press(frame.jTextField_ud_drugname, KeyEvent.VK_ENTER);
        assertEquals("A model named Avg is already saved.", frame.lastMessage());
    }

    @Test
    public void verifyNamesTheFirstBadEquation() throws Exception {
        typeModel(frame);
        // K is not a parameter name, so the Cs equation no longer checks.
        frame.udmCs.setText("Dose/(K*Tau)");
        frame.verifyParameters();
        assertTrue(frame.lastMessage(), frame.lastMessage().startsWith("Error in the Cs equation: "));
        // With both the Cs equation and the CL mean wrong, saving reports the mean of CL, so the
        // parameter equations are checked first.
        frame.udmParameters.setValueAt("5*", 0, 2);
        frame.saveDrugModel();
        assertTrue(frame.lastMessage(), frame.lastMessage().startsWith("Error in the mean equation of CL: "));

        frame.udmParameters.setValueAt("5", 0, 2);
        frame.udmCs.setText("Dose/(CL*Tau)");
        frame.verifyParameters();
        assertEquals("All equations are valid.", frame.lastMessage());
    }

    @Test
    public void countsAndNamesAreChecked() {
        frame.jTextField_ud_inputno.setText("two");
        frame.checkInputNo();
        assertEquals("Please enter a positive whole number of inputs.", frame.lastMessage());
        frame.jTextField_parameterno.setText("2");
        // A key other than Enter leaves the parameter table alone.
        press(frame.jTextField_parameterno, KeyEvent.VK_A);
        assertEquals(0, frame.udmParameters.getRowCount());
        press(frame.jTextField_parameterno, KeyEvent.VK_ENTER);
        assertEquals(2, frame.udmParameters.getRowCount());

        frame.jTextField_ud_drugname.setText("Blank");
        // The input count "two" was rejected, so there are no inputs yet, although two parameter
        // rows exist.
        frame.saveDrugModel();
        assertEquals("Please enter at least one input and one parameter.", frame.lastMessage());
        frame.jTextField_ud_inputno.setText("1");
        // One empty input row now exists, so the count check passes and the blank names are caught
        // next.
        frame.checkInputNo();
        frame.saveDrugModel();
        assertEquals("Please fill in every name.", frame.lastMessage());
    }

    @Test
    public void rowsAreRemovedAndNamesHinted() throws Exception {
        typeModel(frame);
        frame.showFirstLabels();
        assertEquals("Inputs: Dose, Tau, Css", frame.udmNames.getText());
        // Row 1 is Tau, so Dose and Css are left.
        frame.udmInputTable.setRowSelectionInterval(1, 1);
        frame.removeInputRow();
        frame.showFirstLabels();
        assertEquals("Inputs: Dose, Css", frame.udmNames.getText());
        // No parameter row is selected, so the remove action only asks for a selection.
        frame.jButton_eudm_removePaRow_actionPerformed(null);
        assertEquals("Please select a row.", frame.lastMessage());
        frame.showSecondLabels();
        assertEquals("Parameters: CL", frame.udmNames.getText());

        // Choosing No blanks the equation column of the conversion table and stores the C-D
        // estimate flag as "0".
        frame.conversionNo.doClick();
        assertArrayEquals(new String[]{"", ""}, Frame1.column(frame.udmConversions, 1));
        assertEquals("0", frame.editorModel().getisCDestimate());
    }

    @Test
    public void theModelInTheEditorIsPrinted() throws Exception {
        typeModel(frame);
        // Tab 10 shows the editor, so the File menu prints this model; printReport turns
        // compression off so the PDF text can be searched as plain bytes.
        frame.jTabbedPane1.setSelectedIndex(10);
        String report = frame.printReport();
        assertTrue(report.startsWith("%PDF"));
        assertTrue(report.contains("User Defined Bayesian Model of Avg"));
        assertTrue(report.contains("D = C*CL*Tau"));
    }
}
