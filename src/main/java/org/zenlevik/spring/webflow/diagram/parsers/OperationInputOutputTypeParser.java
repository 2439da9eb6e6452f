/*
 * Turns text typed for a "dataType" feature into a data type object before it is stored; other
 * features get NameTypeParser handling. A name without a dot becomes a primitive data type if
 * PrimitiveType recognises it, and otherwise the first DATATYPE found by that name through the
 * persistence search provider. A dotted name is looked up as a Java type in the element's web
 * project and wrapped as a complex data type.
 */
package org.zenlevik.spring.webflow.diagram.parsers;

import java.util.List;

import org.eclipse.jdt.core.IType;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.persistence.PersistenceManager;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.core.model.type.impl.ComplexDataTypeImpl;
import org.zenlevik.core.model.type.impl.PrimitiveDataTypeImpl;
import org.zenlevik.core.model.util.ModelUtils;
import org.zenlevik.integration.java.model.providers.type.DataTypeAdapter;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.util.EObjectContext;
import org.zenlevik.spring.webflow.diagram.util.JDTUtils;

public class OperationInputOutputTypeParser extends NameTypeParser {

	@Override
	protected Object getValidNewValue(EObjectContext eObjectContext, Object newValue) {
		if (eObjectContext.getResolvedFeature().getName().equals("dataType")) {
			if (newValue instanceof String) {
				String stringValue = (String)newValue;
				
				// Try to create something reasonable from a String User enters
				if (stringValue.indexOf(".") == -1) {
					PrimitiveType primitiveType = PrimitiveType.get(stringValue);
					if (primitiveType == null) {
						List<Core> resultList = PersistenceManager.getProvider().getSearchProvider()
								.findByNameAndType(stringValue, CommonZenlevikTypes.DATATYPE);
						// If several model types share the name, only the first search result is
						// used.
						if (resultList.size() > 0) {
							newValue = resultList.get(0);
						}
					} else {
						PrimitiveDataTypeImpl dataType = new PrimitiveDataTypeImpl();
						dataType.setType(primitiveType);
						newValue = dataType;
					}
				} else {
					try {
						IType type = JDTUtils.getType(GenerationSpecificationUtils.getWebProjectName((IZenlevikElement)eObjectContext.getRoot()), stringValue, true);
						if (type != null) {
							ComplexDataTypeImpl complexDataType = new ComplexDataTypeImpl();
							complexDataType.setType(new DataTypeAdapter(type, ModelUtils.getProject((IZenlevikElement)eObjectContext.getRoot()).getName()));
							newValue = complexDataType;
						}
					} catch(Exception e) {
						WebFlowDiagramEditorPlugin.getInstance().logError("Unable to create data type adapter for type: " + stringValue, e);
					}
				}
			}
		} else {
			newValue = super.getValidNewValue(eObjectContext, newValue);
		}
		return newValue;
	}
}
