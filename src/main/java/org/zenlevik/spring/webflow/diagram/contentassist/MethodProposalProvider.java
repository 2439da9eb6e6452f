/*
 * Proposes public methods of one Java type, excluding constructors. The type is named through
 * setClassName and found with JDT in the project of the processor's model. getMethods resolves the
 * type and returns its methods, falling back to an empty list when the lookup fails. getProposals
 * filters those methods by the context's prefix and builds each proposal from two label providers.
 */
package org.zenlevik.spring.webflow.diagram.contentassist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.ui.JavaElementLabelProvider;
import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.util.JDTUtils;
import org.zenlevik.spring.webflow.diagram.util.ModelUtils;

public class MethodProposalProvider extends AbstractProposalProvider {
    /**
     * Renders default detail plus the return type and supplies the icon; used for the display
     * string.
     */
    private JavaElementLabelProvider javaElementLabelProvider = new JavaElementLabelProvider(JavaElementLabelProvider.SHOW_DEFAULT | JavaElementLabelProvider.SHOW_RETURN_TYPE);
    /**
     * Renders the method with its parameters; this text is both what gets inserted and what sets
     * the cursor position.
     */
    private JavaElementLabelProvider signatureLabelProvider = new JavaElementLabelProvider(JavaElementLabelProvider.SHOW_PARAMETERS);
    private String className;

    /**
     * Falls back to java.lang.String while no class name has been set.
     */
    public String getClassName() {
        if (className == null) {
            return "java.lang.String";
        }
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<ICompletionProposal> getProposals(ContentAssistContext context) {
        List<ICompletionProposal> proposals = new ArrayList<ICompletionProposal>();
        List<IMethod> methods = getMethods(ModelUtils.getProjectFromModel(context.getProcessor().getModel()));

        for (IMethod method : methods) {
            String methodName = method.getElementName();
            try {
                // The name prefix is checked first; only then are the flags read, and reading them
                // may throw JavaModelException.
                if (methodName.startsWith(context.getStartsWithText())) {
                    if (!method.isConstructor() && Flags.isPublic(method.getFlags())) {
                        proposals.add(new CompletionProposal(signatureLabelProvider.getText(method),
                                context.getReplacementOffset(), context.getReplacementLength(),
                                signatureLabelProvider.getText(method).length(),
                                javaElementLabelProvider.getImage(method), javaElementLabelProvider.getText(method), null,
                                wrapAdditionalInfo(methodName)));
                    }
                }
            } catch (JavaModelException x) {
                // A failure on one method is logged and the loop moves on to the next.
                WebFlowDiagramEditorPlugin.getInstance().logError(
                        new StringBuilder("Error get proposal for method: ").append(methodName).toString(), x);
            }
        }
        return proposals;
    }

    public List<IMethod> getMethods(IProject project) {
        IMethod[] methods = null;
        try {
            IType type = JDTUtils.getType(project.getName(), getClassName(), true);
            if (type != null) {
                // IType.getMethods lists only the methods declared by the type itself, not
                // inherited ones.
                methods = type.getMethods();
            }
        } catch (JavaModelException x) {
            WebFlowDiagramEditorPlugin.getInstance().logError(
                    new StringBuilder("Unable to find class: ").append(getClassName()).append(" in project: ")
                    .append(project.getName()).toString(), x);
        }
        if (methods == null) {
            methods = new IMethod[0];
        }
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(methods);
    }
}
