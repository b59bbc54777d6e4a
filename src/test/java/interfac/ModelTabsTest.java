/*
 * Exercises the Bayesian model tabs of a fresh TestFrame, vancomycin, theophylline in both release
 * forms and phenytoin, and holds the fill and value helpers the other tab tests import. Each test
 * fits a measured level, checks the fit is plausible, then feeds the result of Dose from level
 * into Level from dose, or back, to show they invert each other.
 */
package interfac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JTextField;

import org.jfree.data.xy.XYDataset;
import org.junit.After;
import org.junit.Test;

public class ModelTabsTest {
    private final TestFrame frame = new TestFrame();

    @After
    public void close() {
        frame.dispose();
    }

    /**
     * Pairs fields and values by index, so there must be at least as many values as fields;
     * String.valueOf writes each number in double form, 60 as 60.0.
     */
    static void fill(JTextField[] fields, double... values) {
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(String.valueOf(values[i]));
        }
    }

    /**
     * Throws NumberFormatException on an empty or non-numeric field, so reading a result that a
     * refused calculation left blank fails the test.
     */
    static double value(JTextField field) {
        return Double.parseDouble(field.getText());
    }

    /**
     * Age 60, weight 70, creatinine 1, 1000 mg over 1 h every 12 h, ts 1 and a measured level of
     * 40.
     */
    private void fillVancomycin() {
        fill(new JTextField[]{frame.vancoAge, frame.vancoWeight, frame.vancoScr, frame.vancoDose, frame.vancoTin,
            frame.vancoTau, frame.vancoTs, frame.vancoCss}, 60, 70, 1, 1000, 1, 12, 1, 40);
    }

    @Test
    public void vancomycinFitsTheLevelAndAdjustsTheDose() {
        fillVancomycin();
        frame.click(frame.vanco, "Bayesian estimate");
        // prior CL 1.08 x CrCl 4.667 L/h over 70 kg; a high level lowers it
        assertTrue(value(frame.vancoCl) < 0.072);
        assertTrue(value(frame.vancoClSd) > 0);
        double predicted = value(frame.vancoPredicted);
        // The fitted prediction must land between 20 and the measured 40, with the peak above it
        // and the trough below.
        assertTrue(predicted > 20 && predicted < 40);
        assertTrue(value(frame.vancoPeak) > predicted && value(frame.vancoTrough) < predicted);

        fill(new JTextField[]{frame.vancoNewDose, frame.vancoNewTau}, 1500, 24);
        frame.click(frame.vanco, "Level from dose");
        double trough = value(frame.vancoNewTrough);
        assertTrue(value(frame.vancoNewPeak) > trough);

        // Feeding the trough of 1500 mg every 24 h back as the target must give 1500 mg again
        // within 0.1.
        frame.vancoTargetTrough.setText(frame.vancoNewTrough.getText());
        frame.click(frame.vanco, "Dose from level");
        assertEquals(1500, value(frame.vancoRecommendedDose), 0.1);
        assertEquals("C", frame.vanco.conversion);
    }

    @Test
    public void theVancomycinChartAndReportShowTheSteadyState() throws Exception {
        fillVancomycin();
        frame.click(frame.vanco, "Bayesian estimate");
        frame.click(frame.vanco, "Chart");
        XYDataset data = frame.chartFrame.chart.getXYPlot().getDataset();
        // The curve starts and ends at one value, a single steady-state interval, and that value
        // is the fitted trough.
        assertEquals(data.getYValue(0, 0), data.getYValue(0, data.getItemCount(0) - 1), 1e-9);
        assertEquals(value(frame.vancoTrough), data.getYValue(0, 0), 1e-3);
        File temp = new File("temp.png");
        assertTrue(temp.exists());

        frame.jTabbedPane1.setSelectedIndex(1);
        String report = frame.printReport();
        // The report is a PDF naming the tab, and writing it must consume temp.png.
        assertTrue(report.startsWith("%PDF"));
        assertTrue(report.contains("(Vancomycin)"));
        assertFalse("the report takes the chart", temp.exists());
    }

    @Test
    public void emptyFieldsAndCalculationsBeforeTheFitAreRefused() {
        fillVancomycin();
        // An empty weight stops the fit with a message naming the field and leaves CL empty.
        frame.vancoWeight.setText("");
        frame.click(frame.vanco, "Bayesian estimate");
        assertEquals("Please enter a number for Weight (kg).", frame.lastMessage());
        assertEquals("", frame.vancoCl.getText());

        // Theophylline's Dose from level without a fit is refused the same way.
        frame.theoTarget.setText("10");
        frame.click(frame.theo, "Dose from level");
        assertEquals("Please run the estimate first.", frame.lastMessage());
        assertEquals("", frame.theoRecommendedDose.getText());
    }

    private void fillTheophylline() {
        fill(new JTextField[]{frame.theoWeight, frame.theoHeight, frame.theoAge, frame.theoRaising,
            frame.theoLowering, frame.theoDose, frame.theoTau, frame.theoTs, frame.theoCss}, 70, 70, 40, 0, 0, 300, 12, 4, 12);
    }

    @Test
    public void immediateReleaseTheophyllineFitsBothParametersAndInvertsTheDose() {
        fillTheophylline();
        frame.click(frame.theo, "Bayesian estimate");
        assertTrue(value(frame.theoCl) > 0 && value(frame.theoVd) > 0);
        assertTrue(value(frame.theoPeak) > 0);

        // Round trip: the dose recommended for 15 must give back a level of 15 within 0.01.
        frame.theoTarget.setText("15");
        frame.click(frame.theo, "Dose from level");
        frame.theoNewDose.setText(frame.theoRecommendedDose.getText());
        frame.click(frame.theo, "Level from dose");
        assertEquals(15, value(frame.theoNewLevel), 0.01);

        // height 70 in gives an ideal weight of 73 kg, which a heavier patient keeps
        frame.theoWeight.setText("73");
        frame.click(frame.theo, "Bayesian estimate");
        String level = frame.theoPredicted.getText(), peak = frame.theoPeak.getText();
        frame.theoWeight.setText("100");
        frame.click(frame.theo, "Bayesian estimate");
        assertEquals(level, frame.theoPredicted.getText());
        assertEquals(peak, frame.theoPeak.getText());
    }

    @Test
    public void controlledReleaseTheophyllineFitsClearanceAlone() throws Exception {
        // Controlled release disables ts, so it is cleared, and the fit gives CL alone, leaving Vd
        // empty.
        frame.theoControlled.doClick();
        assertFalse(frame.theoTs.isEnabled());
        fillTheophylline();
        frame.theoTs.setText("");
        frame.click(frame.theo, "Bayesian estimate");
        assertEquals("", frame.theoVd.getText());
        // The per-kg CL is scaled by 70 kg, so the predicted level is 300 / (CL × 12).
        double cl = value(frame.theoCl) * 70;
        assertEquals(300 / (cl * 12), value(frame.theoPredicted), 0.01);

        frame.theoNewDose.setText("600");
        frame.click(frame.theo, "Level from dose");
        // The controlled-release level is linear in dose, so 600 mg must double it.
        assertEquals(2 * value(frame.theoPredicted), value(frame.theoNewLevel), 0.01);
        assertEquals("D", frame.theo.conversion);

        // Returning to tab 2 restores immediate release, re-enables ts and clears the fitted CL.
        frame.showTab(2);
        assertTrue(frame.theoImmediate.isSelected() && frame.theoTs.isEnabled());
        assertEquals("", frame.theoCl.getText());
    }

    @Test
    public void phenytoinTakesItsDefaultsFitsAndAdjusts() throws Exception {
        // Showing the tab fills its defaults, which are checked before any field is typed.
        frame.showTab(3);
        assertEquals("15", frame.phenyTarget.getText());
        assertEquals("0.2", frame.phenyVmaxCv.getText());
        assertEquals("2.0", frame.phenyKmSd.getText());
        fill(new JTextField[]{frame.phenyWeight, frame.phenyDays, frame.phenyTau, frame.phenyDose, frame.phenyCss},
                70, 10, 24, 300, 12);
        frame.click(frame.pheny, "Bayesian estimate");
        assertTrue(value(frame.phenyVmax) > 0 && value(frame.phenyKm) > 0);
        double predicted = value(frame.phenyPredicted);
        // The fit may miss the measured 12 by up to 6, and the round trip below needs only 0.5 of
        // the target 15.
        assertTrue(Math.abs(predicted - 12) < 6);

        frame.click(frame.pheny, "Dose from level");
        frame.phenyNewDose.setText(frame.phenyRecommendedDose.getText());
        frame.click(frame.pheny, "Level from dose");
        assertEquals(15, value(frame.phenyNewLevel), 0.5);
    }
}
