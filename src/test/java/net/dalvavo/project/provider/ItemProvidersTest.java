/*
 * Checks the project's item providers on a project that has been saved and reloaded: labels,
 * images, children, property descriptors, variant labels, change forwarding, reference choices,
 * child creation, copying, and URI mappings edited through property descriptors.
 * ProjectItemProviderAdapterFactory is used alone or composed with EMF's resource and reflective
 * factories. Every test starts from loadedProject, so each one sees a project read back from disk
 * in a fresh resource set.
 */
package net.dalvavo.project.provider;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalvavo.project.Facet;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectFactory;
import net.dalvavo.project.ProjectManagerAdapter;
import net.dalvavo.project.TestProjects;
import net.dalvavo.project.VersionHistory;

import net.dalvavo.emf.edit.provider.IItemVariantLabelProvider;
import net.dalvavo.model.extension.Extension;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.edit.command.CommandActionDelegate;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import common.PropertyIds;
import common.TextKeys;

class ItemProvidersTest {

    @TempDir
    Path dir;

    /**
     * Builds p1 with counter Class=4, history "tool" 2, and style "font". The project is saved,
     * loaded into a new resource set, and its contents loaded, so the providers see the reloaded
     * objects, not the originals.
     */
    private Project loadedProject() throws Exception {
        Project project = TestProjects.create(TestProjects.newResourceSet(), dir.toFile());
        project.getCounters().put("Class", 4);
        VersionHistory history = ProjectFactory.INSTANCE.createVersionHistory();
        history.setText("tool");
        history.setNumber(2);
        history.setDate(new Date(0));
        project.addVersionHistory(history);
        project.setStylePreferences(ProjectFactory.INSTANCE.createStylePreferences());
        project.getStylePreferences().setStyle("font", EcoreFactory.eINSTANCE.createEAnnotation());
        project.save(null);
        Project loaded = ProjectManagerAdapter.findForResourceSet(TestProjects.newResourceSet())
            .loadProjectFile(TestProjects.projectUri(dir.toFile()));
        loaded.load(null);
        return loaded;
    }

    /**
     * Adapts the object to IItemLabelProvider through the factory and returns its text; the cast
     * fails if the factory has no label provider for the object.
     */
    private static String text(ProjectItemProviderAdapterFactory factory, Object object) {
        return ((IItemLabelProvider) factory.adapt(object, IItemLabelProvider.class)).getText(object);
    }

    @Test
    void factoryGivesLabelsPropertiesAndChildrenOfALoadedProject() throws Exception {
        Project project = loadedProject();
        ProjectItemProviderAdapterFactory factory = new ProjectItemProviderAdapterFactory();

        // Labels are the type's display name followed by the object's text. Only the project's id
        // p1 was set, yet its text is demo.
        assertEquals("Project demo", text(factory, project));
        Facet design = project.getFacet("design");
        assertEquals("Facet Design", text(factory, design));
        assertEquals("Version History tool 2", text(factory, project.getVersionHistories().get(0)));
        // A counter entry is labelled key = value, here Class = 4.
        assertEquals("Class = 4", text(factory, project.getCounters().get(0)));
        assertEquals("Style Preferences", text(factory, project.getStylePreferences()));
        assertEquals("Style font", text(factory, project.getStylePreferences().getMap().get(0)));
        assertNotNull(((IItemLabelProvider) factory.adapt(project, IItemLabelProvider.class)).getImage(project));

        ITreeItemContentProvider tree = (ITreeItemContentProvider) factory.adapt(project, ITreeItemContentProvider.class);
        // containsAll, not equals, leaves room for other children, such as counters, next to the
        // facet, the history and the style preferences.
        assertTrue(tree.getChildren(project).containsAll(List.of(design, project.getVersionHistories().get(0),
            project.getStylePreferences())));

        IItemPropertySource source = (IItemPropertySource) factory.adapt(project, IItemPropertySource.class);
        List<String> names = source.getPropertyDescriptors(project).stream().map(d -> d.getDisplayName(project)).toList();
        assertTrue(names.containsAll(List.of("Id", "Name", "Real URI", "Last Model Producer")), names.toString());
        IItemPropertyDescriptor id = source.getPropertyDescriptor(project, "id");
        // The property value is wrapped in an IItemPropertySource; getEditableValue unwraps it to
        // p1, and any other value gives null so the assertion fails.
        assertEquals("p1", id.getPropertyValue(project) instanceof IItemPropertySource
            ? ((IItemPropertySource) id.getPropertyValue(project)).getEditableValue(project) : null);
    }

