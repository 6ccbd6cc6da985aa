package app.facet.command;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.dalvavo.model.extension.ExtensionFactory;
import net.dalvavo.model.extension.ExtensionPackage;
import net.dalvavo.model.extension.Preferences;
import net.dalvavo.project.Facet;
import net.dalvavo.project.ProjectPropertyGroups;
import net.dalvavo.emf.edit.command.EMapPutCommand;
import net.dalvavo.project.PreferenceContainer;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectPackage;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * A command to assign Project Properties to the collection of Preferences associated with a project or facet.
 *
 */
public class PreferencesCommand extends CompoundCommand {

	/** The constructed command's editing domain. */
	protected EditingDomain domain;

	/** The container of the preference settings (facet or project). */
	protected PreferenceContainer container;

	/** Store preference values before running the commands. */
	private Map<String, String> savedValues;

	/**
	 * Creates a command to initialize the Project Properties in the {@code container} from
	 * those defined by the application.
	 *
	 * @param domain
	 *            the editing domain where this command will be executed
	 * @param container
	 *            the container of preference settings to be initialized
	 * @param recursively
	 *            whether to recursively initialize properties of facets also
	 *
	 * @return the preferences command
	 */
	public static Command createProjectPreferencesCommand(EditingDomain domain, Project container, boolean recursively) {
		// The project comes first, then each facet. Parts that cannot execute are skipped.
		// Unwrapping yields the single child or the identity command when fewer than two remain.
		if (recursively) {
			// Create a command for the container preferences first
			CompoundCommand result = new CompoundCommand();
			result.appendIfCanExecute(createProjectPreferencesCommand(domain, container, false));

			// And now, for each of the facets
			for (Facet nextFacet : container.getFacets()) {
				result.appendIfCanExecute(createFacetPreferencesCommand(domain, nextFacet));
			}

			return result.unwrap();
		}

		return new PreferencesCommand(domain, container);
	}

	/**
	 * Creates a command to initialize the Facet Preferences in the {@code container} from
	 * those defined by the facet provider.
	 *
	 * @param domain
	 *            the editing domain where this command will be executed
	 * @param container
	 *            the container of preference settings to be initialized
	 *
	 * @return the facet preferences command
	 */
	public static Command createFacetPreferencesCommand(EditingDomain domain, Facet container) {
		return new PreferencesCommand(domain, container);
	}

	/**
	 * Initializes me with the container whose preferences are to be set
	 * within a given editing domain.
	 *
	 * @param domain
	 *            the editing domain of the command
	 * @param container
	 *            the project or facet whose preferences are to be set
	 */
	public PreferencesCommand(EditingDomain domain, PreferenceContainer container) {
		this.domain = domain;
		this.container = container;
	}

	/**
	 * Queries my editing domain.
	 *
	 * @return my editing domain
	 */
	public EditingDomain getDomain() {
		return domain;
	}

	/**
	 * Queries the container of the preferences that I modify.
	 *
	 * @return my container
	 */
	public PreferenceContainer getContainer() {
		return container;
	}

	@Override
	public void execute() {
		// Events fire only after the settings are applied. Each one pairs the value saved at
		// prepare time with the current one, which may be null on either side.
		super.execute();

		if (savedValues != null) {
			EMap<String, String> properties = this.container.getPreferences().getProperties();
			for (java.util.Map.Entry<String, String> e : savedValues.entrySet()) {
				String key = e.getKey();
				String v1 = e.getValue();
				String v2 = properties.get(key);

				PropertyChangeHub.INSTANCE.firePropertyChange(key, v1, v2);
			}
		}
	}

	@Override
	protected boolean prepare() {
		// Only projects and facets are supported. Any other container makes the command
		// unexecutable.
		if (domain == null) {
			return false;
		} else if (container instanceof Project) {
			collectProjectPreferences((Project) container);
		} else if (container instanceof Facet) {
			collectFacetPreferences((Facet) container);
		} else {
			return false;
		}

		// A missing group or no activated property leaves the command empty, which still counts as
		// executable.
		return super.prepare() || isEmpty();
	}

