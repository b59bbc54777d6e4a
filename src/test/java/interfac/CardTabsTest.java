/*
 * Drives the card tabs of a fresh TestFrame as a user would: fill types numbers into fields, click
 * presses a named button on a card, and value parses a result back. The cyclosporin, tacrolimus,
 * indinavir and enfuvirtide cards scale a level or dose in proportion, and the ritonavir card runs
 * a non-compartmental analysis over a sample table.
 */
package interfac;

import static interfac.ModelTabsTest.fill;
import static interfac.ModelTabsTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/** Expected values worked out by hand from the formulas of each card. */
public class CardTabsTest {
    private final TestFrame frame = new TestFrame();

    @After
    public void close() {
        frame.dispose();
    }

    @Test
    public void cyclosporinDosesAreProportionalToC0AndC2() throws Exception {
        frame.showTab(7);
        fill(new JTextField[]{frame.cycloDose, frame.cycloC0, frame.cycloC2, frame.cycloTargetC0, frame.cycloTargetC2,
            frame.cycloNewDose}, 150, 200, 900, 250, 1000, 200);
        // The dose is scaled by target over measured level: 150 × 250 / 200 = 187.5 from C0 and
        // 150 × 1000 / 900 = 166.6667 from C2; a new dose of 200 scales C0 to 266.6667 and C2 to
        // 1200.
        frame.click(frame.cyclo, "Dose from C0");
        assertEquals(187.5, value(frame.cycloDoseForC0), 1e-4);
        frame.click(frame.cyclo, "Dose from C2");
        assertEquals(166.6667, value(frame.cycloDoseForC2), 1e-4);
        frame.click(frame.cyclo, "Levels from dose");
        assertEquals(266.6667, value(frame.cycloNewC0), 1e-4);
        assertEquals(1200, value(frame.cycloNewC2), 1e-4);
        assertEquals("D", frame.cyclo.conversion);
    }

    @Test
    public void tacrolimusCardEstimatesReportsAndIsResetByTheTab() throws Exception {
        frame.showTab(7);
        frame.tacrolimusRadio.doClick();
        fill(new JTextField[]{frame.tacroDose, frame.tacroTau, frame.tacroTrough, frame.tacroTarget}, 5, 12, 8, 10);
        // 5 × 1000 / (12 × 8) = 52.0833, so the dose is multiplied by 1000 before dividing by tau
        // times trough; target 10 then needs 5 × 10 / 8 = 6.25.
        frame.click(frame.tacro, "Estimate PK");
        assertEquals(52.0833, value(frame.tacroCl), 1e-4);
        frame.click(frame.tacro, "Dose from level");
        assertEquals(6.25, value(frame.tacroRecommendedDose), 1e-4);

        String report = frame.printReport();
        assertTrue(report.contains("(Tacrolimus)"));
        assertTrue(report.contains("52.0833"));
        assertTrue(report.contains("Dosage Adjustment\\(C->D\\)"));

        // Leaving tab 7 and coming back must reset the card choice to cyclosporin and show its
        // panel again.
        frame.showTab(0);
        frame.showTab(7);
        assertTrue(frame.cyclosporinRadio.isSelected());
        assertTrue(frame.cyclo.panel.isVisible());
    }

    @Test
    public void indinavirTroughIsProportionalToTheDose() {
        fill(new JTextField[]{frame.indiDose, frame.indiTau, frame.indiTrough, frame.indiTarget, frame.indiNewDose},
                800, 8, 0.5, 1, 400);
        // Dose from level before Estimate PK is refused; then CL = 800 / (8 × 0.5) = 200, trough 1
        // needs 800 × 1 / 0.5 = 1600 and 400 mg gives 0.5 × 400 / 800 = 0.25.
        frame.click(frame.indi, "Dose from level");
        assertEquals("Please run the estimate first.", frame.lastMessage());
        frame.click(frame.indi, "Estimate PK");
        assertEquals(200, value(frame.indiCl), 1e-4);
        frame.click(frame.indi, "Dose from level");
        assertEquals(1600, value(frame.indiRecommendedDose), 1e-4);
        frame.click(frame.indi, "Level from dose");
        assertEquals(0.25, value(frame.indiNewTrough), 1e-4);
    }

    private void sample(int row, String time, String level) {
        frame.ritoSamples.setValueAt(time, row, 0);
        frame.ritoSamples.setValueAt(level, row, 1);
    }

    @Test
    public void ritonavirNonCompartmentalAnalysis() {
        frame.ritonavirRadio.doClick();
        assertTrue(frame.rito.panel.isVisible());
        frame.ritoDose.setText("600");
        frame.click(frame.rito, "Add row");
        assertEquals(6, frame.ritoSamples.getRowCount());
        // The blank fourth row must be skipped. Trapezoids from zero at time zero give 4 + 9 + 18
        // + 24 + 12 = 67; the last levels halve every 4 h so k = ln 2 / 4 = 0.1733; AUCinf adds 2
        // / k for 78.5416, CL = 600 / 78.5416 = 7.6393 and V = CL / k = 44.0845.
        String[][] samples = {{"1", "8"}, {"2", "10"}, {"4", "8"}, {"", ""}, {"8", "4"}, {"12", "2"}};
        for (int row = 0; row < samples.length; row++) {
            sample(row, samples[row][0], samples[row][1]);
        }
        frame.click(frame.rito, "Estimate PK");
        assertEquals(67, value(frame.ritoAucLast), 1e-4);
        assertEquals(0.1733, value(frame.ritoK), 1e-4);
        assertEquals(3.9992, value(frame.ritoHalfLife), 1e-4);
        assertEquals(78.5416, value(frame.ritoAucInf), 1e-4);
        assertEquals(7.6393, value(frame.ritoCl), 1e-4);
        assertEquals(44.0845, value(frame.ritoV), 1e-4);

        // Reset clears the results and drops the added row, leaving five empty rows.
        frame.click(frame.rito, "Reset");
        assertEquals("", frame.ritoCl.getText());
        assertEquals(5, frame.ritoSamples.getRowCount());
        assertEquals(null, frame.ritoSamples.getValueAt(0, 0));
    }

    @Test
    public void ritonavirRefusesTooFewSamplesAndFallingTimes() {
        frame.ritoDose.setText("600");
        sample(0, "1", "8");
        sample(1, "2", "10");
        frame.click(frame.rito, "Estimate PK");
        assertEquals("Please enter at least three samples.", frame.lastMessage());
        // A third sample gives enough samples, but 1.5 h after 2 h breaks the rising order, and no
        // AUC is written.
        sample(2, "1.5", "9");
        frame.click(frame.rito, "Estimate PK");
        assertEquals("The sample times must rise.", frame.lastMessage());
        assertEquals("", frame.ritoAucLast.getText());
    }

    @Test
    public void enfuvirtideTroughIsProportionalToTheDose() {
        fill(new JTextField[]{frame.enfuDose, frame.enfuTrough, frame.enfuNewDose, frame.enfuTarget}, 90, 3, 180, 4.5);
        // 3 × 180 / 90 = 6, and target 4.5 needs 90 × 4.5 / 3 = 135.
        frame.click(frame.enfu, "Level from dose");
        assertEquals(6, value(frame.enfuNewTrough), 1e-4);
        frame.click(frame.enfu, "Dose from level");
        assertEquals(135, value(frame.enfuRecommendedDose), 1e-4);
    }
}
