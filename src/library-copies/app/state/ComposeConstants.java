/*
 * Declares an integer constant of zero; loading the class also calls Checks.lazy once.
 */
package app.state;

import app.disposal.DefaultLambdas;

import support.Checks;

public abstract class ComposeConstants {

    public static final int INITIAL_VALUE = 0;

    static {
        Checks.lazy(DefaultLambdas.LAZY_INITIALIZER);
    }
}
