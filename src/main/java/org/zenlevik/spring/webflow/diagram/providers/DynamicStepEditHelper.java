/*
 * Edit helper that extends the base advice list for edit-context requests with one extra advice
 * chosen from the request. If the current context is a notation view, the added advice resolves
 * its nearest semantic ancestor. Otherwise, if the helper context yields a PseudoElementType with
 * a connection context, the added advice uses that type's source edit part. Any other request gets
 * the base advice unchanged.
 */
package org.zenlevik.spring.webflow.diagram.providers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.gmf.runtime.emf.type.core.EditHelperContext;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.IEditHelperAdvice;
import org.eclipse.gmf.runtime.emf.type.core.requests.GetEditContextRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.diagram.edit.helpers.SpringwebflowBaseEditHelper;
import org.zenlevik.spring.webflow.diagram.types.PseudoElementType;

/**
 * All dynamically declared connection types should be associated with DynamicStepEditHelper.
 *
 */
public class DynamicStepEditHelper extends SpringwebflowBaseEditHelper {
	
	@Override
	protected IEditHelperAdvice[] getEditHelperAdvice(IEditCommandRequest request)
	{
		IEditHelperAdvice[] advices = super.getEditHelperAdvice(request);
		
		if (request instanceof GetEditContextRequest) {

			GetEditContextRequest editContextRequest = (GetEditContextRequest)request;

			if(editContextRequest.getEditContext() instanceof View)
			{
				advices = addAdvice(advices, new AncestorModelContextAdvice((View)editContextRequest.getEditContext()));
			}
			else
			{
				Object editHelperContext = editContextRequest.getEditHelperContext();
				PseudoElementType elementType = null;
				// The pseudo type may arrive wrapped in an EditHelperContext or directly as the
				// helper context; both forms are unwrapped into the same variable.
				if(editHelperContext instanceof EditHelperContext)
				{
					if(((EditHelperContext)editHelperContext).getElementType() instanceof PseudoElementType)
					{
						elementType = (PseudoElementType)((EditHelperContext)editHelperContext).getElementType();
					}
				}
				else if(editHelperContext instanceof PseudoElementType)
				{
					elementType = (PseudoElementType)editHelperContext;
				}
				if(elementType != null && elementType.getConnectionContext() != null)
				{
					advices = addAdvice(advices, new ContainmentContextAdvice(elementType));
				}
			}
		}

		return advices;
	}
	
	private  IEditHelperAdvice[] addAdvice(IEditHelperAdvice[] advices, IEditHelperAdvice advice)
	{
		// Arrays.asList is fixed-size, so the advices are copied into a growable list first.
		// Because the original array is one element too short, toArray allocates a new array: 2
		// advices in gives 3 out.
		List<IEditHelperAdvice> adviceList = new ArrayList<IEditHelperAdvice>(Arrays.asList(advices));
		adviceList.add(advice);
		advices = adviceList.toArray(advices);
		return advices;
	}
	
}
