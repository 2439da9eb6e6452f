package org.zenlevik.spring.webflow.provider;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.edit.provider.ChangeNotifier;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.IDisposable;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.zenlevik.spring.webflow.util.WebflowAdapterFactory;

/**
 * This is the factory that provides the item providers of the webflow model.
 * Each item provider is created on first use and shared by all instances of
 * its type. The supported item provider interfaces are
 * {@link org.eclipse.emf.edit.provider.IEditingDomainItemProvider},
 * {@link org.eclipse.emf.edit.provider.IStructuredItemContentProvider},
 * {@link org.eclipse.emf.edit.provider.ITreeItemContentProvider},
 * {@link org.eclipse.emf.edit.provider.IItemLabelProvider} and
 * {@link org.eclipse.emf.edit.provider.IItemPropertySource}.
 */
public class WebflowItemProviderAdapterFactory extends WebflowAdapterFactory  implements ComposeableAdapterFactory, IChangeNotifier, IDisposable {
	/**
	 * This keeps track of the composed adapter factory that contains this adapter factory.
	 */
	protected ComposedAdapterFactory parentAdapterFactory;

	/**
	 * This is used to implement {@link org.eclipse.emf.edit.provider.IChangeNotifier}.
	 */
	protected IChangeNotifier changeNotifier = new ChangeNotifier();

	/**
	 * This keeps track of all the supported types checked by {@link #isFactoryForType isFactoryForType}.
	 */
	protected Collection<Object> supportedTypes = new ArrayList<Object>();

	/**
	 * This constructs an instance.
	 */
	public WebflowItemProviderAdapterFactory() {
		// These five interfaces are what isFactoryForType recognizes. An item provider interface
		// not added here makes adapt(Object, Object) return null, even if the providers implement
		// it.
		supportedTypes.add(IEditingDomainItemProvider.class);
		supportedTypes.add(IStructuredItemContentProvider.class);
		supportedTypes.add(ITreeItemContentProvider.class);
		supportedTypes.add(IItemLabelProvider.class);
		supportedTypes.add(IItemPropertySource.class);
	}

	/**
	 * This keeps track of the one adapter used for all ActionStateType instances.
	 */
	protected ActionStateTypeItemProvider actionStateTypeItemProvider;

