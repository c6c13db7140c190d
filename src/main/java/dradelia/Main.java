package dradelia;

import dradelia.domain.numeric.NumericDomain;
import dradelia.domain.numeric.ui.dialog.UpsertNumericDomainDialog;
import dradelia.domain.numeric.ui.dialog.messages.Messages;
import dradelia.model.domain.ui.service.DomainUIService;
import dradelia.model.domain.ui.service.IDomainUIService;

import java.util.Locale;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.internal.services.MessageFactoryServiceImpl;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

/**
 * Opens the numeric domain dialog, doing the workbench's part: the e4 context and the injection.
 * Arguments: integer|real [type] [name min max]; with name, min and max the domain exists and is in
 * range, else it is new.
 */
@SuppressWarnings("restriction")
public class Main {

	/**
	 * Without a first argument, args[0] below throws. A name, min or max that is not a number
	 * throws from parseDouble before any dialog opens.
	 */
	public static void main(String[] args) {
		Display display = new Display();
		NumericDomain domain = new NumericDomain();
		// With only the integer|real argument, the type defaults to "numeric".
		domain.setType(args.length > 1 ? args[1] : "numeric");
		// The name, min and max are taken only all together. Only then is the domain marked in
		// range.
		if (args.length > 4) {
			domain.setName(args[2]);
			domain.setMin(Double.parseDouble(args[3]));
			domain.setMax(Double.parseDouble(args[4]));
			domain.setInRange(true);
		}

		// Any first argument other than "integer" opens the real dialog. The dialog edits the
		// domain in place, so the print shows the edited values.
		if (createDialog("integer".equals(args[0]), domain).open() == Window.OK) {
			System.out.printf("name=%s type=%s inRange=%s min=%s max=%s%n", domain.getName(), domain.getType(),
					domain.isInRange(), domain.getMin(), domain.getMax());
		}
		display.dispose();
	}

	/** Makes the dialog injected from a context holding the messages and the domain UI service. */
	public static UpsertNumericDomainDialog createDialog(boolean isInteger, NumericDomain domain) {
		// A fresh root context that holds only what is set below.
		IEclipseContext context = EclipseContextFactory.create();
		// Messages must be in the context before the service and the dialog are injected. They
		// take their @Translation fields from it.
		context.set(Messages.class,
				new MessageFactoryServiceImpl().getMessageInstance(Locale.getDefault(), Messages.class, null));
		// The service is made from the same context, so the charts it makes later see the same
		// messages.
		context.set(IDomainUIService.class, ContextInjectionFactory.make(DomainUIService.class, context));

		UpsertNumericDomainDialog dialog = new UpsertNumericDomainDialog(isInteger);
		// Injection must precede open(): createContents reads the injected messages and the domain
		// set next.
		ContextInjectionFactory.inject(dialog, context);
		dialog.setDomain(domain);
		return dialog;
	}
}
