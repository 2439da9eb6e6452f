/*
 * Builds the hover tooltip figure for a diagram node's semantic EMF object. The figure is a
 * two-column grid headed by the node's title and a line, followed by one row per displayed
 * feature: its capitalized name on the left and its shortened text value on the right. getFigure
 * stores the edit part, builds the header, then walks the object's features. List values become a
 * centered heading with a separator and recurse into each element, and single EObject values
 * recurse into their own class in the same grid. Fonts come from the shared JFace font registry,
 * and the ignore list and name font are static, so every instance shares them.
 */
package org.zenlevik.spring.webflow.diagram.tooltip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.zenlevik.spring.webflow.diagram.edit.parts.IWebFlowNodeEditPart;
import org.zenlevik.spring.webflow.diagram.image.ExpandableLineFigure;
import org.zenlevik.spring.webflow.diagram.node.WebFlowCompartment;
import org.zenlevik.spring.webflow.diagram.node.WebFlowElement;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.providers.IFigureProvider;

public class TooltipFigureProvider implements IFigureProvider {
    
    /**
     * Lookup of feature names that never appear in the tooltip, keyed by name alone whatever class
     * owns the feature; it starts empty, is filled on the first ignoreFeature call, and is shared
     * by every provider instance.
     */
    private static Map<String, String> ignoreFeatureMap = new HashMap<String, String>();
    /**
     * Name-label font description, created on first use by getFeatureNameFont and then reused by
     * all instances.
     */
    private static FontData featureNameFontData;
    /**
     * Stored as the map value; ignoreFeature only checks that some value is present, so this text
     * itself does not matter.
     */
    private static String IGNORE = "IGNORE";
    /**
     * Edit part of the latest getFigure call; getFeatures reads it to find the diagram node, so it
     * must be set before any features are collected.
     */
    private GraphicalEditPart editPart;
    /**
     * Per-line character cap, and below it the line cap, both applied by shrinkFeatureValue to
     * every value text; setting them affects tooltips built afterwards.
     */
    private int maxCharacters = 100;
    private int maxLines = 10;
    
    /*
     * (non-Javadoc)
     * @see org.zenlevik.spring.webflow.diagram.providers.IFigureProvider#getFigure(org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart)
     */
    public IFigure getFigure(GraphicalEditPart editPart) {
        // Stored first because getFeatures, reached below through createToolTipForEClass, reads
        // the edit part from this field rather than taking it as a parameter.
        setEditPart(editPart);
        IFigure containerFigure = getContainerFigure(editPart);
        // The semantic element is resolved twice: once for its class, which selects the features,
        // and once as the model whose values are read.
        if (containerFigure != null)
            createToolTipForEClass(containerFigure, getDomainModel(editPart).eClass(), getDomainModel(editPart));
        return containerFigure;
    }
    
    /**
     * The resolved semantic object's EClass decides which features are considered.
     */
    protected EObject getDomainModel(GraphicalEditPart editPart) {
        return editPart.resolveSemanticElement();
    }
    
    protected String getTitle(GraphicalEditPart editPart) {
        return getWebFlowNode(editPart).getTitle();
    }
    
    /**
     * Assumes the edit part implements IWebFlowNodeEditPart; any other type fails the cast with a
     * ClassCastException.
     */
    protected WebFlowNode getWebFlowNode(GraphicalEditPart editPart) {
        return ((IWebFlowNodeEditPart) editPart).getWebFlowNode();
    }
    
    /**
     * Sets up the two-column grid that all later rows rely on: title and lines span both columns,
     * while each feature row fills the right-aligned name column and then the left-aligned value
     * column.
     */
    protected IFigure getContainerFigure(GraphicalEditPart editPart) {
        Figure containerFigure = null;
        containerFigure = new Figure();
        GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.horizontalSpacing = 3;
        gridLayout.verticalSpacing = 0;
        containerFigure.setLayoutManager(gridLayout);
        
        // Add small label with title
        String title = getTitle(editPart);
        Label label = new Label(title);
        FontData fontData = new FontData();
        // Title font is 10 point bold italic; its string form is also the font registry key, so
        // every tooltip reuses the same Font.
        fontData.setHeight(10);
        fontData.setStyle(SWT.BOLD | SWT.ITALIC);
        // The font registry makes its fonts on the UI thread's display, so the tooltip has to be
        // built on the UI thread.
        label.setFont(getFont(fontData));
        // Horizontal span 2 keeps the title alone on its row, centered across both columns, so the
        // first feature row starts in the name column.
        containerFigure.getLayoutManager().setConstraint(label, new GridData(SWT.CENTER, SWT.TOP, false, false, 2, 1));
        containerFigure.add(label);
        
        // Line under the title, stretched to the full width by the fill alignment and horizontal
        // grab.
        ExpandableLineFigure line = new ExpandableLineFigure(3);
        containerFigure.getLayoutManager().setConstraint(line, new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1));
        containerFigure.add(line);
        
