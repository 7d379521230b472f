package app.state;

import functions.ContentBlock;

import support.Checks;

/**
 * A recomposable scope. Its owner decides what a change to a value means for it;
 * without an owner, or when the owner answers 0, the result is 1.
 */
public final class RecomposeScope implements Recomposable {
    public ScopeOwner source;
    public int count;
    public int version;
    public identity.IdentityMap trackedState;
    public identity.IdentityIntMap savedState;
    public ContentBlock block;
    public ComposerSlot owner;

    public RecomposeScope(Owner source) {
        this.source = source;
    }

    /**
     * The result is never 0. A nonzero answer from the owner is returned unchanged.
     */
    public int evaluate(Object value) {
        ScopeOwner scope = source;
        if (scope != null) {
            int result = scope.shouldRecompose(this, value);
            if (result != 0) return result;
        }
        return 1;
    }

    public void setBlock(ContentBlock block) {
        // A null block is rejected before the assignment, so a failing call keeps the previous
        // block.
        Checks.checkParameter(block, "block");
        this.block = block;
    }
}
