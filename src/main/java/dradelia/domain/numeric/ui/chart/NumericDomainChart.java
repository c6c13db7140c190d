/*
 * Draws a numeric domain as a horizontal axis on its own canvas, repainted from the domain it
 * holds. initialize must run before setDomain, because setDomain asks the canvas made there to
 * repaint. Each paint reads the range flag and limits afresh. A range always sits between the
 * quarter and three-quarter points whatever min and max are, so only the labels carry the values.
 */
package dradelia.domain.numeric.ui.chart;

import dradelia.domain.numeric.NumericDomain;
import dradelia.domain.numeric.ui.dialog.messages.Messages;
import dradelia.entity.domain.Domain;
import dradelia.entity.domain.ui.chart.DomainChart;
import dradelia.model.ui.service.UiService;

import java.text.DecimalFormat;

import javax.inject.Inject;

import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * The number axis of a numeric domain: its range drawn heavier from min to max, or the whole axis
 * from minus to plus infinity when it is rangeless.
 */
@SuppressWarnings("restriction")
public class NumericDomainChart extends DomainChart {

	/**
	 * Gap in pixels between the canvas edges and the axis ends, and also the height at which the
	 * range title is drawn.
	 */
	private static final int MARGIN = 20;

	@Inject
	@Translation
	private Messages messages;

	/**
	 * Writes at most two decimals and drops trailing zeros, so 8.5 shows as "8.5" and 5.0 as "5".
	 */
	private final DecimalFormat format = new DecimalFormat("0.##");
	private NumericDomain domain;
	private Canvas canvas;

	@Override
	public void initialize(Domain domain, Composite parent, int width, int height, int style) {
		this.domain = (NumericDomain) domain;
		canvas = new Canvas(parent, style);
		canvas.setLayoutData(new GridData(width, height));
		canvas.setBackground(UiService.COLOR_BG_NORMAL);
		// The size is read at paint time, so a resized canvas redraws to its new width.
		canvas.addPaintListener(e -> paint(e.gc, canvas.getSize()));
	}

	@Override
	public void setDomain(Domain domain) {
		this.domain = (NumericDomain) domain;
		canvas.redraw();
	}

	private void paint(GC gc, Point size) {
		int y = size.y / 2;
		int left = MARGIN;
		int right = size.x - MARGIN;
		gc.drawLine(left, y, right, y);
		// The thin full axis is already drawn; everything after this is three pixels wide.
		gc.setLineWidth(3);

		if (domain.isInRange()) {
			// On a 400 pixel canvas the range runs from 100 to 300.
			int from = size.x / 4;
			int to = size.x * 3 / 4;
			gc.drawLine(from, y, to, y);
			gc.drawText(messages.NumericDomainChart_range, from, MARGIN, true);
			drawValue(gc, format.format(domain.getMin()), from, y);
			drawValue(gc, format.format(domain.getMax()), to, y);
		} else {
			gc.drawLine(left, y, right, y);
			drawValue(gc, messages.lessInfinity, left, y);
			drawValue(gc, messages.plusInfinity, right, y);
		}
	}

	/** Marks x on the axis and writes the text below it. */
	private void drawValue(GC gc, String text, int x, int y) {
		gc.drawLine(x, y - 6, x, y + 6);
		// The tick spans 6 pixels each side of the axis; text 20 wide at x 100 starts at 90, 12
		// pixels below the axis.
		gc.drawText(text, x - gc.textExtent(text).x / 2, y + 12, true);
	}
}
