package dradelia.model.domain.ui.service;

import dradelia.entity.domain.ui.chart.DomainChart;

/**
 * Makes the UI parts of a domain by its type.
 */
public interface IDomainUIService {

	/**
	 * The returned chart still needs initialize before use.
	 */
	DomainChart createChart(String type);
}
