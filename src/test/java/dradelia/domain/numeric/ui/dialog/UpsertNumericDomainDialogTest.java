/*
 * Builds the dialog through Main.createDialog, opens it without blocking and drives it through its
 * widgets. Each test checks both what the widgets show and what lands in the shared domain.
 * Widgets are found by walking the shell's tree, so lookups by index rely on the order in which
 * the dialog creates them. Each test leaves a dialog open for close to dispose of.
 */
package dradelia.domain.numeric.ui.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dradelia.Main;
import dradelia.domain.numeric.NumericDomain;
import dradelia.helper.ui.components.WLabel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

/**
 * Drives the dialog, made as the start makes it, through its widgets.
 */
public class UpsertNumericDomainDialogTest {

	/**
	 * Handed to the dialog, so edits made through the widgets can be read back here.
	 */
	private final NumericDomain domain = new NumericDomain();
	private UpsertNumericDomainDialog dialog;
	/**
	 * The first spinner in tree order is the lower limit, the second the upper.
	 */
	private Spinner lower;
	private Spinner upper;

	@After
	public void close() {
		dialog.close();
	}

	/** Opens the dialog without blocking; a name makes the domain an existing one in range. */
	private void open(boolean isInteger, String type, String name, double min, double max) {
		domain.setType(type);
		domain.setName(name);
		domain.setMin(min);
		domain.setMax(max);
		// A new domain, with a null name, starts rangeless, though its limits still hold the given
		// values.
		domain.setInRange(name != null);
		dialog = Main.createDialog(isInteger, domain);
		// open then returns at once, so the test runs the event loop itself.
		dialog.setBlockOnOpen(false);
		dialog.open();
		dispatch();
		lower = find(Spinner.class).get(0);
		upper = find(Spinner.class).get(1);
	}

	/** Runs the event loop for a moment, long enough for GTK to lay out and paint. */
	private void dispatch() {
		long end = System.currentTimeMillis() + 200;
		// Busy-waits the full 200 ms even when no events are pending.
		while (System.currentTimeMillis() < end) {
			dialog.getShell().getDisplay().readAndDispatch();
		}
	}

	private <T> List<T> find(Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(dialog.getShell(), type, found);
		return found;
	}

