/*
 * Acts as the common base item provider for project model objects. It takes property descriptor
 * creation from PropertyDescriptorFactory, declares the EMF edit and common provider interfaces,
 * and refuses copying of elements. ProjectElementItemProvider builds on it with features, labels
 * and notification handling.
 */
package net.dalvavo.project.provider;

import common.CopyableProvider;
import common.LabelledProvider;
import common.PropertySourceProvider;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;

public class AbstractProjectItemProvider extends PropertyDescriptorFactory implements CopyableProvider,LabelledProvider, PropertySourceProvider, IEditingDomainItemProvider, IItemLabelProvider,
		IItemPropertySource, IStructuredItemContentProvider, ITreeItemContentProvider {
	/**
	 * This constructs an instance from a factory.
	 */
	public AbstractProjectItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * Copying project elements is not supported.
	 */
	protected Command createElementCopyCommand(EditingDomain domain, EObject owner, CopyCommand.Helper helper) {
		// The shared UnexecutableCommand reports that it cannot execute, so any copy that reaches
		// a project element through this helper is refused.
		return UnexecutableCommand.INSTANCE;
	}
}
