/*
 * Keeps undo and redo histories of DrawingAction snapshots under one memory budget, a quarter of
 * the JVM's maximum heap. totalBytes is the sum of the bitmap sizes in both lists. Pushing a new
 * action discards all redo entries. Every add evicts the oldest entries, taken from whichever list
 * is longer, until the new action fits.
 */
package com.minovex.learn.to.draw.widget.brush_drawing_view;

import java.util.ArrayList;
import java.util.List;

class ActionStack {

    private static final long MAX_BYTES;

    static {
        // Example: a 256 MB maximum heap gives a 64 MB budget shared by both lists.
        MAX_BYTES = Runtime.getRuntime().maxMemory() / 4;
    }

    private List<DrawingAction> undoActions = new ArrayList<>();
    private List<DrawingAction> redoActions = new ArrayList<>();
    private long totalBytes;

    void push(DrawingAction action) {
        if (redoActions.size() > 0) {
            for (DrawingAction actionRedo :
                    redoActions) {
                // Redo bytes are subtracted before the list is cleared, so totalBytes stays equal
                // to the sum of both lists.
                totalBytes -= actionRedo.byteCount();
            }
            redoActions.clear();
        }
        addAction(undoActions, action);
    }

    void pushRedo(DrawingAction action) {
        addAction(redoActions, action);
    }

    DrawingAction popUndo() {
        return removeLastAction(undoActions);
    }

    boolean isEmpty() {
        return undoActions.size() == 0;
    }

    private void addAction(List<DrawingAction> list, DrawingAction action) {
        if (action.byteCount() > MAX_BYTES) {
            // An action larger than the whole budget is not stored at all, and it empties both
            // histories.
            undoActions.clear();
            redoActions.clear();
            totalBytes = 0;
        } else {
            while (totalBytes + action.byteCount() > MAX_BYTES) {
                evictOldest();
            }
            list.add(action);
            totalBytes += action.byteCount();
        }
    }

    private DrawingAction removeLastAction(List<DrawingAction> list) {
        // The list must not be empty; callers check isEmpty first, since get(-1) throws
        // IndexOutOfBoundsException.
        totalBytes -= list.get(list.size() - 1).byteCount();
        return list.remove(list.size() - 1);
    }

    private void evictOldest() {
        // Ties go to the undo list, and index 0 holds the oldest entry.
        if (undoActions.size() >= redoActions.size()) {
            totalBytes -= undoActions.remove(0).byteCount();
        } else {
            totalBytes -= redoActions.remove(0).byteCount();
        }
    }
}