	protected void collectProjectPreferences(Project container) {
		PropertyBundle props = getPreferenceStore().getBundle();
		// Without a project group key nothing is set. Otherwise every bundle key is copied into
		// the defaults.
		String group = props.getString("ui.project_properties.group"); //$NON-NLS-1$

		if (group != null) {
			Map<String, String> defaults = new LinkedHashMap<>();

			for (String next : (List<String>) (List) props.getKeys()) {
				defaults.put(next, props.getString(next));
			}

			applyPreferenceGroup(container, group, defaults);
		}
	}

	protected void collectFacetPreferences(Facet container) {
		// Facet groups are looked up by the facet's display name, not its symbolic name.
		String group = ProjectPropertyGroups.getGroupNames().get(container.getName());
		if (group != null) {
			applyPreferenceGroup(container, group, ProjectPropertyGroups.getFacetGroupProperties(container));
		}
	}

	protected void applyPreferenceGroup(PreferenceContainer container, String group, Map<String, String> defaults) {
		// Obtained before the loop so that every setting targets the same object, including one
		// created here and attached only on execute.
		Preferences prefs = getOrCreatePreferences(container);

		// The group lists sub-group keys, and each sub-group's value lists property names.
		for (String next : (List<String>) (List) StringListParser.parse(group)) {
			for (String prop : (List<String>) (List) StringListParser.parse(defaults.get(next))) {
				// A property is included only when "<prop>.project" is "true", in any case. For
				// example, "grid" needs "grid.project=true".
				boolean isActivated = Boolean.valueOf(defaults.get(prop + ".project")); //$NON-NLS-1$
				if (isActivated) {
					String type = defaults.get(prop + ".type"); //$NON-NLS-1$
					// Choice types store "<prop>.selected" plus one setting per listed option. All
					// other types store the property itself.
					if ("combobox".equals(type) || ("option").equals(type) || ("group").equals(type)) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						String selected = prop + ".selected"; //$NON-NLS-1$
						if (selected != null) {
							addPreferenceSetting(prefs, selected, resolvePreferenceValue(selected, defaults));
						}

						String optionValues = defaults.get(prop);
						for (String val : (List<String>) (List) StringListParser.parse(optionValues)) {
							addPreferenceSetting(prefs, val, resolvePreferenceValue(val, defaults));
						}
					} else {
						addPreferenceSetting(prefs, prop, resolvePreferenceValue(prop, defaults));
					}

					// "<prop>.alpha" is stored as well when its default is non-empty.
					String alphaKey = defaults.get(prop + ".alpha"); //$NON-NLS-1$
					if (alphaKey != null && !alphaKey.isEmpty()) {
						addPreferenceSetting(prefs, prop + ".alpha", resolvePreferenceValue(prop + ".alpha", defaults)); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}
	}

	protected Preferences getOrCreatePreferences(PreferenceContainer container) {
		Preferences result = container.getPreferences();

		// The preferences object is created and attached only when the container has none.
		if (result == null) {
			result = ExtensionFactory.INSTANCE.createPreferences();

			append(SetCommand.create(domain, container, ProjectPackage.Literals.PREFERENCE_CONTAINER__PREFERENCES, result));
		}

		return result;
	}

	protected void addPreferenceSetting(Preferences prefs, String key, String value) {
		// Old values are recorded only for preferences already attached to a project. Newly
		// created preferences record nothing, so execute fires no events for them.
		if (prefs.eContainer() instanceof Project) {

			if (savedValues == null) {
				savedValues = new LinkedHashMap<>();
			}
			// Saving happens during prepare, before any change, so each key keeps its original
			// value. A key that was absent saves null.
			savedValues.put(key, prefs.getProperties().get(key));
		}

		append( EMapPutCommand.create(domain, prefs, ExtensionPackage.Literals.PREFERENCES__ENTRIES,
						ExtensionPackage.Literals.PREFERENCE_ENTRY__KEY, ExtensionPackage.Literals.PREFERENCE_ENTRY__VALUE, key, value));
	}

	protected String resolvePreferenceValue(String key, Map<String, String> defaultValues) {
		String value = getPreferenceStore().getString(key);

		// A value from the store wins. The default is used only when the store returns null.
		return (value != null) ?
				value :
				defaultValues.get(key);
	}

	protected PreferenceStore getPreferenceStore() {
		// The same hub serves as the value store and the source of the change events.
		return PropertyChangeHub.INSTANCE;
	}

}
