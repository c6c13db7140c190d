package dradelia.helper.ui.components;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A label that wraps its text and is laid out anew when the text changes.
 */
public class WLabel extends Label {

	public WLabel(Composite parent, int style) {
		// SWT.WRAP is always added to the given style.
		super(parent, style | SWT.WRAP);
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		// The parent is laid out again, so the label grows or shrinks with its text.
		requestLayout();
	}

	/**
	 * SWT refuses subclasses of its widgets unless this is overridden.
	 */
	@Override
	protected void checkSubclass() {
		// Only setText is extended.
	}
}
