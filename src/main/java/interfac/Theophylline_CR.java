package interfac;

/**
 * Theophylline model with one fitted parameter, clearance; coMed must hold at least three entries.
 */
public class Theophylline_CR extends Bayesian{
	private double age;
	private double bw;
	private double cl;
	private int[] coMed;
	private double css;
	private double cssd;
	private double cpr;
	private double dose;
	private double dosed;
	private double height;
	private double idealWeight;
	private double tau;
	Theophylline_CR(){
		
	}
	public void calculate(){
		//by pair, get same length array
		double[] mean = new double[1];
		double[] caseVari = new double[1];

		//ideal body weight from height
		if(coMed[0]==1)
			idealWeight = 45.5+(2.3*(height-60));
		else
			idealWeight = 50+(2.3*(height-60));
		//use lesser weight
		if(bw<idealWeight)
			idealWeight = bw;
		// At or below 60 the formula is ignored and actual body weight is used, overriding the
		// lesser-weight choice above.
		if(height <=60)
			idealWeight = bw;
		//CL (L/hr) = (0.037 * IBW (kg) - 0.0060 * age) * 1.284^x * 0.751^y
		cl = (((0.037 * idealWeight) - (0.0060 * age ))*Math.pow(1.284, (coMed[1])) * Math.pow(0.751, (coMed[2])));
		mean[0] = cl;
		// The variance is a 36% coefficient of variation squared; cl 2.0 gives (0.72)^2 = 0.5184.
		caseVari[0] = (Math.pow((0.36*cl),2));
		setBayesian(mean, caseVari, tau, css);
		calBay();
	}
	
	/**
	 * Calculate css
	 */
	public double calCpr(){
		// pc[1] holds the fitted clearance only after calculate has run. A tau of zero yields
		// infinity.
		cpr = dose/(pc[1]*tau);
		return cpr;
	}
	
	/**
	 * Get age
	 */
	public double getAge(int i) {
		return age;
	}

	/**
	 * Get body weight
	 */
	public double getBw(int i) {
		return bw;
	}
	
	public double getCl(int i) {
		return cl;
	}
	
	/**
	 * Get css
	 */
	public double getCss(int i) {
		return calCpr();
	}

	/**
	 * Get cssd
	 */
	public double getCssd(int i){
		cssd = dosed/(pc[1]*this.tau);
		return cssd;
	}

	
	/**
	 * Get dose
	 */
	public double getDose(int i) {
		return dose;
	}
	
	/**
	 * Get dosed
	 */
	public double getDosed(int i){
		// getDosed and getCssd each overwrite the other's field, so the result depends on which
		// one ran last.
		this.dosed = pc[1]*cssd*tau;
		return dosed;
	}
	
	public double getFinalP(int a ,int b){
		double[] pc = getPc(a);
		// The fitted value is divided by body weight, so bw must be non-zero.
		return pc[b-1]/bw;
		}

	/**
	 * Get height
	 */
	public double getHeight(int i) {
		return height;
	}
		
	/**
	 * Get tau
	 */
	public double getTau(int i) {
		return tau;
	}
	
	/**
	 * Set age
	 * @param age
	 */
	public void setAge(double age) {
		this.age = age;
	}
	
	/**
	 * Set body weight
	 * @param bw
	 */
	public void setBw(double bw) {
		this.bw = bw;
	}
	
	public void setCoMed(int[] cm){
		this.coMed = cm;
	}
	
	/**
	 * Set css
	 * @param css
	 */
	public void setCss(double css) {
		this.css = css;
	}
	
	public void setCssd(double cssd){
		this.cssd = cssd;
	}
	
	/**
	 * Set dose
	 * @param dose
	 */
	public void setDose(double dose) {
		this.dose = dose;
	}
	
	public void setDosed(double dd){
		this.dosed = dd;
	}
	
	/**
	 * Set height
	 * @param height
	 */
	public void setHeight(double height){
		this.height = height;
	}
	
	/**
	 * Set tau
	 * @param tau
	 */
	public void setTau(double tau) {
		this.tau = tau;
	}
	
	public double getFinalSD(int a, int b) {
		double[] variance  = getSD(a);
		return variance[b-1]/bw;
	}

	public int[] getCoMed() {
		return coMed;
	}
}
