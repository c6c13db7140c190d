package dradelia.model.ui.service;

import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Layout, font and colour helpers shared by the dialogs.
 */
public class UiService {

	/** Font styles for {@link #setFont(Control, int)}. */
	public static final int FONT_SECTION_TITLE = SWT.BOLD;
	/**
	 * Both style bits set: bold and italic.
	 */
	public static final int FONT_TEXT_ERROR = SWT.BOLD | SWT.ITALIC;

	/**
	 * Made without a device and never disposed, they last as long as the program.
	 */
	public static final Color COLOR_BG_NORMAL = new Color(255, 255, 255);
	public static final Color COLOR_BG_DISABLED = new Color(220, 220, 220);
	public static final Color COLOR_BG_WRONG = new Color(255, 200, 200);

	public static void setGridLayout(Composite composite, int columns) {
		composite.setLayout(new GridLayout(columns, false));
	}

	/**
	 * Alignments: -1 beginning, 0 center, 1 end, 9 fill.
	 */
	public static void setGridData(Control control, int h, int v, boolean grabH, boolean grabV) {
		// The codes map through alignment below. Any code other than -1, 1 or 9 centres.
		control.setLayoutData(new GridData(alignment(h), alignment(v), grabH, grabV));
	}

	/** Fills the cell horizontally. */
	public static void setGridDataAuto(Control control) {
		setGridData(control, 9, 0, true, false);
	}

	/** Gives the control its font in the given style; the font is disposed with the control. */
	public static void setFont(Control control, int style) {
		// Each call makes a new font from the control's current one, holding an OS resource.
		Font font = FontDescriptor.createFrom(control.getFont()).setStyle(style).createFont(control.getDisplay());
		control.setFont(font);
		// Each font is freed only when its control is disposed. Calling this twice on one control
		// keeps both fonts until then.
		control.addDisposeListener(e -> font.dispose());
	}

	private static int alignment(int code) {
		// 0 and every unlisted code fall to the default.
		switch (code) {
		case -1:
			return SWT.BEGINNING;
		case 1:
			return SWT.END;
		case 9:
			return SWT.FILL;
		default:
			return SWT.CENTER;
		}
	}
}