    @Test
    void providersGiveVariantLabelsAndForwardChanges() throws Exception {
        Project project = loadedProject();
        ProjectItemProviderAdapterFactory factory = new ProjectItemProviderAdapterFactory();
        Facet design = project.getFacet("design");
        IItemVariantLabelProvider facetProvider = (IItemVariantLabelProvider) factory.adapt(design, IItemVariantLabelProvider.class);
        // The factory hands out a ProjectItemProvider for the project, and the cast relies on
        // that. For PropertyIds.TITLE it gives the bare demo, without the type prefix.
        ProjectItemProvider projectProvider = (ProjectItemProvider) factory.adapt(project, IItemLabelProvider.class);
        assertEquals("Facet Design", facetProvider.getTextFor(design, TextKeys.QUALIFIED_TEXT));
        assertEquals("demo", projectProvider.getLabelText(project, PropertyIds.TITLE));

        List<Notification> seen = new ArrayList<>();
        // The providers adapted above forward their notifications to the factory, so one rename of
        // design reaches the listener exactly once, with design as notifier.
        factory.addListener(seen::add);
        design.setName("Drawing");
        assertEquals(1, seen.size());
        assertSame(design, seen.get(0).getNotifier());
    }

    @Test
    void referenceDescriptorOffersTheFacetContentsOfTheRightType() throws Exception {
        Project project = loadedProject();
        EClass customer = (EClass) project.getFacet("design").getElements().get(0);
        EAttribute id = EcoreFactory.eINSTANCE.createEAttribute();
        customer.getEStructuralFeatures().add(id);
        ProjectItemProviderAdapterFactory factory = new ProjectItemProviderAdapterFactory();

        ReferencePropertyDescriptor superTypes = new ReferencePropertyDescriptor(factory, "Super Types", "",
            EcorePackage.Literals.ECLASS__ESUPER_TYPES);
        // The choices are the facet contents of the feature's type. For a class's super types, the
        // only EClass in the facet is customer itself.
        assertEquals(List.of(customer), List.copyOf(superTypes.getChoiceOfValues(customer)));
        ReferencePropertyDescriptor type = new ReferencePropertyDescriptor(factory, "Type", "",
            EcorePackage.Literals.ETYPED_ELEMENT__ETYPE);
        // For an attribute's type, the choices are customer followed by null, the null letting the
        // type be unset.
        assertEquals(java.util.Arrays.asList(customer, null), new ArrayList<>(type.getChoiceOfValues(id)));
    }

