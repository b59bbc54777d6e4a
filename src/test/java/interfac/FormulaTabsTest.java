/*
 * Checks the formula tabs of a fresh TestFrame against hand-worked values: the aminoglycoside
 * peak-and-trough fit and its chart, digoxin clearance from creatinine, proportional scaling for
 * carbamazepine and lithium, and the Chiou two-level clearance. Numbers go in through fill,
 * buttons are pressed with click, and results come back through value.
 */
package interfac;

import static interfac.ModelTabsTest.fill;
import static interfac.ModelTabsTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import org.jfree.data.xy.XYDataset;
import org.junit.After;
import org.junit.Test;

/** Expected values worked out by hand from the formulas of each tab. */
public class FormulaTabsTest {
    private final TestFrame frame = new TestFrame();

    @After
    public void close() {
        frame.dispose();
    }

    /**
     * Shared by three tests: 120 mg over 0.5 h every 8 h with a peak of 6 and a trough of 1.
     */
    private void estimateAminoglycoside() {
        fill(new JTextField[]{frame.amiDose, frame.amiTin, frame.amiTau, frame.amiPeak, frame.amiTrough},
                120, 0.5, 8, 6, 1);
        frame.click(frame.ami, "Estimate PK");
    }

    @Test
    public void aminoglycosidePeakAndTroughGiveKAndV() {
        // k = ln(6 / 1) / (8 − 0.5) = 0.2389, the half-life is ln 2 / k = 2.9008, V = 240 (1 −
        // e^(−0.5k)) / (k (6 − e^(−0.5k))) = 22.1238 and CL = kV = 5.2854.
        estimateAminoglycoside();
        assertEquals(0.2389, value(frame.amiK), 1e-4);
        assertEquals(2.9008, value(frame.amiHalfLife), 1e-4);
        assertEquals(22.1238, value(frame.amiV), 1e-4);
        assertEquals(5.2854, value(frame.amiCl), 1e-4);
    }

    @Test
    public void aminoglycosideRegimensFollowFromTheEstimate() {
        // Choosing a drug fills its target peak and trough; amikacin gives 25 and 4 before
        // tobramycin is chosen for the fit.
        frame.amiDrug.setSelectedItem("Amikacin");
        assertEquals("25", frame.amiTargetPeak.getText());
        assertEquals("4", frame.amiTargetTrough.getText());
        frame.amiDrug.setSelectedItem("Tobramycin");
        estimateAminoglycoside();

        fill(new JTextField[]{frame.amiNewDose, frame.amiNewTau}, 160, 12);
        frame.click(frame.ami, "Levels from dose");
        assertEquals(7.2279, value(frame.amiNewPeak), 1e-4);
        assertEquals(0.4633, value(frame.amiNewTrough), 1e-4);

        frame.click(frame.ami, "Dose from targets");
        assertEquals(9.2042, value(frame.amiRecommendedTau), 1e-4);
        assertEquals(166.9429, value(frame.amiRecommendedDose), 1e-4);
        assertEquals("C", frame.ami.conversion);
    }

    @Test
    public void theAminoglycosideChartRunsOneIntervalOfTheNewRegimen() {
        estimateAminoglycoside();
        frame.amiNewDose.setText("160");
        // The click leaves temp.png in the working directory; the final delete must succeed, so
        // that file has to exist.
        frame.click(frame.ami, "Chart");
        XYDataset data = frame.chartFrame.chart.getXYPlot().getDataset();
        // 4/3 of the measured regimen's dose at its interval of 8 h: 4/3 of its peak 6 and trough 1
        int last = data.getItemCount(0) - 1;
        assertEquals(8, data.getXValue(0, last), 1e-9);
        assertEquals(1.3333, data.getYValue(0, 0), 1e-4);
        assertEquals(1.3333, data.getYValue(0, last), 1e-4);
        double highest = 0;
        for (int i = 0; i <= last; i++) {
            highest = Math.max(highest, data.getYValue(0, i));
        }
        assertEquals(8, highest, 1e-4);
        assertTrue(new java.io.File("temp.png").delete());
    }

