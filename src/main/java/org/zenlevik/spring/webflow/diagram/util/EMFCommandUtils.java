package org.zenlevik.spring.webflow.diagram.util;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.MoveCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.ReplaceCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;

/**
 * A convenience class to handle interaction with the standard EMF command framework
 */
public class EMFCommandUtils {
    
    /**
     * Constructs a new Utils.
     *
     * @param editingDomainProvider
     */
    public EMFCommandUtils(IEditingDomainProvider editingDomainProvider) {
        super();
        // Built this way, the domain is fetched from the provider on every call, so a provider
        // whose domain changes is followed.
        this.editingDomainProvider = editingDomainProvider;
    }
    
    /**
     * @param editingDomain
     */
    public EMFCommandUtils(EditingDomain editingDomain) {
        super();
        // Built this way there is no provider to fall back on, so this domain must stay non-null.
        this.editingDomain = editingDomain;
    }

    
    /**
     * Adds the value to the container's propertyName feature
     * 
     * @param model
     * @param propertyName
     * @param value
     */
    public void add(EObject model, String propertyName, Object value) {
        // Executing through the domain's command stack makes the change undoable. Use batchAdd
        // instead when several changes should undo as one step.
        Command command = batchAdd(model, propertyName, value);
        getEditingDomain().getCommandStack().execute(command);        
    }
    
    /**
     * Adds the value to the container's propertyName feature
     * 
     * @param model
     * @param propertyName
     * @param value
     * @return the command that implements this action
     */
    public Command batchAdd(EObject model, String propertyName, Object value) {
        // A Collection value is added element by element through batchAddAll, so it is never
        // inserted as a single element of the feature.
        if (value instanceof Collection) {
            return batchAddAll(model, propertyName, (Collection)value);
        } 
        
        // The feature is looked up by name on the model's own EClass, so propertyName must name a
        // feature of that class or one it inherits.
        // The command is returned unexecuted so the caller can collect it for executeBatch.
        return new AddCommand(
                getEditingDomain(),
                model, 
                model.eClass().getEStructuralFeature(propertyName), 
                value);
    }
    
    /**
     * Adds the value to the container's propertyName feature at the provided index
     * 
     * @param model
     * @param propertyName
     * @param value
     * @param index
     */
    public void add(EObject model, String propertyName, Object value, int index) {
        Command command = batchAdd(model, propertyName, value, index);
        getEditingDomain().getCommandStack().execute(command);        
    }
    
    /**
     * Adds the value to the container's propertyName feature at the provided index
     * 
     * @param model
     * @param propertyName
     * @param value
     * @param index
     * @return the command that implements this action
     */
    public Command batchAdd(EObject model, String propertyName, Object value, int index) {
        // This is the same Collection dispatch as the unindexed form. The whole collection is
        // inserted starting at index.
        if (value instanceof Collection) {
            return batchAddAll(model, propertyName, (Collection)value, index);
        }
        
        return new AddCommand(
                getEditingDomain(),
                model, 
                model.eClass().getEStructuralFeature(propertyName), 
                value,
                index);
    }
    
    /**
     * Adds the value to the container's propertyName feature
     * 
     * @param model
     * @param propertyName
     * @param collection
     */
    public void addAll(EObject model, String propertyName, Collection collection) {
        Command command = batchAddAll(model, propertyName, collection);
        getEditingDomain().getCommandStack().execute(command);        
    }
    
    /**
     * Adds the value to the container's propertyName feature
     * 
     * @param model
     * @param propertyName
     * @param collection
     * @return the command that implements this action
     */
    public Command batchAddAll(EObject model, String propertyName, Collection collection) {
        return new AddCommand(
                getEditingDomain(),
                model, 
                model.eClass().getEStructuralFeature(propertyName), 
                collection);
    }
    
    /**
     * Adds the value to the container's propertyName feature at the provided index
     * 
     * @param model
     * @param propertyName
     * @param collection
     * @param index
     */
    public void addAll(EObject model, String propertyName, Collection collection, int index) {
        Command command = batchAddAll(model, propertyName, collection, index);
        getEditingDomain().getCommandStack().execute(command);        
    }
    
