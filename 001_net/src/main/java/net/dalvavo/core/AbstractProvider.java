package net.dalvavo.core;

/**
 * Base class of the providers that plug-ins contribute.
 */
public abstract class AbstractProvider {

    protected AbstractProvider() {
    }
}
