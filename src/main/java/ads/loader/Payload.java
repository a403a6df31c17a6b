/*
 * Marker type: an Entity subtype that adds no members of its own.
 */
package ads.loader;

import model.Entity;

public interface Payload extends Entity {
}
