package net.dalvavo.project;

import java.io.IOException;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * A persisted project: its files, resources, facets and links to other projects.
 */
public interface Project extends ProjectElement {

	/**
	 * The <tt>Map</tt> key under which the project is provided.
	 */
	String PROJECT_KEY = "project";

	/**
	 * Gets the persistent identifier of this project.
	 * 
	 * @return the project identifier
	 */
	String getId();

	void setId(String id);

	/**
	 * Gets the short name of the project.
	 * 
	 * @return the project name
	 */
	String getName();

	/**
	 * Gets the URI of the project file.
	 * 
	 * @return the {@code fileUri} property value
	 */
	URI getFileUri();

	/**
	 * Sets the URI of the project file.
	 * 
	 * @param uri the project file URI
	 */
	void setFileUri(URI uri);

	/**
	 * Gets the URI of the backup project file.
	 * 
	 * @return the {@code backupUri} property value
	 */
	URI getBackupUri();

	/**
	 * The resources loaded for this project.
	 */
	EList<Resource> getResources();

	boolean isReadOnly();

	boolean isModified();

	/**
	 * Marks the project as changed or unchanged; isModified() reports the flag.
	 */
	void setModified(boolean modified);

	/**
	 * Tests whether a project manager has registered this project.
	 * 
	 * @return {@code true} if this project is managed; {@code false} otherwise
	 */
	boolean isManaged();

	/**
	 * Maps one URI to another for this project; keys are unique as in any map.
	 */
	EMap<URI, URI> getUriMapping();

	/**
	 * The main project this one belongs to; setMainProject changes it.
	 */
	Project getMainProject();

	void setMainProject(Project resource);

	/**
	 * Gets the projects this project depends on.
	 * 
	 * @return the list of dependencies
	 */
	EList<Project> getReferencedProjects();

	/**
	 * Gets the projects that depend on this project.
	 * 
	 * @return the list of projects that depend on this one
	 */
	EList<Project> getReferencingProjects();

	EList<Facet> getFacets();

	Facet getDefaultFacet();

	/**
	 * Reads the project using the given options; I/O failures surface as IOException.
	 */
	void load(Map<?, ?> options) throws IOException;

	void save(Map<?, ?> options) throws IOException;

	/**
	 * Saves the project to the given URI instead of getFileUri().
	 */
	void saveAs(URI uri, Map<?, ?> options) throws IOException;

	void close();

	URI getFacetFileUri(String symbolicName);

	/**
	 * Looks up a facet by the same symbolic name used as the registry key; callers treat null as
	 * absent.
	 */
	Facet getFacet(String symbolicName);

	/**
	 * Converts between absolute and project-relative forms of a URI.
	 */
	URI resolveUri(URI baseUri);

	URI resolveRelativeUri(URI baseUri);

}
