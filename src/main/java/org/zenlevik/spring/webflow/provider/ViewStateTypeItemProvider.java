/*
 * Adapts view-state model objects to the generic EMF editing views, supplying their tree children,
 * label text, icon, editable properties and the child objects a user can create. Property
 * descriptors and child features are built lazily on first request and cached in inherited fields,
 * so later calls return the same lists. Model change notifications are translated into viewer
 * refreshes, and all strings and images come from the plugin resource locator returned at the end
 * of the class.
 */
package org.zenlevik.spring.webflow.provider;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EStructuralFeature;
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
import org.zenlevik.spring.webflow.ViewStateType;
import org.zenlevik.spring.webflow.WebFlowPlugin;
import org.zenlevik.spring.webflow.WebflowFactory;
import org.zenlevik.spring.webflow.WebflowPackage;

/**
 * This is the item provider adapter for a {@link org.zenlevik.spring.webflow.ViewStateType} object.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 */
public class ViewStateTypeItemProvider extends ItemProviderAdapter implements IEditingDomainItemProvider,
    IStructuredItemContentProvider,
    ITreeItemContentProvider,
    IItemLabelProvider,
    IItemPropertySource {
	/**
	 * This constructs an instance from a factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	public ViewStateTypeItemProvider(AdapterFactory adapterFactory) {
		// The factory handed in must be a ComposeableAdapterFactory, since every descriptor method
		// casts it to reach the root factory.
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		// The null check makes this a one-time build: the descriptors are created with the first
		// object asked about and reused for every later object this provider serves.
		if (itemPropertyDescriptors == null) {
			// The inherited call creates the empty cached list that the add methods below append
			// to; calling them first would hit a null list.
			super.getPropertyDescriptors(object);

			addIdPropertyDescriptor(object);
			addModelPropertyDescriptor(object);
			addParentPropertyDescriptor(object);
			addPopupPropertyDescriptor(object);
			addRedirectPropertyDescriptor(object);
			addViewPropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the Id feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	protected void addIdPropertyDescriptor(Object object) {
		// The arguments after the feature mark the property as settable, single-line and with
		// unsorted choices, with no category and no filter flags; the root adapter factory is used
		// so values are labelled by whichever provider handles their type.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ViewStateType_id_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ViewStateType_id_feature", "_UI_ViewStateType_type"),
				 WebflowPackage.Literals.VIEW_STATE_TYPE__ID,
				 true,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Model feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	protected void addModelPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ViewStateType_model_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ViewStateType_model_feature", "_UI_ViewStateType_type"),
				 WebflowPackage.Literals.VIEW_STATE_TYPE__MODEL,
				 true,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Parent feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	protected void addParentPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ViewStateType_parent_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ViewStateType_parent_feature", "_UI_ViewStateType_type"),
				 WebflowPackage.Literals.VIEW_STATE_TYPE__PARENT,
				 true,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Popup feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	protected void addPopupPropertyDescriptor(Object object) {
		// Popup and redirect differ from the other properties only by the boolean value image,
		// which presents them as true/false values.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ViewStateType_popup_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ViewStateType_popup_feature", "_UI_ViewStateType_type"),
				 WebflowPackage.Literals.VIEW_STATE_TYPE__POPUP,
				 true,
				 false,
				 false,
				 ItemPropertyDescriptor.BOOLEAN_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Redirect feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	protected void addRedirectPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ViewStateType_redirect_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ViewStateType_redirect_feature", "_UI_ViewStateType_type"),
				 WebflowPackage.Literals.VIEW_STATE_TYPE__REDIRECT,
				 true,
				 false,
				 false,
				 ItemPropertyDescriptor.BOOLEAN_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the View feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	protected void addViewPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ViewStateType_view_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ViewStateType_view_feature", "_UI_ViewStateType_type"),
				 WebflowPackage.Literals.VIEW_STATE_TYPE__VIEW,
				 true,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This specifies how to implement {@link #getChildren} and is used to deduce an appropriate feature for an
	 * {@link org.eclipse.emf.edit.command.AddCommand}, {@link org.eclipse.emf.edit.command.RemoveCommand} or
	 * {@link org.eclipse.emf.edit.command.MoveCommand} in {@link #createCommand}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	@Override
	public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
		// Built once and cached like the property descriptors, so edits to this list only take
		// effect for newly created provider instances.
		if (childrenFeatures == null) {
			// The inherited call allocates the empty list; the containment features are then
			// appended in the order the children will be grouped.
			super.getChildrenFeatures(object);
			childrenFeatures.add(WebflowPackage.Literals.VIEW_STATE_TYPE__ATTRIBUTE);
			childrenFeatures.add(WebflowPackage.Literals.VIEW_STATE_TYPE__SECURED);
			childrenFeatures.add(WebflowPackage.Literals.VIEW_STATE_TYPE__VAR);
			childrenFeatures.add(WebflowPackage.Literals.VIEW_STATE_TYPE__BINDER);
			childrenFeatures.add(WebflowPackage.Literals.VIEW_STATE_TYPE__ON_ENTRY);
			childrenFeatures.add(WebflowPackage.Literals.VIEW_STATE_TYPE__ON_RENDER);
			childrenFeatures.add(WebflowPackage.Literals.VIEW_STATE_TYPE__TRANSITION);
			childrenFeatures.add(WebflowPackage.Literals.VIEW_STATE_TYPE__ON_EXIT);
			childrenFeatures.add(WebflowPackage.Literals.VIEW_STATE_TYPE__EXCEPTION_HANDLER);
		}
		return childrenFeatures;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	@Override
	protected EStructuralFeature getChildFeature(Object object, Object child) {
		// Delegates unchanged to the inherited lookup, which matches the child against the
		// features listed in getChildrenFeatures.
		return super.getChildFeature(object, child);
	}

	/**
	 * This returns the ViewStateType icon.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	@Override
	public Object getImage(Object object) {
		// overlayImage lets the inherited code add decorations on top of the base icon, which the
		// resource locator resolves from the given key.
		return overlayImage(object, getResourceLocator().getImage("full/obj16/ViewStateType"));
	}

	/**
	 * This returns the label text for the adapted class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	@Override
	public String getText(Object object) {
		// The cast assumes the provider is only asked about view-state objects; any other type
		// throws ClassCastException.
		String label = ((ViewStateType)object).getId();
		// A null or empty id yields just the localized type name; an id of "login" yields that
		// type name, a space, then "login".
		return label == null || label.length() == 0 ?
			getString("_UI_ViewStateType_type") :
			getString("_UI_ViewStateType_type") + " " + label;
	}

	/**
	 * This handles model notifications by calling {@link #updateChildren} to update any cached
	 * children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	@Override
	public void notifyChanged(Notification notification) {
		// Cached children are updated before the viewer is told, so a refresh sees the current
		// child list.
		updateChildren(notification);

		// The feature ID is resolved relative to the view-state class, so the case values are
		// positions of that class's own features.
		switch (notification.getFeatureID(ViewStateType.class)) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				// For feature IDs 0 through 8 the viewer notification requests a content refresh
				// of the notifier's subtree without a label update.
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
				return;
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				// For feature IDs 9 through 14 the notification requests only a label update,
				// leaving the subtree structure untouched.
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
				return;
		}
		// Any other feature ID falls through to the inherited handling.
		super.notifyChanged(notification);
	}

	/**
	 * This adds {@link org.eclipse.emf.edit.command.CommandParameter}s describing the children
	 * that can be created under this object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	@Override
	protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
		// The inherited descriptors come first; each addition below pairs a containment feature
		// with a freshly created instance, and new instances are made every time this method runs.
		super.collectNewChildDescriptors(newChildDescriptors, object);

		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.VIEW_STATE_TYPE__ATTRIBUTE,
				 WebflowFactory.eINSTANCE.createAttribute()));

		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.VIEW_STATE_TYPE__SECURED,
				 WebflowFactory.eINSTANCE.createSecured()));

		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.VIEW_STATE_TYPE__VAR,
				 WebflowFactory.eINSTANCE.createVarType()));

		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.VIEW_STATE_TYPE__BINDER,
				 WebflowFactory.eINSTANCE.createBinderType()));

		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.VIEW_STATE_TYPE__ON_ENTRY,
				 WebflowFactory.eINSTANCE.createOnEntryType2()));

		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.VIEW_STATE_TYPE__ON_RENDER,
				 WebflowFactory.eINSTANCE.createOnRenderType()));

		// Only the view-transition type is offered for the transition feature here, so a plain
		// transition cannot be created under this state through this menu.
		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.VIEW_STATE_TYPE__TRANSITION,
				 WebflowFactory.eINSTANCE.createViewTransition()));

		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.VIEW_STATE_TYPE__ON_EXIT,
				 WebflowFactory.eINSTANCE.createOnExitType1()));

		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.VIEW_STATE_TYPE__EXCEPTION_HANDLER,
				 WebflowFactory.eINSTANCE.createExceptionHandler()));
	}

	/**
	 * Return the resource locator for this item provider's resources.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	@Override
	public ResourceLocator getResourceLocator() {
		// Every getString and getImage call in this class resolves through this locator, so label
		// keys and icon paths must exist in the plugin's resources.
		return WebFlowPlugin.INSTANCE;
	}

}
