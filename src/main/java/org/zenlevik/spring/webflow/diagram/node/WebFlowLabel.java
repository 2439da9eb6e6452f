/*
 * Describes a diagram label. It reads its text, the model feature or features it shows, display
 * and edit patterns, a character limit, and the class names of an optional parser, content-assist
 * processor and cell editor from the configuration element. The editor and edit patterns fall back
 * along edit → editor → view and are cached in their fields on first read. The feature list is
 * parsed once and kept. The parser, processor and cell editor are created anew on each call, and
 * each returns null when no class is configured or creation throws CoreException.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.gmf.runtime.common.ui.services.parser.IParser;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.viewers.CellEditor;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.util.DescriptorUtils;

public class WebFlowLabel extends WebFlowNode {

    /**
     * -1 means no length limit, and it is also the default when the attribute is absent.
     */
    public static int MAX_CHARACTERS_UNLIMITED = -1;
    public static int DEFAULT_MAX_CHARACTERS = MAX_CHARACTERS_UNLIMITED;
    
    private boolean editable = true;
    private String feature;
    private String text;
    private String[] featureNames;
    private String contentAssist;
    private String editorPattern;
    private String editPattern;
    private String viewPattern;
    private String cellEditor;
    private String features;
    private String parser;
    private int maxCharacters = DEFAULT_MAX_CHARACTERS;
    
    /**
     * The super call runs first so the base fields and children are set up. Editable defaults to
     * true, and maxCharacters defaults to unlimited.
     */
    public void setConfiguration(ExtendableConfigurationElement element) {
        super.setConfiguration(element);
        this.editable = DescriptorUtils.getBooleanValue(element.getAttribute("editable"), true);
        this.feature = element.getAttribute("feature");
        this.text = element.getAttribute("text");
        this.editorPattern = element.getAttribute("editorPattern");
        this.editPattern = element.getAttribute("editPattern");
        this.viewPattern = element.getAttribute("viewPattern");
        this.features = element.getAttribute("features");
        this.contentAssist = element.getAttribute("contentAssist");
        this.parser = element.getAttribute("parser");
        this.cellEditor = element.getAttribute("cellEditor");
        this.maxCharacters = DescriptorUtils.getIntegerValue(element.getAttribute("maxCharacters"),
        		DEFAULT_MAX_CHARACTERS);
    }

    public String getText() {
        return text;
    }
    
    public void setText(String text) {
        this.text = text;
    }

    public String getLabelFeature() {
        return feature;
    }

    /**
     * Returns true regardless of the configured display type.
     */
    @Override
    public boolean isLabel() {
        return true;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getFeature() {
        return feature;
    }

    /**
     * Falls back to the view pattern and stores it in the field, so a later setViewPattern does
     * not change a pattern already cached. If the view pattern is null, nothing is cached and the
     * fallback is tried again on the next call.
     */
    public String getEditorPattern() {
        if (editorPattern == null) {
            editorPattern = getViewPattern();
        }
        return editorPattern;
    }

    /**
     * Falls back to the editor pattern, which itself falls back to the view pattern. For example,
     * with only viewPattern "{0}" set, both getEditPattern and getEditorPattern return "{0}" and
     * cache it.
     */
    public String getEditPattern() {
        if (editPattern == null) {
            editPattern = getEditorPattern();
        }
        return editPattern;
    }

    public String getViewPattern() {
        return viewPattern;
    }

    public String getFeatures() {
        return features;
    }

    /**
     * The array is parsed once and the same instance is returned every time, so changes a caller
     * makes to it are seen by later callers.
     */
    public String[] getFeatureNames() {
        if (featureNames == null) {
            featureNames = parseFeatureNames();
        }

        return featureNames;
    }

    /**
     * The comma-separated "features" attribute takes precedence over the single "feature"
     * attribute. For example, "name, id" yields ["name","id"], feature "name" alone yields
     * ["name"], and neither yields an empty array. Each entry is trimmed. String.split keeps
     * interior empty entries, so "name,,id" yields ["name","","id"], but trailing empties are
     * dropped.
     */
    protected String[] parseFeatureNames() {
        String[] parsedFeatureNames;

        if (getFeatures() != null && getFeatures().length() > 0) {
            parsedFeatureNames = getFeatures().split(",");
        } else if (getFeature() != null && getFeature().length() > 0) {
            parsedFeatureNames = new String[1];
            parsedFeatureNames[0] = getFeature();
        } else {
            parsedFeatureNames = new String[0];
        }

        for (int i = 0; i < parsedFeatureNames.length; i++) {
            parsedFeatureNames[i] = parsedFeatureNames[i].trim();
        }

        return parsedFeatureNames;
    }

    public String getContentAssistClassName() {
        return contentAssist;
    }

    public String getParserClassName() {
        return parser;
    }

    public String getCellEditorClassName() {
        return cellEditor;
    }

    /**
     * The stored class name only decides whether to try; the instance is built through the
     * configuration's "contentAssist" attribute. A CoreException is logged and null is returned.
     */
    public IContentAssistProcessor getContentAssistProcessor() {
        IContentAssistProcessor processor = null;

        try {
            String processorName = getContentAssistClassName();
            if (processorName != null && processorName.length() > 0) {
                processor = (IContentAssistProcessor) this.createExecutableExtension("contentAssist");
            }
        } catch (CoreException x) {
            WebFlowDiagramEditorPlugin.getInstance().logError("Error creating content assist processor: ", x);
        }
        return processor;
    }

    /**
     * The same pattern as the content-assist processor, using the "parser" attribute. A new parser
     * is created on each call.
     */
    public IParser getParser() {
        IParser parser = null;

        try {
            String parserName = getParserClassName();
            if (parserName != null && parserName.length() > 0) {
                parser = (IParser) this.createExecutableExtension("parser");
            }
        } catch (CoreException x) {
            WebFlowDiagramEditorPlugin.getInstance().logError("Error creating parser: ", x);
        }
        return parser;
    }

    /**
     * The same pattern, using the "cellEditor" attribute. A new cell editor is created on each
     * call.
     */
    public CellEditor getCellEditor() {
        CellEditor cellEditor = null;
        try {
            String cellEditorName = getCellEditorClassName();
            if (cellEditorName != null && cellEditorName.length() > 0) {
                cellEditor = (CellEditor) this.createExecutableExtension("cellEditor");
            }
        } catch (CoreException x) {
            WebFlowDiagramEditorPlugin.getInstance().logError("Error creating cell editor: ", x);
        }
        return cellEditor;
    }

    public String getContentAssist() {
        return contentAssist;
    }

    public void setContentAssist(String contentAssist) {
        this.contentAssist = contentAssist;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setEditorPattern(String editorPattern) {
        this.editorPattern = editorPattern;
    }

    public void setEditPattern(String editPattern) {
        this.editPattern = editPattern;
    }

    public void setViewPattern(String viewPattern) {
        this.viewPattern = viewPattern;
    }

    public void setCellEditor(String cellEditor) {
        this.cellEditor = cellEditor;
    }

	public int getMaxCharacters() {
		return maxCharacters;
	}

	public void setMaxCharacters(int maxCharacters) {
		this.maxCharacters = maxCharacters;
	}
	
	/**
	 * Only exactly -1 counts as unlimited; 0 or any other negative value counts as a limit.
	 */
	public boolean isMaxCharactersUnlimited() {
		if (maxCharacters == MAX_CHARACTERS_UNLIMITED) {
			return true;
		} else {
			return false;
		}
	}
}