    /**
     * Adds the value to the container's propertyName feature at the provided index
     * 
     * @param model
     * @param propertyName
     * @param collection
     * @param index
     * @return the command that implements this action
     */
    public Command batchAddAll(EObject model, String propertyName, Collection collection, int index) {
        return new AddCommand(
                getEditingDomain(),
                model, 
                model.eClass().getEStructuralFeature(propertyName), 
                collection,
                index);
    }
    
    /**
     * Removes the value from the container's propertyName feature
     * 
     * @param model
     * @param propertyName
     * @param value
     */
    public void remove(EObject model, String propertyName, Object value) {
        Command command = batchRemove(model, propertyName, value);
        getEditingDomain().getCommandStack().execute(command);        
    }
    
    /**
     * Removes the value from the container's propertyName feature
     * 
     * @param model
     * @param propertyName
     * @param value
     * @return the command that implements this action
     */
    public Command batchRemove(EObject model, String propertyName, Object value) {
        // A Collection value removes each of its elements rather than one list-valued element.
        if (value instanceof Collection) {
            return batchRemoveAll(model, propertyName, (Collection)value);
        }
        
        return new RemoveCommand(
                getEditingDomain(),
                model, 
                model.eClass().getEStructuralFeature(propertyName), 
                value);
    }
    
    /**
     * Removes the value from the container's propertyName feature
     * 
     * @param model
     * @param propertyName
     * @param collection
     */
    public void removeAll(EObject model, String propertyName, Collection collection) {
        Command command = batchRemoveAll(model, propertyName, collection);
        getEditingDomain().getCommandStack().execute(command);        
    }
    
    /**
     * Removes the value from the container's propertyName feature
     * 
     * @param model
     * @param propertyName
     * @param collection
     * @return the command that implements this action
     */
    public Command batchRemoveAll(EObject model, String propertyName, Collection collection) {
        return new RemoveCommand(
                getEditingDomain(),
                model, 
                model.eClass().getEStructuralFeature(propertyName), 
                collection);
    }
    
    /**
     * Replaces the value in the container's propertyName feature (assumed to be a List) with the replacement
     * 
     * @param model
     * @param propertyName
     * @param value
     * @param replacement
     */
    public void replace(EObject model, String propertyName, Object value, Object replacement) {
        Command command = batchReplace(model, propertyName, value, replacement);
        getEditingDomain().getCommandStack().execute(command);
    }
    
    /**
     * Replaces the value in the container's propertyName feature (assumed to be a List) with the replacement
     * 
     * @param model
     * @param propertyName
     * @param value
     * @param replacement
     * @return the command that implements this action
     */
    public Command batchReplace(EObject model, String propertyName, Object value, Object replacement) {
        // Only the replacement is checked for Collection. The value being replaced is always a
        // single element, and it is swapped for all of the replacement's elements in its place.
        if (replacement instanceof Collection) {
            return batchReplaceAll(model, propertyName, value, (Collection)replacement);
        }
        
        return new ReplaceCommand(
                getEditingDomain(),
                model, 
                model.eClass().getEStructuralFeature(propertyName), 
                value, 
                replacement);
    }
    
    /**
     * Replaces the value in the container's propertyName feature (assumed to be a List) with the collection
     * 
     * @param model
     * @param propertyName
     * @param value
     * @param collection
     */
    public void replaceAll(EObject model, String propertyName, Object value, Collection collection) {
        Command command = batchReplaceAll(model, propertyName, value, collection);
        getEditingDomain().getCommandStack().execute(command);
    }
    
    /**
     * Replaces the value in the container's propertyName feature (assumed to be a List) with the collection
     * 
     * @param model
     * @param propertyName
     * @param value
     * @param collection
     * @return the command that implements this action
     */
    public Command batchReplaceAll(EObject model, String propertyName, Object value, Collection collection) {
        return new ReplaceCommand(
                getEditingDomain(),
                model, 
                model.eClass().getEStructuralFeature(propertyName), 
                value, 
                collection);
    }
    
