package net.dalvavo.core;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Base class of the providers that plug-ins contribute.
 */
public abstract class AbstractProvider {

    protected AbstractProvider() {
    }

    /**
     * The resource bundle named after the provider's class, which holds its default values.
     */
    protected ResourceBundle getResourceBundle() {
        return ResourceBundle.getBundle(getClass().getName(), Locale.getDefault(), getClass().getClassLoader());
    }
}