	/**
	 * This creates an adapter for an ActionStateType.
	 */
	public Adapter createActionStateTypeAdapter() {
		// The provider is built on the first request and kept. Later calls for any ActionStateType
		// return this same instance, so the provider cannot hold state for a single model object.
		// The same lazy, shared pattern applies to every create method below.
		if (actionStateTypeItemProvider == null) {
			// The provider is given this factory, not the root, so it is tied to the factory that
			// created it.
			actionStateTypeItemProvider = new ActionStateTypeItemProvider(this);
		}

		return actionStateTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all Attribute instances.
	 */
	protected AttributeItemProvider attributeItemProvider;

	/**
	 * This creates an adapter for an Attribute.
	 */
	public Adapter createAttributeAdapter() {
		if (attributeItemProvider == null) {
			attributeItemProvider = new AttributeItemProvider(this);
		}

		return attributeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all BeanImportType instances.
	 */
	protected BeanImportTypeItemProvider beanImportTypeItemProvider;

	/**
	 * This creates an adapter for a BeanImportType.
	 */
	public Adapter createBeanImportTypeAdapter() {
		if (beanImportTypeItemProvider == null) {
			beanImportTypeItemProvider = new BeanImportTypeItemProvider(this);
		}

		return beanImportTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all BinderType instances.
	 */
	protected BinderTypeItemProvider binderTypeItemProvider;

	/**
	 * This creates an adapter for a BinderType.
	 */
	public Adapter createBinderTypeAdapter() {
		if (binderTypeItemProvider == null) {
			binderTypeItemProvider = new BinderTypeItemProvider(this);
		}

		return binderTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all BindingType instances.
	 */
	protected BindingTypeItemProvider bindingTypeItemProvider;

	/**
	 * This creates an adapter for a BindingType.
	 */
	public Adapter createBindingTypeAdapter() {
		if (bindingTypeItemProvider == null) {
			bindingTypeItemProvider = new BindingTypeItemProvider(this);
		}

		return bindingTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all DecisionStateType instances.
	 */
	protected DecisionStateTypeItemProvider decisionStateTypeItemProvider;

	/**
	 * This creates an adapter for a DecisionStateType.
	 */
	public Adapter createDecisionStateTypeAdapter() {
		if (decisionStateTypeItemProvider == null) {
			decisionStateTypeItemProvider = new DecisionStateTypeItemProvider(this);
		}

		return decisionStateTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all DocumentRoot instances.
	 */
	protected DocumentRootItemProvider documentRootItemProvider;

	/**
	 * This creates an adapter for a DocumentRoot.
	 */
	public Adapter createDocumentRootAdapter() {
		if (documentRootItemProvider == null) {
			documentRootItemProvider = new DocumentRootItemProvider(this);
		}

		return documentRootItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all EndStateType instances.
	 */
	protected EndStateTypeItemProvider endStateTypeItemProvider;

	/**
	 * This creates an adapter for an EndStateType.
	 */
	public Adapter createEndStateTypeAdapter() {
		if (endStateTypeItemProvider == null) {
			endStateTypeItemProvider = new EndStateTypeItemProvider(this);
		}

		return endStateTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all EvaluateType instances.
	 */
	protected EvaluateTypeItemProvider evaluateTypeItemProvider;

	/**
	 * This creates an adapter for an EvaluateType.
	 */
	public Adapter createEvaluateTypeAdapter() {
		if (evaluateTypeItemProvider == null) {
			evaluateTypeItemProvider = new EvaluateTypeItemProvider(this);
		}

		return evaluateTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all ExceptionHandler instances.
	 */
	protected ExceptionHandlerItemProvider exceptionHandlerItemProvider;

	/**
	 * This creates an adapter for an ExceptionHandler.
	 */
	public Adapter createExceptionHandlerAdapter() {
		if (exceptionHandlerItemProvider == null) {
			exceptionHandlerItemProvider = new ExceptionHandlerItemProvider(this);
		}

		return exceptionHandlerItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all FlowType instances.
	 */
	protected FlowTypeItemProvider flowTypeItemProvider;

	/**
	 * This creates an adapter for a FlowType.
	 */
	public Adapter createFlowTypeAdapter() {
		if (flowTypeItemProvider == null) {
			flowTypeItemProvider = new FlowTypeItemProvider(this);
		}

		return flowTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all GlobalTransitionsType instances.
	 */
	protected GlobalTransitionsTypeItemProvider globalTransitionsTypeItemProvider;

	/**
	 * This creates an adapter for a GlobalTransitionsType.
	 */
	public Adapter createGlobalTransitionsTypeAdapter() {
		if (globalTransitionsTypeItemProvider == null) {
			globalTransitionsTypeItemProvider = new GlobalTransitionsTypeItemProvider(this);
		}

		return globalTransitionsTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all IfType instances.
	 */
	protected IfTypeItemProvider ifTypeItemProvider;

	/**
	 * This creates an adapter for an IfType.
	 */
	public Adapter createIfTypeAdapter() {
		if (ifTypeItemProvider == null) {
			ifTypeItemProvider = new IfTypeItemProvider(this);
		}

		return ifTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all Input instances.
	 */
	protected InputItemProvider inputItemProvider;

	/**
	 * This creates an adapter for an Input.
	 */
	public Adapter createInputAdapter() {
		if (inputItemProvider == null) {
			inputItemProvider = new InputItemProvider(this);
		}

		return inputItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all OnEndType instances.
	 */
	protected OnEndTypeItemProvider onEndTypeItemProvider;

	/**
	 * This creates an adapter for an OnEndType.
	 */
	public Adapter createOnEndTypeAdapter() {
		if (onEndTypeItemProvider == null) {
			onEndTypeItemProvider = new OnEndTypeItemProvider(this);
		}

		return onEndTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all OnEntryType instances.
	 */
	protected OnEntryTypeItemProvider onEntryTypeItemProvider;

	/**
	 * This creates an adapter for an OnEntryType.
	 */
	public Adapter createOnEntryTypeAdapter() {
		if (onEntryTypeItemProvider == null) {
			onEntryTypeItemProvider = new OnEntryTypeItemProvider(this);
		}

		return onEntryTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all OnEntryType1 instances.
	 */
	protected OnEntryType1ItemProvider onEntryType1ItemProvider;

	/**
	 * This creates an adapter for an OnEntryType1.
	 */
	public Adapter createOnEntryType1Adapter() {
		if (onEntryType1ItemProvider == null) {
			onEntryType1ItemProvider = new OnEntryType1ItemProvider(this);
		}

		return onEntryType1ItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all OnEntryType2 instances.
	 */
	protected OnEntryType2ItemProvider onEntryType2ItemProvider;

	/**
	 * This creates an adapter for an OnEntryType2.
	 */
	public Adapter createOnEntryType2Adapter() {
		if (onEntryType2ItemProvider == null) {
			onEntryType2ItemProvider = new OnEntryType2ItemProvider(this);
		}

		return onEntryType2ItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all OnEntryType3 instances.
	 */
	protected OnEntryType3ItemProvider onEntryType3ItemProvider;

	/**
	 * This creates an adapter for an OnEntryType3.
	 */
	public Adapter createOnEntryType3Adapter() {
		if (onEntryType3ItemProvider == null) {
			onEntryType3ItemProvider = new OnEntryType3ItemProvider(this);
		}

		return onEntryType3ItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all OnEntryType4 instances.
	 */
	protected OnEntryType4ItemProvider onEntryType4ItemProvider;

	/**
	 * This creates an adapter for an OnEntryType4.
	 */
	public Adapter createOnEntryType4Adapter() {
		if (onEntryType4ItemProvider == null) {
			onEntryType4ItemProvider = new OnEntryType4ItemProvider(this);
		}

		return onEntryType4ItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all OnExitType instances.
	 */
	protected OnExitTypeItemProvider onExitTypeItemProvider;

	/**
	 * This creates an adapter for an OnExitType.
	 */
	public Adapter createOnExitTypeAdapter() {
		if (onExitTypeItemProvider == null) {
			onExitTypeItemProvider = new OnExitTypeItemProvider(this);
		}

		return onExitTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all OnExitType1 instances.
	 */
	protected OnExitType1ItemProvider onExitType1ItemProvider;

	/**
	 * This creates an adapter for an OnExitType1.
	 */
	public Adapter createOnExitType1Adapter() {
		if (onExitType1ItemProvider == null) {
			onExitType1ItemProvider = new OnExitType1ItemProvider(this);
		}

		return onExitType1ItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all OnExitType2 instances.
	 */
	protected OnExitType2ItemProvider onExitType2ItemProvider;

	/**
	 * This creates an adapter for an OnExitType2.
	 */
	public Adapter createOnExitType2Adapter() {
		if (onExitType2ItemProvider == null) {
			onExitType2ItemProvider = new OnExitType2ItemProvider(this);
		}

		return onExitType2ItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all OnExitType3 instances.
	 */
	protected OnExitType3ItemProvider onExitType3ItemProvider;

	/**
	 * This creates an adapter for an OnExitType3.
	 */
	public Adapter createOnExitType3Adapter() {
		if (onExitType3ItemProvider == null) {
			onExitType3ItemProvider = new OnExitType3ItemProvider(this);
		}

		return onExitType3ItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all OnRenderType instances.
	 */
	protected OnRenderTypeItemProvider onRenderTypeItemProvider;

	/**
	 * This creates an adapter for an OnRenderType.
	 */
	public Adapter createOnRenderTypeAdapter() {
		if (onRenderTypeItemProvider == null) {
			onRenderTypeItemProvider = new OnRenderTypeItemProvider(this);
		}

		return onRenderTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all OnStartType instances.
	 */
	protected OnStartTypeItemProvider onStartTypeItemProvider;

	/**
	 * This creates an adapter for an OnStartType.
	 */
	public Adapter createOnStartTypeAdapter() {
		if (onStartTypeItemProvider == null) {
			onStartTypeItemProvider = new OnStartTypeItemProvider(this);
		}

		return onStartTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all Output instances.
	 */
	protected OutputItemProvider outputItemProvider;

	/**
	 * This creates an adapter for an Output.
	 */
	public Adapter createOutputAdapter() {
		if (outputItemProvider == null) {
			outputItemProvider = new OutputItemProvider(this);
		}

		return outputItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all RenderType instances.
	 */
	protected RenderTypeItemProvider renderTypeItemProvider;

	/**
	 * This creates an adapter for a RenderType.
	 */
	public Adapter createRenderTypeAdapter() {
		if (renderTypeItemProvider == null) {
			renderTypeItemProvider = new RenderTypeItemProvider(this);
		}

		return renderTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all Secured instances.
	 */
	protected SecuredItemProvider securedItemProvider;

	/**
	 * This creates an adapter for a Secured.
	 */
	public Adapter createSecuredAdapter() {
		if (securedItemProvider == null) {
			securedItemProvider = new SecuredItemProvider(this);
		}

		return securedItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all SetType instances.
	 */
	protected SetTypeItemProvider setTypeItemProvider;

	/**
	 * This creates an adapter for a SetType.
	 */
	public Adapter createSetTypeAdapter() {
		if (setTypeItemProvider == null) {
			setTypeItemProvider = new SetTypeItemProvider(this);
		}

		return setTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all SubflowStateType instances.
	 */
	protected SubflowStateTypeItemProvider subflowStateTypeItemProvider;

	/**
	 * This creates an adapter for a SubflowStateType.
	 */
	public Adapter createSubflowStateTypeAdapter() {
		if (subflowStateTypeItemProvider == null) {
			subflowStateTypeItemProvider = new SubflowStateTypeItemProvider(this);
		}

		return subflowStateTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all Transition instances.
	 */
	protected TransitionItemProvider transitionItemProvider;

	/**
	 * This creates an adapter for a Transition.
	 */
	public Adapter createTransitionAdapter() {
		if (transitionItemProvider == null) {
			transitionItemProvider = new TransitionItemProvider(this);
		}

		return transitionItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all ValueType instances.
	 */
	protected ValueTypeItemProvider valueTypeItemProvider;

	/**
	 * This creates an adapter for a ValueType.
	 */
	public Adapter createValueTypeAdapter() {
		if (valueTypeItemProvider == null) {
			valueTypeItemProvider = new ValueTypeItemProvider(this);
		}

		return valueTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all VarType instances.
	 */
	protected VarTypeItemProvider varTypeItemProvider;

	/**
	 * This creates an adapter for a VarType.
	 */
	public Adapter createVarTypeAdapter() {
		if (varTypeItemProvider == null) {
			varTypeItemProvider = new VarTypeItemProvider(this);
		}

		return varTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all VarType1 instances.
	 */
	protected VarType1ItemProvider varType1ItemProvider;

	/**
	 * This creates an adapter for a VarType1.
	 */
	public Adapter createVarType1Adapter() {
		if (varType1ItemProvider == null) {
			varType1ItemProvider = new VarType1ItemProvider(this);
		}

		return varType1ItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all ViewStateType instances.
	 */
	protected ViewStateTypeItemProvider viewStateTypeItemProvider;

	/**
	 * This creates an adapter for a ViewStateType.
	 */
	public Adapter createViewStateTypeAdapter() {
		if (viewStateTypeItemProvider == null) {
			viewStateTypeItemProvider = new ViewStateTypeItemProvider(this);
		}

		return viewStateTypeItemProvider;
	}

	/**
	 * This keeps track of the one adapter used for all ViewTransition instances.
	 */
	protected ViewTransitionItemProvider viewTransitionItemProvider;

	/**
	 * This creates an adapter for a ViewTransition.
	 */
	public Adapter createViewTransitionAdapter() {
		if (viewTransitionItemProvider == null) {
			viewTransitionItemProvider = new ViewTransitionItemProvider(this);
		}

		return viewTransitionItemProvider;
	}

	/**
	 * This returns the root adapter factory that contains this factory.
	 */
	public ComposeableAdapterFactory getRootAdapterFactory() {
		// This recurses up the chain of composed factories to the outermost one. With no parent,
		// this factory is its own root, so the result is never null.
		return parentAdapterFactory == null ? this : parentAdapterFactory.getRootAdapterFactory();
	}

	/**
	 * This sets the composed adapter factory that contains this factory.
	 */
	public void setParentAdapterFactory(ComposedAdapterFactory parentAdapterFactory) {
		// Passing null detaches this factory. getRootAdapterFactory then returns this factory
		// again, and fireNotifyChanged stops forwarding.
		this.parentAdapterFactory = parentAdapterFactory;
	}

	@Override
	public boolean isFactoryForType(Object type) {
		// Membership is tested with equals on the collection, so the exact interface Class objects
		// added in the constructor must be requested.
		return supportedTypes.contains(type) || super.isFactoryForType(type);
	}

	/**
	 * This implementation substitutes the factory itself as the key for the adapter.
	 */
	@Override
	public Adapter adapt(Notifier notifier, Object type) {
		// The factory itself is passed as the adapter key instead of the requested interface. A
		// request for any of the five supported interfaces therefore finds the one item provider
		// this factory already attached to the notifier. Keying by each interface would instead
		// attach a separate adapter per interface to the same object.
		return super.adapt(notifier, this);
	}

	/**
	 * Returns the adapter only if it is an instance of the requested type when that type is a class.
	 */
	@Override
	public Object adapt(Object object, Object type) {
		// Only types listed in supportedTypes, or accepted by the superclass, get an adapter.
		// Anything else yields null without creating or attaching anything.
		if (isFactoryForType(type)) {
			Object adapter = super.adapt(object, type);
			// A Class type is checked against the adapter actually found, so the caller never
			// receives an object that fails a cast to the requested interface. A non-Class key,
			// such as this factory, passes unchecked.
			if (!(type instanceof Class<?>) || (((Class<?>)type).isInstance(adapter))) {
				return adapter;
			}
		}

		// The result is null both for an unsupported type and for an adapter that does not
		// implement the requested class. Callers cannot tell the two cases apart.
		return null;
	}

	/**
	 * Listeners are kept by the delegated changeNotifier, not by this class. Adding and removing
	 * here only affects notifications fired through this factory.
	 */
	public void addListener(INotifyChangedListener notifyChangedListener) {
		changeNotifier.addListener(notifyChangedListener);
	}

	/**
	 * Removal goes through the same changeNotifier that addListener used. A listener added
	 * elsewhere, such as on the parent factory, is not removed by this call.
	 */
	public void removeListener(INotifyChangedListener notifyChangedListener) {
		changeNotifier.removeListener(notifyChangedListener);
	}

	/**
	 * Listeners registered directly on this factory are notified first. The notification is then
	 * passed on to the containing composed factory.
	 */
	public void fireNotifyChanged(Notification notification) {
		changeNotifier.fireNotifyChanged(notification);

		// Forwarding upward lets listeners on the composed factory, which viewers usually hold,
		// see changes from this model too. With no parent the notification goes no further than
		// local listeners.
		if (parentAdapterFactory != null) {
			parentAdapterFactory.fireNotifyChanged(notification);
		}
	}

	public void dispose() {
		// Only providers that were actually requested exist. Each null check skips a type whose
		// create method was never called, so disposing an unused factory does nothing.
		if (actionStateTypeItemProvider != null) actionStateTypeItemProvider.dispose();
		if (attributeItemProvider != null) attributeItemProvider.dispose();
		if (beanImportTypeItemProvider != null) beanImportTypeItemProvider.dispose();
		if (binderTypeItemProvider != null) binderTypeItemProvider.dispose();
		if (bindingTypeItemProvider != null) bindingTypeItemProvider.dispose();
		if (decisionStateTypeItemProvider != null) decisionStateTypeItemProvider.dispose();
		if (documentRootItemProvider != null) documentRootItemProvider.dispose();
		if (endStateTypeItemProvider != null) endStateTypeItemProvider.dispose();
		if (evaluateTypeItemProvider != null) evaluateTypeItemProvider.dispose();
		if (exceptionHandlerItemProvider != null) exceptionHandlerItemProvider.dispose();
		if (flowTypeItemProvider != null) flowTypeItemProvider.dispose();
		if (globalTransitionsTypeItemProvider != null) globalTransitionsTypeItemProvider.dispose();
		if (ifTypeItemProvider != null) ifTypeItemProvider.dispose();
		if (inputItemProvider != null) inputItemProvider.dispose();
		// Every provider field declared above needs a matching line here. A provider left out
		// would stay undisposed when the factory is disposed.
		if (onEndTypeItemProvider != null) onEndTypeItemProvider.dispose();
		if (onEntryTypeItemProvider != null) onEntryTypeItemProvider.dispose();
		if (onEntryType1ItemProvider != null) onEntryType1ItemProvider.dispose();
		if (onEntryType2ItemProvider != null) onEntryType2ItemProvider.dispose();
		if (onEntryType3ItemProvider != null) onEntryType3ItemProvider.dispose();
		if (onEntryType4ItemProvider != null) onEntryType4ItemProvider.dispose();
		if (onExitTypeItemProvider != null) onExitTypeItemProvider.dispose();
		if (onExitType1ItemProvider != null) onExitType1ItemProvider.dispose();
		if (onExitType2ItemProvider != null) onExitType2ItemProvider.dispose();
		if (onExitType3ItemProvider != null) onExitType3ItemProvider.dispose();
		if (onRenderTypeItemProvider != null) onRenderTypeItemProvider.dispose();
		if (onStartTypeItemProvider != null) onStartTypeItemProvider.dispose();
		if (outputItemProvider != null) outputItemProvider.dispose();
		if (renderTypeItemProvider != null) renderTypeItemProvider.dispose();
		if (securedItemProvider != null) securedItemProvider.dispose();
		if (setTypeItemProvider != null) setTypeItemProvider.dispose();
		if (subflowStateTypeItemProvider != null) subflowStateTypeItemProvider.dispose();
		if (transitionItemProvider != null) transitionItemProvider.dispose();
		if (valueTypeItemProvider != null) valueTypeItemProvider.dispose();
		if (varTypeItemProvider != null) varTypeItemProvider.dispose();
		if (varType1ItemProvider != null) varType1ItemProvider.dispose();
		if (viewStateTypeItemProvider != null) viewStateTypeItemProvider.dispose();
		if (viewTransitionItemProvider != null) viewTransitionItemProvider.dispose();
	}

}
