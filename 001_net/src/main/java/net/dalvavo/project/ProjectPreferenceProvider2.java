package net.dalvavo.project;

import java.util.Map;

import net.dalvavo.core.PreferencesProvider;

/**
 * {@link PreferencesProvider} that can return preferences for the
 * given project.
 *
 */
public interface ProjectPreferenceProvider2 extends PreferencesProvider {

  /**
   * Checks if the given project stores preferences.
   *
   * @param project
   *            a project.
   * @return {@code true} if preferences exist in the given project,
   *         {@code false} otherwise.
   */
  boolean hasPreferences(Project project);

  /**
   * Returns preferences stored in the given project.
   * @param project a project.
   * @return preferences.
   */
  Map<String, String> getPreferences(Project project);

  /**
   * Let the given project has the specified preferences.
   *
   * @param project
   *          a project.
   * @param preferences
   *          preferences to set
   */
  void setPreferences(Project project, Map<String, String> preferences);
}
