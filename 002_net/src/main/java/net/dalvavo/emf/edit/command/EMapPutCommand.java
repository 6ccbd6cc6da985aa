package net.dalvavo.emf.edit.command;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Puts a value under a key of a map feature, whose entries are objects with a key and a value
 * attribute: the entry of the key gets the value, or a new entry is added.
 */
public final class EMapPutCommand {

    private EMapPutCommand() {
    }

    public static Command create(EditingDomain domain, EObject owner, EReference mapFeature, EAttribute keyAttribute,
            EAttribute valueAttribute, Object key, Object value) {
        EObject entry = EMapRemoveCommand.findEntry(owner, mapFeature, key);
        if (entry != null) {
            return SetCommand.create(domain, entry, valueAttribute, value);
        }
        entry = EcoreUtil.create(mapFeature.getEReferenceType());
        entry.eSet(keyAttribute, key);
        entry.eSet(valueAttribute, value);
        return AddCommand.create(domain, owner, mapFeature, entry);
    }

    static EList<?> entries(EObject owner, EReference mapFeature) {
        return (EList<?>) owner.eGet(mapFeature, true);
    }
}
