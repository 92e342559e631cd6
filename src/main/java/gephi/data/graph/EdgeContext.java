package gephi.data.graph;

import gephi.data.Space;

/**
 * Ties an edge to the space that shows it, with the renderer's object for it.
 */
public class EdgeContext {

    private Space space;
    private Object object3d;

    public Space getSpace() {
        return space;
    }

    public void setSpace(Space space) {
        this.space = space;
    }

    public void setObject3d(Object object3d) {
        this.object3d = object3d;
    }
}
