package common;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Commands on the resources of an editing domain's resource set.
 */
public final class ResourceCommands {

    private ResourceCommands() {
    }

    /**
     * Removes the resource from the domain's resource set; undo puts it back at its place. A
     * resource that is not there leaves nothing to remove.
     */
    public static Command createRemoveCommand(EditingDomain domain, Resource resource) {
        ResourceSet resourceSet = domain.getResourceSet();
        if (resource == null || !resourceSet.getResources().contains(resource)) {
            return IdentityCommand.INSTANCE;
        }
        return new AbstractCommand("Remove Resource") {

            private int index;

            @Override
            protected boolean prepare() {
                return true;
            }

            @Override
            public void execute() {
                index = resourceSet.getResources().indexOf(resource);
                resourceSet.getResources().remove(index);
            }

            @Override
            public void undo() {
                resourceSet.getResources().add(index, resource);
            }

            @Override
            public void redo() {
                execute();
            }
        };
    }
}
