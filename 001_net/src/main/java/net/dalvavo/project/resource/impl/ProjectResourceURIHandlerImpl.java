/*
 * Handles project: URIs, and platform:/resource URIs whose path exists under a known project. Each
 * such URI is mapped to a location under the owning project's real URI. Every stream, delete,
 * description, existence and attribute request is then passed to the options' URI converter with
 * the mapped URI. Write-type calls (output, delete, setAttributes) first refuse projects marked
 * read-only. Lookups use the shared ProjectManagerAdapter.
 */
package net.dalvavo.project.resource.impl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectManagerAdapter;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.resource.impl.URIHandlerImpl;

public class ProjectResourceURIHandlerImpl extends URIHandlerImpl {
	public static final String SCHEME_PROJECT = "project";

	protected final ProjectManagerAdapter projectManager;

	public ProjectResourceURIHandlerImpl(ProjectManagerAdapter projectManager) {
		this.projectManager = Objects.requireNonNull(projectManager, "projectManager");
	}

	public static boolean isProjectResource(URI uri) {
		return SCHEME_PROJECT.equals(uri.scheme());
	}

	/**
	 * Returns null for any other scheme, or when no project owns the URI.
	 */
	public Project getProject(URI uri) {
		if (uri.isPlatformResource()) {
			return getPlatformResourceOwner(uri);
		} else if (isProjectResource(uri)) {
			return getProjectResourceOwner(uri);
		}
		return null;
	}

	@Override
	public boolean canHandle(URI uri) {
		if (uri.isPlatformResource()) {
			return getPlatformResourceOwner(uri) != null;
		} else if (isProjectResource(uri)) {
			return true;
		}
		return false;
	}

	@Override
	public OutputStream createOutputStream(URI uri, Map<?, ?> options) throws IOException {
		Map.Entry<Project, URI> entry = mapRequiredURI(uri, options);
		ensureWritable(uri, entry.getKey());
		return getURIConverter(options).createOutputStream(entry.getValue(), options);
	}

	@Override
	public InputStream createInputStream(URI uri, Map<?, ?> options) throws IOException {
		Map.Entry<Project, URI> entry = mapRequiredURI(uri, options);
		return getURIConverter(options).createInputStream(entry.getValue(), options);
	}

	@Override
	public void delete(URI uri, Map<?, ?> options) throws IOException {
		Map.Entry<Project, URI> entry = mapRequiredURI(uri, options);
		ensureWritable(uri, entry.getKey());
		getURIConverter(options).delete(entry.getValue(), options);
	}

	@Override
	public Map<String, ?> contentDescription(URI uri, Map<?, ?> options) throws IOException {
		Map.Entry<Project, URI> entry = mapRequiredURI(uri, options);
		return getURIConverter(options).contentDescription(entry.getValue(), options);
	}

	@Override
	public boolean exists(URI uri, Map<?, ?> options) {
		// Unlike the other calls, an unmapped URI yields false instead of an exception.
		Map.Entry<Project, URI> entry = mapURI(uri, options);
		if (entry != null) {
			return getURIConverter(options).exists(entry.getValue(), options);
		}
		return false;
	}

	@Override
	public Map<String, ?> getAttributes(URI uri, Map<?, ?> options) {
		Map.Entry<Project, URI> entry = mapURI(uri, options);
		if (entry != null) {
			Map<String, ?> attributes = getURIConverter(options).getAttributes(entry.getValue(), options);
			Object readOnly = attributes.get(URIConverter.ATTRIBUTE_READ_ONLY);
			// An existing true value is kept. Otherwise, when read-only is requested (a null
			// request set means all attributes), the project's readonly attribute is written into
			// the map.
			if (!(readOnly instanceof Boolean && (boolean) readOnly)) {
				Set<String> requestedAttributes = getRequestedAttributes(options);
				if (requestedAttributes == null || requestedAttributes.contains(URIConverter.ATTRIBUTE_READ_ONLY)) {
					@SuppressWarnings("unchecked")
					Map<String, Object> attributeMap = (Map<String, Object>) attributes;
					attributeMap.put(URIConverter.ATTRIBUTE_READ_ONLY, entry.getKey().isReadOnly());
				}
			}
			return attributes;
		}
		// Unmapped URIs yield an empty attribute map.
		return new HashMap<>();
	}

	@Override
	public void setAttributes(URI uri, Map<String, ?> attributes, Map<?, ?> options) throws IOException {
		Map.Entry<Project, URI> entry = mapRequiredURI(uri, options);
		ensureWritable(uri, entry.getKey());
		getURIConverter(options).setAttributes(entry.getValue(), attributes, options);
	}

	/**
	 * The first segment is dropped and the rest, plus query and fragment, is appended to the
	 * project's real URI. Example: project:/foo/m/a.axmi, with foo at file:/w/foo, maps to
	 * file:/w/foo/m/a.axmi. With one segment or none, the real URI itself is used.
	 */
	protected Map.Entry<Project, URI> mapURI(URI uri, Map<?, ?> options) {
		Project project = getProject(uri);
		if (project == null) {
			return null;
		}
		URI realURI = project.getFileUri();
		if (realURI == null) {
			return null;
		}
		int segmentCount = uri.segmentCount();
		if (segmentCount == 2) {
			realURI = realURI.appendSegment(uri.segment(1));
		} else if (segmentCount > 2) {
			realURI = realURI.appendSegments(Arrays.copyOfRange(uri.segments(), 1, segmentCount));
		}
		if (uri.hasQuery()) {
			realURI = realURI.appendQuery(uri.query());
		}
		if (uri.hasFragment()) {
			realURI = realURI.appendFragment(uri.fragment());
		}
		return new AbstractMap.SimpleEntry<Project, URI>(project, realURI);
	}

	protected Map.Entry<Project, URI> mapRequiredURI(URI uri, Map<?, ?> options) throws IOException {
		Map.Entry<Project, URI> entry = mapURI(uri, options);
		if (entry == null) {
			throw new FileNotFoundException(uri.toString());
		}
		return entry;
	}

	protected void ensureWritable(URI uri, Project project) throws IOException {
		if (project.isReadOnly()) {
			throw new IOException("Readonly: " + uri);
		}
	}

	/**
	 * The first segment is the project name given to the manager.
	 */
	protected Project getProjectResourceOwner(URI uri) {
		if (uri.segmentCount() < 1) {
			return null;
		}
		String name = uri.segment(0);
		return projectManager.getProjectById(name);
	}

	/**
	 * Returns the first project, in the manager map's iteration order, whose real URI is a file
	 * URI containing the decoded platform path.
	 */
	protected Project getPlatformResourceOwner(URI uri) {
		String path = uri.toPlatformString(true);
		for (Project project : projectManager.getProjectsById().values()) {
			URI realURI = project.getFileUri();
			if (realURI != null && realURI.isFile() && new File(realURI.toFileString(), path).exists()) {
				return project;
			}
		}
		return null;
	}

}
