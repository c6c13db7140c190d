package dradelia.model.domain.ui.service;

import dradelia.domain.numeric.ui.chart.NumericDomainChart;
import dradelia.entity.domain.ui.chart.DomainChart;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;

/**
 * Makes the domain UI parts from the context it was injected with, so that they get their messages.
 */
public class DomainUIService implements IDomainUIService {

	@Inject
	IEclipseContext context;

	/** Numeric domains are the only kind, so every type gets a numeric chart. */
	@Override
	public DomainChart createChart(String type) {
		// make injects the chart's @Translation messages from the context. The type is not
		// consulted.
		return ContextInjectionFactory.make(NumericDomainChart.class, context);
	}
}
