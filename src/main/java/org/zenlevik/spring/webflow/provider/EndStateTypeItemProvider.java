/*
 * Adapts end state model objects for EMF editing. It exposes commit, id, parent and view as
 * editable properties and attributes, security, entry actions, output and exception handlers as
 * tree children. It also supplies a label from the id, an icon, viewer refresh on change, and
 * creation prototypes for each child kind. Both feature lists are built lazily once and kept in
 * fields inherited from ItemProviderAdapter.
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
import org.zenlevik.spring.webflow.EndStateType;
import org.zenlevik.spring.webflow.WebFlowPlugin;
import org.zenlevik.spring.webflow.WebflowFactory;
import org.zenlevik.spring.webflow.WebflowPackage;

public class EndStateTypeItemProvider
	extends ItemProviderAdapter
	implements
		IEditingDomainItemProvider,
		IStructuredItemContentProvider,
		ITreeItemContentProvider,
		IItemLabelProvider,
		IItemPropertySource {

	/**
	 * The factory must be a ComposeableAdapterFactory, because every descriptor below casts it to
	 * reach the root factory.
	 */
	public EndStateTypeItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		// Built once, on the first call. The super call creates the list, then four descriptors
		// are appended in the order commit, id, parent, view.
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);

			addCommitPropertyDescriptor(object);
			addIdPropertyDescriptor(object);
			addParentPropertyDescriptor(object);
			addViewPropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * Registers commit as settable, single-line, with unsorted choices and a generic value image.
	 * A null category and null filter flags put it in no group.
	 */
	protected void addCommitPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_EndStateType_commit_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_EndStateType_commit_feature", "_UI_EndStateType_type"),
				 WebflowPackage.Literals.END_STATE_TYPE__COMMIT,
				 true,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * Registers id with the same flags. Its description comes from the shared template key, filled
	 * with the id feature and type keys.
	 */
	protected void addIdPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_EndStateType_id_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_EndStateType_id_feature", "_UI_EndStateType_type"),
				 WebflowPackage.Literals.END_STATE_TYPE__ID,
				 true,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * Registers parent with the same flags and description template.
	 */
	protected void addParentPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_EndStateType_parent_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_EndStateType_parent_feature", "_UI_EndStateType_type"),
				 WebflowPackage.Literals.END_STATE_TYPE__PARENT,
				 true,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * Registers view with the same flags and description template.
	 */
	protected void addViewPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_EndStateType_view_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_EndStateType_view_feature", "_UI_EndStateType_type"),
				 WebflowPackage.Literals.END_STATE_TYPE__VIEW,
				 true,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	@Override
	public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
		// Cached after the first call. The adds fix the order of child groups in a tree:
		// attributes, secured, entry actions, output, exception handlers.
		if (childrenFeatures == null) {
			super.getChildrenFeatures(object);
			childrenFeatures.add(WebflowPackage.Literals.END_STATE_TYPE__ATTRIBUTE);
			childrenFeatures.add(WebflowPackage.Literals.END_STATE_TYPE__SECURED);
			childrenFeatures.add(WebflowPackage.Literals.END_STATE_TYPE__ON_ENTRY);
			childrenFeatures.add(WebflowPackage.Literals.END_STATE_TYPE__OUTPUT);
			childrenFeatures.add(WebflowPackage.Literals.END_STATE_TYPE__EXCEPTION_HANDLER);
		}
		return childrenFeatures;
	}

	/**
	 * Delegates unchanged, so feature selection for added children stays with the base class.
	 */
	@Override
	protected EStructuralFeature getChildFeature(Object object, Object child) {
		// Check the type of the specified child object and return the proper feature to use for
		// adding (see {@link AddCommand}) it as a child.

		return super.getChildFeature(object, child);
	}

	@Override
	public Object getImage(Object object) {
		// Loads the icon from the full/obj16 path through the plug-in's locator, and overlayImage
		// lets the base class decorate it.
		return overlayImage(object, getResourceLocator().getImage("full/obj16/EndStateType"));
	}

	@Override
	public String getText(Object object) {
		// A null or empty id gives only the type string. An id such as "finish" gives the type
		// string, a space and "finish".
		String label = ((EndStateType)object).getId();
		return label == null || label.length() == 0 ?
			getString("_UI_EndStateType_type") :
			getString("_UI_EndStateType_type") + " " + label;
	}

	@Override
	public void notifyChanged(Notification notification) {
		// Child wrappers are updated first, so the notifications fired below reflect the current
		// children.
		updateChildren(notification);

		// Feature IDs are raw numbers tied to the order of the feature IDs. IDs 0–4 request a
		// content refresh without a label update, IDs 5–8 request a label update only, and any
		// other ID goes to the base class.
		switch (notification.getFeatureID(EndStateType.class)) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
				return;
			case 5:
			case 6:
			case 7:
			case 8:
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
				return;
		}
		super.notifyChanged(notification);
	}

	@Override
	protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
		// The inherited descriptors come first, then one prototype per containment feature.
		super.collectNewChildDescriptors(newChildDescriptors, object);

		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.END_STATE_TYPE__ATTRIBUTE,
				 WebflowFactory.eINSTANCE.createAttribute()));

		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.END_STATE_TYPE__SECURED,
				 WebflowFactory.eINSTANCE.createSecured()));

		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.END_STATE_TYPE__ON_ENTRY,
				 WebflowFactory.eINSTANCE.createOnEntryType3()));

		// Output children are offered as fresh Output objects under the OUTPUT feature.
		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.END_STATE_TYPE__OUTPUT,
				 WebflowFactory.eINSTANCE.createOutput()));

		newChildDescriptors.add
			(createChildParameter
				(WebflowPackage.Literals.END_STATE_TYPE__EXCEPTION_HANDLER,
				 WebflowFactory.eINSTANCE.createExceptionHandler()));
	}

	@Override
	public ResourceLocator getResourceLocator() {
		// The plug-in singleton supplies all string keys and images used above.
		return WebFlowPlugin.INSTANCE;
	}

}