	/**
	 * Depth-first, parent before children, so found keeps widget-tree order.
	 */
	private static <T> void collect(Composite parent, Class<T> type, List<T> found) {
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Composite)
				collect((Composite) c, type, found);
		}
	}

	private Button button(int style) {
		// Takes the first button with the style bit, here the rangeless check box; get throws if
		// none matches.
		return find(Button.class).stream().filter(b -> (b.getStyle() & style) != 0).findFirst().get();
	}

	private Button okButton() {
		// JFace stores a dialog button's id as its data, which tells OK apart from the other push
		// buttons.
		return find(Button.class).stream().filter(b -> Integer.valueOf(IDialogConstants.OK_ID).equals(b.getData()))
				.findFirst().get();
	}

	private void setRangeless(boolean rangeless) {
		Button check = button(SWT.CHECK);
		// setSelection sends no Selection event, so the listener is notified by hand for the
		// dialog to react.
		check.setSelection(rangeless);
		check.notifyListeners(SWT.Selection, null);
	}

	/** The chart as the screen shows it, once the pending paints are done. */
	private byte[] chartPixels() {
		dispatch();
		Canvas canvas = find(Canvas.class).get(0);
		// Copies what the screen shows at the canvas, so the canvas must be visible; the raw bytes
		// are only compared, never read.
		Image image = new Image(canvas.getDisplay(), canvas.getSize().x, canvas.getSize().y);
		GC gc = new GC(canvas.getDisplay());
		Point origin = canvas.toDisplay(0, 0);
		gc.copyArea(image, origin.x, origin.y);
		gc.dispose();
		byte[] pixels = image.getImageData().data;
		image.dispose();
		return pixels;
	}

	@Test
	public void existingDomainOpensWithItsNameAndLimits() {
		open(true, "numeric", "Age", 5, 10);
		assertEquals("Age", find(Text.class).get(0).getText());
		// Integer limits map one to one onto spinner values.
		assertEquals(5, lower.getSelection());
		assertEquals(10, upper.getSelection());
		assertFalse(button(SWT.CHECK).getSelection());
	}

	@Test
	public void typingSetsTheName() {
		open(false, "numeric", null, 0, 0);
		find(Text.class).get(0).setText("Weight");
		assertEquals("Weight", domain.getName());
	}

	@Test
	public void limitsSetMinAndMax() {
		open(false, "numeric", "Weight", 1, 9);
		lower.setSelection(125);
		upper.setSelection(850);
		// Real limits count in hundredths: 125 gives 1.25 and 850 gives 8.5.
		assertEquals(1.25, domain.getMin(), 0);
		assertEquals(8.5, domain.getMax(), 0);

		close();
		open(true, "numeric", "Age", 1, 9);
		lower.setSelection(3);
		upper.setSelection(7);
		assertEquals(3, domain.getMin(), 0);
		assertEquals(7, domain.getMax(), 0);
	}

	@Test
	public void rangelessDisablesTheLimitsAndBack() {
		open(true, "numeric", "Age", 5, 10);
		setRangeless(true);
		assertFalse(domain.isInRange());
		// The limits' whole composite is disabled, while saving stays allowed.
		assertFalse(lower.getParent().getEnabled());
		assertTrue(okButton().getEnabled());

		setRangeless(false);
		assertTrue(domain.isInRange());
		assertTrue(lower.getParent().getEnabled());
	}

	@Test
	public void equalLimitsShowTheErrorUntilFixed() {
		open(true, "numeric", null, 0, 0);
		setRangeless(false);
		// The third wrapping label in tree order is the error line; equal limits of 0 and 0 raise
		// it.
		WLabel error = find(WLabel.class).get(2);
		assertEquals("The lower limit must be less than the upper limit", error.getText());
		assertFalse(okButton().getEnabled());

		upper.setSelection(4);
		assertEquals("", error.getText());
		assertTrue(okButton().getEnabled());
	}

	@Test
	public void chartFollowsTheDomain() {
		open(true, "numeric", "Age", 5, 10);
		byte[] inRange = chartPixels();
		upper.setSelection(20);
		byte[] wider = chartPixels();
		// A new max changes the drawn label, so the pixels differ; returning to in range must
		// reproduce the earlier image exactly.
		assertFalse(Arrays.equals(inRange, wider));

		setRangeless(true);
		assertFalse(Arrays.equals(wider, chartPixels()));
		setRangeless(false);
		assertArrayEquals(wider, chartPixels());
	}

	@Test
	public void okHandsBackTheEditedDomain() {
		open(true, "numeric", "Age", 5, 10);
		find(Text.class).get(0).setText("Years");
		// Selecting OK closes the dialog with OK, and the untouched max stays 10.
		okButton().notifyListeners(SWT.Selection, null);
		assertEquals(Window.OK, dialog.getReturnCode());
		assertEquals("Years", domain.getName());
		assertEquals(10, domain.getMax(), 0);
	}

	@Test
	public void titleNamesTheModeKindAndIntervalar() {
		open(false, "numeric intervalar", null, 0, 0);
		assertEquals("Creating real intervalar domain", dialog.getShell().getText());

		close();
		open(true, "numeric", "Age", 5, 10);
		// A type without the intervalar word leaves a double space.
		assertEquals("Modifying integer  domain", dialog.getShell().getText());
	}

	@Test
	public void realLimitsKeepTheirHundredths() {
		open(false, "numeric", "Weight", 1.15, 3.29);
		assertEquals(1.15, domain.getMin(), 0);
		assertEquals(3.29, domain.getMax(), 0);

		lower.setSelection(29);
		assertEquals(0.29, domain.getMin(), 0);

		// Beyond the spinners' range a limit stops at their maximum instead of wrapping around.
		close();
		open(false, "numeric", "Population", 0, 5e7);
		// 5e7 in hundredths is 5e9, above 2,147,483,647.
		assertEquals(Integer.MAX_VALUE, upper.getSelection());
	}
}
