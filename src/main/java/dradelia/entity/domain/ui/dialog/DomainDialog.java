/*
 * Holds the domain being edited and draws the shared name row, whose text writes straight back
 * into the domain on every change. Subclasses must call addNameField while building the dialog
 * area, since createContents fills nameText after beforeUI.
 */
package dradelia.entity.domain.ui.dialog;

import static dradelia.model.ui.service.UiService.setGridData;
import static dradelia.model.ui.service.UiService.setGridLayout;

import dradelia.domain.numeric.ui.dialog.messages.Messages;
import dradelia.entity.domain.Domain;
import dradelia.helper.ui.components.WLabel;

import javax.inject.Inject;

import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Base dialog that edits a domain: holds it, draws its name field and enables saving.
 */
@SuppressWarnings("restriction")
public abstract class DomainDialog extends Dialog {

	@Inject
	@Translation
	private Messages messages;

	private Domain domain;
	private Text nameText;

	protected DomainDialog() {
		// With no parent shell the dialog opens as a top-level window.
		super((Shell) null);
	}

	public Domain getDomain() {
		return domain;
	}

	public void setDomain(Domain domain) {
		this.domain = domain;
	}

	protected void addNameField(Composite base) {
		Composite row = new Composite(base, SWT.NONE);
		setGridLayout(row, 2);
		setGridData(row, 9, 0, true, false);

		WLabel label = new WLabel(row, SWT.NONE);
		label.setText(messages.label_domain_name);

		nameText = new Text(row, SWT.BORDER);
		setGridData(nameText, 9, 0, true, false);
		// Each keystroke, and the initial text set in createContents, goes to the domain, so
		// setDomain must come before the dialog opens.
		nameText.addModifyListener(e -> domain.setName(nameText.getText()));
	}

	protected void setSaveEnabled(boolean enabled) {
		// The OK button exists only once the button bar is made, so this must wait until
		// createContents has run super.
		getButton(IDialogConstants.OK_ID).setEnabled(enabled);
	}

	/** Runs once the dialog area and the buttons exist. */
	protected abstract void beforeUI();

	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		beforeUI();
		nameText.setText(domain.getName());
		return contents;
	}
}
