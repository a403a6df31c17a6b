/*
 * A subclass of SdkAdapterBase that adds nothing beyond passing its AdCallback up.
 */
package bidmachine.adapter;

import mediation.AdCallback;

public final class ContextAdapter extends SdkAdapterBase {
    public ContextAdapter(AdCallback adapterContext) {
        super(adapterContext);
    }
}