    @Test
    void hostsCreateChildrenMapUrisAndCannotSetDerivedFlagsOrCopyAProject() throws Exception {
        Project project = loadedProject();
        // The project providers come first, then the resource providers, then reflective providers
        // for objects neither of the others adapts, such as Ecore classes.
        ComposedAdapterFactory factory = new ComposedAdapterFactory(new AdapterFactory[] {
            new ProjectItemProviderAdapterFactory(), new ResourceItemProviderAdapterFactory(), new ReflectiveItemProviderAdapterFactory() });
        EditingDomain domain = new AdapterFactoryEditingDomain(factory, new BasicCommandStack(), project.eResource().getResourceSet());
        Command copy = CopyCommand.create(domain, project);
        copy.execute();
        // Copying a project yields an empty result, so a project is never duplicated through copy
        // and paste.
        assertEquals(List.of(), List.copyOf(copy.getResult()));

        IEditingDomainItemProvider provider = (IEditingDomainItemProvider) factory.adapt(project, IEditingDomainItemProvider.class);
        Map<String, Command> commands = new HashMap<>();
        // Each child descriptor must not offer an Extension and must give a command with a
        // description and a tool tip; the commands are kept by label for use below.
        for (Object descriptor : provider.getNewChildDescriptors(project, domain, null)) {
            assertFalse(((CommandParameter) descriptor).getValue() instanceof Extension);
            Command command = CreateChildCommand.create(domain, project, descriptor, List.of(project));
            assertNotNull(command.getDescription());
            assertNotNull(((CommandActionDelegate) command).getToolTipText());
            commands.put(command.getLabel(), command);
        }
        assertTrue(commands.keySet().containsAll(List.of("New Facet", "New Preferences", "New URI Mapping")), commands.keySet().toString());
        project.getUriMapping().put(URI.createURI("a/"), URI.createURI("b/"));
        // With one mapping already present, New URI Mapping adds a second entry, so the map holds
        // two.
        domain.getCommandStack().execute(commands.get("New URI Mapping"));
        assertEquals(2, project.getUriMapping().size());
        Object mapping = project.getUriMapping().get(0);
        IItemLabelProvider mappingLabels = (IItemLabelProvider) factory.adapt(mapping, IItemLabelProvider.class);
        // A mapping entry is labelled with its source and target URIs joined by " -> ".
        assertEquals("a/ -> b/", mappingLabels.getText(mapping));
        assertNotNull(mappingLabels.getImage(mapping));

        IItemPropertySource source = (IItemPropertySource) factory.adapt(project, IItemPropertySource.class);
        for (IItemPropertyDescriptor descriptor : source.getPropertyDescriptors(project)) {
            // Only Managed and Implied Facet are checked, and they must refuse setProperty; other
            // descriptors may stay settable.
            if (List.of("Managed", "Implied Facet").contains(descriptor.getDisplayName(project))) {
                assertFalse(descriptor.canSetProperty(project), descriptor.getDisplayName(project));
            }
        }
    }
    @Test
    void uriMappingCreatedAsChildTakesItsUrisAndLaterMappingsResolve() throws Exception {
        Project project = loadedProject();
        ProjectItemProviderAdapterFactory factory = new ProjectItemProviderAdapterFactory();
        EditingDomain domain = new AdapterFactoryEditingDomain(factory, new BasicCommandStack(), project.eResource().getResourceSet());
        // The child descriptor is the first whose value is a Map.Entry, the URI mapping. Undo
        // empties the map and redo brings the entry back as its only element.
        Command create = domain.createCommand(CreateChildCommand.class, new CommandParameter(project, null,
            ((IEditingDomainItemProvider) factory.adapt(project, IEditingDomainItemProvider.class))
                .getNewChildDescriptors(project, domain, null).stream()
                .filter(d -> ((CommandParameter) d).getValue() instanceof Map.Entry).findFirst().orElseThrow(), List.of(project)));
        domain.getCommandStack().execute(create);
        domain.getCommandStack().undo();
        assertEquals(0, project.getUriMapping().size());
        domain.getCommandStack().redo();
        Object mapping = project.getUriMapping().get(0);
        IItemPropertySource source = (IItemPropertySource) factory.adapt(mapping, IItemPropertySource.class);
        for (IItemPropertyDescriptor descriptor : source.getPropertyDescriptors(mapping)) {
            // The descriptor shown as URI gets platform:/legacy/ and the other descriptor gets
            // project:/shop/, which gives the label "platform:/legacy/ -> project:/shop/".
            descriptor.setPropertyValue(mapping, URI.createURI(descriptor.getDisplayName(mapping).equals("URI")
                ? "platform:/legacy/" : "project:/shop/"));
        }
        assertEquals("platform:/legacy/ -> project:/shop/", text(factory, mapping));

        project.getUriMapping().put(URI.createURI("platform:/old/"), URI.createURI("project:/shop/old/"));
        // Resolution replaces a matching prefix: platform:/old/a.axmi matches platform:/old/ and
        // becomes project:/shop/old/a.axmi.
        assertEquals(URI.createURI("project:/shop/old/a.axmi"), project.resolveRelativeUri(URI.createURI("platform:/old/a.axmi")));
        project.save(null);
        Project loaded = ProjectManagerAdapter.findForResourceSet(TestProjects.newResourceSet())
            .loadProjectFile(TestProjects.projectUri(dir.toFile()));
        // After a save and reload, the mapping set through the descriptors still resolves:
        // platform:/legacy/model.axmi becomes project:/shop/model.axmi.
        assertEquals(URI.createURI("project:/shop/model.axmi"), loaded.resolveRelativeUri(URI.createURI("platform:/legacy/model.axmi")));
    }
}
