/*
 * Edit-helper advice that, when asked for an edit context, walks up from a stored notation view
 * through its containers and sets the first semantic element it meets as the request's edit
 * context. The change is made directly on the request as a side effect; the advice contributes no
 * command of its own.
 */
package org.zenlevik.spring.webflow.diagram.providers;

import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.AbstractEditHelperAdvice;
import org.eclipse.gmf.runtime.emf.type.core.requests.GetEditContextRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;
import org.eclipse.gmf.runtime.notation.View;

public class AncestorModelContextAdvice extends AbstractEditHelperAdvice {

	private View view;
	
	public AncestorModelContextAdvice(View view)
	{
		this.view = view;
	}
	
	@Override
	public ICommand getBeforeEditCommand( IEditCommandRequest request )
	{
		ICommand command = null;

		if (request instanceof GetEditContextRequest) {
			command = getBeforeGetEditContextCommand( (GetEditContextRequest)request );
		}

		if (command == null) {
			command = super.getBeforeEditCommand(request);// this method always
			// returns null
		}

		return null;
	}
	
	// Uses the semantic element of the nearest view (starting at the given one) as edit context.
	private ICommand getBeforeGetEditContextCommand( GetEditContextRequest request ) {

		request.getEditHelperContext( );
		
		View parent = view;
		// The walk stops at the first view with a non-null element; if none is found before the
		// container chain ends, the request keeps its existing context. Each container is cast to
		// View, so the chain is expected to hold only views.
		while (parent != null) {

			if (parent.getElement( ) != null) {
				request.setEditContext( parent.getElement( ));
				break;
			} 
			parent = (View)parent.eContainer( );
		}

		return null;
	}
	
}
