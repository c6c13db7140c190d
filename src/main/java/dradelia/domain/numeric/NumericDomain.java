package dradelia.domain.numeric;

import dradelia.entity.domain.Domain;

/**
 * A numeric domain, bounded by min and max when it is in range.
 */
public class NumericDomain extends Domain {

	/**
	 * Min and max bound the domain only while inRange is set. A new domain has both at 0 and is
	 * rangeless.
	 */
	private double min;
	private double max;
	private boolean inRange;

	public double getMin() {
		return min;
	}

	public void setMin(double min) {
		this.min = min;
	}

	public double getMax() {
		return max;
	}

	public void setMax(double max) {
		this.max = max;
	}

	public boolean isInRange() {
		return inRange;
	}

	/**
	 * Returns the same flag as isInRange.
	 */
	public boolean getInRange() {
		return inRange;
	}

	public void setInRange(boolean inRange) {
		this.inRange = inRange;
	}
}
