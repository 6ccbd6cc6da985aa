/*
 * Declares creation methods for the project model's object types; INSTANCE is fetched once from
 * ProjectFactoryImpl.getInstance when this interface is first initialized.
 */
package net.dalvavo.project;

import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EFactory;

public interface ProjectFactory extends EFactory {
	ProjectFactory INSTANCE = net.dalvavo.project.impl.ProjectFactoryImpl.getInstance();
	
	Project createProject();
	
	Facet createFacet();
    
    StylePreferences createStylePreferences();
    
    VersionHistory createVersionHistory();

    Map.Entry<URI, URI> createURIMapEntry();
    
    ProjectPackage getProjectPackage();
    
}
