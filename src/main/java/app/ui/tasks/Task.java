/*
 * Marker interface with no members; HomeTest passes one to ListenerTask.
 */
package app.ui.tasks;

public interface Task {
}
