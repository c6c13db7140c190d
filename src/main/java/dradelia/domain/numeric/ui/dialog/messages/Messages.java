/*
 * Holds the translated texts for the numeric domain dialog and its chart; the Eclipse e4
 * translation service fills each public field by its name, and the dialog receives the instance
 * through @Translation injection.
 */
package dradelia.domain.numeric.ui.dialog.messages;

import org.eclipse.e4.core.services.nls.Message;

@Message
public class Messages {

	// Format
	public String NumericDomain_formatTemplate;
	public String NumericDomain_toStringTemplate;

	public String NumericDomainChart_range;

	public String plusInfinity;
	public String noInfinity;
	public String Without_range;
	public String lessInfinity;

	public String label_domain_name;
	public String error_domain_name;

	public String limits;
	public String rangeless;
	public String limitless;
	/**
	 * The dialog uses error_limits, error_limits1 and error_limits2 as map keys, so their texts
	 * must differ.
	 */
	public String error_limits;
	public String error_limits1;
	public String to;
	public String error_limits2;
	public String preview;

	public String dialogTitleTemplate;
	public String crating;
	public String integer;
	public String intervalar;
	public String error_empty_domain;
	public String error_alredy_used_name;
	public String error_out_of_limits;
	public String modifying;
	public String real;
	public String blank;

}
