package interfac;

/**
 * Base of the drug models: a maximum a posteriori fit of the parameters pc[1..n] to one measured
 * concentration, with normal priors on the parameters and a 10 % assay error on the level.
 */
public abstract class Bayesian {
	protected double[] pc;
	private double[] mean;
	private double[] variance;
	private double tau;
	private double css;

	/**
	 * Priors (0-based, length n), the dosing interval and the measured concentration. The fit
	 * starts from the prior means.
	 */
	void setBayesian(double[] mean, double[] variance, double tau, double css) {
		this.mean = mean.clone();
		this.variance = variance.clone();
		this.tau = tau;
		this.css = css;
		pc = new double[mean.length + 1];
		for (int j = 0; j < mean.length; j++) {
			pc[j + 1] = mean[j];
		}
	}

	private double sigma2() {
		return 0.1 * css * 0.1 * css;
	}

	private double objective(double[] p) {
		double obj = 0;
		for (int j = 0; j < p.length; j++) {
			pc[j + 1] = p[j];
			obj += (p[j] - mean[j]) * (p[j] - mean[j]) / variance[j];
		}
		double residual = css - calCpr();
		obj += residual * residual / sigma2();
		return Double.isNaN(obj) ? Double.POSITIVE_INFINITY : obj;
	}

	/**
	 * Nelder-Mead minimisation of the objective from the prior means; leaves the best point in
	 * pc[1..n].
	 */
	void calBay() {
		int n = mean.length;
		double[][] simplex = new double[n + 1][];
		double[] values = new double[n + 1];
		for (int i = 0; i <= n; i++) {
			simplex[i] = mean.clone();
			if (i > 0) {
				simplex[i][i - 1] += mean[i - 1] != 0 ? 0.1 * mean[i - 1] : 0.1;
			}
			values[i] = objective(simplex[i]);
		}
		for (int iteration = 0; iteration < 5000; iteration++) {
			sort(simplex, values);
			if (values[n] - values[0] < 1e-10) {
				break;
			}
			double[] centroid = new double[n];
			for (int i = 0; i < n; i++) {
				for (int j = 0; j < n; j++) {
					centroid[j] += simplex[i][j] / n;
				}
			}
			double[] reflected = towards(centroid, simplex[n], -1);
			double fReflected = objective(reflected);
			if (fReflected < values[0]) {
				double[] expanded = towards(centroid, simplex[n], -2);
				double fExpanded = objective(expanded);
				if (fExpanded < fReflected) {
					simplex[n] = expanded;
					values[n] = fExpanded;
				} else {
					simplex[n] = reflected;
					values[n] = fReflected;
				}
			} else if (fReflected < values[n - 1]) {
				simplex[n] = reflected;
				values[n] = fReflected;
			} else {
				double[] contracted = fReflected < values[n]
						? towards(centroid, reflected, 0.5) : towards(centroid, simplex[n], 0.5);
				double fContracted = objective(contracted);
				if (fContracted < Math.min(fReflected, values[n])) {
					simplex[n] = contracted;
					values[n] = fContracted;
				} else {
					for (int i = 1; i <= n; i++) {
						simplex[i] = towards(simplex[0], simplex[i], 0.5);
						values[i] = objective(simplex[i]);
					}
				}
			}
		}
		sort(simplex, values);
		for (int j = 0; j < n; j++) {
			pc[j + 1] = simplex[0][j];
		}
	}

	/** from + factor * (to - from) */
	private static double[] towards(double[] from, double[] to, double factor) {
		double[] point = new double[from.length];
		for (int j = 0; j < from.length; j++) {
			point[j] = from[j] + factor * (to[j] - from[j]);
		}
		return point;
	}

	private static void sort(double[][] simplex, double[] values) {
		for (int i = 1; i < values.length; i++) {
			for (int k = i; k > 0 && values[k] < values[k - 1]; k--) {
				double value = values[k];
				values[k] = values[k - 1];
				values[k - 1] = value;
				double[] point = simplex[k];
				simplex[k] = simplex[k - 1];
				simplex[k - 1] = point;
			}
		}
	}

	/**
	 * The fitted parameters, 0-based. A model holds one patient, so i is not used.
	 */
	double[] getPc(int i) {
		double[] p = new double[mean.length];
		System.arraycopy(pc, 1, p, 0, p.length);
		return p;
	}

	/**
	 * Posterior SDs, 0-based, from the model linearised at the fit. A model holds one patient, so
	 * i is not used.
	 */
	double[] getSD(int i) {
		int n = mean.length;
		double[] g = new double[n];
		for (int j = 0; j < n; j++) {
			double p = pc[j + 1];
			double h = p != 0 ? 1e-4 * Math.abs(p) : 1e-6;
			pc[j + 1] = p + h;
			double up = calCpr();
			pc[j + 1] = p - h;
			double down = calCpr();
			pc[j + 1] = p;
			g[j] = (up - down) / (2 * h);
		}
		double s = sigma2();
		for (int k = 0; k < n; k++) {
			s += variance[k] * g[k] * g[k];
		}
		double[] sd = new double[n];
		for (int j = 0; j < n; j++) {
			sd[j] = Math.sqrt(variance[j] - (variance[j] * g[j]) * (variance[j] * g[j]) / s);
		}
		return sd;
	}

	public abstract void calculate();

	public abstract double calCpr();
}
