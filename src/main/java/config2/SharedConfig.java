/*
 * Abstract Configurable base exposing one shared, statically created Callbacks instance.
 */
package config2;

import base.Configurable;

import core.Callbacks;

public abstract class SharedConfig implements Configurable {

    public static final Callbacks DEFAULT_CALLBACK = new Callbacks(6);
}
