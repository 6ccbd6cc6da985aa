/*
 * Runs one linear scenario whose order matters. startHost must come first, because facet
 * activation reads the extension registry and the export's transactional domain needs EMF
 * Transaction started. Each resource set gets its ProjectManagerAdapter in newResourceSet before
 * any project resource is created or loaded. Facets are activated before an element is assigned,
 * and the project is saved before a second, fresh resource set loads it back. The export then runs
 * on a transactional domain over that loaded set. ModelFacetHandler supplies the per-facet add and
 * remove commands, collects a facet's elements and decides which resources count as facet
 * resources.
 */
package example;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.Collection;

import app.facet.command.ActivateFacetCommand;
import app.facet.command.ExportObfuscatedProjectJob;
import app.facet.command.FacetAssignmentCommand;
import app.facet.command.VersionHistoryCommand;
import net.dalvavo.model.extension.ExtensionFactory;
import net.dalvavo.project.AbstractFacetHandler;
import net.dalvavo.project.Facet;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectFactory;
import net.dalvavo.project.ProjectManagerAdapter;
import net.dalvavo.project.ProjectPackage;
import net.dalvavo.project.provider.ProjectItemProviderAdapterFactory;
import net.dalvavo.project.provider.ProjectProviders;
import net.dalvavo.project.resource.impl.DalvavoXMIResourceFactoryImpl;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.internal.EMFTransactionPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Creates, edits, saves, loads, validates and exports a project, as a program that uses the
 * library would. Its argument is the project's path, such as /tmp/demo/demo.axmp.
 */
public class ProjectExample {

    /** The host's facet handler: a facet's elements live in model.axmi beside the project file. */
    public static class ModelFacetHandler extends AbstractFacetHandler {

        @Override
        public Command createAddCommand(EditingDomain domain, Project project, Facet facet) {
            // IdentityCommand can always execute and changes nothing, so adding a facet costs no
            // model work in this handler.
            return IdentityCommand.INSTANCE;
        }

        @Override
        public Command createRemoveCommand(EditingDomain domain, Facet facet) {
            // An EMF RemoveCommand that takes the facet out of its project's facets list, so the
            // removal can be undone.
            return RemoveCommand.create(domain, facet.getProject(), ProjectPackage.Literals.PROJECT__FACETS, facet);
        }

        @Override
        public Collection<EObject> collectElements(Facet facet) {
            // Returns the facet's own elements list, not a copy.
            return facet.getElements();
        }

        @Override
        protected boolean isFacetResource(Resource resource) {
            // Only the last URI segment is compared, so a model.axmi resource in any folder counts
            // as a facet resource.
            return "model.axmi".equals(resource.getURI().lastSegment());
        }
    }

