/*
 * Builds the create-or-edit dialog for a numeric domain, with a name field, two limit spinners
 * with a rangeless checkbox, and a chart preview. The spinners and checkbox write straight into
 * the NumericDomain held by the base dialog, and each change then goes through redraw. Redraw
 * copies the domain back into the widgets, refreshes the chart and re-runs the limit check that
 * enables or disables saving. Real domains are shown with two decimals by keeping hundredths in
 * integer spinners. createDialogArea must build the widgets before beforeUI creates the chart in
 * chartRow and calls redraw.
 */
package dradelia.domain.numeric.ui.dialog;

import static dradelia.model.ui.service.UiService.setFont;
import static dradelia.model.ui.service.UiService.setGridData;
import static dradelia.model.ui.service.UiService.setGridDataAuto;
import static dradelia.model.ui.service.UiService.setGridLayout;

import dradelia.domain.numeric.NumericDomain;
import dradelia.domain.numeric.ui.dialog.messages.Messages;
import dradelia.entity.domain.ui.chart.DomainChart;
import dradelia.entity.domain.ui.dialog.DomainDialog;
import dradelia.helper.ui.components.WLabel;
import dradelia.model.domain.ui.service.IDomainUIService;
import dradelia.model.ui.service.UiService;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

@SuppressWarnings("restriction")
public class UpsertNumericDomainDialog extends DomainDialog {

	/**
	 * Supplies, in beforeUI, the chart that matches the domain type.
	 */
	@Inject
	IDomainUIService uiDomainService;

	@Inject
	@Translation
	private Messages messages;

	private Composite spinnersRow;
	private Button rangelessCB;
	private Composite chartRow;
	private DomainChart domainChart;

	private Spinner lower;
	private Spinner upper;

	/**
	 * Both maps are keyed by translated message texts: checkAndDrawErrors finds the label under
	 * messages.error_limits and the two spinners under error_limits1 and error_limits2.
	 */
	private final HashMap<String, WLabel> errorLabels = new HashMap<>();
	private final HashMap<String, Control> errorControls = new HashMap<>();

	/**
	 * Stays false unless the one-argument constructor sets it, so the no-argument constructor
	 * gives real mode with two-decimal spinners.
	 */
	private boolean isInteger;
	private boolean isCreating;
	private boolean isIntervalar;

	public UpsertNumericDomainDialog() {
		super();
	}

	public UpsertNumericDomainDialog(boolean isInteger) {
		super();
		this.isInteger = isInteger;
	}

	/**
	 * Every listener and check goes through this cast, so a domain of another type throws
	 * ClassCastException here.
	 */
	public NumericDomain getMyDomain() {
		return (NumericDomain) getDomain();
	}

	// ---- UI

	private void addErrorLabel(Composite base, String asociatedItemId) {
		// Wraps the label in its own one-column composite so it fills one cell of the caller's
		// three-column row, next to the title and checkbox.
		Composite subBase = new Composite(base, SWT.NONE);
		setGridLayout(subBase, 1);
		setGridDataAuto(subBase);

		WLabel errorLabel = new WLabel(subBase, SWT.NONE);
		setGridData(errorLabel, -1, 0, true, false);
		setFont(errorLabel, UiService.FONT_TEXT_ERROR);

		errorLabels.put(asociatedItemId, errorLabel);
	}

	// ---- Order 1: Header

	@Override
	protected Control createDialogArea(Composite base) {
		// Override draw order
		super.createDialogArea(base);

		// Disposes whatever the superclass put in base, so only the three blocks below are shown,
		// in this order.
		for (Control c : base.getChildren()) {
			c.dispose();
		}

		setGridLayout(base, 1);
		setGridData(base, 9, 9, true, true);

		drawBlock1DomainName(base);
		drawBlock2Limits(base);
		// chartRow is created here but stays empty until beforeUI initializes the chart inside it.
		drawBlock3Chart(base);

		return base;
	}

	private void drawBlock1DomainName(Composite base) {
		addNameField(base);
	}

