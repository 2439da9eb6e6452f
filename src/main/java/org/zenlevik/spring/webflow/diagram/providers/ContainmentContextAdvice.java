/*
 * Edit-helper advice that, for edit-context requests, sets the context to the semantic element
 * behind the source edit part recorded on a pseudo element type, then returns whatever the base
 * advice gives. The source edit part is stamped onto the pseudo type by
 * WebFlowModelingAssistantProvider.prepareConnectionTypes when connection types are offered.
 */
package org.zenlevik.spring.webflow.diagram.providers;

import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.AbstractEditHelperAdvice;
import org.eclipse.gmf.runtime.emf.type.core.requests.GetEditContextRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.diagram.types.PseudoElementType;

public class ContainmentContextAdvice extends AbstractEditHelperAdvice {

	private PseudoElementType elementType;
	
	public ContainmentContextAdvice(PseudoElementType elementType)
	{
		this.elementType = elementType;
	}
	
	@Override
	public ICommand getBeforeEditCommand( IEditCommandRequest request ) {

		ICommand command = null;

		if (request instanceof GetEditContextRequest) {
			setEditContext( (GetEditContextRequest)request );
		}

		command = super.getBeforeEditCommand(request);

		return command;
	}

	// Uses the semantic element of the source edit part's view as edit context.
	private void setEditContext( GetEditContextRequest request )
	{
		// Without a recorded source edit part the request keeps its current context; otherwise the
		// edit part's model is cast to a notation View.
		if(elementType.getSourceEditPart() != null)
		{
			request.setEditContext( ((View)elementType.getSourceEditPart().getModel()).getElement( ));
		}
	}
	
}
