/*
 * Checks that a project survives a save and reload, and how the project model behaves. A project
 * from TestProjects.create is given counters, a URI mapping, style preferences and a version
 * history, then saved under the temp directory. It is loaded into a second resource set through
 * ProjectManagerAdapter and found again by id, by object and by resource. Other tests cover the
 * validator, a file whose root is not a project, two projects in one resource set, the read-only
 * state that follows the root project, and a facet whose symbolic name has no contributed handler.
 * Each test builds its own resource sets, so no project carries over between tests.
 */
package net.dalvavo.project;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.dalvavo.project.resource.impl.ProjectResourceURIHandlerImpl;
import net.dalvavo.project.util.ProjectValidator;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectModelTest {

    /**
     * JUnit makes a new directory for each test and deletes it afterwards, so no .axmp file or
     * project directory is seen by a later test.
     */
    @TempDir
    Path dir;

    @Test
    void savesLoadsAndFindsAProject() throws Exception {
        Project project = TestProjects.create(TestProjects.newResourceSet(), dir.toFile());
        project.getCounters().put("Class", 3);
        project.getUriMapping().put(URI.createURI("a/"), URI.createURI("b/"));
        project.setStylePreferences(ProjectFactory.INSTANCE.createStylePreferences());
        project.getStylePreferences().setStyle("font", EcoreFactory.eINSTANCE.createEAnnotation());
        VersionHistory history = ProjectFactory.INSTANCE.createVersionHistory();
        history.setText("tool 1.0");
        history.setNumber(2);
        history.setDate(new Date(1000));
        // The asserts after the reload expect the project's version 2 and date 1000 ms, so
        // getVersion and getDate report what this history holds.
        project.addVersionHistory(history);
        project.save(null);

        // A second resource set makes loadProjectFile read the saved file, not the objects still
        // held by the first set.
        ResourceSet resourceSet = TestProjects.newResourceSet();
        ProjectManagerAdapter manager = ProjectManagerAdapter.findForResourceSet(resourceSet);
        Project loaded = manager.loadProjectFile(TestProjects.projectUri(dir.toFile()));

        assertEquals("p1", loaded.getId());
        assertEquals("design", loaded.getFacets().get(0).getSymbolicName());
        // The facet's getProject back-reference must resolve to the reloaded project, not to the
        // one that was saved.
        assertSame(loaded, loaded.getFacets().get(0).getProject());
        assertEquals(3, loaded.getCounters().get("Class"));
        assertEquals(URI.createURI("b/"), loaded.getUriMapping().get(URI.createURI("a/")));
        assertNotNull(loaded.getStylePreferences().getStyle("font"));
        assertEquals("tool 1.0", loaded.getVersionHistories().get(0).getText());
        assertEquals(2, loaded.getVersion());
        assertEquals(new Date(1000), loaded.getDate());
        assertSame(loaded, ProjectManagerAdapter.findProjectById(resourceSet, "p1"));
        // A second history with the same text "tool 1.0" and number 3 replaces the first one, so
        // the list of numbers is [3], not [2, 3].
        VersionHistory newer = ProjectFactory.INSTANCE.createVersionHistory();
        newer.setText("tool 1.0");
        newer.setNumber(3);
        loaded.addVersionHistory(newer);
        assertEquals(List.of(3), loaded.getVersionHistories().stream().map(VersionHistory::getNumber).toList());
        // The facet's first element is read only after load(null); it must be an EClass, and both
        // it and its resource must map back to the loaded project.
        loaded.load(null);
        EObject element = loaded.getFacets().get(0).getElements().get(0);
        assertTrue(element instanceof EClass);
        assertSame(loaded, ProjectManagerAdapter.findProjectForObject(resourceSet, element));
        assertSame(loaded, ProjectManagerAdapter.findProjectForResource(resourceSet, element.eResource()));
    }

    @Test
    void validatorReportsAFacetWithUnknownContent() {
        // The project is not placed in any resource, so validation here runs on in-memory objects
        // alone.
        Project project = ProjectFactory.INSTANCE.createProject();
        project.setStylePreferences(ProjectFactory.INSTANCE.createStylePreferences());
        project.getStylePreferences().setStyle("font", EcoreFactory.eINSTANCE.createEAnnotation());
        project.getCounters().put("Class", 1);
        Facet facet = ProjectFactory.INSTANCE.createFacet();
        project.getFacets().add(facet);
        // A facet with no elements, one counter and one style validates with severity OK.
        assertEquals(Diagnostic.OK, Diagnostician.INSTANCE.validate(project).getSeverity());

        // A facet holding an XML AnyType makes the diagnostic ERROR, and the first child of the
        // diagnostic names the facet as its first data item.
        facet.getElements().add(XMLTypeFactory.eINSTANCE.createAnyType());
        Diagnostic diagnostic = Diagnostician.INSTANCE.validate(project);
        assertEquals(Diagnostic.ERROR, diagnostic.getSeverity());
        assertSame(facet, diagnostic.getChildren().get(0).getData().get(0));

        project.getUriMapping().put(URI.createURI("a/"), URI.createURI("b/"));
        // One context map is shared by the three direct validator calls. The casts succeed because
        // the entries of these modelled maps are EObjects.
        Map<Object, Object> context = new java.util.HashMap<>();
        assertTrue(ProjectValidator.INSTANCE.validate(project.getStylePreferences(), null, context));
        assertTrue(ProjectValidator.INSTANCE.validate((EObject) project.getUriMapping().get(0), null, context));
        assertTrue(ProjectValidator.INSTANCE.validate((EObject) project.getCounters().get(0), null, context));
    }

    @Test
    void loadingAFileWithoutAProjectFails() throws Exception {
        ResourceSet resourceSet = TestProjects.newResourceSet();
        // The resource is made at the same resolved URI that TestProjects.projectUri points to,
        // but its root is an EClass instead of a Project.
        Resource other = resourceSet.createResource(ProjectManagerAdapter.resolveProjectUri(TestProjects.projectUri(dir.toFile())));
        other.getContents().add(EcoreFactory.eINSTANCE.createEClass());
        other.save(null);
        // A fresh resource set makes the load read the file from disk; finding no Project at the
        // root, loadProjectFile throws ProjectLoadException.
        ProjectManagerAdapter manager = ProjectManagerAdapter.findForResourceSet(TestProjects.newResourceSet());
        assertThrows(ProjectLoadException.class, () -> manager.loadProjectFile(TestProjects.projectUri(dir.toFile())));
    }

    /** Project id at dir/id.axmp, in the given resource set. */
    private Project project(ResourceSet resourceSet, String id) {
        Project project = ProjectFactory.INSTANCE.createProject();
        project.setId(id);
        // The file URI dir/<id>.axmp goes through resolveProjectUri before the resource is
        // created, just as TestProjects.create does for demo.axmp.
        resourceSet.createResource(ProjectManagerAdapter.resolveProjectUri(
            URI.createFileURI(new File(dir.toFile(), id + ".axmp").getPath()))).getContents().add(project);
        return project;
    }

    /**
     * The resource gets one unsaved EClass. A URI such as project:/alpha/design.axmi ties it to
     * the project with id alpha.
     */
    private static Resource modelIn(ResourceSet resourceSet, String uri) {
        Resource resource = resourceSet.createResource(URI.createURI(uri));
        resource.getContents().add(EcoreFactory.eINSTANCE.createEClass());
        return resource;
    }

    /**
     * Saving each project writes its model files into a directory named after its project file, so
     * project:/alpha/design.axmi becomes dir/alpha.axmp/design.axmi. Closing alpha drops only
     * alpha's resource from the set.
     */
    @Test
    void twoProjectsInOneResourceSetKeepTheirOwnResources() throws Exception {
        ResourceSet resourceSet = TestProjects.newResourceSet();
        Project alpha = project(resourceSet, "alpha");
        Project beta = project(resourceSet, "beta");
        Resource design = modelIn(resourceSet, "project:/alpha/design.axmi");
        Resource notes = modelIn(resourceSet, "project:/beta/notes.axmi");
        alpha.save(null);
        beta.save(null);

        assertTrue(new File(dir.toFile(), "alpha.axmp/design.axmi").exists());
        assertTrue(new File(dir.toFile(), "beta.axmp/notes.axmi").exists());
        assertSame(alpha, ProjectManagerAdapter.findProjectForResource(resourceSet, design));
        assertSame(beta, ProjectManagerAdapter.findProjectForObject(resourceSet, notes.getContents().get(0)));
        alpha.close();
        assertTrue(resourceSet.getResources().contains(notes));
        assertFalse(resourceSet.getResources().contains(design));
    }

    /**
     * With alpha as root, beta is read-only and alpha counts as modified. Switching the root to
     * beta turns this around, and with no root neither project is read-only.
     */
    @Test
    void readOnlyFollowsTheRootAndGuardsWrites() throws Exception {
        ResourceSet resourceSet = TestProjects.newResourceSet();
        Project alpha = project(resourceSet, "alpha");
        Project beta = project(resourceSet, "beta");
        ProjectManagerAdapter manager = ProjectManagerAdapter.findForResourceSet(resourceSet);
        manager.setRootProject(alpha);
        assertSame(alpha, manager.getRootProject());
        assertTrue(beta.isReadOnly());
        assertTrue(alpha.isModified());

        ProjectResourceURIHandlerImpl handler = new ProjectResourceURIHandlerImpl(manager);
        // The handler is built on its own from the manager, so the resource set's URIConverter
        // reaches it only through this options map.
        Map<Object, Object> options = Map.of(URIConverter.OPTION_URI_CONVERTER, resourceSet.getURIConverter());
        // The file for project:/alpha/out.txt lives inside dir/alpha.axmp, so that directory is
        // created before the output stream is opened.
        new File(dir.toFile(), "alpha.axmp").mkdirs();
        handler.createOutputStream(URI.createURI("project:/alpha/out.txt"), options).close();
        // For a project that is not the root, opening an output stream throws IOException and the
        // read-only attribute is true.
        assertThrows(IOException.class, () -> handler.createOutputStream(URI.createURI("project:/beta/out.txt"), options));
        assertEquals(true, handler.getAttributes(URI.createURI("project:/beta/out.txt"), options)
            .get(URIConverter.ATTRIBUTE_READ_ONLY));

        manager.setRootProject(beta);
        assertTrue(alpha.isReadOnly());
        assertFalse(beta.isReadOnly());
        manager.setRootProject(null);
        assertFalse(beta.isReadOnly());
        assertFalse(alpha.isReadOnly());
        assertNull(manager.getRootProject());
    }

    /**
     * No handler is contributed for the symbolic name "misc". After the reload, the facet's
     * resource is an InMemoryProjectResource, and the project still loads.
     */
    @Test
    void aProjectWithAFacetWithoutHandlerLoads() throws Exception {
        ResourceSet resourceSet = TestProjects.newResourceSet();
        Project gamma = project(resourceSet, "gamma");
        Facet misc = ProjectFactory.INSTANCE.createFacet();
        misc.setSymbolicName("misc");
        gamma.getFacets().add(misc);
        misc.getElements().add(modelIn(resourceSet, "project:/gamma/misc.axmi").getContents().get(0));
        gamma.save(null);

        ResourceSet other = TestProjects.newResourceSet();
        Project loaded = ProjectManagerAdapter.findForResourceSet(other)
            .loadProjectFile(URI.createFileURI(new File(dir.toFile(), "gamma.axmp").getPath()));
        loaded.load(null);
        assertTrue(other.getResource(URI.createURI("project:/gamma/misc.axmi"), false)
            instanceof ProjectManagerAdapter.InMemoryProjectResource);

        // The added EClass is made a proxy to project:/gamma/lost.axmi, which was never saved.
        // ModelValidator then reports ERROR for the loaded project.
        loaded.getFacets().get(0).getElements().add(EcoreFactory.eINSTANCE.createEClass());
        ((org.eclipse.emf.ecore.InternalEObject) loaded.getFacets().get(0).getElements().get(1))
            .eSetProxyURI(URI.createURI("project:/gamma/lost.axmi#/0"));
        assertEquals(Diagnostic.ERROR, new app.sanitize.ModelValidator().validate(loaded).getSeverity());
    }
}