	private void drawBlock2Limits(Composite base) {
		Composite row1 = new Composite(base, SWT.NONE);
		setGridLayout(row1, 3);
		setGridData(row1, 9, 1, true, false);

		// Title
		WLabel titleLabel = new WLabel(row1, SWT.NONE);
		titleLabel.setText(messages.limits);
		setGridData(titleLabel, -1, 0, false, false);
		setFont(titleLabel, UiService.FONT_SECTION_TITLE);

		// Checkbox
		rangelessCB = new Button(row1, SWT.CHECK);
		setGridData(rangelessCB, -1, 0, false, false);
		rangelessCB.setText(messages.rangeless);
		rangelessCB.addSelectionListener(rangelessOnClick());

		addErrorLabel(row1, messages.error_limits);

		// Upper/lower limits Row
		spinnersRow = new Composite(base, SWT.NONE);
		setGridData(spinnersRow, 9, 9, true, false);
		setGridLayout(spinnersRow, 3);

		// Number 1
		lower = new Spinner(spinnersRow, SWT.BORDER);
		setGridData(lower, 9, 0, true, false);
		errorControls.put(messages.error_limits1, lower);

		// TO
		Label toLabel = new Label(spinnersRow, SWT.NONE);
		toLabel.setText(messages.to);

		// Number 2
		upper = new Spinner(spinnersRow, SWT.BORDER);
		setGridData(upper, 9, 0, true, false);
		errorControls.put(messages.error_limits2, upper);

		// Real limits are held in hundredths: with two digits a selection of 1234 shows as 12.34,
		// and an increment of 10 steps by 0.10.
		if (!isInteger) { // real
			lower.setDigits(2);
			lower.setIncrement(10);
			lower.setSelection(0);

			upper.setDigits(2);
			upper.setIncrement(10);
			upper.setSelection(0);
		}

		// Both start with the full int range; on each change the modify listeners narrow upper's
		// minimum and lower's maximum to the other spinner's value, so the spinners cannot cross
		// but can become equal, which checkAndDrawErrors reports.
		lower.setMinimum(Integer.MIN_VALUE);
		lower.setMaximum(Integer.MAX_VALUE);

		upper.setMinimum(Integer.MIN_VALUE);
		upper.setMaximum(Integer.MAX_VALUE);

		lower.addModifyListener(lowerLimitModifyListener());
		upper.addModifyListener(upperLimitModifyListener());
	}

	private ModifyListener lowerLimitModifyListener() {
		return e -> {
			Spinner c = (Spinner) e.widget;

			if (isInteger) { // integer
				getMyDomain().setMin(c.getSelection());
			} else { // real
				// Undoes the hundredths scaling, so a selection of 250 stores 2.5.
				getMyDomain().setMin(c.getSelection() / 100.0);
			}

			// Keeps upper from being moved below the new lower value.
			upper.setMinimum(lower.getSelection());

			redraw();
		};
	}

	private ModifyListener upperLimitModifyListener() {
		return e -> {
			Spinner c = (Spinner) e.widget;

			if (isInteger) { // integer
				getMyDomain().setMax(c.getSelection());
			} else { // real
				getMyDomain().setMax(c.getSelection() / 100.0);
			}

			// Keeps lower from being moved above the new upper value.
			lower.setMaximum(upper.getSelection());

			redraw();
		};
	}
	
	private void updateSpinnersRow(boolean status) {
		spinnersRow.setEnabled(!status);
		recolorSpinners(status);
	}

	private void recolorSpinners(boolean status) {
		Color c = !status ? UiService.COLOR_BG_DISABLED : UiService.COLOR_BG_NORMAL;

		for (Control spinner : spinnersRow.getChildren()) {
			if (spinner instanceof Spinner) {
				spinner.setBackground(c);
			}
		}
	}

