/*
 * Edit support for Facet objects. It builds the name, symbolic name and contents property
 * descriptors and derives labels from the facet name. It turns name, symbolic-name and elements
 * notifications into label-only viewer updates. It also widens add commands so that objects the
 * facet itself cannot take are offered to its elements. The property descriptors are created once
 * and cached in the inherited itemPropertyDescriptors list.
 */
package net.dalvavo.project.provider;

import common.TextKeys;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import net.dalvavo.project.Facet;
import net.dalvavo.project.FacetUtils;
import net.dalvavo.project.ProjectPackage;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;

public class FacetItemProvider extends ProjectElementItemProvider {

	public FacetItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		// The list is filled on the first call only: super adds the inherited descriptors first
		// and the three facet descriptors follow in this order. Later calls return the cached list
		// whatever object is passed.
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);
			addNameDescriptor(object);
			addSymbolicNameDescriptor(object);
			addContentsDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	protected void addNameDescriptor(Object object) {
		itemPropertyDescriptors.add
				(createItemPropertyDescriptor
						(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
								getResourceLocator(),
								getString("_UI_Facet_name_feature"),
								getString("_UI_PropertyDescriptor_description", "_UI_Facet_name_feature", "_UI_Facet_type"),
								ProjectPackage.Literals.FACET__NAME,
								true,
								false,
								false,
								ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
								null,
								null));
	}

	/**
	 * Unlike name and contents, the symbolic name descriptor is created with isSettable false, so
	 * it is shown in the property sheet but cannot be edited there.
	 */
	protected void addSymbolicNameDescriptor(Object object) {
		itemPropertyDescriptors.add
				(createItemPropertyDescriptor
						(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
								getResourceLocator(),
								getString("_UI_Facet_symbolicName_feature"),
								getString("_UI_PropertyDescriptor_description", "_UI_Facet_symbolicName_feature", "_UI_Facet_type"),
								ProjectPackage.Literals.FACET__SYMBOLIC_NAME,
								false,
								false,
								false,
								ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
								null,
								null));
	}

	/**
	 * Contents is settable, with sorted choices and no static image; which objects are offered as
	 * choices depends on the descriptor class that the inherited createItemPropertyDescriptor
	 * builds.
	 */
	protected void addContentsDescriptor(Object object) {
		itemPropertyDescriptors.add
				(createItemPropertyDescriptor
						(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
								getResourceLocator(),
								getString("_UI_Facet_contents_feature"),
								getString("_UI_PropertyDescriptor_description", "_UI_Facet_contents_feature", "_UI_Facet_type"),
								ProjectPackage.Literals.FACET__CONTENTS,
								true,
								false,
								true,
								null,
								null,
								null));
	}

	@Override
	public Object getImage(Object object) {
		return overlayImage(object, getResourceLocator().getImage("full/obj16/Facet.png"));
	}

	@Override
	public String getText(Object object) {
		// A null or empty name gives the bare type label; otherwise the name follows it after one
		// space, so the name "core" gives the type label, a space and "core".
		String name = ((Facet) object).getName();
		return name == null || name.length() == 0 ?
				getString("_UI_Facet_type") :
				getString("_UI_Facet_type") + " " + name;
	}

	@Override
	public String getTextFor(Object object, Object feature) {
		// This is an identity comparison: only the QUALIFIED_TEXT key object itself selects the
		// qualified text, and every other feature goes to the inherited lookup.
		if (feature == TextKeys.QUALIFIED_TEXT) {
			return getQualifiedText(object);
		}
		return super.getTextFor(object, feature);
	}

	public String getQualifiedText(Object object) {
		String name = ((Facet) object).getName();
		// A null name reaches the format as an empty string, so the template never shows the word
		// null.
		return getString("_UI_Facet_model_tree_text", new Object[] { Objects.toString(name, "") });
	}

	@Override
	public void notifyChanged(Notification notification) {
		// Runs before the switch so that child bookkeeping happens for every notification,
		// including the label-only cases that return early.
		updateChildren(notification);

		switch (notification.getFeatureID(Facet.class)) {
		// changes of these features only update the label
		case ProjectPackage.FACET__NAME:
		case ProjectPackage.FACET__SYMBOLIC_NAME:
		case ProjectPackage.FACET__ELEMENTS:
			// The false and true flags ask viewers for a label update without a content refresh;
			// returning here keeps super.notifyChanged from handling these features a second time.
			fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
			return;
		}
		super.notifyChanged(notification);
	}

	@Override
	protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
		super.collectNewChildDescriptors(newChildDescriptors, object);
	}

	@Override
	protected Command factorAddCommand(EditingDomain domain, CommandParameter commandParameter) {
		Command cmd = super.factorAddCommand(domain, commandParameter);
		// This fallback applies only when the facet itself cannot take the collection. Each
		// element from FacetUtils.iterateElements is tried as owner, with a null feature so that
		// AddCommand picks one, and the first executable command wins. Rejected commands are
		// disposed, and if none can run, the original unexecutable command is returned.
		if (cmd == UnexecutableCommand.INSTANCE) {
			Collection<?> collection = commandParameter.getCollection();
			Facet owner = (Facet) commandParameter.getOwner();
			for (Iterator<EObject> i = FacetUtils.iterateElements(owner); i.hasNext();) {
				EObject p = i.next();
				Command addCommand = AddCommand.create(domain, p, null, collection);
				if (addCommand.canExecute()) {
					return addCommand;
				}
				addCommand.dispose();
			}
		}
		return cmd;
	}

}
