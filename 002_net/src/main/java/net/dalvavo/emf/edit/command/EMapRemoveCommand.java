/*
 * Builds a command that removes the entry of a key from a map feature, and supplies the key lookup
 * that EMapPutCommand also uses. When no entry has the key, the result is IdentityCommand, so
 * callers can still execute and undo it with no change.
 */
package net.dalvavo.emf.edit.command;

import java.util.Map;
import java.util.Objects;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Removes the entry of a key from a map feature; a key without an entry leaves nothing to do.
 */
public final class EMapRemoveCommand {

    private EMapRemoveCommand() {
    }

    public static Command create(EditingDomain domain, EObject owner, EReference mapFeature, Object key) {
        EObject entry = findEntry(owner, mapFeature, key);
        return entry == null ? IdentityCommand.INSTANCE : RemoveCommand.create(domain, owner, mapFeature, entry);
    }

    /**
     * Scans the feature's list in order and returns the first match. Only elements that are
     * Map.Entry are compared. Objects.equals lets a null key match an entry whose key is null.
     */
    static EObject findEntry(EObject owner, EReference mapFeature, Object key) {
        for (Object entry : EMapPutCommand.entries(owner, mapFeature)) {
            if (entry instanceof Map.Entry<?, ?> mapEntry && Objects.equals(key, mapEntry.getKey())) {
                return (EObject) entry;
            }
        }
        return null;
    }
}
