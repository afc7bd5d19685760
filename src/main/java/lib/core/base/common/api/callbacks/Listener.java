/*
 * Marker interface; Home.HomeListener implements it, and HomeTest casts to it.
 */
package lib.core.base.common.api.callbacks;

public interface Listener {
}
