/*
 * Checks the Bayesian fits of two drug models directly, without the window: a vancomycin level
 * above the prior prediction must pull clearance down and narrow both SDs, and a one-parameter
 * Theophylline_CR fit must stop where the gradient of its objective is zero.
 */
package interfac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BayesianTest {

    @Test
    public void aLevelAboveThePriorPredictionLowersClearanceAndNarrowsTheSds() {
        Vancomycin model = new Vancomycin();
        model.setAge(60);
        model.setBw(70);
        model.setSex("Male");
        model.setScr(1.0);
        model.setDose(1000);
        model.setTin(1);
        model.setTau(12);
        model.setTs(1);
        model.setCss(40);
        model.calculate();

        double fittedCl = model.getPc(0)[0];
        double fittedPrediction = model.calCpr();
        double[] sd = model.getSD(0);
        assertEquals("the SDs leave the fit as it was", fittedCl, model.getPc(0)[0], 0);

        // Writing the population CL and Vd into pc[1] and pc[2] makes calCpr return the prior
        // prediction; the fitted values were read first because this replaces them.
        model.pc[1] = model.getCl(0);
        model.pc[2] = model.getVd(0);
        double priorPrediction = model.calCpr();

        assertTrue(priorPrediction < 40);
        assertTrue(fittedCl < model.getCl(0));
        assertTrue(fittedPrediction > priorPrediction && fittedPrediction < 40);
        // Each fitted SD must fall below the fixed fraction of its population value, so the level
        // has to narrow both parameters.
        assertTrue(sd[0] < 0.2816 * model.getCl(0));
        assertTrue(sd[1] < 0.3715 * model.getVd(0));
    }

    @Test
    public void aOneParameterFitStopsWhereTheObjectiveIsFlat() {
        Theophylline_CR model = new Theophylline_CR();
        model.setAge(40);
        model.setBw(70);
        model.setHeight(70);
        model.setCoMed(new int[]{0, 0, 0});
        model.setDose(300);
        model.setTau(12);
        model.setCss(15);
        model.calculate();

        double prior = model.getCl(0);
        double cl = model.getPc(0)[0];
        double variance = 0.36 * prior * 0.36 * prior;
        double sigma2 = 1.5 * 1.5;
        // d/dCL of (CL - prior)^2 / variance + (15 - 300 / (12 CL))^2 / sigma^2 is zero at the fit
        double gradient = 2 * (cl - prior) / variance
                + 2 * (15 - 300 / (12 * cl)) * (300 / (12 * cl * cl)) / sigma2;
        assertTrue(cl < prior);
        assertEquals(0, gradient, 1e-3);
    }
}
