/*
 * Owner side of a recompose scope: stores a value, attaches scopes, and answers shouldRecompose
 * with an int.
 */
package app.state;

public interface ScopeOwner {
    void setValue(Object value);

    void attach(RecomposeScope scope);

    int shouldRecompose(RecomposeScope scope, Object token);
}
