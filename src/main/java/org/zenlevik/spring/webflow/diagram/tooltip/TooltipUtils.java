/*
 * Turns web-flow model elements into short tooltip strings and display headings through static
 * helpers. createFigureText picks a builder by the element's runtime type. Most builders format
 * "name : type = value" through createNameTypeValueFigureText, leaving out blank parts, while
 * evaluate and if elements use their own layouts. getFeatureName gives plural or spaced headings
 * for a few feature names, createSingleLineLabel places text across both columns of a two-column
 * grid, and addActionTypeFeatures appends the evaluate, set and render features that the
 * transition provider shows.
 */
package org.zenlevik.spring.webflow.diagram.tooltip;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.swt.SWT;
import org.zenlevik.spring.webflow.BeanImportType;
import org.zenlevik.spring.webflow.EvaluateType;
import org.zenlevik.spring.webflow.ExceptionHandler;
import org.zenlevik.spring.webflow.IfType;
import org.zenlevik.spring.webflow.Input;
import org.zenlevik.spring.webflow.Output;
import org.zenlevik.spring.webflow.RenderType;
import org.zenlevik.spring.webflow.SetType;
import org.zenlevik.spring.webflow.VarType;
import org.zenlevik.spring.webflow.VarType1;

public class TooltipUtils {
    
    /**
     * Compares names case-insensitively, e.g. "exceptionHandler" and "EXCEPTIONHANDLER" both give
     * "Exceptions"; any other name returns null so the caller uses the raw feature name.
     */
    public static String getFeatureName(EStructuralFeature feature) {
        String featureName = null;
        if (feature.getName().equalsIgnoreCase("input"))
            featureName = "Inputs";
        else if (feature.getName().equalsIgnoreCase("output"))
            featureName = "Outputs";
        else if (feature.getName().equalsIgnoreCase("var"))
            featureName = "Variables";
        else if (feature.getName().equalsIgnoreCase("exceptionhandler"))
            featureName = "Exceptions";
        else if (feature.getName().equalsIgnoreCase("beanimport"))
            featureName = "Bean Imports";
        else if (feature.getName().equalsIgnoreCase("persistenceContext"))
            featureName = "Persistence Context";
        return featureName;
    }
    
    /*
     * Creates a left-aligned label that spans both columns of the figure.
     */
    public static void createSingleLineLabel(IFigure containerFigure, String figureText) {
        // figureText must not be null, since toString is called on it; the span of 2 assumes the
        // container's grid has two columns.
        Label label = new Label(figureText.toString());
        containerFigure.getLayoutManager().setConstraint(label, new GridData(SWT.LEFT, SWT.TOP, false, false, 2, 1));
        containerFigure.add(label);
    }
    
    /*
     * Depending on the instance of 'model' create appropriate text to be rendered into the
     * tool tip.
     */
    public static String createFigureText(Object model) {
        // Returns null for any type not listed; checks run in order, so an object matching several
        // types takes the first branch. VarType and VarType1 are both formatted from name and
        // class only.
        String figureText = null;
        if (model instanceof Input)
            figureText = createInputFigureText((Input) model);
        
        else if (model instanceof Output)
            figureText = createOutputFigureText((Output) model);
        
        else if (model instanceof VarType)
            figureText = createVariableFigureText(((VarType) model).getName(), ((VarType) model).getClass_());
        else if (model instanceof VarType1)
            figureText = createVariableFigureText(((VarType1) model).getName(), ((VarType1) model).getClass_());
        
        else if (model instanceof ExceptionHandler)
            figureText = createExceptionHandlerFigureText((ExceptionHandler) model);
        else if (model instanceof BeanImportType)
            figureText = ((BeanImportType) model).getResource();
        else if (model instanceof EvaluateType)
            figureText = createEvaluateTypeFigureText((EvaluateType) model);
        else if (model instanceof SetType)
            figureText = createSetTypeFigureText((SetType) model);
        
        else if (model instanceof RenderType)
            figureText = ((RenderType) model).getFragments();
        else if (model instanceof IfType)
            figureText = createIfTypeFigureText((IfType) model);
        
        return figureText;
    }
    
    public static String createInputFigureText(Input model) {
        return createNameTypeValueFigureText(model.getName(), model.getType(), model.getValue());
    }
    
    public static String createOutputFigureText(Output model) {
        return createNameTypeValueFigureText(model.getName(), model.getType(), model.getValue());
    }
    
    public static String createVariableFigureText(String name, String variableClass) {
        return createNameTypeValueFigureText(name, variableClass, null);
    }
    
    public static String createExceptionHandlerFigureText(ExceptionHandler model) {
        return model.getBean();
    }
    
    /**
     * Example: result "r", expression "a.b()" and result type "T" give "r = a.b() : T"; blank
     * parts are skipped, so an element with none of them gives an empty string.
     */
    public static String createEvaluateTypeFigureText(EvaluateType model) {
        StringBuilder figureText = new StringBuilder();
        if (!StringUtils.isBlank(model.getResult()))
            figureText.append(model.getResult()).append(" = ");
        if (!StringUtils.isBlank(model.getExpression()))
            figureText.append(model.getExpression());
        if (!StringUtils.isBlank(model.getResultType()))
            figureText.append(" : ").append(model.getResultType());
        return figureText.toString();
    }
    
    public static String createSetTypeFigureText(SetType model) {
        return createNameTypeValueFigureText(model.getName(), model.getType(), model.getValue());
    }
    
    /**
     * The name is appended unconditionally, so a null name prints as "null"; type and value are
     * added only when not blank, e.g. ("x", "int", "5") gives "x : int = 5" and ("x", null, "5")
     * gives "x = 5".
     */
    public static String createNameTypeValueFigureText(String name, String type, String value) {
        StringBuilder figureText = new StringBuilder();
        figureText.append(name);
        if (!StringUtils.isBlank(type))
            figureText.append(" : ").append(type);
        if (!StringUtils.isBlank(value))
            figureText.append(" = ").append(value);
        return figureText.toString();
    }
    
    /**
     * Example: test "a > 1" with then "done" gives "a > 1 -> done"; a blank then gives "a > 1 ->
     * NO TRANSITION", and a blank test drops the arrow part.
     */
    public static String createIfTypeFigureText(IfType model) {
        StringBuilder figureText = new StringBuilder();
        if (!StringUtils.isBlank(model.getTest()))
            figureText.append(model.getTest()).append(" -> ");
        if (!StringUtils.isBlank(model.getThen()))
            figureText.append(model.getThen());
        else
            figureText.append("NO TRANSITION");
        return figureText.toString();
    }
    
    /**
     * Appends after any features already in the list, in the order evaluate, set, render; whatever
     * getEStructuralFeature returns for each name is added as it is.
     */
    public static void addActionTypeFeatures(List<EStructuralFeature> features, EClass eClass) {
        features.add(eClass.getEStructuralFeature("evaluate"));
        features.add(eClass.getEStructuralFeature("set"));
        features.add(eClass.getEStructuralFeature("render"));
    }
}
