/*
 * Creates and caches the edit-framework item providers for the project model, one shared instance
 * per model class, and answers only for the provider interfaces it lists. It can sit inside a
 * ComposedAdapterFactory, where the parent decides the root factory that property descriptors use.
 * Every notification fired here is also passed on to the parent's listeners. The create methods
 * build providers lazily, and dispose releases them together.
 */
package net.dalvavo.project.provider;

import java.util.ArrayList;
import java.util.Collection;

import net.dalvavo.emf.edit.provider.IItemDiagramProvider;
import net.dalvavo.emf.edit.provider.IItemMatchProvider;
import net.dalvavo.emf.edit.provider.IItemVariantLabelProvider;
import net.dalvavo.project.util.ProjectAdapterFactory;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.edit.provider.ChangeNotifier;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.IDisposable;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemColorProvider;
import org.eclipse.emf.edit.provider.IItemFontProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;

public class ProjectItemProviderAdapterFactory extends ProjectAdapterFactory
		implements
		ComposeableAdapterFactory,
		IChangeNotifier,
		IDisposable {
	/**
	 * Null while the factory stands alone, which makes this factory its own root.
	 */
	protected ComposedAdapterFactory  parentAdapterFactory;
	protected IChangeNotifier changeNotifier = new ChangeNotifier();

	/**
	 * Filled by the constructor; isFactoryForType checks this list first, so adapt refuses a
	 * provider interface that is missing here unless the superclass claims it.
	 */
	protected Collection<Object> supportedTypes = new ArrayList<Object>();

	/**
	 * Each provider field holds one instance shared by all objects of its class, created on first
	 * request; ProjectItemProvider therefore collects manager-adapter listeners across every
	 * project it is attached to.
	 */
	protected ProjectItemProvider projectItemProvider;

	protected FacetItemProvider facetItemProvider;

	protected StylePreferencesItemProvider stylePreferencesItemProvider;

	protected StylePreferenceEntryItemProvider stylePreferenceEntryItemProvider;

	protected VersionHistoryItemProvider versionHistoryItemProvider;

	protected SequencerItemProvider sequencerItemProvider;

	protected URIMapEntryItemProvider uriMapEntryItemProvider;

	public ProjectItemProviderAdapterFactory() {
		supportedTypes.add(IEditingDomainItemProvider.class);
		supportedTypes.add(IStructuredItemContentProvider.class);
		supportedTypes.add(ITreeItemContentProvider.class);
		supportedTypes.add(IItemLabelProvider.class);
		supportedTypes.add(IItemPropertySource.class);
		supportedTypes.add(IItemColorProvider.class);
		supportedTypes.add(IItemFontProvider.class);
		supportedTypes.add(IItemVariantLabelProvider.class);
		supportedTypes.add(IItemDiagramProvider.class);
		supportedTypes.add(IItemMatchProvider.class);
	}

	@Override
	public Adapter createProjectAdapter() {
		// Lazy creation: the first call builds the provider with this factory, and every later
		// call returns that same object.
		if (projectItemProvider == null) {
			projectItemProvider = new ProjectItemProvider(this);
		}

		return projectItemProvider;
	}

	@Override
	public Adapter createFacetAdapter() {
		if (facetItemProvider == null) {
			facetItemProvider = new FacetItemProvider(this);
		}

		return facetItemProvider;
	}

	@Override
	public Adapter createStylePreferencesAdapter() {
		if (stylePreferencesItemProvider == null) {
			stylePreferencesItemProvider = new StylePreferencesItemProvider(this);
		}

		return stylePreferencesItemProvider;
	}

	@Override
	public Adapter createStylePreferenceEntryAdapter() {
		if (stylePreferenceEntryItemProvider == null) {
			stylePreferenceEntryItemProvider = new StylePreferenceEntryItemProvider(this);
		}

		return stylePreferenceEntryItemProvider;
	}

	@Override
	public Adapter createVersionHistoryAdapter() {
		if (versionHistoryItemProvider == null) {
			versionHistoryItemProvider = new VersionHistoryItemProvider(this);
		}

		return versionHistoryItemProvider;
	}

	@Override
	public Adapter createSequencerAdapter() {
		if (sequencerItemProvider == null) {
			sequencerItemProvider = new SequencerItemProvider(this);
		}

		return sequencerItemProvider;
	}

	@Override
	public Adapter createURIMapEntryAdapter() {
		if (uriMapEntryItemProvider == null) {
			uriMapEntryItemProvider = new URIMapEntryItemProvider(this);
		}

		return uriMapEntryItemProvider;
	}

	@Override
	public ComposeableAdapterFactory getRootAdapterFactory() {
		// Walks up the parents; with this factory inside composed factory C, and C inside D, the
		// result is D's root, which is D itself when D has no parent.
		return parentAdapterFactory == null ? this : parentAdapterFactory.getRootAdapterFactory();
	}

	@Override
	public void setParentAdapterFactory(ComposedAdapterFactory parentAdapterFactory) {
		this.parentAdapterFactory = parentAdapterFactory;
	}

	@Override
	public boolean isFactoryForType(Object type) {
		return supportedTypes.contains(type) || super.isFactoryForType(type);
	}

	@Override
	public Adapter adapt(Notifier notifiedObject, Object adaptedObject) {
		// The requested type is replaced by this factory, so adapter lookup and creation on the
		// notifier are keyed to the factory rather than to the interface that was asked for.
		return super.adapt(notifiedObject, this);
	}
	
	@Override
	public Object adapt(Object notifiedObject, Object adaptedObject) {
		if (isFactoryForType(adaptedObject)) {
			Object result = super.adapt(notifiedObject, adaptedObject);
			// A non-Class key passes once it is supported; a Class key also requires the adapter
			// to implement it, so asking for IItemLabelProvider returns null if the result does
			// not implement that interface.
			if (!(adaptedObject instanceof Class<?>) || ((Class<?>) adaptedObject).isInstance(result)) {
				return result;
			}
		}
		return null;
	}

	@Override
	public void addListener(INotifyChangedListener notifyChangedListener) {
		changeNotifier.addListener(notifyChangedListener);
	}

	@Override
	public void removeListener(INotifyChangedListener notifyChangedListener) {
		changeNotifier.removeListener(notifyChangedListener);
	}

	@Override
	public void fireNotifyChanged(Notification notification) {
		// Local listeners are told first and then the parent, so listeners on a composed factory
		// see changes from every member factory.
		changeNotifier.fireNotifyChanged(notification);

		if (parentAdapterFactory != null) {
			parentAdapterFactory.fireNotifyChanged(notification);
		}
	}

	@Override
	public void dispose() {
		// Only providers that were actually created are disposed; the fields stay set afterwards.
		if (projectItemProvider != null) {
			projectItemProvider.dispose();
		}
		if (facetItemProvider != null) {
			facetItemProvider.dispose();
		}
		if (stylePreferencesItemProvider != null) {
			stylePreferencesItemProvider.dispose();
		}
		if (stylePreferenceEntryItemProvider != null) {
			stylePreferenceEntryItemProvider.dispose();
		}
		if (versionHistoryItemProvider != null) {
			versionHistoryItemProvider.dispose();
		}
		if (sequencerItemProvider != null) {
			sequencerItemProvider.dispose();
		}
		if (uriMapEntryItemProvider != null) {
			uriMapEntryItemProvider.dispose();
		}
	}

}
