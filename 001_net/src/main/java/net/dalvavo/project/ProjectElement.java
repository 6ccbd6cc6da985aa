package net.dalvavo.project;

import java.util.Date;
import java.util.function.Predicate;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EModelElement;

/**
 * The model's supertype order fixes the inherited feature IDs: annotations 0, preferences 1, style
 * preferences 2.
 */
public interface ProjectElement extends PreferenceContainer, StylePreferenceContainer, EModelElement {

	/**
	 * MIN_HISTORY_SIZE to MAX_HISTORY_SIZE gives the range 1 to 50.
	 */
	int MAX_HISTORY_SIZE = 50;

	int MIN_HISTORY_SIZE = 1;

	/**
	 * Gets the persistent identifier of this object.
	 *
	 * @return the object identifier
	 */
	String getIdentifier();

	/**
	 * Gets the version of this element.
	 *
	 * @return the version
	 */
	int getVersion();

	Date getDate();

	/**
	 * Named integer counters; each key maps to one Integer.
	 */
	EMap<String, Integer> getCounters();

	/**
	 * Ordered history entries; add them through addVersionHistory.
	 */
	EList<VersionHistory> getVersionHistories();

	/**
	 * Finds a key built from the given strings that is accepted by {@code test}.
	 *
	 * @param featureKey
	 * @param keyPrefix
	 * @param test
	 * @return the key
	 */
	String findKey(String featureKey, String keyPrefix, Predicate<String> test);

	/**
	 * Adds the specified version history entry to this element.
	 *
	 * @param history the version history
	 */
	void addVersionHistory(VersionHistory history);
}
