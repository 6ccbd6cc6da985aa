/*
 * Static helpers for preferences. Two tests classify viewer notifications as preference or
 * style-preference changes, and command builders store a typed value as a string entry in a
 * Preferences map or remove that entry.
 */
package net.dalvavo.project.provider;

import net.dalvavo.emf.edit.command.EMapPutCommand;
import net.dalvavo.emf.edit.command.EMapRemoveCommand;
import net.dalvavo.model.extension.ExtensionPackage;
import net.dalvavo.model.extension.Preferences;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectManagerAdapter;
import net.dalvavo.project.StylePreferences;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.IViewerNotification;

public class ProjectProviders {

	public static boolean isPreferencesChange(IViewerNotification notification, EObject rootElement) {
		Object changed = notification.getElement();
		// True only for a Preferences element when a root is given; it then matches when the root
		// has no containing project, or when the preferences are held directly by that project.
		if (rootElement != null && changed instanceof Preferences) {
			Project project = ProjectManagerAdapter.findProjectForObject(rootElement, rootElement);
			return project == null || project == ((Preferences) changed).eContainer();
		}
		return false;
	}

	public static boolean isStylePreferencesChange(IViewerNotification notification, EObject rootElement) {
		Object changed = notification.getElement();
		// Any StylePreferences element counts once a root is given, wherever it is held.
		if (rootElement != null && changed instanceof StylePreferences) {
			return true;
		}
		return false;
	}

	public static Command createPutValueCommand(EditingDomain domain, Preferences preferences, String key, String value) {
			return createPutValueCommand(domain, preferences, key, EcorePackage.Literals.ESTRING, value);
	}

	public static Command createPutValueCommand(EditingDomain domain, Preferences preferences, String key, Boolean value) {
		return createPutValueCommand(domain, preferences, key, EcorePackage.Literals.EBOOLEAN, value);
	}

	public static Command createPutValueCommand(EditingDomain domain, Preferences preferences, String key, Integer value) {
		return createPutValueCommand(domain, preferences, key, EcorePackage.Literals.EINT, value);
	}

	public static Command createPutValueCommand(EditingDomain domain, Preferences preferences, String key, Long value) {
		return createPutValueCommand(domain, preferences, key, EcorePackage.Literals.ELONG, value);
	}

	public static Command createPutValueCommand(EditingDomain domain, Preferences preferences, String key, Double value) {
		return createPutValueCommand(domain, preferences, key, EcorePackage.Literals.EDOUBLE, value);
	}

	/**
	 * The typed overloads above only choose the EDataType used for conversion; for example,
	 * Integer 42 with EINT is stored as the string 42 under the key.
	 */
	public static Command createPutValueCommand(EditingDomain domain, Preferences preferences, String key, EDataType type, Object value) {
		// A null value or SetCommand.UNSET_VALUE removes the key's entry instead of storing a
		// value.
		if(value == null || value == SetCommand.UNSET_VALUE) {
			return EMapRemoveCommand.create(domain, preferences, ExtensionPackage.Literals.PREFERENCES__ENTRIES, key);
		}
		// Puts the converted string as the entry's value, using the key and value features of the
		// preference entry to build or update it.
		return EMapPutCommand.create(domain, preferences, ExtensionPackage.Literals.PREFERENCES__ENTRIES,
				ExtensionPackage.Literals.PREFERENCE_ENTRY__KEY,
				ExtensionPackage.Literals.PREFERENCE_ENTRY__VALUE,
				key, EcoreUtil.convertToString(type, value));
	}

}