	private SelectionAdapter rangelessOnClick() {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Checked means rangeless, so the in-range flag is the inverse of the selection;
				// the redraw that follows rewrites the checkbox, spinner row and colors from that
				// flag.
				boolean status = ((Button) e.getSource()).getSelection();
				getMyDomain().setInRange(!status);
				updateSpinnersRow(!status);
				redraw();
			}
		};
	}

	private void drawBlock3Chart(Composite base) {
		// Row 1
		Composite row1 = new Composite(base, SWT.NONE);
		setGridLayout(row1, 1);
		setGridData(row1, 9, 9, true, true);

		// Title
		Label titleLabel = new Label(row1, SWT.NONE);
		titleLabel.setText(messages.preview);
		setGridData(titleLabel, -1, 0, true, false);
		setFont(titleLabel, UiService.FONT_SECTION_TITLE);

		// Chart rows
		chartRow = new Composite(row1, SWT.NONE);
		setGridData(chartRow, 9, 9, true, true);
		setGridLayout(chartRow, 1);

	}

	@Override
	protected Point getInitialSize() {
		return new Point(510, 600);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// Runs from create(), before beforeUI(); a domain without a name is a new one.
		NumericDomain domain = getMyDomain();
		// Intervalar is detected by the type text containing the translated intervalar word;
		// otherwise the title's third slot gets an empty string.
		isIntervalar = domain.getType().contains(messages.intervalar);
		isCreating = domain.getName() == null;
		String title = String.format(messages.dialogTitleTemplate, isCreating ? messages.crating : messages.modifying,
				isInteger ? messages.integer : messages.real, isIntervalar ? messages.intervalar : "");
		newShell.setText(title);
	}

	// Logic
	protected void beforeUI() {
		NumericDomain domain = getMyDomain();

		domain.setName(domain.getName() == null ? "" : domain.getName());

		// A rangeless domain gets both limits zeroed, so the spinners show 0; switching to
		// in-range then starts at 0 to 0, which the check flags until a spinner moves.
		if (!domain.isInRange()) {
			// empty min && max
			domain.setMin(0D);
			domain.setMax(0D);
		}

		domainChart = uiDomainService.createChart(domain.getType());
		// 470 by 300 fits inside the 510-pixel width set by getInitialSize.
		domainChart.initialize(domain, chartRow, 470, 300, SWT.BORDER);

		redraw();
	}

	/**
	 * Redraw all the dialog
	 */
	private void redraw() {
		// The domain decides everything shown: the checkbox, spinner row and spinner values are
		// all rewritten from it here.
		boolean hasLimitsStatus = getMyDomain().getInRange();

		rangelessCB.setSelection(!hasLimitsStatus);
		updateSpinnersRow(!hasLimitsStatus);

		NumericDomain cDomain = getMyDomain();

		double maxD = cDomain.getMax();
		double minD = cDomain.getMin();

		// Integer domains cast toward zero, so 3.9 shows as 3.
		int max = (int) maxD;
		int min = (int) minD;

		if (!isInteger) {
			// Scale the floating point values by 100 and round them to integers
			// to keep 2 digit floating point precision in the spinners

			max = (int) Math.rint(maxD * 100);
			// Math.rint absorbs binary error: 0.1 * 100 is 10.000000000000002 and becomes 10.
			min = (int) Math.rint(minD * 100);
		}

		// Writes only when the value differs, so a value the spinner already shows is not set
		// again while its own modify listener is calling redraw.
		if (upper.getSelection() != max)
			upper.setSelection(max);

		if (lower.getSelection() != min)
			lower.setSelection(min);

		// Gives the chart the domain after every change so the preview follows the spinners and
		// checkbox.
		domainChart.setDomain(getMyDomain());

		// Runs after updateSpinnersRow, so the backgrounds it sets replace the ones chosen there. Save
		// stays disabled while any error is listed.
		ArrayList<String> errors = checkAndDrawErrors();
		boolean ok = errors.size() == 0;
		setSaveEnabled(ok);
	}

	// -- Checker --
	/**
	 * Checks for errors, shows and highlights them and returns the found errors
	 * 
	 * @return the error messages, empty if nothing is wrong
	 */
	private ArrayList<String> checkAndDrawErrors() {
		// Only one rule applies: with limits in use, max must be strictly greater than min, so 5
		// to 5 fails.
		ArrayList<String> errors = new ArrayList<>();

		// check limits
		NumericDomain cDomain = getMyDomain();
		double max = cDomain.getMax();
		double min = cDomain.getMin();
		boolean inRange = cDomain.getInRange();

		if (inRange && max <= min) {
			// Out of limits
			String msg = messages.error_out_of_limits;
			errors.add(msg);

			// label
			errorLabels.get(messages.error_limits).setText(msg);

			// coloring
			errorControls.get(messages.error_limits1).setBackground(UiService.COLOR_BG_WRONG);
			errorControls.get(messages.error_limits2).setBackground(UiService.COLOR_BG_WRONG);
		} else {
			// clear label
			errorLabels.get(messages.error_limits).setText("");

			// coloring
			if (inRange) {
				// With no error, the spinners get the normal background when limits are in use and
				// the disabled one when rangeless.
				errorControls.get(messages.error_limits1).setBackground(UiService.COLOR_BG_NORMAL);
				errorControls.get(messages.error_limits2).setBackground(UiService.COLOR_BG_NORMAL);
			} else {
				errorControls.get(messages.error_limits1).setBackground(UiService.COLOR_BG_DISABLED);
				errorControls.get(messages.error_limits2).setBackground(UiService.COLOR_BG_DISABLED);
			}
		}

		return errors;
	}
}
