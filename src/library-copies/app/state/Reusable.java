/*
 * Composition contract: set its content, dispose it, and query whether it is disposed or active.
 */
package app.state;

import functions.ContentBlock;

public interface Reusable {
    public void setContent(ContentBlock content);

    public void dispose();

    boolean isDisposed();

    boolean isActive();
}