        return containerFigure;
    }
    
    /**
     * Replaces the static map rather than adding to it; ignoreFeature calls this only while the
     * map is empty, so it runs once per map.
     */
    protected void populateIgnoreFeatureMap() {
        ignoreFeatureMap = new HashMap<String, String>();
        ignoreFeatureMap.put("descriptorId", IGNORE);
        ignoreFeatureMap.put("nextSteps", IGNORE);
        ignoreFeatureMap.put("id", IGNORE);
        ignoreFeatureMap.put("logExceptionsAndContinue", IGNORE);
        ignoreFeatureMap.put("generateNextSteps", IGNORE);
        ignoreFeatureMap.put("parentAction", IGNORE);
        ignoreFeatureMap.put("reference", IGNORE);
        ignoreFeatureMap.put("rootCore", IGNORE);
        ignoreFeatureMap.put("type", IGNORE);
        ignoreFeatureMap.put("displayString", IGNORE);
        ignoreFeatureMap.put("displayPath", IGNORE);
        ignoreFeatureMap.put("idEAttribute", IGNORE);
        ignoreFeatureMap.put("setLogExceptionsAndContinue", IGNORE);
        ignoreFeatureMap.put("steps", IGNORE);
        ignoreFeatureMap.put("startStep", IGNORE);
    }
    
    /**
     * Matches by feature name only, e.g. any feature called "id" or "type" is skipped whichever
     * class declares it.
     */
    protected boolean ignoreFeature(EStructuralFeature feature) {
        if (ignoreFeatureMap.size() == 0)
            populateIgnoreFeatureMap();
        if (ignoreFeatureMap.get(feature.getName()) != null)
            return true;
        else
            return false;
    }
    
    /**
     * Adds rows for each selected feature of model in the order getFeatures returns them,
     * dispatching on the value's runtime type: feature maps and lists become list sections,
     * EObjects recurse in the same container, and anything else, null included, goes to
     * createToolTipForFeature, which may drop it.
     */
    protected void createToolTipForEClass(IFigure containerFigure, EClass eClass, EObject model) {
        List<EStructuralFeature> features = getFeatures(eClass);
        for (EStructuralFeature feature : features) {
            if (ignoreFeature(feature))
                continue;
            Object featureValue = model.eGet(feature);
            // A feature map's values are copied into a plain list so it is shown like any
            // multi-valued feature.
            if (featureValue instanceof FeatureMap) {
                List<Object> valueList = new ArrayList<Object>();
                Iterator<Object> iterator = ((FeatureMap) featureValue).valueListIterator();
                while (iterator.hasNext())
                    valueList.add(iterator.next());
                createToolTipForFeatureList(containerFigure, feature, valueList);
            }
            else if (featureValue instanceof List)
                createToolTipForFeatureList(containerFigure, feature, (List) featureValue);
            else if (featureValue instanceof EObject)
                createToolTipForFeatureEObject(containerFigure, feature, (EObject) featureValue);
            else
                createToolTipForFeature(containerFigure, feature, featureValue);
        }
    }
    
    protected List<EStructuralFeature> getFeatures(EClass eClass) {
        // A single node inside a compartment only shows the features of its
        // parent's child nodes; otherwise all features of the class are shown.
        WebFlowNode webFlowNode = getWebFlowNode(getEditPart());
        List<EStructuralFeature> features;
        // A node whose isMany is true, or whose parent is not a compartment, shows every feature
        // including inherited ones, still filtered later by ignoreFeature; either way the node
        // comes from the edit part stored by getFigure.
        if ((webFlowNode.isMany()) || (!(webFlowNode.getParent() instanceof WebFlowCompartment)))
            features = eClass.getEAllStructuralFeatures();
        else {
            webFlowNode = (WebFlowNode) webFlowNode.getParent();
            features = new ArrayList<EStructuralFeature>();
            // Each child node names its containment feature; names this class lacks give null from
            // getEStructuralFeature and are left out, so the list holds only features of eClass.
            for (WebFlowElement childNode : webFlowNode.getChildren().values()) {
                if (childNode instanceof WebFlowNode) {
                    String featureName = ((WebFlowNode) childNode).getContainmentFeature();
                    EStructuralFeature feature = eClass.getEStructuralFeature(featureName);
                    if (feature != null)
                        features.add(feature);
                }
            }
        }
        return features;
    }
    
    /**
     * One row: the name figure fills the first column and the value figure the second; if either
     * is null nothing is added, which keeps the pairs aligned, so a null value hides the feature
     * entirely.
     */
    protected void createToolTipForFeature(IFigure containerFigure, EStructuralFeature feature, Object featureValue) {
        IFigure nameFigure = getFeatureNameFigure(feature);
        if (nameFigure == null)
            return;
        IFigure valueFigure = getFeatureValueFigure(feature, featureValue);
        if (valueFigure == null)
            return;
        containerFigure.getLayoutManager().setConstraint(nameFigure,
            new GridData(SWT.RIGHT, SWT.TOP, false, false));
        containerFigure.add(nameFigure);
        
        // Add the value figure
        containerFigure.getLayoutManager().setConstraint(valueFigure,
            new GridData(SWT.LEFT, SWT.TOP, false, false));
        containerFigure.add(valueFigure);
    }
    
    /**
     * Shows a list as a section: an empty label, the feature name across both columns, a separator
     * line, then the rows of each element. A null or empty list adds nothing, not even the
     * heading.
     */
    protected void createToolTipForFeatureList(IFigure containerFigure, EStructuralFeature feature,
        List<?> featureValue) {
        if ((featureValue == null) || (featureValue.size() == 0))
            return;
        
        // Add the feature name
        IFigure nameFigure = getFeatureNameFigure(feature);
        if (nameFigure == null)
            return;
        
        containerFigure.getLayoutManager().setConstraint(nameFigure,
            new GridData(SWT.CENTER, SWT.TOP, false, false, 2, 1));
        containerFigure.add(new Label(""));

        
        containerFigure.getLayoutManager().setConstraint(nameFigure,
            new GridData(SWT.CENTER, SWT.TOP, false, false, 2, 1));
        containerFigure.add(nameFigure);
        
        // Add a separator line
        ExpandableLineFigure line = new ExpandableLineFigure(1);
        containerFigure.getLayoutManager().setConstraint(line, new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1));
        containerFigure.add(line);
        
        // Loop through the values
        for (int index = 0; index < featureValue.size(); index++) {
            // The declared element type decides the rendering: an EClass type recurses into each
            // element cast to EObject, a data type gives one name/value row per element with the
            // feature name repeated, and any other type adds nothing.
            if (feature.getEType() instanceof EClass)
                createToolTipForEClass(containerFigure, (EClass) feature.getEType(), (EObject) featureValue.get(index));
            else if (feature.getEType() instanceof EDataType)
                createToolTipForFeature(containerFigure, feature, featureValue.get(index));
        }
    }
    
    /**
     * Nested rows follow the features of the declared type, not of featureValue's runtime class,
     * because the declared type is what gets passed on.
     */
    protected void createToolTipForFeatureEObject(IFigure containerFigure, EStructuralFeature feature, EObject featureValue) {
        createToolTipForEClass(containerFigure, (EClass) feature.getEType(), featureValue);
    }
    
    /**
     * Label text is the display name capitalized with ": " appended, e.g. feature "var" becomes
     * "Variables: " and "view" becomes "View: ".
     */
    protected IFigure getFeatureNameFigure(EStructuralFeature feature) {
        IFigure figure = null;
        String featureName = getFeatureName(feature);
        if (featureName != null)
            figure = createFeatureNameFigure(StringUtils.capitalize(featureName) + ": ");
        return figure;
    }
    
    /**
     * A null font description from getFeatureNameFont leaves the label's default font.
     */
    protected IFigure createFeatureNameFigure(String featureName) {
        Label label = new Label(featureName);
        FontData fontData = getFeatureNameFont(featureName);
        if (fontData != null)
            label.setFont(getFont(fontData));
        return label;
    }
    
    /**
     * A null value produces no figure, so the caller drops the whole row; other values go through
     * getFeatureValue and are shortened before display.
     */
    protected IFigure getFeatureValueFigure(EStructuralFeature feature, Object featureValue) {
        IFigure figure = null;
        if (featureValue != null) {
            String featureValueText = getFeatureValue(feature, featureValue);
            if (featureValueText != null)
                figure = createFeatureValueFigure(featureValueText);
        }
        return figure;
    }
    
    /**
     * Text is trimmed and capped by shrinkFeatureValue before the label is made;
     * getFeatureValueFont returns null here, so values use the default font.
     */
    protected IFigure createFeatureValueFigure(String featureValueText) {
        Label label = null;
        if (featureValueText != null) {
            featureValueText = shrinkFeatureValue(featureValueText);
            label = new Label(featureValueText);
            FontData fontData = getFeatureValueFont(featureValueText);
            if (fontData != null)
                label.setFont(getFont(fontData));
        }
        return label;
    }
    
    /**
     * Builds a row from ready-made strings: unlike createToolTipForFeature, the name is used
     * exactly as given with no capitalizing or ": " suffix, and a null value text adds nothing.
     */
    protected void createNameAndValueFigures(IFigure containerFigure, String featureName, String featureValue) {
        // Add the feature name
        IFigure nameFigure = createFeatureNameFigure(featureName);
        if (nameFigure == null)
            return;
        
        // Add the value figure
        IFigure valueFigure = createFeatureValueFigure(featureValue);
        if (valueFigure == null)
            return;
        
        // Add the feature name
        containerFigure.getLayoutManager().setConstraint(nameFigure,
            new GridData(SWT.RIGHT, SWT.TOP, false, false));
        containerFigure.add(nameFigure);
        
        // Add the value figure
        containerFigure.getLayoutManager().setConstraint(valueFigure,
            new GridData(SWT.LEFT, SWT.TOP, false, false));
        containerFigure.add(valueFigure);
    }
    
    /**
     * TooltipUtils supplies headings for a few known names and null for the rest; a null or blank
     * heading falls back to the EMF feature name, e.g. "popup" stays "popup" until capitalized.
     */
    protected String getFeatureName(EStructuralFeature feature) {
        String featureName = TooltipUtils.getFeatureName(feature);
        if (StringUtils.isBlank(featureName))
            featureName = feature.getName();
        return featureName;
    }
    
    /**
     * Lists and null map to an empty string; any other value is shown through its toString.
     */
    protected String getFeatureValue(EStructuralFeature feature, Object model) {
        if (model instanceof List)
            return "";
        else if (model == null)
            return "";
        return model.toString();
    }
    
    protected String shrinkFeatureValue(String featureValue) {
        int maxCharactersToDisplay = getMaxCharacters();
        int maxLinesToDisplay = getMaxLines();
        if (featureValue != null) {
            featureValue = featureValue.trim();
            
            // Find each new line
            String[] lines = StringUtils.split(featureValue, '\n');
            StringBuilder shrunkValue = new StringBuilder();
            for (int index = 0; index < lines.length; index++) {
                // Stop after the maximum number of lines
                if (index == maxLinesToDisplay) {
                    shrunkValue.append("< .... >");
                    break;
                }
                if (lines[index].length() > maxCharactersToDisplay)
                    shrunkValue.append(lines[index].substring(0, maxCharactersToDisplay)).append("...");
                else
                    shrunkValue.append(lines[index]);
                // Newlines go only between lines, so there is no trailing newline except the one
                // before the marker, added because that line was not the last.
                if (index < lines.length - 1)
                    shrunkValue.append("\n");
            }
            featureValue = shrunkValue.toString();
        }
        return featureValue;
    }
    
    protected FontData getFeatureNameFont(String featureName) {
        // Created once and cached statically, so every name label shares this FontData and the
        // Font that getFont keeps for it.
        if (featureNameFontData == null) {
            featureNameFontData = new FontData();
            featureNameFontData.setHeight(8);
            featureNameFontData.setStyle(SWT.BOLD);
        }
        return featureNameFontData;
    }
    
    /**
     * Null keeps value labels in the default label font; an override can return a description
     * instead.
     */
    protected FontData getFeatureValueFont(String featureValue) {
        return null;
    }
    
    protected GraphicalEditPart getEditPart() {
        return editPart;
    }
    
    protected void setEditPart(GraphicalEditPart editPart) {
        this.editPart = editPart;
    }
    
    public int getMaxLines() {
        return maxLines;
    }
    
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }
    
    public int getMaxCharacters() {
        return maxCharacters;
    }
    
    public void setMaxCharacters(int maxCharacters) {
        this.maxCharacters = maxCharacters;
    }
    
    /**
     * Null comes back unchanged; otherwise only the first character is upper-cased.
     */
    public String capitalize(String text) {
        if (text != null)
            text = StringUtils.capitalize(text);
        return text;
    }

    /**
     * Each font is made once and kept in JFace's font registry under its description.
     */
    protected Font getFont(FontData fontData) {
        // The key is the FontData's string form, so equal descriptions share one registry entry;
        // the returned Font belongs to the registry and must not be disposed by labels.
        FontRegistry fontRegistry = JFaceResources.getFontRegistry();
        String key = fontData.toString();
        if (!fontRegistry.hasValueFor(key)) {
            fontRegistry.put(key, new FontData[] {fontData});
        }
        return fontRegistry.get(key);
    }
}