    /**
     * Sets the value in the container's propertyName feature 
     * 
     * @param model
     * @param propertyName
     * @param value
     */
    public void set(EObject model, String propertyName, Object value) {
        Command command = batchSet(model, propertyName, value);
        getEditingDomain().getCommandStack().execute(command);
    }
    
    /**
     * Sets the value in the container's propertyName feature 
     * 
     * @param model
     * @param propertyName
     * @param value
     * @return the command that implements this action
     */
    public Command batchSet(EObject model, String propertyName, Object value) {
        // Unlike add, remove and replace, a Collection value is not unpacked here. It is passed to
        // SetCommand as the whole new value.
        return new SetCommand(
                getEditingDomain(),
                model, 
                model.eClass().getEStructuralFeature(propertyName), 
                value);
    }
    
    /**
     * Sets the value at the index of the container's propertyName feature (assumed to be a List).
     *
     * @param model
     * @param propertyName
     * @param value
     * @param index
     */
    public void set(EObject model, String propertyName, Object value, int index) {
        Command command = batchSet(model, propertyName, value, index);
        getEditingDomain().getCommandStack().execute(command);
    }
    
    /**
     * Sets the value at the index of the container's propertyName feature (assumed to be a List).
     *
     * @param model
     * @param propertyName
     * @param value
     * @param index
     * @return the command that implements this action
     */
    public Command batchSet(EObject model, String propertyName, Object value, int index) {
        // This replaces the element at index in a list feature, not the whole feature value.
        return new SetCommand(
                getEditingDomain(),
                model, 
                model.eClass().getEStructuralFeature(propertyName), 
                value,
                index);
    }
    
    /**
     * Moves the value in the container's propertyName feature (assumed to be a List) to the index.
     *
     * The value is assumed already to be in the list, and the operation will move it to the index position.
     * @param model
     * @param propertyName
     * @param value
     * @param index
     */
    public void move(EObject model, String propertyName, Object value, int index) {
        Command command = batchMove(model, propertyName, value, index);
        getEditingDomain().getCommandStack().execute(command);
    }
    
    /**
     * Moves the value in the container's propertyName feature (assumed to be a List) to the index.
     *
     * The value is assumed already to be in the list, and the operation will move it to the index position.
     * @param model
     * @param propertyName
     * @param value
     * @param index
     * @return the command that implements this action
     */
    public Command batchMove(EObject model, String propertyName, Object value, int index) {
        // The value must already be in the list. The command repositions it and does not add it.
        return new MoveCommand(
                getEditingDomain(),
                model, 
                model.eClass().getEStructuralFeature(propertyName), 
                value,
                index);
    }
    
    /**
     * Executes the batch of commands using a CompoundCommand.
     * @param batch
     */
    public void executeBatch(List<Command> batch) {
        // A null or empty batch returns without touching the command stack, so no empty step is
        // recorded for undo.
        if (batch == null || batch.size() == 0) {
            return;
        }
        
        // Wrapping the batch in one CompoundCommand makes it a single undo step. The commands run
        // in list order and are undone in reverse. If any one of them cannot execute, none runs.
        CompoundCommand batchCommand = new CompoundCommand();
        
        for (Command command : batch) {
            batchCommand.append(command);
        }
        
        getEditingDomain().getCommandStack().execute(batchCommand);
    }

    /**
     * @return the editingDomain
     */
    public EditingDomain getEditingDomain() {
        // An explicitly set domain wins. The provider is asked only when no domain is set, and it
        // is asked afresh each time.
        if (editingDomain != null) {
            return editingDomain;
        }
        
        return editingDomainProvider.getEditingDomain();
    }
    
    /**
     * @param editingDomain the editingDomain to set
     */
    public void setEditingDomain(EditingDomain editingDomain) {
        this.editingDomain = editingDomain;
    }
    
    private IEditingDomainProvider editingDomainProvider;
    private EditingDomain editingDomain;
}
