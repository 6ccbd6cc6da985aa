/*
 * Extends EMF's extensible URI converter in two ways. Normalization first rewrites any path that
 * passes through a file with the archive extension into an archive: URI, so entries inside the
 * archive are addressed through it. Input streams opened with a progress monitor under
 * OPTION_MONITOR are wrapped so the monitor reports reading progress. The total work is the length
 * attribute the converter reports for that URI.
 */
package net.dalvavo.project.resource.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.dalvavo.emf.common.resource.ProgressInputStream;
import net.dalvavo.emf.common.resource.Resources;
import net.dalvavo.project.resource.DalvavoXMIResource;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ContentHandler;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.resource.URIHandler;
import org.eclipse.emf.ecore.resource.impl.ExtensibleURIConverterImpl;

public class DalvavoURIConverterImpl extends ExtensibleURIConverterImpl {
	private static final URI ROOT_URI = URI.createURI("/");

	public DalvavoURIConverterImpl() {
		super();
	}

	public DalvavoURIConverterImpl(Collection<URIHandler> uriHandlers, Collection<ContentHandler> contentHandlers) {
		super(uriHandlers, contentHandlers);
	}

	@Override
	public InputStream createInputStream(URI uri, Map<?, ?> options) throws IOException {
		// The stream is opened before any monitor handling, so a failed open throws without
		// starting a task.
		InputStream inputStream = super.createInputStream(uri, options);
		if (options != null) {
			IProgressMonitor progressMonitor = Resources.getProgressMonitor(options, DalvavoXMIResource.OPTION_MONITOR);
			if (progressMonitor != null) {
				long expectedSize = getLengthAttribute(uri, options);
				// An unknown length comes back as -1. In that case the plain stream is returned
				// and beginTask is never called.
				if (expectedSize >= 0) {
					// beginTask takes an int, so lengths above Integer.MAX_VALUE are capped there.
					int totalWork = (int) Math.min(expectedSize, Integer.MAX_VALUE);
					progressMonitor.beginTask("Loading " + uri, totalWork);
					inputStream = new ProgressInputStream(inputStream, progressMonitor);
				}
			}
		}
		return inputStream;
	}

	@Override
	public URI normalize(URI uri) {
		return super.normalize(mapArchiveURI(uri));
	}

	/**
	 * Each segment that ends in the archive extension closes an archive prefix, and the segments
	 * after it are resolved inside that archive. Example with extension axmz: segments dir,
	 * a.axmz, m, x.axmi match at i=2. The base becomes archive:<root>/dir/a.axmz!/ and m/x.axmi is
	 * resolved against it. A second matching segment further on wraps the result again. The last
	 * segment is never tested, so a URI naming the archive itself is returned unchanged.
	 */
	protected URI mapArchiveURI(URI uri) {
		int baseSegment = 0;
		URI baseURI = null;
		String[] segments = uri.segments();
		for (int i = 1; i < segments.length; i++) {
			String lastSegment = segments[i - 1];
			int extensionSeparatorIndex = lastSegment.lastIndexOf('.');
			if (extensionSeparatorIndex > 0 && isArchiveExtension(lastSegment.substring(extensionSeparatorIndex + 1))) {
				if (baseURI == null) {
					// Resolving "/" against the URI keeps its scheme and authority with an empty
					// path, ready for the prefix segments.
					baseURI = ROOT_URI.resolve(uri);
				}
				baseURI = toArchiveURI(baseURI.appendSegments(Arrays.copyOfRange(segments, baseSegment, i)));
				baseSegment = i;
			}
		}
		if (baseURI == null) {
			return uri;
		}
		return URI.createHierarchicalURI(Arrays.copyOfRange(segments, baseSegment, segments.length), uri.query(), uri.fragment()).resolve(baseURI);
	}

	protected boolean isArchiveExtension(String extension) {
		return DalvavoXMIResource.ARCHIVE_EXTENSION.equalsIgnoreCase(extension);
	}

	protected URI toArchiveURI(URI uri) {
		return URI.createURI("archive:" + super.normalize(uri) + "!/");
	}

	protected long getLengthAttribute(URI uri, Map<?, ?> options) {
		// The caller's options are copied, so they are not changed. Only the length attribute is
		// requested.
		Map<Object, Object> attributeOptions = new HashMap<Object, Object>(options);
		attributeOptions.put(URIConverter.OPTION_REQUESTED_ATTRIBUTES, Collections.singleton("length"));
		Object length = getAttributes(uri, attributeOptions).get("length");
		return length instanceof Number ? ((Number) length).longValue() : -1L;
	}

}
