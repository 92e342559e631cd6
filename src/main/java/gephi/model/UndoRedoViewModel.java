package gephi.model;

/**
 * State of the undo and redo controls of a space.
 */
public class UndoRedoViewModel {
}
