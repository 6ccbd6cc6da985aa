/*
 * Creates the extension model's objects; INSTANCE is the shared factory that
 * ExtensionFactoryImpl.getInstance() supplies.
 */
package net.dalvavo.model.extension;

import org.eclipse.emf.ecore.EFactory;

import net.dalvavo.model.extension.impl.ExtensionFactoryImpl;

public interface ExtensionFactory extends EFactory {

    ExtensionFactory INSTANCE = ExtensionFactoryImpl.getInstance();

    Preferences createPreferences();

    Extension createExtension();
}
