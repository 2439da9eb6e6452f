/*
 * Adapts FlowType model objects for EMF editors. It supplies property sheet entries, tree
 * children, the icon and label, and the menu of child objects that can be created, and it passes
 * model changes on to viewers. Property descriptors and children features are built once, on first
 * request, and cached in inherited fields, so later calls reuse the same lists. Each change
 * notification first goes through updateChildren and is then turned into a viewer notification
 * that either reloads content or only relabels. All strings and images come from the plug-in
 * resource locator returned by getResourceLocator.
 */
package org.zenlevik.spring.webflow.provider;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.FeatureMapUtil;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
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
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.WebFlowPlugin;
import org.zenlevik.spring.webflow.WebflowFactory;
import org.zenlevik.spring.webflow.WebflowPackage;

/**
 * This is the item provider adapter for a
 * {@link org.zenlevik.spring.webflow.FlowType} object.
 */
public class FlowTypeItemProvider extends ItemProviderAdapter implements
		IEditingDomainItemProvider, IStructuredItemContentProvider,
		ITreeItemContentProvider, IItemLabelProvider, IItemPropertySource {

	/**
	 * This constructs an instance from a factory.
	 */
	public FlowTypeItemProvider(AdapterFactory adapterFactory) {
		// The factory kept here is later cast to ComposeableAdapterFactory when descriptors are
		// built, so a factory of any other kind fails there with a ClassCastException.
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class.
	 */
	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		// The field is null only until the first call. After that the cached list is returned and
		// the add methods below never run again for this provider instance.
		if (itemPropertyDescriptors == null) {
			// The base call creates the list and adds any inherited descriptors. Without it, the
			// add methods below would add to a null list.
			super.getPropertyDescriptors(object);

			// The order of these calls is the order of the descriptors in the returned list.
			addAbstractPropertyDescriptor(object);
			addParentPropertyDescriptor(object);
			addStartStatePropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the Abstract feature.
	 */
	protected void addAbstractPropertyDescriptor(Object object) {
		// The root adapter factory is passed so that referenced values are labelled by whichever
		// provider owns them. The three flags make the property settable, single-line and
		// unsorted. No category or filter flags are given.
		itemPropertyDescriptors
				.add(createItemPropertyDescriptor(
						((ComposeableAdapterFactory) adapterFactory)
								.getRootAdapterFactory(),
						getResourceLocator(),
						getString("_UI_FlowType_abstract_feature"),
						getString("_UI_PropertyDescriptor_description",
								"_UI_FlowType_abstract_feature",
								"_UI_FlowType_type"),
						WebflowPackage.Literals.FLOW_TYPE__ABSTRACT, true,
						false, false, ItemPropertyDescriptor.BOOLEAN_VALUE_IMAGE,
						null, null));
	}

	/**
	 * This adds a property descriptor for the Parent feature.
	 */
	protected void addParentPropertyDescriptor(Object object) {
		// Built the same way as the Abstract descriptor, but it shows the generic value image
		// instead of the boolean one.
		itemPropertyDescriptors
				.add(createItemPropertyDescriptor(
						((ComposeableAdapterFactory) adapterFactory)
								.getRootAdapterFactory(),
						getResourceLocator(),
						getString("_UI_FlowType_parent_feature"),
						getString("_UI_PropertyDescriptor_description",
								"_UI_FlowType_parent_feature",
								"_UI_FlowType_type"),
						WebflowPackage.Literals.FLOW_TYPE__PARENT, true,
						false, false, ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
						null, null));
	}

	/**
	 * This adds a property descriptor for the Start State feature.
	 */
	protected void addStartStatePropertyDescriptor(Object object) {
		// Same settings as the Parent descriptor, applied to the start state feature.
		itemPropertyDescriptors
				.add(createItemPropertyDescriptor(
						((ComposeableAdapterFactory) adapterFactory)
								.getRootAdapterFactory(),
						getResourceLocator(),
						getString("_UI_FlowType_startState_feature"),
						getString("_UI_PropertyDescriptor_description",
								"_UI_FlowType_startState_feature",
								"_UI_FlowType_type"),
						WebflowPackage.Literals.FLOW_TYPE__START_STATE, true,
						false, false, ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
						null, null));
	}

	/**
	 * This specifies how to implement {@link #getChildren} and is used to
	 * deduce an appropriate feature for an
	 * {@link org.eclipse.emf.edit.command.AddCommand},
	 * {@link org.eclipse.emf.edit.command.RemoveCommand} or
	 * {@link org.eclipse.emf.edit.command.MoveCommand} in
	 * {@link #createCommand}.
	 */
	@Override
	public Collection<? extends EStructuralFeature> getChildrenFeatures(
			Object object) {
		// The list is cached like the property descriptors, so it is filled only on the first
		// call.
		if (childrenFeatures == null) {
			// The base call creates the list that the adds below fill.
			super.getChildrenFeatures(object);
			// Each feature listed here becomes a source of tree children. It is also a candidate
			// when Add, Remove and Move commands work out which feature a child belongs to. The
			// group feature holds the state entries.
			childrenFeatures.add(WebflowPackage.Literals.FLOW_TYPE__ATTRIBUTE);
			childrenFeatures.add(WebflowPackage.Literals.FLOW_TYPE__SECURED);
			childrenFeatures
					.add(WebflowPackage.Literals.FLOW_TYPE__PERSISTENCE_CONTEXT);
			childrenFeatures.add(WebflowPackage.Literals.FLOW_TYPE__VAR);
			childrenFeatures.add(WebflowPackage.Literals.FLOW_TYPE__INPUT);
			childrenFeatures.add(WebflowPackage.Literals.FLOW_TYPE__ON_START);
			childrenFeatures.add(WebflowPackage.Literals.FLOW_TYPE__GROUP);
			childrenFeatures
					.add(WebflowPackage.Literals.FLOW_TYPE__GLOBAL_TRANSITIONS);
			childrenFeatures.add(WebflowPackage.Literals.FLOW_TYPE__ON_END);
			childrenFeatures.add(WebflowPackage.Literals.FLOW_TYPE__OUTPUT);
			childrenFeatures
					.add(WebflowPackage.Literals.FLOW_TYPE__EXCEPTION_HANDLER);
			childrenFeatures.add(WebflowPackage.Literals.FLOW_TYPE__BEAN_IMPORT);
		}
		return childrenFeatures;
	}

	/**
	 * This returns the child feature of the given child object within the given
	 * owner object. This is valid only when the given child is actually an
	 * existent child of the owner, as opposed to just a suitable child
	 * according to {@link #getChildrenFeatures(Object)}.
	 */
	@Override
	protected EStructuralFeature getChildFeature(Object object, Object child) {

		// Delegates unchanged to the base lookup.
		return super.getChildFeature(object, child);
	}

	/**
	 * This returns the FlowType image.
	 */
	public Object getImage(Object object) {
		// overlayImage lets the base class add decorations on top of the plug-in icon found under
		// this path.
		return overlayImage(object, getResourceLocator().getImage(
				"full/obj16/FlowType"));
	}

	/**
	 * This returns the label text for the adapted class.
	 */
	public String getText(Object object) {
		// The object must be a FlowType, or the cast throws.
		FlowType flowType = (FlowType) object;
		// The label is the type name, a space, then the abstract flag as true or false. For
		// example, if the type string is X and the flow is not abstract, the label is "X false".
		return getString("_UI_FlowType_type") +" "+ flowType.isAbstract();
	}

	/**
	 * This handles model notifications by calling {@link #updateChildren} to
	 * update any cached children and by creating a viewer notification, which
	 * it passes to {@link #fireNotifyChanged}.
	 */
	@Override
	public void notifyChanged(Notification notification) {
		// Cached children are updated before any viewer refresh, so viewers read children that
		// match the model.
		updateChildren(notification);

		// Converts the changed feature to its ID relative to FlowType. IDs outside both groups
		// below fall through to the base handler.
		switch (notification.getFeatureID(FlowType.class)) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
			// Content refresh without a label update: the viewer reloads this node's children but
			// keeps its label.
			fireNotifyChanged(new ViewerNotification(notification, notification
					.getNotifier(), true, false));
			return;
		case 17:
		case 18:
		case 19:
			// Label update only: the node's text or icon is redrawn, and its children are not
			// reloaded.
			fireNotifyChanged(new ViewerNotification(notification, notification
					.getNotifier(), false, true));
			return;
		}
		// Reached only for feature IDs not listed in either group above.
		super.notifyChanged(notification);
	}

	/**
	 * This adds {@link org.eclipse.emf.edit.command.CommandParameter}s
	 * describing the children that can be created under this object.
	 */
	@Override
	protected void collectNewChildDescriptors(
			Collection<Object> newChildDescriptors, Object object) {
		// Inherited child descriptors are collected first, and the ones for this type are appended
		// after them.
		super.collectNewChildDescriptors(newChildDescriptors, object);

		// Each createChildParameter pairs a feature with a newly created prototype child. The
		// editor offers one create-child entry for each pair.
		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__ATTRIBUTE,
				WebflowFactory.eINSTANCE.createAttribute()));

		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__SECURED,
				WebflowFactory.eINSTANCE.createSecured()));

		// The persistence context feature is offered with several child types. Each pair below
		// becomes a separate menu entry.
		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__PERSISTENCE_CONTEXT,
				WebflowFactory.eINSTANCE.createAttribute()));

		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__PERSISTENCE_CONTEXT,
				WebflowFactory.eINSTANCE.createExceptionHandler()));

		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__PERSISTENCE_CONTEXT,
				WebflowFactory.eINSTANCE.createInput()));

		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__PERSISTENCE_CONTEXT,
				WebflowFactory.eINSTANCE.createOutput()));

		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__PERSISTENCE_CONTEXT,
				WebflowFactory.eINSTANCE.createSecured()));

		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__PERSISTENCE_CONTEXT,
				WebflowFactory.eINSTANCE.createTransition()));

		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__PERSISTENCE_CONTEXT,
				WebflowFactory.eINSTANCE.createViewTransition()));

		// This prototype comes from the EMF XML type factory rather than the webflow factory.
		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__PERSISTENCE_CONTEXT,
				XMLTypeFactory.eINSTANCE.createAnyType()));

		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__VAR,
				WebflowFactory.eINSTANCE.createVarType1()));

		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__INPUT,
				WebflowFactory.eINSTANCE.createInput()));

		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__ON_START,
				WebflowFactory.eINSTANCE.createOnStartType()));

		// The group feature is a feature map, so the new state is wrapped in an entry that names
		// its concrete state feature. getCreateChildText unwraps these entries.
		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__GROUP,
				FeatureMapUtil.createEntry(
						WebflowPackage.Literals.FLOW_TYPE__ACTION_STATE,
						WebflowFactory.eINSTANCE.createActionStateType())));

		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__GROUP,
				FeatureMapUtil.createEntry(
						WebflowPackage.Literals.FLOW_TYPE__VIEW_STATE,
						WebflowFactory.eINSTANCE.createViewStateType())));

		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__GROUP,
				FeatureMapUtil.createEntry(
						WebflowPackage.Literals.FLOW_TYPE__DECISION_STATE,
						WebflowFactory.eINSTANCE.createDecisionStateType())));

		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__GROUP,
				FeatureMapUtil.createEntry(
						WebflowPackage.Literals.FLOW_TYPE__SUBFLOW_STATE,
						WebflowFactory.eINSTANCE.createSubflowStateType())));

		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__GROUP,
				FeatureMapUtil.createEntry(
						WebflowPackage.Literals.FLOW_TYPE__END_STATE,
						WebflowFactory.eINSTANCE.createEndStateType())));

		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__GLOBAL_TRANSITIONS,
				WebflowFactory.eINSTANCE.createGlobalTransitionsType()));

		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__ON_END,
				WebflowFactory.eINSTANCE.createOnEndType()));

		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__OUTPUT,
				WebflowFactory.eINSTANCE.createOutput()));

		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__EXCEPTION_HANDLER,
				WebflowFactory.eINSTANCE.createExceptionHandler()));

		newChildDescriptors.add(createChildParameter(
				WebflowPackage.Literals.FLOW_TYPE__BEAN_IMPORT,
				WebflowFactory.eINSTANCE.createBeanImportType()));
	}

	/**
	 * Return the resource locator for this item provider's resources.
	 */
	public ResourceLocator getResourceLocator() {
		// Serves both the string keys and the image paths used by this provider.
		return WebFlowPlugin.INSTANCE;
	}

	/**
	 * This returns the label text for
	 * {@link org.eclipse.emf.edit.command.CreateChildCommand}.
	 */
	@Override
	public String getCreateChildText(Object owner, Object feature,
			Object child, Collection<?> selection) {

		// Check the type of the specified child object and return the proper
		// text.
		Object childFeature = feature;
		Object childObject = child;

		// For a feature map feature, the child is a FeatureMap.Entry. It is unwrapped to its real
		// feature and value, so the checks and labels below use the concrete state feature rather
		// than the group.
		if (childFeature instanceof EStructuralFeature
				&& FeatureMapUtil.isFeatureMap((EStructuralFeature) childFeature)) {
			// Assumes the child is an entry whenever the feature is a feature map, as the group
			// descriptors above create.
			FeatureMap.Entry entry = (FeatureMap.Entry) childObject;
			childFeature = entry.getEStructuralFeature();
			childObject = entry.getValue();
		}

		// These features share child types with the persistence context feature. For example,
		// Input is offered under both the input feature and persistence context, so without
		// qualification the two menu entries would read the same.
		boolean qualify = childFeature == WebflowPackage.Literals.FLOW_TYPE__ATTRIBUTE
				|| childFeature == WebflowPackage.Literals.FLOW_TYPE__PERSISTENCE_CONTEXT
				|| childFeature == WebflowPackage.Literals.FLOW_TYPE__SECURED
				|| childFeature == WebflowPackage.Literals.FLOW_TYPE__EXCEPTION_HANDLER
				|| childFeature == WebflowPackage.Literals.FLOW_TYPE__INPUT
				|| childFeature == WebflowPackage.Literals.FLOW_TYPE__OUTPUT;

		if (qualify) {
			// The qualified text is built from three arguments: the child's type, the feature name
			// and the owner's type.
			return getString(
					"_UI_CreateChild_text2",
					new Object[] { getTypeText(childObject),
							getFeatureText(childFeature), getTypeText(owner) });
		}
		// All other features use the base class's default create-child text.
		return super.getCreateChildText(owner, feature, child, selection);
	}

}
