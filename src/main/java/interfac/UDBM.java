/*
 * A user-defined Bayesian model whose priors and prediction come from formula strings evaluated by
 * one shared JEP parser. Setters supply input names and values, parameter names with their mean
 * and SD formulas, and the prediction formula. calculate binds the inputs, evaluates each
 * parameter's prior in order and hands the means and variances to the Bayesian fit. calCpr, ctod
 * and dtoc then evaluate further formulas in that same parser, so every variable bound earlier
 * stays visible to them.
 */
package interfac;

import org.nfunk.jep.JEP;

public class UDBM extends Bayesian {
	private double ctodValue;
	private double dtocValue;
	private double[] cdValue;
	private double cpr;
	private double[] tableValue;
	private int inputNo;
	private int paraNo;
	private int eqType;
	private String cdEstimated;
	private String cName;
	private String dcs;
	private String eqCtod;
	private String eqDtoc;
	private String[] cdVari;
	private String[] inputUnit = null;
	private String[] paraUnit;
	private String[] equation;
	private String[] inputData= null;
	private String[] parameter= null;
	private String[] udmSd;

	/**
	 * Shared by every method: variables persist and are overwritten by name, so the order of calls
	 * decides what later formulas see.
	 */
	private JEP parser;

	UDBM(){
		this.paraUnit = null;
		this.equation = null;
		this.udmSd = null;
		this.cdVari = null;
		this.cdValue = null;
		this.parser = new JEP();
	}
	  
	/**
	 * eqType 0 sums the formula dcs over a series of points and eqType 1 evaluates it once; any
	 * other value returns the previous cpr. Parameter i is bound to pc[i + 1].
	 */
	public double calCpr() {
		if (this.eqType == 0) {
			this.cpr = 0.0D;
			for (int i = 0; i < this.paraNo; ++i) {
				this.parser.addVariable(this.parameter[i], pc[i + 1]);
			}

			// tableValue[0] is the point count, tableValue[1] the first value and tableValue[2]
			// the step for the input inputData[1]: {3, 2, 12} gives the points 2, 14 and 26. A
			// count of zero or less leaves cpr at 0, and afterwards that input keeps the last
			// point's value.
			for (int i2 = 0; i2 < (int) this.tableValue[0]; ++i2) {
				this.parser.addVariable(this.inputData[1], i2 * this.tableValue[2] + this.tableValue[1]);
				this.parser.parseExpression(this.dcs);
				this.cpr += this.parser.getValue();
			}
		} else if (this.eqType == 1) {
			for (int i = 0; i < this.paraNo; ++i) {
				this.parser.addVariable(this.parameter[i], pc[i + 1]);
			}

			this.parser.parseExpression(this.dcs);
			this.cpr = this.parser.getValue();
		}

		return this.cpr;
	}

	public void calculate() {
		double[] mean = new double[this.paraNo];
		double[] caseVari = new double[this.paraNo];

		// Undeclared names are accepted, and JEP's standard constants and functions are added for
		// every formula evaluated later.
		this.parser.setAllowUndeclared(true);
		this.parser.addStandardConstants();
		this.parser.addStandardFunctions();

		int i1;
		for (i1 = 0; i1 < this.inputNo; ++i1) {
			this.parser.addVariable(this.inputData[i1], this.tableValue[i1]);
		}

		// Each mean is bound under its parameter name before the SD formula runs, so that formula
		// and every later equation can use it.
		for (i1 = 0; i1 < this.paraNo; ++i1) {
			this.parser.parseExpression(this.equation[i1]);
			mean[i1] = this.parser.getValue();
			this.parser.addVariable(this.parameter[i1], mean[i1]);
			// The SD value is squared into a variance; when the SD string is empty, a mean of 10
			// gives a variance of 25.
			if (!(this.udmSd[i1].equals(""))) {
				this.parser.parseExpression(this.udmSd[i1]);
				caseVari[i1] = Math.pow(this.parser.getValue(), 2.0D);
			} else {
				// no SD expression given: assume SD of half the mean
				caseVari[i1] = Math.pow(0.5D * mean[i1], 2.0D);
			}

			this.parser.addVariable(this.udmSd[i1], caseVari[i1]);
		}

		// The last input value fills the slot where Vancomycin passes css, with a tau of 0; an
		// inputNo below 1 makes this index fail.
		setBayesian(mean, caseVari, 0.0D, this.tableValue[(this.inputNo - 1)]);
		calBay();
	}