    public static void main(String[] args) throws Exception {
        startHost();
        // With no argument the relative path demo/demo.axmp is resolved against the working
        // directory before it becomes a file URI.
        URI location = URI.createFileURI(new File(args.length > 0 ? args[0] : "demo/demo.axmp").getAbsolutePath());

        ResourceSet resourceSet = newResourceSet();
        // The adapter factory is empty; the BasicCommandStack gives undo for the commands executed
        // below.
        EditingDomain domain = new AdapterFactoryEditingDomain(new ComposedAdapterFactory(), new BasicCommandStack(), resourceSet);
        Project project = ProjectFactory.INSTANCE.createProject();
        project.setId("demo");
        resourceSet.createResource(ProjectManagerAdapter.resolveProjectUri(location)).getContents().add(project);
        // findForResourceSet finds the adapter that newResourceSet attached, and the new project
        // becomes its root project.
        ProjectManagerAdapter.findForResourceSet(resourceSet).setRootProject(project);
        System.out.println("created project " + project.getName() + " at " + project.getFileUri());

        Facet design = ActivateFacetCommand.activateFacetByName(domain, project, "design", "example");
        ActivateFacetCommand.activateFacetByName(domain, project, "notes", "example");
        System.out.println("activated facets " + project.getFacets().stream().map(Facet::getSymbolicName).toList());
        // The command is only built and asked canExecute, never run; the printout expects false
        // for the unregistered name.
        boolean unknown = ActivateFacetCommand.createActivateCommandByName(domain, project, "drawing", "example").canExecute();
        System.out.println("facet 'drawing' can be activated: " + unknown + " (no such facet is registered)");

        EClass customer = EcoreFactory.eINSTANCE.createEClass();
        customer.setName("Customer");
        // The anonymous subclass creates the element's resource at the project's model.axmi file
        // URI, the same name ModelFacetHandler.isFacetResource accepts.
        domain.getCommandStack().execute(new FacetAssignmentCommand(domain, design, customer) {
            @Override
            protected Resource resolveResource(Project attachedTo) {
                return domain.getResourceSet().createResource(attachedTo.getFacetFileUri("model.axmi"));
            }
        });
        System.out.println("assigned " + customer.getName() + " to " + design.getName() + ", in " + customer.eResource().getURI());

        // The preferences object is set directly rather than through a command, so only the
        // following put is on the undo stack.
        project.setPreferences(ExtensionFactory.INSTANCE.createPreferences());
        domain.getCommandStack().execute(ProjectProviders.createPutValueCommand(domain, project.getPreferences(), "owner", "Alice"));
        System.out.println("preference owner = " + project.getPreferences().getMap().get("owner"));

        customer.eResource().setModified(true);
        domain.getCommandStack().execute(VersionHistoryCommand.createCommand(domain, "example", 1));
        System.out.println("version history: project " + project.getVersion() + ", design " + design.getVersion());
        project.save(null);
        System.out.println("saved");

        ResourceSet loadSet = newResourceSet();
        Project loaded = ProjectManagerAdapter.findForResourceSet(loadSet).loadProjectFile(location);
        // loadProjectFile reads the project file and load(null) is called as a separate step; the
        // loop then prints a label for each contained object.
        loaded.load(null);
        ProjectItemProviderAdapterFactory labels = new ProjectItemProviderAdapterFactory();
        System.out.println("loaded " + ((IItemLabelProvider) labels.adapt(loaded, IItemLabelProvider.class)).getText(loaded) + ":");
        for (var contents = loaded.eAllContents(); contents.hasNext();) {
            EObject next = contents.next();
            Object provider = labels.adapt(next, IItemLabelProvider.class);
            // adapt returns null for objects this factory has no provider for, and those objects
            // are skipped.
            if (provider != null) {
                System.out.println("  " + ((IItemLabelProvider) provider).getText(next));
            }
        }
        // The severity prints as an int, where Diagnostic.OK is 0.
        System.out.println("validation: " + Diagnostician.INSTANCE.validate(loaded).getSeverity() + " (0 is OK)");

        URI target = location.trimSegments(1).appendSegment("obfuscated." + location.fileExtension());
        ExportObfuscatedProjectJob export = new ExportObfuscatedProjectJob(TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain(loadSet), loaded, target);
        // join blocks main until the job has finished, so getResult is set when it is read below.
        export.schedule();
        export.join();
        System.out.println("exported to " + target + ": " + export.getResult().getMessage());
    }

    private static ResourceSet newResourceSet() {
        ResourceSet resourceSet = new ResourceSetImpl();
        // DEFAULT_EXTENSION maps every file extension to this factory, so the project file and
        // model.axmi both load with it.
        resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
            .put(Resource.Factory.Registry.DEFAULT_EXTENSION, new DalvavoXMIResourceFactoryImpl());
        // The new adapter is not kept here; findForResourceSet finds it later from the set.
        new ProjectManagerAdapter(resourceSet);
        return resourceSet;
    }

    /** The host's part: the extension registry from plugin.xml files, and EMF Transaction started. */
    private static void startHost() throws Exception {
        Object token = new Object();
        // The same token must be passed to addContribution, because a registry created with a
        // master token only accepts contributions that present it.
        IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
        // Each pair holds a classpath resource and the contributor name under which it is
        // registered.
        for (String[] plugin : new String[][] {{"/plugin.xml", "net.dalvavo.project"}, {"/example-plugin.xml", "example"}}) {
            try (InputStream in = ProjectExample.class.getResourceAsStream(plugin[0])) {
                registry.addContribution(in, ContributorFactorySimple.createContributor(plugin[1]), false, plugin[1], null, token);
            }
        }
        // setDefaultRegistryProvider throws if a default provider is already set, so startHost can
        // run only once per JVM.
        RegistryFactory.setDefaultRegistryProvider(() -> registry);
        // A stub Bundle that answers only getSymbolicName; any other method returns null.
        Bundle bundle = (Bundle) Proxy.newProxyInstance(Bundle.class.getClassLoader(), new Class<?>[] {Bundle.class},
            (self, m, a) -> m.getName().equals("getSymbolicName") ? "org.eclipse.emf.transaction" : null);
        BundleContext context = (BundleContext) Proxy.newProxyInstance(BundleContext.class.getClassLoader(),
            new Class<?>[] {BundleContext.class}, (self, m, a) -> m.getName().equals("getBundle") ? bundle : null);
        // Starts the EMF Transaction plugin with the stub context instead of an OSGi framework.
        new EMFTransactionPlugin.Implementation().start(context);
    }
}
