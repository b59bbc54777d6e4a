/*
 * Predicts drug concentrations with a saturable elimination model that is integrated numerically,
 * and sets up the Bayesian fit of the model's two parameters. The caller fills the inputs through
 * the setters and then calls calculate, which builds prior means and variances from body weight,
 * vmaxCv and kmSd and passes them, with tau and the measured concentration, to the inherited
 * setBayesian and calBay. The prediction methods read the inherited pc array. calCpr, getCpeakpr,
 * getCtroughpr and calCss each integrate from zero concentration, and calDose solves the
 * steady-state balance for a target concentration.
 */
package interfac;

public class Phenytoin extends Bayesian {
    /**
     * <br> Input variables</br>
     * <br>Body weight (bodyWeight)</br>
     * <br>Time of starting maintenance therapy (ts)</br>
     * <br>Dosing interval (tau)</br>
     * <br>Target steady-state trough concentration (cssdTarget)</br>
     */
    private double bodyWeight, fraction, ts, tau, cssInput, cssdTarget, dose, dosed;
    /**
     * vmaxCv is a coefficient of variation, multiplied by vmaxMean to give a standard deviation,
     * while kmSd is already a standard deviation.
     */
    private double vmaxMean, vmaxCv, kmMean, kmSd;
    /**
     * calculate compares this with "No"; any other non-null value gives fraction 0.245, and null
     * throws there.
     */
    private String sex;

    /**
     * Construct Phenytoin model.
     */
    Phenytoin() {}

    /**
     * calculate Cs
     */
    public  double  calCpr(){
        double conc, vd, dosepr;
        // The volume term is 0.65 times body weight and divides both the input rate and the
        // elimination rate.
        vd = 0.65 * bodyWeight;
        conc = 0;

        // Each pass advances time by 0.01 with one Runge-Kutta step, so ts*100 passes cover ts;
        // for example, ts 7 gives 700 steps, and a ts that is not a multiple of 0.01 rounds up one
        // step.
        for(int loop_no = 0; loop_no < ts*100; loop_no++) {
            // This converts the dose per interval tau into a rate per 24; for example, dose 100,
            // fraction 1 and tau 12 give 200.
            dosepr = dose * fraction * 24 / tau;

            //Runge-Kutta method
            double k1 = dosepr/vd - pc[1]/vd * conc / (pc[2] + conc);
            k1 = k1 * 0.01;
            double k2 = dosepr/vd - pc[1]/vd * (conc + k1*0.5) / (pc[2] + conc + k1*0.5);
            k2 = k2 * 0.01;
            double k3 = dosepr/vd - pc[1]/vd * (conc + k2*0.5) / (pc[2] + conc + k2*0.5);
            k3 = k3 * 0.01;
            double k4 = dosepr/vd - pc[1]/vd * (conc + k3) / (pc[2] + conc + k3);
            k4 = k4 * 0.01;

            // The 1/6, 1/3, 1/3, 1/6 weights are the classical fourth-order Runge-Kutta
            // combination.
            conc += k1/6 + k2/3 + k3/3 + k4/6;
        }

        //calculate Cs
        return conc;
    }

    /**
     * calculate C(d)ss
     */
    public void calCss(){
        double cssd, vdd;
        vdd = 0.65 * bodyWeight;
        cssd = 0;

        // This integrates over a fixed span of 300 with the dosed rate, and the result replaces
        // whatever target setCss or setCssd stored.
        for(int loop_no = 0;  loop_no < 300*100; loop_no++) {
            //Runge-Kutta prediction
            double k1 = dosed * fraction * 24 / tau / vdd - pc[1]/vdd * cssd / (pc[2] + cssd);
            k1 = k1 * 0.01;
            double k2 = dosed * fraction * 24 / tau / vdd - pc[1]/vdd * (cssd + k1 * 0.5) / (pc[2] + cssd + k1 * 0.5);
            k2 = k2 * 0.01;
            double k3 = dosed * fraction * 24 / tau / vdd - pc[1]/vdd * (cssd + k2 * 0.5) / (pc[2] + cssd + k2 * 0.5);
            k3 = k3 * 0.01;
            double k4 = dosed * fraction * 24 / tau / vdd - pc[1]/vdd * (cssd + k3) / (pc[2] + cssd + k3);
            k4 = k4 * 0.01;

            cssd += k1 / 6 + k2 / 3 + k3 / 3 + k4 / 6;
        }
        cssdTarget = cssd;
    }

    /**
     * calculate Dosed
     */
    public void calDose(){
        // This sets input equal to elimination at steady state; for example, pc[1] 400, pc[2] 4
        // and target 16 give 320 per 24, which is 160 per dose at tau 12 and fraction 1.
        dosed = pc[1] * cssdTarget / (pc[2] + cssdTarget) / (24/tau) / fraction;
    }

    /**
     * calculate bayesian analysis
     */
    @Override
    public void calculate() {
        double [] mean = new double [2];
        double [] variance = new double [2];
        if(sex.equals("No")) fraction=1.0;
        else fraction=0.245;
        // The chosen fraction is written to standard output on every call.
        System.out.println("n="+fraction);
        // initial prior population data
        vmaxMean = 7.22 * bodyWeight;
        kmMean = 4.44;
        mean[0] = vmaxMean;
        // The standard deviation is vmaxCv times the mean, and it is squared to give the variance.
        variance[0] = vmaxCv*vmaxMean*(vmaxCv*vmaxMean);
        mean[1] = kmMean;
        variance[1] = kmSd*kmSd;
        // Fraction and the priors must be ready before calBay runs, and every setter should have
        // been called before calculate.
        setBayesian(mean, variance, tau, cssInput);
        calBay();
    }