	/**
	 * Binds two conversion variables from cdValue, so cdVari and cdValue each need two entries,
	 * then evaluates eqCtod; dtoc does the same with eqDtoc.
	 */
	public double ctod() {
		this.parser.addVariable(this.cdVari[0], this.cdValue[0]);
		this.parser.addVariable(this.cdVari[1], this.cdValue[1]);
		this.parser.parseExpression(this.eqCtod);
		this.ctodValue = this.parser.getValue();
		return this.ctodValue;
	}

	public double dtoc() {
		this.parser.addVariable(this.cdVari[0], this.cdValue[0]);
		this.parser.addVariable(this.cdVari[1], this.cdValue[1]);
		this.parser.parseExpression(this.eqDtoc);
		this.dtocValue = this.parser.getValue();
		return this.dtocValue;
	}
	
	public double[] getCDvalue() {
	    return this.cdValue;
	}

	public String[] getCDvari() {
	    return this.cdVari;
	}

	public String getC_name() {
	    return this.cName;
	}

	public double getCspr(int i){
		return this.calCpr();
	}
	
	public String getDCs() {
	    return this.dcs;
	}

	public String getEq_ctod() {
	    return this.eqCtod;
	}

	public String getEq_dtoc() {
	    return this.eqDtoc;
	}

	public int getEqtype() {
	    return this.eqType;
	}

	public String[] getEquation() {
	    return this.equation;
	}

	/**
	 * b is 1-based, and unlike in Vancomycin the value is not divided by body weight.
	 */
	public double getFinalP(int a, int b) {
		double[] pc = getPc(a);
		return pc[b - 1];
	}
	
	public double getFinalSD(int a, int b) {
		double[] sd = getSD(a);
		return sd[b - 1];
	}

	public String[] getInputData() {
	    return this.inputData;
	}

	public int getInputNo() {
	    return this.inputNo;
	}

	public String[] getInputUnit() {
	    return this.inputUnit;
	}

	public int getParaNo() {
	    return this.paraNo;
	}

	public String[] getParaUnit() {
	    return this.paraUnit;
	}

	public String[] getParameter() {
	    return this.parameter;
	}

	public double[] getTableValue() {
	    return this.tableValue;
	}

	public String[] getUDMSD() {
	    return this.udmSd;
	}

	public String getisCDestimate() {
	    return this.cdEstimated;
	}

	public void setCDvalue(double[] cdvalue) {
	    this.cdValue = cdvalue;
	}

	public void setCDvari(String[] cdvari) {
	    this.cdVari = cdvari;
	}

	public void setC_name(String name) {
	    this.cName = name;
	}

	public void setDCs(String dcs) {
	    this.dcs = dcs;
	}

	public void setEq_ctod(String eqCtod) {
	    this.eqCtod = eqCtod;
	}

	public void setEq_dtoc(String dtoc) {
	    this.eqDtoc = dtoc;
	}

	public void setEqtype(int eqtype) {
	    this.eqType = eqtype;
	}

	public void setEquation(String[] equation) {
	    this.equation = equation;
	}

	public void setInputData(String[] inputData) {
	    this.inputData = inputData;
	}

	public void setInputNo(int inputNo) {
	    this.inputNo = inputNo;
	}

	public void setInputUnit(String[] inputUnit) {
	    this.inputUnit = inputUnit;
	}

	public void setParaNo(int paraNo) {
	    this.paraNo = paraNo;
	}

	public void setParaUnit(String[] unit) {
	    this.paraUnit = unit;
	}

	public void setParameter(String[] parameter) {
	    this.parameter = parameter;
	}

	public void setTableValue(double[] tableValue) {
	    this.tableValue = tableValue;
	}

	public void setUDMSD(String[] sd) {
	    this.udmSd = sd;
	}

	public void setisCDestimate(String estimate) {
	    this.cdEstimated = estimate;
	}
}
