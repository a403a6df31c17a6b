/*
 * Builds an EventConfig from a protobuf event configuration and also exposes it as an
 * EventConfigSource.
 */
package bidmachine.adapter;

import events.EventConfig;

import io.bidmachine.protobuf.AdExtension;

public final class EventConfigWrapper extends EventConfig implements EventConfigSource {
    public EventConfigWrapper(AdExtension.EventConfiguration configuration) {
        super(configuration);
    }
}
