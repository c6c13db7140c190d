package dradelia.entity.domain.ui.chart;

import dradelia.entity.domain.Domain;

import org.eclipse.swt.widgets.Composite;

/**
 * A preview of a domain, drawn in a parent composite.
 */
public abstract class DomainChart {

	/**
	 * Makes the chart's control in parent. It runs before setDomain, which redraws that control.
	 */
	public abstract void initialize(Domain domain, Composite parent, int width, int height, int style);

	/** Shows the given domain. */
	public abstract void setDomain(Domain domain);
}
