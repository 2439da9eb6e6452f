/*
 * Adapts action state model objects for EMF editing. It supplies property descriptors, the
 * containment features shown as tree children, a label and icon, viewer refresh on change, and the
 * child objects offered for creation. Descriptor and child-feature lists are built on first
 * request and cached in inherited fields. Strings and images come from the plug-in's resource
 * locator.
 */
package org.zenlevik.spring.webflow.provider;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.FeatureMapUtil;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;
import org.eclipse.emf.edit.provider.ViewerNotification;
import org.zenlevik.spring.webflow.ActionStateType;
import org.zenlevik.spring.webflow.WebFlowPlugin;
import org.zenlevik.spring.webflow.WebflowFactory;
import org.zenlevik.spring.webflow.WebflowPackage;

public class ActionStateTypeItemProvider
	extends ItemProviderAdapter
	implements
		IEditingDomainItemProvider,
		IStructuredItemContentProvider,
		ITreeItemContentProvider,
		IItemLabelProvider,
		IItemPropertySource {

	/**
	 * The factory must be a ComposeableAdapterFactory, because each property descriptor casts it
	 * to reach the root adapter factory.
	 */
	public ActionStateTypeItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		// The list is built only on the first call; later calls return the cached list whatever
		// object is passed. The super call creates the list that the add methods append to.
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);

			addIdPropertyDescriptor(object);
			addParentPropertyDescriptor(object);
		}
		return itemPropertyDescriptors;

	}

	/**
	 * Registers the id feature. The three booleans mark it settable, single-line and with unsorted
	 * choices, and the null category and filter flags leave it ungrouped. The description is
	 * filled from a template key using the feature and type keys.
	 */
	protected void addIdPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ActionStateType_id_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ActionStateType_id_feature", "_UI_ActionStateType_type"),
				 WebflowPackage.Literals.ACTION_STATE_TYPE__ID,
				 true,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * Registers the parent feature with the same flags and the same description template as id.
	 */
	protected void addParentPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ActionStateType_parent_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ActionStateType_parent_feature", "_UI_ActionStateType_type"),
				 WebflowPackage.Literals.ACTION_STATE_TYPE__PARENT,
				 true,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	@Override
	public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
		// Cached after the first call. The order of these adds sets the order in which the child
		// groups appear in a tree.
		if (childrenFeatures == null) {
			super.getChildrenFeatures(object);
			childrenFeatures.add(WebflowPackage.Literals.ACTION_STATE_TYPE__ATTRIBUTE);
			childrenFeatures.add(WebflowPackage.Literals.ACTION_STATE_TYPE__SECURED);
			childrenFeatures.add(WebflowPackage.Literals.ACTION_STATE_TYPE__ON_ENTRY);
			// This is the feature map that holds evaluate, render and set entries, matching the
			// descriptors built in collectNewChildDescriptors.
			childrenFeatures.add(WebflowPackage.Literals.ACTION_STATE_TYPE__ACTION_TYPES);
			childrenFeatures.add(WebflowPackage.Literals.ACTION_STATE_TYPE__TRANSITION);
			childrenFeatures.add(WebflowPackage.Literals.ACTION_STATE_TYPE__ON_EXIT);
			childrenFeatures.add(WebflowPackage.Literals.ACTION_STATE_TYPE__EXCEPTION_HANDLER);
		}
		return childrenFeatures;
	}

	/**
	 * Delegates unchanged, so feature selection for added children is left to the base class.
	 */
	@Override
	protected EStructuralFeature getChildFeature(Object object, Object child) {
		// Check the type of the specified child object and return the proper feature to use for
		// adding (see {@link AddCommand}) it as a child.

		return super.getChildFeature(object, child);
	}

	@Override
	public Object getImage(Object object) {
		// The base icon is loaded from the full/obj16 path, and overlayImage lets the base class
		// decorate it.
		return overlayImage(object, getResourceLocator().getImage("full/obj16/ActionStateType"));
	}

	@Override
	public String getText(Object object) {
		// A null or empty id yields only the type string. An id such as "checkOrder" yields the
		// type string, a space, then "checkOrder".
		String label = ((ActionStateType)object).getId();
		return label == null || label.length() == 0 ?
			getString("_UI_ActionStateType_type") :
			getString("_UI_ActionStateType_type") + " " + label;
	}

	@Override
	public void notifyChanged(Notification notification) {
		// Child wrappers are updated before viewers are notified, so a refresh sees the current
		// children.
		updateChildren(notification);

		// Feature IDs are matched as raw numbers and depend on the order of the feature IDs. IDs
		// 0–3 and 7–9 request a content refresh without a label update, IDs 10 and 11 request a
		// label update only, and any other ID falls through to the base class.
		switch (notification.getFeatureID(ActionStateType.class)) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 7:
			case 8:
			case 9:
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
				return;
			case 10:
			case 11:
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
				return;
		}
		super.notifyChanged(notification);
	}

	@Override
	protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
		// Each entry pairs a containment feature with a fresh prototype object, added after the
		// inherited descriptors.
		super.collectNewChildDescriptors(newChildDescriptors, object);

		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.ACTION_STATE_TYPE__ATTRIBUTE,
				 WebflowFactory.eINSTANCE.createAttribute()));

		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.ACTION_STATE_TYPE__SECURED,
				 WebflowFactory.eINSTANCE.createSecured()));

		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.ACTION_STATE_TYPE__ON_ENTRY,
				 WebflowFactory.eINSTANCE.createOnEntryType4()));

		// Feature-map children are wrapped with FeatureMapUtil.createEntry so the concrete feature
		// (evaluate, render or set) is recorded alongside the object.
		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.ACTION_STATE_TYPE__ACTION_TYPES,
				 FeatureMapUtil.createEntry
					(WebflowPackage.Literals.ACTION_STATE_TYPE__EVALUATE,
					 WebflowFactory.eINSTANCE.createEvaluateType())));

		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.ACTION_STATE_TYPE__ACTION_TYPES,
				 FeatureMapUtil.createEntry
					(WebflowPackage.Literals.ACTION_STATE_TYPE__RENDER,
					 WebflowFactory.eINSTANCE.createRenderType())));

		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.ACTION_STATE_TYPE__ACTION_TYPES,
				 FeatureMapUtil.createEntry
					(WebflowPackage.Literals.ACTION_STATE_TYPE__SET,
					 WebflowFactory.eINSTANCE.createSetType())));

		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.ACTION_STATE_TYPE__TRANSITION,
				 WebflowFactory.eINSTANCE.createTransition()));

		// TRANSITION is offered twice, once as a plain transition and once as a view transition.
		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.ACTION_STATE_TYPE__TRANSITION,
				 WebflowFactory.eINSTANCE.createViewTransition()));

		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.ACTION_STATE_TYPE__ON_EXIT,
				 WebflowFactory.eINSTANCE.createOnExitType3()));

		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.ACTION_STATE_TYPE__EXCEPTION_HANDLER,
				 WebflowFactory.eINSTANCE.createExceptionHandler()));
	}

	@Override
	public ResourceLocator getResourceLocator() {
		// The plug-in singleton resolves every string key and image path this provider uses.
		return WebFlowPlugin.INSTANCE;
	}

}
