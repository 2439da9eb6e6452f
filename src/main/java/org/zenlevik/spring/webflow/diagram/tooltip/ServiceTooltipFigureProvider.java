/*
 * Fills a diagram tooltip for a service node with one line per service operation. The service is
 * found by the node's service-name annotation among the project's services, and each operation is
 * rendered as a signature string. The edit part is stored before the container figure is built,
 * and no lines are added when that figure is null.
 */
package org.zenlevik.spring.webflow.diagram.tooltip;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.notation.Node;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.core.model.service.Service;
import org.zenlevik.core.model.type.BeanType;
import org.zenlevik.core.model.type.IType;
import org.zenlevik.core.model.type.PrimitiveDataType;
import org.zenlevik.core.model.variable.Output;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.spring.webflow.diagram.util.ServiceNodeUtil;

public class ServiceTooltipFigureProvider extends TooltipFigureProvider {

	public IFigure getFigure(GraphicalEditPart editPart) {
		setEditPart(editPart);
		
		IFigure figure = getContainerFigure(editPart);

		if (figure != null) {
			// The lookup gives null when no project service has the node's name, and
			// createOperations then adds nothing.
			Service service = (Service) this.getDomainModel(editPart);
			createOperations(figure, service);
		}
		
		return figure;
	}

	protected void createOperations(IFigure parent, Service service) {
		// A PersistenceException while reading operations is printed, and the lines already
		// created stay in the tooltip.
		try {
			if (service != null) {
				for (Operation operation : service.getOperations()) {
					String figureText = getOperationFigureText(operation);
					TooltipUtils.createSingleLineLabel(parent, figureText);
				}
			}
		} catch (PersistenceException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Gives name(in1, in2) : Out1, Out2 from input names and output types, e.g. find with inputs a
	 * and b and one bean output displayed as Customer gives "find(a, b) : Customer"; with no
	 * outputs the colon part is left out.
	 */
	protected String getOperationFigureText(Operation operation) {
		StringBuilder buffer = new StringBuilder();
		buffer.append(operation.getName());
		buffer.append("(");
		for (int i = 0; i < operation.getInputs().size(); i++) {
			if (i > 0) {
				buffer.append(",").append(" "); 
			}
			buffer.append(((VariableDeclaration) operation.getInputs().get(i)).getName());
		}
		buffer.append(")");
		if (operation.getOutputs().size() > 0) {
			buffer.append(" ").append(":").append(" ");
			for (int i = 0; i < operation.getOutputs().size(); i++) {
				if (i > 0) {
					buffer.append(",").append(" "); 
				}
				// A bean type wins over the data type; an output with neither a bean type nor a
				// primitive data type appends nothing, leaving only its separator.
				BeanType type = ((Output) operation.getOutputs().get(i)).getBeanType();
				if (type != null) {
					buffer.append(type.getDisplayString());
				} else {
					IType dataType = ((Output) operation.getOutputs().get(i)).getDataType();
					if (dataType.isPrimitive()) {
						buffer.append(((PrimitiveDataType)dataType).getDisplayString());
					}
				}
			}
		}
		return buffer.toString();
	}
	
	protected EObject getDomainModel(GraphicalEditPart editPart) {
		Node node = (Node) editPart.getNotationView();
		
		String serviceName = ServiceNodeUtil.getServiceName(node);
		return ServiceNodeUtil.getService(node, serviceName);
	}
	
	protected String getTitle(GraphicalEditPart editPart) {
		Node node = (Node) editPart.getNotationView();
		return ServiceNodeUtil.getServiceName(node);
	}
}
