/*
 * Holds the plugin's localized strings as public static fields, which Eclipse NLS fills when the
 * class is first initialized, by matching each field name to a key in the messages bundle.
 */
package org.zenlevik.spring.webflow.diagram.part;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	/**
	 * NLS loads this as messages.properties at the classpath root through the class loader of
	 * Messages, with locale variants such as messages_de.properties taking precedence over the
	 * base file.
	 */
	private static final String BUNDLE_NAME = "messages"; //$NON-NLS-1$

	/**
	 * The class only carries static fields, so no instance is ever needed.
	 */
	private Messages() {
		// Do not instantiate
	}

	/**
	 * Fields are public and non-final because NLS assigns them by reflection; a final field could
	 * not be filled that way.
	 */
	public static String SpringwebflowCreationWizardTitle;

	public static String SpringwebflowCreationWizard_DiagramModelFilePageTitle;

	public static String SpringwebflowCreationWizard_DiagramModelFilePageDescription;

	public static String SpringwebflowCreationWizard_DomainModelFilePageTitle;

	public static String SpringwebflowCreationWizard_DomainModelFilePageDescription;

	public static String SpringwebflowCreationWizardOpenEditorError;

	public static String SpringwebflowCreationWizardCreationError;

	public static String SpringwebflowCreationWizardPageExtensionError;

	public static String SpringwebflowDiagramEditorUtil_OpenModelResourceErrorDialogTitle;

	public static String SpringwebflowDiagramEditorUtil_OpenModelResourceErrorDialogMessage;

	public static String SpringwebflowDiagramEditorUtil_CreateDiagramProgressTask;

	public static String SpringwebflowDiagramEditorUtil_CreateDiagramCommandLabel;

	/**
	 * The field name is the bundle key, so renaming a field needs the same rename in the
	 * properties file, or the field gets no text from the bundle.
	 */
	public static String SpringwebflowDocumentProvider_isModifiable;

	public static String SpringwebflowDocumentProvider_handleElementContentChanged;

	public static String SpringwebflowDocumentProvider_IncorrectInputError;

	public static String SpringwebflowDocumentProvider_NoDiagramInResourceError;

	public static String SpringwebflowDocumentProvider_DiagramLoadingError;

	public static String SpringwebflowDocumentProvider_UnsynchronizedFileSaveError;

	public static String SpringwebflowDocumentProvider_SaveDiagramTask;

	public static String SpringwebflowDocumentProvider_SaveNextResourceTask;

	public static String SpringwebflowDocumentProvider_SaveAsOperation;

	public static String SpringwebflowInitDiagramFileAction_InitDiagramFileResourceErrorDialogTitle;

	public static String SpringwebflowInitDiagramFileAction_InitDiagramFileResourceErrorDialogMessage;

	public static String SpringwebflowInitDiagramFileAction_InitDiagramFileWizardTitle;

	public static String SpringwebflowInitDiagramFileAction_OpenModelFileDialogTitle;

	public static String SpringwebflowNewDiagramFileWizard_CreationPageName;

	public static String SpringwebflowNewDiagramFileWizard_CreationPageTitle;

	public static String SpringwebflowNewDiagramFileWizard_CreationPageDescription;

	public static String SpringwebflowNewDiagramFileWizard_RootSelectionPageName;

	public static String SpringwebflowNewDiagramFileWizard_RootSelectionPageTitle;

	public static String SpringwebflowNewDiagramFileWizard_RootSelectionPageDescription;

	public static String SpringwebflowNewDiagramFileWizard_RootSelectionPageSelectionTitle;

	public static String SpringwebflowNewDiagramFileWizard_RootSelectionPageNoSelectionMessage;

	public static String SpringwebflowNewDiagramFileWizard_RootSelectionPageInvalidSelectionMessage;

	public static String SpringwebflowNewDiagramFileWizard_InitDiagramCommand;

	public static String SpringwebflowNewDiagramFileWizard_IncorrectRootError;

	/**
	 * No Java code assigns these fields; their values exist only after the static initializer at
	 * the end of the class has run.
	 */
	public static String SpringwebflowDiagramEditor_SavingDeletedFile;

	public static String SpringwebflowDiagramEditor_SaveAsErrorTitle;

	public static String SpringwebflowDiagramEditor_SaveAsErrorMessage;

	public static String SpringwebflowDiagramEditor_SaveErrorTitle;

	public static String SpringwebflowDiagramEditor_SaveErrorMessage;

	public static String SpringwebflowElementChooserDialog_SelectModelElementTitle;

	public static String ModelElementSelectionPageMessage;

	public static String ValidateActionMessage;

	public static String CommandName_OpenDiagram;

	public static String NavigatorActionProvider_OpenDiagramActionName;

	/**
	 * Parser texts share the bundle with the editor and wizard texts, so one properties file and
	 * its locale variants cover all of them.
	 */
	public static String AbstractParser_UnexpectedValueTypeMessage;

	public static String AbstractParser_WrongStringConversionMessage;

	public static String AbstractParser_UnknownLiteralMessage;

	public static String MessageFormatParser_InvalidInputError;

	public static String SpringwebflowModelingAssistantProviderTitle;

	public static String SpringwebflowModelingAssistantProviderMessage;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
