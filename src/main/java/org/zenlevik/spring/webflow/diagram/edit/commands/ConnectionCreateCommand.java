/*
 * Creates a connection element between a source and a target through a pluggable
 * IConnectionSupport. The request's element type is expected to be a PseudoElementType. Each call
 * to getContext fills that type's connection context with this command's source and target. The
 * context picks the support (through its Connection and WebFlowViewManager) and is passed to both
 * canCreate and createConnection. The source is the element being edited, and the configure
 * request carries both ends under fixed parameter keys.
 */
package org.zenlevik.spring.webflow.diagram.edit.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.commands.CreateElementCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.ConfigureRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.zenlevik.spring.webflow.diagram.node.Connection;
import org.zenlevik.spring.webflow.diagram.node.IConnectionContext;
import org.zenlevik.spring.webflow.diagram.node.IConnectionSupport;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;
import org.zenlevik.spring.webflow.diagram.types.PseudoElementType;

/**
 * 接続作成コマンド
 */
public class ConnectionCreateCommand extends CreateElementCommand {
	/** ソース */
	private final EObject source;
	/** ターゲット */
	private final EObject target;

	/**
	 * コンストラクタ
	 * @param req 対象リクエスト
	 * @param source ソース
	 * @param target ターゲット
	 */
	public ConnectionCreateCommand(CreateRelationshipRequest req, EObject source, EObject target) {
		super(req);
		this.source = source;
		this.target = target;
		// The superclass setter is called directly because this class's override throws; calling
		// setElementToEdit here would fail.
		super.setElementToEdit(source);
	}

	/* (非 Javadoc)
	 * @see org.eclipse.gmf.runtime.emf.type.core.commands.CreateElementCommand#canExecute()
	 */
	public boolean canExecute() {
		boolean canCreate = false;
		if (source != null) {
			// With a null source, the support is never consulted and the command is not
			// executable.
			canCreate = getConnectionSupport().canCreate(getContext());
		}
		return canCreate;
	}

	/**
	 * IConnectionSupportを取得する
	 * @return IConnectionSupport
	 */
	protected IConnectionSupport getConnectionSupport() {
		return WebFlowViewManager.getConnectionSupport(getConnection());
	}

	/**
	 * 要素タイプを取得する
	 * @return 要素タイプ
	 */
	protected IElementType getElementType() {
		return ((CreateRelationshipRequest) getRequest()).getElementType();
	}

	/**
	 * コンテキストを取得する
	 * @return コンテキスト
	 */
	protected IConnectionContext getContext() {
		IElementType elementType = getElementType();
		// Any other element type yields null; getConnection and the support calls depend on
		// receiving a PseudoElementType.
		IConnectionContext result = null;
		if (elementType instanceof PseudoElementType) {
			// The context obtained from the element type gets this command's ends written into it
			// on every call.
			result = ((PseudoElementType) elementType).getConnectionContext();
			result.setSource(getSource());
			result.setTarget(getTarget());
		}
		return result;
	}

	/* (非 Javadoc)
	 * @see org.eclipse.gmf.runtime.emf.type.core.commands.CreateElementCommand#doDefaultElementCreation()
	 */
	protected EObject doDefaultElementCreation() {
		// Replaces default element creation: the new element comes from the support chosen for the
		// filled context.
		return getConnectionSupport().createConnection(getContext());
	}

	/**
	 * Connectionを取得する
	 * @return Connection
	 */
	protected Connection getConnection() {
		IConnectionContext context = getContext();
		return context.getConnection();
	}

	/* (非 Javadoc)
	 * @see org.eclipse.gmf.runtime.emf.type.core.commands.CreateElementCommand#getEClassToEdit()
	 */
	protected EClass getEClassToEdit() {
		// The EClass is taken from the source, because the source is the element being edited.
		return getSource().eClass();
	}

	/* (非 Javadoc)
	 * @see org.eclipse.gmf.runtime.emf.type.core.commands.CreateElementCommand#doExecuteWithResult(org.eclipse.core.runtime.IProgressMonitor, org.eclipse.core.runtime.IAdaptable)
	 */
	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		// Executability is checked again at run time, so unusable ends raise ExecutionException
		// instead of creating anything.
		if (!canExecute()) {
			throw new ExecutionException("Invalid arguments in create link command");
		}
		return super.doExecuteWithResult(monitor, info);
	}

	/* (非 Javadoc)
	 * @see org.eclipse.gmf.runtime.emf.type.core.commands.CreateElementCommand#setElementToEdit(org.eclipse.emf.ecore.EObject)
	 */
	protected void setElementToEdit(EObject element) {
		// The edited element stays the source fixed in the constructor; any later attempt to
		// change it throws.
		throw new UnsupportedOperationException();
	}

	/* (非 Javadoc)
	 * @see org.eclipse.gmf.runtime.emf.type.core.commands.CreateElementCommand#createConfigureRequest()
	 */
	protected ConfigureRequest createConfigureRequest() {
		ConfigureRequest request = super.createConfigureRequest();
		// Both ends are passed to the configure step under these keys.
		request.setParameter("CreateRelationshipRequest.source", getSource());
		request.setParameter("CreateRelationshipRequest.target", getTarget());
		return request;
	}

	/**
	 * ソースを取得する
	 * @return ソース
	 */
	protected EObject getSource() {
		return source;
	}

	/**
	 * ターゲットを取得する
	 * @return ターゲット
	 */
	protected EObject getTarget() {
		return target;
	}
}
