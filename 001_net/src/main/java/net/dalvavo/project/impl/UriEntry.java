package net.dalvavo.project.impl;

import net.dalvavo.project.ProjectPackage;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;

/** An entry of a project's URI mappings. */
public class UriEntry extends MapEntryImpl<URI, URI> {

    @Override
    protected EClass eStaticClass() {
        return ProjectPackage.ProjectLiterals.URI_MAP_ENTRY;
    }
}
