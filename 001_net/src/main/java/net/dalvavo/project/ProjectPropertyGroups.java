/*
 * Gathers the ProjectPreferenceProvider2 services from ServiceRegistry and exposes their
 * per-project preferences and their static properties, keyed by each provider's facet name. Every
 * public method reads the provider list again through getGroups, so each result follows the
 * registry at call time and keeps its order. collectGroupProperties and applyGroupProperties form
 * a read and write pair over the same map, keyed by facet name.
 */
package net.dalvavo.project;

import app.sanitize.Streams;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import net.dalvavo.core.ServiceRegistry;

/**
 * utility class for obtaining project properties grouped by providers
 *
 */
public class ProjectPropertyGroups {

  private static final String GROUP_KEY = "ui.project_properties.group";

  public static Map<String, Map<String, String>> collectGroupProperties(
      Project project) {
    if (project == null) {
      return Collections.emptyMap();
    }

    // Insertion order follows provider order; if two providers share a facet name, the later
    // provider's preferences replace the earlier entry.
    Map<String, Map<String, String>> groupProperties = new LinkedHashMap<>();
    for (ProjectPreferenceProvider2 group : getGroups()) {
      Map<String, String> properties = group.getPreferences(project);
      groupProperties.put(group.getFacetName(), properties);
    }
    if (groupProperties.isEmpty()) {
      return Collections.emptyMap();
    }
    return Collections.unmodifiableMap(groupProperties);
  }

  public static Map<String, String> getGroupNames() {
    Map<String, String> names = new LinkedHashMap<>();
    for (ProjectPreferenceProvider2 group : getGroups()) {
      // The map holds the label key, not a label; a provider that lacks GROUP_KEY yields a null
      // value, which LinkedHashMap accepts.
      String labelKey = group.getProperties().get(GROUP_KEY);
      names.put(group.getFacetName(), labelKey);
    }
    if (names.isEmpty()) {
      return Collections.emptyMap();
    }
    return Collections.unmodifiableMap(names);
  }

  /**
   * Returned Properties might not be modifiable
   *
   * @param name
   *          facet name
   * @return properties of the providers for the given facet name.
   */
  public static Map<String, String> getGroupProperties(String name) {
    if (name == null) {
      return Collections.emptyMap();
    }
    Map<String, String> props = new HashMap<>();
    // Unlike collectGroupProperties, providers sharing the facet name are merged here: with A
    // giving {x=1} and then B giving {x=2, y=3}, the result is {x=2, y=3}.
    List<ProjectPreferenceProvider2> selectedGroups = getGroups().stream()
        .filter(group -> Objects.equals(group.getFacetName(), name)).collect(
            Collectors.toList());
    for (ProjectPreferenceProvider2 group : selectedGroups) {
      props.putAll(group.getProperties());
    }

    if (props.isEmpty()) {
      return Collections.emptyMap();
    }
    return Collections.unmodifiableMap(props);
  }

  /**
   * Returned Properties might not be modifiable
   *
   * @param facet
   *          facet
   * @return properties of the providers for the given facet.
   */
  public static Map<String, String> getFacetGroupProperties(Facet facet) {
    // A null facet throws NullPointerException; a facet whose name is null gives an empty map.
    return getGroupProperties(facet.getName());
  }

  public static void applyGroupProperties(Project project,
      Map<String, Map<String, String>> groupProperties) {
    // The loop runs over providers, so map entries for facet names that no provider declares are
    // ignored, and a null map throws NullPointerException.
    for (ProjectPreferenceProvider2 group : getGroups()) {
      // A provider whose facet name has no entry in groupProperties is left as it is.
      Map<String, String> properties = groupProperties.get(group.getFacetName());
      if (properties != null) {
        group.setPreferences(project, properties);
      }
    }
  }

  private static List<ProjectPreferenceProvider2> getGroups() {
    List<?> services = ServiceRegistry.getServices();
    if (services == null) {
      return Collections.emptyList();
    }
    List<ProjectPreferenceProvider2> groups = Streams
        .ofType(services.stream(),
            ProjectPreferenceProvider2.class)
        .collect(Collectors.toList());
    if (groups == null) {
      return Collections.emptyList();
    }

    return Collections.unmodifiableList(groups);
  }

  public static String findGroupName(String facetName) {
    for (ProjectPreferenceProvider2 group : getGroups()) {
      // Objects.equals lets a null facetName match a provider whose facet name is null; the first
      // matching provider wins.
      if (Objects.equals(facetName, group.getFacetName())) {
        return group.getName();
      }
    }
    return null;
  }
}