    /**
     * get body weight
     */
    public double getBw(int i) {return bodyWeight;    }

    /**
     * get C(peak) prior
     */
    public double getCpeakpr(int i) {
        double conc, vd, dosepr;
        vd = 0.65 * bodyWeight;
        conc = 0;
        // Same integration as calCpr, but over a fixed span of 100 instead of ts.
        for(int loop_no = 0; loop_no < 100*100; loop_no++) {
            //daily dose rate
            dosepr = dose * fraction * 24 / tau;
            //Runge-Kutta prediction
            double k1 = dosepr/vd - pc[1]/vd * conc / (pc[2] + conc);
            k1 = k1 * 0.01;
            double k2 = dosepr/vd - pc[1]/vd * (conc + k1*0.5) / (pc[2] + conc + k1*0.5);
            k2 = k2 * 0.01;
            double k3 = dosepr/vd - pc[1]/vd * (conc + k2*0.5) / (pc[2] + conc + k2*0.5);
            k3 = k3 * 0.01;
            double k4 = dosepr/vd - pc[1]/vd * (conc + k3) / (pc[2] + conc + k3);
            k4 = k4 * 0.01;
            //calculate C(peak)
            conc += k1/6 + k2/3 + k3/3 + k4/6;
        }
        return conc;
    }

    /**
     * get Cs
     */
    public double getCss(int i) {
        return cssInput;
    }

    /**
     * get C(d)s
     */
    public double getCssd(int i) {
        return cssdTarget;
    }

    /**
     * get C(trough) prior
     */
    public double getCtroughpr(int i) {
        double cssd, vdd;
        vdd = 0.65 * bodyWeight;
        cssd = 0;
        // Same as calCss, but it uses dose instead of dosed and returns the value without changing
        // any field.
        for(int loop_no = 0;  loop_no < 300*100; loop_no++) {
            //Runge-Kutta prediction
            double k1 = dose * fraction * 24 / tau / vdd - pc[1]/vdd * cssd / (pc[2] + cssd);
            k1 = k1 * 0.01;
            double k2 = dose * fraction * 24 / tau / vdd - pc[1]/vdd * (cssd + k1 * 0.5) / (pc[2] + cssd + k1 * 0.5);
            k2 = k2 * 0.01;
            double k3 = dose * fraction * 24 / tau / vdd - pc[1]/vdd * (cssd + k2 * 0.5) / (pc[2] + cssd + k2 * 0.5);
            k3 = k3 * 0.01;
            double k4 = dose * fraction * 24 / tau / vdd - pc[1]/vdd * (cssd + k3) / (pc[2] + cssd + k3);
            k4 = k4 * 0.01;
            cssd += k1 / 6 + k2 / 3+ k3/3 + k4 /6;
        }

        return cssd;
    }

    /**
     * get initial dose.
     */
    public double getDose(int i) {
        return dose;
    }

    public double getDosed(int i){
        return dosed;
    }

    /**
     * get final parameter estimates.
     */
    public double getFinalP(int i, int j) {
        // The local array hides the inherited pc, and j counts from 1, so j = 1 reads element 0;
        // the index i is passed to getPc.
        double[] pc = getPc(i);
        return pc[j-1];
    }

    /**
     * get final parameter SDs.
     */
    public double getFinalSD(int i, int j) {
        double[] sd = getSD(i);
        return sd[j-1];
    }

    /**
     * get Km SD.
     */
    public double getVarkm(int i) {
        return kmSd;
    }

    /**
     * get Vmax CV.
     */
    public double getVarvmax(int i) {
        return vmaxCv;
    }

    /**
     * get dosing interval.
     */
    public double getTau(int i) {
        return tau;
    }

    /**
     * get time of initiating maintenance therapy.
     */
    public double getTs(int i) {
        return ts;
    }

    /**
     * set body weight.
     */
    public void setBw(double bodyWeight) {
        this.bodyWeight = bodyWeight;
    }

    /**
     * set C(trough).
     */
    public void setCss(double cssInput) {
        this.cssInput = cssInput;
        // The target also starts at the measured value, until setCssd or calCss replaces it.
        this.cssdTarget = this.cssInput;
    }

    /**
     * set C(d)s.
     */
    public void setCssd(double cssdTarget) {
        this.cssdTarget = cssdTarget;
    }

    /**
     * set Phenytoin dose
     */
    public void setDose(double dose) {
        this.dose = dose;
        // The adjusted dose also starts at the current dose, until setDosed or calDose replaces
        // it.
        this.dosed = this.dose;
    }

    public void setDosed(double dosed){
        this.dosed = dosed;
    }

    /**
     * set sex status
     */
    public void setSex(String sex) {
        this.sex=sex;
    }

    /**
     * set Km SD.
     */
    public void setVarkm(double kmSd) {
        this.kmSd = kmSd;
    }

    /**
     * set Vmax CV.
     */
    public void setVarvmax(double vmaxCv) {
        this.vmaxCv = vmaxCv;
    }

    /**
     * set dosing interval.
     */
    public void setTau(double tau) {
        this.tau = tau;
    }

    /**
     * set time of initiating maintenance therapy.
     */
    public void setTs(double ts) {
        this.ts = ts;
    }
}
