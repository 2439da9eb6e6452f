package org.zenlevik.spring.webflow.provider;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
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
import org.zenlevik.spring.webflow.IfType;
import org.zenlevik.spring.webflow.WebFlowPlugin;
import org.zenlevik.spring.webflow.WebflowPackage;

/**
 * This is the item provider adapter for a
 * {@link org.zenlevik.spring.webflow.IfType} object.
 */
public class IfTypeItemProvider extends ItemProviderAdapter implements
		IEditingDomainItemProvider, IStructuredItemContentProvider,
		ITreeItemContentProvider, IItemLabelProvider, IItemPropertySource {
	/**
	 * This constructs an instance from a factory.
	 */
	public IfTypeItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class.
	 */
	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		// Built once and cached per provider. The super call creates the list before the
		// descriptors are appended in this order.
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);

			addElsePropertyDescriptor(object);
			addTestPropertyDescriptor(object);
			addThenPropertyDescriptor(object);
			addYesTargetStatePropertyDescriptor(object);
			addNoTargetStatePropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the Else feature.
	 */
	protected void addElsePropertyDescriptor(Object object) {
		// The cast requires a ComposeableAdapterFactory. The flags mean settable, single-line and
		// unsorted choices, shown with the generic value image.
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory)
						.getRootAdapterFactory(), getResourceLocator(),
				getString("_UI_IfType_else_feature"), getString(
						"_UI_PropertyDescriptor_description",
						"_UI_IfType_else_feature", "_UI_IfType_type"),
				WebflowPackage.Literals.IF_TYPE__ELSE, true, false, false,
				ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null));
	}

	/**
	 * This adds a property descriptor for the Test feature.
	 */
	protected void addTestPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory)
						.getRootAdapterFactory(), getResourceLocator(),
				getString("_UI_IfType_test_feature"), getString(
						"_UI_PropertyDescriptor_description",
						"_UI_IfType_test_feature", "_UI_IfType_type"),
				WebflowPackage.Literals.IF_TYPE__TEST, true, false, false,
				ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null));
	}

	/**
	 * This adds a property descriptor for the Then feature.
	 */
	protected void addThenPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory)
						.getRootAdapterFactory(), getResourceLocator(),
				getString("_UI_IfType_then_feature"), getString(
						"_UI_PropertyDescriptor_description",
						"_UI_IfType_then_feature", "_UI_IfType_type"),
				WebflowPackage.Literals.IF_TYPE__THEN, true, false, false,
				ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null));
	}

	/**
	 * This adds a property descriptor for the Yes Target State feature.
	 */
	protected void addYesTargetStatePropertyDescriptor(Object object) {
		// The third flag is true, so the choices offered for this feature are sorted. No static
		// image is given.
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory)
						.getRootAdapterFactory(), getResourceLocator(),
				getString("_UI_IfType_yesTargetState_feature"), getString(
						"_UI_PropertyDescriptor_description",
						"_UI_IfType_yesTargetState_feature", "_UI_IfType_type"),
				WebflowPackage.Literals.IF_TYPE__YES_TARGET_STATE, true, false,
				true, null, null, null));
	}

	/**
	 * This adds a property descriptor for the No Target State feature.
	 */
	protected void addNoTargetStatePropertyDescriptor(Object object) {
		// This uses the same flags as the yes target state: settable, single-line, sorted choices
		// and no image.
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory)
						.getRootAdapterFactory(),
				getResourceLocator(),
				getString("_UI_IfType_noTargetState_feature"),
				getString("_UI_PropertyDescriptor_description",
						"_UI_IfType_noTargetState_feature", "_UI_IfType_type"),
				WebflowPackage.Literals.IF_TYPE__NO_TARGET_STATE, true, false,
				true, null, null, null));
	}

	/**
	 * This returns the IfType image.
	 */
	public Object getImage(Object object) {
		return overlayImage(object, getResourceLocator().getImage(
				"full/obj16/IfType"));
	}

	/**
	 * This returns the label text for the adapted class.
	 */
	public String getText(Object object) {
		// The label shows the else value. A null or empty value yields the bare type name. If the
		// type string were "If", an else of "end" would read "If end".
		String labelValue = ((IfType) object).getElse();
		return labelValue == null || labelValue.length() == 0 ? getString("_UI_IfType_type")
				: getString("_UI_IfType_type") + " " + labelValue;
	}

	/**
	 * This handles model notifications by calling {@link #updateChildren} to
	 * update any cached children and by creating a viewer notification, which
	 * it passes to {@link #fireNotifyChanged}.
	 */
	@Override
	public void notifyChanged(Notification notification) {
		// Cached children are updated before the viewer notification fires.
		updateChildren(notification);

		// Feature IDs 0 to 2, relative to IfType, update only the label. All other IDs go to
		// super. The numbers must follow the feature order in WebflowPackage.
		switch (notification.getFeatureID(IfType.class)) {
		case 0:
		case 1:
		case 2:
			fireNotifyChanged(new ViewerNotification(notification, notification
					.getNotifier(), false, true));
			return;
		}
		super.notifyChanged(notification);
	}

	/**
	 * This adds {@link org.eclipse.emf.edit.command.CommandParameter}s
	 * describing the children that can be created under this object.
	 */
	@Override
	protected void collectNewChildDescriptors(
			Collection<Object> newChildDescriptors, Object object) {
		// Only inherited child descriptors are offered. Nothing is added for IfType.
		super.collectNewChildDescriptors(newChildDescriptors, object);
	}

	/**
	 * Return the resource locator for this item provider's resources.
	 */
	public ResourceLocator getResourceLocator() {
		return WebFlowPlugin.INSTANCE;
	}

}
