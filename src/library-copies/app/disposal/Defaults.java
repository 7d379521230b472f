/*
 * Exposes one static provider, built when the class loads from a default-value lambda.
 */
package app.disposal;

import app.state.StaticProvider;

import providers.LocalProviders;

public abstract class Defaults {
    public static final StaticProvider defaults = LocalProviders.createStatic(DefaultLambdas.DEFAULT_VALUE);
}
