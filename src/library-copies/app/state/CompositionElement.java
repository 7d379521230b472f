/*
 * Abstract base for composable elements. Subclasses must supply the kind, descriptor, range and
 * compose step, plus validity, addAll and the insert, remove and delete operations against an
 * Owner. The lifecycle hooks default to no-ops, onCompose only null-checks its composer, and
 * getTransition defaults to NoTransition.
 */
package app.state;

import java.util.Set;

import support.Checks;

public abstract class CompositionElement {

    public abstract int getKind();
    public abstract SlotKind getDescriptor();
    public abstract ranges.ElementRange getRange();

    public abstract void compose(Owner owner, content.RestartableContent content);
    public void onApplied(ScopeInfo info) {}
    public void onReset() {}
    public void onCompose(ComposerHandle composer) { Checks.checkParameter(composer, "composer"); }
    public abstract boolean isValid();
    public abstract void addAll(Set set);
    public abstract void insert(Owner owner);
    public abstract void remove(Owner owner);
    public abstract void delete(Owner owner);

    public void onDeactivate() {}
    public Transition getTransition() { return NoTransition.INSTANCE; }
}
