package com.dorbeto.ecu.store;

import javax.swing.table.DefaultTableModel;

/**
 * Holds a table model kept for the undo feature.
 *
 */
public class MapUndo {
    
    public MapUndo() {
    }

    /**
     * Stores the model itself, so later edits to that same object show up here too.
     */
    public DefaultTableModel model;

    public DefaultTableModel getModel() {
        return model;
    }

    public void setUndoModel(DefaultTableModel model) {
        this.model = model;
    }
}
