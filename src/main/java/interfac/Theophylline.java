package interfac;

public class Theophylline extends Bayesian {
    /**
     * <br>Input Variables</br>
     * <br>Body weight (bodyWeight)</br>
     * <br>Height (height)</br>
     * <br>Age (age)</br>
     * <br>Co-medications (coMedications)</br>
     * <br>Time of starting stabilization therapy (ts)</br>
     * <br>Dosing interval (tau)</br>
     * <br>Starting dose (dose)</br>
     * <br>Target steady-state trough concentration (css)</br>
     */

    private double bodyWeight, height, idealWeight, age, absorptionRate, clearance, volumeDistribution, ts, tau, css, cssd, dose, dosed, cpeak, predictedConc;
    private int[] coMedications;

    /**
     * Construct Theophylline
     */
    Theophylline() {
    }

    /**
     * calculate initial Cs
     */
    public double calCpr(){
        // Steady-state level at time ts after a dose, with first-order absorption and k =
        // pc[1]/pc[2]. If absorptionRate equals k, the first factor divides by zero.
        predictedConc = absorptionRate * dose / (pc[2]*(absorptionRate - pc[1]/pc[2])) *
                (Math.exp(-pc[1]/pc[2]*ts) / (1 - Math.exp(-pc[1]/pc[2]*tau)) - Math.exp(-absorptionRate*ts) / (1-Math.exp(-absorptionRate*tau)));

        return predictedConc;
    }

    /**
     * calculate bayesian analysis
     */
    @Override
    public void calculate() {
        double [] mean = new double [2];
        double [] variance = new double [2];
        // coMedications needs at least three entries, and entry 0 equal to 1 selects the 45.5
        // base. E.g. height 70 with base 50 gives 50 + 23 = 73.
        if(coMedications[0] ==1){
            idealWeight=45.5+2.3*(height-60);
        }
        else{
            idealWeight=50+2.3*(height-60);
        }
        // The lesser of this and the actual weight is kept; at height 60 or below, the actual
        // weight is used.
        if(bodyWeight < idealWeight) idealWeight=bodyWeight;
        if(height <= 60 ) idealWeight=bodyWeight;

        absorptionRate = 1.85;
        // Entries 1 and 2 act as exponents, each adding a factor of 1.284 or 0.751. E.g. weight
        // 73, age 40 and zero entries give 2.701 - 0.24 = 2.461; entry 1 set to 1 gives about
        // 3.160.
        clearance = (0.037*idealWeight - 0.006*age) * Math.pow(1.284, coMedications[1] ) * Math.pow(0.751, coMedications[2]);
        volumeDistribution = 0.42*idealWeight;
        mean[0] = clearance;
        // Prior variances come from fixed CVs of 36% for clearance and 23% for volume.
        variance[0] = (0.36 * clearance) * (0.36 * clearance);
        mean[1] = volumeDistribution ;
        variance[1] = (0.23 * volumeDistribution)*(0.23*volumeDistribution);
        setBayesian(mean, variance, tau, css);
        calBay();
    }

    /**
     * get current age
     */
    public double getAge(int i) {
        return age;
    }

    /**
     * get correct body weight
     */
    public double getBw(int i) {
        return bodyWeight;
    }

    /**
     * get population clearance.
     */
    public double getCl(int i) {
        return clearance;
    }

    /**
     * get co-medications
     */
    public int[] getCoMed(){
        // Returns the stored array itself, and setCoMed keeps the caller's array, so changes on
        // either side are shared.
        return coMedications;
    }

    /**
     * get usual Cpeak
     */
    public double getCpeakpr(int i) {
        // 2.3*log10(x) approximates ln(x), so ts becomes the peak time ln(ka/k)/(ka-k). This
        // overwrites the entered ts, so later calls to calCpr, getCss and getCssd evaluate at the
        // peak.
        ts=2.3/(absorptionRate - pc[1]/pc[2])*(Math.log(absorptionRate/(pc[1]/pc[2]) ) / Math.log(10));
        cpeak = absorptionRate * dose / (pc[2]*(absorptionRate - pc[1]/pc[2])) *
                (Math.exp(-pc[1]/pc[2]*ts) / (1 - Math.exp(-pc[1]/pc[2]*tau)) - Math.exp(-absorptionRate*ts) / (1-Math.exp(-absorptionRate*tau)));
        return cpeak;
    }

    /**
     * get predicted Cs
     */
    public double getCss(int i) {
        return calCpr();
    }

    /**
     * calculate Cs(d) of the recommended dose
     */
    public double getCssd(int i) {
        // Overwrites cssd, so a later getDosed inverts this result instead of the value given to
        // setCssd.
        cssd = absorptionRate * dosed / (pc[2]*(absorptionRate - pc[1]/pc[2])) *
                (Math.exp(-pc[1]/pc[2]*ts) / (1 - Math.exp(-pc[1]/pc[2]*tau)) - Math.exp(-absorptionRate*ts) / (1-Math.exp(-absorptionRate*tau)));
        return cssd;
    }

    /**
     * get usual dose
     */
    public double getDose(int i) {
        return dose;
    }

    /**
     * calculate recommended dose
     */
    public double getDosed(int i) {
        // Inverse of the same formula: the target level divided by the level produced per unit
        // dose.
        dosed = cssd / (absorptionRate/(pc[2]*(absorptionRate - pc[1]/pc[2]))*
                ((Math.exp(-pc[1]/pc[2]*ts)/(1-Math.exp(-pc[1]/pc[2]*tau))) - Math.exp(-absorptionRate*ts)/(1-Math.exp(-absorptionRate*tau))));
        return dosed;
    }

    /**
     * get final parameter estimates per body weight.
     */
    public double getFinalP(int i, int j) {
        double[] pc = getPc(i);
        // Divided by the actual body weight, not idealWeight.
        return pc[j-1]/bodyWeight;
    }

    /**
     * get final parameter SDs per body weight.
     */
    public double getFinalSD(int i, int j) {
        double[] sd = getSD(i);
        return sd[j-1]/bodyWeight;
    }

    /**
     * get height
     */
    public double getHeight(int i) {
        return height;
    }

    /**
     * get dosing interval.
     */
    public double getTau(int i) {
        return tau;
    }

    /**
     * get time of stabilization therapy
     */
    public double getTs(int i) {
        return ts;
    }

    /**
     * get volume of distribution.
     */
    public double getVd(int i) {
        return volumeDistribution;
    }

    /**
     * set current age
     */
    public void setAge(double age) {
        this.age = age;
    }

    /**
     * set body weight (Kg)
     */
    public void setBw(double bodyWeight) {
        this.bodyWeight = bodyWeight;
    }

    /**
     * set co-medications
     */
    public void setCoMed(int[] coMedications){
        this.coMedications=coMedications;
    }

    /**
     * set target Cs
     */
    public void setCss(double css) {
        this.css = css;
    }

    /**
     * set target Css
     */
    public void setCssd(double cssd) {
        this.cssd = cssd;
    }

    /**
     * set Theophylline dose
     */
    public void setDose(double dose) {
        this.dose = dose;
    }

    public void setDosed(double dosed){
        this.dosed = dosed;
    }

    /**
     * set height input
     */
    public void setHeight(double height) {
        this.height = height;
    }

    /**
     * set time interval between doses
     */
    public void setTau(double tau) {
        this.tau = tau;
    }

    /**
     * set time of stabilization therapy
     */
    public void setTs(double ts) {
        this.ts = ts;
    }
}
