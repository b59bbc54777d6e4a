/*
 * A Vancomycin model built on Bayesian. calculate derives prior clearance and volume from age,
 * weight, serum creatinine and sex, sets each prior SD as a fixed fraction of its mean, and runs
 * the fit. Predictions then read the fitted pc[1] and pc[2] and must be called in order: getCspr
 * refreshes cspr, getCpeakpr uses that cspr, and getCtroughpr uses the cpeak it left.
 */
package interfac;

public class Vancomycin extends Bayesian{
	private double age;
	private double bw;
	private double crcl;
	private double css;
	private double cspr;
	private double cpeak;
	private double ctrough;
	private double dose;
	private String sex;
	private double scr;
	private double tau;
	private double tin;
	private double ts;
	private double cl;
	private double vd;
	private double ptKel;
	
	Vancomycin(){
	}
	
	public double calCpr() {	
		//Cspr (mg/mL) = Dose * (1-e^(-CL/Vd * tin))/(tin*CL*(1-e^(-CL/Vd*Tau))) * e^(-CL/Vd*ts)
		//Cpeak = Cspr / e^(-Kel*ts) 
		//Ctrough = Cpeak * e^(-Kel*(Tau-tin))
		cspr = (dose*(1-Math.exp((-(pc[1]/pc[2]))*tin))/(tin*pc[1]*(1-Math.exp((-(pc[1]/pc[2]))*tau)))) * Math.exp((-(pc[1]/pc[2]))*ts);
		return cspr;
	}
	
	public void calculate(){
		//by pair, get same length array
		double[] mean = new double[2];
		double[] caseVari = new double[2];
		
	    //estimate CL
		crcl = ((( 140 - age) * bw )/(72*scr))*60/1000;
		if(sex.equals("Female"))
			crcl = crcl * 0.85;
	    vd = 0.98 * bw;
	    cl = 1.08 * crcl;
	    ptKel = cl/vd;
	      
	    mean[0] = cl;
	    // The prior SDs are 28.16% of cl and 37.15% of vd, squared into variances.
	    caseVari[0] = 0.2816*cl * 0.2816*cl;
	    mean[1] = vd;
	    caseVari[1] = 0.3715*vd * 0.3715*vd;

		setBayesian(mean, caseVari, tau, css);
		calBay();
		// ptKel starts as the prior cl/vd but is overwritten here with the fitted ratio, which
		// getCpeakpr and getCtroughpr use.
		ptKel = pc[1]/pc[2];
	}
	
	public double getAge(int i) {
		return age;
	}

	public double getBw(int i) {
		return bw;
	}
	
	public double getCl(int i) {
		return cl;
	}
	
	public double getCpeakpr(int i){
		cpeak = cspr/ Math.exp(-ptKel*ts);
		return cpeak;
	}
	
	public double getCspr(int i){
		calCpr();
		return cspr;
	}
	
	public double getCss(int i) {
		return css;
	}

	public double getCtroughpr(int i){
		ctrough = cpeak * Math.exp(-ptKel*(tau-tin));
		return ctrough;
	}
	
	public double getDose(int i) {
		return dose;
	}
	
	public double getFinalP(int a ,int b) {
		double[] pc = getPc(a);
		return pc[b-1]/bw;
		}
	
	public double getFinalSD(int a, int b) {
		double[] variance  = getSD(a);
		return variance[b-1]/bw;
	}
	
	public double getPtKel(int i){
		return ptKel;
	}
	
	public double getScr(int i) {
		return scr;
	}
	
	public double getTau(int i) {
		return tau;
	}
	
	public double getTin(int i) {
		return tin;
	}
	
	public double getTs(int i) {
		return ts;
	}
	
	public double getVd(int i) {
		return vd;
	}
	
	public void setAge(double age) {
		this.age = age;
	}
	
	public void setBw(double bw) {
		this.bw = bw;
	}
	
	public void setCss(double css) {
		this.css = css;
	}
	
	public void setDose(double dose) {
		this.dose = dose;
	}
	
	public void setScr(double scr){
		this.scr = scr;
	}
	
	public void setSex(String sex) {
		this.sex = sex;
	}
	
	public void setTau(double tau) {
		this.tau = tau;
	}
	
	public void setTin(double tin) {
		this.tin = tin;
	}
	
	public void setTs(double ts) {
		this.ts = ts;
	}
}