    @Test
    public void digoxinClearanceFromCreatinineAndHeartFailure() throws Exception {
        frame.showTab(4);
        assertEquals("1.0", frame.digTarget.getText());
        fill(new JTextField[]{frame.digAge, frame.digWeight, frame.digScr, frame.digTau, frame.digF}, 70, 60, 1.2, 24, 0.7);
        frame.digSex.setSelectedItem("Female");
        frame.digHeartFailure.setSelected(true);
        // CrCl = (140 − 70) × 60 / (72 × 1.2) × 0.85 = 41.3194 for a female; CL = (1.303 × 41.3194
        // + 20) × 0.06 = 4.4304 L/h, V = 3.8 × 60 + 3.1 × 41.3194 = 356.0903 and the half-life is
        // 0.693 × V / CL = 55.7 h.
        frame.click(frame.dig, "Estimate PK");
        assertEquals(41.3194, value(frame.digCrcl), 1e-4);
        assertEquals(4.4304, value(frame.digCl), 1e-4);
        assertEquals(356.0903, value(frame.digV), 1e-4);
        assertEquals(55.7, value(frame.digHalfLife), 1e-4);

        // 0.25 mg with F 0.7 every 24 h gives 0.175 / (4.4304 × 24) mg/L = 1.6458 ng/mL, and the
        // default target 1.0 needs 0.25 × 1.0 / 1.6458 = 0.1519 mg.
        frame.digDose.setText("0.25");
        frame.click(frame.dig, "Level from dose");
        assertEquals(1.6458, value(frame.digCss), 1e-4);
        frame.click(frame.dig, "Dose from level");
        assertEquals(0.1519, value(frame.digRecommendedDose), 1e-4);
    }

    @Test
    public void carbamazepineLevelIsProportionalToTheDose() throws Exception {
        frame.showTab(5);
        assertEquals("8", frame.carbaTarget.getText());
        // CL = 400 / (12 × 6) = 5.5556; 600 mg scales the level to 6 × 600 / 400 = 9 and the
        // default target 8 needs 400 × 8 / 6 = 533.3333.
        fill(new JTextField[]{frame.carbaDose, frame.carbaTau, frame.carbaLevel, frame.carbaNewDose}, 400, 12, 6, 600);
        frame.click(frame.carba, "Estimate PK");
        assertEquals(5.5556, value(frame.carbaCl), 1e-4);
        frame.click(frame.carba, "Level from dose");
        assertEquals(9, value(frame.carbaNewLevel), 1e-4);
        frame.click(frame.carba, "Dose from level");
        assertEquals(533.3333, value(frame.carbaRecommendedDose), 1e-4);
    }

    @Test
    public void lithiumCountsMilliequivalentsOfTheCarbonate() throws Exception {
        frame.showTab(6);
        assertEquals("0.8", frame.lithiumTarget.getText());
        // CL 40.6 times level 0.6 is the 24.36 mEq counted for 900 mg; target 0.8 needs 900 × 0.8
        // / 0.6 = 1200 mg and 600 mg gives 0.4.
        fill(new JTextField[]{frame.lithiumDose, frame.lithiumLevel, frame.lithiumNewDose}, 900, 0.6, 600);
        frame.click(frame.lithium, "Estimate PK");
        assertEquals(40.6, value(frame.lithiumCl), 1e-4);
        frame.click(frame.lithium, "Dose from level");
        assertEquals(1200, value(frame.lithiumRecommendedDose), 1e-4);
        frame.click(frame.lithium, "Level from dose");
        assertEquals(0.4, value(frame.lithiumNewLevel), 1e-4);

        // Clear drops the estimate, so a calculation after it is refused.
        frame.click(frame.lithium, "Clear");
        frame.click(frame.lithium, "Level from dose");
        assertEquals("Please run the estimate first.", frame.lastMessage());
    }

    @Test
    public void chiouClearanceFromTwoLevelsDuringAnInfusion() {
        // With V = 0.5 × 70 = 35 L, CL = 200 / 13 + 2 × 35 × (5 − 8) / (13 × 4) = 15.3846 − 4.0385
        // = 11.3462 and Css = 100 / 11.3462 = 8.8136.
        fill(new JTextField[]{frame.chiouK0, frame.chiouC1, frame.chiouT1, frame.chiouC2, frame.chiouT2,
            frame.chiouVd, frame.chiouWeight}, 100, 5, 2, 8, 6, 0.5, 70);
        frame.click(frame.chiou, "Calculate");
        assertEquals(11.3462, value(frame.chiouCl), 1e-4);
        assertEquals(8.8136, value(frame.chiouCss), 1e-4);

        // A non-numeric t2 is refused with its field name, and the cleared CL must stay empty.
        frame.chiouT2.setText("six");
        frame.chiouCl.setText("");
        frame.click(frame.chiou, "Calculate");
        assertEquals("Please enter a number for t2 (h).", frame.lastMessage());
        assertEquals("", frame.chiouCl.getText());
    }
}
